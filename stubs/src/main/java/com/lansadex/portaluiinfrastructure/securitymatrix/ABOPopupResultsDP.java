// Stand-in for the platform's ABOPopupResultsDP, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.securitymatrix;

import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;

/**
 * Tells that a job hands the security change on to the objects below (its view
 * "ABOPopupResultsView" when there is one, else the job's ID), and closes the editor through the
 * opener.
 */
public class ABOPopupResultsDP extends ABOPage
{
    public static final String STR_MVC_CLASS_NAME = "ABOPopupResultsDP";

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    protected String GetScript()
    {
        return "function closeABOPopup()\n{\n  if (window.opener && !window.opener.closed)\n  {\n"
            + "    window.opener.postABO(3);\n  }\n  window.close();\n}\n";
    }

    protected HTMLElement GetContent()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        IView view = m_asOwner.GetViewExists("ABOPopupResultsView") ? m_asOwner.GetView("ABOPopupResultsView") : null;
        if (null != view)
        {
            result.AddInnerHTMLElement(view.Display());
        }
        else
        {
            IModel model = (m_asOwner instanceof EditorAS) ? m_asOwner.GetModel(((EditorAS) m_asOwner).m_strModelName) : null;
            result.AddInnerHTMLElement(ABOPopupResultsView.GetResultsMessage(m_asOwner, model));
        }
        HTMLInput myButton = new HTMLInput(1, "in_bu_Close", m_asOwner.GetString(2548, "ptmsgs_portaladminmsgs"));
        myButton.SetValue(m_asOwner.GetString(2548, "ptmsgs_portaladminmsgs"));
        myButton.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
        myButton.SetOnClick("closeABOPopup(); return false;");
        result.AddInnerHTMLElement(myButton);
        return result;
    }
}
