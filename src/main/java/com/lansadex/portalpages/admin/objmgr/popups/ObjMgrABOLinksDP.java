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
// Filename: ObjMgrABOLinksDP.java
//  
// Description: the display page for the AllowedByOthersLinks popup
//  
///////////////////////////////////////////////////////////////////////////// 

public class ObjMgrABOLinksDP implements IDisplayPage
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.objmgr.popups.ObjMgrABOLinksDP");

	/**
	 * Must stay equal to ObjMgrABOLinksView.STR_MVC_CLASS_NAME, because Display looks up the view
	 * under this page's own name.
	 */
	public static final String STR_MVC_CLASS_NAME = "ObjMgrABOLinks";

    protected AActivitySpace m_asOwner;

	/**
	 * Builds the whole popup page. Errors are logged and not rethrown, so the caller may get a
	 * page with an empty or partial body.
	 */
	public void Display(IWebData pageData)
	{
		// Create the HTML page object
		HTMLPage myPage = new HTMLPage();
		// The page is attached to pageData before it is filled, so a failure further down still
		// leaves the partly built page with the caller.
		pageData.SetData(myPage);

		// Set the header
		HTMLHead myHead = new HTMLHead();
		myPage.SetHead(myHead);

		// Create the title
		HTMLTitle myTitle = new HTMLTitle(m_asOwner.GetString(1209, "ptmsgs_portaladminmsgs"));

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
			HTMLScript myScript = DisplayJavascript();
			// The view returns null when it cannot build its script. The page is then rendered
			// without it rather than failing.
			if (myScript != null)
			{
				myHead.AddInnerHTMLElement( myScript );
			}

			// Add the view content
			myBody.AddInnerHTMLElement( m_asOwner.GetView(ObjMgrABOLinksDP.STR_MVC_CLASS_NAME).Display() );
		}
		catch ( HTMLException he )
		{
		    log.Error(he, "Display: The following HTML error occured when trying to display the HTML.");
		}
		catch ( Exception e )
		{
		    log.Error(e, "Display: The following error occured when trying to display the HTML.");
		}
	}

	public String GetName()
	{
		return ObjMgrABOLinksDP.STR_MVC_CLASS_NAME;
	}

	public AActivitySpace GetOwner()
	{
		return m_asOwner;
	}

	/**
	 * Must be called before Display, GetOwner or either display method, since all of them read
	 * m_asOwner.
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
		return ( m_asOwner.GetView(ObjMgrABOLinksView.STR_MVC_CLASS_NAME).Display() );
	}

	/**
	 * An overridable method for displaying any required javascript.
	 * @return HTMLScript
	 */
	protected HTMLScript DisplayJavascript()
	{
		// Supplies the OpenJob function that the job links in the view's body call.
		return ( m_asOwner.GetView(ObjMgrABOLinksView.STR_MVC_CLASS_NAME).DisplayJavascript() );
	}
}
