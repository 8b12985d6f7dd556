// Stand-in for the platform's template tree repost control, which is not part of this source: only what the portal pages use.
package com.lansadex.portaluiinfrastructure.tree.template;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;
import com.lansadex.uiinfrastructure.tree.TreeRepostControl;

/**
 * "TemplateTreeRepost": the tree's repost that also keeps the inherit check box, and hands the
 * opener each chosen template with its Inherit flag.
 */
public class TemplateTreeRepostControl extends TreeRepostControl
{
    public static final String STR_MVC_CLASS_NAME = "TemplateTreeRepost";

    public Object Create()
    {
        return new TemplateTreeRepostControl();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public Redirect CheckActionSecurityAndExecute(XPHashtable htArguments)
    {
        if (null != htArguments.GetElement("in_hi_InheritTemplateShown"))
        {
            GetInherit().SaveInherit(htArguments);
        }
        return super.CheckActionSecurityAndExecute(htArguments);
    }

    protected String GetItemFields(TreeLeafNode node)
    {
        return ", Inherit: " + GetInherit().IsTemplateInherited();
    }

    private InheritTemplateModel GetInherit()
    {
        return (InheritTemplateModel) m_asOwner.GetModel(InheritTemplateModel.STR_MVC_CLASS_NAME);
    }
}
