// Stand-in for the platform's control of a multi-column list, which is not part of this source.
package com.lansadex.portaluiinfrastructure.ptmulticolumnlist;

import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

/**
 * The control that spaces register as "PTMultiColumnListRepost" for each of their multi-column lists.
 */
public class PTMultiColumnListRepostControl extends ExpListControl
{
    public static final String STR_MVC_CLASS_NAME = "PTMultiColumnListRepost";

    public Object Create()
    {
        return new PTMultiColumnListRepostControl();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
}
