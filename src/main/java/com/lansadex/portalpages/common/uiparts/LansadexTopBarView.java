/*
 * Builds the portal's top banner bar as a tree of HTML elements, reading from the navigation model
 * and owning activity space that Init stores. Display assembles one table row with two cells. The
 * left cell holds the user navigation: home link, greeting, account link, and login or logoff
 * link. The right cell holds an optional rules-debug button, help, a divider image and the banner
 * search form. Init must run before Display because every builder reads m_model and m_asOwner. The
 * model's guest, preview, community and directory flags decide which links and search scopes
 * appear.
 */
package com.lansadex.portalpages.common.uiparts;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.mediator.CListURLFullLinkMediator;
import com.lansadex.portalpages.common.mediator.CListURLMediator;
import com.lansadex.portalpages.common.plugnav.NavCategoryType;
import com.lansadex.portaluiinfrastructure.compoundlist.ICPListEntryIterator;
import com.lansadex.portaluiinfrastructure.helpers.PTConfigService;
import com.lansadex.portaluiinfrastructure.search.SearchFormFactory;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLForm;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class LansadexTopBarView implements IView 
{
  /**
   * A static logger shared by every instance, used when Display fails and when the My Account list
   * yields no entry.
   */
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"), "com.lansadex.portalpages.common.uiparts.LansadexTopBarView");	

	/** The name of this view. */
  public static final String STR_MVC_CLASS_NAME = "PTTopBar";

	/** The action div name. */
	protected static final String m_actionDivName = "navactions";

	/** The edit account div name. */
	protected static final String m_editacctDivName = "editacct";

  /** The AS that owns this view. */
  protected AActivitySpace m_asOwner;

	/** The model for the navigation. */
  protected NavigationModel m_model;


  /**
   * Create method to support the launcher.  Supports the Factory Method
   * design pattern.
   * @return An instance of the view.   
   */
  public Object Create() {
    // Returns a fresh view with null owner and model; the caller must call Init before Display.
    return new LansadexTopBarView();
  }

  
  /* (non-Javadoc)
   * @see com.lansadex.uiinfrastructure.activityspace.IView#Display()
   */
  public HTMLElement Display() {
  	// Display never throws: any exception while building is caught and replaced by a text element
  	// carrying the exception message.
  	HTMLElement result = null;
  	try {
      HTMLElementCollection resultGroup = new HTMLElementCollection();
      resultGroup.AddInnerHTMLElement(this.GetMainTableElement());
      resultGroup.AddInnerHTMLElement(this.DisplayJavascript());
      result = resultGroup;
    } catch (Exception e) {
				// The same message is placed in the page and written to the log together with the
				// exception.
				result = new HTMLGenericElement("Error creating topbar: " + e.getMessage());
      	log.Error(e, "Error creating topbar: " + e.getMessage());
    }
    return result;
  }


	/**
	 * This method produces the javascript required by this control.
	 * @return The javascript.
	 */
	public HTMLScript DisplayJavascript() {
		return null;
	}

  /* (non-Javadoc)
   * @see com.lansadex.uiinfrastructure.activityspace.IView#GetName()
   */
  public String GetName() {
    return STR_MVC_CLASS_NAME;
  }

  /* (non-Javadoc)
   * @see com.lansadex.uiinfrastructure.activityspace.IView#Init(com.lansadex.uiinfrastructure.activityspace.IModelRO, com.lansadex.uiinfrastructure.activityspace.AActivitySpace)
   */
  public void Init(IModelRO model, AActivitySpace parent) {
    m_asOwner = parent;
    // If the model is not a NavigationModel the cast throws ClassCastException, and Init does not
    // catch it.
    m_model = (NavigationModel) model;
  }


////////////////////////////////////////
  protected HTMLElement GetMainTableElement() {
    // The table goes inside a collection, so callers get a container rather than the table itself.
    // Each InsertInnerHTMLElement call hands back the inserted child so it can be configured in
    // place.
    HTMLElement element = new HTMLElementCollection();
    
    // Create the main table.
    HTMLTable ptTopbarTable = (HTMLTable) element.InsertInnerHTMLElement(new HTMLTable());
    ptTopbarTable.SetID("pt-topbar");
    ptTopbarTable.SetStyleClass(PTStyleClass.BAN_TOPBAR_BG);
    ptTopbarTable.SetCellSpacing("0");
    ptTopbarTable.SetCellPadding("0");
    ptTopbarTable.SetBorder("0");
    ptTopbarTable.SetWidth("100%");

    // Create the row.
    HTMLTableRow tableRow = (HTMLTableRow) ptTopbarTable.InsertInnerHTMLElement(new HTMLTableRow());

    // Create and populate the first cell.
    HTMLTableCell firstCell = (HTMLTableCell) tableRow.InsertInnerHTMLElement(new HTMLTableCell());
    firstCell.SetAlign("left");
    firstCell.SetVAlign("middle");
    firstCell.SetNoWrap(true);
    // Passes null rather than a number for the column span.
    firstCell.SetColSpan(null);
    AddDoubleLineBreakToElement(firstCell);
    AddUserNavSpanToElement(firstCell);

    // Create and populate the second cell.
    HTMLTableCell secondCell = (HTMLTableCell) tableRow.InsertInnerHTMLElement(new HTMLTableCell());
    secondCell.SetAlign("right");
    secondCell.SetVAlign("middle");
    secondCell.SetNoWrap(true);
    secondCell.SetColSpan(null);
    AddDoubleLineBreakToElement(secondCell);
    
    // add the RulesDebug button only in RulesDebugOn mode
    if (RulesDebugMSGAS.GetIsRulesDebugEnabled(m_asOwner)) {
    	AddRulesDebugButtonSpanToElement(secondCell);
    }   
    AddHelpButtonSpanToElement(secondCell);
    // A one-pixel-wide bar separates the help button from the search form.
    secondCell.AddInnerHTMLElement( CreateVerticalBarSpacerImg("1") );
    AddSearchControlsSpanToElement(secondCell);

    return element;
  }
  
  /**
   * A spacer image given the requested width, full height and a dark background, so it draws as a
   * thin vertical rule. Callers pass "1".
   */
  protected HTMLImg CreateVerticalBarSpacerImg(String width){
    HTMLImg img = (HTMLImg)UIConstructFactory.GetConstruct(PTImageType.SPACER).GetHTMLElement();
    img.SetWidth(width);
    img.SetHeight("100%");
    img.SetAlt("");
    img.SetStyleClass(PTStyleClass.BG_DARK);
    img.SetAlign("absmiddle");
    img.SetBorder("0");
    return img;
  }
  
  /**
   * Produces an empty span indented by the given pixels; for example, 8 gives the style
   * "padding-left:8px;".
   */
  protected HTMLSpan CreateSpacerHTMLSpan(int pixelWidth) {
    HTMLSpan span = new HTMLSpan();
    span.SetStyleClass("spacer");
    span.SetStyle("padding-left:" + pixelWidth + "px;");
    return span;
  }


////////////////////////////////////////
  protected void AddUserNavSpanToElement(HTMLElement element)
  {
    // Create the user navigation span.
    HTMLSpan ptUserNavSpan = (HTMLSpan) element.InsertInnerHTMLElement(new HTMLSpan());
    ptUserNavSpan.SetID("pt-user-nav");
    // The two style classes are joined with a space so both apply to the span.
    ptUserNavSpan.SetStyleClass(PTStyleClass.BAN_GREETING_TEXT + " " + PTStyleClass.BAN_TEXT);
    
    // Add the Account links.
    AddDoubleLineBreakToElement(ptUserNavSpan);
    // The home link, if any, is placed before the greeting text.
    AddMyHomeLinkToElement(ptUserNavSpan);
    
    // Add the welcome message.
    HTMLSpan ptWelcomeText = (HTMLSpan) ptUserNavSpan.InsertInnerHTMLElement(new HTMLSpan());
    ptWelcomeText.SetID("pt-welcome-text");
    // The greeting is added encoded rather than as raw markup.
    ptWelcomeText.AddInnerHTMLEncodedString(m_model.GetGreeting());
    
    // Add the My Account and Logoff links
    AddDoubleLineBreakToElement(ptUserNavSpan);
    // The spacer-link-spacer-link sequence below places the account link and the login or logoff
    // link at 8-pixel gaps after the greeting.
    ptUserNavSpan.AddInnerHTMLElement( CreateSpacerHTMLSpan(8) );
    AddDoubleLineBreakToElement(ptUserNavSpan);
    AddMyAccountLinkToElement(ptUserNavSpan);
    AddDoubleLineBreakToElement(ptUserNavSpan);
    ptUserNavSpan.AddInnerHTMLElement( CreateSpacerHTMLSpan(8) );
    AddDoubleLineBreakToElement(ptUserNavSpan);
    AddLoginLogoutLinkToElement(ptUserNavSpan);
    AddDoubleLineBreakToElement(ptUserNavSpan);
  }
  
  /**
   * The container span is built first but attached only when a home link exists. Guests and
   * preview pages get nothing.
   */
  protected void AddMyHomeLinkToElement(HTMLElement element)
  {
    // Create the container span.
    HTMLSpan ptMyHomeLink = new HTMLSpan();
    ptMyHomeLink.SetID("pt-my-home-link");
    ptMyHomeLink.SetStyleClass(PTStyleClass.BAN_HELP_TEXT);
    
		// If the user is a guest or on the preview page, just show the space but  no links.
		if (m_model.IsGuestSession() || m_model.IsPreviewPage())
		{
			// Returns before the span or any separator is added, so the greeting follows directly.
			return;
		}
		// If the user is not a guest, then get the links from the Categories List.
		else if (!m_model.IsGuestSession())
		{
	    // Reached only for non-guest sessions that are not on a preview page.
	    ICPListEntryIterator cpList = m_model.GetCategoryLinks(NavCategoryType.MYHOME, false);
	    CListURLMediator mediator = new CListURLMediator(m_asOwner, cpList);
	    // Only the first entry from the MYHOME category is used. When the list is empty, neither
	    // the link nor its separator is added.
	    if (mediator.Next()) {
	      HTMLAnchor anchor = (HTMLAnchor)mediator.GetEntry();
	      ptMyHomeLink.AddInnerHTMLElement(anchor);
        element.AddInnerHTMLElement(ptMyHomeLink);        
       	AddDoubleLineBreakToElement(element);
        // The separator is 1px of padding, a 1px vertical bar, then 1px of padding between the
        // home link and the greeting.
        element.AddInnerHTMLElement( CreateSpacerHTMLSpan(1) );
        element.AddInnerHTMLElement( CreateVerticalBarSpacerImg("1"));
        element.AddInnerHTMLElement( CreateSpacerHTMLSpan(1) );
        AddDoubleLineBreakToElement(element);        
      }
		}
  }


	/** 
	 * This method adds a double line break to an element.
	 * @param element
	 */
	protected void AddDoubleLineBreakToElement(HTMLElement element) {
   	// Adds two raw newlines. This only spaces out the generated markup and adds no visible break.
   	element.AddInnerHTMLString("\n\n");
  }



  /**
   * Shows the first entry of the model's portal settings list as the My Account link. Guests and
   * preview pages get no link at all.
   */
  protected void AddMyAccountLinkToElement(HTMLElement element)
  {
  	// If the user is either a guest or in preview mode, don't output any links.
		if (m_model.IsGuestSession() || m_model.IsPreviewPage())
		{
			// Add nothing to the pt-my-account-link span.
			return;
		}
		else if (!m_model.IsGuestSession())
		{
    	// Put the HTMLAnchor elements in the pt-my-account-link span.
			ICPListEntryIterator cpList = m_model.GetPortalSettings();
			CListURLFullLinkMediator mediator = new CListURLFullLinkMediator(m_asOwner, cpList);
			
			// Only the first entry is used. An empty list adds nothing and is logged as an error
			// instead.
			if (mediator.Next())
			{
				// Create the container span.
		    HTMLSpan ptMyAccountLink = new HTMLSpan();
        ptMyAccountLink.SetID("pt-my-account-link");
		    
        HTMLAnchor myAccountLink = (HTMLAnchor)mediator.GetEntry();				
				ptMyAccountLink.AddInnerHTMLElement(myAccountLink);
		    element.AddInnerHTMLElement(ptMyAccountLink);				
			}
			else
	      log.Error("Navigation model returned empty My Account link.");
		}
  }
  
  protected void AddLoginLogoutLinkToElement(HTMLElement element) {
    // Guests get a login link. Other users get a logoff link unless they are editing their profile
    // or on a preview page, in which case nothing is added.
    if (m_model.IsGuestSession()) {  
			// Create the container span.
	    HTMLSpan ptLoginLink = new HTMLSpan();
	    ptLoginLink.SetID("pt-login-link");
      // Login link.
      ASURL login = new ASURL(m_asOwner);
      // Both login and logoff links target the Login space, reusing it if cached, and differ only
      // in the control arguments.
      login.SetLinkGetSpaceIfCached("Login", m_asOwner);
      login.SetControl("Login");
      login.AddControlArgument("login");
      // The link text is a localized string from the portal common message bundle.
      login.AddInnerHTMLString( m_asOwner.GetString(336, "ptmsgs_portalcommonmsgs") );
	    ptLoginLink.AddInnerHTMLElement(login.GetURLAsHTMLElement());
	    element.AddInnerHTMLElement(ptLoginLink);
    } 
    else if (!m_model.IsEditProfile() && !m_model.IsPreviewPage()){
			// Create the container span.
	    HTMLSpan ptLogoffLink = new HTMLSpan();
	    ptLogoffLink.SetID("pt-logoff-link");
      // Logoff link.
      ASURL logoff = new ASURL(m_asOwner);
      logoff.SetLinkGetSpaceIfCached("Login", m_asOwner);
      logoff.SetControl("Login");
      logoff.AddControlArgument("doLogout");
      // The logoff request also passes clearsession=true alongside the doLogout argument.
      logoff.AddControlArgument("clearsession", "true");
      logoff.AddInnerHTMLString( m_asOwner.GetString(335, "ptmsgs_portalcommonmsgs") );
      ptLogoffLink.AddInnerHTMLElement(logoff.GetURLAsHTMLElement());
	    element.AddInnerHTMLElement(ptLogoffLink);
    }
  }

  
  protected void AddHelpButtonSpanToElement(HTMLElement element) {
    HTMLSpan ptHelpButton = (HTMLSpan) element.InsertInnerHTMLElement(new HTMLSpan());
    ptHelpButton.SetID("pt-help-button");
    ptHelpButton.SetStyleClass(PTStyleClass.BAN_HELP_TEXT);
    
    // Help link.
    HTMLAnchor helpAnchor = HTMLConstructHelpers.GetHelpAnchor(m_asOwner);
    ptHelpButton.InsertInnerHTMLElement(helpAnchor);

    AddDoubleLineBreakToElement(ptHelpButton);
  }
  
  protected void AddRulesDebugButtonSpanToElement(HTMLElement element) {
    // Placed at the start of the right cell because GetMainTableElement calls this before the help
    // button is added.
    HTMLSpan ptRulesDebugButton = (HTMLSpan) element.InsertInnerHTMLElement(new HTMLSpan());
    ptRulesDebugButton.SetStyleClass(PTStyleClass.BAN_TEXT);
    ptRulesDebugButton.SetID("pt-rules-debug");

    ASURL urlDebugPopUp = new ASURL( m_asOwner );
    // The URL points at the RulesDebugMSGAS space, reused if cached, and at its RulesDebugMSGDP
    // display page.
    urlDebugPopUp.SetLinkGetSpaceIfCached( "RulesDebugMSGAS", m_asOwner);   // generic Message URL
    urlDebugPopUp.SetDisplayPage("RulesDebugMSGDP");  // RulesDebug message

    HTMLAnchor rulesDebug;
    // Starts with "#" as its href. Which branch below runs decides whether a script or a real href
    // does the navigation.
    rulesDebug = new HTMLAnchor( "#" );
    
    AccessStyles accessStyles = this.m_asOwner.GetAccessStyle();
    
    // In STANDARD access style a click opens a 1000x600 popup window, and "return false" stops the
    // "#" href from being followed. Any other access style gets a plain href that opens in the
    // same window.
    if (accessStyles == AccessStyles.STANDARD){    	
    	rulesDebug.SetOnClick( "window.open( '" + urlDebugPopUp.GetURLAsString() + "', 'rulesDebugWindow', 'status=no,toolbar=yes,menubar=no,resizable=yes,scrollbars=yes,location=no,width=1000,height=600'); return false;" );    	
    } else {
     	rulesDebug.SetHRef( urlDebugPopUp.GetURLAsString() );
    }
               
    // RulesDebug icon
    HTMLImg myDebugIcon = (HTMLImg)UIConstructFactory.GetConstruct(PTImageType.ICON_SUBPORTAL_RULE, true, m_asOwner).GetHTMLElement();
    rulesDebug.AddInnerHTMLElement(  myDebugIcon  );
    // The same localized string serves as the icon's alt text, the anchor's title and its visible
    // text.
    myDebugIcon.SetAlt( m_asOwner.GetString(2969, "ptmsgs_portaladminmsgs"));
    myDebugIcon.SetWidth("16");
    myDebugIcon.SetHeight("16");
    myDebugIcon.SetAlign("absmiddle");
    myDebugIcon.SetBorder("0");
    rulesDebug.SetTitle( m_asOwner.GetString(2969, "ptmsgs_portaladminmsgs") );
    rulesDebug.AddInnerHTMLString( m_asOwner.GetString(2969, "ptmsgs_portaladminmsgs"));
    ptRulesDebugButton.InsertInnerHTMLElement(rulesDebug);

    AddDoubleLineBreakToElement(ptRulesDebugButton);
  }
  
  protected void AddSearchControlsSpanToElement(HTMLElement element) {
    // The banner search is left out entirely when the owning space is SearchResult or
    // AdvancedSearch.
    if (!m_asOwner.GetName().equals("SearchResult") && !m_asOwner.GetName().equals("AdvancedSearch")) {
			// Create the container span.
	    HTMLSpan ptSearchControls = (HTMLSpan) element.InsertInnerHTMLElement(new HTMLSpan());
      ptSearchControls.SetID("pt-search-controls");
      ptSearchControls.SetStyleClass(PTStyleClass.BAN_GREETING_TEXT);
      // Both names given to the factory are "ptbanner", matching the "in_su_ptbanner" submit name
      // used for non-script browsers.
      SearchFormFactory factory = new SearchFormFactory("ptbanner", "ptbanner", m_asOwner);
      // Banner defaults and scope settings are applied to the factory before the form is fetched
      // from it.
      SetupBannerSearchSettings(factory);
	    
	    HTMLForm searchForm = factory.GetForm();    
      ptSearchControls.AddInnerHTMLElement(searchForm);
      // Inside the form the order is: a label, a 6px gap, an optional scope pulldown, the text
      // box, then the basic, advanced and federated buttons.
      searchForm.AddInnerHTMLString( m_asOwner.GetString(566, "ptmsgs_portalcommonmsgs") );
      searchForm.AddInnerHTMLElement( CreateSpacerHTMLSpan(6) );
      AddSearchScopePulldownToElement(searchForm, factory);
      AddSearchTextBoxToElement(searchForm, factory);
      AddSearchButtonBasicToElement(searchForm, factory);
      AddSearchButtonAdvancedToElement(searchForm, factory);
      AddSearchButtonFederatedToElement(searchForm, factory);
    }
  }


  /**
   * Adds a scope pulldown only on community or directory pages. A community page gets "everything"
   * and "comm"; a directory page gets "everything", "allfold" and "thisfold". These values match
   * the keys registered in SetupBannerSearchSettings.
   */
  protected void AddSearchScopePulldownToElement(HTMLElement element, SearchFormFactory factory) {
    // Determine the kind of page being shown.
    boolean bIsCommPage = m_model.IsCommunityPage();
    boolean bIsDirPage = m_model.IsDirPage();
        
    if (bIsCommPage || bIsDirPage) {
	    // The select's name comes from the factory, so it lines up with the names the factory's
	    // form expects.
	    HTMLSelect select = new HTMLSelect(factory.GetNextSelectName(), "");
	    select.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
	    
	    HTMLOption option = (HTMLOption) select.InsertInnerHTMLElement( new HTMLOption("everything"));
	    option.AddInnerHTMLString(m_asOwner.GetString(344, "ptmsgs_portalcommonmsgs"));
	    
	    // If a page were both community and directory, the community branch wins, as it does in
	    // SetupBannerSearchSettings.
	    if ( bIsCommPage ) {
	      option = (HTMLOption) select.InsertInnerHTMLElement( new HTMLOption( "comm" ));
	      option.AddInnerHTMLString(m_asOwner.GetString(345, "ptmsgs_portalcommonmsgs"));
	    }
	    else if ( bIsDirPage ) {
        option = (HTMLOption) select.InsertInnerHTMLElement( new HTMLOption("allfold"));
        option.AddInnerHTMLString(m_asOwner.GetString(346, "ptmsgs_portalcommonmsgs"));
        option = (HTMLOption) select.InsertInnerHTMLElement( new HTMLOption( "thisfold" ));
        option.AddInnerHTMLString(m_asOwner.GetString(347, "ptmsgs_portalcommonmsgs"));
	    }
	    element.AddInnerHTMLString("&nbsp;");      
	    element.AddInnerHTMLElement(select);
    }
  }

  
  protected void AddSearchTextBoxToElement(HTMLElement element, SearchFormFactory factory) {
    HTMLInput textBox = new HTMLInput(HTMLInputTypes.TEXT_TYPE, "");
		/*
			For Friendly SearchURLs, RequestLinks cannot contain parameters
			such as Operation, In_SearchScope, in_su_ptbanner...
			so disable validation and posting these parameters upon form submit.
		*/
		boolean bUseFriendlySearch = PTConfigService.getPTInstance().UseFriendlyURLS(-25,"");
		// When friendly URLs are on, name validation is turned off for the box, per the comment
		// above, so banner parameters are not posted with the search.
		if (bUseFriendlySearch) {
			textBox.SetValidateName(false);
		}
    textBox.SetName(factory.GetInputBoxName());
    textBox.SetStyleClass(PTStyleClass.FORM_TEXTBOX_TEXT);
    // Shows 20 characters and accepts at most 200.
    textBox.SetSize(20);
    textBox.SetMaxLength(200);

    String strSearch = m_asOwner.GetString(341, "ptmsgs_portalcommonmsgs");    
    textBox.SetAlt(strSearch);
    textBox.SetTitle(strSearch);

    // Add onkeydown for standard access.
    if (m_asOwner.GetAccessStyle() == AccessStyles.STANDARD) {
    	String onKeyDown = factory.GetInputBoxOnKeyDown();
    	if (onKeyDown != null) {
    		textBox.SetOnKeyDown(onKeyDown);
    	}
    }
    element.AddInnerHTMLString("&nbsp;");
    element.AddInnerHTMLElement(textBox);
    element.AddInnerHTMLString("&nbsp;");
  }


  protected void AddSearchButtonBasicToElement(HTMLElement element, SearchFormFactory factory) {
    String strSearch = m_asOwner.GetString(341, "ptmsgs_portalcommonmsgs");
    // A null onclick from the factory selects the non-script branch, which renders a submit input
    // in place of the image anchor.
    String onclick = factory.GetAnchorOnClick();
    
    HTMLSpan buttonSpan = new HTMLSpan();
    buttonSpan.SetID("pt-search-submit-button");
    if (onclick!=null){ // script browser    
	    HTMLAnchor searchButtonAnchor = new HTMLAnchor("#");
	    searchButtonAnchor.SetOnClick(onclick); 
	    PTConstruct searchButton = UIConstructFactory.GetConstruct(PTImageType.ACTION_SEARCH_BUTTON, true, m_asOwner);
			// If the image construct is missing, the anchor is still added but without an image or
			// title.
			if (searchButton != null) {
		    HTMLImg searchButtonImg = (HTMLImg)searchButton.GetHTMLElement();
		    searchButtonImg.SetAlt(strSearch);
		    searchButtonImg.SetAlign("absmiddle");
		    searchButtonImg.SetBorder("0");
		    searchButtonAnchor.AddInnerHTMLElement(searchButtonImg);
		    searchButtonAnchor.SetTitle(strSearch);
			}
	    buttonSpan.AddInnerHTMLElement(searchButtonAnchor);
	    element.AddInnerHTMLElement(buttonSpan);		    
    } else { // non-script browser
    	// The submit name is "in_su_ptbanner", built from the same banner name given to the
    	// factory.
    	HTMLInput searchSubmitButton = new HTMLInput(HTMLInputTypes.SUBMIT_TYPE, "in_su_" + "ptbanner", strSearch);
    	searchSubmitButton.SetValue(strSearch);
    	searchSubmitButton.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
    	searchSubmitButton.SetAlt(m_asOwner.GetString(44, "ptmsgs_portal508quickkeymsgs"));
    	// Alt text and access key come from the accessibility quick-key message bundle.
    	searchSubmitButton.SetAccessKey(m_asOwner.GetString(4, "ptmsgs_portal508quickkeymsgs"));
	    buttonSpan.AddInnerHTMLElement(searchSubmitButton);
	    element.AddInnerHTMLElement(buttonSpan);
    }
	    
    element.AddInnerHTMLString("&nbsp;");
  }


  protected void AddSearchButtonAdvancedToElement(HTMLElement element, SearchFormFactory factory) {
    String strAdvancedSearch = m_asOwner.GetString(339, "ptmsgs_portalcommonmsgs");
    
    HTMLImg img = (HTMLImg)UIConstructFactory.GetConstruct(PTImageType.ACTION_SEARCH_BUTTON_ADVANCED, true, m_asOwner).GetHTMLElement();
    img.SetAlt(strAdvancedSearch);
    img.SetAlign("absmiddle");
    img.SetBorder("0");
    
    ASURL advsearch = new ASURL( m_asOwner );
    // Unlike the help and login links, this opens a new AdvancedSearch space and starts the
    // EditorStart control with editorType "10".
    advsearch.SetLinkCreateNewSpace("AdvancedSearch", m_asOwner);
    advsearch.AddInnerHTMLElement(img);
    advsearch.SetLinkTitle(strAdvancedSearch);
    advsearch.SetControl("EditorStart");
    advsearch.AddControlArgument( "editorType", "10" );
    
    HTMLSpan buttonSpan = new HTMLSpan();
    buttonSpan.SetID("pt-advanced-search-button");
    buttonSpan.AddInnerHTMLElement(advsearch.GetURLAsHTMLElement());
    element.AddInnerHTMLElement(buttonSpan);
    element.AddInnerHTMLString("&nbsp;");
  }


  /**
   * The last item in the search form, so it adds no trailing non-breaking space. The factory
   * parameter is not read here.
   */
  protected void AddSearchButtonFederatedToElement(HTMLElement element, SearchFormFactory factory) {
    String strNetworkSearch = m_asOwner.GetString(340, "ptmsgs_portalcommonmsgs");
    
    HTMLImg img = (HTMLImg)UIConstructFactory.GetConstruct(PTImageType.ACTION_SEARCH_BUTTON_NETWORK, true, m_asOwner).GetHTMLElement();
    img.SetAlt(strNetworkSearch);
    img.SetAlign("absmiddle");
    img.SetBorder("0");
    
    ASURL netsearch = new ASURL( m_asOwner );
    // Creates a new NetworkSearch space and runs the control of the same name.
    netsearch.SetLinkCreateNewSpace("NetworkSearch", m_asOwner);
    netsearch.AddInnerHTMLElement(img);
    netsearch.SetLinkTitle(strNetworkSearch);
    netsearch.SetControl("NetworkSearch");
    
    HTMLSpan buttonSpan = new HTMLSpan();
    buttonSpan.SetID("pt-federated-search-button");
    buttonSpan.AddInnerHTMLElement(netsearch.GetURLAsHTMLElement());
    element.AddInnerHTMLElement(buttonSpan);
    // End federated search button.
  }


	/** 
	 * This method set up the banner search csd Scope and Scope ID on the basis of 
	 * Community or Directory private scope. 
	 * @param factory
	 */
	protected void SetupBannerSearchSettings(SearchFormFactory factory) {
    // search defaults for banner
		factory.ForceBannerSearchDefaults();
		    
    // On a community page, the "comm" scope gets setting 25 with the current community ID.
    if (m_model.IsCommunityPage()) {    
			factory.AddOptionalSetting("comm", 25, new int[]{m_model.GetCurCommunityID()});
    }
    else if (m_model.IsDirPage()) {
      // On a directory page, "allfold" gets setting 20 with {1} and setting 15 with 1. "thisfold"
      // gets setting 20 with the current folder ID and the same setting 15.
      factory.AddOptionalSetting("allfold", 20, new int[]{1});
      factory.AddOptionalSetting("allfold", 15, 1);
      factory.AddOptionalSetting("thisfold", 20, new int[]{m_model.GetCurDocDirFolderID()});
      factory.AddOptionalSetting("thisfold", 15, 1);
    }
	}

  
}
