// Stand-in for the platform's TemplateListView, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.expandablelist.template;

import com.lansadex.uiinfrastructure.expandablelist.ExpListView;

/**
 * The view "TemplateList" of a TemplateListModel: the name of the template the object is made
 * from, with the list's add action that picks another.
 */
public class TemplateListView extends ExpListView
{
    public static final String STR_MVC_CLASS_NAME = "TemplateList";

    public Object Create()
    {
        return new TemplateListView();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
}
