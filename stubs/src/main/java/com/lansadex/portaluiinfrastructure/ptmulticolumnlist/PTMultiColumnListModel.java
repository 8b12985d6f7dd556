// Stand-in for the platform's PTMultiColumnListModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.ptmulticolumnlist;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.statichelpers.HTTPHelpers;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * A list with N editable text columns whose rows may name a portal object picked in the tree
 * (sub-space GetUniqueString("PTSelectTree")). A row is {index, ..., class ID, object ID, name,
 * ...}: with the object column at position p, editable column j is cell j+1 when j &lt; p, else
 * cell j+4; class, object and name are cells p+1, p+2, p+3. Column j's input is
 * GetUniqueString("in_tx_Item" + cell) + row.
 */
public class PTMultiColumnListModel extends SelectPTObjectModel implements IPTMultiColumnListModelRO
{
    public static final String STR_MVC_CLASS_NAME = "PTMultiColumnListModel";

    protected int m_intNumColumns = 1;
    protected boolean m_bIncludePTSelect = false;
    protected int m_intPTObjectPosition = 0;
    protected String[] m_arrDefaultValue = new String[0];
    protected int m_nEditRow = -1;

    public Object Create()
    {
        return new PTMultiColumnListModel();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /** One column per sub-title, plus the object column (headed by strFirstColSubTitle) when objects are picked. */
    public void InitializePTMultiColumnList(String strSectionTitle, String strFirstColSubTitle, String[] arrSubTitles, PTImageType imgAddIcon, String strAddLabel, int[] arrObjectClassIDs, int nListKey)
    {
        int nShown = m_intNumColumns + (m_bIncludePTSelect ? 1 : 0);
        String strWidth = (100 / Math.max(1, nShown)) + "%";
        Object[][] arrExpListColInfo = new Object[nShown][];
        if (m_bIncludePTSelect)
        {
            arrExpListColInfo[m_intPTObjectPosition] = new Object[] { Integer.valueOf(3 + m_intPTObjectPosition), strFirstColSubTitle, strWidth, "2", Boolean.TRUE };
        }
        for (int j = 0; j < m_intNumColumns; j++)
        {
            int nShownAt = (m_bIncludePTSelect && j >= m_intPTObjectPosition) ? j + 1 : j;
            String strTitle = (null != arrSubTitles && j < arrSubTitles.length) ? arrSubTitles[j] : "";
            arrExpListColInfo[nShownAt] = new Object[] { Integer.valueOf(GetDataColumn(j)), strTitle, strWidth, "2", Boolean.FALSE };
        }
        m_arrObjectClassIDs = (null == arrObjectClassIDs) ? new int[0] : arrObjectClassIDs;
        InitializeExpandableList(strSectionTitle, arrExpListColInfo, imgAddIcon, strAddLabel, nListKey);
    }

    public void InitializeSortedArray(PTGrowableSortedArrayWrapper saData)
    {
        int[] arrColumns = new int[m_intNumColumns + 4];
        for (int i = 0; i < arrColumns.length; i++)
        {
            arrColumns[i] = i;
        }
        saData.Initialize(arrColumns, null, new int[][] { { 0, 1 } }, true, 10);
    }

    public int GetDataColumn(int nColumn)
    {
        return (nColumn < m_intPTObjectPosition) ? nColumn + 1 : nColumn + 4;
    }

    public String GetTreeSubSpaceKey()
    {
        return GetUniqueString("PTSelectTree");
    }

    public void SetNumColumns(int nColumns)
    {
        m_intNumColumns = nColumns;
    }

    public int GetNumColumns()
    {
        return m_intNumColumns;
    }

    public void SetIncludePTSelect(boolean bInclude)
    {
        m_bIncludePTSelect = bInclude;
    }

    public boolean GetIncludePTSelect()
    {
        return m_bIncludePTSelect;
    }

    public void SetPTObjectPosition(int nPosition)
    {
        m_intPTObjectPosition = nPosition;
    }

    public int GetPTObjectPosition()
    {
        return m_intPTObjectPosition;
    }

    /** The values a new row starts with, one per column. */
    public void SetDefaultValue(String[] arrDefault)
    {
        m_arrDefaultValue = (null == arrDefault) ? new String[0] : arrDefault;
    }

    public void SetRowIcon(PTImageType img)
    {
        SetDefaultRowIcon(img);
    }

    public void SetEditRow(int nRow)
    {
        m_nEditRow = nRow;
    }

    public int GetEditRow()
    {
        return m_nEditRow;
    }

    /** Adds rows given column by column ([column][row]). */
    public void AddRowsToList(Object[][] arrColumns)
    {
        if (null == arrColumns || 0 == arrColumns.length)
        {
            return;
        }
        for (int r = 0; r < arrColumns[0].length; r++)
        {
            Object[] row = new Object[m_intNumColumns + 4];
            row[0] = Integer.valueOf(m_nNextIndex++);
            for (int j = 0; j < arrColumns.length && j < m_intNumColumns; j++)
            {
                row[GetDataColumn(j)] = (r < arrColumns[j].length) ? arrColumns[j][r] : null;
            }
            m_saData.AddRow(row);
        }
    }

    /** The editable values column by column ([column][row]), in list order. */
    public Object[][] GetListValues()
    {
        Object[][] values = new Object[m_intNumColumns][m_saData.GetCount()];
        for (int r = 0; r < m_saData.GetCount(); r++)
        {
            for (int j = 0; j < m_intNumColumns; j++)
            {
                values[j][r] = m_saData.GetItem(r, GetDataColumn(j));
            }
        }
        return values;
    }

    /** Field names written "a, b" back to {{"a", "b"}}. */
    public static Object[][] ParseFields(String strFields)
    {
        if (null == strFields || strFields.trim().isEmpty())
        {
            return new Object[1][0];
        }
        String[] arrNames = strFields.split(",");
        Object[][] arrFields = new Object[1][arrNames.length];
        for (int i = 0; i < arrNames.length; i++)
        {
            arrFields[0][i] = arrNames[i].trim();
        }
        return arrFields;
    }

    /** From the tree when objects are picked, else one row of the default values. */
    public void AddRowsOnRepost(XPHashtable htFormData)
    {
        if (m_bIncludePTSelect)
        {
            super.AddRowsOnRepost(htFormData);
            for (int i = 0; i < m_saData.GetCount(); i++)
            {
                for (int j = 0; j < m_intNumColumns; j++)
                {
                    if (null == m_saData.GetItem(i, GetDataColumn(j)))
                    {
                        m_saData.SetItem(i, GetDataColumn(j), (j < m_arrDefaultValue.length) ? m_arrDefaultValue[j] : "");
                    }
                }
            }
            return;
        }
        Object[][] arrDefault = new Object[m_intNumColumns][1];
        for (int j = 0; j < m_intNumColumns; j++)
        {
            arrDefault[j][0] = (j < m_arrDefaultValue.length) ? m_arrDefaultValue[j] : "";
        }
        AddRowsToList(arrDefault);
    }

    /** Reads the posted values, and the row put in edit mode. */
    public int SaveSection(XPHashtable htFormData)
    {
        String strEditRow = HTTPHelpers.GetArgument(htFormData, GetUniqueString("in_hi_EditRow"));
        if (null != strEditRow && !strEditRow.isEmpty())
        {
            m_nEditRow = ParseInt(strEditRow, -1);
        }
        ModifyRow(htFormData);
        return super.SaveSection(htFormData);
    }

    /** Reads what else the posted form says of the row in edit mode (a subclass's own fields). */
    public void ModifyRow(XPHashtable htFormData)
    {
    }

    protected int SaveRow(PTGrowableSortedArrayWrapper saData, int nRowIndex, XPHashtable htFormData)
    {
        for (int j = 0; j < m_intNumColumns; j++)
        {
            String strValue = HTTPHelpers.GetArgument(htFormData, GetUniqueString("in_tx_Item" + GetDataColumn(j)) + nRowIndex);
            if (null != strValue)
            {
                saData.SetItem(nRowIndex, GetDataColumn(j), strValue);
            }
        }
        return 1;
    }

    protected int GetRowLength()
    {
        return m_intNumColumns + 4;
    }
}
