// Stand-in for the platform's ADatePickerComponent, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.pagecontrols.datepicker;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * A date (or date and time) input of a form, known by its key. The date is shown and posted as
 * a medium US date ("Jan 5, 2024") in the page's time zone; no value is "".
 */
public abstract class ADatePickerComponent
{
    protected String m_strFormName = "mainform";
    protected String m_strKey;
    protected PageMgr m_pageMgr;
    protected XPDateTime m_dtValue;

    public void Init(String strFormName, PageMgr pageMgr, String strKey)
    {
        Init(strFormName, null, pageMgr, strKey);
    }

    public void Init(String strFormName, XPDateTime dtValue, PageMgr pageMgr, String strKey)
    {
        m_strFormName = strFormName;
        m_dtValue = dtValue;
        m_pageMgr = pageMgr;
        m_strKey = strKey;
    }

    public String GetKey()
    {
        return m_strKey;
    }

    public abstract HTMLElement GetComponentHTML();

    /** Reads the posted value of this control. */
    public abstract void StoreUserInput(XPHashtable htFormData);

    public XPDateTime GetDateTimeAsDateTime()
    {
        return m_dtValue;
    }

    public String GetSelectedDateAsString()
    {
        return (null == m_dtValue) ? "" : GetDateFormat().Format(m_dtValue);
    }

    protected XPDateFormat GetDateFormat()
    {
        return XPDateFormat.GetDateInstance(2, new XPLocale("en", "US"), m_pageMgr.GetTimeZone());
    }
}
