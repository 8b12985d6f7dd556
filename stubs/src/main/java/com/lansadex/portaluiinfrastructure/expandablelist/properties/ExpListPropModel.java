// Stand-in for the platform's ExpListPropModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.expandablelist.properties;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPTimeZone;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.expandablelist.ExpListModel;
import com.lansadex.uiinfrastructure.pagecontrols.datepicker.ADatePickerComponent;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePickerVersionMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePicker;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePickerMgr;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.HTTPHelpers;
import com.lansadex.uiinfrastructure.statichelpers.ImgSvrURLHelper;
import com.lansadex.xpshared.jsutil.JSRegistry;

/**
 * A list of property values. A row is {property ID, value, name, property type, status}; date
 * values (type 7) are XPDateTime and are edited with a date/time picker whose ID is
 * GetUniqueDateTimePickerKey(row), other values are strings edited in GetRowDataKey(row).
 */
public abstract class ExpListPropModel extends ExpListModel implements IExpListPropModelRO
{
    public static final int EXPLIST_COL_PROPID = 0;
    public static final int EXPLIST_COL_VALUE = 1;
    public static final int EXPLIST_COL_NAME = 2;
    public static final int EXPLIST_COL_TYPE = 3;
    public static final int EXPLIST_COL_STATUS = 4;
    public static final int PROPERTY_TYPE_DATE = 7;

    protected PageMgr m_ptPageMgr;
    protected JSDateTimePickerMgr m_ptJSDateTimePickerMgr;

    /** Rows {ID, value, name, type, status}, sorted on the name. */
    public void InitializeSortedArray(PTGrowableSortedArrayWrapper saData)
    {
        saData.Initialize(new int[] { 0, 1, 2, 3, 4 }, null, new int[][] { { EXPLIST_COL_NAME, 1 } }, true, 20);
    }

    public int GetRowPropertyID(int nRowIndex)
    {
        return XPConvert.ToInteger(m_saData.GetItem(nRowIndex, EXPLIST_COL_PROPID));
    }

    public Object GetRowValue(int nRowIndex)
    {
        return m_saData.GetItem(nRowIndex, EXPLIST_COL_VALUE);
    }

    public String GetRowName(int nRowIndex)
    {
        return XPConvert.ToString(m_saData.GetItem(nRowIndex, EXPLIST_COL_NAME));
    }

    public int GetRowType(int nRowIndex)
    {
        return XPConvert.ToInteger(m_saData.GetItem(nRowIndex, EXPLIST_COL_TYPE));
    }

    public int GetRowStatus(int nRowIndex)
    {
        return XPConvert.ToInteger(m_saData.GetItem(nRowIndex, EXPLIST_COL_STATUS));
    }

    protected void SetRowStatus(int nRowIndex, int nStatus)
    {
        m_saData.SetItem(nRowIndex, EXPLIST_COL_STATUS, Integer.valueOf(nStatus));
    }

    /** The ID of the date/time picker of a date row. */
    public String GetUniqueDateTimePickerKey(int nRowIndex)
    {
        return GetUniqueString("DTP_") + nRowIndex;
    }

    /** Sets the row's value. */
    public void UpdateRowInList(int nRowIndex, Object oValue)
    {
        m_saData.SetItem(nRowIndex, EXPLIST_COL_VALUE, oValue);
    }

    /** The text converted to the property type: a date for type 7 (empty text is no value). */
    public static Object GetPropValueFromString(String strValue, int nPropertyType) throws Exception
    {
        if (PROPERTY_TYPE_DATE != nPropertyType)
        {
            return strValue;
        }
        if (null == strValue || strValue.trim().isEmpty())
        {
            return null;
        }
        XPDateTime dt = GetDateFormat().Parse(strValue.trim());
        if (null == dt)
        {
            throw new Exception("Not a date: " + strValue);
        }
        return dt;
    }

    protected static XPDateFormat GetDateFormat()
    {
        return XPDateFormat.GetDateTimeInstance(2, 3, XPLocale.GetDefault(), XPTimeZone.GetCurrentTimeZone());
    }

