// Stand-in for the platform's template tree bar, which is not part of this source: only what the portal pages use.
package com.lansadex.portaluiinfrastructure.tree.template;

import com.lansadex.uiinfrastructure.tree.TreeBarView;

/**
 * "TemplateTreeBar": the tree bar with the check box "in_cb_InheritTemplate" (whether the new
 * page keeps following the template).
 */
public class TemplateTreeBarView extends TreeBarView
{
    public static final String STR_MVC_CLASS_NAME = "TemplateTreeBar";

    public Object Create()
    {
        return new TemplateTreeBarView();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    protected String DisplayMore()
    {
        IInheritTemplateModelRO inherit = (IInheritTemplateModelRO) m_asOwner.GetModel(InheritTemplateModel.STR_MVC_CLASS_NAME);
        return "<div><input type=\"hidden\" name=\"in_hi_InheritTemplateShown\" value=\"1\"><input type=\"checkbox\" name=\"" + InheritTemplateModel.CHECKBOX_NAME
            + "\" value=\"1\"" + (inherit.IsTemplateInherited() ? " checked" : "") + "> " + m_asOwner.GetString(41, "ptmsgs_infrastructure") + "</div>";
    }
}
