package com.lansadex.portalpages.browsing.portalsettings;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.portaluiinfrastructure.layout.Layouts;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;

/** 
  * Portal Settings display page. Shows the My Account page layout if there is one,
  * otherwise the table built by the portal settings view.
  *
  */
public class PortalSettingsDP extends LansadexDP
{
	private static OpenLogger log = OpenLogService.GetLogger
		(OpenLogService.GetComponent("Portal_Browsing"),
		"com.lansadex.portalpages.browsing.portalsettings.PortalSettingsDP");
	
	public static final String STR_MVC_CLASS_NAME = "PortalSettings";

	public PortalSettingsDP()
	{
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/** Provide the subtitle for the banner
	 */
	public String GetSubtitleForBanner()
	{
		String strSubtitle = "";
		return strSubtitle;
	}

	/** Provide the title for the banner 
	 */
	public String GetTitleForBanner()
	{
		return m_asOwner.GetString(747, "ptmsgs_portalbrowsingmsgs");
	}
	
	public HTMLElement PageDisplay()
	{
		HTMLElementCollection myCollection = new HTMLElementCollection();

		try
		{
			// When a My Account layout exists it replaces the whole page. The view is then never
			// displayed, so the settings list is not built.
			HTMLElement hePageLayout = DisplayLayout(Layouts.MYACCOUNT_PAGE);
			if (null != hePageLayout) return hePageLayout;

			myCollection.AddInnerHTMLElement(m_asOwner.GetView(STR_MVC_CLASS_NAME).Display());
		}
		catch (HTMLException he)
		{
			// On an HTML error the failure is only logged. The collection is still returned and
			// may be empty.
			log.Error("he: " + he);
		}


		return myCollection;
	}
}
