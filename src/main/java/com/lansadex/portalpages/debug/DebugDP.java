/*
 * Renders the debug menu page as a single-column table: a header row, then three link rows, one
 * each for the debug UI, memory debugging and diagnostics, separated by two spacer rows. Each link
 * comes from a friendly-URL keyword looked up by a negative class id ("-51", "-52", "-53"). When a
 * keyword is missing, the link falls back to an activity-space URL. Display registers the
 * navigation scheme and assembles the page that this table belongs to.
 */
package com.lansadex.portalpages.debug;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.portalpages.admin.ptutilities.settings.DiagnosticPageUtilities;
import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.IFriendlyURLManager;
import com.lansadex.portaluiinfrastructure.helpers.PTConfigService;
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

public class DebugDP extends LansadexDP{

  public static final String STR_MVC_CLASS_NAME = "Debug";

  @Override
  public String GetName() 
  {
      return STR_MVC_CLASS_NAME;
  }

  @Override
  public String GetSubtitleForBanner()
  {
    return null;
  }

  @Override
  public String GetTitleForBanner()
  {
    // The banner title uses the same message (821 in the common bundle) as the table header span
    // built in PageDisplay.
    return GetOwner().GetString( 821, "ptmsgs_portalcommonmsgs" );
  }

  @Override
  public HTMLElement PageDisplay()
  {
    HTMLTable psTable = new HTMLTable();
    psTable.SetAlign("left");
    psTable.SetCellPadding("5");
    psTable.SetCellSpacing("0");
    psTable.SetBorder("0");	
    psTable.SetWidth("100%");
    
    HTMLTableRow headerRow = new HTMLTableRow();
    psTable.AddInnerHTMLElement(headerRow);
	
    HTMLTableCell headerCell = new HTMLTableCell();
    headerCell.SetAlign("left");
    headerCell.SetVAlign("top");
    headerRow.AddInnerHTMLElement(headerCell);
    headerRow.SetStyleClass( PTStyleClass.DIR_HEADER_BG );
    
    HTMLSpan headerSpan = new HTMLSpan();
    headerSpan.SetStyleClass( PTStyleClass.DIR_HEADER );
    headerSpan.AddInnerHTMLString( GetOwner().GetString( 821, "ptmsgs_portalcommonmsgs" ) );
    headerCell.AddInnerHTMLElement(headerSpan);

	// baseURL stays null until a keyword is found and is then reused by the later rows. strURL is
	// overwritten for each link row.
	String baseURL = null;
	String strURL = null;

    // The friendly-URL manager comes from the main application's caching manager under
    // "ClassDescMgr". This one instance serves all three keyword lookups below.
    IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
	IFriendlyURLManager ptFriendlyURLMgr = (IFriendlyURLManager) application.GetCachingManager().GetEntry("ClassDescMgr");
	String debugUIKeyword = ptFriendlyURLMgr.LookupFriendlyURLKeyFromClassId("-51");
	// With a keyword, the link is the application base URL with every "?" replaced by "/",
	// followed by the URL-decoded keyword. For example, a base ending in "server.pt?" becomes
	// "server.pt/" and then takes the keyword.
	if (null != debugUIKeyword)
    {
      baseURL = PTConfigService.getPTInstance().GetApplicationBaseURL(GetOwner().GetCurrentNormalizedBaseURL());
	  baseURL = GeneralHelpers.Replace(baseURL,"?", "/");
	  strURL = baseURL + XPHttpUtility.UrlDecode(debugUIKeyword,"UTF-8");
    }
	else
	{
	  // Without a keyword, the link opens the "DebugLayout" activity space in a new space owned by
	  // this page's activity space.
	  ASURL myURL = new ASURL(m_asOwner);
	  myURL.SetLinkCreateNewSpace("DebugLayout", m_asOwner);
	  strURL = myURL.GetURLAsString();
	}
	HTMLTableRow tRow = new HTMLTableRow();
    psTable.AddInnerHTMLElement(tRow);

    	// ------------------------------ ROW 1
    	HTMLTableCell tCell = new HTMLTableCell();
    	tRow.AddInnerHTMLElement(tCell);
    	tCell.SetStyleClass(PTStyleClass.MENU_TEXT);
    	// Each link cell holds an anchor labelled with message 817, a line break, then description
    	// message 822. The 300 passed here is only the builder's initial capacity.
    	XPStringBuilder sb = new XPStringBuilder(300);
    	sb.Append(" <a href='").Append(strURL).Append("'>")
    	.Append(GetOwner().GetString(817, "ptmsgs_portalcommonmsgs")).Append("</a>");
		sb.Append("\n<br/>\n");
		sb.Append(GetOwner().GetString(822, "ptmsgs_portalcommonmsgs"));
    	tCell.AddInnerHTMLString(sb.ToString());

		// ------------------------------ ROW 2
    	tRow = new HTMLTableRow();
        psTable.AddInnerHTMLElement(tRow);
    	tCell = new HTMLTableCell();
    	tRow.AddInnerHTMLElement(tCell);
    	tCell.SetStyleClass( PTStyleClass.MENU_TEXT );
    	tCell.AddInnerHTMLString( "&nbsp;" );

        // ------------------------------ ROW 3
    	tRow = new HTMLTableRow();
        psTable.AddInnerHTMLElement(tRow);
    	tCell = new HTMLTableCell();
    	tRow.AddInnerHTMLElement(tCell);
    	tCell.SetStyleClass(PTStyleClass.MENU_TEXT);

		// The memory-debug link follows the same rule, using class id "-52" and the admin label
		// 1953.
		String debugMemoryKeyword = ptFriendlyURLMgr.LookupFriendlyURLKeyFromClassId("-52");
		if (null != debugMemoryKeyword)
    	{
			// The base URL is derived here only if the first lookup found no keyword, so it is
			// computed at most once per render.
			if (null == baseURL)
			{
				baseURL = PTConfigService.getPTInstance().GetApplicationBaseURL(GetOwner().GetCurrentNormalizedBaseURL());
				baseURL = GeneralHelpers.Replace(baseURL,"?", "/");
			}

			strURL = baseURL + XPHttpUtility.UrlDecode(debugMemoryKeyword,"UTF-8");
		}
		else
		{
        	// The fallback is the "MemoryDebug" activity space.
        	ASURL myURL = new ASURL(m_asOwner);
        	myURL.SetLinkCreateNewSpace("MemoryDebug", m_asOwner);
			strURL = myURL.GetURLAsString();
		}

    	sb = new XPStringBuilder(300);
    	sb.Append(" <a href='").Append(strURL).Append("'>")
    	.Append(GetOwner().GetString(1953, "ptmsgs_portaladminmsgs")).Append("</a>");
		sb.Append("\n<br/>\n");
		sb.Append(GetOwner().GetString(823, "ptmsgs_portalcommonmsgs"));
		tCell.AddInnerHTMLString(sb.ToString());

		// ------------------------------ ROW 4
    	tRow = new HTMLTableRow();
        psTable.AddInnerHTMLElement(tRow);
    	tCell = new HTMLTableCell();
    	tRow.AddInnerHTMLElement(tCell);
    	tCell.SetStyleClass( PTStyleClass.MENU_TEXT );
    	tCell.AddInnerHTMLString( "&nbsp;" );

		// ------------------------------ ROW 5
    	tRow = new HTMLTableRow();
        psTable.AddInnerHTMLElement(tRow);
    	tCell = new HTMLTableCell();
    	tRow.AddInnerHTMLElement(tCell);
    	tCell.SetStyleClass( PTStyleClass.MENU_TEXT );

		// The diagnostics link uses class id "-53", admin label 3071 and description 824.
		String debugPortalKeyword = ptFriendlyURLMgr.LookupFriendlyURLKeyFromClassId("-53");
		if (null != debugPortalKeyword)
    	{
			if (null == baseURL)
			{
				baseURL = PTConfigService.getPTInstance().GetApplicationBaseURL(GetOwner().GetCurrentNormalizedBaseURL());
				baseURL = GeneralHelpers.Replace(baseURL,"?", "/");
			}

			strURL = baseURL + XPHttpUtility.UrlDecode(debugPortalKeyword,"UTF-8");
		}
		else
		{
			//if any PTUTilities pages are defined, populate the links using their settings
			DiagnosticPageUtilities dp = new DiagnosticPageUtilities();

        	// This fallback builds its ASURL from GetOwner(), whereas the earlier fallbacks use
        	// m_asOwner.
        	ASURL  myURL = new ASURL(GetOwner());
			myURL.SetLinkCreateNewSpace(dp.GetASName(), GetOwner());
			if (dp.GetASControlName() != null) myURL.SetControl(dp.GetASControlName());
			if (dp.GetASDPName() != null) myURL.SetDisplayPage(dp.GetASDPName());
        	strURL = myURL.GetURLAsString();
			if (dp.GetASQueryString() != null) strURL = strURL + dp.GetASQueryString();
		}

    	sb = new XPStringBuilder(300);
    	sb.Append(" <a href='").Append(strURL).Append("'>")
    	.Append(GetOwner().GetString(3071, "ptmsgs_portaladminmsgs")).Append("</a>");
    	sb.Append("\n<br/>\n");
    	sb.Append(GetOwner().GetString(824, "ptmsgs_portalcommonmsgs"));
    	tCell.AddInnerHTMLString(sb.ToString());

    	return psTable;
   }
    
    	
   /**
    * Builds the whole HTML page: registers the navigation scheme, then attaches a body and head
    * built for that same scheme.
    */
   @Override
   public void Display(IWebData pageData)
   {
    
        // Trimmed navigation for non-standard access styles
        int nNavScheme=-6;
	    if (m_asOwner.GetAccessStyle()!= AccessStyles.STANDARD) {
	      nNavScheme=-8;
	    }
	
	    // Registration happens before DisplayBody and DisplayHead, which both receive the same
	    // scheme number.
	    RegisterNavScheme(nNavScheme);
	    
	    HTMLPage myPage=new HTMLPage();
	    // The page is handed to pageData while still empty. Its head and body are attached
	    // afterwards on the same object.
	    pageData.SetData(myPage);
	    // Section 508 checking is switched on only for the SECTION_508 access style.
	    if ( GetOwner().GetAccessStyle() == AccessStyles.SECTION_508 )
	    {
			myPage.SetDo508Checking(true);
	    }
	    HTMLBody myBody=DisplayBody(nNavScheme);
	    HTMLHead myHead=DisplayHead(nNavScheme);
	
	    myPage.SetHead(myHead);
	    myPage.SetBody(myBody);
   	

   }

}
