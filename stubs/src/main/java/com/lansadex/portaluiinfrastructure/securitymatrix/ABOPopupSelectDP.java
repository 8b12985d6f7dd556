// Stand-in for the platform's ABOPopupSelectDP, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.securitymatrix;

import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * The pop-up that asks where a security change goes: its view's buttons call
 * applyOnOpener(recursive), which posts 22 (everything below) or 21 (this folder only) through the
 * opener and closes.
 */
public class ABOPopupSelectDP extends ABOPage
{
    public static final String STR_MVC_CLASS_NAME = "ABOPopupSelectDP";

    private String m_strViewName = ABOPopupSelectView.STR_MVC_CLASS_NAME;

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /** The view that shows the question. */
    public void SetViewName(String strViewName)
    {
        m_strViewName = strViewName;
    }

    protected String GetScript()
    {
        return "function applyOnOpener(bRecursive)\n{\n  if (window.opener && !window.opener.closed)\n  {\n"
            + "    window.opener.postABO(bRecursive ? 22 : 21);\n  }\n  window.close();\n}\n";
    }

    protected HTMLElement GetContent()
    {
        IView view = m_asOwner.GetView(m_strViewName);
        return (null == view) ? null : view.Display();
    }
}
