/*
 * AuthSource4View for remote auth sources. Create returns this subclass, and GetName reports its
 * own name.
 */
package com.lansadex.portalpages.ext.providers.rap.authsource;

import com.lansadex.portalpages.admin.editors.authsource.AuthSource4View;

public class RemoteAuthSource4View extends AuthSource4View
{
    public static final String STR_MVC_CLASS_NAME = "RemoteAuthSource4View";

    /**
     * return a new instance of this class
     */
    public Object Create()
    {
        return new RemoteAuthSource4View();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
}
