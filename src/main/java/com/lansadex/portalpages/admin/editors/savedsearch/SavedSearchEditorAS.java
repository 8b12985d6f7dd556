/*
 * Activity space for the saved-search editor. Init names the shared model, then registers the
 * editor's display pages, views, controls and sub-models. It sets the starting page, builds a
 * two-part editor menu and fills in tips. SetCurrentPage maps the page the user is on to a help
 * topic. The page names used in the menu and in SetCurrentPage have to match the names the
 * registered display pages report, or the links and help topics will not apply.
 */
package com.lansadex.portalpages.admin.editors.savedsearch;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class SavedSearchEditorAS extends ObjEditorAS {
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
	                                                         "com.lansadex.portalpages.admin.editors.savedsearch.SavedSearchEditorAS");

	public static final String STR_MVC_CLASS_NAME = "SavedSearchEditor";

	public SavedSearchEditorAS() {
		super();
	}

	public static final String SEARCHCONSTRAINTSVIEW = "SrchConstraints";

	private static final String sClassName = "com.lansadex.portalpages.admin.editors.savedsearch.SavedSearchEditorAS";

	public Object Create()	{
		return new SavedSearchEditorAS();
	}

	/**
	 * Must equal SavedSearchDependenciesView.STR_MVC_CLASS_NAME, which is the view name registered
	 * in Init.
	 */
	public String GetDependenciesViewName() {
		return "SavedSearchDependencies";
	}

	public static final String strCardLanguagePlugInKey = "CardEditorCardLanguagePlugIn";
	public static final String STR_MVC_SELECT_COLLAB_PROJECT  = "SelectCollabProjectEditor";
	public static final String STR_MVC_SELECT_DISPLAY_PROPS   = "SelectDisplayPropsEditor";
	public static final String STR_MVC_SELECT_PORTLETS        = "SelectPortletsEditor";
	public static final String STR_MVC_SELECT_CONTENT         = "SelectContentFilterEditor";

    /**
     * Keeps every inherited script and adds opennewwindow.js after them.
     */
    public HTMLScriptCollection DisplayCommonJavaScript() {
        HTMLScriptCollection scripts = super.DisplayCommonJavaScript();

        HTMLScript script = new HTMLScript("text/javascript");
        script.SetSrc(ConfigHelper.GetPortalImageServerJavaScriptURL(this) + "opennewwindow.js");
        scripts.AddInnerHTMLElement(script);
        return scripts;
    }  	

	public String GetEditorTitle() {
		// editor type 1 is a new object
		if ( 1 == ((EditorModel)GetModel(m_strModelName)).GetEditorType() ) {
			return GetString(762, "ptmsgs_portaladminmsgs");
		} else {
			// For an existing object, the title is a formatted message with the object's name
			// filled in.
			return XPResourceManager.FormatMessage( GetString(2616,"ptmsgs_portaladminmsgs"), GetObjectName());
		}
	}

	public String GetName() {
		return SavedSearchEditorAS.STR_MVC_CLASS_NAME;
	}

	public String GetRepostControlName() {
		return "SavedSearchRepost";
	}

	public void Init() {
		// Set before anything reads it; GetModel below looks up the saved-search model by this
		// name.
		m_strModelName = "SavedSearch";
		super.Init();

		IModel myModel = GetModel(m_strModelName);

		SavSrchMainDP mainDP = new SavSrchMainDP();
		// Adds UpdateAlert to the main page's validation function before the page is registered.
		mainDP.AddToValidationFunction( "UpdateAlert");
		RegisterPage(mainDP);

		// These views all share the saved-search model, so edits on one page are seen by the
		// others.
		RegisterView("SavSrchFilter", myModel);
		RegisterView("SnapshotQryRange", myModel);
		RegisterView("SnapshotKDConstraints", myModel);
		RegisterView("SnapshotADConstraints", myModel);
		RegisterView(SavedSearchDependenciesView.STR_MVC_CLASS_NAME, myModel);
		RegisterControl("SavedSearchRepost", myModel);
		// The card-language plug-in gets its own model key, and its view and control are bound to
		// that key, not to the saved-search model.
		RegisterModel("CardLanguagePlugIn", strCardLanguagePlugInKey);
		IModel myCardLanguagePlugInModel = GetModel(strCardLanguagePlugInKey);
		RegisterView("CardLanguagePlugIn", strCardLanguagePlugInKey, myCardLanguagePlugInModel);
		RegisterControl("CardLanguagePlugIn", strCardLanguagePlugInKey, myCardLanguagePlugInModel);

		RegisterPage(new SavSrchResultDP());
		RegisterView(SavSrchResultsView.STR_MVC_CLASS_NAME, myModel);
		RegisterPage(new ResultFormatDP());
		RegisterView("ResultFormatView", myModel);

		// Each selector gets a separate model key. This is why SelectPTObject is registered twice,
		// under the display-props and content keys, and the two selectors keep separate state.
		RegisterModel("CollabExpListModel", STR_MVC_SELECT_COLLAB_PROJECT);
		IModel myCollabListModel = GetModel(STR_MVC_SELECT_COLLAB_PROJECT);
		RegisterView("CollabExpListView", STR_MVC_SELECT_COLLAB_PROJECT, myCollabListModel);
		RegisterControl("ExpList", STR_MVC_SELECT_COLLAB_PROJECT, myCollabListModel);

		RegisterModel("SelectPTObject", STR_MVC_SELECT_DISPLAY_PROPS);
		IModel myDisplayPropSelectModel = GetModel(STR_MVC_SELECT_DISPLAY_PROPS);
		RegisterView("SelectPTObject", STR_MVC_SELECT_DISPLAY_PROPS, myDisplayPropSelectModel);
		RegisterControl("ExpList", STR_MVC_SELECT_DISPLAY_PROPS, myDisplayPropSelectModel);

		RegisterPage(new PortletListDP());
		RegisterModel("SQPortletSelect", STR_MVC_SELECT_PORTLETS);
		IModel myPortletSelectModel = GetModel(STR_MVC_SELECT_PORTLETS);
		RegisterView("SQPortletSelect", STR_MVC_SELECT_PORTLETS, myPortletSelectModel);
		RegisterControl("ExpList", STR_MVC_SELECT_PORTLETS, myPortletSelectModel);

		RegisterModel("SelectPTObject", STR_MVC_SELECT_CONTENT);
		IModel myContentSelectModel = GetModel(STR_MVC_SELECT_CONTENT);
		RegisterView("SelectPTObject", STR_MVC_SELECT_CONTENT, myContentSelectModel);
		RegisterControl("ExpList", STR_MVC_SELECT_CONTENT, myContentSelectModel);

		// Opens the editor on the main settings page.
		SetCurrentPage("SrchMain");

		// StartNewSubMenu returns the id that the following AddLinkToSubMenu calls attach their
		// page links to.
		int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(764, "ptmsgs_portaladminmsgs"));
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "SrchMain");
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "ResultFormatDP");
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "SavSrchResult");
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "PortletListDP");
		
		int nMenuTwoID = m_mEditorMenu.StartNewSubMenu(GetString(1882, "ptmsgs_portaladminmsgs"));
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "LocNames");
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "ObjectSecurity");
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "MigrationHistoryPlugin");      
		
		// Tips are only filled in when a TipsModel exists. Any failure while building them is
		// logged and swallowed, so editor setup still completes.
		TipsModel tm = (TipsModel)GetModel("TipsModel");
		if (null != tm) {
			try {        
				tm.SetGeneratingClass(sClassName);
				
				int iTitleId = 63;
				int iTipId = 64;
				int iSecondaryTipId = 65;
					
				tm.SetTipTitle(GetString(iTitleId, "ptmsgs_tips"));					
					
				HTMLGenericElement e = new HTMLGenericElement(GetString(iTipId, "ptmsgs_tips"));
				tm.SetTip(e);

				String sSecondary = GetString(iSecondaryTipId, "ptmsgs_tips");		
				// This sentinel text means there is no secondary tip, so none is set.
				if(!"none_do_not_translate".equals(sSecondary))
				{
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
		// The base class switches pages first. Page names not listed below make no SetHelpTopic
		// call here.
		super.SetCurrentPage(page);
		String sPageName = page.GetName();

		if("SrchMain".equals(sPageName))
		{           
			SetHelpTopic("PT_SavedSearch_MainSettings");
		}
		else if ("ResultFormatDP".equals(sPageName))
		{
			SetHelpTopic("PT_SavedSearch_SavedSearchResultFormat");
		}
		else if ("SavSrchResult".equals(sPageName))
		{
			SetHelpTopic("PT_SavedSearch_SavedSearchResultPreview");
		}  
		else if ("PortletListDP".equals(sPageName))
		{
			SetHelpTopic("PT_SavedSearch_SnapshotPortletList");
		}      
	}    
}
