// Stand-in for the platform's InheritListView, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.expandablelist.inherit;

import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectView;

/** The view "InheritList" of an InheritListModel: the objects made from the template, by name. */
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
