// Stand-in for the platform's opener space, which is not part of this source.
package com.lansadex.uiinfrastructure.opener;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * The space "Opener": its control (BaseOpenerControl) sends the browser on to the space that
 * opens the object asked for.
 */
public class OpenerAS extends AActivitySpace
{
    public static final String STR_MVC_CLASS_NAME = "Opener";

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public void Init()
    {
        super.Init();
        RegisterControl(BaseOpenerControl.STR_MVC_CLASS_NAME, null);
        RegisterControl(BaseOpenerControl.STR_MVC_CLASS_NAME, "", null);
    }
}
