// Stand-in for the platform's TipsView, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.tips;

import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlelements.HTMLDiv;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * Shows the tip of the TipsModel ("TipsView"): its title, the tip and the secondary tip.
 */
public class TipsView implements IView
{
    /**
     * Init casts the given model to TipsModel, and Display reads it: with no model, tips disabled
     * or no tip it answers an empty collection, else a "tips" div with the HTML-encoded bold
     * title, the tip and any secondary tip after a line break.
     */
    private TipsModel m_model;

    public Object Create()
    {
        return new TipsView();
    }

    public String GetName()
    {
        return "TipsView";
    }

    public void Init(IModelRO model, AActivitySpace parent)
    {
        m_model = (TipsModel) model;
    }

    public HTMLElement Display()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        if (null == m_model || m_model.GetTipsDisabled() || null == m_model.GetTip())
        {
            return result;
        }
        HTMLDiv div = new HTMLDiv();
        div.SetStyleClass("tips");
        if (null != m_model.GetTipTitle())
        {
            div.AddInnerHTMLString("<b>" + XPHttpUtility.HtmlEncode(m_model.GetTipTitle()) + "</b><br>");
        }
        div.AddInnerHTMLElement(m_model.GetTip());
        if (null != m_model.GetSecondaryTip())
        {
            div.AddInnerHTMLString("<br>");
            div.AddInnerHTMLElement(m_model.GetSecondaryTip());
        }
        result.AddInnerHTMLElement(div);
        return result;
    }

    public HTMLScript DisplayJavascript()
    {
        return null;
    }
}
