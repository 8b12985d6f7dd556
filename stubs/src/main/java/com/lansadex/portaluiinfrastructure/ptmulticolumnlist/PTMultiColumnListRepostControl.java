// Stand-in for the platform's control of a multi-column list, registered as "PTMultiColumnListRepost".
package com.lansadex.portaluiinfrastructure.ptmulticolumnlist;

import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

/**
 * The control of a PTMultiColumnListModel: the list's add, delete, move and sort actions, as for
 * any expandable list; the posted cell values are saved by the list's SaveSection.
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
