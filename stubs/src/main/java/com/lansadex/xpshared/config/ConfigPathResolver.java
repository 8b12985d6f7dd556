// Stand-in for the platform's ConfigPathResolver, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.config;

import java.io.File;

/** Finds the portal's configuration folder. */
public class ConfigPathResolver
{
    /** The setting that names the configuration folder; without it, the "config" folder of the working directory. */
    public static final String CONFIG_PATH_PROPERTY = "lansadex.config.path";

    public static String GetOpenConfigPath()
    {
        String strPath = System.getProperty(CONFIG_PATH_PROPERTY);
        if (strPath == null || strPath.length() == 0)
            strPath = "config";
        return new File(strPath).getAbsolutePath();
    }
}
