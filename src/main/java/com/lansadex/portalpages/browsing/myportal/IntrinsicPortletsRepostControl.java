package com.lansadex.portalpages.browsing.myportal;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletControl;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.form.RepostControl;

/**
 * Forwards each action and its form data to every intrinsic portlet control registered in the
 * owning activity space.
 */
public class IntrinsicPortletsRepostControl
    extends RepostControl
{
    /** The name of this system object. Also it is used in MVC filters */
    public static final String STR_MVC_CLASS_NAME =  "IntrinsicPortletsRepostControl";   //$NON-NLS-1$

    /**
     * Required method by the IModelControlViewObject interface.<br>
     * Creates a new instance of <code>this</code>.
     *
     * @return objControl
     */
    public Object Create()
    {
        return new IntrinsicPortletsRepostControl();
    }

    /**
     * Required method by the IModelControlViewObject interface.<br>
     * Returns the name of this system object.
     *
     * @return STR_MVC_CLASS_NAME
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Performs the specified type of action, then passes the action and the form data
     * on to every intrinsic portlet control of the owning activity space.
     * If a portlet control returns a redirect, it is set on this control.
     *
     * @param _nAction
     */
    @Override
    protected void PerformAction(int _nAction)
    {
        // The base action runs first, so portlet controls see the form data only after the base
        // class has handled it.
        super.PerformAction(_nAction);
        // Was any intrinsic portlet form submitted?
        IXPEnumerator enumControls = m_asOwner.GetControlsEnumerator();
        while (enumControls.MoveNext()) {
            IControl currentControl = (IControl) enumControls.GetCurrent();
            if (currentControl instanceof IntrinsicPortletControl) {
                IntrinsicPortletControl iPortletControl = (IntrinsicPortletControl) currentControl;
                iPortletControl.PerformRepostAction(_nAction, m_htFormData);
                // Each portlet's security check runs after its repost action. Every non-null
                // redirect is passed to SetRedirect in enumeration order.
                Redirect r = iPortletControl.CheckActionSecurityAndExecute(m_htFormData);
                if (null != r) {
                    SetRedirect(r);
                }
            }
        }
    }
}
