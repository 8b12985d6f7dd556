/*
 * Builds the welcome page's body from the owning activity space's "WelcomeView". It also sets the
 * banner title from a localized message and leaves the subtitle empty. If rendering the view
 * throws an HTMLException, the error is logged and the page comes back empty instead of failing.
 */
package com.lansadex.portalpages.browsing.login.createaccount;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/** The WelcomeDP is a simple display page of the CreateAccountAS grouping. It displays
 * the WelcomeView.
 * 
 * */
public class WelcomeDP extends LansadexDP 
	{ 
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),"com.lansadex.portalpages.browsing.login.createaccount.WelcomeDP");
	public static final String STR_MVC_CLASS_NAME = "WelcomeDP";
    
	@Override
	public String GetName()
		{
		return STR_MVC_CLASS_NAME;
		}
	
	@Override
	public String GetSubtitleForBanner()
        {
        // Returning an empty string leaves the banner with no subtitle line.
        return ""; //$NON-NLS-1$
        }
	
	@Override
	public String GetTitleForBanner()
        {
        return m_asOwner.GetString(6,"ptmsgs_portalbrowsingmsgs"); //$NON-NLS-1$
        }

	
	@Override
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
		{
		// Null means this page adds no scripts of its own.
		return null;
		}

	@Override
	public HTMLElement PageDisplay()
		{
        HTMLElementCollection myCollection = new HTMLElementCollection();
        try
            {
            // The view is fetched by name from the owning space, so that name has to match the one
            // the view is registered under.
            myCollection.AddInnerHTMLElement(m_asOwner.GetView("WelcomeView").Display()); //$NON-NLS-1$
            }
        catch (HTMLException he)
            {
            log.Error("he: " + he); //$NON-NLS-1$
            }

	return myCollection;
	}

}
