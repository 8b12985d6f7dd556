package com.lansadex.portalpages.browsing.editors.community;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.portaluiinfrastructure.editor.commonpages.objectsecurity.ObjectSecurityModel;
import com.lansadex.portaluiinfrastructure.securitymatrix.ABOBlankResultsDP;
import com.lansadex.portaluiinfrastructure.securitymatrix.ABOBlankSelectDP;
import com.lansadex.portaluiinfrastructure.securitymatrix.ABOPopupResultsDP;
import com.lansadex.portaluiinfrastructure.securitymatrix.ABOPopupSelectDP;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.ElementName;
import com.lansadex.xpshared.htmlconstructs.PTBannerType;
import com.lansadex.xpshared.htmlconstructs.PTButtonType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * ActivitySpace class for the community editor.
 * Contains references to models, controls, registers pages/views with the editor.
 *
 */
public class CommunityEditorAS extends ObjEditorAS
{
    private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.editors.community.CommunityEditorAS" ) ;
    public static final String STR_MVC_CLASS_NAME        = "CommunityEditor" ;

    /**
     * Name of the class
     */
    private static final String sClassName = "com.lansadex.portalpages.browsing.editors.community.CommunityEditorAS"; 
    /**
     * Name of the alert javascript function for the portlet preferences page
     */
    public static final String JS_ALERTSAVEFORPREFS_FUNC = "alertSaveForPrefs"; 
    /**
     * Name of the JS function for community template selected
     */
    public static final String JS_COMM_TEMP_SELECTED = "commTempSelected"; 
    /**
     * Plugin name for template selector
     */
    public static final String PLUGIN_COMMUNITY_TEMPLATE_SELECTOR = "CommunityTemplateSelector"; 
    /**
     * Plugin name for pagelist plugin
     */
    public static final String PLUGIN_PAGE_LIST = "PageList";
    /**
     * Plugin name for sub-community lists
     */
    public static final String PLUGIN_SUBCOMMUNITY_LIST = "SubcommunityList";
    /**
     * Plugin name for the community group list
     */
    public static final String PLUGIN_COMMUNITY_GROUP_LIST = "CommunityGroupList";
    /**
     * Plugin name for the portlet  lists
     */
    public static final String PLUGIN_COMMUNITY_PORTLET_LIST = "CommunityPortletList";
    /**
     * Plugin name for the header and footer selector
     */
    public static final String PLUGIN_HEADER_AND_FOOTER_SELECTOR = "HeaderAndFooterSelector";
    

	/**
	 * Create an instance of the subclass
	 */
	public Object Create()
	{
		return new CommunityEditorAS();
	} 
	
	/**
	 * Display the common javascripts in the header
	 * Also display the confirm function used before leaving for the portlet preferences page
	 */
	@Override
	public HTMLScriptCollection DisplayCommonJavaScript()
	{
		// Builds on the parent's scripts and appends the definition of alertSaveForPrefs. Init
		// attaches that function to the portlet preferences menu link, so the two names must stay
		// in step.
		HTMLScriptCollection scripts = super.DisplayCommonJavaScript();
		HTMLScript script = new HTMLScript("text/javascript");
		scripts.AddInnerHTMLElement(script);
		XPStringBuilder sb = new XPStringBuilder(200);
		// The generated function returns true only when the user confirms, which lets the link
		// proceed. Otherwise it returns false.
		sb.Append("\n")
			.Append("function ")
			.Append(CommunityEditorAS.JS_ALERTSAVEFORPREFS_FUNC)
			.Append("()")
			.Append("{\n")
			.Append("\t\tif ( confirm('")
			.Append(GetString(1228, "ptmsgs_portalbrowsingmsgs"))
			.Append("') )\n")
			.Append("\t\t{\n")
			.Append("\t\t\treturn true;")
			.Append("\t\t}\n")
			.Append("\t\treturn false;")
			.Append("}\n");
		script.AddInnerHTMLString(sb.ToString());
		return scripts;
	}

	/**
	 * Get the name of the dependencies view for this editor
	 */
	public String GetDependenciesViewName()
	{
		// This must match the view registered for dependencies in Init.
		return CommunityDependenciesView.STR_MVC_CLASS_NAME;
	}

