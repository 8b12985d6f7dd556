package com.lansadex.portalpages.common.uiparts;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.gateway.GatewayUtils;
import com.lansadex.portaluiinfrastructure.htmlconstructs.PTStyleID;
import com.lansadex.portaluiinfrastructure.layout.ILayoutDisplay;
import com.lansadex.portaluiinfrastructure.layout.ILayoutManager;
import com.lansadex.portaluiinfrastructure.layout.LayoutService;
import com.lansadex.portaluiinfrastructure.layout.Layouts;
import com.lansadex.portaluiinfrastructure.navtype.INavTypes;
import com.lansadex.portaluiinfrastructure.navtype.NavAreaEnum;
import com.lansadex.portaluiinfrastructure.navtype.NavAreaHelper;
import com.lansadex.portaluiinfrastructure.navtype.NavFeatureEnum;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerService;
import com.lansadex.server.IPTSession;
import com.lansadex.server.marshalers.PTException;
import com.lansadex.taskapi.portalui.TaskAPIUIHTML;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.activityspace.utils.BrowserType;
import com.lansadex.uiinfrastructure.common.DisplayJavascriptHelper;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.form.IFormAS;
import com.lansadex.uiinfrastructure.helpers.ConfigService;
import com.lansadex.uiinfrastructure.statichelpers.JSHelper;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBody;
import com.lansadex.xpshared.htmlelements.HTMLDiv;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLH1;
import com.lansadex.xpshared.htmlelements.HTMLHead;
import com.lansadex.xpshared.htmlelements.HTMLMeta;
import com.lansadex.xpshared.htmlelements.HTMLPage;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;
import com.lansadex.xpshared.htmlelements.HTMLTitle;

/**
 * Base display page for portal pages. It renders either a configured page layout, a partial
 * in-place refresh, or the classic page: a head plus a body with pluggable navigation areas around
 * the subclass's content.
 */
public abstract class LansadexDP extends AFormDP {

	private static OpenLogger log = OpenLogService.GetLogger(
	    OpenLogService.GetComponent("Portal_Common"),
	    "com.lansadex.portalpages.common.uiparts.LansadexDP");

	// JavaScript to initialize events called onLoad
	//
	public static final String JAVASCRIPT_INITIALIZE_EVENTS = "InitializeEvents();";

	// Used to indicate whether to display a main form
	//
	protected boolean m_bAddMainForm = false;

	// Table spacing and widths
	//
	protected int m_nTableSpacing = 10;
	/**
	 * Side column widths, written as unitless HTML widths, i.e. pixels. The first pair applies
	 * when both columns show, the Alone pair when only one does. Each can be overridden per nav
	 * type in OverrideNavSettingsFromVarPack.
	 */
	protected int m_nLeftWidth = 100;
	protected int m_nRightWidth = 100;
	protected int m_nLeftWidthAlone = 200;
	protected int m_nRightWidthAlone = 200;

	// Name of the display page.
	//
	public abstract String GetName();

	// Abstract page display method.
	//
	public abstract HTMLElement PageDisplay();

	// This is to get a title to show on the banner.
	//
	public abstract String GetTitleForBanner();

	// This is to allow sub-classes to override the nav scheme and always display
	// EITHER full page or body-only nav.
	//
	public int GetNavScheme() {
		int nScheme = ((INavigationModelRO) m_asOwner.GetModel("NavigationModel"))
		    .GetSubPortalNavScheme();

		// Force body only (external or editing modes)
		//
		if (m_asOwner.GetAccessStyle() != AccessStyles.STANDARD) {
			nScheme = -8;
		}

		// Register this new nav scheme for this request.
		//
		RegisterNavScheme(nScheme);
		return nScheme;
	}

	// This is to get a subtitle to show on the banner.
	//
	public abstract String GetSubtitleForBanner();

