/*
 * The read-only community editor model adds page lookup by index, the community folder ID and the
 * site map disabled flag.
 */
package com.lansadex.portalpages.browsing.editors.community;

import com.lansadex.portalpages.common.editpage.PageData;
import com.lansadex.portaluiinfrastructure.editor.IObjEditorModelRO;

///Model for the edit Community form
public interface ICommunityEditorModelRO extends IObjEditorModelRO
{
    PageData GetPageModelAt(int _nIndex);
    int GetCommunityFolderID();
    boolean IsSiteMapDisabled();
}
