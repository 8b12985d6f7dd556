package com.lansadex.portalpages.admin.editors.xui;

/**
 * An interface which defines the read-only methods of the XUI helper model
 */
public interface IXUIHelperModelRO 
{    
    /**
     * Each method takes the ID of the XUI page being shown.
     */
    String GetHTMLForXUIPage(int _nXUIPageID);
    String GetPageInstructions(int _nXUIPageID);
    String GetPageTitle(int _nXUIPageID);
}
