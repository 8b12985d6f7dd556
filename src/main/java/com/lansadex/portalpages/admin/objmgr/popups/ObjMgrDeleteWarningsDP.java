package com.lansadex.portalpages.admin.objmgr.popups;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBody;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLHead;
import com.lansadex.xpshared.htmlelements.HTMLPage;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTitle;

///////////////////////////////////////////////////////////////////////////// 
// Filename: ObjMgrDeleteWarningsDP.java
//  
// Description: the display page for the DeleteWarnings popup
//  
///////////////////////////////////////////////////////////////////////////// 

public class ObjMgrDeleteWarningsDP implements IDisplayPage
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.objmgr.popups.ObjMgrDeleteWarningsDP");

	/**
	 * Must equal ObjMgrDeleteWarningsView.STR_MVC_CLASS_NAME, because Display looks up the view
	 * under this page's own name.
	 */
	public static final String STR_MVC_CLASS_NAME = "ObjMgrDeleteWarnings";

    protected AActivitySpace m_asOwner;

	/**
	 * Builds the delete-warnings popup page. Errors are logged and not rethrown, so the caller may
	 * receive a page with a partial body.
	 */
	public void Display(IWebData pageData)
	{
		// Create the HTML page object
		HTMLPage myPage = new HTMLPage();
		// The page is attached before it is filled, so the caller keeps whatever was built even if
		// a later step fails.
		pageData.SetData(myPage);

		// Set the header
		HTMLHead myHead = new HTMLHead();
		myPage.SetHead(myHead);

		// Create the title
		HTMLTitle myTitle = new HTMLTitle(m_asOwner.GetString(1211, "ptmsgs_portaladminmsgs"));

		// Create the body, add it to the page and set the properties
		HTMLBody myBody = new HTMLBody();
		myPage.SetBody(myBody);
		myBody.SetMarginHeight("0");
		myBody.SetMarginWidth("0");
		myBody.SetLeftMargin("0");
		myBody.SetTopMargin("0");

		try
		{
			myBody.SetStyleClass(PTStyleClass.ALERT_DIALOG_BG);

			// Set the title into the head
			myHead.AddInnerHTMLElement(myTitle);

			// Add the style sheets
			myHead.AddInnerHTMLElement(m_asOwner.GetStyleSheetLinks());

			// Add javascript
			myHead.AddInnerHTMLElement( DisplayJavascript() );

			// Add the view content
			myBody.AddInnerHTMLElement( m_asOwner.GetView(ObjMgrDeleteWarningsDP.STR_MVC_CLASS_NAME).Display() );
		}
		catch ( HTMLException he )
		{
		    log.Error(he, "Display: The following HTML error occured when trying to display the HTML.");
		}
		catch ( Exception e )
		{
		    // Also catches runtime failures, such as a missing view, so Display itself never
		    // throws past this point.
		    log.Error(e, "Display: The following error occured when trying to display the HTML.");
		}
	}

	public String GetName()
	{
		return ObjMgrDeleteWarningsDP.STR_MVC_CLASS_NAME;
	}

	public AActivitySpace GetOwner()
	{
		return m_asOwner;
	}

	/**
	 * Must run before Display or either display method, all of which read m_asOwner.
	 */
	public void Init( AActivitySpace parent )
	{
		m_asOwner = parent;
	}

	/**
	 * Intended to be overridden by deriving classes
	 */
	public HTMLElement PageDisplay()
	{
		return ( m_asOwner.GetView(ObjMgrDeleteWarningsView.STR_MVC_CLASS_NAME).Display() );
	}

	/**
	 * An overridable method for displaying any required javascript.
	 * @return HTMLScript
	 */
	protected HTMLScript DisplayJavascript()
	{
		// The script defines deleteNowOnOpener and deleteLaterOnOpener, which the view's buttons
		// call by name.
		return ( m_asOwner.GetView(ObjMgrDeleteWarningsView.STR_MVC_CLASS_NAME).DisplayJavascript() );
	}
}
