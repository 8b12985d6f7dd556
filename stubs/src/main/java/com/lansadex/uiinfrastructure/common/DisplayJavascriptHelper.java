// Stand-in for the platform's DisplayJavascriptHelper, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.common;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * Collects the JavaScript that page extension points add to a page.
 */
public class DisplayJavascriptHelper
{
    private static final DisplayJavascriptHelper s_instance = new DisplayJavascriptHelper();

    public static DisplayJavascriptHelper getInstance()
    {
        return s_instance;
    }

    // The program installs no page extension point that adds script, so there is none.
    public HTMLScriptCollection DoDisplayJavascriptPEIs(AActivitySpace space)
    {
        return null;
    }
}
