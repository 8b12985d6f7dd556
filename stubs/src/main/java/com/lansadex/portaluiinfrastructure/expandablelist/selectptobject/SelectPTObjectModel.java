// Stand-in for the platform's SelectPTObjectModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.expandablelist.selectptobject;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.ClassTypeDescManager;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.expandablelist.ExpListModel;
import com.lansadex.uiinfrastructure.statichelpers.HTTPHelpers;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * An expandable list of portal objects picked from the object tree ("Tree" space, opened as the
 * sub-space GetUniqueString("SelectPTObjectTree")). A row is {row index, class ID, object ID,
 * name}. When the tree returns, the page posts GetUniqueInt(30) (the list's add action) and
 * AddRowsOnRepost rebuilds the rows from the tree's selection. Objects are given to the tree as
 * "classID,objectID,classID,objectID..." (selected, hidden).
 */
public class SelectPTObjectModel extends ExpListModel implements ISelectPTObjectModelRO
{
    public static final String STR_MVC_CLASS_NAME = "SelectPTObject";
    public static final String SUBSPACE_NAME_SELECTTREE = "SelectPTObjectTree";

    public static final int EXPLIST_COL_INDEX = 0;
    public static final int EXPLIST_COL_CLASSID = 1;
    public static final int EXPLIST_COL_OBJECTID = 2;
    public static final int EXPLIST_COL_NAME = 3;
    public static final int EXPLIST_COL_MAX = 4;

    protected int[] m_arrObjectClassIDs = new int[0];
    protected Object[][] m_arrCreateNewInfo = null;
    protected int m_treeLeafType = 0;
    protected boolean m_bTreeMultiSelect = true;
    protected int[][] m_arrReadOnlyObjects = new int[0][];
    protected int[][] m_arrHiddenObjects = new int[0][];
    protected PTImageType m_imgDefaultRowIcon;
    protected XPHashtable m_htRowIcons = new XPHashtable();
    protected int m_nAccessLevel = 1;
    protected int m_nCommunityFolderID = 0;
    protected String m_sTreeTitle = null;
    protected String m_sTreeSubTitle = null;
    protected String m_sDisplayObjects = null;
    protected String m_sTreeQueryFilter = "";
    protected String m_sTreeSpaceID = "";
    protected boolean m_bNoRowIcons = false;

    public Object Create()
    {
        return new SelectPTObjectModel();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /** Sets up the list: one name column headed by the sub-title, the classes the tree offers. */
    public void InitializeSelectPTObject(String strSectionTitle, String strSectionSubTitle, PTImageType imgAddIcon, String strAddLabel, int[] arrObjectClassIDs, int nListKey)
    {
        m_arrObjectClassIDs = (null == arrObjectClassIDs) ? new int[0] : arrObjectClassIDs;
        InitializeExpandableList(strSectionTitle, GetNameColumnInfo(strSectionSubTitle), imgAddIcon, strAddLabel, nListKey);
    }

    /** The same list shown only: no add, delete or move actions. */
    public void InitializeReadOnlySelectPTObject(String strSectionTitle, String strSectionSubTitle, int[] arrObjectClassIDs, int nListKey)
    {
        m_arrObjectClassIDs = (null == arrObjectClassIDs) ? new int[0] : arrObjectClassIDs;
        InitializeReadOnlyExpandableList(strSectionTitle, GetNameColumnInfo(strSectionSubTitle), nListKey);
    }

    private Object[][] GetNameColumnInfo(String strSectionSubTitle)
    {
        Object[][] arrExpListColInfo = new Object[1][5];
        arrExpListColInfo[0][0] = Integer.valueOf(EXPLIST_COL_NAME);
        arrExpListColInfo[0][1] = strSectionSubTitle;
        arrExpListColInfo[0][2] = "100%";
        arrExpListColInfo[0][3] = "1";
        arrExpListColInfo[0][4] = Boolean.TRUE;
        return arrExpListColInfo;
    }

    /** Rows {index, class ID, object ID, name}, sorted on the name (on the index once rows can move). */
    public void InitializeSortedArray(PTGrowableSortedArrayWrapper saData)
    {
        int[] arrColumns = { EXPLIST_COL_INDEX, EXPLIST_COL_CLASSID, EXPLIST_COL_OBJECTID, EXPLIST_COL_NAME };
        int[][] arrSort = { { m_bEnableMoveRowActions ? EXPLIST_COL_INDEX : EXPLIST_COL_NAME, 1 } };
        saData.Initialize(arrColumns, null, arrSort, true, 50);
    }

    /** Moving rows only means something when the rows keep the order of their index. */
    public void SetEnableMoveRowActions(boolean bEnable)
    {
        super.SetEnableMoveRowActions(bEnable);
        if (bEnable && 0 != m_arrExpListColInfo.length)
        {
            m_arrExpListColInfo[0][3] = "2";
            m_saData.Sort(new int[][] { { EXPLIST_COL_INDEX, 1 } });
        }
    }

    /** Replaces the rows with the given ones ({index, class ID, object ID, name...}). */
    public void SetDefaultObjects(Object[][] arrRows)
    {
        m_saData.ClearArray();
        if (null != arrRows)
        {
            for (Object[] row : arrRows)
            {
                if (null == row[EXPLIST_COL_INDEX])
                {
                    row[EXPLIST_COL_INDEX] = Integer.valueOf(m_nNextIndex);
                }
                m_nNextIndex = Math.max(m_nNextIndex, XPConvert.ToInteger(row[EXPLIST_COL_INDEX]) + 1);
                m_saData.AddRow(row);
            }
        }
    }

    /** Rebuilds the rows from the objects selected in the tree, keeping rows that stay selected. */
    public void AddRowsOnRepost(XPHashtable htFormData)
    {
        if (m_bIsReadOnly)
        {
            return;
        }
        SaveTreeID(htFormData);
        String strKey = GetTreeSubSpaceKey();
        if (!m_asOwner.GetSubSpaceExists(strKey))
        {
            return;
        }
        AActivitySpace asTree = (AActivitySpace) (Object) m_asOwner.GetSubSpace(strKey);
        ITreeModelRO myTree = (ITreeModelRO) asTree.GetModel("TreeModel");
        if (null == myTree)
        {
            return;
        }
        XPArrayList mySelected = myTree.GetSelectedItems();
        Object[][] arrIndexMapping = CreateIndexMapping(m_saData);
        boolean[] arrKeep = new boolean[m_saData.GetCount()];
        XPArrayList newRows = new XPArrayList();
        for (int i = 0; i < mySelected.GetSize(); i++)
        {
            TreeLeafNode node = (TreeLeafNode) mySelected.GetElement(i);
            int nPosition = GetIndex(arrIndexMapping, node.m_nClassID, node.m_nObjectID);
            if (-1 != nPosition)
            {
                arrKeep[nPosition] = true;
            }
            else
            {
                newRows.Add(NewRow(node.m_nClassID, node.m_nObjectID, node.GetName()));
            }
        }
        // Rows no longer selected in the tree go (read-only ones stay); new selections are added.
        int[] arrRemove = new int[arrKeep.length];
        int n = 0;
        for (int i = 0; i < arrKeep.length; i++)
        {
            if (!arrKeep[i] && !IsObjectReadOnly(XPConvert.ToInteger(m_saData.GetItem(i, EXPLIST_COL_CLASSID)), XPConvert.ToInteger(m_saData.GetItem(i, EXPLIST_COL_OBJECTID))))
            {
                arrRemove[n++] = i;
            }
        }
        if (n > 0)
        {
            m_saData.RemoveRows(java.util.Arrays.copyOf(arrRemove, n));
        }
        for (int i = 0; i < newRows.GetSize(); i++)
        {
            m_saData.AddRow((Object[]) newRows.GetElement(i));
        }
    }

    /**
     * The class and object id of a row. A list of one class whose rows hold the object id in column 1 and
     * its name in column 2 (rules lists) gives that class and column 1.
     */
    private int[] ClassAndObject(int nRow)
    {
        if (!(m_saData.GetItem(nRow, EXPLIST_COL_OBJECTID) instanceof Number) && null != m_arrObjectClassIDs && 1 == m_arrObjectClassIDs.length)
        {
            return new int[] { m_arrObjectClassIDs[0], XPConvert.ToInteger(m_saData.GetItem(nRow, EXPLIST_COL_CLASSID)) };
        }
        return new int[] { XPConvert.ToInteger(m_saData.GetItem(nRow, EXPLIST_COL_CLASSID)), XPConvert.ToInteger(m_saData.GetItem(nRow, EXPLIST_COL_OBJECTID)) };
    }

    /** Read-only rows keep their place: the delete check boxes of the others remove rows. */
    public void DeleteRowsOnRepost(XPHashtable htFormData)
    {
        if (m_bIsReadOnly)
        {
            return;
        }
        int[] arrRows = GetArrayOfObjToDelete(htFormData);
        int n = 0;
        int[] arrDelete = new int[arrRows.length];
        for (int nRow : arrRows)
        {
            int[] pair = ClassAndObject(nRow);
            if (!IsObjectReadOnly(pair[0], pair[1]))
            {
                arrDelete[n++] = nRow;
            }
        }
        if (n > 0)
        {
            m_saData.RemoveRows(java.util.Arrays.copyOf(arrDelete, n));
        }
    }

    /** Keeps the tree's space ID, posted the first time the tree returns. */
    protected void SaveTreeID(XPHashtable htFormData)
    {
        if ("".equals(m_sTreeSpaceID) && null != htFormData)
        {
            String strValue = HTTPHelpers.GetArgument(htFormData, GetUniqueString("in_hi_TreeSpaceID"));
            if (null != strValue)
            {
                m_sTreeSpaceID = strValue;
            }
        }
    }

    /** The number of cells of a row added from the tree. */
    protected int GetRowLength()
    {
        return EXPLIST_COL_MAX;
    }

    /** A new row for the object, with the next row index. */
    private Object[] NewRow(int nClassID, int nObjectID, String strName)
    {
        Object[] row = new Object[GetRowLength()];
        row[EXPLIST_COL_INDEX] = Integer.valueOf(m_nNextIndex++);
        row[EXPLIST_COL_CLASSID] = Integer.valueOf(nClassID);
        row[EXPLIST_COL_OBJECTID] = Integer.valueOf(nObjectID);
        row[EXPLIST_COL_NAME] = strName;
        return row;
    }

    /** The key of the tree's sub-space. */
    public String GetTreeSubSpaceKey()
    {
        return GetUniqueString(SUBSPACE_NAME_SELECTTREE);
    }

    /** Forgets the tree, so the next add opens a new one. */
    public void ResetTreeID()
    {
        m_sTreeSpaceID = "";
    }

    public String GetTreeSpaceID()
    {
        return m_sTreeSpaceID;
    }

    /** The row that the page posted in "in_hi_RowIndex" (-1 when none). */
    protected int GetRowIndex(XPHashtable htFormData)
    {
        return HTTPHelpers.GetArgumentAsInt(htFormData, GetUniqueString("in_hi_RowIndex"), -1);
    }

    /** One entry per row: {row position, class ID, object ID}. */
    protected Object[][] CreateIndexMapping(PTGrowableSortedArrayWrapper saData)
    {
        Object[][] arrMapping = new Object[saData.GetCount()][3];
        for (int i = 0; i < saData.GetCount(); i++)
        {
            arrMapping[i][0] = Integer.valueOf(i);
            arrMapping[i][1] = saData.GetItem(i, EXPLIST_COL_CLASSID);
            arrMapping[i][2] = saData.GetItem(i, EXPLIST_COL_OBJECTID);
        }
        return arrMapping;
    }

    /** The row position of the object in the mapping, -1 when it is not there. */
    protected int GetIndex(Object[][] arrIndexMapping, int nClassID, int nObjectID)
    {
        for (Object[] entry : arrIndexMapping)
        {
            if (XPConvert.ToInteger(entry[1]) == nClassID && XPConvert.ToInteger(entry[2]) == nObjectID)
            {
                return XPConvert.ToInteger(entry[0]);
            }
        }
        return -1;
    }

    public boolean ContainsObject(int nClassID, int nObjectID)
    {
        return -1 != GetIndex(CreateIndexMapping(m_saData), nClassID, nObjectID);
    }

    public int GetListKey()
    {
        return m_nListKey;
    }

    public void SetDefaultRowIcon(PTImageType img)
    {
        m_imgDefaultRowIcon = img;
    }

    public PTImageType GetDefaultRowIcon()
    {
        return m_imgDefaultRowIcon;
    }

    public void SetRowIconByClassID(int nClassID, PTImageType img)
    {
        m_htRowIcons.PutElement(Integer.valueOf(nClassID), img);
    }

    /** Rows shown without icons. */
    public void SetNoRowIcons(boolean bNoRowIcons)
    {
        m_bNoRowIcons = bNoRowIcons;
    }

    /** The icon of the row's class, else the default icon; none when icons are off. */
    public PTImageType GetRowIcon(int nRowIndex)
    {
        if (m_bNoRowIcons)
        {
            return null;
        }
        Object img = m_htRowIcons.GetElement(Integer.valueOf(XPConvert.ToInteger(m_saData.GetItem(nRowIndex, EXPLIST_COL_CLASSID))));
        return (img instanceof PTImageType) ? (PTImageType) img : m_imgDefaultRowIcon;
    }

    public void SetReadOnlyObjects(int[][] arrObjects)
    {
        m_arrReadOnlyObjects = (null == arrObjects) ? new int[0][] : arrObjects;
    }

    /** Objects given as read-only; subclasses add their own rule. */
    public boolean IsObjectReadOnly(int nClassID, int nObjectID)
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

    public void SetHiddenObjects(int[][] arrObjects)
    {
        m_arrHiddenObjects = (null == arrObjects) ? new int[0][] : arrObjects;
    }

    public void ClearHiddenObjects()
    {
        m_arrHiddenObjects = new int[0][];
    }

    public String GetHiddenObjects()
    {
        return JoinPairs(m_arrHiddenObjects);
    }

    public void SetEnableCreateNew(Object[][] arrCreateNewInfo)
    {
        m_arrCreateNewInfo = arrCreateNewInfo;
    }

    /** One entry per class that can be created from the list: {class ID, editor space name, label, icon[, params]}. */
    public Object[][] GetCreateNewInfo()
    {
        return m_arrCreateNewInfo;
    }

    /** Opens the class's editor in create mode as a sub-space of this one. */
    public ASURL GetCreateNewURL(int nClassID, String strEditorASName)
    {
        ASURL myURL = new ASURL(m_asOwner);
        myURL.SetLinkCreateNewSpace(strEditorASName, m_asOwner);
        // the parent finds the finished editor under its name
        myURL.SetSubSpaceKey(strEditorASName);
        myURL.SetControl("EditorStart");
        myURL.AddControlArgument("editorType", XPConvert.ToString(1));
        myURL.AddControlArgument("clsID", XPConvert.ToString(nClassID));
        myURL.AddControlArgument("mode", XPConvert.ToString(0));
        // the entry's own arguments ({name, value} pairs, e.g. the folder to create in)
        for (Object[] info : (null == m_arrCreateNewInfo) ? new Object[0][] : m_arrCreateNewInfo)
        {
            if (info.length > 4 && info[4] instanceof String[][] && XPConvert.ToInteger(info[0]) == nClassID && strEditorASName.equals(info[1]))
            {
                for (String[] arg : (String[][]) info[4])
                {
                    myURL.AddControlArgument(arg[0], arg[1]);
                }
            }
        }
        return myURL;
    }

    /** An object made in a create-new sub-editor joins the list. */
    public void DoTaskOnComeBackFromSubEditor()
    {
        for (Object[] info : (null == m_arrCreateNewInfo) ? new Object[0][] : m_arrCreateNewInfo)
        {
            if (!m_asOwner.GetSubSpaceExists((String) info[1]))
            {
                continue;
            }
            AActivitySpace asEditor = (AActivitySpace) (Object) m_asOwner.GetSubSpace((String) info[1]);
            Object model = asEditor.GetModel(((com.lansadex.uiinfrastructure.editor.EditorAS) asEditor).m_strModelName);
            if (model instanceof com.lansadex.portaluiinfrastructure.editor.ObjEditorModel)
            {
                com.lansadex.portaluiinfrastructure.editor.ObjEditorModel editor = (com.lansadex.portaluiinfrastructure.editor.ObjEditorModel) model;
                int nClassID = XPConvert.ToInteger(info[0]);
                if (0 < editor.GetObjectID() && !ContainsObject(nClassID, editor.GetObjectID()))
                {
                    m_saData.AddRow(NewRow(nClassID, editor.GetObjectID(), editor.GetObjectName()));
                }
            }
        }
    }

    /** Opens the object's editor in edit mode as a sub-space of this one. */
    public ASURL GetEditObjectURL(int nClassID, int nObjectID)
    {
        ASURL myURL = new ASURL(m_asOwner);
        String strKey = GetName() + nClassID + "_" + nObjectID;
        if (m_asOwner.GetSubSpaceExists(strKey))
        {
            myURL.SetLinkGetCachedSpace((AActivitySpace) (Object) m_asOwner.GetSubSpace(strKey));
        }
        else
        {
            myURL.SetLinkCreateNewSpace(ClassTypeDescManager.GetInstance().GetActivitySpaceNameForClass(nClassID, 1), m_asOwner);
            myURL.SetSubSpaceKey(strKey);
            myURL.SetControl("EditorStart");
            myURL.AddControlArgument("editorType", XPConvert.ToString(2));
            myURL.AddControlArgument("clsID", XPConvert.ToString(nClassID));
            myURL.AddControlArgument("objID", XPConvert.ToString(nObjectID));
            myURL.AddControlArgument("mode", XPConvert.ToString(1));
        }
        return myURL;
    }

    public void SetTreeLeafType(int nLeafType)
    {
        m_treeLeafType = nLeafType;
    }

    public int GetTreeLeafType()
    {
        return m_treeLeafType;
    }

    public void SetTreeMultiSelect(boolean bMultiSelect)
    {
        m_bTreeMultiSelect = bMultiSelect;
    }

    public String GetTreeMultiSelect()
    {
        return XPConvert.ToString(m_bTreeMultiSelect);
    }

    public void SetTreeTitle(String strTitle)
    {
        m_sTreeTitle = strTitle;
    }

    public String GetTreeTitle()
    {
        return m_sTreeTitle;
    }

    public void SetTreeSubTitle(String strSubTitle)
    {
        m_sTreeSubTitle = strSubTitle;
    }

    public String GetTreeSubTitle()
    {
        return m_sTreeSubTitle;
    }

    /** The objects the tree shows (as the tree takes them). */
    public void SetDisplayObjects(String strDisplayObjects)
    {
        m_sDisplayObjects = strDisplayObjects;
    }

    public String GetDisplayObjects()
    {
        return m_sDisplayObjects;
    }

    /** The tree shows objects of the class only where the property has one of the values: "classID,propID,value...". */
    public void SetTreeQueryFilter(int nClassID, int nPropertyID, int[] arrValues)
    {
        StringBuilder sb = new StringBuilder().append(nClassID).append(',').append(nPropertyID);
        for (int nValue : (null == arrValues) ? new int[0] : arrValues)
        {
            sb.append(',').append(nValue);
        }
        m_sTreeQueryFilter = sb.toString();
    }

    public String GetTreeQueryFilter()
    {
        return m_sTreeQueryFilter;
    }

    /** The access level the user needs on an object for the tree to offer it. */
    public void SetAccessLevel(int nAccessLevel)
    {
        m_nAccessLevel = nAccessLevel;
    }

    public int GetAccessLevel()
    {
        return m_nAccessLevel;
    }

    public void SetCommunityMode(int nMode)
    {
    }

    public void SetCommunityFolderID(int nFolderID)
    {
        m_nCommunityFolderID = nFolderID;
    }

    public int GetCommunityFolderID()
    {
        return m_nCommunityFolderID;
    }

    /** The classes the tree offers, "1,2". */
    public String GetObjectClassIDs()
    {
        StringBuilder sb = new StringBuilder();
        for (int nClassID : (null == m_arrObjectClassIDs) ? new int[0] : m_arrObjectClassIDs)
        {
            if (0 != sb.length())
            {
                sb.append(',');
            }
            sb.append(nClassID);
        }
        return sb.toString();
    }

    /** The listed objects, "classID,objectID,classID,objectID...". */
    public String GetSelectedItems()
    {
        int[][] arrPairs = new int[m_saData.GetCount()][];
        for (int i = 0; i < arrPairs.length; i++)
        {
            arrPairs[i] = ClassAndObject(i);
        }
        return JoinPairs(arrPairs);
    }

    private static String JoinPairs(int[][] arrPairs)
    {
        StringBuilder sb = new StringBuilder();
        for (int[] pair : arrPairs)
        {
            if (0 != sb.length())
            {
                sb.append(',');
            }
            sb.append(pair[0]).append(',').append(pair[1]);
        }
        return sb.toString();
    }

    /**
     * Makes the page refuse to post while the list is empty: sets the alert and returns the name
     * of the script function (written by the view) that checks it.
     */
    public String SetEnableEmptyListClientValidation(String strAlertMessage)
    {
        m_sAlertMessageForEmptyList = strAlertMessage;
        return GetUniqueString("CheckEmptyList");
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
            names.AddInnerHTMLEncodedString(XPConvert.ToString(m_saData.GetItem(i, EXPLIST_COL_NAME)));
        }
        return names;
    }
}
