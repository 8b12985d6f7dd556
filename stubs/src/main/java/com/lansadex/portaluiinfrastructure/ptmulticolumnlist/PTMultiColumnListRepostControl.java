// Stand-in for the platform's repost control of the multi-column list, which is not part of this source.
package com.lansadex.portaluiinfrastructure.ptmulticolumnlist;

import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

/**
 * The control that the editors register as "PTMultiColumnListRepost" for a multi-column list: it
 * acts on the list's add, delete, move and sort actions as any expandable list does.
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
