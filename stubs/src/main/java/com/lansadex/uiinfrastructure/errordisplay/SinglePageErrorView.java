// Stand-in for the platform's single page error view, which is not part of this source.
package com.lansadex.uiinfrastructure.errordisplay;

import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlelements.HTMLDiv;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * The body of the error page: the error's message.
 */
public class SinglePageErrorView implements IView
{
    public static final String STR_MVC_CLASS_NAME = "SinglePageErrorView";

    private SinglePageErrorModel m_model = null;
    private AActivitySpace m_asOwner = null;

    public Object Create()
    {
        return new SinglePageErrorView();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public void Init(IModelRO model, AActivitySpace parent)
    {
        m_model = (SinglePageErrorModel) model;
        m_asOwner = parent;
    }

    public HTMLElement Display()
    {
        HTMLDiv div = new HTMLDiv();
        div.SetStyleClass("uiError uiErrorSERIOUS");
        div.SetID("singlePageError");
        String strMessage = m_model.GetErrorMessage();
        div.AddInnerHTMLString(XPHttpUtility.HtmlEncode(null == strMessage ? m_asOwner.GetString(51, "ptmsgs_portalcommonmsgs") : strMessage));
        return div;
    }

    public HTMLScript DisplayJavascript()
    {
        return null;
    }
}
