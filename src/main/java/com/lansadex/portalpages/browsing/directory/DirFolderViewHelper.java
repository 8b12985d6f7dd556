/*
 * Renders folder rows of a directory listing into an HTML table cell, reading each folder either
 * from a search response or from a query result, as the directory model chooses. DisplayFolder
 * turns the row at a given index into a UIListItem with an open link, optional description, new
 * flag and row style. Then, depending on the directory mode, it adds an edit button and selection
 * checkbox, or folds the following deeper rows in as sub links. It returns the index of the next
 * row the caller should render. SetupAnchorToOpenFolder builds the same kind of open-folder URL,
 * with the same DirMode argument, for an anchor the caller supplies.
 */
package com.lansadex.portalpages.browsing.directory;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.folder.IFolderModelRO;
import com.lansadex.portalpages.common.folder.IFolderViewHelper;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.portaluiinfrastructure.search.SearchResultModel;
import com.lansadex.server.IPTSearchResponse;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.htmlconstructs.UIListItem;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;

/**
 * Holds no per-row state: everything a row needs lives in locals of DisplayFolder, and the only
 * shared field is the logger.
 */
public class DirFolderViewHelper implements IFolderViewHelper
{
    /**
     * Request parameter name shared by every folder checkbox rendered in directory mode 2, with
     * the folder ID passed as the checkbox's value arguments.
     */
    public static final String QS_CHECKBOX     = ("in_cb_folder");

    private static OpenLogger s_log;

