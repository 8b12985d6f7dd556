// Stand-in for the platform's TreeLeafNode, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.tree;

import com.lansadex.xpshared.htmlelements.HTMLImg;

/**
 * A tree item: the object it stands for, its name and image, and its state.
 */
public class TreeLeafNode
{
    public final int m_nUniqueID;
    public int m_nObjectID;
    public int m_nClassID;
    public String m_strName;
    public String m_strLocation;
    public HTMLImg m_Image;
    public boolean m_bSelected;
    public boolean m_bMultiplyInstanced;

    public final int m_nTreeNodeID;
    public String m_strDescription;
    public boolean m_bBrowsableOnly;

    public TreeLeafNode(int nUniqueID)
    {
        m_nUniqueID = nUniqueID;
        m_nTreeNodeID = nUniqueID;
    }

    public void SetName(String strName)
    {
        m_strName = strName;
    }

    public void SetDescription(String strDescription)
    {
        m_strDescription = strDescription;
    }

    public String GetEncodedName()
    {
        return com.lansadex.openfoundation.web.XPHttpUtility.HtmlEncode(null == m_strName ? "" : m_strName);
    }

    public String GetName()
    {
        return m_strName;
    }
}
