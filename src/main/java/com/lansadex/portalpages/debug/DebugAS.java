package com.lansadex.portalpages.debug;

import com.lansadex.portalpages.common.uiparts.LansadexAS;

/**
 * This class represents the debug page whose only display page is the debug main page.
 */
public class DebugAS extends LansadexAS
{
    public static final String STR_MVC_CLASS_NAME = "Debug";

    /**
     * This is required, and must fit the pattern presented.
     */
    public Object Create()
    {
        return new DebugAS();
    }
    
    /**
     * This is required, and must fit the pattern presented.
     */
    @Override
    public String GetName() 
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Essentially a constructor, init's the class.
     */
    @Override
    public void Init()
    {
        // Base initialisation runs before the page is registered; DebugDP is the only page
        // registered, so it is the display page for this space.
        super.Init();

        //Register the only display page that is present
        RegisterPage( new DebugDP());
    }
    
}//End DebugAS