	// Display the page.
	//
	public void Display(IWebData pageData) {
		((NavigationModel) m_asOwner.GetModel("NavigationModel"))
		    .InitializePortletContent();

		// In-place refresh returns only the partial content, with no layout, head or nav areas.
		if (m_asOwner.GetIsInPlaceRefreshDisplayOn()) {
			try {
				HTMLElement myElement = this.PartialContentDisplay();

				pageData.SetData(myElement);
			} catch (Exception ex) {
				log.Error(ex, "Error displaying text: " + ex.getMessage());
				throw new XPException("Error displaying text: " + ex.getMessage(), ex);
			} finally {
				// Reset in finally so a failure in the partial display does not leave the next
				// request in in-place refresh mode.
				m_asOwner.SetIsInPlaceRefreshDisplayOn(false);
			}
		} else {

			HTMLElement element = null;
			NavigationModel navModel = (NavigationModel) GetOwner().GetModel(
			    "NavigationModel");
			// Community pages with community ID 2 use the profile page layout; every other page
			// uses the base page layout.
			if (navModel!=null&&navModel.IsCommunityPage()&& navModel.GetCurCommunityID() == 2) {
				element = DisplayLayout(Layouts.PROFILE_PAGE);
			} else {
				element = DisplayLayout(Layouts.BASE_PAGE);
			}
			// A layout result replaces the classic page entirely. The classic page is built only
			// when no layout applies or the main page layout failed.
			if (null != element) {
				pageData.SetData(element);
				return;
			}

			// GetNavScheme registers the nav area views for the scheme as a side effect, so it has
			// to run before DisplayBody and DisplayHead look those views up by name.
			int nNavScheme = this.GetNavScheme();
			HTMLPage myPage = new HTMLPage();
			// The page is handed over before it is filled; the head and body are set on the same
			// object afterwards.
			pageData.SetData(myPage);

			if (GetOwner().GetAccessStyle() == AccessStyles.SECTION_508) {
				myPage.SetDo508Checking(true);
			}
			// The body is built before the head, although the head is attached first. DisplayBody
			// applies the nav setting overrides, sets the header and footer elements on the model
			// and runs the page content before the head collects its JavaScript.
			HTMLBody myBody = DisplayBody(nNavScheme);
			HTMLHead myHead = DisplayHead(nNavScheme);
			myPage.SetHead(myHead);
			myPage.SetBody(myBody);
		}

	}

	/**
	 * Creates and diplays the basepage or the profile page layout. 
	 * 
	 * This function should not thorw any error if the layout can't be found. Instead it should 
	 * return null, forcing the classic display to be used
	 * @param layout
	 * @return The display of the base page layout or null if the basepage layout cannot be used for any reason
	 */
	protected HTMLElement DisplayLayout(Layouts layout) {

		HTMLElement element = null;

		boolean bMainPage = (layout == Layouts.BASE_PAGE || layout == Layouts.PROFILE_PAGE);
		// Ask for the webservice for basepage layout
		int nLayoutID = LayoutService.getChooserInstance().GetLayoutWebService(
		    layout, m_asOwner);
		// -1 means no layout is configured. Layouts are used only in the standard access style;
		// other styles fall back to the classic display.
		if (nLayoutID != -1
		    && (GetOwner().GetAccessStyle() == AccessStyles.STANDARD)) {
			log.Info("Displaying page layout " + layout.ToString()
			    + " using Page Layout with ID " + nLayoutID);
			element = DisplayLayout(nLayoutID, bMainPage);
		}

		return element;
	}

	/**
	 * If the main page layout is used, exceptions are swallowed, a message is printed to the log
	 * and null is returned so the classic display is used. Otherwise the exception is rethrown.
	 * @param _nWebServiceID
	 * @param _bMainPage
	 * @return
	 */
	protected HTMLElement DisplayLayout(int _nWebServiceID, boolean _bMainPage) {
		try {
			ILayoutManager manager = LayoutService
			    .getManagerInstance();
			Object[][] markup = manager.GetLayout(_nWebServiceID, m_asOwner);
			ILayoutDisplay display = LayoutService
			    .getFactoryInstance().CreateDisplay();

			if (_bMainPage)
				return display.ProcessMainPageLayout(markup, m_asOwner);
			else
				return display.ProcessLayout(markup, m_asOwner);

		} catch (Exception e) {
			// For main pages we should not rethrow the exception, just print
			// out a message in the log
			if (_bMainPage) {
				log
				    .Error(
				        e,
				        "LansadexDP:DisplayLayout Could not display main page. Switching to classic mode."
				            + " Please Check the path on webservice with Id " + _nWebServiceID
				            + " and make sure it is correct.");
			} else {
				// Layouts that are not main pages propagate the failure, wrapped as a PTException.
				throw PTException.GetInstance(e);
			}
		}

		// Reached only after a main page layout failure was logged. Null tells the caller to use
		// the classic display.
		return null;
	}

	// This is to get a title to show on the banner.
	//
	public String GetFormTitle() {
		return this.GetTitleForBanner();
	}

	// Allows the user to set whether to display a main form encapsulating the body of the page.
	//
	public void SetAddMainForm(boolean _bAddMainForm) {
		m_bAddMainForm = _bAddMainForm;
	}

	public boolean GetAddMainForm() {
		return m_bAddMainForm;
	}

