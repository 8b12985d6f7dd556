// Stand-in for the platform's TemplateTreeAS, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.tree.template;

import com.lansadex.portaluiinfrastructure.tree.TreeAS;

/**
 * The tree that picks a page template ("TemplateTree"); its "InheritTemplate" model tells whether the
 * new page keeps following the template: its tree bar shows the check box, and its repost hands the
 * choice to the opener with the template.
 */
public class TemplateTreeAS extends TreeAS
{
    public static final String STR_MVC_CLASS_NAME = "TemplateTree";

    public Object Create()
    {
        return new TemplateTreeAS();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public void Init()
    {
        super.Init();
        RegisterModel(InheritTemplateModel.STR_MVC_CLASS_NAME, "InheritTemplate");
        RegisterView(TemplateTreeBarView.STR_MVC_CLASS_NAME, "TreeBar", GetModel("TreeModel"));
        RegisterControl(TemplateTreeRepostControl.STR_MVC_CLASS_NAME, "TreeRepost", GetModel("TreeModel"));
    }
}
