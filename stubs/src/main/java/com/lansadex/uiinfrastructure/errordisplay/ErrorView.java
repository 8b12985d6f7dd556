// Stand-in for the platform's ErrorView, which is not part of this source.
package com.lansadex.uiinfrastructure.errordisplay;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlelements.HTMLDiv;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * Shows the pending errors of the ErrorModel, one block each, and then clears them.
 */
public class ErrorView implements IView
{
    public static final String STR_MVC_CLASS_NAME = "ErrorView";

    private ErrorModel m_model = null;

    public Object Create()
    {
        return new ErrorView();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public void Init(IModelRO model, AActivitySpace parent)
    {
        m_model = (ErrorModel) model;
    }

    public HTMLElement Display()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        IXPEnumerator errors = m_model.GetErrors();
        while (errors.MoveNext())
            result.AddInnerHTMLElement(DisplayError((UIError) errors.GetCurrent()));
        m_model.ClearErrors();
        return result;
    }

    public HTMLScript DisplayJavascript()
    {
        return null;
    }

    // One error: its title, then its markup or its encoded message.
    public static HTMLElement DisplayError(UIError error)
    {
        HTMLDiv div = new HTMLDiv();
        div.SetStyleClass("uiError uiError" + error.GetLevel().name());
        if (null != error.GetTitle())
            div.AddInnerHTMLString("<b>" + XPHttpUtility.HtmlEncode(error.GetTitle()) + "</b> ");
        if (null != error.GetHTMLMessage())
            div.AddInnerHTMLString(error.GetHTMLMessage());
        else if (null != error.GetMessage())
            div.AddInnerHTMLString(XPHttpUtility.HtmlEncode(error.GetMessage()));
        return div;
    }
}
