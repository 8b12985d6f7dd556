/*
 * Describes one entry of the admin utilities list through the ILansadexUtilities contract using
 * fixed values: a control name, an AS name, a query string fragment, a localized link label, two
 * flags that are always true and an activity right restriction number. GetASDPName returns no DP
 * name here, unlike the few entries that supply one. Only GetLinkText reads shared state, taking
 * the resource manager cached by the main application. Every other method returns a constant, so
 * the methods can be called in any order.
 */
package com.lansadex.portalpages.admin.ptutilities.settings;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.portalpages.admin.ptutilities.ILansadexUtilities;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

public class AccessUnclassifiedDocumentsLansadexUtilities implements ILansadexUtilities
{

    //constructor
    public AccessUnclassifiedDocumentsLansadexUtilities()
    {
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.admin.ptutilities.ILansadexUtilities#GetActivityRightRestriction()
     */
    public int GetActivityRightRestriction()
    {
        // A fixed nonzero restriction, while many sibling entries return 0; nothing here compares
        // or derives it.
        return 41;
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.admin.ptutilities.ILansadexUtilities#GetASControlName()
     */
    public String GetASControlName()
    {
        // Differs from the "EditorStart" control name that most sibling entries return.
        return "OpenSubFolder";
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.admin.ptutilities.ILansadexUtilities#GetASDPName()
     */
    public String GetASDPName()
    {
        // null means this entry names no DP, so a caller must check for null before using the
        // result as a string.
        return null;
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.admin.ptutilities.ILansadexUtilities#GetASName()
     */
    public String GetASName()
    {
        return "Dir";
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.admin.ptutilities.ILansadexUtilities#GetASQueryString()
     */
    public String GetASQueryString()
    {
        // Two parameters, each preceded by an ampersand, so the fragment can follow parameters
        // already on a query string: "?a=b" plus this gives "?a=b&DirMode=2&subfolderID=2".
        String strQuery = "&DirMode=2&subfolderID=2";
        return strQuery;
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.admin.ptutilities.ILansadexUtilities#GetLinkText(java.lang.String)
     */
    public String GetLinkText(String _strLangID)
    {    	
    	// Gets the main application from the ApplicationManager singleton, takes its cached
    	// "ResourceManager" entry and casts it to XPResourceManager. The cast throws
    	// ClassCastException if that entry holds another type.
    	IApplication application = 
    		ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
    	XPResourceManager rm = (XPResourceManager)application.GetCachingManager().GetEntry("ResourceManager");
    	// Resolves message 2703 of the "ptmsgs_portaladminmsgs" bundle in the language given by
    	// _strLangID, so the label follows the caller's language rather than a fixed one.
    	return rm.GetString(2703, "ptmsgs_portaladminmsgs", _strLangID);       
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.admin.ptutilities.ILansadexUtilities#IsStandardPortalOption()
     */
    public boolean IsStandardPortalOption()
    {
        return true;
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.admin.ptutilities.ILansadexUtilities#IsViewable()
     */
    public boolean IsViewable()
    {
        return true;
    }

}
