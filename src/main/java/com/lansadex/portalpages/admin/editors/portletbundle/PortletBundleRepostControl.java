package com.lansadex.portalpages.admin.editors.portletbundle;

import com.lansadex.portaluiinfrastructure.editor.ObjEditorRepostControl;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

/**
 * Post-to-self control for the portlet bundle editor.
 */
public class PortletBundleRepostControl extends ObjEditorRepostControl
{
    public static final String STR_MVC_CLASS_NAME = "GadgetBundleRepost";

    // Return a new PortletBundleRepostControl
    public Object Create()
    {
        return new PortletBundleRepostControl();
    }

    // Name of the PostToSelf section
    public String GetName()
    {
        return "GadgetBundleRepost";
    }

    // Also pass the repost action on to the Select PT Object control
    protected void PerformAction(int nAction)
    {
        // The base action runs first. The same action and form data are then passed on so the
        // select list can handle its own reposts.
        super.PerformAction(nAction);
        ((ExpListControl)m_asOwner.GetControl("SelectPTObject")).PerformRepostAction(nAction, m_htFormData);
    }
}
