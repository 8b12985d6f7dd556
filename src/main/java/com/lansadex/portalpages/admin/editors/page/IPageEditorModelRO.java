package com.lansadex.portalpages.admin.editors.page;

import com.lansadex.portaluiinfrastructure.editor.IObjEditorModelRO;

/**
 * This specific editor does not document its methods.
 * Please refer to the IObjEditorModelRO documentation for further details.
 *
 */
public interface IPageEditorModelRO extends IObjEditorModelRO
{
    /**
     * @return Returns if this is a user's my-page.
     */
	boolean GetIsMyPage();
    /**
     * @return Returns if this is a default profile's my-page.
     */
	boolean GetIsDefaultProfileMyPage();

}
