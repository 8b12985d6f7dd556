// Stand-in for the platform's INavTypes, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.navtype;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * A navigation type: which view goes in each nav area and which page parts show.
 */
public interface INavTypes
{
    int GetID();

    String GetName(String strLanguage);

    /** Says which pages the type is used on. */
    String GetScope(String strLanguage);

    /** The MVC name of the view for the area, or null when the type has none there. */
    String GetNavAreaView(NavAreaEnum navArea);

    boolean IsFeatureEnabled(NavFeatureEnum navFeature);

    /** Script files the type needs in the page head, or null. */
    HTMLScriptCollection JavaScriptIncludes(AActivitySpace owner);
}
