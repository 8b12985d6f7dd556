// Stand-in for the platform's TreeAS, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.tree;

import com.lansadex.uiinfrastructure.tree.ATreeAS;

/**
 * The portal's object tree pop-up space ("Tree"); its "TreeModel" holds the items and the selection
 * that the opener reads back.
 */
public class TreeAS extends ATreeAS
{
    public static final String STR_MVC_CLASS_NAME = "Tree";

    public TreeAS()
    {
        super();
    }

    public Object Create()
    {
        return new TreeAS();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
}
