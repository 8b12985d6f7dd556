/*
 * Shows a page whose only body is the output of the owner's "DirCardPropertiesView_D" view, with
 * banner texts from the browsing message set. Init turns on the main form, and an HTMLException
 * from the view is logged, not rethrown.
 */
package com.lansadex.portalpages.browsing.directory.browse_D;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;

/**
 * Page that displays document card properties separately.
 */
public class DirCardPropertiesDP_D extends LansadexDP
{
	/**
	 * One logger for all instances, filed under the "Portal_Browsing" component.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.directory.browse_D.DirCardPropertiesDP_D");

	public static final String STR_MVC_CLASS_NAME = "DirCardPropertiesDP_D";

	@Override
	public String GetName() { return STR_MVC_CLASS_NAME; }

	@Override
	public String GetSubtitleForBanner() { return m_asOwner.GetString(46, "ptmsgs_portalbrowsingmsgs"); }

	@Override
	public String GetTitleForBanner () { return m_asOwner.GetString(45, "ptmsgs_portalbrowsingmsgs"); }

	@Override
	public void Init(AActivitySpace parent)
	{
		super.Init(parent);

		// Must follow the base Init, which this call extends.
		SetAddMainForm(true); //Add a hidden form element
	}

	@Override
	public HTMLElement PageDisplay()
	{
		HTMLElementCollection wholePageGroup = new HTMLElementCollection();

		try
		{
			// The whole page content comes from this single view.
			wholePageGroup.AddInnerHTMLElement(m_asOwner.GetView("DirCardPropertiesView_D").Display());
		}
		catch (HTMLException he)
		{
			// Log the error.
			log.Error(he, "Error in DirCardPropertiesDP_D::Display: " + he.getMessage());
		}

		// After a caught HTMLException this collection comes back empty.
		return wholePageGroup;
	}
}
