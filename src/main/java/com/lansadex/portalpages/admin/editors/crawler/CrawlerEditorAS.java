/*
 * Abstract activity space shared by the crawler create and edit editors. Init fills the tips model
 * with a title, a tip and, unless marked absent, a secondary tip. RegisterCommonCrawlerClasses
 * registers the pages, views, models and controls that the crawler pages and CrawlerRepostControl
 * later look up by name. RegisterClassesForDocumentType adds one numbered document type map set
 * per section. Both must run before pages render or reposts are handled. SetCurrentPage picks a
 * help topic from the current page's name.
 */
package com.lansadex.portalpages.admin.editors.crawler;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.common.setjob.SetJobDP;
import com.lansadex.portalpages.admin.editors.doctypemap.GbDocTypeListModel;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.portaluiinfrastructure.editor.commonpages.objectsecurity.ObjectSecurityModel;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

/** 
 * Common members for the Crawler Editor Activity Spaces.
 */
public abstract class CrawlerEditorAS extends ObjEditorAS {
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.crawler.CrawlerEditorAS"); 
    
	// Name constants for the MVC classes.
    public static final String STR_MVC_STORAGE_NAME_SELECT_FOLDER = "SelectFolderCrawlerEditor";
	/**
	 * AMainDP, AdvSettingsDP and CrawlerRepostControl look up these storage names with the same
	 * constants, so renaming one here changes all lookups.
	 */
	public static final String STR_MVC_STORAGE_NAME_LINK_SETTINGS = "LinkSettingsCrawlerEditor";
	public static final String STR_MVC_STORAGE_NAME_LANGUAGE = "ContentLanguageCrawlerEditor";
	public static final String STR_MVC_STORAGE_NAME_CARD_SECURITY = "CardSecurityCrawlerEditor";
    /**
     * Used as a prefix with a section index appended, e.g. TypeMapCrawlerEditor0 for index 0.
     */
    public static final String STR_MVC_STORAGE_NAME_TYPE_MAP = "TypeMapCrawlerEditor";
	
	//get the name of the dependencies view
	public String GetDependenciesViewName() {
    	return CrawlerDependenciesView.STR_MVC_CLASS_NAME;
    }
	
	public void Init() {
		super.Init();
        // If no tips model is registered, the lookup yields null and Init sets no tips.
        TipsModel tm = (TipsModel)GetModel("TipsModel");
        if(tm != null) {
            try {
                int iTitleId = 18;
                int iTipId = 19;
                int iSecondaryTipId = 20;
                
                HTMLGenericElement e;
                tm.SetTipTitle(GetString(iTitleId, "ptmsgs_tips"));
                e = new HTMLGenericElement(GetString(iTipId, "ptmsgs_tips"));
                tm.SetTip(e);

                String sSecondary = GetString(iSecondaryTipId, "ptmsgs_tips");
                if (!"none_do_not_translate".equals(sSecondary)) {
                    //only add the secondary tip when the translation does not mark it as absent
                    e = new HTMLGenericElement(sSecondary);
                    tm.SetSecondarTip(e);
                }
                
            } catch (Exception ex) {
                // Any exception while building the tips is logged and swallowed, so Init still
                // completes.
                log.Error(ex, "Couldn't generate tip.");
            }        
        }
    }
	
	//registers one document type map section per index
	public void RegisterClassesForDocumentType(int _nDocMapSectionCount) {		
		// Each index i gets a GbDocTypeList model with model ID i, plus a GbDocTypeList view and
		// an ExpList control on that model. A count of 2 registers TypeMapCrawlerEditor0 and
		// TypeMapCrawlerEditor1; a count of 0 registers nothing.
		for (int i = 0; i < _nDocMapSectionCount; i ++) {
			this.RegisterModel("GbDocTypeList", STR_MVC_STORAGE_NAME_TYPE_MAP + i);
			// The model is fetched back after registration so the view and control bind to that
			// same instance.
			IModel myGbDocTypeListModel = this.GetModel(STR_MVC_STORAGE_NAME_TYPE_MAP + i);
			((GbDocTypeListModel)myGbDocTypeListModel).SetModelID(i);

			this.RegisterView("GbDocTypeList", STR_MVC_STORAGE_NAME_TYPE_MAP + i, myGbDocTypeListModel);
			this.RegisterControl("ExpList", STR_MVC_STORAGE_NAME_TYPE_MAP + i, myGbDocTypeListModel);			
		}		
	}
	
