package com.lansadex.portalpages.debug.ui;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.portalpages.admin.ptutilities.settings.DiagnosticPageUtilities;
import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.IFriendlyURLManager;
import com.lansadex.portaluiinfrastructure.helpers.PTConfigService;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.server.IPTGadgetContentServer;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBody;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLHead;
import com.lansadex.xpshared.htmlelements.HTMLPage;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Builds the debug layout help page: three text sections with links, separated by blank rows.
 * Message text is inserted into the cells as raw HTML.
 */
public class DebugLayoutDP extends LansadexDP
{
	public static final String STR_MVC_CLASS_NAME = "DebugLayout";

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * @return See base class.
	 * @template
	 */
	public String GetTitleForBanner()
	{
		return GetOwner().GetString(
				817,
				"ptmsgs_portalcommonmsgs");
	}

	/**
	 * @return See base class.
	 * @template
	 */
	public String GetSubtitleForBanner()
	{
		 return GetOwner().GetString(
						816,
						"ptmsgs_portalcommonmsgs");
	}

	/**
	 * @return See base class.
	 * @template
	 */
	public HTMLElement PageDisplay()
	{
		// strURL first holds the layout page link for section one. It is then reassigned to the
		// appearance admin link, which section two uses.
		String strURL;
		String strSysHealthURL = null;
		
		
		
		HTMLTable psTable = new HTMLTable();
		psTable.SetAlign("left");
		psTable.SetCellPadding("5");
		psTable.SetCellSpacing("0");
		psTable.SetBorder("0");
		psTable.SetWidth("100%");

		// Display our Title
		HTMLTableRow headerRow = new HTMLTableRow();
		psTable.AddInnerHTMLElement(headerRow);
		HTMLTableCell headerCell = new HTMLTableCell();
		headerCell.SetAlign("left");
		headerCell.SetVAlign("top");
		headerRow.AddInnerHTMLElement(headerCell);
		headerRow.SetStyleClass(PTStyleClass.DIR_HEADER_BG);
		HTMLSpan headerSpan = new HTMLSpan();
		headerSpan.SetStyleClass(PTStyleClass.DIR_HEADER);
		headerSpan.AddInnerHTMLString(GetOwner().GetString(
								816,
								"ptmsgs_portalcommonmsgs"));
		headerCell.AddInnerHTMLElement(headerSpan);
		
		// Get the URL for the layout page.
		strURL = PTOpenerLinks.GetOpenerURLOpenObjID(20, 5,
				2, GetOwner());		

		// Display the first section of information
		HTMLTableRow tRow = new HTMLTableRow();
		psTable.AddInnerHTMLElement(tRow);
		HTMLTableCell tCell = new HTMLTableCell();
		tRow.AddInnerHTMLElement(tCell);
		tCell.SetStyleClass(PTStyleClass.MENU_TEXT);

		XPStringBuilder sb = new XPStringBuilder(300);
		sb.Append(GetOwner().GetString(
							805,
							"ptmsgs_portalcommonmsgs"));
		sb.Append(" ").Append(GetOwner().GetString(
								807,
								"ptmsgs_portalcommonmsgs"));
		// The newline and <br/> pairs separate each message's heading from the text that follows
		// it.
		sb.Append("\n<br/><br/>\n");
		sb.Append(GetOwner().GetString(
							806,
							"ptmsgs_portalcommonmsgs"));
	    sb.Append(" <a href='").Append(strURL).Append( "'>");
	    sb.Append(GetOwner().GetString(
	    					808,
							"ptmsgs_portalcommonmsgs"));   
	    sb.Append("</a> ");
	    sb.Append(GetOwner().GetString(
	    					809,
							"ptmsgs_portalcommonmsgs")); 
	    sb.Append("\n<br/>\n");
		sb.Append(GetOwner().GetString(
							810,
							"ptmsgs_portalcommonmsgs"));
		
		tCell.AddInnerHTMLString(sb.ToString());


		// Display a blank row
		tRow = new HTMLTableRow();
		psTable.AddInnerHTMLElement(tRow);
		tCell = new HTMLTableCell();
		tRow.AddInnerHTMLElement(tCell);
		tCell.SetStyleClass(PTStyleClass.MENU_TEXT);
		tCell.AddInnerHTMLString("&nbsp;");

		// Get the URL for the appearance admin page.
		strURL = PTOpenerLinks.GetOpenerURLOpenObjID(48, 30,
				1, GetOwner());
		
		// Get the URL for the system health admin page.	
		// We need to see if the portal has a friendly URL for the system health admin page
		String debugPortalKeyword = null;
		// The friendly URL manager comes from the main application's caching manager. The cast
		// expects the entry under "ClassDescMgr" to be an IFriendlyURLManager.
		IApplication application = ApplicationManager.GetInstance().
									GetApplication(AppConstants.
											MAIN_APPLICATION_NAME.ToString());
		
		IFriendlyURLManager ptFriendlyURLMgr = (IFriendlyURLManager)(application.
							 GetCachingManager().GetEntry("ClassDescMgr"));
		
		// A null keyword means no friendly URL exists, and the static link is built below instead.
		debugPortalKeyword = ptFriendlyURLMgr.LookupFriendlyURLKeyFromClassId("-53");
		if (null != debugPortalKeyword)
		{
			// There is a friendly URL. Let's use it.
			String baseURL = PTConfigService.getPTInstance().GetApplicationBaseURL(GetOwner().GetCurrentNormalizedBaseURL());

			// Every "?" in the base URL becomes "/" so that the keyword is appended as a path
			// segment. For example, a base ending in "server.pt?" ends in "server.pt/".
			baseURL = GeneralHelpers.Replace(baseURL, "?", "/");
	
			// The keyword is URL-decoded as UTF-8 before it is appended to the base URL.
			strSysHealthURL = baseURL + XPHttpUtility.UrlDecode(debugPortalKeyword,"UTF-8");
		}
		else
		{
			//we have to build the URL statically.
			DiagnosticPageUtilities dp = new DiagnosticPageUtilities();
            ASURL myURL = new ASURL(m_asOwner);
            myURL.SetLinkCreateNewSpace(dp.GetASName(), m_asOwner);
            
            // The control, display page and query string are each optional. A null value leaves
            // that part out of the link.
            if (dp.GetASControlName() != null)
            {
                myURL.SetControl(dp.GetASControlName());
            }

            if (dp.GetASDPName() != null)
            {
                myURL.SetDisplayPage(dp.GetASDPName());
            }
            // Finally, grab the Href
            strSysHealthURL = myURL.GetURLAsString();

            // The query string is appended as-is after the URL text is produced, so it has to
            // carry its own separator.
            if (dp.GetASQueryString() != null)
            {
                strSysHealthURL += dp.GetASQueryString();
            }
		}
		
		// Display the next section of information
		tRow = new HTMLTableRow();
		psTable.AddInnerHTMLElement(tRow);
		tCell = new HTMLTableCell();
		tRow.AddInnerHTMLElement(tCell);
		tCell.SetStyleClass(PTStyleClass.MENU_TEXT);
		
		// Get the URL of the image server.
		IPTSession ptSession = (IPTSession) GetOwner().GetUserSession();
		
		// The URL of this gadget content server fills the placeholder in message 813 below.
		IPTGadgetContentServer ptImageServer = (IPTGadgetContentServer)(ptSession.
		               GetGadgetContentServers().Open(30,
		            		false));

		String strImageServerURL = ptImageServer.GetURL();	
		
		sb = new XPStringBuilder(300);
		sb.Append(GetOwner().GetString(
						805,
						"ptmsgs_portalcommonmsgs"));
		sb.Append(" ").Append(GetOwner().GetString(
							   811,
							   "ptmsgs_portalcommonmsgs"));
		sb.Append("\n<br/><br/>\n");
		sb.Append(GetOwner().GetString(
							806,
							"ptmsgs_portalcommonmsgs"));
	    // strURL here is the appearance admin link, not the layout link used in section one.
	    sb.Append(" <a href='").Append(strURL).Append( "'>");
	    sb.Append(GetOwner().GetString(
							812,
							"ptmsgs_portalcommonmsgs"));
	    sb.Append("</a> ").Append( XPResourceManager.FormatMessage(
	    		GetOwner().GetString(
	    				813,
	    				"ptmsgs_portalcommonmsgs"), strImageServerURL));
	    sb.Append("\n<br/>\n");
		sb.Append(GetOwner().GetString(
				818,
				"ptmsgs_portalcommonmsgs"));	    					 
	    // The system health link is the friendly URL when one exists, and otherwise the statically
	    // built link.
	    sb.Append(" <a href='").Append(strSysHealthURL).Append( "'>");
	    sb.Append(GetOwner().GetString(
	    				819,
						"ptmsgs_portalcommonmsgs"));
	    sb.Append("</a> ");
	    sb.Append(GetOwner().GetString(
					820,
					"ptmsgs_portalcommonmsgs"));
		tCell.AddInnerHTMLString(sb.ToString());


		// Display a blank row
		tRow = new HTMLTableRow();
		psTable.AddInnerHTMLElement(tRow);
		tCell = new HTMLTableCell();
		tRow.AddInnerHTMLElement(tCell);
		tCell.SetStyleClass(PTStyleClass.MENU_TEXT);
		tCell.AddInnerHTMLString("&nbsp;");
		
		// Display the next section of information
		tRow = new HTMLTableRow();
		psTable.AddInnerHTMLElement(tRow);
		tCell = new HTMLTableCell();
		tRow.AddInnerHTMLElement(tCell);
		tCell.SetStyleClass(PTStyleClass.MENU_TEXT);
		sb = new XPStringBuilder(300);
		sb.Append(GetOwner().GetString(
							805,
							"ptmsgs_portalcommonmsgs"));
		sb.Append(" ").Append(GetOwner().GetString(
					814,
					"ptmsgs_portalcommonmsgs"));
		sb.Append("\n<br/><br/>\n"); 
		sb.Append(GetOwner().GetString(
				806,
				"ptmsgs_portalcommonmsgs"));
	    sb.Append(" ").Append(GetOwner().GetString(
	    					815,
							"ptmsgs_portalcommonmsgs"));
	    
		tCell.AddInnerHTMLString(sb.ToString());
		return psTable;
	}

	public void Display(IWebData pageData)
	{
		//Default navigation scheme
		int nNavScheme = -6;

		//Use the text navigation scheme for non-standard access styles
		if (m_asOwner.GetAccessStyle() != AccessStyles.STANDARD)
		{
			nNavScheme = -8;
		}

		//Register various Navigation Schemes as needed
		RegisterNavScheme(nNavScheme);

		//Setup the new HTMLPage as the data that you're going to be using
		//to output your Data Page. This will contain all the Data Page's data.
		HTMLPage myPage = new HTMLPage();
		// The page is handed to pageData before it is filled. The head and body are set on the
		// same object afterwards.
		pageData.SetData(myPage);

		//Handle 508 setting
		if (GetOwner().GetAccessStyle() == AccessStyles.SECTION_508)
		{
			myPage.SetDo508Checking(true);
		}

		//DisplayBody should be called prior to DisplayHead
		HTMLBody myBody = DisplayBody(nNavScheme);
		HTMLHead myHead = DisplayHead(nNavScheme);

		//the head and body must be set on the page.
		myPage.SetHead(myHead);
		myPage.SetBody(myBody);
	}

}
