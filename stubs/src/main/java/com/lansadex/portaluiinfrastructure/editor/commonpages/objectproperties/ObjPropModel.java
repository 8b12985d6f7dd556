// Stand-in for the platform's ObjPropModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor.commonpages.objectproperties;

import java.util.ArrayList;
import java.util.List;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portaluiinfrastructure.expandablelist.properties.ExpListPropModel;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTObjectProperties;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;

/**
 * The properties page of an editor ("ObjProp"): the object's property values as rows
 * {property ID, value}, changed on the page ("in_tx_ObjProp_ROW") and written into the object by
 * Finish.
 */
public class ObjPropModel extends ExpListPropModel implements IObjPropModelRO, IModel
{
    public static final String INPUT_VALUE = "in_tx_ObjProp_";
    private static final int COL_PROPERTY = 1;
    private static final int COL_VALUE = 67108864;

    protected AActivitySpace m_asOwnerObjProp;
    protected IPTObject m_ptObjPropObject;
    protected final List<Object[]> m_listValues = new ArrayList<Object[]>();

    public Object Create()
    {
        return new ObjPropModel();
    }

    public String GetName()
    {
        return "ObjProp";
    }

    public void Init(AActivitySpace parent)
    {
        m_asOwnerObjProp = parent;
    }

    /** Reads the property values of the object. */
    public void InitializeObjProp(IPTObject ptObject, IPTSession ptSession)
    {
        m_ptObjPropObject = ptObject;
        m_listValues.clear();
        IPTObjectProperties props = ptObject.GetObjectProperties();
        IPTQueryResult values = (null == props) ? null : props.GetPropertyData(-1);
        for (int i = 0; null != values && i < values.RowCount(); i++)
        {
            m_listValues.add(new Object[] { Integer.valueOf(values.ItemAsInt(i, COL_PROPERTY)), values.ItemAsObject(i, COL_VALUE) });
        }
    }

    /** The rows {property ID, value}. */
    public Object[][] GetPropertyValues()
    {
        return m_listValues.toArray(new Object[0][]);
    }

    public int SaveSection(XPHashtable htFormData)
    {
        for (int i = 0; i < m_listValues.size(); i++)
        {
            String[] value = (String[]) htFormData.GetElement(INPUT_VALUE + i);
            if (null != value && value.length > 0 && !CheckRowIsReadOnly(i))
            {
                m_listValues.get(i)[1] = value[0];
            }
        }
        return 1;
    }

    /** Writes the values into the object. */
    public void Finish()
    {
        if (null == m_ptObjPropObject || m_listValues.isEmpty())
        {
            return;
        }
        Object[][] data = new Object[2][m_listValues.size()];
        for (int i = 0; i < data[0].length; i++)
        {
            data[0][i] = m_listValues.get(i)[0];
            data[1][i] = m_listValues.get(i)[1];
        }
        m_ptObjPropObject.GetObjectProperties().SetPropertyData(data);
    }

    public boolean CheckDisplayPageIsMandatory()
    {
        return false;
    }

    public boolean CheckObjectSupportsEOD()
    {
        return false;
    }

    public boolean CheckRowIsMultiValued(int nRowIndex)
    {
        return false;
    }

    public boolean CheckRowIsReadOnly(int nRowIndex)
    {
        return false;
    }

    public boolean CheckRowIsVisible(int nRowIndex)
    {
        return nRowIndex >= 0 && nRowIndex < m_listValues.size();
    }

    public int GetRowStatus(int nRowIndex)
    {
        return 1;
    }

    public String GetUniqueString(String strName)
    {
        return strName + "_" + GetName();
    }

    /** A property value typed from its text: 1 integer, 2 decimal, 5 yes/no, otherwise text. */
    public static Object GetPropValueFromString(String strValue, int nPropType)
    {
        String strText = (null == strValue) ? "" : strValue.trim();
        try
        {
            switch (nPropType)
            {
                case 1:
                    return Integer.valueOf(strText);
                case 2:
                    return Double.valueOf(strText);
                case 5:
                    return Boolean.valueOf("1".equals(strText) || "true".equalsIgnoreCase(strText));
                default:
                    return strValue;
            }
        }
        catch (NumberFormatException e)
        {
            return strValue;
        }
    }
}
