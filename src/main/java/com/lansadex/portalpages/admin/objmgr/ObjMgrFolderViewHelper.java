package com.lansadex.portalpages.admin.objmgr;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.folder.IFolderModelRO;
import com.lansadex.portalpages.common.folder.IFolderViewHelper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.htmlconstructs.UIListItem;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;

/*
* This helper class for the folder view is very specialized for the
* ObjMgrFolderView. .... which generates and uses it..
*/
public class ObjMgrFolderViewHelper implements IFolderViewHelper
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.objmgr.ObjMgrFolderViewHelper");
	
	/**
	 * The same name is written as a literal in DisplayFolder.
	 */
	public static final String QS_CHECKBOX = "in_cb_Folder";
	
	public ObjMgrFolderViewHelper() {}
	
	/*
	* Instead of just showing the folder, this viewhelper displays links to sub-folders too
	*/
	public int DisplayFolder(int _nFolderIndex, HTMLTableCell _tdCell, IFolderModelRO _model, AActivitySpace _asThePageChildControl) {
		int nFirstIndex = _nFolderIndex;
		try {
			IASQueryResult qrFolders = _model.GetFolderQueryResult();
			int nTotalFolderCount = qrFolders.GetCount();
			
			String strName = (String)qrFolders.GetFields(_nFolderIndex, 16);
            // limit the name of the folder link to 50 characters...

            strName = GeneralHelpers.TruncateLongString(strName, 50, false);

			int nFolderID = XPConvert.ToInteger(qrFolders.GetFields(_nFolderIndex, 1));
			String strFolderID = XPConvert.ToString(nFolderID);

            int nFolderType = XPConvert.ToInteger(qrFolders.GetFields(_nFolderIndex, 536870912));
			
			//build first level folder link
			
            // <a href="#" onclick="openFolder(); return false;">...</a>...
            HTMLAnchor topAnchor = new HTMLAnchor("#");
            topAnchor.SetOnClick("openFolder(" + strFolderID + "); return false;");
			topAnchor.AddInnerHTMLEncodedString(strName);			

            // Type 1 gets the community title, type 0 the plain folder title, and every other
            // value the third title. The icon choice below uses the same three branches, so keep
            // the two in step.
            if (nFolderType == 1) {
                topAnchor.SetTitle(_asThePageChildControl.GetString(1221, "ptmsgs_portaladminmsgs"));
            } else if (nFolderType == 0) {
                topAnchor.SetTitle(_asThePageChildControl.GetString(1220, "ptmsgs_portaladminmsgs"));
            } else {
                topAnchor.SetTitle(_asThePageChildControl.GetString(1222, "ptmsgs_portaladminmsgs"));
            }

			//build li item using hlink
			UIListItem itemConstruct = new UIListItem(topAnchor, _asThePageChildControl);			

            if (nFolderType == 1) {
                itemConstruct.SetItemTypeImage(PTImageType.ICON_FOLDER_COMMUNITY, _asThePageChildControl.GetString(1397, "ptmsgs_portaladminmsgs"));
            } else if (nFolderType == 0) {
                itemConstruct.SetItemTypeImage(PTImageType.ICON_FOLDER, _asThePageChildControl.GetString(76, "ptmsgs_portaladminmsgs"));
            } else {
                itemConstruct.SetItemTypeImage(PTImageType.ICON_FOLDER_SUBPORTAL, _asThePageChildControl.GetString(1891, "ptmsgs_portaladminmsgs"));
            }

			itemConstruct.SetRowStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);

            // Set cell height
            itemConstruct.SetCellHeight("20");
		
			//add checkbox if required
			if (_model.GetShowCheckbox()) {
				// The checkbox name must stay equal to QS_CHECKBOX, which GetSelectedFolders reads
				// back. The checkbox value is the folder ID.
				itemConstruct.EnableCheckbox("in_cb_Folder", strFolderID, _asThePageChildControl.GetString(1223, "ptmsgs_portaladminmsgs"), _model.GetIsFolderSelected(nFolderID));
                if (nFolderType == 1) {
                    // Only type-1 folders get the CommunitySelected handler.
                    itemConstruct.GetSelectionInput().SetOnClick("CommunitySelected(this, 1); return true;");
                }
			}
			
			//move past this evaluated folder
			_nFolderIndex++;			
			
			//calculating sub-box items
			int nTopFolderLevel = _model.GetCurrentFolderLevel();
			// This is the first sub-folder row, because the index was already moved past the
			// folder itself.
			int nStartIndexRef = _nFolderIndex;
			
			//add sub-links
			/*What we do is that soon as we detect a folder that has a level other than this level + 1*/
			int nNumSubSubFoldersToDisplay = _model.GetNumSubSubFoldersToDisplay();
			//NOTE: We specify 1 extra link so that can exercise a special case in which we will make the last link the <More...> link
			//So that when we add this <More...> link, it will actually occupy the space of one of the other links...
			itemConstruct.SetMaxNumSubLinksDisplayed(nNumSubSubFoldersToDisplay + 1);
			
			// Consumes every row directly after this folder whose level is the current level + 2,
			// and stops at the first row with any other level. Rows past the display limit are
			// still consumed but get no link, so the caller never renders them as top-level
			// folders.
			for (; _nFolderIndex < nTotalFolderCount
					&& nTopFolderLevel + 2 == XPConvert.ToInteger(qrFolders.GetFields(_nFolderIndex, 131072)); _nFolderIndex++) {
				// For example, with 3 sub-folders to display and nStartIndexRef = 5, rows 5, 6 and
				// 7 become links and row 8 becomes the "more" link. Rows 9 onward are skipped. The
				// "more" link appears only when there is at least one sub-folder beyond the limit.
				if (_nFolderIndex < (nStartIndexRef + nNumSubSubFoldersToDisplay)) {
					//always add sub-folder as link-item to parent-folder
					strFolderID = XPConvert.ToString(qrFolders.GetFields(_nFolderIndex, 1));
					strName = (String)qrFolders.GetFields(_nFolderIndex, 16);

					// limit the name of the folder link to 50 characters...
                    strName = GeneralHelpers.TruncateLongString(strName, 50, false);
					
                    // <a href="#" onclick="openFolder(); return false;">...</a>...
                    HTMLAnchor myAnchor = new HTMLAnchor("#");
                    myAnchor.SetOnClick("openFolder(" + strFolderID + "); return false;");
                    myAnchor.AddInnerHTMLEncodedString(strName);
                    itemConstruct.AddSubLink(myAnchor, false, false);
				}
				else if (_nFolderIndex == (nStartIndexRef + nNumSubSubFoldersToDisplay)) {
					//one more sub-folder than displayed: add a link that opens the parent folder
                    HTMLAnchor myAnchor = new HTMLAnchor("#");
                    // The "more" link reuses the parent's onclick, so it opens the parent folder
                    // instead of a sub-folder.
                    myAnchor.SetOnClick(topAnchor.GetOnClick());
                    // Inserted without encoding, unlike the folder names, which are encoded.
                    myAnchor.AddInnerHTMLString(_asThePageChildControl.GetString(2353, "ptmsgs_portaladminmsgs"));
                    itemConstruct.AddSubLink(myAnchor, false, false);
				}
			}			

			//create table object of folder item
			try {
				HTMLTable t = itemConstruct.GetItemAsTable();				
				_tdCell.AddInnerHTMLElement(t);
			}
			catch (HTMLException he) {
				log.Error(he, "Couldn't add folder to HTML.");
			}
		}
		catch (Exception e) {		
			log.Error(e, "Couldn't retrieve folder at " + _nFolderIndex);
			_nFolderIndex = Math.max(_nFolderIndex, nFirstIndex + 1);
		}			

		// Returns the index of the first row after this folder and all of its sub-folder rows, so
		// the caller can carry on from there. If an exception is caught, it returns whatever index
		// had been reached, but always at least the row after the folder.
		return _nFolderIndex;
	}

    /**
     * The model and space arguments are not used.
     */
    public void SetupAnchorToOpenFolder(HTMLAnchor _anchor, int _nFolderID, IFolderModelRO _model, AActivitySpace _space) {
	    _anchor.SetHRef("#");
	    _anchor.SetOnClick("openFolder(" + _nFolderID + "); return false;");
    }
}