	// Display the HTML body
	//
	protected HTMLBody DisplayBody(int nNavScheme) {
		boolean bNoJavascript = !GetUseJavascript();
		boolean displayTopBar = true;
		boolean displayHeader = true;
		boolean displayFooter = true;
		HTMLBody myBody;
		HTMLTable tOuter, tInner;
		HTMLTableRow tRow;
		HTMLTableCell tCell;
		NavigationModel navModel = (NavigationModel) GetOwner().GetModel(
		    "NavigationModel");

		// Temp variables to handle EE style divs for partial page refresh and external content display.
		int pageID = navModel.GetCurPageID();
		String loginName = ((IPTSession) m_asOwner.GetUserSession())
		    .GetSessionInfo().GetCurrentUserLoginName();

		// Add the HTML body first.
		//
		myBody = new HTMLBody();
		// The body style classes identify the page user and, on community pages, the community.
        String bodyStyleString = TaskAPIUIHTML.HTMLEncode(PTStyleClass.GetClassStringForPageUser(loginName));
	    if (navModel.IsCommunityPage()) {
	      String commID = XPConvert.ToString(navModel.GetCurCommunityID());
	      bodyStyleString += " " + PTStyleClass.GetClassStringForCommunity(commID);
	    }
		myBody.SetStyleClass(bodyStyleString);
		myBody.SetMarginWidth("0");
		myBody.SetMarginHeight("0");
		myBody.SetTopMargin("0");
		myBody.SetLeftMargin("0");
		// Adding EE style divs to help preserve look and feel between filter xsl templates and classic jsp templates
		HTMLDiv portalContentDiv = (HTMLDiv) myBody
		    .InsertInnerHTMLElement(new HTMLDiv());
		portalContentDiv.SetStyleClass(PTStyleClass.PORTAL_CONTENT);
		HTMLDiv extensionDiv = (HTMLDiv) myBody
		    .InsertInnerHTMLElement(new HTMLDiv());
		extensionDiv.SetStyleClass(PTStyleClass.EXTERNAL_CONTENT);

		// A page ID of 0 leaves the body and both divs without IDs.
		if (pageID != 0) {
			portalContentDiv.SetID(PTStyleID.GetIDStringForPortalContent(pageID));
			extensionDiv.SetID(PTStyleID.GetIDStringForExternalContent(pageID));
			myBody.SetID(PTStyleID.GetIDStringForPage(pageID));
		}

		tCell = null; // Null it for when we don't use a form.

		// Pluggable Navigation: read the nav features and reload the nav settings from variable pack.
		//
		INavTypes navType = ((LansadexAS) m_asOwner).GetNavType(nNavScheme);
		displayTopBar = this.GetPlugNavFeature(navType, NavFeatureEnum.TOPBAR);
		displayHeader = this.GetPlugNavFeature(navType, NavFeatureEnum.HEADER);
		displayFooter = this.GetPlugNavFeature(navType, NavFeatureEnum.FOOTER);
		OverrideNavSettingsFromVarPack(navType);

		// Set up the header.
		//
		if (displayHeader && !navModel.GetHeaderHasBeenSet()) {
			// Get the banner component.
			//
			HTMLElement banner = navModel.GetSubportalBanner();
			navModel.SetHeaderElement(true, banner);
		} else if (!displayHeader) {
			navModel.SetHeaderElement(true, null);
		}

		// Set up the footer.
		//
		if (displayFooter && !navModel.GetFooterHasBeenSet()) {
			// Get the footer component.
			//
			HTMLElement footer = navModel.GetSubportalFooter();
			navModel.SetFooterElement(true, footer);
		} else if (!displayFooter) {
			navModel.SetFooterElement(true, null);
		}
		if (navType == null){
		log
			    .Error("Fatal error, unable to load default navigation: -7"
			        + "Pluggable navigation module incorrectly installed or configured.");
		}

		if (!bNoJavascript) {
			String strOnLoad = this.GetOnLoad();
			if (null != strOnLoad) {
				myBody.SetOnLoad(strOnLoad);
			}
		}

		/*
		 * Get the NAV areas (views) and display them where they belong
		 * 
		 */
		IView abovebodyView = null;
		IView leftView = null;
		IView rightView = null;
		IView belowbodyView = null;
		IView abovebannerView = null;
		IView belowbannerView = null;
		IView abovefooterView = null;
		IView belowfooterView = null;
		IView topbarView = null;

		// Get the views to display
		try {
			abovebodyView = GetPlugNav(navType, NavAreaEnum.ABOVEBODY);
			leftView = GetPlugNav(navType, NavAreaEnum.LEFTOFBODY);
			rightView = GetPlugNav(navType, NavAreaEnum.RIGHTOFBODY);
			belowbodyView = GetPlugNav(navType, NavAreaEnum.BELOWBODY);
			abovebannerView = this.GetPlugNav(navType, NavAreaEnum.ABOVEBANNER);
			belowbannerView = this.GetPlugNav(navType, NavAreaEnum.BELOWBANNER);
			abovefooterView = this.GetPlugNav(navType, NavAreaEnum.ABOVEFOOTER);
			belowfooterView = this.GetPlugNav(navType, NavAreaEnum.BELOWFOOTER);
			topbarView = this.GetPlugNav(navType, NavAreaEnum.TOPBAR);
		} catch (Exception e) {
			this.HandleNavCrash(false, myBody, "topbar view error", e);
		}

		// Display the topbar
		try {
			if (displayTopBar) {
				if (topbarView != null) {
					HTMLElement topBarElement = topbarView.Display();
					portalContentDiv.AddInnerHTMLElement(topBarElement);
				}
			}
		} catch (Exception e) {
			this.HandleNavCrash(false, myBody, "topbar view error", e);
		}

		if (abovebannerView != null) {
			try {
				portalContentDiv.AddInnerHTMLElement(abovebannerView.Display());
			} catch (Exception e) {
				this.HandleNavCrash(false, myBody, "above banner view error", e);
			}
		}

		if (displayHeader) {
			try {
				portalContentDiv.AddInnerHTMLElement(navModel.GetHeaderElement());
			} catch (Exception e) {
				this.HandleNavCrash(false, myBody, "banner error", e);
			}
		}

		if (belowbannerView != null) {
			try {
				portalContentDiv.AddInnerHTMLElement(belowbannerView.Display());
			} catch (Exception e) {
				this.HandleNavCrash(false, myBody, "below banner view error", e);
			}
		}

		//
		// Build the nav elements. 
		//

		tOuter = new HTMLTable();
		// One outer row holds up to three cells in this order: left nav, the centre cell with the
		// inner table, right nav. The cells are appended in that order, so moving an append
		// changes the column order.
		tOuter.SetID("outerTable");
		tRow = new HTMLTableRow();
		// add table to the portal content div
		portalContentDiv.AddInnerHTMLElement(tOuter);
		tOuter.SetWidth("100%");
		tOuter.SetBorder("0");
		tOuter.SetCellSpacing(XPConvert.ToString(m_nTableSpacing));
		tOuter.SetCellPadding("0");
		tOuter.AddInnerHTMLElement(tRow);
		// The summary is set only when JavaScript is off.
		if (bNoJavascript) {
			tOuter.SetSummary("Portal");
		}

		HTMLTableCell leftNavCell = null;
		if (leftView != null) {
			try {
				HTMLElement leftHTML = leftView.Display();
				if (null != leftHTML) {
					leftNavCell = new HTMLTableCell();
					leftNavCell.SetVAlign("top");
					leftNavCell.SetAlign("left");
					leftNavCell.AddInnerHTMLElement(leftHTML);
					tRow.AddInnerHTMLElement(leftNavCell);
				}
			} catch (Exception e) {
				// Side columns report failures in the vertical error format; all other areas use
				// the horizontal one.
				this.HandleNavCrash(true, myBody, "left of body view error", e);
			}
		}

		tInner = new HTMLTable();
		tInner.SetWidth("100%");
		tInner.SetBorder("0");
		tInner.SetCellSpacing("0");
		tInner.SetCellPadding("0");
		tCell = new HTMLTableCell();
		tCell.SetVAlign("top");
		tCell.SetAlign("left");
		tCell.AddInnerHTMLElement(tInner);
		tRow.AddInnerHTMLElement(tCell);

		if (abovebodyView != null) {
			try {
				HTMLElement abovebodyHTML = abovebodyView.Display();
				if (null != abovebodyHTML) {
					HTMLTableRow tInnerRow = new HTMLTableRow();
					tCell = new HTMLTableCell();
					tCell.SetVAlign("top");
					tCell.SetAlign("left");
					tCell.AddInnerHTMLElement(abovebodyHTML);
					tInnerRow.AddInnerHTMLElement(tCell);
					tInner.AddInnerHTMLElement(tInnerRow);
				}
			} catch (Exception e) {
				this.HandleNavCrash(false, myBody, "top of body view error", e);
			}
		}

		// The error view slot is placed in the cell before the page content, so errors render
		// above it. It is filled only after PageDisplay or DisplayForm has run, so errors raised
		// while building the content still show.
		HTMLTableRow tInnerRow = new HTMLTableRow();
		tCell = new HTMLTableCell();
		tCell.SetVAlign("top");
		tCell.SetAlign("left");
		HTMLElementCollection errorView = new HTMLElementCollection();
		tCell.AddInnerHTMLElement(errorView);

		HTMLElementCollection myHTMLBeforeForm = this.DisplayHTMLBeforeForm();
		if (null != myHTMLBeforeForm) {
			tCell.AddInnerHTMLElement(myHTMLBeforeForm);
		}

		if (m_bAddMainForm) {
			tCell.AddInnerHTMLElement(this.DisplayForm());
		} else {
			tCell.AddInnerHTMLElement(this.PageDisplay());

			// The layout style class is applied only when the page is not wrapped in the main
			// form.
			String strStyleClass = ((LansadexAS) m_asOwner).GetStrLayoutStyleClass();
			if (null != strStyleClass) {
				tOuter.SetStyleClass(strStyleClass);
			}
		}

		try {
			errorView.AddInnerHTMLElement(GetOwner().GetView("ErrorView").Display());
		} catch (Exception e) {
			this.HandleNavCrash(false, myBody, "error section error", e);
		}

		// Added after the optional above-body row and before the below-body row, so the inner
		// table reads above, content, below.
		tInnerRow.AddInnerHTMLElement(tCell);
		tInner.AddInnerHTMLElement(tInnerRow);

		if (belowbodyView != null) {
			try {
				HTMLElement belowbodyHTML = belowbodyView.Display();
				if (null != belowbodyHTML) {
					HTMLTableRow tInnerRow1 = new HTMLTableRow();
					tCell = new HTMLTableCell();
					tCell.SetVAlign("top");
					tCell.SetAlign("left");
					tCell.AddInnerHTMLElement(belowbodyHTML);
					tInnerRow1.AddInnerHTMLElement(tCell);
					tInner.AddInnerHTMLElement(tInnerRow1);
				}
			} catch (Exception e) {
				this.HandleNavCrash(false, myBody, "bottom of body view error", e);
			}
		}

		HTMLTableCell rightNavCell = null;
		if (rightView != null) {
			try {
				HTMLElement rightHTML = rightView.Display();
				if (null != rightHTML) {
					rightNavCell = new HTMLTableCell();
					rightNavCell.SetVAlign("top");
					rightNavCell.SetAlign("left");
					rightNavCell.AddInnerHTMLElement(rightHTML);
					tRow.AddInnerHTMLElement(rightNavCell);
				}
			} catch (Exception e) {
				this.HandleNavCrash(true, myBody, "right of body view error", e);
			}
		}

		// Set cell widths.

		if (null != leftNavCell) {
			if (null != rightNavCell) {
				leftNavCell.SetWidth(XPConvert.ToString(m_nLeftWidth));
			} else {
				leftNavCell.SetWidth(XPConvert.ToString(m_nLeftWidthAlone));
			}
		}
		if (null != rightNavCell) {
			if (null != leftNavCell) {
				rightNavCell.SetWidth(XPConvert.ToString(m_nRightWidth));
			} else {
				rightNavCell.SetWidth(XPConvert.ToString(m_nRightWidthAlone));
			}
		}
		
		//
		// Bottom part of the page.
		//
		if (abovefooterView != null) {
			try {
				portalContentDiv.AddInnerHTMLElement(abovefooterView.Display());
			} catch (Exception e) {
				this.HandleNavCrash(false, myBody, "above footer view error", e);
			}
		}

		if (displayFooter) {
			try {
				portalContentDiv.AddInnerHTMLElement(navModel.GetFooterElement());
			} catch (Exception e) {
				this.HandleNavCrash(false, myBody, "footer view error", e);
			}
		}

		if (belowfooterView != null) {
			try {
				portalContentDiv.AddInnerHTMLElement(belowfooterView.Display());

			} catch (Exception e) {
				this.HandleNavCrash(false, myBody, "below footer view error", e);
			}
		}

		BrowserType browser = (BrowserType) GetOwner()
		    .GetSubSession().GetAttribute("objBrowserType");
		// When JavaScript is on, the browser type must be in the subsession. The InitializeEvents
		// call is appended last in the portal content, after the footer areas.
		if (!bNoJavascript && browser.IsJSPortletCompliant()) {
			portalContentDiv.AddInnerHTMLElement(GetInitializeEventsJavaScript());
		}

		return myBody;
	}

