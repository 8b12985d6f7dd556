// Stand-in for the platform's ILocNamesModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor.commonpages.localizednames;

import com.lansadex.uiinfrastructure.activityspace.IModelRO;

/**
 * Read access to the names page: the primary name and description, and the names in other
 * languages when the object is localized.
 */
public interface ILocNamesModelRO extends IModelRO
{
    String GetPrimaryName();

    String GetPrimaryDescription();

    String GetNameLabel();

    boolean GetIsNoDescriptions();

    boolean SupportsLocalization();

    boolean GetIsLocalized();

    /** Rows {language, name, description}. */
    String[][] GetLocalizedNames();

    int GetMaxNameLength();

    String GetPopUpDisplayPageName();
}