	/**
	 * Get the title of the editor
	 * @return String
	 */
	public String GetEditorTitle()
	{

		// Editor type 1 gets a fixed title. Every other type gets a formatted title containing the
		// object name.
		if (1 == ((EditorModel)GetModel(m_strModelName)).GetEditorType())
		{
			return GetString(217, "ptmsgs_portalbrowsingmsgs");
		}
		return XPResourceManager.FormatMessage(GetString(1710, "ptmsgs_portalbrowsingmsgs"), GetObjectName());
	}
    /**
     * Get the sub banner for the editor. In the case of the community editor, we want an extra button in the action bar
     * @return the subbanner construct
     */
    public PTConstruct GetSubBanner()
    {
    	PTConstruct mySubBanner = UIConstructFactory.GetConstruct(PTBannerType.BANNER_ACTION_BAR);
    	// Add a send to others button to the banner for editor type 2
    	CommunityEditorModel modelCommunity = (CommunityEditorModel)GetModel(CommunityEditorAS.STR_MVC_CLASS_NAME);
    	try
    	{
    		// Only editor type 2 gets the send-to-others button. For other types the action bar is
    		// returned without it.
    		if (2 == modelCommunity.GetEditorType())
    		{
    			// Make a send to others button
    			// set the button in the action bar
    			PTConstruct buttonConstruct = UIConstructFactory.GetConstruct(PTButtonType.SEND_TO_OTHERS, true, this);
    			ElementName eName = PTButtonType.SEND_TO_OTHERS.GetElementName("button_title_enid");
    			buttonConstruct.ReplaceNestedElementsWithHTMLString(eName, GetString(640,"ptmsgs_portalcommonmsgs"));
    			ConstructFactory.SetAltOnButtonImages(buttonConstruct, GetString(640,"ptmsgs_portalcommonmsgs"));
    			HTMLAnchor myAnchor = (HTMLAnchor) buttonConstruct.GetNestedElement(PTButtonType.SEND_TO_OTHERS.ANCHOR_ELEMENT_NAME);
    			ASURL asurl = new ASURL(this);
    			asurl.SetLinkGetSpaceIfCached("CommunitySelection", this);
    			asurl.SetControl("InvitationPopup");
    			asurl.SetDisplayPage("CommunityInvitationPopup");
    			// The popup is always told editorType 1 here, whatever the current editor type is.
    			asurl.AddControlArgument("editorType", XPConvert.ToString(1));
    			asurl.AddControlArgument("TemporaryInvitationID", XPConvert.ToString(modelCommunity.GetObjectID()));
    			asurl.AddControlArgument("TemporaryInvitationName", modelCommunity.GetObjectName());
    			String strJSUtilVersionPrefix = ConfigHelper.GetJSIncluderVersionPrefix("jsutil");
    			myAnchor.SetHRef("#");
    			myAnchor.SetOnClick(strJSUtilVersionPrefix + "PTWindowUtil.openWindow('" + asurl.GetURLAsString() + "', 'SendToOthers', '250','600');return false;");
    			// The anchor taken from the button construct is placed in the banner's extendable
    			// cell.
    			mySubBanner.AddElementToNestedElement(PTBannerType.BANNER_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME,myAnchor);
    		}
    	}
      catch (Exception e)
    	{
    		log.Error(e,"CommunityEditorModel::AddSendToOthersButtonToHelpBanner: The following error occured when trying to get the help banner: "
    				+ e.getMessage());
    	}

    	return mySubBanner;
    }

