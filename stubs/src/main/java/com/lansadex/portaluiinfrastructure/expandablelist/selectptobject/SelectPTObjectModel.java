// Stand-in for the platform's SelectPTObjectModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.expandablelist.selectptobject;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.expandablelist.ExpListModel;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * An expandable list of portal objects picked from a tree. A row is
 * {row index, class ID, object ID, name, ...}; rows come from the defaults and from the tree's
 * selection, read-only and hidden objects are given as {class ID, object ID} pairs.
 */
public class SelectPTObjectModel extends ExpListModel implements ISelectPTObjectModelRO
{
    public static final int COL_INDEX = 0;
    public static final int COL_CLASSID = 1;
    public static final int COL_OBJECTID = 2;
    public static final int COL_NAME = 3;

    protected int[] m_arrObjectClassIDs = new int[0];
    protected Object[][] m_arrCreateNewInfo = new Object[0][];
    protected int m_treeLeafType = 0;
    protected boolean m_bTreeMultiSelect = true;
    protected int[][] m_arrReadOnlyObjects = new int[0][];
    protected int[][] m_arrHiddenObjects = new int[0][];
    protected PTImageType m_imgDefaultRowIcon;
    protected int m_nCommunityMode = 0;
    protected int m_nCommunityFolderID = 0;
    protected int m_nTreeFilterClassID = -1;
    protected int m_nTreeFilterProperty = -1;
    protected int[] m_arrTreeFilterValues;

    public Object Create()
    {
        return new SelectPTObjectModel();
    }

    public String GetName()
    {
        return "SelectPTObject";
    }

    /** Sets up the list: one name column headed by the sub-title, the classes the tree offers. */
    public void InitializeSelectPTObject(String strSectionTitle, String strSectionSubTitle, PTImageType imgAddIcon, String strAddLabel, int[] arrObjectClassIDs, int nListKey)
    {
        Object[][] arrExpListColInfo = new Object[1][5];
        arrExpListColInfo[0][0] = Integer.valueOf(COL_NAME);
        arrExpListColInfo[0][1] = strSectionSubTitle;
        arrExpListColInfo[0][2] = "100%";
        arrExpListColInfo[0][3] = "2";
        arrExpListColInfo[0][4] = Boolean.TRUE;
        m_arrObjectClassIDs = (null == arrObjectClassIDs) ? new int[0] : arrObjectClassIDs;
        InitializeExpandableList(strSectionTitle, arrExpListColInfo, imgAddIcon, strAddLabel, nListKey);
    }

    /** Replaces the rows with the given ones ({index, class ID, object ID, name...}). */
    public void SetDefaultObjects(Object[][] arrRows)
    {
        m_saData.ClearArray();
        if (null != arrRows)
        {
            for (Object[] row : arrRows)
            {
                m_saData.AddRow(row);
            }
        }
    }

    public void SetDefaultRowIcon(PTImageType img)
    {
        m_imgDefaultRowIcon = img;
    }

    public PTImageType GetDefaultRowIcon()
    {
        return m_imgDefaultRowIcon;
    }

    public void SetReadOnlyObjects(int[][] arrObjects)
    {
        m_arrReadOnlyObjects = (null == arrObjects) ? new int[0][] : arrObjects;
    }

    public void SetEnableCreateNew(Object[][] arrCreateNewInfo)
    {
        m_arrCreateNewInfo = (null == arrCreateNewInfo) ? new Object[0][] : arrCreateNewInfo;
    }

    /** One entry per class that can be created from the list: {class ID, editor space name, label...}. */
    public Object[][] GetCreateNewInfo()
    {
        return m_arrCreateNewInfo;
    }

    public void SetTreeLeafType(int nLeafType)
    {
        m_treeLeafType = nLeafType;
    }

    public void SetTreeMultiSelect(boolean bMultiSelect)
    {
        m_bTreeMultiSelect = bMultiSelect;
    }

    /** The tree shows objects of the class only where the property has one of the values. */
    public void SetTreeQueryFilter(int nClassID, int nPropertyID, int[] arrValues)
    {
        m_nTreeFilterClassID = nClassID;
        m_nTreeFilterProperty = nPropertyID;
        m_arrTreeFilterValues = arrValues;
    }

    public void SetCommunityMode(int nMode)
    {
        m_nCommunityMode = nMode;
    }

    public void SetCommunityFolderID(int nFolderID)
    {
        m_nCommunityFolderID = nFolderID;
    }

    public boolean IsReadOnlyObject(int nClassID, int nObjectID)
    {
        for (int[] pair : m_arrReadOnlyObjects)
        {
            if (pair[0] == nClassID && pair[1] == nObjectID)
            {
                return true;
            }
        }
        return false;
    }

    public IPTGrowableSortedArrayWrapperRO GetReadOnlyItems()
    {
        return m_saData;
    }

    /** The names of the rows, one per line. */
    public HTMLElement GetSelectedNamesAsHTML()
    {
        HTMLElementCollection names = new HTMLElementCollection();
        for (int i = 0; i < m_saData.GetCount(); i++)
        {
            if (i > 0)
            {
                names.AddInnerHTMLString("<br>");
            }
            names.AddInnerHTMLEncodedString(XPConvert.ToString(m_saData.GetItem(i, COL_NAME)));
        }
        return names;
    }
}
