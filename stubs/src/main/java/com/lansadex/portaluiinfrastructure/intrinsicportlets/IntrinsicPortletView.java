// Stand-in for the platform's IntrinsicPortletView, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.intrinsicportlets;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.form.IFormAS;
import com.lansadex.xpshared.htmlelements.HTMLDiv;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLForm;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * The view of a portlet drawn by the portal itself: Display() gives DisplayPortlet(). A view with
 * m_bAddFormToPortlet is drawn in a form of its own, IntrinsicPortletFormID (ID the portlet id), that
 * posts to the space's repost control: IntrinsicPortletSubmitFormID(action) posts it with that action.
 */
public abstract class IntrinsicPortletView implements IView
{
    protected IModelRO m_model;
    protected AActivitySpace m_asOwner;
    protected boolean m_bAddFormToPortlet = false;
    protected boolean m_bMultiPart = false;

    public void Init(IModelRO model, AActivitySpace owner)
    {
        m_model = model;
        m_asOwner = owner;
    }

    public abstract String GetName();

    public abstract HTMLElement DisplayPortlet();

    public abstract String DisplayPortletWML();

    private int PortletID()
    {
        return (m_model instanceof IIntrinsicPortletModelRO) ? ((IIntrinsicPortletModelRO) m_model).GetPortletID() : 0;
    }

    public HTMLElement Display()
    {
        HTMLDiv div = new HTMLDiv();
        div.SetID("IntrinsicPortlet" + PortletID());
        HTMLElement content = DisplayPortlet();
        if (m_bAddFormToPortlet)
        {
            HTMLForm form = new HTMLForm("IntrinsicPortletForm" + PortletID());
            form.SetName("IntrinsicPortletForm" + PortletID());
            form.SetMethod("post");
            form.SetAction(m_asOwner.GetCurrentNormalizedBaseURL());
            String strControl = (m_asOwner instanceof IFormAS) ? ((IFormAS) m_asOwner).GetRepostControlName() : null;
            String[][] hidden = { { "in_hi_space", m_asOwner.GetName() }, { "in_hi_spaceID", m_asOwner.GetSpaceID() },
                { "in_hi_control", null == strControl ? "" : strControl }, { "in_hi_PostToSelf", "" } };
            for (String[] field : hidden)
            {
                HTMLInput input = new HTMLInput(4, field[0], field[0], "");
                input.SetValue(field[1]);
                form.AddInnerHTMLElement(input);
            }
            form.AddInnerHTMLElement(content);
            content = form;
        }
        if (null != content)
        {
            div.AddInnerHTMLElement(content);
        }
        return div;
    }

    public String DisplayWML()
    {
        return DisplayPortletWML();
    }

    public HTMLScript DisplayJavascript()
    {
        HTMLScript script = new HTMLScript("text/javascript");
        if (m_bAddFormToPortlet)
        {
            int nID = PortletID();
            script.AddInnerHTMLString("function IntrinsicPortletSubmitForm" + nID + "(action)\n{\n"
                + "  var f = document.forms['IntrinsicPortletForm" + nID + "'];\n"
                + "  if (!f) { return; }\n"
                + (m_bMultiPart ? "  f.encoding = 'multipart/form-data';\n" : "")
                + "  f.elements['in_hi_PostToSelf'].value = action;\n"
                + "  f.submit();\n}\n");
        }
        return script;
    }
}
