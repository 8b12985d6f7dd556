package com.lansadex.portalpages.admin.editors.pagetemplate;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.errordisplay.ErrorModel;
import com.lansadex.uiinfrastructure.statichelpers.PersonalSettingsHelper;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

public class PageTemplateEditorAS extends ObjEditorAS
{	
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.pagetemplate.PageTemplateEditorAS");   
	public static final String STR_MVC_CLASS_NAME = "PageTemplateEditor";
	
	/***
	 * FUNCTION		Create()
	 * 
	 * INPUTS		none
	 * 
	 * RETURN		PageTemplateEditorAS
	 * 
	 * PURPOSE		Returns a new instance of this class
	 */
	public Object Create()
	{		
		return new PageTemplateEditorAS();		
	}
	
	/**
	 * FUNCTION:		GetEditorTitle()
	 * INPUT:			nothing
	 * RETURN:			String (the editor title)
	 * PURPOSE:			returns the title of the editor
	 */
	public String GetEditorTitle()
	{
		// editor type 1: creating a new page template
		if (((EditorModel)GetModel(m_strModelName)).GetEditorType() == 1) {
			return GetString(549, "ptmsgs_portaladminmsgs");
		} else {
			// editing an existing page template
			return XPResourceManager.FormatMessage(GetString(2611,"ptmsgs_portaladminmsgs"), GetObjectName());
		}
	}
	
	public static final String PLUGIN_PAGES = "PagesList";	
	public static final String PLUGIN_DEFAULT_PAGE_NAME = "DefaultPageName";
	public static final String PLUGIN_DEFAULT_PAGE_NAME_VIEW= "DefaultPageNameView";
	public static final String PLUGIN_DEFAULT_PAGE_PRIMARY_NAME_VIEW= "DefaultPagePrimaryNameView";
	public static final String PLUGIN_DEFAULT_PAGE_NAME_POPUP_VIEW = "DefaultPagePopupNameView";
	
	
	private static final String sClassName = "com.lansadex.portalpages.admin.editors.pagetemplate.PageTemplateEditorAS";

	@Override
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	public String GetDependenciesViewName()
	{
		return PageTemplateDependenciesView.STR_MVC_CLASS_NAME;
	}
	
