package com.lansadex.portalpages.ext.providers.www.documentsubmitadvanced;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

/**
 * Activity space for the advanced web document submit editor.
 */
public class WWWCardSubmitAdvancedAS extends ObjEditorAS {
    //initialize the logger
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Providers"), "com.lansadex.portalpages.ext.providers.www.documentsubmitadvanced.WWWCardSubmitAdvancedAS");

	/**
	 * Serves as model name, page name, view and control key and repost control name; the main page
	 * copies it, so renaming it changes all of these together.
	 */
	public static final String STR_MVC_CLASS_NAME = "WWWCardSubmitAdvanced";
	public static final String m_strDocTypePlugInKey = "CardSubmitDocTypePlugIn";
	public static final String m_strCardLanguagePlugInKey = "CardSubmitAdvancedLanguagePlugIn";
	public static final String m_strSelectTargetFolders = "SelectFolders";
	
	private static final String sClassName = "com.lansadex.portalpages.ext.providers.www.documentsubmitadvanced.WWWCardSubmitAdvancedAS"; 
	
    public WWWCardSubmitAdvancedAS() {
        super();
    }

    public Object Create() {
        return new WWWCardSubmitAdvancedAS();
    }

    /**
     * This method should return the title that is used in the editor header.
     * This method should be overridden in sub classes.
     * @return String
     */
    public String GetEditorTitle (){
        return GetString(0, "ptmsgs_provUIWWW");
    }

    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    public String GetRepostControlName() {
        return STR_MVC_CLASS_NAME;
    }
	
    /**
     * This method is called to initialize the object. It is responsible
     * for instantiating the model and view objects. This method should be
     * overridden in all sub classes and should make a call to super().Init()
     * before any model and view objects are instantiated.
     */
    public void Init()
    {
        // Set before super.Init() so base initialization runs with this model name; GetModel below
        // looks the model up by the same key.
        m_strModelName = STR_MVC_CLASS_NAME;
        super.Init();

        IModel myModel = GetModel(STR_MVC_CLASS_NAME);
		
		WWWCardSubmitAdvancedMainDP cardsubmitMainDP = new WWWCardSubmitAdvancedMainDP();
		// Names a script function that must exist in the JavaScript emitted for this page.
		cardsubmitMainDP.AddToValidationFunction("CheckURL");
		RegisterPage(cardsubmitMainDP);
		
		WWWCardSubmitAdvancedNameDP cardsubmitNameDP = new WWWCardSubmitAdvancedNameDP();
		cardsubmitNameDP.AddToValidationFunction("CheckName");
		RegisterPage(cardsubmitNameDP);

        RegisterView(STR_MVC_CLASS_NAME, myModel);
        // The name page shares the main model under its own view key; the menu link and help-topic
        // check repeat this literal.
        RegisterView("WWWCardSubmitAdvancedName", myModel);
		RegisterControl(STR_MVC_CLASS_NAME, myModel);

		// Model, view and control for the folder picker all share the SelectFolders key, which the
		// main page uses to fetch the view.
		RegisterModel("SelectPTObject", m_strSelectTargetFolders);
		RegisterView("SelectPTObject", m_strSelectTargetFolders, GetModel(m_strSelectTargetFolders));
		RegisterControl("ExpList", m_strSelectTargetFolders, GetModel(m_strSelectTargetFolders));

        // Set the default page to be the main (first) page
        SetCurrentPage(WWWCardSubmitAdvancedMainDP.STR_MVC_CLASS_NAME);

		// The main page displays both plug-in views but emits script only for the document type
		// one.
		RegisterModel("DocTypePlugIn", m_strDocTypePlugInKey);
		IModel myDocTypePlugInModel = GetModel(m_strDocTypePlugInKey);
		RegisterView("DocTypePlugIn", m_strDocTypePlugInKey, myDocTypePlugInModel);
		RegisterControl("DocTypePlugIn", m_strDocTypePlugInKey, myDocTypePlugInModel);

		RegisterModel("CardLanguagePlugIn", m_strCardLanguagePlugInKey);
		IModel myCardLanguagePlugInModel = GetModel(m_strCardLanguagePlugInKey);
		RegisterView("CardLanguagePlugIn", m_strCardLanguagePlugInKey, myCardLanguagePlugInModel);
		RegisterControl("CardLanguagePlugIn", m_strCardLanguagePlugInKey, myCardLanguagePlugInModel);

		
		//CREATE MENU AND ADD PAGES TO IT
		int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(1, "ptmsgs_provUIWWW"));
		// Menu links are page names and must match the GetName values of the registered pages.
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, STR_MVC_CLASS_NAME);
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "WWWCardSubmitAdvancedName");
        TipsModel tm = (TipsModel)GetModel("TipsModel");
        // Without a TipsModel the editor is built with no tips.
        if (tm != null){
            try {
                tm.SetGeneratingClass(sClassName);

                int iTitleId = 102;
                int iTipId = 103;
                int iSecondaryTipId = 104;

                tm.SetTipTitle(GetString(iTitleId, "ptmsgs_tips"));
                HTMLGenericElement e = new HTMLGenericElement(GetString(iTipId, "ptmsgs_tips"));
                tm.SetTip(e);
                String sSecondary = GetString(iSecondaryTipId, "ptmsgs_tips");
                // This marker text means no secondary tip is configured, so none is set.
                if (!"none_do_not_translate".equals(sSecondary)){
                    e = new HTMLGenericElement(sSecondary);
                    tm.SetSecondarTip(e);
                }
            }
            catch (Exception ex){
                log.Error(ex, "Couldn't generate tip.");
            }

        }
    }
	
	/**
	 * Capture the current page to modify HELP TOPICS or other page 
	 * specific information to be saved.
	 * @param page
	 */
	
	public void SetCurrentPage(IDisplayPage page){
		super.SetCurrentPage(page);
		// page must not be null; pages with other names leave the help topic unchanged.
		String sPageName = page.GetName();
		if (WWWCardSubmitAdvancedMainDP.STR_MVC_CLASS_NAME.equals (sPageName))
		{
			SetHelpTopic("PT_Submit_WebDocument_MainSettings");				
		}
		else if ("WWWCardSubmitAdvancedName".equals(sPageName))
		{
			SetHelpTopic("PT_Submit_NameandDescription");			
		}
	}

}
