/*
 * Reuses the shared TypeSelectorView as the object type picker of the advanced search page,
 * overriding only its registered name, ASTypes, and its localized title.
 */
package com.lansadex.portalpages.browsing.search.advanced;

import com.lansadex.portalpages.common.search.TypeSelectorView;
import com.lansadex.uiinfrastructure.activityspace.IView;

public class ASTypesView extends TypeSelectorView implements IView
{
// CLASS VARIABLES ///////////////////////////////////////////////////////////////////////////////////////////////////////

    public static final String STR_MVC_CLASS_NAME = "ASTypes";

// PUBLIC METHODS ///////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public Object Create()
    {
        // Returns a new instance of this subclass so that the overridden name and title carry over
        // to it.
        return new ASTypesView();
    }



    @Override
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }


// PROTECTED METHODS ////////////////////////////////////////////////////////////////////////////////////////////////////
    
    @Override
    protected String GetTitle()
    {
        return m_asOwner.GetString(785, "ptmsgs_portalbrowsingmsgs");
    }

}
