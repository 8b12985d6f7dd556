// Stand-in for the platform's tree bar view ("TreeBar"), which is not part of this source: only what the portal pages use.
package com.lansadex.uiinfrastructure.tree;

import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * "TreeBar": the tree's title and sub-title (from the opener's link) with the OK button
 * (in_su_TreeOK, hands the selection to the opener) and the Cancel button (in_su_TreeCancel).
 */
public class TreeBarView implements IView
{
    public static final String STR_MVC_CLASS_NAME = "TreeBar";

    protected ATreeModel m_model;
    protected AActivitySpace m_asOwner;

    public Object Create()
    {
        return new TreeBarView();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public void Init(IModelRO model, AActivitySpace parent)
    {
        m_model = (ATreeModel) model;
        m_asOwner = parent;
    }

    public HTMLElement Display()
    {
        StringBuilder sb = new StringBuilder("<div class=\"treeBar\">");
        if (null != m_model.GetTitle())
        {
            sb.append("<h1 class=\"treeTitle\">").append(XPHttpUtility.HtmlEncode(m_model.GetTitle())).append("</h1>");
        }
        if (null != m_model.GetSubTitle())
        {
            sb.append("<div class=\"treeSubTitle\">").append(XPHttpUtility.HtmlEncode(m_model.GetSubTitle())).append("</div>");
        }
        sb.append("<input type=\"submit\" name=\"in_su_TreeOK\" value=\"").append(m_asOwner.GetString(40, "ptmsgs_infrastructure"))
            .append("\"> <input type=\"submit\" name=\"in_su_TreeCancel\" value=\"").append(m_asOwner.GetString(39, "ptmsgs_infrastructure"))
            .append("\">").append(DisplayMore()).append("</div>\n");
        HTMLElementCollection result = new HTMLElementCollection();
        result.AddInnerHTMLString(sb.toString());
        return result;
    }

    /** More HTML under the buttons; none here. */
    protected String DisplayMore()
    {
        return "";
    }

    public HTMLScript DisplayJavascript()
    {
        return null;
    }
}
