/*
 * Repost control for the net-search editor, looked up under the name "NetSearchRepost".
 * PerformAction hands every action code to the base control unchanged.
 */
package com.lansadex.portalpages.admin.editors.netsearch;

import com.lansadex.portaluiinfrastructure.editor.ObjEditorRepostControl;

public class NetSearchRepostControl extends ObjEditorRepostControl {
    public static final String STR_MVC_CLASS_NAME = "NetSearchRepost";

    public Object Create()
    {
        return new NetSearchRepostControl();
    }

    public String GetName()
    {

        return STR_MVC_CLASS_NAME;
    }


    /**
     * Performs the action using the base control.
     *
     */
    protected void PerformAction(int _nAction)
    {
        super.PerformAction(_nAction);

	}

}