	public HTMLScript GetInitializeEventsJavaScript() {
		HTMLScript script;
		script = new HTMLScript("text/javascript");
		script.AddInnerHTMLString(JAVASCRIPT_INITIALIZE_EVENTS);
		return script;
	}

	/**
	 * Get the view for the given nav area.
	 * 
	 * @param navType The nav strategy
	 * @param navArea The nav area
	 * @return the IView for the navigation area.  May be null if the nav area strategy
	 * does not contain any views in the given area.
	 */
	private IView GetPlugNav(INavTypes navType, NavAreaEnum navArea) {
		IView returnView = null;
		// A null or empty view name means the nav type has no view in that area, and null is
		// returned.
		String pViewName = "";
		// Get the strategy

		pViewName = navType.GetNavAreaView(navArea);
		if (null != pViewName && pViewName.length() > 0) {
			returnView = super.m_asOwner.GetView(pViewName);
		}

		return returnView;
	}

	/**
	 * Check the navigation features (e.g. header, footer, etc.) for the current nav strategy.
	 * @param navType The nav strategy
	 * @param navFeature The nav feature to check
	 * @return true if that nav feature is enabled, false otherwise
	 */
	private boolean GetPlugNavFeature(INavTypes navType, NavFeatureEnum navFeature) {
		return navType.IsFeatureEnabled(navFeature);
	}

