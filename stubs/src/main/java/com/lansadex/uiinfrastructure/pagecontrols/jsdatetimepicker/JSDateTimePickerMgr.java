// Stand-in for the platform's JSDateTimePickerMgr, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePickerMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePickerVersionMgr;
import com.lansadex.uiinfrastructure.pagecontrols.timepicker.ATimePicker;
import com.lansadex.xpshared.htmlelements.HTMLDiv;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.jsutil.JSRegistry;

/** The date pickers' manager that also keeps time pickers. */
public class JSDateTimePickerMgr extends JSDatePickerMgr
{
    public JSDateTimePickerMgr(JSRegistry registry, JSDatePickerVersionMgr versionMgr, PageMgr pageMgr)
    {
        super(registry, versionMgr, pageMgr);
    }

    public void RegisterComponent(ATimePicker component)
    {
        m_mapComponents.put(component.GetKey(), component);
    }

    public HTMLElement GetComponentHTML(String strKey)
    {
        Object component = m_mapComponents.get(strKey);
        return (component instanceof ATimePicker) ? ((ATimePicker) component).GetComponentHTML() : super.GetComponentHTML(strKey);
    }

    public String GetPreFormDivID()
    {
        return "ptDateTimePickerDiv";
    }

    /** The pre-form script inside a div with the given id. */
    public HTMLElementCollection GetPagePreFormContent(String strDivID)
    {
        HTMLDiv div = new HTMLDiv();
        div.SetID(strDivID);
        div.AddInnerHTMLElement(GetPagePreFormContent());
        HTMLElementCollection result = new HTMLElementCollection();
        result.AddInnerHTMLElement(div);
        return result;
    }

    public void StoreAllUserInput(XPHashtable htFormData)
    {
        super.StoreAllUserInput(htFormData);
        for (Object component : m_mapComponents.values())
        {
            if (component instanceof ATimePicker)
            {
                ((ATimePicker) component).StoreUserInput(htFormData);
            }
        }
    }
}
