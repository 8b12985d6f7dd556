package com.lansadex.portalpages.common.folder;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.htmlconstructs.UIListItem;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;

/**
 * Default helper. Each folder becomes a list item linking to OpenSubFolderControl, or to the
 * control set with SetControlName.
 */
public class FolderViewHelper implements IFolderViewHelper
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"), FolderViewHelper.class.getName());

    public static final String QS_CHECKBOX                        = "in_cb_checkbox";
    private String             m_strControlName                   = null;

    public FolderViewHelper()
    {
    }

    /**
     * Display the folder
     * @param nFolderQueryIndex Index to the folder query result to retrieve data from
     * @param tableCell HTMLTableCell to which to add this folder
     * @param model the folder model
     * @param space AActivitySpace to use
     * @return the index to the next folder to display
     */
    public int DisplayFolder(int nFolderQueryIndex, HTMLTableCell tableCell, IFolderModelRO model, AActivitySpace space)
    {
        // Returns the input index plus one on success. If reading the row or building the item
        // throws, it logs and still returns the index plus one, skipping that row.
        try
        {
            IASQueryResult qrFolders = model.GetFolderQueryResult();
            int nIndex = nFolderQueryIndex;
            // column 16 holds the name, column 1 the ID
            String strName = (String) qrFolders.GetFields(nIndex, 16);
            // The ID goes through int and back to text, so the URL argument and the checkbox name
            // use the same form.
            int nFolderID = XPConvert.ToInteger(qrFolders.GetFields(nIndex, 1));
            String strFolderID = XPConvert.ToString(nFolderID);
            
            ASURL url = new ASURL(space);
            url.SetLinkGetCachedSpace(space);
            
            // A null control name means the default OpenSubFolder control.
            if (null == m_strControlName)
            {
                url.SetControl(OpenSubFolderControl.STR_MVC_CLASS_NAME);
            }
            else
            {
                url.SetControl(m_strControlName);
            }
            url.AddControlArgument(OpenSubFolderControl.m_SubFolderID, strFolderID);
            String strURL = url.GetURLAsString();
            
            UIListItem itemConstruct = new UIListItem(strName, strURL, space);
            itemConstruct.SetItemTypeImage(PTImageType.ICON_FOLDER_OPEN, "folder");
            itemConstruct.SetRowStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
            
            if (model.GetShowCheckbox())
            {
                // The checkbox name is the prefix plus the ID, so folder 42 gives
                // "in_cb_checkbox42". The checked state comes from the model.
                itemConstruct.EnableCheckbox(QS_CHECKBOX + strFolderID, strURL, strFolderID, model.GetIsFolderSelected(nFolderID));
            }
            
            // This inner catch means a failure to build the item table still advances the index.
            try
            {
                HTMLTable folderTable = itemConstruct.GetItemAsTable();
                tableCell.AddInnerHTMLElement(folderTable);
            }
            catch (Exception e)
            {
                log.Error(e, "Error in FolderViewHelper::Display: ");
            }
            
            ++nFolderQueryIndex;
        }
        catch (Exception e)
        {
            log.Error("Couldn't retrieve folder at " + nFolderQueryIndex);
            ++nFolderQueryIndex;
        }
        return nFolderQueryIndex;
    }

    /**
     * Forces a specific Open Folder control name instead of using the default one.
     * @param strControlName The control to use
     */    
    public void SetControlName(String strControlName)
    {
        // Applies to both DisplayFolder and SetupAnchorToOpenFolder. Null restores the default
        // control.
        m_strControlName = strControlName;
    }

    /**
     * Sets up URL to open the folder with the specified ID
     * @param _anchor anchor to set
     * @param _nFolderID id of folder to open
     * @param _model the folder model
     * @param _space current AActivitySpace
     */
    public void SetupAnchorToOpenFolder(HTMLAnchor _anchor, int _nFolderID, IFolderModelRO _model, AActivitySpace _space)
    {
        // Builds the same URL shape as DisplayFolder, passing the folder ID as the subfolderID
        // argument.
        ASURL url = new ASURL(_space);
        url.SetLinkGetCachedSpace(_space);
        
        if (null == m_strControlName)
        {
            url.SetControl(OpenSubFolderControl.STR_MVC_CLASS_NAME);
        }
        else
        {
            url.SetControl(m_strControlName);
        }
        url.AddControlArgument(OpenSubFolderControl.m_SubFolderID, _nFolderID);
        _anchor.SetHRef(url.GetURLAsString());
    }
}
