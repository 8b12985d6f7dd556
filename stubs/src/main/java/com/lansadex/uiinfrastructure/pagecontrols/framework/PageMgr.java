// Stand-in for the platform's PageMgr, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.pagecontrols.framework;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPTimeZone;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePicker;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePickerMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePicker;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePickerMgr;
import com.lansadex.uiinfrastructure.pagecontrols.timepicker.TimePicker;

/**
 * The controls of one page (date, date-time and time pickers) with the user's locale and time
 * zone. AddPageControl makes a control by kind; the managers registered here render them and
 * take the posted values back (StoreAllUserInput).
 */
public class PageMgr
{
    private final AccessStyles m_accessStyle;
    private final XPLocale m_locale;
    private final XPTimeZone m_timeZone;
    private final String m_strImageServerBaseURL;
    private final Map<String, JSDatePickerMgr> m_mapMgrs = new LinkedHashMap<String, JSDatePickerMgr>();
    private final List<String> m_listErrors = new ArrayList<String>();

    public PageMgr(AccessStyles accessStyle, XPLocale locale, XPTimeZone timeZone, String strImageServerBaseURL, String strImageServerConnectionURL)
    {
        m_accessStyle = accessStyle;
        m_locale = (null == locale) ? XPLocale.GetDefault() : locale;
        m_timeZone = (null == timeZone) ? XPTimeZone.GetCurrentTimeZone() : timeZone;
        m_strImageServerBaseURL = strImageServerBaseURL;
    }

    /** A new control of the kind "DatePicker", "DateTimePicker" or "TimePicker". */
    public Object AddPageControl(String strKind)
    {
        if ("DatePicker".equals(strKind))
        {
            return new JSDatePicker();
        }
        if ("DateTimePicker".equals(strKind))
        {
            return new JSDateTimePicker();
        }
        if ("TimePicker".equals(strKind))
        {
            return new TimePicker();
        }
        throw new IllegalArgumentException("Unknown page control: " + strKind);
    }

    public void RegisterComponentMgr(JSDatePickerMgr mgr)
    {
        m_mapMgrs.put("DatePicker", mgr);
    }

    public void RegisterComponentMgr(JSDateTimePickerMgr mgr)
    {
        m_mapMgrs.put("DateTimePicker", mgr);
    }

    public Object GetComponentMgr(String strKind)
    {
        return m_mapMgrs.get(strKind);
    }

    /** Every registered control reads its posted value; 1 when all were read, 2 when one was not. */
    public int StoreAllUserInput(XPHashtable htFormData)
    {
        m_listErrors.clear();
        for (JSDatePickerMgr mgr : m_mapMgrs.values())
        {
            mgr.StoreAllUserInput(htFormData);
        }
        return m_listErrors.isEmpty() ? 1 : 2;
    }

    /** A value that could not be read as a date or time. */
    public void AddErrorMessage(String strMessage)
    {
        m_listErrors.add(strMessage);
    }

    /** The messages of values that could not be read, one per line ("" when none). */
    public String GetErrorMessages(AActivitySpace asOwner)
    {
        return String.join("\n", m_listErrors);
    }

    public XPLocale GetLocale()
    {
        return m_locale;
    }

    public XPTimeZone GetTimeZone()
    {
        return m_timeZone;
    }

    public AccessStyles GetAccessStyle()
    {
        return m_accessStyle;
    }

    public String GetImageServerBaseURL()
    {
        return m_strImageServerBaseURL;
    }
}
