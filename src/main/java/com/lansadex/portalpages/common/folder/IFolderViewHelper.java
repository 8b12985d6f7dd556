package com.lansadex.portalpages.common.folder;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;

/**
 * Supplied by the model, so a page can change how folders are drawn and linked. FolderView
 * advances its loop with the index DisplayFolder returns. Returning an index outside [0, total)
 * stops further folders from being drawn.
 */
public interface IFolderViewHelper
{
    /**
     * Display the folder
     * @param nFolderQueryIndex Index to the folder query result to retrieve data from
     * @param tableCell HTMLTableCell to which to add this folder
     * @param model the folder model
     * @param space AActivitySpace to use
     * @return the index to the next folder to display
     */
    public int DisplayFolder(int nFolderQueryIndex, HTMLTableCell tableCell, IFolderModelRO model, AActivitySpace space);

    /**
     * Sets up URL to open the folder with the specified ID
     * @param _anchor anchor to set
     * @param _nFolderID id of folder to open
     * @param _model the folder model
     * @param _space current AActivitySpace
     */
    public void SetupAnchorToOpenFolder(HTMLAnchor _anchor, int _nFolderID, IFolderModelRO _model, AActivitySpace _space);
}
