// Stand-in for the platform's JSDatePickerMgr, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker;

import java.util.LinkedHashMap;
import java.util.Map;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.pagecontrols.datepicker.ADatePickerComponent;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.jsutil.JSRegistry;

/** Keeps a page's date pickers by key, renders them and reads their posted values. */
public class JSDatePickerMgr
{
    protected final JSRegistry m_registry;
    protected final PageMgr m_pageMgr;
    protected final Map<String, Object> m_mapComponents = new LinkedHashMap<String, Object>();

    public JSDatePickerMgr(JSRegistry registry, JSDatePickerVersionMgr versionMgr, PageMgr pageMgr)
    {
        m_registry = registry;
        m_pageMgr = pageMgr;
    }

    public void RegisterComponent(ADatePickerComponent component)
    {
        m_mapComponents.put(component.GetKey(), component);
    }

    public Object GetComponent(String strKey)
    {
        return m_mapComponents.get(strKey);
    }

    public HTMLElement GetComponentHTML(String strKey)
    {
        Object component = m_mapComponents.get(strKey);
        return (component instanceof ADatePickerComponent) ? ((ADatePickerComponent) component).GetComponentHTML() : new HTMLElementCollection();
    }

    public PageMgr GetPageMgr()
    {
        return m_pageMgr;
    }

    /** The pickers need no script file: their inputs are plain. */
    public HTMLElementCollection GetJSIncludes()
    {
        return new HTMLElementCollection();
    }

    /** Script that goes before the form: one object per picker that can set its date text. */
    public HTMLElementCollection GetPagePreFormContent()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        HTMLScript script = new HTMLScript("text/javascript");
        StringBuilder sb = new StringBuilder();
        for (Object component : m_mapComponents.values())
        {
            if (component instanceof ADatePickerComponent)
            {
                ADatePickerComponent picker = (ADatePickerComponent) component;
                sb.append("var ptDatePicker_").append(picker.GetKey()).append(" = { setDisplayFromDateString: function(s) { ")
                    .append("var e = document.getElementsByName('in_tx_").append(picker.GetKey()).append("'); if (e.length) e[0].value = s; } };\n");
            }
        }
        script.AddInnerHTMLString(sb.toString());
        result.AddInnerHTMLElement(script);
        return result;
    }

    public void StoreAllUserInput(XPHashtable htFormData)
    {
        for (Object component : m_mapComponents.values())
        {
            if (component instanceof ADatePickerComponent)
            {
                ((ADatePickerComponent) component).StoreUserInput(htFormData);
            }
        }
    }
}
