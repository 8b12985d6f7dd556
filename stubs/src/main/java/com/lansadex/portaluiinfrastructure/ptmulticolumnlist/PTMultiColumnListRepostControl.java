// Stand-in for the platform's PTMultiColumnListRepostControl, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.ptmulticolumnlist;

import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

/**
 * The control of a multi-column list: the list actions of an expandable list.
 */
public class PTMultiColumnListRepostControl extends ExpListControl
{
    public Object Create()
    {
        return new PTMultiColumnListRepostControl();
    }

    public String GetName()
    {
        return "PTMultiColumnListRepost";
    }
}
