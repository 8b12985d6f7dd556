/*
 * AuthSource3View for remote auth sources. Create returns this subclass, and GetName reports its
 * own name.
 */
package com.lansadex.portalpages.ext.providers.rap.authsource;

import com.lansadex.portalpages.admin.editors.authsource.AuthSource3View;

public class RemoteAuthSource3View extends AuthSource3View
{
    public static final String STR_MVC_CLASS_NAME = "RemoteAuthSource3View";

    /**
     * return a new instance of this class
     */
    public Object Create()
    {
        return new RemoteAuthSource3View();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
}
