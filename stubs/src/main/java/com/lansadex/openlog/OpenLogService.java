// Stand-in for the platform's OpenLogService, which is not part of this source: only what the portal pages call.
package com.lansadex.openlog;

import java.util.logging.Level;
import java.util.logging.Logger;

// Loggers over java.util.logging, named "openlog.<component>.<name>". All of them sit under the
// "openlog" logger, which logs warnings and errors only, so the program's output stays readable.
public class OpenLogService
{
    private static final Logger s_root = Logger.getLogger("openlog");

    static
    {
        s_root.setLevel(Level.WARNING);
    }

    public static String GetComponent(String strComponent)
    {
        return strComponent;
    }

    public static OpenLogger GetLogger(String strComponent, String strName)
    {
        return new OpenLogger(Logger.getLogger(s_root.getName() + "." + strComponent + "." + strName));
    }

    public static OpenLogger GetLogger(String strComponent, Class<?> clazz)
    {
        return GetLogger(strComponent, clazz.getName());
    }
}
