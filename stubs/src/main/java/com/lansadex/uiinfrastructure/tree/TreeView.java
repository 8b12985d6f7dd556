// Stand-in for the platform's tree view ("Tree"), which is not part of this source: only what the portal pages use.
package com.lansadex.uiinfrastructure.tree;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * "Tree": the nodes of the tree model, one line each, indented by depth. A folder has a button
 * that opens or closes it (in_su_TreeExpand_ID / in_su_TreeCollapse_ID, ID the node's); a node the
 * user may pick has a check box (a radio button for single selection) "in_cb_TreeNode" with the
 * node's key "classID,objectID", and the hidden "in_hi_TreeShown" names the nodes shown.
 */
public class TreeView implements IView
{
    public static final String STR_MVC_CLASS_NAME = "Tree";

    protected ATreeModel m_model;
    protected AActivitySpace m_asOwner;

    public Object Create()
    {
        return new TreeView();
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
        HTMLElementCollection result = new HTMLElementCollection();
        TreeCompositeNode root = m_model.GetRoot();
        if (null == root)
        {
            return result;
        }
        StringBuilder sb = new StringBuilder("<div class=\"treeNodes\">\n");
        if (m_model.GetShowRoot())
        {
            AddNode(sb, root, 0);
        }
        else
        {
            for (TreeLeafNode child : root.m_listChildren)
            {
                AddNode(sb, child, 0);
            }
        }
        sb.append("</div>\n");
        result.AddInnerHTMLString(sb.toString());
        return result;
    }

    private void AddNode(StringBuilder sb, TreeLeafNode node, int nDepth)
    {
        boolean bFolder = node instanceof TreeCompositeNode;
        boolean bExpanded = bFolder && ((TreeCompositeNode) node).m_bExpanded;
        sb.append("<div class=\"treeNode\" style=\"padding-left:").append(nDepth * 18).append("px\">");
        if (bFolder)
        {
            sb.append("<input type=\"submit\" name=\"in_su_Tree").append(bExpanded ? "Collapse_" : "Expand_").append(node.m_nTreeNodeID)
                .append("\" value=\"").append(bExpanded ? "-" : "+").append("\"> ");
        }
        if (m_model.IsSelectable(node))
        {
            String strKey = m_model.GetKeyFromNode(node);
            sb.append("<input type=\"hidden\" name=\"in_hi_TreeShown\" value=\"").append(strKey).append("\">");
            sb.append("<input type=\"").append(m_model.GetMultiSelect() ? "checkbox" : "radio").append("\" name=\"in_cb_TreeNode\" value=\"")
                .append(strKey).append('"').append(node.m_bSelected ? " checked" : "").append("> ");
        }
        if (null != node.m_Image)
        {
            sb.append(node.m_Image.GetDisplayString()).append(' ');
        }
        sb.append("<span class=\"treeNodeName\">").append(node.GetEncodedName()).append("</span></div>\n");
        if (bExpanded)
        {
            for (TreeLeafNode child : ((TreeCompositeNode) node).m_listChildren)
            {
                AddNode(sb, child, nDepth + 1);
            }
        }
    }

    public HTMLScript DisplayJavascript()
    {
        return null;
    }
}
