// Stand-in for the platform's tree repost control ("TreeRepost"), which is not part of this source: only what the portal pages use.
package com.lansadex.uiinfrastructure.tree;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.form.ClosePopUpDP;
import com.lansadex.uiinfrastructure.statichelpers.JSHelper;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * "TreeRepost": the tree page posts here. The checked nodes become the selection; a folder's
 * button opens or closes it; OK writes the tree's space ID into the opener's input ("Input" of
 * form "Form"), calls the opener's "Submit" function (which posts the opener, whose model then
 * reads this space's "TreeModel"; with "SubmitMd" 2 the function gets the selected items) and
 * closes the pop-up; Cancel closes it.
 */
public class TreeRepostControl implements IControl
{
    public static final String STR_MVC_CLASS_NAME = "TreeRepost";

    protected IModel m_asModel;
    protected AActivitySpace m_asOwner;

    public Object Create()
    {
        return new TreeRepostControl();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public void Init(IModel model, AActivitySpace parent)
    {
        m_asModel = model;
        m_asOwner = parent;
    }

    public Redirect CheckActionSecurityAndExecute(XPHashtable htArguments)
    {
        ATreeModel model = (ATreeModel) m_asModel;
        model.SaveSelection(htArguments);
        IXPEnumerator keys = htArguments.GetKeys();
        while (keys.MoveNext())
        {
            String strKey = String.valueOf(keys.GetCurrent());
            if (strKey.startsWith("in_su_TreeExpand_") || strKey.startsWith("in_su_TreeCollapse_"))
            {
                Expand(model, strKey.startsWith("in_su_TreeExpand_"), Integer.parseInt(strKey.substring(strKey.lastIndexOf('_') + 1)));
            }
        }
        boolean bOK = null != htArguments.GetElement("in_su_TreeOK");
        if (bOK || null != htArguments.GetElement("in_su_TreeCancel"))
        {
            ClosePopUpDP page = (ClosePopUpDP) m_asOwner.GetPage(ClosePopUpDP.STR_MVC_CLASS_NAME);
            page.SetScript(bOK ? GetReturnScript(model) : null);
            page.SetToClose(true);
            m_asOwner.SetCurrentPage(page);
        }
        return null;
    }

    /** Opens a folder (loading its children the first time) or closes it. */
    private static void Expand(ATreeModel model, boolean bExpand, int nNodeID)
    {
        TreeLeafNode node = (null == model.GetRoot()) ? null : model.GetRoot().GetNode(nNodeID);
        if (!(node instanceof TreeCompositeNode))
        {
            return;
        }
        TreeCompositeNode folder = (TreeCompositeNode) node;
        if (bExpand && !folder.m_bChildrenLoaded && folder.m_listChildren.isEmpty())
        {
            model.ExpandNode(true, nNodeID);
        }
        folder.m_bExpanded = bExpand;
    }

    private HTMLScript GetReturnScript(ATreeModel model)
    {
        StringBuilder sb = new StringBuilder("var w = window.opener;\nif (w && !w.closed) {\n");
        if (null != model.GetInput())
        {
            sb.append("  var f = w.document.forms['").append(JSHelper.escapeJS(model.GetForm())).append("'];\n")
                .append("  if (f && f.elements['").append(JSHelper.escapeJS(model.GetInput())).append("']) f.elements['").append(JSHelper.escapeJS(model.GetInput()))
                .append("'].value = '").append(JSHelper.escapeJS(m_asOwner.GetSpaceID())).append("';\n");
        }
        if (null != model.GetSubmit() && 0 != model.GetSubmitMode())
        {
            // submit mode 2 hands the function the selected items, {ClassID, ObjectID, Name} each
            StringBuilder sbItems = new StringBuilder();
            for (int i = 0; 2 == model.GetSubmitMode() && i < model.GetSelectedItems().GetSize(); i++)
            {
                TreeLeafNode node = (TreeLeafNode) model.GetSelectedItems().GetElement(i);
                sbItems.append(0 == i ? "" : ", ").append("{ClassID: ").append(node.m_nClassID).append(", ObjectID: ").append(node.m_nObjectID)
                    .append(", Name: '").append(JSHelper.escapeJS(node.GetName())).append("'").append(GetItemFields(node)).append("}");
            }
            sb.append("  if (typeof w['").append(JSHelper.escapeJS(model.GetSubmit())).append("'] == 'function') w['").append(JSHelper.escapeJS(model.GetSubmit())).append("'](")
                .append(2 == model.GetSubmitMode() ? "[" + sbItems + "]" : "").append(");\n");
        }
        sb.append("}\n");
        HTMLScript script = new HTMLScript("text/javascript");
        script.AddInnerHTMLString(sb.toString());
        return script;
    }

    /** More fields of a selected item handed to the opener (", Name: value"); none here. */
    protected String GetItemFields(TreeLeafNode node)
    {
        return "";
    }
}
