// Stand-in for the platform's ObjPropModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor.commonpages.objectproperties;

import java.util.HashSet;
import java.util.Set;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.portaluiinfrastructure.expandablelist.properties.ExpListPropModel;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTObjectProperties;
import com.lansadex.server.IPTProperty;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.server.treeiterator.IPTTreeIterator;
import com.lansadex.uiinfrastructure.editor.EditorAS;

/**
 * The properties page of an editor ("ObjProp"): the object's property values as the rows of a
 * property list {property ID, value, name, property type, status}, read from the object by
 * InitializeObjProp, changed on the page (the list's SaveSection) and written into the object by
 * Finish.
 */
public class ObjPropModel extends ExpListPropModel implements IObjPropModelRO
{
    private static final int COL_PROPID = 0;
    private static final int COL_VALUE = 1;
    /** The columns of the object's property data: property ID and value. */
    private static final int DATA_PROPERTY = 1;
    private static final int DATA_VALUE = 67108864;

    protected IPTSession m_ptSession;
    /** The value of a new row. */
    protected Object m_oDefaultValue = "";
    protected IPTObject m_ptPropObject;
    /** Whether the object's properties can be edited here (set by the models that allow it). */
    protected boolean m_bSupportsEOD = false;

    public Object Create()
    {
        return new ObjPropModel();
    }

    public String GetName()
    {
        return "ObjProp";
    }

    /** Reads the property values of the object, with each property's name and type. */
    public void InitializeObjProp(IPTObject ptObject, IPTSession ptSession)
    {
        m_ptPropObject = ptObject;
        m_ptSession = ptSession;
        m_saData.ClearArray();
        IPTObjectProperties props = ptObject.GetObjectProperties();
        IPTQueryResult values = (null == props) ? null : props.GetPropertyData(-1);
        for (int i = 0; null != values && i < values.RowCount(); i++)
        {
            int nPropID = values.ItemAsInt(i, DATA_PROPERTY);
            String strName = String.valueOf(nPropID);
            int nType = 1;
            try
            {
                IPTProperty ptProperty = (IPTProperty) ptSession.GetProperties().Open(nPropID, false);
                strName = ptProperty.GetName();
                nType = ptProperty.GetType();
            }
            catch (RuntimeException e)
            {
                // a value of a property that no longer exists keeps its ID as its name
            }
            m_saData.AddRow(new Object[] { Integer.valueOf(nPropID), values.ItemAsObject(i, DATA_VALUE), strName, Integer.valueOf(nType), Integer.valueOf(1) });
        }
    }

    /** Writes the values of the list into the object. */
    public void Finish()
    {
        if (null == m_ptPropObject || 0 == m_saData.GetCount() || null == m_ptPropObject.GetObjectProperties())
        {
            return;
        }
        Object[][] data = new Object[2][m_saData.GetCount()];
        for (int i = 0; i < data[0].length; i++)
        {
            data[0][i] = m_saData.GetItem(i, COL_PROPID);
            data[1][i] = m_saData.GetItem(i, COL_VALUE);
        }
        m_ptPropObject.GetObjectProperties().SetPropertyData(data);
    }

    /** Marks the editor's current page in its left menu when a value on it is mandatory. */
    public void UpdateMandatoryPageStatus()
    {
        if (m_asOwner instanceof EditorAS && null != m_asOwner.GetCurrentPage())
        {
            ((EditorAS) m_asOwner).GetLeftMenu().SetMandatoryPage(CheckDisplayPageIsMandatory(), m_asOwner.GetCurrentPage().GetName());
        }
    }

    public boolean CheckDisplayPageIsMandatory()
    {
        return false;
    }

    public boolean CheckObjectSupportsEOD()
    {
        return m_bSupportsEOD;
    }

    public boolean CheckRowIsMultiValued(int nRowIndex)
    {
        int nCount = 0;
        for (int i = 0; i < m_saData.GetCount(); i++)
        {
            nCount += m_saData.GetItem(i, COL_PROPID).equals(m_saData.GetItem(nRowIndex, COL_PROPID)) ? 1 : 0;
        }
        return nCount > 1;
    }

    public boolean CheckRowIsReadOnly(int nRowIndex)
    {
        return false;
    }

    public boolean CheckRowIsVisible(int nRowIndex)
    {
        return nRowIndex >= 0 && nRowIndex < m_saData.GetCount();
    }

    /** Reads the whole tree (of a pick list) below the node; a broken tree raises the server's error. */
    public static void ValidateTree(IPTTreeIterator ptTreeIterator, int nNodeID)
    {
        ValidateTree(ptTreeIterator, nNodeID, new HashSet<Object>());
    }

    private static void ValidateTree(IPTTreeIterator ptTreeIterator, int nNodeID, Set<Object> visited)
    {
        Object[][] children = ptTreeIterator.Children(nNodeID, 1);
        for (int i = 0; null != children && children.length > 0 && null != children[0] && i < children[0].length; i++)
        {
            Object child = children[0][i];
            if (child instanceof Number && visited.add(child))
            {
                ValidateTree(ptTreeIterator, ((Number) child).intValue(), visited);
            }
        }
    }


    /** The row's property information (a column of the property query); this list keeps none. */
    public Object GetRowPropertyInfo(int nRowIndex, int nColumn)
    {
        return null;
    }

    /** 2 when the row's property is mandatory (information 8388608) and the value is empty, 1 otherwise. */
    protected int ValidateMandatoryDataValue(int nRowIndex, String strValue)
    {
        boolean bEmpty = null == strValue || 0 == strValue.trim().length();
        return bEmpty && XPConvert.ToBoolean(GetRowPropertyInfo(nRowIndex, 8388608)) ? 2 : 1;
    }

    /** The values of the rows that are not read-only are read back, also where the list's rows are fixed. */
    public int SaveSection(com.lansadex.openfoundation.util.XPHashtable htFormData)
    {
        boolean bFixedRows = m_bIsReadOnly;
        m_bIsReadOnly = false;
        try
        {
            return super.SaveSection(htFormData);
        }
        finally
        {
            m_bIsReadOnly = bFixedRows;
        }
    }

    protected int SaveRow(com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper saData, int nRowIndex,
        com.lansadex.openfoundation.util.XPHashtable htFormData)
    {
        return CheckRowIsReadOnly(nRowIndex) ? 1 : super.SaveRow(saData, nRowIndex, htFormData);
    }
}
