// Stand-in for the platform's ASManager, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.activityspace;

import com.lansadex.openfoundation.util.XPHashtable;

/**
 * The application's activity space classes and their models, views and controls (as the
 * MVCRegistry finds them). "Custom" classes are those added to the class path beside the
 * portal's own; page controls are the page extension points (IPageActions).
 */
public class ASManager
{
    public static final ASManager INSTANCE = new ASManager();

    private ASManager()
    {
    }

    public boolean GetSpaceExists(String strName)
    {
        return MVCRegistry.GetSpaceExists(strName);
    }

    // A new model of that name, or null when there is none.
    public IModel GetModel(String strName)
    {
        return MVCRegistry.GetModelExists(strName) ? MVCRegistry.NewModel(strName) : null;
    }

    // A new view of that name, or null when there is none.
    public IView GetView(String strName)
    {
        return MVCRegistry.GetViewExists(strName) ? MVCRegistry.NewView(strName) : null;
    }

    // The page extension points by class name.
    public XPHashtable GetPageControlTable()
    {
        XPHashtable table = new XPHashtable();
        for (String strClassName : MVCRegistry.GetPageActionsClassNames())
            table.PutElement(strClassName, strClassName);
        return table;
    }

    public int GetNumCustomSpaces()
    {
        return MVCRegistry.GetNumCustom("space");
    }

    public int GetNumCustomModels()
    {
        return MVCRegistry.GetNumCustom("model");
    }

    public int GetNumCustomViews()
    {
        return MVCRegistry.GetNumCustom("view");
    }

    public int GetNumCustomControls()
    {
        return MVCRegistry.GetNumCustom("control");
    }

    public int GetNumCustomPageControls()
    {
        return MVCRegistry.GetNumCustom("pageactions");
    }
}
