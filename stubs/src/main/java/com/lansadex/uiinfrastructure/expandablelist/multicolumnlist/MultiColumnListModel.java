// Stand-in for the platform's MultiColumnListModel, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.expandablelist.multicolumnlist;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.expandablelist.ExpListModel;
import com.lansadex.uiinfrastructure.statichelpers.HTTPHelpers;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * A list of rows with several typed values. A row is {index, value 1 ... value N}; values come
 * and go column by column ([column][row]). Column c's input is GetUniqueString(key c) + row, the
 * keys "in_tx_Item1".."in_tx_ItemN" unless SetFormDataKeys names others ("in_cb_" keys are check
 * boxes: not posted means empty).
 */
public class MultiColumnListModel extends ExpListModel implements IMultiColumnListModelRO
{
    protected int m_intNumColumns = 1;
    protected String[] m_arrDefaultValue = new String[] { "" };
    protected String[] m_arrFormDataKeys = null;
    protected PTImageType m_imgRowIcon;

    public Object Create()
    {
        return new MultiColumnListModel();
    }

    public String GetName()
    {
        return "MultiColumnList";
    }

    /** One column per header; the icon is shown by every row. */
    public void InitializeMultiColumnList(String strSectionTitle, String[] arrColumnNames, PTImageType imgRowIcon, String strAddLabel, int nListKey)
    {
        m_imgRowIcon = imgRowIcon;
        int nColumns = (null == arrColumnNames) ? 0 : arrColumnNames.length;
        if (nColumns > 0)
        {
            m_intNumColumns = nColumns;
        }
        Object[][] arrColInfo = new Object[nColumns][];
        for (int i = 0; i < nColumns; i++)
        {
            arrColInfo[i] = new Object[] { Integer.valueOf(i + 1), arrColumnNames[i], null, "1", Boolean.FALSE };
        }
        InitializeExpandableList(strSectionTitle, arrColInfo, PTImageType.ACTION_ADD, strAddLabel, nListKey);
    }

    public void InitializeSortedArray(PTGrowableSortedArrayWrapper saData)
    {
        int[] arrColumns = new int[m_intNumColumns + 1];
        for (int i = 0; i < arrColumns.length; i++)
        {
            arrColumns[i] = i;
        }
        saData.Initialize(arrColumns, null, new int[][] { { 0, 1 } }, true, 10);
    }

    public void SetNumColumns(int nColumns)
    {
        m_intNumColumns = nColumns;
    }

    public int GetNumColumns()
    {
        return m_intNumColumns;
    }

    public void SetDefaultValue(String[] arrDefault)
    {
        m_arrDefaultValue = (null == arrDefault) ? new String[0] : arrDefault;
    }

    public void SetFormDataKeys(String[] arrKeys)
    {
        m_arrFormDataKeys = arrKeys;
    }

    public String[] GetFormDataKeys()
    {
        String[] keys = new String[m_intNumColumns];
        for (int i = 0; i < keys.length; i++)
        {
            keys[i] = (null != m_arrFormDataKeys && i < m_arrFormDataKeys.length) ? m_arrFormDataKeys[i] : "in_tx_Item" + (i + 1);
        }
        return keys;
    }

    public void SetRowIcon(PTImageType img)
    {
        m_imgRowIcon = img;
    }

    public PTImageType GetRowIcon()
    {
        return m_imgRowIcon;
    }

    /** Adds rows given column by column ([column][row]). */
    public void AddRowsToList(Object[][] arrColumns)
    {
        if (null == arrColumns || 0 == arrColumns.length)
        {
            return;
        }
        int nColumns = Math.max(m_intNumColumns, arrColumns.length);
        for (int r = 0; r < arrColumns[0].length; r++)
        {
            Object[] row = new Object[nColumns + 1];
            row[0] = Integer.valueOf(m_nNextIndex++);
            for (int c = 0; c < arrColumns.length; c++)
            {
                row[c + 1] = (r < arrColumns[c].length) ? arrColumns[c][r] : null;
            }
            m_saData.AddRow(row);
        }
    }

    /** The values column by column ([column][row]), in list order. */
    public Object[][] GetListValues()
    {
        Object[][] values = new Object[m_intNumColumns][m_saData.GetCount()];
        for (int r = 0; r < m_saData.GetCount(); r++)
        {
            for (int c = 0; c < m_intNumColumns; c++)
            {
                values[c][r] = m_saData.GetItem(r, c + 1);
            }
        }
        return values;
    }

    public void AddRowsOnRepost(XPHashtable htFormData)
    {
        Object[][] row = new Object[m_intNumColumns][1];
        for (int c = 0; c < m_intNumColumns; c++)
        {
            row[c][0] = (c < m_arrDefaultValue.length) ? m_arrDefaultValue[c] : "";
        }
        AddRowsToList(row);
    }

    protected int SaveRow(PTGrowableSortedArrayWrapper saData, int nRowIndex, XPHashtable htFormData)
    {
        String[] keys = GetFormDataKeys();
        for (int c = 0; c < keys.length; c++)
        {
            String value = HTTPHelpers.GetArgument(htFormData, GetUniqueString(keys[c]) + nRowIndex);
            if (null != value)
            {
                saData.SetItem(nRowIndex, c + 1, value);
            }
            else if (keys[c].startsWith("in_cb_"))
            {
                saData.SetItem(nRowIndex, c + 1, "");
            }
        }
        return 1;
    }
}
