// Stand-in for the platform's ATimePicker, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.pagecontrols.timepicker;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/** A time of day input of a form, known by its key. */
public abstract class ATimePicker
{
    protected PageMgr m_pageMgr;
    protected String m_strKey;

    /** The time is given as the page's locale writes a short time ("" for none). */
    public void Init(PageMgr pageMgr, String strTime, String strKey)
    {
        m_pageMgr = pageMgr;
        m_strKey = strKey;
        SetTime(strTime);
    }

    protected abstract void SetTime(String strTime);

    public String GetKey()
    {
        return m_strKey;
    }

    public abstract HTMLElement GetComponentHTML();

    public abstract void StoreUserInput(XPHashtable htFormData);

    public abstract String GetTimeAsString();
}
