/*
 * AuthSource4DP for remote auth sources, changing only the name reported by GetName.
 */
package com.lansadex.portalpages.ext.providers.rap.authsource;

import com.lansadex.portalpages.admin.editors.authsource.AuthSource4DP;

public class RemoteAuthSource4DP extends AuthSource4DP
{
    public static final String STR_MVC_CLASS_NAME = "RemoteAuthSource4DP";

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

}
