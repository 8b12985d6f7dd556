// Stand-in for the platform's SimplePopUpDP, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.form;

/**
 * A small popup form page: its window title is GetTitle().
 */
public abstract class SimplePopUpDP extends AFormDP
{
    public abstract String GetTitle();

    public String GetFormTitle()
    {
        return GetTitle();
    }

    public FormPageTypes GetFormPageType()
    {
        return FormPageTypes.SMALL_POPUP;
    }
}
