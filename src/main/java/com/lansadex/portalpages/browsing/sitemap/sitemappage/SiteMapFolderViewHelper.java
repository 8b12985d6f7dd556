/*
 * Renders one site-map folder as an HTML list item inside a caller-supplied table cell, and builds
 * links that reopen the site map at a chosen folder. DisplayFolder reads the folder row at the
 * given index from the SiteMapModel's sorted subfolders. It builds a UIListItem linking to the
 * SetSiteMap control with the model's community, that folder and the mode. In edit mode the item
 * then gets a selection checkbox and an edit button; in browse mode it gets up to five
 * child-folder sub-links. The returned index lets a caller step through the folders one call at a
 * time, and SetupAnchorToOpenFolder points an existing anchor at the same SetSiteMap control for
 * any folder ID.
 */
package com.lansadex.portalpages.browsing.sitemap.sitemappage;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.folder.IFolderModelRO;
import com.lansadex.portalpages.common.folder.IFolderViewHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.arraywrapper.PTSortedArrayWrapper;
import com.lansadex.uiinfrastructure.htmlconstructs.UIListItem;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;

public class SiteMapFolderViewHelper
    implements IFolderViewHelper
{
	/**
	 * Shared logger for the Portal_Browsing component, used for both the per-call index trace and
	 * error reports.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.sitemap.sitemappage.SiteMapFolderViewHelper");

	/**
	 * Form input name for the folder checkboxes; each checkbox submits its folder ID as the value.
	 */
	public static final String HTMLINPUT_SELECTION_FOLDER = "in_cb_Folder";
    /**
     * Caps the browse-mode sub-link loop, so a folder with eight children shows only the first
     * five.
     */
    public static final int CONSTANT_NUM_SUBFOLDERS_TO_DISPLAY = 5; //how many subfolders to display for browse folder tables

    /**
     * Returns the index of the next folder: nFolderQueryIndex + 1 once the row is built (3 gives
     * 4), and also if the outer try fails, skipping that row. A failure only while building the
     * table is caught inside and still advances the index.
     */
    public int DisplayFolder(int nFolderQueryIndex, HTMLTableCell tableCell, IFolderModelRO model, AActivitySpace asOwner)
    {
        try {
            // A model that is not a SiteMapModel throws ClassCastException here, which the outer
            // catch logs before skipping the row.
            SiteMapModel smModel = (SiteMapModel)model;
            PTSortedArrayWrapper arrSortedSubFolders = smModel.GetSortedSubFolders();

            log.Info("index is "+nFolderQueryIndex);
            int intFolderID = XPConvert.ToInteger(arrSortedSubFolders.GetItem(nFolderQueryIndex, 1));
            // The folder name is taken raw and HTML-encoded only when it becomes the item label.
            String strName = (String)arrSortedSubFolders.GetItem(nFolderQueryIndex, 16);

            String strFolderID = XPConvert.ToString(intFolderID);

            //add folder link
            ASURL url = new ASURL(asOwner);
        	url.SetLinkGetCachedSpace(asOwner);
        	url.SetControl("SetSiteMap");
        	url.AddControlArgument("CommunityID", smModel.GetCommunityID());
        	url.AddControlArgument("FolderID", strFolderID);
        	url.AddControlArgument("Mode", XPConvert.ToString(smModel.GetMode()));
            String strURL = url.GetURLAsString();

            UIListItem itemConstruct = new UIListItem(XPHttpUtility.HtmlEncode(strName), strURL, asOwner);
            // The folder icon's alt text is a localized message string.
            itemConstruct.SetItemTypeImage(PTImageType.ICON_FOLDER, asOwner.GetString(973, "ptmsgs_portalbrowsingmsgs"));
            // Browse-mode rows always use this background; in edit mode it is replaced below by
            // alternating row colours.
            itemConstruct.SetRowStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);

            // Same limit as CONSTANT_NUM_SUBFOLDERS_TO_DISPLAY, so all sub-links the loop can add
            // are shown.
            itemConstruct.SetMaxNumSubLinksDisplayed(5);

            //add checkbox for folder
            if (smModel.IsEditMode())
            {
                // The checkbox starts checked if the model already has this folder ID selected.
                itemConstruct.EnableCheckbox(HTMLINPUT_SELECTION_FOLDER, strFolderID, strURL, model.GetIsFolderSelected(intFolderID));

                itemConstruct.SetCellHeight("20");
                // Even indices get TWO_BG and odd ones ONE_BG, so index 3 is drawn with
                // LIST_ITEM_ONE_BG.
                if(nFolderQueryIndex%2 == 0)
                {
                    itemConstruct.SetRowStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
                }
                else{
                    itemConstruct.SetRowStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
                }

                //create edit folder button
                ASURL editNameURL = new ASURL(asOwner);
                // The edit link opens a new SiteMapFolderEditor space at its LocNames page rather
                // than reusing the owner space.
                editNameURL.SetLinkCreateNewSpace("SiteMapFolderEditor", asOwner);
                editNameURL.SetDisplayPage("LocNames");
                editNameURL.SetControl("EditorStart");
                editNameURL.AddControlArgument("editorType", 2);
                editNameURL.AddControlArgument("classID", 515);
                editNameURL.AddControlArgument("EditType", 0);
                editNameURL.AddControlArgument("StartedInSiteMap", 1);
                editNameURL.AddControlArgument("objectID", strFolderID);

                itemConstruct.SetItemEditButton(PTImageType.ICON_EDIT, asOwner.GetString(965, "ptmsgs_portalbrowsingmsgs"), "#");
                HTMLAnchor editItem = itemConstruct.GetEditAnchor();
                editItem.SetTitle(asOwner.GetString(965, "ptmsgs_portalbrowsingmsgs"));
                // The button's href is only "#"; the click handler opens the editor URL in a
                // preview window.
                editItem.SetOnClick("OpenLargePreviewWindow('"+editNameURL.GetURLAsString()+"');");
            }
            else
            {
                //add subfolders
                PTSortedArrayWrapper arrCurrSortedSubSubFolders = smModel.GetSortedSubSubFoldersFromParentID(intFolderID);
                int nSubSubFolderCount = arrCurrSortedSubSubFolders.GetCount();
                // Stops at whichever is smaller, the child count or five; a folder with no
                // children adds no sub-links.
                for(int i =0; i < nSubSubFolderCount && i < CONSTANT_NUM_SUBFOLDERS_TO_DISPLAY; i++)
                {
                    int intCurrFolderID = XPConvert.ToInteger(arrCurrSortedSubSubFolders.GetItem(i, 1));
                    strName = (String)arrCurrSortedSubSubFolders.GetItem(i, 16);
                    int intParentFolderID = XPConvert.ToInteger(arrCurrSortedSubSubFolders.GetItem(i, 1048576));

                    // Only rows whose parent matches the displayed folder become links, but rows
                    // that fail this check still use up one of the five loop passes.
                    if (intParentFolderID == intFolderID) {

                    	url = new ASURL(asOwner);
	                	url.SetLinkGetCachedSpace(asOwner);
	                	url.SetControl("SetSiteMap");
	                	url.AddControlArgument("CommunityID", smModel.GetCommunityID());
	                	url.AddControlArgument("FolderID", intCurrFolderID);
	                	url.AddControlArgument("Mode", smModel.GetMode());
	                    // The sub-link title gets the raw name while the visible text is added
	                    // HTML-encoded.
	                    HTMLAnchor a = (HTMLAnchor)url.GetURLAsHTMLElement();
	                    a.SetTitle(strName);
                        a.AddInnerHTMLEncodedString(strName);

                        itemConstruct.AddSubLink(a, false, false);
                    }
                }

            }

            // A failure while turning the item into a table is logged here and leaves the cell
            // unchanged, without reaching the outer catch.
            try{
                HTMLTable folderTable = itemConstruct.GetItemAsTable();

                //add folder cell
                tableCell.AddInnerHTMLElement(folderTable);
            }
            catch(Exception e){
                log.Error(e, "Error in SiteMapFolderViewHelper::DisplayFolder: ");
            }


            nFolderQueryIndex++;
        }
        catch(Exception e){
            // Logs the index that failed, before it is advanced.
            log.Error("Couldn't retrieve folder at "+nFolderQueryIndex);
            nFolderQueryIndex++;
        }

        return nFolderQueryIndex;
    }

    /**
     * Builds the same SetSiteMap URL as the folder links above, but for any folder ID, and sets it
     * as the anchor's href; a model that is not a SiteMapModel throws ClassCastException.
     */
    public void SetupAnchorToOpenFolder(HTMLAnchor _anchor, int _nFolderID, IFolderModelRO _model, AActivitySpace _space)
    {
    	ASURL url = new ASURL(_space);
    	url.SetLinkGetCachedSpace(_space);
    	url.SetControl("SetSiteMap");
    	url.AddControlArgument("CommunityID", ((SiteMapModel)_model).GetCommunityID());
    	url.AddControlArgument("FolderID", _nFolderID);
    	url.AddControlArgument("Mode", ((SiteMapModel)_model).GetMode());
    	_anchor.SetHRef(url.GetURLAsString());

    }

}
