// Stand-in for the platform's GrowableListModel, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.expandablelist.growablelist;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.expandablelist.ExpListModel;
import com.lansadex.uiinfrastructure.statichelpers.HTTPHelpers;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * A list of typed values, one text input per row (GetUniqueString("in_tx_Item") + row). A row is
 * {index, value}; the add action adds a row holding the default value.
 */
public class GrowableListModel extends ExpListModel implements IGrowableListModelRO
{
    protected String m_sDefaultValue = "";
    protected PTImageType m_imgRowIcon;
    protected int m_nClientValidationType = 0;
    protected String m_sClientValidationMessage = null;

    public Object Create()
    {
        return new GrowableListModel();
    }

    public String GetName()
    {
        return "GrowableList";
    }

    /** One column headed by the sub-title; the icon is shown by every row. */
    public void InitializeGrowableList(String strSectionTitle, String strSubTitle, PTImageType imgRowIcon, String strAddLabel, int nListKey)
    {
        m_imgRowIcon = imgRowIcon;
        Object[][] arrColInfo = new Object[][] { { Integer.valueOf(1), strSubTitle, "100%", "1", Boolean.FALSE } };
        InitializeExpandableList(strSectionTitle, arrColInfo, PTImageType.ACTION_ADD, strAddLabel, nListKey);
    }

    public void InitializeSortedArray(PTGrowableSortedArrayWrapper saData)
    {
        saData.Initialize(new int[] { 0, 1 }, null, new int[][] { { 0, 1 } }, true, 10);
    }

    public void SetDefaultValue(String strDefault)
    {
        m_sDefaultValue = (null == strDefault) ? "" : strDefault;
    }

    public void SetRowIcon(PTImageType img)
    {
        m_imgRowIcon = img;
    }

    public PTImageType GetRowIcon()
    {
        return m_imgRowIcon;
    }

    public void AddRowsToList(String[] arrValues)
    {
        if (null == arrValues)
        {
            return;
        }
        for (String value : arrValues)
        {
            m_saData.AddRow(new Object[] { Integer.valueOf(m_nNextIndex++), value });
        }
    }

    /** The values in list order. */
    public String[] GetListValues()
    {
        String[] values = new String[m_saData.GetCount()];
        for (int i = 0; i < values.length; i++)
        {
            Object value = m_saData.GetItem(i, 1);
            values[i] = (null == value) ? "" : value.toString();
        }
        return values;
    }

    public void AddRowsOnRepost(XPHashtable htFormData)
    {
        AddRowsToList(new String[] { m_sDefaultValue });
    }

    protected int SaveRow(PTGrowableSortedArrayWrapper saData, int nRowIndex, XPHashtable htFormData)
    {
        String value = HTTPHelpers.GetArgument(htFormData, GetUniqueString("in_tx_Item") + nRowIndex);
        if (null != value)
        {
            saData.SetItem(nRowIndex, 1, value);
        }
        return 1;
    }

    /**
     * Checks the typed values in the browser before the page posts (type 1: none may be empty,
     * 2: none may be empty or repeated); returns the name of the check's script function.
     */
    public String SetClientValidationType(int nType, String strMessage)
    {
        m_nClientValidationType = nType;
        m_sClientValidationMessage = strMessage;
        return GetUniqueString("ValidateList");
    }

    public int GetClientValidationType()
    {
        return m_nClientValidationType;
    }

    public String GetClientValidationMessage()
    {
        return m_sClientValidationMessage;
    }
}