	public String GetRepostControlName()
	{
		return "PageTemplateRepost";
	}
	
	
	public void Init()
	{		
		// The model name is set before super.Init() and is used by GetModel(m_strModelName) just
		// after.
		m_strModelName = "PageTemplate";
		
		super.Init();
		
		IModel myModel = GetModel(m_strModelName);

		//register the pages
		PageTemplateMainDP myMainPage = new PageTemplateMainDP();
    	// The validation function name must match a script function named repostLayout on the
    	// page.
    	myMainPage.AddToValidationFunction("repostLayout");
		RegisterPage(myMainPage);
		
		//add the localized Names DP to the  Editor.
		PageTemplateDefaultPageNameDP myDefaultPageNamePage = new PageTemplateDefaultPageNameDP();
        // The default page name page validates names through the ValidateNamesAndDesc script
        // function.
        myDefaultPageNamePage.AddToValidationFunction("ValidateNamesAndDesc");
        RegisterPage(myDefaultPageNamePage);
        
        //Regsiter the Localized Names MVC classes
        //Page for the popup
        RegisterPage(new DefaultPageNamePopUpDP());
		
		log.Info("PageTemplateEditorAS::Constructor: Register display pages succesful");

		//Localized Names Model, View & Control; Primary name View 
        RegisterModel("LocNames",PLUGIN_DEFAULT_PAGE_NAME);
        // The localized names model must be registered before its views and control, which each
        // receive GetModel(PLUGIN_DEFAULT_PAGE_NAME).
        RegisterView("LocNames",PLUGIN_DEFAULT_PAGE_NAME_VIEW,GetModel(PLUGIN_DEFAULT_PAGE_NAME));
        RegisterView("LocNamesPrimaryName",PLUGIN_DEFAULT_PAGE_PRIMARY_NAME_VIEW,GetModel(PLUGIN_DEFAULT_PAGE_NAME));
        //Localized Names Popup View
        RegisterView("LocNamesPopUp",PLUGIN_DEFAULT_PAGE_NAME_POPUP_VIEW,GetModel(PLUGIN_DEFAULT_PAGE_NAME));
        RegisterControl("LocNamesRepost", PLUGIN_DEFAULT_PAGE_NAME, GetModel(PLUGIN_DEFAULT_PAGE_NAME));
        
		//Register the views
    	RegisterView("PageTemplateDependenciesView",myModel);
		log.Info("PageTemplateEditorAS::Constructor: Register views succesful");

		//Register the Controls
		RegisterControl("PageTemplateRepost",myModel);				
		log.Info("PageTemplateEditorAS::Constructor: Register controls succesful");

		// Set the main display page first
		SetCurrentPage("PageTemplateMain");

		//Register the page layout model, views and control
		RegisterModel("PageLayoutPlugIn");
		// The layout model is registered before its three views and control, which all receive it.
		// Display pages look these views up by the names "EditPageLayout", "EditPageLayoutHeader"
		// and "EditPageLayoutAlt".
		IModel myPageLayoutModel = GetModel("PageLayoutPlugIn");

		RegisterView("EditPageLayout", myPageLayoutModel);
		RegisterView("EditPageLayoutHeader", myPageLayoutModel);
		RegisterView("EditPageLayoutAlt", myPageLayoutModel);
		RegisterControl("PageLayout", myPageLayoutModel);
		//Adding the Page pages
		RegisterPage(new PageTemplatePagesDP());
		
		// The model is registered under "PagesList", the same value as PLUGIN_PAGES, so the
		// GetModel call below finds it.
		RegisterModel("InheritList", "PagesList");
		IModel myPagesModel = GetModel(PLUGIN_PAGES);
		RegisterView("InheritList","PagesList", myPagesModel);
		RegisterControl("ExpList", "PagesList", myPagesModel);
		

		// ---- Setting up the menus ----
		// Defining the Created sub-menus
		int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(552, "ptmsgs_portaladminmsgs"));  
		// Menu links refer to pages by name. Each name must equal what a registered page returns
		// from GetName.
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "PageTemplateMain");
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID,PageTemplateDefaultPageNameDP.STR_MVC_CLASS_NAME);
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "PageTempPages");
		
		int nMenuTwoID = m_mEditorMenu.StartNewSubMenu(GetString(1847, "ptmsgs_portaladminmsgs"));
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "LocNames");
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "ObjectSecurity");
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "MigrationHistoryPlugin");
		

		
		//Add tips if available
		//get the tipsmodel from the ObjEditorAS
		TipsModel tm = (TipsModel)GetModel("TipsModel");
		// The tips model may be absent. Any exception while building tips is logged, and Init
		// still completes.
		if (tm != null) {
			try {
				//set the classname of the class that is generating the tip. This is the only thing that must be done in the init method of each AS that utilizes tips
				tm.SetGeneratingClass(sClassName);
				
				//get the resource integer and specific resource bundle. if you dont specify a secondary tip then make the GetString call return "none_do_not_translate" 
				//SetTip, SetSecondarTip, SetTipTitle
				int iTitleId = 45;
				int iTipId = 46;
				int iSecondaryTipId = 47;
				
				//set valid values for whatever tips you want to be displayed
				
				tm.SetTipTitle(GetString(iTitleId, "ptmsgs_tips"));	//else you can specify a valid string
				
				//any manipulation with the messages, if desired, can be done here
				
				//add desired tips, note that tips can be specified in any order regardless of when they will be displayed
				HTMLGenericElement e = new HTMLGenericElement(GetString(iTipId, "ptmsgs_tips"));	//get valid localized string for desired tip
				tm.SetTip(e); //alternatively you can specify a valid string
				
				String sSecondary = GetString(iSecondaryTipId, "ptmsgs_tips");
				// The secondary tip is set only when its string is not the sentinel
				// "none_do_not_translate".
				if (!"none_do_not_translate".equals(sSecondary)) {
				 	e = new HTMLGenericElement(sSecondary);
					tm.SetSecondarTip(e);
				}
			}
			catch (Exception ex) {
				log.Error(ex, "Couldn't generate tip.");
			}	
		}
	}
	
	public void SetCurrentPage(IDisplayPage page) {
		// The superclass runs first. Only the main and default page name pages change the help
		// topic here; other pages leave it as it was.
		super.SetCurrentPage(page);
		String sPageName = page.GetName();
		if ("PageTemplateMain".equals(sPageName)) {
			SetHelpTopic("PT_PageTemplate_MainSettings");
		} else if (PageTemplateDefaultPageNameDP.STR_MVC_CLASS_NAME.equals(sPageName)) {
			SetHelpTopic("PT_PageTemplate_DefaultPageName");
		}
	}
	
	
	/**
	 * Base layout table position in pixels. PageMainDP passes 259 as a literal left value.
	 */
	public static final int LAYOUTTABLE_TOP  = 175;
	public static final int LAYOUTTABLE_LEFT = 259;
	
	/***
	 * FUNCTION:	GetLayoutTableTop
	 * 
	 * INPUTS:		AActivitySpace asOwner		The Activityspace.
	 * 
	 * RETURNS:		int							The top value for the page layout table position in the current activityspace.
	 * 
	 * PURPOSE		Returns the calculated top position of the page layout table, adjusted for the user's language
	 * 				and for displayed error messages.
	 */
	public static int GetLayoutTableTop(AActivitySpace asOwner)
	{
		// Language codes are compared exactly, so any code not listed gets no offset. For example,
		// "ja" with errors shown gives 175 + 9 + 40 = 224.
		String strLang = XPConvert.ToString(PersonalSettingsHelper.GetPersonalSettingValue("strLanguage", asOwner));
		
		int nLayoutTop = LAYOUTTABLE_TOP;
		//add offsets for languages/locales
		if (strLang.equals("ja")) {
			// JA: 9 pixel offset to left nav layout
			nLayoutTop += 9;
			
		} else if (strLang.equals("zh")) {
			// CHS: 9 pixel offset to left nav layout
			nLayoutTop += 9;
			
		} else if (strLang.equals("ko")) {
			// KO: 4 pixel offset to left nav layout
			nLayoutTop += 4;
			
		} else if (strLang.equals("fr")) {
			// FR: 2 pixel offset to left nav layout
			nLayoutTop += 2;
			
		} else if (strLang.equals("de")) {
				// DE: 2 pixel offset to left nav layout
				nLayoutTop += 2;
			
		} else if (strLang.equals("en")) {
			//English
			nLayoutTop += 0;

		} else if (strLang.equals("it")) {
			//Italian
			nLayoutTop += 0;

		} else if (strLang.equals("pt")) {
			//Portuguese
			nLayoutTop += 0;
			
		} else if (strLang.equals("es")) {
			//Spanish
			nLayoutTop += 0;
		}
		
		//add extra spacing when there are error messages
		ErrorModel emErrors = ((ErrorModel)asOwner.GetModel("ErrorModel"));
		// One fixed 40-pixel step is added when any error exists, whatever the number of errors.
		if (emErrors.GetErrors().MoveNext()) {
			nLayoutTop += 40;
		}
		return nLayoutTop;
	}
}
