// Stand-in for the platform's ConfigService, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.helpers;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * The configuration the display pages read: the script includes of the JavaScript components,
 * as the ConfigHelper gives them.
 */
public class ConfigService
{
    private static final ConfigService s_instance = new ConfigService();

    public static ConfigService getInstance()
    {
        return s_instance;
    }

    public HTMLElement GetJSIncluderJSComponentInclude(String strComponent, AActivitySpace space)
    {
        return ConfigHelper.GetJSIncluderJSComponentInclude(strComponent, space);
    }

    public String GetJSIncluderVersionPrefix(String strComponent)
    {
        return ConfigHelper.GetJSIncluderVersionPrefix(strComponent);
    }
}
