// Stand-in for the platform's AppWarmUp, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.application;

import java.io.File;

/**
 * The application's start-up settings. A setting is read from the system property of its name;
 * the folder settings ("Path...") default to a folder of that name in the system's temporary
 * directory. A folder setting ends with the path separator.
 */
public class AppWarmUp
{
    public static String GetSettingValueAsString(String strName)
    {
        String strValue = System.getProperty(strName);
        if (null == strValue && strName.startsWith("Path"))
            strValue = new File(System.getProperty("java.io.tmpdir"), strName).getAbsolutePath();
        if (null != strValue && strName.startsWith("Path"))
        {
            new File(strValue).mkdirs();
            if (!strValue.endsWith(File.separator))
                strValue += File.separator;
        }
        return strValue;
    }
}