	/**
	* Add the standard JavaScript files.
	*/
	public HTMLScriptCollection GetBasicJavascript() {
		HTMLScriptCollection result = new HTMLScriptCollection();

		// Form JavaScript is included only when the page is wrapped in the main form, matching
		// DisplayBody.
		if (m_bAddMainForm) {
			// Form JavaScript.
			//
			result.AddInnerHTMLElement(this.DisplayJavascript());
		}
		HTMLScript headScript = this.DisplayJavaScriptToHead();
		if (headScript != null)
			result.AddInnerHTMLElement(headScript);
		HTMLScriptCollection jsportletScript = new HTMLScriptCollection();
		jsportletScript.AddInnerHTMLElement(ConfigService.getInstance()
		    .GetJSIncluderJSComponentInclude("jsportlet", this.GetOwner()));
		result.AddInnerHTMLElement(jsportletScript);

		// View JavaScript.
		//
		HTMLScriptCollection scripts = this.DisplayJavaScriptFromChild();
		if (scripts != null)
			result.AddInnerHTMLElement(scripts);

		// Common JavaScript.
		//
		result.AddInnerHTMLElement(((IFormAS) this.GetOwner())
		    .DisplayCommonJavaScript());
		//add jscripts for opener
		HTMLScriptCollection commonOpenerJSScript = PTOpenerService.getInstance()
		    .GetOpenerJavascript(m_asOwner);
		result.AddInnerHTMLElement(commonOpenerJSScript);
		result.AddInnerHTMLElement(JSHelper.InitializeSafeJSVarElements());
		HTMLScript scriptPCCHelper = new HTMLScript("text/javascript");
		// Keeps any onload, onblur and onfocus handlers already set on window by handing them to
		// document.PCC, with an empty function when none is set. document.PCC must exist when this
		// script runs.
		scriptPCCHelper
		    .AddInnerHTMLString("var windowOnloadFunction = (window.onload) ? window.onload : new Function;\n"
		        + "document.PCC.RegisterForWindowEvent(\"onload\", windowOnloadFunction);\n"
		        + "var windowOnBlurFunction = (window.onblur) ? window.onblur : new Function;\n"
		        + "document.PCC.RegisterForWindowEvent(\"onblur\", windowOnBlurFunction);\n"
		        + "var windowOnFocusFunction = (window.onfocus) ? window.onfocus : new Function;\n"
		        + "document.PCC.RegisterForWindowEvent(\"onfocus\", windowOnFocusFunction);\n");
		result.AddInnerHTMLElement(scriptPCCHelper);
		HTMLScriptCollection myPEIScripts = DisplayJavascriptHelper.getInstance()
		    .DoDisplayJavascriptPEIs(m_asOwner);
		if (myPEIScripts != null) {
			result.AddInnerHTMLElement(myPEIScripts);
		}

		// If this is in-place, add the function that returns the version prefix of JSXML.
		//
		if (m_asOwner.GetIsInPlaceRefreshEnabled()) {
			String strJSXMLPrefixString = ConfigService.getInstance()
			    .GetJSIncluderVersionPrefix("jsxml");
			// Drops one trailing dot, e.g. "abc." becomes "abc". A prefix without a trailing dot
			// is used as is.
			if (XPStringUtility.EndsWith(strJSXMLPrefixString, ".")) {
				strJSXMLPrefixString = XPStringUtility.Substring(
				    strJSXMLPrefixString, 0, strJSXMLPrefixString.length() - 1);
			}

			HTMLScript preScript = new HTMLScript("text/javascript");
			preScript
			    .AddInnerHTMLString("function getJSXMLVersionObject() { return '"
			        + strJSXMLPrefixString + "';}");
			result.AddInnerHTMLElement(preScript);
		}

		return result;
	}

