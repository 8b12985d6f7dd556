/*
 * Lets the base editor handle each posted action first, then passes the same action and form data
 * to the SelectUserPTObject group list, so changes to the group selection are processed on each
 * repost.
 */
package com.lansadex.portalpages.admin.ptutilities.customactivity;

import com.lansadex.uiinfrastructure.editor.EditorRepostControl;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

public class CustomActivityRepostControl extends EditorRepostControl
{
    public static final String STR_MVC_CLASS_NAME = "CustomRepost";

    public Object Create()
    {
        return new CustomActivityRepostControl();
    }

    public String GetName() {
        return "CustomRepost";
    }

    @Override
    protected void PerformAction(int _nAction) {
        super.PerformAction(_nAction);

        ((ExpListControl)this.m_asOwner.GetControl("SelectUserPTObject")).PerformRepostAction(_nAction, this.m_htFormData);
    }
}