    /** The message of a row that could not be saved, naming the property. */
    protected String GetRowErrorMessage(int nRowIndex, String strMessage)
    {
        return GetRowName(nRowIndex) + ": " + strMessage;
    }

    public String GetRowDataKey(int nRowIndex)
    {
        return GetUniqueString("in_tx_Item") + nRowIndex;
    }

    /** The input that the row's value is posted in. */
    protected String GetDataKey(int nRowIndex, XPHashtable htFormData)
    {
        return GetRowDataKey(nRowIndex);
    }

    public int SaveSection(XPHashtable htFormData)
    {
        if (null != m_ptJSDateTimePickerMgr && null != htFormData)
        {
            m_ptJSDateTimePickerMgr.StoreAllUserInput(htFormData);
        }
        return super.SaveSection(htFormData);
    }

    /** Reads the row's value: a date from its picker, else the posted text. 2 when it does not convert. */
    protected int SaveRow(PTGrowableSortedArrayWrapper saData, int nRowIndex, XPHashtable htFormData)
    {
        int nType = GetRowType(nRowIndex);
        if (PROPERTY_TYPE_DATE == nType && null != m_ptJSDateTimePickerMgr)
        {
            Object picker = m_ptJSDateTimePickerMgr.GetComponent(GetUniqueDateTimePickerKey(nRowIndex));
            if (picker instanceof JSDateTimePicker)
            {
                UpdateRowInList(nRowIndex, ((JSDateTimePicker) picker).GetDateTimeAsDateTime());
                return 1;
            }
        }
        String strValue = HTTPHelpers.GetArgument(htFormData, GetDataKey(nRowIndex, htFormData));
        if (null == strValue)
        {
            return 1;
        }
        try
        {
            UpdateRowInList(nRowIndex, GetPropValueFromString(strValue, nType));
            return 1;
        }
        catch (Exception e)
        {
            return 2;
        }
    }

    /** Gives every date row a picker keyed by its current row (rows move when the list changes). */
    public void UpdateDateTimeUniqueKeys()
    {
        XPLocale locale = PTPersonalSettingsHelper.GetPersonalSettingValue_Locale(m_asOwner);
        XPTimeZone tz = PTPersonalSettingsHelper.GetPersonalSettingValue_TimeZone(m_asOwner);
        String strImageServerBaseURL = ImgSvrURLHelper.GetInstance().GetRootURL(m_asOwner.GetIsSecuredSpace());
        m_ptPageMgr = new PageMgr(m_asOwner.GetAccessStyle(), null == locale ? XPLocale.GetDefault() : locale, null == tz ? XPTimeZone.GetCurrentTimeZone() : tz, strImageServerBaseURL, ConfigHelper.GetPortalImageServerConnectionURL(m_asOwner));
        JSRegistry ptJSRegistry = JSRegistry.GetRegistry(strImageServerBaseURL, ConfigHelper.GetPortalImageServerConnectionURL(m_asOwner));
        m_ptJSDateTimePickerMgr = new JSDateTimePickerMgr(ptJSRegistry, new JSDatePickerVersionMgr(), m_ptPageMgr);
        m_ptPageMgr.RegisterComponentMgr(m_ptJSDateTimePickerMgr);
        for (int i = 0; i < m_saData.GetCount(); i++)
        {
            if (PROPERTY_TYPE_DATE == GetRowType(i))
            {
                Object oValue = GetRowValue(i);
                ADatePickerComponent picker = (ADatePickerComponent) m_ptPageMgr.AddPageControl("DateTimePicker");
                picker.Init("mainform", (oValue instanceof XPDateTime) ? (XPDateTime) oValue : null, m_ptPageMgr, GetUniqueDateTimePickerKey(i));
            }
        }
    }

    public JSDateTimePickerMgr GetDateTimePickerControlManager()
    {
        if (null == m_ptJSDateTimePickerMgr)
        {
            UpdateDateTimeUniqueKeys();
        }
        return m_ptJSDateTimePickerMgr;
    }
}
