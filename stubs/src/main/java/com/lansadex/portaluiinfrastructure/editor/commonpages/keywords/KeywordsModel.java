// Stand-in for the platform's KeywordsModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor.commonpages.keywords;

import java.util.ArrayList;
import java.util.List;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTObjectProperties;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.uiinfrastructure.activityspace.AClearModel;
import com.lansadex.uiinfrastructure.activityspace.IModel;

/**
 * The keywords of an object: the values of one of its properties (InitializeKeywords gives the
 * object and the property ID). The page posts them one a line in "in_ta_Keywords"; Finish writes
 * them into the object's property values.
 */
public class KeywordsModel extends AClearModel implements IModel
{
    public static final String INPUT_KEYWORDS = "in_ta_Keywords";
    /** The column of a property value in the object's property data. */
    private static final int COL_VALUE = 67108864;

    protected IPTObject m_ptObject;
    protected int m_nPropertyID;
    protected final List<String> m_listKeywords = new ArrayList<String>();

    public Object Create()
    {
        return new KeywordsModel();
    }

    public String GetName()
    {
        return "Keywords";
    }

    public Object GetNewTempData()
    {
        return null;
    }

    public void InitializeKeywords(IPTObject ptObject, int nPropertyID)
    {
        m_ptObject = ptObject;
        m_nPropertyID = nPropertyID;
        m_listKeywords.clear();
        IPTObjectProperties props = ptObject.GetObjectProperties();
        IPTQueryResult values = (null == props) ? null : props.GetPropertyData(nPropertyID);
        for (int i = 0; null != values && i < values.RowCount(); i++)
        {
            String strValue = values.ItemAsString(i, COL_VALUE);
            if (null != strValue && !strValue.trim().isEmpty())
            {
                m_listKeywords.add(strValue.trim());
            }
        }
    }

    public String[] GetKeywords()
    {
        return m_listKeywords.toArray(new String[0]);
    }

    public int SaveSection(XPHashtable htFormData)
    {
        String[] values = (String[]) htFormData.GetElement(INPUT_KEYWORDS);
        if (null != values && values.length > 0)
        {
            m_listKeywords.clear();
            for (String strLine : (null == values[0] ? "" : values[0]).split("[\\r\\n,]+"))
            {
                if (!strLine.trim().isEmpty() && !m_listKeywords.contains(strLine.trim()))
                {
                    m_listKeywords.add(strLine.trim());
                }
            }
        }
        return 1;
    }

    /** Writes the keywords into the object's property values. */
    public void Finish()
    {
        if (null == m_ptObject || null == m_ptObject.GetObjectProperties())
        {
            return;
        }
        Object[][] data = new Object[2][Math.max(1, m_listKeywords.size())];
        for (int i = 0; i < data[0].length; i++)
        {
            data[0][i] = Integer.valueOf(m_nPropertyID);
            data[1][i] = (i < m_listKeywords.size()) ? m_listKeywords.get(i) : "";
        }
        m_ptObject.GetObjectProperties().SetPropertyData(data);
    }
}