	// Display the HTML head.
	protected HTMLHead DisplayHead(int nNavScheme) {
		HTMLHead myHead;
		HTMLTitle myTitle;
		HTMLElementCollection myHTMLinHead;
		boolean bNoJavascript;

		myHead = new HTMLHead();
		try {

			// Add the style sheet link.
			//
			myHead.AddInnerHTMLElement(m_asOwner.GetStyleSheetLinks());

			myTitle = new HTMLTitle(XPHttpUtility.HtmlEncode(this.GetFormTitle()));
			myHead.AddInnerHTMLElement(myTitle);
			bNoJavascript = !this.GetUseJavascript();
			// Meta refresh and all JavaScript are left out when JavaScript is off. The title,
			// style sheets and DisplayHTMLinHEAD output are still added.
			if (!bNoJavascript) {
				// Add meta tags.
				//
				HTMLMeta tag = this.GetMetaRefresh();
				if (tag != null) {
					myHead.AddInnerHTMLElement(tag);
				}

				// add base (and other) JavaScript.
				//
				myHead.AddInnerHTMLElement(this.GetBasicJavascript());
				myHead
				    .AddInnerHTMLElement(GatewayUtils
				        .GetSharedJavaScriptFromMarkup(m_asOwner));

				// Add the portal menus JavaScript.
				//
				if ((m_asOwner.GetAccessStyle() == AccessStyles.STANDARD)
				    && m_asOwner.GetModelExists("MyPortal")
				    && (nNavScheme != -7)) {
					try {
						myHead.AddInnerHTMLElement(ConfigService.getInstance()
						    .GetJSIncluderJSComponentInclude("jsportalmenus", this.GetOwner()));
					} catch (Exception e) {

						log
						    .Error(
						        e,
						        "Unable to retrieve jscomponent includes. Javascript on the page will most likely NOT work!");
					}
				}

				HTMLScript script = new HTMLScript("text/javaScript");
				script
				    .AddInnerHTMLString(NavigationCommonHelpers
				        .writeURLTemplateParseFunction(m_asOwner));
				myHead.AddInnerHTMLElement(script);

				// Add Pluggable Navigation JavaScript.
				//
				INavTypes navType = ((LansadexAS) m_asOwner)
				    .GetNavType(nNavScheme);
				if (navType == null){
				log
					    .Error("Fatal error, unable to load default navigation: -7"
					        + " Pluggable navigation module incorrectly installed or configured.");
					 }

				HTMLScriptCollection scripts = navType
				    .JavaScriptIncludes(m_asOwner);

				if (scripts != null) {
					myHead.AddInnerHTMLElement(scripts);
				}

				// Only the body and banner areas contribute view JavaScript. The first failure
				// skips the remaining areas.
				try {

					AddNavViewJavascript(myHead, GetPlugNav(navType,
					    NavAreaEnum.ABOVEBODY));
					AddNavViewJavascript(myHead, GetPlugNav(navType,
					    NavAreaEnum.LEFTOFBODY));
					AddNavViewJavascript(myHead, GetPlugNav(navType,
					    NavAreaEnum.RIGHTOFBODY));
					AddNavViewJavascript(myHead, GetPlugNav(navType,
					    NavAreaEnum.BELOWBODY));
					AddNavViewJavascript(myHead, GetPlugNav(navType,
					    NavAreaEnum.ABOVEBANNER));
					AddNavViewJavascript(myHead, GetPlugNav(navType,
					    NavAreaEnum.BELOWBANNER));
				} catch (Exception e) {

					log.Error(e,
					    "Error adding Pluggable NavView javascript to HTMLHead");
				}

			}

			// Add code.
			//
			myHTMLinHead = this.DisplayHTMLinHEAD();
			if (null != myHTMLinHead) {
				myHead.AddInnerHTMLElement(myHTMLinHead);
			}
		} catch (Exception e) {

			// Any failure leaves a partly filled head and is only logged, so the page still
			// renders.
			log.Error(e, "Unable to display head.");
		}

		return myHead;
	}

