/*
 * Handles a repost action for the sync map editor. The base editor handles it first, then the same
 * action and form data go to the domain list and the group list.
 */
package com.lansadex.portalpages.admin.serversettings.globalaclsyncmap;

import com.lansadex.uiinfrastructure.editor.EditorRepostControl;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

/**
 * Refer model for details
 */
public class GlobalACLSyncMapRepostControl extends EditorRepostControl
{
    public static final String STR_MVC_CLASS_NAME =  "GlobalACLSyncMapRepost";

    public Object Create()
    {
        return new GlobalACLSyncMapRepostControl();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    @Override
    protected void PerformAction(int _nAction)
    {
        // Base handling comes first, then the domain list and then the group list are reposted.
        super.PerformAction(_nAction);

   		//Repost each child control
        ((ExpListControl)m_asOwner.GetControl("GlobalACLSyncMapDomainList")).PerformRepostAction(_nAction, m_htFormData);
		((ExpListControl)m_asOwner.GetControl("GlobalACLSyncMapGroupList")).PerformRepostAction(_nAction, m_htFormData);
    }
}
