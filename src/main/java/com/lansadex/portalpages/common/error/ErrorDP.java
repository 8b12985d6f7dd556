/*
 * Renders the error page for ErrorAS. The banner shows message 51 as its title with an empty
 * subtitle. The body uses the error-page layout when one can be rendered, and otherwise uses the
 * SinglePageErrorView registered by the activity space. The DisplayLayout override turns any
 * layout failure into null, which PageDisplay takes as "no layout" and answers with the plain
 * view.
 */
package com.lansadex.portalpages.common.error;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.portaluiinfrastructure.layout.Layouts;
import com.lansadex.uiinfrastructure.web.PerfCounters;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;

public class ErrorDP extends LansadexDP
{
	private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Common"),
			"com.lansadex.portalpages.common.error.ErrorDP"); //$NON-NLS-1$

   /*=========================================================================
     * Public and protected data members.
     *=======================================================================*/
    public static final String      STR_MVC_CLASS_NAME              = "ErrorDP";


    /*=========================================================================
     * Private static data members.
     *=======================================================================*/
    private static final String EMPTY_STRING = ""; //$NON-NLS-1$


	public ErrorDP()
	{
		super();
	}


	@Override
	public String GetName()
	{
        return STR_MVC_CLASS_NAME;
	}


	@Override
 	public String GetSubtitleForBanner()
   	{
		return EMPTY_STRING;
	}


	@Override
    public String GetTitleForBanner()
    {
		return m_asOwner.GetString(51, "ptmsgs_portalcommonmsgs");
	}


	@Override
	public HTMLElement PageDisplay()
	{
		HTMLElementCollection myCollection = new HTMLElementCollection();

		// Counts each error page display in the shared performance counters before any rendering,
		// so displays that later fail are counted too.
		PerfCounters.INSTANCE.IncrementCounter(19);

		try
		{
			// use the error page layout if one is available
			HTMLElement element = DisplayLayout(Layouts.ERROR_PAGE);
			// A layout result is returned as it is, without the collection built here.
			if (null != element)
				return element;

			// if not, then display the normal error page
			myCollection.AddInnerHTMLElement(m_asOwner.GetView("SinglePageErrorView").Display());
		}
		catch(HTMLException he)
		{
		    // On failure the returned collection is empty, since the only add is the one that
		    // threw.
		    log.Error(he, "Unable to display error view."); //$NON-NLS-1$
		}

     	return myCollection;
	}

	@Override
	protected HTMLElement DisplayLayout(Layouts layout)
	{
		try
		{
			return super.DisplayLayout(layout);
		}
		catch(Exception e)
		{
			// Catches every Exception, not only HTMLException, so no layout error reaches
			// PageDisplay.
			log.Error(e, "Unable to display error page using layout.  Trying standard error page."); //$NON-NLS-1$

			// No layout page - the caller displays the normal one
			return null;
		}
	}
}