	// This will put javascript in the head.
	protected HTMLScript DisplayJavaScriptToHead() {
		// No JavaScript is added by default
		return null;
	}

	// Adds an error banner for a failed navigation area to the body and logs the error.
	private void HandleNavCrash(boolean vertical, HTMLBody body, String details,
	    Exception e) {
		HTMLTable myTable;
		HTMLTableRow myTableRow;
		HTMLTableCell myCell;

		// First, the table.
		//
		myTable = new HTMLTable();
		myTable.SetSummary(this.m_asOwner.GetString(550,
		    "ptmsgs_portalcommonmsgs"));
		myTable.SetCellSpacing("0");
		myTable.SetCellPadding("0");
		myTable.SetBorder("0");
		myTable.SetWidth("100%");
		myTable.SetSummary(this.m_asOwner.GetString(550,
		    "ptmsgs_portalcommonmsgs"));

		// Next, the table row.
		//
		myTableRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myTableRow);
		myTableRow.SetVAlign("top");
		myTableRow.SetStyleClass(PTStyleClass.BAN_HEADER_BG);

		// Next, the table cell (vertical format).
		//
		myCell = new HTMLTableCell();
		// Vertical has one full-width cell with the message. Horizontal has a full-width spacer 60
		// high, a right-aligned message cell 200 wide and a blank cell 10 wide.
		if (vertical) {
			myCell = new HTMLTableCell();
			myTableRow.AddInnerHTMLElement(myCell);
			myCell.SetWidth("100%");
			myCell.SetAlign("middle");
			myCell.SetNoWrap(true);

			// Next, the table header.
			//
			HTMLH1 headerH1 = new HTMLH1();
			myCell.AddInnerHTMLElement(headerH1);
			headerH1.AddInnerHTMLString(details);
			headerH1.SetStyleClass(PTStyleClass.BAN_HEADER);
		}
		// Next, the table cell (horizontal format).
		//
		else {
			myTableRow.AddInnerHTMLElement(myCell);
			myCell.SetWidth("100%");
			myCell.SetHeight("60");
			myCell = new HTMLTableCell();
			myTableRow.AddInnerHTMLElement(myCell);
			myCell.SetWidth("200");
			myCell.SetAlign("right");
			myCell.SetNoWrap(true);

			// Next, the table header.
			//
			HTMLH1 headerH1 = new HTMLH1();
			myCell.AddInnerHTMLElement(headerH1);
			headerH1.AddInnerHTMLString(details);
			headerH1.SetStyleClass(PTStyleClass.BAN_HEADER);

			myCell = new HTMLTableCell();
			myTableRow.AddInnerHTMLElement(myCell);
			myCell.SetWidth("10");
			myCell.SetAlign("right");
			myCell.SetNoWrap(true);
			// Next, the table header.
			//
			headerH1 = new HTMLH1();
			myCell.AddInnerHTMLElement(headerH1);
			headerH1.AddInnerHTMLString("&nbsp;");
			headerH1.SetStyleClass(PTStyleClass.BAN_HEADER);
		}
		
