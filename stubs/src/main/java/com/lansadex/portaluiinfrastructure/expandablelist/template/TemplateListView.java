// Stand-in for the platform's TemplateListView, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.expandablelist.template;

import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.expandablelist.ExpListModel;
import com.lansadex.uiinfrastructure.expandablelist.ExpListView;
import com.lansadex.uiinfrastructure.tree.TreeConstants;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;

/**
 * The template an object is made from (the name of the one row). Its add action opens the tree of
 * the templates' class in the sub-space GetUniqueString("TemplateTree"); the tree calls back the
 * function GetUniqueString("OnReturnFromTree") written beside the link with the items picked, which,
 * when one was picked, posts the list's add action, which takes the picked template. That post skips
 * the form's validation functions, as a post of theirs does: they may ask for the template it brings.
 */
public class TemplateListView extends ExpListView
{
    public static final String STR_MVC_CLASS_NAME = "TemplateList";

    public Object Create()
    {
        return new TemplateListView();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    protected HTMLTableCell GetHTMLForAddAction()
    {
        TemplateListModel model = (TemplateListModel) m_model;
        ASURL tree = new ASURL(m_asOwner);
        tree.SetLinkCreateNewSpace("Tree", m_asOwner);
        tree.SetSubSpaceKey(model.GetUniqueString("TemplateTree"));
        tree.SetControl("StartTree");
        tree.AddControlArgument("RootID", "1");
        tree.AddControlArgument("Multi", "false");
        tree.AddControlArgument("SelectMd", "2");
        tree.AddControlArgument("SubmitMd", "2");
        tree.AddControlArgument("Form", "mainform");
        tree.AddControlArgument("Submit", model.GetUniqueString("OnReturnFromTree"));
        tree.AddControlArgument("Class", String.valueOf(model.m_nTemplateClassID));
        HTMLTableCell cell = GetActionCell(model.GetAddIcon(), model.GetAddLabel(), "window.open('" + tree.GetURLAsString() + "', '_blank3', '"
            + TreeConstants.GetJavascriptTreeWindowAttributes() + "'); return false;");
        HTMLScript script = new HTMLScript("text/javascript");
        script.AddInnerHTMLString("function " + model.GetUniqueString("OnReturnFromTree") + "(arItems)\n{\n  if (arItems && 0 < arItems.length)\n  {\n"
            + "    document.mainform.bValidating = true;\n    postToSelf('" + model.GetUniqueInt(ExpListModel.ACTION_ADD) + "');\n  }\n}\n");
        cell.AddInnerHTMLElement(script);
        return cell;
    }
}
