package com.lansadex.portalpages.browsing.editors.community;

import com.lansadex.uiinfrastructure.arraywrapper.PTSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.IEditorModelRO;

/**
 * Read-only model of the pages of a resource. The per-page getters each take a page index and
 * return the ID, name or portlet preference list for that page.
 */
public interface IPortletPreferencesModelRO extends IEditorModelRO
{
    // Returns: the number of pages for this resource
    public int GetPageCount();

    // Arguments: Page index
    // Returns: the pageID represented by this index
    public int GetPageID(int nIndex);
    
    // Arguments: Page index
    // Returns: the Page name for this index
    public String GetPageName(int nIndex);

    // Arguments: Page index
    // Returns: returns a PTSortedArrayWrapper for this PageIndex
    public PTSortedArrayWrapper GetPortletPreferencesList(int nIndex);

    public int GetCommunityID();
    
    public boolean IsCommunityEditor();

    public boolean DisplayTitleBarColumn();
}