	//registers views and controls used by both edit and create
	public void RegisterCommonCrawlerClasses(IModel _myModel) {
		//load up the pages
		this.RegisterPage(new LinkSettingsDP());
		this.RegisterPage(new DocTypeDP());
		this.RegisterPage(new SetJobDP());
        this.RegisterPage(new AdvSettingsDP());
		
		//register the common views
		this.RegisterView("DestFolderSettings", _myModel);
		// These views share the editor's main model and are found by name later, e.g.
		// DestFolderSettings by AMainDP and CrRejectedDocs by AdvSettingsDP.
		this.RegisterView("CrImportingDocs", _myModel);
		this.RegisterView("CrRejectedDocs", _myModel);
        this.RegisterView("CrawlerDependencies", _myModel);
        this.RegisterView("CrCrawlerTag", _myModel);
        this.RegisterView("CrExistingCardsView", _myModel);
        this.RegisterView("CrCrawlerThreadConfig", _myModel);
		
		//load select folder classes
		this.RegisterModel("SelectPTObject", STR_MVC_STORAGE_NAME_SELECT_FOLDER);
		// Folder selection has its own model, and its view and ExpList control both bind to that
		// model.
		this.RegisterView("SelectPTObject", STR_MVC_STORAGE_NAME_SELECT_FOLDER, this.GetModel(STR_MVC_STORAGE_NAME_SELECT_FOLDER));			
		this.RegisterControl("ExpList", STR_MVC_STORAGE_NAME_SELECT_FOLDER, this.GetModel(STR_MVC_STORAGE_NAME_SELECT_FOLDER));
		
		//load the schedule job portlet
		this.RegisterModel("SetJob");
		// The SetJob model is shared by the SetJob control and the ObjectOwner view. The job
		// object selector gets a separate SelectPTObject set under SelectJobObjectEditor, distinct
		// from the folder selector's.
		this.RegisterControl("SetJob", this.GetModel("SetJob"));
		this.RegisterView("ObjectOwner",  this.GetModel("SetJob"));
		this.RegisterModel("SelectPTObject", "SelectJobObjectEditor");
		this.RegisterView("SelectPTObject", "SelectJobObjectEditor", this.GetModel("SelectJobObjectEditor"));			
		this.RegisterControl("ExpList", "SelectJobObjectEditor", this.GetModel("SelectJobObjectEditor"));
		
		//use the link settings plugin for the document settings editor
		this.RegisterModel("LinkSettingsPlugIn", STR_MVC_STORAGE_NAME_LINK_SETTINGS);
		this.RegisterView("LinkSettingsPlugIn", STR_MVC_STORAGE_NAME_LINK_SETTINGS, this.GetModel(STR_MVC_STORAGE_NAME_LINK_SETTINGS));
		
		//load the content language plugin
		this.RegisterModel("CardLanguagePlugIn", STR_MVC_STORAGE_NAME_LANGUAGE);
		this.RegisterView("CardLanguagePlugIn", STR_MVC_STORAGE_NAME_LANGUAGE, this.GetModel(STR_MVC_STORAGE_NAME_LANGUAGE));
        this.RegisterControl("CardLanguagePlugIn", STR_MVC_STORAGE_NAME_LANGUAGE, this.GetModel(STR_MVC_STORAGE_NAME_LANGUAGE));										  
		
		//load the card security plugin
		this.RegisterModel("ObjectSecurity", STR_MVC_STORAGE_NAME_CARD_SECURITY);
		// SetCardACL(true) is applied to the same model instance the security view and ExpList
		// control are bound to.
		ObjectSecurityModel myModel = (ObjectSecurityModel) this.GetModel(STR_MVC_STORAGE_NAME_CARD_SECURITY);
		myModel.SetCardACL(true);
		this.RegisterView("ObjectSecurity", STR_MVC_STORAGE_NAME_CARD_SECURITY, myModel);
		this.RegisterControl("ExpList", STR_MVC_STORAGE_NAME_CARD_SECURITY, myModel);
	}

    //we overrode SetCurrentPage() to set the appropriate help topic
    public void SetCurrentPage(IDisplayPage page) {
        // The base method runs first. Page names with no matching case leave the help topic as
        // this method found it.
        super.SetCurrentPage(page);

        String sPageName = page.GetName();

        // Each name compared must equal the page's GetName, e.g. AdvSettingsDP returns
        // CrAdvSettings.
        if ("CrLinkSettings".equals(sPageName)) {
            this.SetHelpTopic("PT_Crawler_DocumentSettings");
       } else if ("CrDocType".equals(sPageName)) {
           this.SetHelpTopic("PT_Crawler_DocumentType");
       } else if ("CrAdvSettings".equals(sPageName)) {
           this.SetHelpTopic("PT_Crawler_AdvancedSettings");
       } else if ("SetJob".equals(sPageName)) {
           this.SetHelpTopic("PT_SetJob");
       }
    }
}
