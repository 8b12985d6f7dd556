// Stand-in for the platform's TemplateListModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.expandablelist.template;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.portaluiinfrastructure.tree.template.IInheritTemplateModelRO;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.expandablelist.ExpListModel;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * The template an object is made from: at most one row {template ID, name, Boolean inherit}. A
 * new template is picked in the template tree (sub-space GetUniqueString("TemplateTree")).
 */
public abstract class TemplateListModel extends ExpListModel
{
    public static final int EXPLIST_COL_TEMPLATEID = 0;
    public static final int EXPLIST_COL_NAME = 1;
    public static final int EXPLIST_COL_INHERIT = 2;

    protected int m_nTemplateClassID;

    /** Shows the template (none when the ID is 0) of the given class. */
    public void InitializeTemplateList(IPTSession session, int nTemplateClassID, int nTemplateID, boolean bInherit, String strSectionTitle, PTImageType imgIcon, int nListKey)
    {
        m_nTemplateClassID = nTemplateClassID;
        Object[][] arrExpListColInfo = { { Integer.valueOf(EXPLIST_COL_NAME), "", "100%", "1", Boolean.FALSE } };
        InitializeExpandableList(strSectionTitle, arrExpListColInfo, imgIcon, m_sAddLabel, nListKey);
        DisableCheckBoxes();
        if (0 != nTemplateID)
        {
            PTObjectManagerQueryWrapper query = new PTObjectManagerQueryWrapper(session.GetObjectManagers(nTemplateClassID));
            query.QuerySingleObject(nTemplateID);
            String strName = (1 == query.GetCount()) ? XPConvert.ToString(query.GetFields(0, 16)) : "";
            m_saData.AddRow(new Object[] { Integer.valueOf(nTemplateID), strName, Boolean.valueOf(bInherit) });
        }
    }

    public void InitializeSortedArray(PTGrowableSortedArrayWrapper saData)
    {
        saData.Initialize(new int[] { 0, 1, 2 }, null, new int[][] { { EXPLIST_COL_NAME, 1 } }, true, 1);
    }

    public void SetAddLabel(String strLabel)
    {
        m_sAddLabel = strLabel;
    }

    /** The template picked in the tree replaces the row. */
    public void AddRowsOnRepost(XPHashtable htFormData)
    {
        String strKey = GetUniqueString("TemplateTree");
        if (m_bIsReadOnly || !m_asOwner.GetSubSpaceExists(strKey))
        {
            return;
        }
        AActivitySpace asTree = (AActivitySpace) (Object) m_asOwner.GetSubSpace(strKey);
        XPArrayList selected = ((ITreeModelRO) asTree.GetModel("TreeModel")).GetSelectedItems();
        if (0 == selected.GetSize())
        {
            return;
        }
        TreeLeafNode node = (TreeLeafNode) selected.GetElement(0);
        Object inherit = asTree.GetModel("InheritTemplate");
        boolean bInherit = !(inherit instanceof IInheritTemplateModelRO) || ((IInheritTemplateModelRO) inherit).IsTemplateInherited();
        m_saData.ClearArray();
        m_saData.AddRow(new Object[] { Integer.valueOf(node.m_nObjectID), node.GetName(), Boolean.valueOf(bInherit) });
    }
}
