// Stand-in for the platform's pop-up view of localized names, which is not part of this source.
package com.lansadex.portaluiinfrastructure.editor.commonpages.localizednames;

import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * The pop-up that edits the names in other languages ("LocNamesPopUp"): the primary name and the
 * language rows.
 */
public class LocNamesPopUpView extends LocNamesView
{
    public Object Create()
    {
        return new LocNamesPopUpView();
    }

    public String GetName()
    {
        return "LocNamesPopUp";
    }

    public HTMLElement Display()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        result.AddInnerHTMLEncodedString(((ILocNamesModelRO) m_model).GetPrimaryName());
        result.AddInnerHTMLElement(super.Display());
        return result;
    }
}
