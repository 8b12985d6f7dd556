/*
 * AuthSource3DP for remote auth sources, changing only the name reported by GetName.
 */
package com.lansadex.portalpages.ext.providers.rap.authsource;

import com.lansadex.portalpages.admin.editors.authsource.AuthSource3DP;

public class RemoteAuthSource3DP extends AuthSource3DP
{
    public static final String STR_MVC_CLASS_NAME = "RemoteAuthSource3DP";

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

}
