/*
 * Sets up the sub-portal editor. Init ties one "SubPortal" model to five display pages, their
 * views and a repost control. It then adds a site-map folder plug-in model with its web-link page,
 * and three separately stored SelectPTObject models for header, footer and folder selection. The
 * page classes in this package fetch those views by the same names and storage keys, so the
 * strings must match on both sides. Init also builds the two-part editor menu and fills the tips
 * model, and SetCurrentPage picks a help topic from the name of the page being shown.
 */
package com.lansadex.portalpages.admin.editors.subportal;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.editors.sitemap.sitemapfolderplugin.SiteMapCreateWebLinkDP;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

public class SubPortalAS extends ObjEditorAS {
	
	/**
	 * Static logger for the Portal_Admin component; in this class it is used only by the tip
	 * set-up in Init to record a failure.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Admin"),
			"com.lansadex.portalpages.admin.editors.subportal.SubPortalAS");
	public final static String STR_MVC_CLASS_NAME = "SubPortalEditor";
	
	/**
	 * Storage names under which Init registers the three SelectPTObject models; SubPortalBannerDP
	 * and SubPortalFeaturesDP pass these same strings to GetView, so a change here must be matched
	 * there.
	 */
	public final static String STR_MVC_STORAGE_NAME_SELECT_HEADER = "SelectPTObjectHeader";
	public final static String STR_MVC_STORAGE_NAME_SELECT_FOOTER = "SelectPTObjectFooter";
	public final static String STR_MVC_STORAGE_NAME_SELECT_FOLDER = "SelectPTObjectFolder";
	
	public final static String strCOMMTREE_SUBSPACE = "SubPortalCommTreeSubSpace";
	public final static String strFOLDERTREE_SUBSPACE = "SubPortalFolderTreeSubSpace";
	public final static String ADMINFOLDERTREE_SUBSPACE = "SubPortalAdminFolderSubSpace";
	
	/**
	 * The fully qualified class name is held as a literal, so it does not follow a rename or move
	 * of the class; Init hands it to the tips model as the generating class.
	 */
	private static String sClassName = "com.lansadex.portalpages.admin.editors.subportal.SubPortalAS";

	public SubPortalAS() {
		super();
	}

	/**
	 * Returns a fresh editor built with the no-argument constructor; Init is not called here.
	 */
	public Object Create() {
		return new com.lansadex.portalpages.admin.editors.subportal.SubPortalAS(); 
	}

