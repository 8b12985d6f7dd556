/*
 * Page container that fills its body with the output of the view registered as
 * "DirRelatedResourcesMoreView_D" in the owner activity space. The banner title and subtitle come
 * from messages 57 and 58. Init asks for a main form after base initialization.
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
 * Page container that shows the DirRelatedResourcesMoreView_D view.
 */
public class DirRelatedResourcesMoreDP_D extends LansadexDP
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), DirRelatedResourcesMoreDP_D.class.getName()); 
		
	public static final String STR_MVC_CLASS_NAME = "DirRelatedResourcesMoreDP_D";
	
	/**
	 * DirRelatedResourcesMoreDP_D Constructor
	 */
	public DirRelatedResourcesMoreDP_D()
	{
		super();
	}
	
	/************************************************Override Methods***************************************************************/

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	/**
	 * Returns the subtitle of the page for the banner  
	 */
	public String GetSubtitleForBanner()
	{
		return m_asOwner.GetString(58,"ptmsgs_portalbrowsingmsgs");
	}

	public String GetTitleForBanner()
	{
		return m_asOwner.GetString(57,"ptmsgs_portalbrowsingmsgs");
	}
	
	public void Init(AActivitySpace parent)
	{
		super.Init(parent);
		// The main-form request is made after super.Init has run.
		SetAddMainForm(true);
	}
	
	/**
	 * Returns the HTML display of the page
	 */
	public HTMLElement PageDisplay()
	{
		HTMLElementCollection wholePageGroup = new HTMLElementCollection();
		try
		{
			// The view is looked up by name on every call. If an HTMLException occurs, it is
			// logged and an empty collection is returned instead of propagating.
			wholePageGroup.AddInnerHTMLElement(m_asOwner.GetView("DirRelatedResourcesMoreView_D").Display());
		}
		catch(HTMLException he)
		{
			log.Error(he,"Error in DirRelatedResourcesMoreDP_D::Display: " + he.getMessage());  //$NON-NLS-1$
		}
		return wholePageGroup;
	}
}