    /**
	 * Get the name of this instance
	 */
	@Override
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	/**
	 * Get the name of a repost control
	 * @return String
	 */
	public String GetRepostControlName()
	{
		// Must match the control registered in Init and the repost control set on the blank select
		// and results pages.
		return "CommunityEditorRepost";
	}
	/**
	 * Initialize regions, menus, etc for this instance
	 */
	@Override
	public void Init()
	{
		//model name should be constant
		m_strModelName = STR_MVC_CLASS_NAME;
		//call super's init first which will set up basic pages
		super.Init();
		// Fetched after super.Init. This one model backs all the views and controls registered
		// below, except those of the plugins.
		IModel myModel = GetModel(m_strModelName);
		ABOBlankSelectDP dpABOBlankSelect = new ABOBlankSelectDP();
		dpABOBlankSelect.SetRepostControlName("CommunityEditorRepost");
		RegisterPage(dpABOBlankSelect);
		ABOPopupSelectDP dpABOPopupSelect = new ABOPopupSelectDP();
		// The popup select page renders the community-specific warning view. That view is
		// registered under the same name further down.
		dpABOPopupSelect.SetViewName(ABOCommPopupSelectView.STR_MVC_CLASS_NAME);
		RegisterPage(dpABOPopupSelect);
		ABOBlankResultsDP dpABOBlankResults	= new ABOBlankResultsDP();
		dpABOBlankResults.SetRepostControlName("CommunityEditorRepost");
		RegisterPage(dpABOBlankResults);
		RegisterPage(new ABOPopupResultsDP());
		RegisterView(ABOCommPopupSelectView.STR_MVC_CLASS_NAME, myModel);
		RegisterView("ABOPopupResultsView", myModel);	
		CommunityEditorPagesDP myPage = new CommunityEditorPagesDP();
		// The commTempSelected function is added to this page's validation.
		myPage.AddToValidationFunction(CommunityEditorAS.JS_COMM_TEMP_SELECTED);		
		RegisterPage(myPage);		
		RegisterPage(new HeaderAndFooterSelectorDP());
		RegisterPage(new CommunityEditorPortletPreferencesDP());
		RegisterPage(new CommunityEditorSubcommunityDP());
		RegisterPage(new CommunityEditorCommGroupDP());
		RegisterPage(new CommunityEditorCommPortletDP());
		// add views to editor
		RegisterView("PortletPreference", myModel);
		RegisterView("DisableSiteMap", myModel);
		//Add special view for header and footer selector page.
		RegisterView("HeaderAndFooter", myModel);
		//Add special view for community editor dependencies 
		RegisterView(CommunityDependenciesView.STR_MVC_CLASS_NAME, myModel);
		RegisterControl("CommunityEditorRepost", myModel);
		RegisterControl("HeaderAndFooterRepost", "HeaderAndFooterSelector", myModel);		
		RegisterControl("PageCreateDefault", myModel);
		// Register the pagelist model and add its view and controller
		RegisterModel(PLUGIN_PAGE_LIST, PLUGIN_PAGE_LIST);
		IModel myPageListModel = GetModel(PLUGIN_PAGE_LIST);
		RegisterView(PLUGIN_PAGE_LIST + "View", PLUGIN_PAGE_LIST, myPageListModel);
		RegisterControl(PLUGIN_PAGE_LIST, PLUGIN_PAGE_LIST, myPageListModel);		
		// Register the communitytemplate selector model, plugin, and view..
		RegisterModel(PLUGIN_COMMUNITY_TEMPLATE_SELECTOR, PLUGIN_COMMUNITY_TEMPLATE_SELECTOR);
		IModel myCommunityTemplateSelectorModel = GetModel(PLUGIN_COMMUNITY_TEMPLATE_SELECTOR);
		RegisterView("TemplateList", PLUGIN_COMMUNITY_TEMPLATE_SELECTOR, myCommunityTemplateSelectorModel);
		RegisterControl("ExpList", PLUGIN_COMMUNITY_TEMPLATE_SELECTOR, myCommunityTemplateSelectorModel);
		// Register the GroupList selector for the Community Groups page.
		RegisterModel("SelectPTObject", PLUGIN_COMMUNITY_GROUP_LIST);
		IModel mySelectPTObjectModel = GetModel(PLUGIN_COMMUNITY_GROUP_LIST);
		RegisterView("SelectPTObject", PLUGIN_COMMUNITY_GROUP_LIST, mySelectPTObjectModel);
		RegisterControl("ExpList", PLUGIN_COMMUNITY_GROUP_LIST, mySelectPTObjectModel);
		// Register the community list selector model, plugin, and view.
		RegisterModel("CommunityEditorSubcommunityModel", PLUGIN_SUBCOMMUNITY_LIST);
		// The variable is reused. Each plugin's view and control are bound to the model just
		// registered for that plugin.
		mySelectPTObjectModel =	GetModel(PLUGIN_SUBCOMMUNITY_LIST);
		RegisterView("SelectPTObject", PLUGIN_SUBCOMMUNITY_LIST, mySelectPTObjectModel);
		RegisterControl("ExpList", PLUGIN_SUBCOMMUNITY_LIST, mySelectPTObjectModel);
		// Register the portlet list selector model, plugin, and view.
		RegisterModel("SelectPTObject", PLUGIN_COMMUNITY_PORTLET_LIST);
		mySelectPTObjectModel = GetModel(PLUGIN_COMMUNITY_PORTLET_LIST);
		RegisterView("SelectPTObject", PLUGIN_COMMUNITY_PORTLET_LIST, mySelectPTObjectModel);
		RegisterControl("ExpList", PLUGIN_COMMUNITY_PORTLET_LIST, mySelectPTObjectModel);
		// Menu
		SetCurrentPage("CommunityEditorPages");
		int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(220, "ptmsgs_portalbrowsingmsgs"));
		// Link names are page names, and they must match the names checked in SetCurrentPage for
		// help topics. Their order here is the order in the menu.
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "CommunityEditorPages");
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "HeaderAndFooterSelector");
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "SubcommunityList");
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "CommunityGroup");
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "CommunityEditorPortletPreferences");
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "CommunityPortlet");
		((ObjectSecurityModel)GetModel("ObjectSecurityObjEditor")).SetLeftNavString(GetString(221, "ptmsgs_portalbrowsingmsgs"));
		// Navigating to the preferences page first asks the user to confirm, through the function
		// written in DisplayCommonJavaScript.
		m_mEditorMenu.AddJavaScriptValidationToLink("CommunityEditorPortletPreferences", CommunityEditorAS.JS_ALERTSAVEFORPREFS_FUNC);
		int nMenuTwoID = m_mEditorMenu.StartNewSubMenu(GetString(1229, "ptmsgs_portalbrowsingmsgs"));
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "LocNames");
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "ObjectSecurity");
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "MigrationHistoryPlugin");
        //populate the values for the tip
        TipsModel tm = (TipsModel)GetModel("TipsModel");
        // Tips are optional. If there is no tips model, they are skipped, and any failure while
        // filling them is logged without aborting Init.
        if (null != tm)
        {
            try
            {
                tm.SetGeneratingClass(CommunityEditorAS.sClassName);
                // These are resource IDs in the ptmsgs_tips bundle, not counts.
                int iTitleId = 90;
                int iTipId = 91;
                int iSecondaryTipId = 92;
                tm.SetTipTitle(GetString(iTitleId, "ptmsgs_tips"));
                HTMLGenericElement e = new HTMLGenericElement (GetString(iTipId, "ptmsgs_tips"));
                tm.SetTip(e);
                String sSecondary = GetString(iSecondaryTipId, "ptmsgs_tips");
                // skip the secondary tip when its resource holds the "none" marker
                if(!"none_do_not_translate".equals(sSecondary))
                {
                    e = new HTMLGenericElement (sSecondary);
                    tm.SetSecondarTip(e);
                }
            }
            catch(Exception ex)
            {
            	log.Error(ex,"Couldn't generate tip.");
            }
        }
        
	}
	/**
	 * Check if the user can access a page/control
	 * @param strPage
	 * @param strControl
	 * @param bSameSpace 
	 */
	@Override
	public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
	{
		// Every control except PageCreateDefault keeps the base decision. A null control name does
		// not match, so the base result stands.
		boolean bAccess = super.CheckBasicAccess(strPage, strControl, bSameSpace);
		//community editor overrides the base access to give everyone create page access
		if ("PageCreateDefault".equals(strControl))
		{
			bAccess = true;
		}
		
		return bAccess;
	}
	/**
	 * Set the current displaypage
	 * @param page
	 */
	@Override
	public void SetCurrentPage(IDisplayPage page)
	{
		super.SetCurrentPage(page);
        // The page must not be null. Help topics change only for the listed page names, and any
        // other page keeps whatever topic was set before.
        String sPageName = page.GetName();
        if ("ObjectSecurity".equals(sPageName))
        {
            SetHelpTopic("PT_Community_Security");
        }
        else if ("CommunityEditorPages".equals(sPageName))
        {
        	SetHelpTopic("PT_Community_CommunityPages");
        }
        else if ("HeaderAndFooterSelector".equals(sPageName))
        {
        	SetHelpTopic("PT_Community_HeaderandFooter");
        }
        else if ("CommunityGroup".equals(sPageName))
        {
        	SetHelpTopic("PT_Community_ThisCommunitysGroups");
        }
        else if ("CommunityPortlet".equals(sPageName))
        {
        	SetHelpTopic("PT_Community_ThisCommunitysPortlets");
        }
        else if ("CommunityEditorPortletPreferences".equals(sPageName))
        {
           	SetHelpTopic("PT_Community_PortletPreferences");
        }
        else if ("SubcommunityList".equals(sPageName))
        {
           	SetHelpTopic("PT_Community_Subcommunities");
        }
        
	}
}