	/**
	 * The editor model is looked up by m_strModelName, which Init sets to "SubPortal". For an
	 * existing object the message 2620 is formatted with the object name; type 1 gets the fixed
	 * string 899 instead.
	 */
	public String GetEditorTitle() {
		// editor type 1: a new object is being created
		if (1 == ((EditorModel)GetModel(this.m_strModelName)).GetEditorType()) {
			return GetString(899, "ptmsgs_portaladminmsgs");
		}

		return XPResourceManager.FormatMessage(GetString(2620, "ptmsgs_portaladminmsgs"), this.GetObjectName());
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Names the same dependencies view that Init registers under this constant.
	 */
	public String GetDependenciesViewName() {
		return SubPortalDependenciesView.STR_MVC_CLASS_NAME;
	}

	/**
	 * Names the control that Init registers against the SubPortal model under this same string.
	 */
	public String GetRepostControlName() {
		return "SubPortalRepost";
	}

	public void Init() {
		// The model name is assigned before super.Init() and before the GetModel("SubPortal") call
		// below, and GetEditorTitle later casts the model found by this name to EditorModel.
		this.m_strModelName = "SubPortal";
		super.Init();

		//retrieve the models
		IModel myModel = GetModel("SubPortal");

		//register all the pages
		SubPortalFeaturesDP spfDP = new SubPortalFeaturesDP();
		RegisterPage(spfDP);

		SubPortalBannerDP spbDP = new SubPortalBannerDP();
		RegisterPage(spbDP);

		SubPortalNavDP spnDP = new SubPortalNavDP();
		RegisterPage(spnDP);
		// Only the navigation and login pages get an extra named validation function,
		// checkNavLinkName and CheckGuest respectively.
		spnDP.AddToValidationFunction("checkNavLinkName");

		SubPortalLoginDP spLoginDP = new SubPortalLoginDP();
		RegisterPage(spLoginDP);
		spLoginDP.AddToValidationFunction("CheckGuest");
		
		RegisterPage(new SubPortalLayoutDP());
		
		//register all the views with the appropriate models
		RegisterView("SubPortalFeatures", myModel);
		RegisterView("SubPortalNavigation", myModel);
		RegisterView(SubPortalDependenciesView.STR_MVC_CLASS_NAME, myModel);
		RegisterView("SubPortalStylesheet", myModel);
		RegisterView("SubPortalLoginSettings", myModel);
		RegisterView("SubPortalLayout", myModel);

		//register all the controls with the appropriate models
		RegisterControl("SubPortalRepost", myModel);

		// The editor opens on the features page, selected here by its name string.
		this.SetCurrentPage(SubPortalFeaturesDP.STR_MVC_CLASS_NAME);



		// A second model drives the site-map folder plug-in. SubPortalNavDP displays its
		// "SiteMapFolderPlugInView", and SetCurrentPage matches the web-link page by the literal
		// "SiteMapCreateWebLinkDP".
		this.RegisterModel("SiteMapFolderPlugInModel");
		IModel mySiteMapPluginModel = GetModel("SiteMapFolderPlugInModel");

		//register all the pages
		SiteMapCreateWebLinkDP smwlDP = new SiteMapCreateWebLinkDP();
		RegisterPage(smwlDP);

		//register all the views and controls
		RegisterView("SiteMapFolderPlugInView", mySiteMapPluginModel);
		RegisterView("SiteMapCreateWebLinkView", mySiteMapPluginModel);
		RegisterControl("SiteMapFolderPlugInControl", mySiteMapPluginModel);




		IModel mySelectPTHeaderModel, mySelectPTFooterModel, mySelectPTObjectModel;

		// The same SelectPTObject model type is registered three times under distinct storage
		// names. Each one is then fetched by its storage name and wired to its own view and
		// ExpList control, so header, footer and folder are looked up separately.
		this.RegisterModel("SelectPTObject", STR_MVC_STORAGE_NAME_SELECT_HEADER);
		this.RegisterModel("SelectPTObject", STR_MVC_STORAGE_NAME_SELECT_FOOTER);
		this.RegisterModel("SelectPTObject", STR_MVC_STORAGE_NAME_SELECT_FOLDER);

		//retrieve the models
		mySelectPTHeaderModel = GetModel(STR_MVC_STORAGE_NAME_SELECT_HEADER);

		//register all the views and controls
		this.RegisterView("SelectPTObject", STR_MVC_STORAGE_NAME_SELECT_HEADER, mySelectPTHeaderModel);
		this.RegisterControl("ExpList", STR_MVC_STORAGE_NAME_SELECT_HEADER, mySelectPTHeaderModel);

		//retrieve the models
		mySelectPTFooterModel = GetModel(STR_MVC_STORAGE_NAME_SELECT_FOOTER);

		//register all the views and controls
		this.RegisterView("SelectPTObject", STR_MVC_STORAGE_NAME_SELECT_FOOTER, mySelectPTFooterModel);
		this.RegisterControl("ExpList", STR_MVC_STORAGE_NAME_SELECT_FOOTER, mySelectPTFooterModel);

		//retrieve the models
		mySelectPTObjectModel = GetModel(STR_MVC_STORAGE_NAME_SELECT_FOLDER);

		//register all the views and controls
		this.RegisterView("SelectAdminFolderView", STR_MVC_STORAGE_NAME_SELECT_FOLDER, mySelectPTObjectModel);
		this.RegisterControl("ExpList", STR_MVC_STORAGE_NAME_SELECT_FOLDER, mySelectPTObjectModel);

		
		
		//adds the links to the editor's pages
		int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(901, "ptmsgs_portaladminmsgs"));
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, SubPortalFeaturesDP.STR_MVC_CLASS_NAME);
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, SubPortalBannerDP.STR_MVC_CLASS_NAME);
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, SubPortalNavDP.STR_MVC_CLASS_NAME);
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, SubPortalLoginDP.STR_MVC_CLASS_NAME);
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, SubPortalLayoutDP.STR_MVC_CLASS_NAME);

		// The second submenu links pages by name only; none of these three names is registered as
		// a page in this Init.
		int nMenuTwoID = m_mEditorMenu.StartNewSubMenu(GetString(1890, "ptmsgs_portaladminmsgs"));
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "LocNames");
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "ObjectSecurity");
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "MigrationHistoryPlugin");

		// Setup tips
		TipsModel tm = (TipsModel) GetModel("TipsModel");
		// Tips are optional: when no TipsModel is found, the whole block is skipped.
		if (tm != null) {
			try{
				tm.SetGeneratingClass(sClassName);
				
				// These ids index the ptmsgs_tips bundle for the title, the main tip and the
				// secondary tip.
				int iTitleId = 66;
				int iTipId = 67;
				int iSecondaryTipId = 68;
				
				tm.SetTipTitle(this.GetString(iTitleId, "ptmsgs_tips"));
				HTMLGenericElement e = new HTMLGenericElement(
						this.GetString(iTipId, "ptmsgs_tips"));
				tm.SetTip(e);
				String sSecondary = this.GetString(iSecondaryTipId, "ptmsgs_tips");
				// The secondary tip is set only when its text differs from the marker
				// "none_do_not_translate", so a bundle can leave it out by keeping that value.
				if(!"none_do_not_translate".equals(sSecondary)) {
					e = new HTMLGenericElement(sSecondary);
					tm.SetSecondarTip(e);
				}
				
			} catch(Exception ex) {
				// Any exception while building the tips is logged and not rethrown, so Init
				// returns normally.
				log.Error(ex, "Couldn't generate tip.");
			}
		}
	}

	public void SetCurrentPage(IDisplayPage page) {
		// The base page change runs first. The help topic is then chosen by comparing the page's
		// name with each page's STR_MVC_CLASS_NAME; for example, "SubPortalBanner" selects
		// PT_Subportal_HeaderandFooter. A name that matches none of these branches leaves
		// SetHelpTopic uncalled here.
		super.SetCurrentPage(page);
		String sPageName = page.GetName();

		if (SubPortalFeaturesDP.STR_MVC_CLASS_NAME.equals(sPageName)) {
			this.SetHelpTopic("PT_Subportal_MainSettings");
		} else if (SubPortalBannerDP.STR_MVC_CLASS_NAME.equals(sPageName)) {
			this.SetHelpTopic("PT_Subportal_HeaderandFooter");
		} else if (SubPortalNavDP.STR_MVC_CLASS_NAME.equals(sPageName)) {
			this.SetHelpTopic("PT_Subportal_NavigationOptions");
		} else if ("SiteMapCreateWebLinkDP".equals(sPageName)) {
			this.SetHelpTopic("PT_SelectLinks_WebPages");
		} else if (SubPortalLoginDP.STR_MVC_CLASS_NAME.equals(sPageName)) {
			this.SetHelpTopic("PT_Subportal_LoginSettings");
		}  else if (SubPortalLayoutDP.STR_MVC_CLASS_NAME.equals(sPageName)) {
			this.SetHelpTopic("PT_Subportal_Layout");
		}
	}
}