    static {
        // Created once when the class loads, under the Portal_Browsing component, and shared by
        // all instances.
        s_log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), DirFolderViewHelper.class.getName());
    }

    /**
     * The caller is expected to call again with the returned index until it reaches the folder
     * count. In modes other than 1 the result is nIndexRef + 1, for example 4 gives 5. In mode 1
     * it can jump further, because rows just after the folder that sit two levels below the
     * current folder are consumed as sub links. Both casts of model require a DirModel that also
     * implements IDirModelRO.
     */
    public int DisplayFolder(int nIndexRef, HTMLTableCell tableCell, IFolderModelRO model, AActivitySpace space)
    {
        IDirModelRO dirModel = (IDirModelRO)model;
        // Kept so the error path can still guarantee progress past the starting row.
        int nFirstIndex = nIndexRef;

        try
        {
            // In search mode every row index must go through GetFolderSearchMapping before reading
            // the response, and the field numbers differ from those of the query result.
            boolean bSubFoldersFromSearch = dirModel.RetrieveSubFoldersThroughSearch();

            // Normal query mode
            IASQueryResult qrFolders = null;

            // Search query mode
            IPTSearchResponse srFolders = null;

            int nFolderID = 0;
            String strFolderName = null;
            String strDescription = null;
            String strDescType = dirModel.GetFolderDescriptionType();
            String strDesc = "" ;
            XPDateTime dtCreatedDate = null;
            int nTotalFolderCount   = 0;

            // Only the type "FN" turns the shown description off; "FA" additionally truncates it
            // below.
            boolean bShowDescription = (false == XPStringUtility.EqualsIgnoreCase("FN", strDescType));

            if (bSubFoldersFromSearch == true)
            {
                int nMappedIndex = dirModel.GetFolderSearchMapping(nIndexRef);
                srFolders = dirModel.GetFolderSearchResponse();

                // The count comes from the model, not from the response; it bounds the
                // sub-subfolder loop in mode 1.
                nTotalFolderCount   = dirModel.GetSubFolderCount();

                nFolderID = srFolders.GetFieldsAsInt(nMappedIndex, 51);
                strFolderName = XPHttpUtility.HtmlEncode(srFolders.GetFieldsAsString(nMappedIndex, 1));

                // The search response holds the creation date as a number; convert it to XPDateTime.
                dtCreatedDate = SearchResultModel.ConvertSearchDateTimeToXPDateTime(srFolders.GetFieldsAsDouble(nMappedIndex, 3));

                if (bShowDescription == true)
                {
                    strDesc = XPHttpUtility.HtmlEncode(srFolders.GetFieldsAsString(nMappedIndex, 2));
                }
            }
            else
            {
                qrFolders = dirModel.GetFolderQueryResult();

                nTotalFolderCount   = qrFolders.GetCount();

                nFolderID = XPConvert.ToInteger(qrFolders.GetFields(nIndexRef, 1));
                strFolderName = XPHttpUtility.HtmlEncode((String)qrFolders.GetFields(nIndexRef, 16));
                // strDescription feeds only the anchor's tooltip and is read whatever the
                // description type is; strDesc is the visible text. In search mode strDescription
                // stays null.
                strDescription = XPHttpUtility.HtmlEncode((String)qrFolders.GetFields(nIndexRef, 32));
                dtCreatedDate = (XPDateTime)qrFolders.GetFields(nIndexRef, 64);

                if (bShowDescription == true)
                {
                    strDesc = XPHttpUtility.HtmlEncode((String)qrFolders.GetFields(nIndexRef, 32));
                }
            }

            String strFolderID = XPConvert.ToString(nFolderID);
            int nTopFolderLevel = dirModel.GetCurrentFolderLevel();

            // Truncation runs after HTML encoding, so the 100-character limit counts encoded
            // characters. For example, a 130-character text becomes its first 100 characters plus
            // "...", 103 in all.
            if ((bShowDescription == true) && (true == XPStringUtility.EqualsIgnoreCase("FA", strDescType)))
            {
                // truncate long descriptions
                if (null == strDesc)
                    strDesc = "";

                if (100 < strDesc.length())
                {
                    strDesc = strDesc.substring(0, 100) + "..." ;
                }
            }

            // Set up Directory Mode in URL when opening Folders inside the link
            String strOptArgs = "&DirMode=" + XPConvert.ToString(((DirModel)model).GetDirectoryMode());

            // Only the open link carries the space name, space ID and DirMode argument, so opening
            // a folder keeps the current directory mode; the edit link differs in its fourth
            // argument.
            String strOpenFolderURL = PTOpenerLinks.GetOpenerURLOpenObjID(17, nFolderID,
                strFolderName, 2, space, space.GetName(), space.GetSpaceID(), strOptArgs);
            String strEditFolderURL = PTOpenerLinks.GetOpenerURLOpenObjID(17, nFolderID, strFolderName, 1, space);
            HTMLAnchor topAnchor = new HTMLAnchor(strOpenFolderURL);
            topAnchor.AddInnerHTMLString(strFolderName);
            topAnchor.SetTitle(strDescription);
            UIListItem itemConstruct = new UIListItem(topAnchor, space);

            itemConstruct.SetTitleStyleClass(PTStyleClass.LIST_SUBTITLE);

            // Folder ID 2 never gets a new flag; any other folder is flagged when the model's
            // new-tag date is before its creation date.
            if (2 != nFolderID)
            {
                itemConstruct.SetNew(dirModel.GetObjectNewTagDate().Before(dtCreatedDate));
            }

            if ((false == XPStringUtility.EqualsIgnoreCase("FN", strDescType)) && (null != strDesc) && (0 != strDesc.length()) )
            {
                itemConstruct.SetDescription(strDesc);
            }

            itemConstruct.SetItemTypeImage(PTImageType.ICON_FOLDER, space.GetString(565, "ptmsgs_portalbrowsingmsgs"));

            // set up fixed cell height
            itemConstruct.SetCellHeight("20");

            // set up the background color of this cell
            int nDirMode = dirModel.GetDirectoryMode();
            // Modes 2 and 3 stripe rows by index parity: odd indexes get LIST_ITEM_ONE_BG, even
            // ones LIST_ITEM_TWO_BG. Every other mode uses LIST_ITEM_TWO_BG for all rows.
            switch (nDirMode)
            {
                case 2:
                case 3:
                    itemConstruct.SetRowStyleClass((nIndexRef % 2 == 1) ? PTStyleClass.LIST_ITEM_ONE_BG : PTStyleClass.LIST_ITEM_TWO_BG);
                    break;

                default:
                    itemConstruct.SetRowStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
                    break;
            }

            itemConstruct.SetMaxNumSubLinksDisplayed(dirModel.GetNumSubSubFoldersToDisplay());

            // Advancing before the mode branch means the mode 1 loop starts on the first row after
            // this folder, and the other modes return this value directly.
            nIndexRef ++;   // update the index to get new row (folder) to do next

            // edit button and checkbox only in directory mode 2
            if (nDirMode == 2)
            {
        
                // Folder ID 2 gets a disabled edit icon with no link, but it still gets a
                // checkbox.
                if (2 == nFolderID) {
                    itemConstruct.SetItemEditButton(PTImageType.ICON_EDIT_DISABLED, "", null);
                }
                else {
                    itemConstruct.SetItemEditButton(PTImageType.ICON_EDIT, space.GetString(1652, "ptmsgs_portalbrowsingmsgs"), strEditFolderURL);
                    HTMLAnchor anchor = itemConstruct.GetEditAnchor();
                    anchor.SetTitle(space.GetString(1652, "ptmsgs_portalbrowsingmsgs"));
                }

                itemConstruct.EnableCheckbox(QS_CHECKBOX, strFolderID, strFolderID, model.GetIsFolderSelected(nFolderID));
            }
            else if (nDirMode == 1)
            {
                // Rows whose level equals the current folder level plus 2 are taken as this
                // folder's sub-subfolders. The loop ends at the first row with any other level,
                // leaving nIndexRef on it for the next call.
                int nStartIndexRef = nIndexRef;
                int nSubSubFolderCount = 0;
                int nThisFolderLevel = 0;

                while (nIndexRef < nTotalFolderCount)
                {

                    nSubSubFolderCount ++;

                    // Example with a display limit of 3 and a start of 5: rows 5 to 8 become
                    // links. At 9, a run of matching rows 9 to 11 is skipped up to 12 and stepped
                    // back to 11. Row 11 is then linked below, and at 12 the level check fails and
                    // the loop breaks, returning 12.
                    if (nIndexRef > (nStartIndexRef + dirModel.GetNumSubSubFoldersToDisplay()))
                    {
                        if (bSubFoldersFromSearch == true)
                        {
                            int nMappedIndex = dirModel.GetFolderSearchMapping(nIndexRef);
                            nThisFolderLevel = srFolders.GetFieldsAsInt(nMappedIndex, 11);
                        }
                        else
                        {
                            nThisFolderLevel = XPConvert.ToInteger(qrFolders.GetFields(nIndexRef, 131072));
                        }

                        // skip the sub-subfolders beyond the display limit
                        boolean bSkippedFolders = false;
                        // The bound stops one short of the last row, so the index never leaves the
                        // result even when the run reaches the end.
                        while (((nTopFolderLevel + 2) == nThisFolderLevel) && (nIndexRef < (nTotalFolderCount - 1)))
                        {
                            nIndexRef ++;
                            nSubSubFolderCount ++;

                            if (bSubFoldersFromSearch == true)
                            {
                                int nMappedIndex = dirModel.GetFolderSearchMapping(nIndexRef);
                                nThisFolderLevel = srFolders.GetFieldsAsInt(nMappedIndex, 11);
                            }
                            else
                            {
                                nThisFolderLevel = XPConvert.ToInteger(qrFolders.GetFields(nIndexRef, 131072));
                            }

                            bSkippedFolders = true;
                        }

                        if (bSkippedFolders == true)
                        {
                            // we stepped past the last skipped folder, so go back one
                            nIndexRef --;
                        }
                    }

                    // The level is read again because the skip may have moved nIndexRef to a
                    // different row.
                    if (bSubFoldersFromSearch == true)
                    {
                        int nMappedIndex = dirModel.GetFolderSearchMapping(nIndexRef);
                        nThisFolderLevel = srFolders.GetFieldsAsInt(nMappedIndex, 11);
                    }
                    else
                    {
                        nThisFolderLevel = XPConvert.ToInteger(qrFolders.GetFields(nIndexRef, 131072));
                    }

                    if ((nTopFolderLevel + 2) == nThisFolderLevel)
                    {
                        // add a sub link for this sub-subfolder
                        if (bSubFoldersFromSearch == true)
                        {
                            int nMappedIndex = dirModel.GetFolderSearchMapping(nIndexRef);
                            nFolderID = srFolders.GetFieldsAsInt(nMappedIndex, 51);
                        }
                        else
                        {
                            nFolderID = XPConvert.ToInteger(qrFolders.GetFields(nIndexRef, 1));
                        }

                        strFolderID = XPConvert.ToString(nFolderID);

                        // Sub links show only the encoded name; no description, date or new flag
                        // is read for them.
                        String strSubFolderName = null;
                        if (bSubFoldersFromSearch == true)
                        {
                            int nMappedIndex = dirModel.GetFolderSearchMapping(nIndexRef);
                            strSubFolderName = XPHttpUtility.HtmlEncode(srFolders.GetFieldsAsString(nMappedIndex, 1));
                        }
                    else
                    {
                            strSubFolderName = XPHttpUtility.HtmlEncode((String)qrFolders.GetFields(nIndexRef, 16));
                        }

                        // Set up Directory Mode in URL when opening Folders inside the link
                        strOptArgs = "&DirMode=" + XPConvert.ToString(((DirModel)model).GetDirectoryMode());

                        String strOpenSubFolderURL = PTOpenerLinks.GetOpenerURLOpenObjID(17, nFolderID,
                            strSubFolderName, 2, space, space.GetName(), space.GetSpaceID(), strOptArgs);
                        HTMLAnchor subFolderAnchor = new HTMLAnchor(strOpenSubFolderURL);
                        subFolderAnchor.AddInnerHTMLString(strSubFolderName);

                        // Sub links are attached to the parent item, so they render inside the
                        // same table built below.
                        itemConstruct.AddSubLink(subFolderAnchor, false, false);

                        nIndexRef ++;   // move on to the next folder row
                    }
                    else
                    {
                        // not a sub-subfolder of this folder: stop here and let the next folder be processed
                        break;
                    }
                }
            }

            try
            {
                final int CELL_PADDING = 0;   // smaller padding keeps directory rows low
                // The table is built only after all sub links are added; if that fails, the error
                // is logged and the index is still returned, so only this row is missing.
                HTMLTable folderTable = itemConstruct.GetItemAsTable();

                // override the default padding and spacing of the item table
                folderTable.SetCellPadding( "" + CELL_PADDING);
                folderTable.SetCellSpacing("2");

                tableCell.AddInnerHTMLElement(folderTable);
            }
            catch (HTMLException e)
            {
                s_log.Error(e, "DirFolderViewHelper.DisplayFolder: HTML Exception");
            }
        }
        catch (Exception e)
        {
            // Any failure is logged and the index is returned as it stood at that moment, but always
            // at least the row after the folder, so the caller moves on.
            s_log.Error(e, "Couldn't retrieve folder data at index " + nIndexRef + ", check that the query is valid");
            // For example, a failure while still at the starting index 4 returns 5, while a
            // failure in mode 1 after reaching 9 returns 9.
            nIndexRef = Math.max(nIndexRef, nFirstIndex + 1);
        }
        return nIndexRef;
    }

    /**
     * Builds the same open-folder URL as DisplayFolder, minus the folder name argument, and
     * replaces the anchor's href; the anchor's text and title are left as the caller set them.
     */
    public void SetupAnchorToOpenFolder(HTMLAnchor _anchor, int _nFolderID, IFolderModelRO _model, AActivitySpace _space)
    {
        String strOptArgs = "&DirMode=" + XPConvert.ToString(((DirModel)_model).GetDirectoryMode());
        String strOpenFolderURL = PTOpenerLinks.GetOpenerURLOpenObjID(17, _nFolderID, 2, _space, _space.GetName(), _space.GetSpaceID(),strOptArgs);
        _anchor.SetHRef(strOpenFolderURL);
    }
}
