// Stand-in for the platform's LocNamesPopUpDP, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor.commonpages.localizednames;

import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.form.FormPageTypes;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * The pop-up page "LocNamesPopUp" that shows the "LocNamesPopUp" view.
 */
public class LocNamesPopUpDP extends AFormDP
{
    public String GetName()
    {
        return "LocNamesPopUp";
    }

    public FormPageTypes GetFormPageType()
    {
        return FormPageTypes.NO_BUTTONS;
    }

    public HTMLElement PageDisplay()
    {
        return m_asOwner.GetView("LocNamesPopUp").Display();
    }
}