		// Hook the table to the body.
		//
		body.AddInnerHTMLElement(myTable);
		log.Error(e, "LansadexDP: Pluggable Navigation: " + details);
	}

	// No meta refresh tag by default.
	public HTMLMeta GetMetaRefresh() {
		HTMLMeta tag = null;

		return tag;
	}

	// Overrides the table spacing and widths with values from the nav settings, where set.
	private void OverrideNavSettingsFromVarPack(INavTypes navType) {
		int nSetting = NavigationCommonHelpers
		    .GetNavSettingsValueAsInt("intLansadexDPTableSpacing" + navType.GetID(),
		        m_asOwner);
		// -1 means the setting is absent, and the current value stays. Keys carry the nav type ID
		// as a suffix, so for ID 5 this reads "intLansadexDPTableSpacing5". The override changes
		// this instance's fields and is not undone later.
		if (-1 != nSetting) {
			m_nTableSpacing = nSetting;
		}

		nSetting = NavigationCommonHelpers.GetNavSettingsValueAsInt(
		    "intLansadexDPLeftWidth" + navType.GetID(), m_asOwner);
		if (-1 != nSetting) {
			m_nLeftWidth = nSetting;
		}

		nSetting = NavigationCommonHelpers.GetNavSettingsValueAsInt(
		    "intLansadexDPLeftWidthAlone" + navType.GetID(), m_asOwner);
		if (-1 != nSetting) {
			m_nLeftWidthAlone = nSetting;
		}

		nSetting = NavigationCommonHelpers.GetNavSettingsValueAsInt(
		    "intLansadexDPRightWidth" + navType.GetID(), m_asOwner);
		if (-1 != nSetting) {
			m_nRightWidth = nSetting;
		}

		nSetting = NavigationCommonHelpers.GetNavSettingsValueAsInt(
		    "intLansadexDPRightWidthAlone" + navType.GetID(), m_asOwner);
		if (-1 != nSetting) {
			m_nRightWidthAlone = nSetting;
		}

	}

	// Adds the JavaScript of a nav view to the head, if there is any.
	private static void AddNavViewJavascript(HTMLHead head, IView navView) {
		if (navView != null) {
			HTMLScript script = navView.DisplayJavascript();
			if (null != script) {
				head.AddInnerHTMLElement(script);
			}
		}
	}

	// Swaps the registered nav area views when the nav scheme changes.
	protected void RegisterNavScheme(int nCurrentScheme) {
		INavigationModelRO navModel = (INavigationModelRO) m_asOwner
		    .GetModel("NavigationModel");

		int nRegisteredScheme = navModel.GetRegisteredViewNavScheme();
		// Unregister the old nav type's views.
		//
		if (nCurrentScheme != nRegisteredScheme) {
			INavTypes regNavType = ((LansadexAS) m_asOwner)
			    .GetNavType(nRegisteredScheme);
			INavTypes curNavType = ((LansadexAS) m_asOwner)
			    .GetNavType(nCurrentScheme);

			IXPEnumerator navAreas = NavAreaHelper.INSTANCE.GetCategoryTypes();
			if (navAreas != null) {
				while (navAreas.MoveNext()) {
					// Unregister old nav area view.
					String pView = NavAreaHelper.INSTANCE.GetNavAreaViewClassName(
					    regNavType, (NavAreaEnum) navAreas.GetCurrent());
					// Only views that are currently registered are unregistered.
					if (pView != null && m_asOwner.GetViewExists(pView)) {
						m_asOwner.UnRegisterView(pView);
					}

					// Register the new nav area view.
					pView = NavAreaHelper.INSTANCE.GetNavAreaViewClassName(curNavType,
					    (NavAreaEnum) navAreas.GetCurrent());
					// Skips a view that is already registered, so it is never registered twice.
					if (pView != null && !m_asOwner.GetViewExists(pView)) {
						m_asOwner.RegisterView(pView, navModel);
					}
				}
			}

			// Update the nav model.
			navModel.SetRegisteredViewNavScheme(nCurrentScheme);
		}
	}
}
