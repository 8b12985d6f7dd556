// Stand-in for the platform's InheritListView, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.expandablelist.inherit;

import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectView;

/**
 * The view of the objects made from a template (an InheritListModel): their icons and names,
 * shown only.
 */
public class InheritListView extends SelectPTObjectView
{
    public static final String STR_MVC_CLASS_NAME = "InheritList";

    public Object Create()
    {
        return new InheritListView();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
}
