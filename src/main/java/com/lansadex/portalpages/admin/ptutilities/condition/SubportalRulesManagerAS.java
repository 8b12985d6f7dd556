/*
 * Editor activity space for the subportal rules manager. Init registers three display pages (main,
 * guest and folder) and three RulesListModel/RulesListView pairs, selects the main page and builds
 * a submenu that links the three pages. SetCurrentPage also chooses a help topic from the name of
 * the page shown.
 */
package com.lansadex.portalpages.admin.ptutilities.condition;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorAS;

public class SubportalRulesManagerAS extends EditorAS
{
    
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
        "com.lansadex.portalpages.admin.ptutilities.condition.SubportalRulesManagerAS");
    private static final String sClassName = "com.lansadex.portalpages.admin.editors.condition.SubportalRulesManagerAS";
    public static final String STR_MVC_CLASS_NAME = "SubportalRulesManagerAS";
    /**
     * These names serve as registration keys for each list's model, view and control. The display
     * pages use the same names to fetch views with GetView.
     */
    public static final String SUBPORTAL_RULES_LIST = "SubportalRulesList";
    public static final String GUEST_RULES_LIST = "GuestRulesList";
    public static final String FOLDER_RULES_LIST = "FolderRulesList";

    public Object Create()
    {
            return new SubportalRulesManagerAS();
    }

    @Override
    public String GetEditorTitle()
    {
        return(GetString(2863,"ptmsgs_portaladminmsgs"));
    }

    @Override
    public String GetName()
    {
        return(STR_MVC_CLASS_NAME);
    }

    /**
     * Matches the name under which Init registers the repost control.
     */
    public String GetRepostControlName()
    {
        return("SubportalRulesManagerRepostControl");
    }
    
    @Override
    public void SetCurrentPage(IDisplayPage page)
    {
        super.SetCurrentPage(page);
        // A page name that matches none of the three branches leaves the previous help topic in
        // place.
        String sPageName = page.GetName();
        if ("SubportalRulesManagerMainDP".equals(sPageName))
        {
            SetHelpTopic("PT_SubportalRulesManager_SubportalRules");
        }
        else if (SubportalRulesManagerGuestDP.STR_MVC_CLASS_NAME.equals(sPageName))
        {
            SetHelpTopic("PT_SubportalRulesManager_GuestLoginRules");
        }
        else if (SubportalRulesManagerFolderDP.STR_MVC_CLASS_NAME.equals(sPageName))
        {
            SetHelpTopic("PT_SubportalRulesManager_FolderRules");
        }
    }

    @Override
    public void Init()
    {
        //m_strModelName must be called before super.Init()
        m_strModelName = "SubportalRulesManagerModel";
        
        super.Init();  
        
        // The editor's own model is later bound to the repost control.
        IModel myModel = GetModel(m_strModelName);
        
        //Register MainPage
        SubportalRulesManagerMainDP smMainDP = new SubportalRulesManagerMainDP();
        RegisterPage(smMainDP);
        //Register GuestPage
        SubportalRulesManagerGuestDP smGuestDP = new SubportalRulesManagerGuestDP();
        RegisterPage(smGuestDP);
        //Register FolderPage
        SubportalRulesManagerFolderDP smFolderDP = new SubportalRulesManagerFolderDP();
        RegisterPage(smFolderDP);        
        //Register Model
        RegisterModel(RulesListModel.STR_MVC_CLASS_NAME, SUBPORTAL_RULES_LIST);
        //Register List view
        IModel rulesListModel = GetModel(SUBPORTAL_RULES_LIST);
        RegisterView(RulesListView.STR_MVC_CLASS_NAME, SUBPORTAL_RULES_LIST, rulesListModel);
        // The ExpList control is registered for the subportal and folder lists; the guest list
        // gets only a model and a view.
        RegisterControl("ExpList",SUBPORTAL_RULES_LIST, rulesListModel);
        
        
        //Register Model
        RegisterModel(RulesListModel.STR_MVC_CLASS_NAME, GUEST_RULES_LIST);
        //Register List view
        rulesListModel = GetModel(GUEST_RULES_LIST);
        RegisterView(RulesListView.STR_MVC_CLASS_NAME, GUEST_RULES_LIST, rulesListModel);
        
        //Register Model
        RegisterModel(RulesListModel.STR_MVC_CLASS_NAME, FOLDER_RULES_LIST);
        //Register List view
        rulesListModel = GetModel(FOLDER_RULES_LIST);
        RegisterView(RulesListView.STR_MVC_CLASS_NAME, FOLDER_RULES_LIST, rulesListModel);
        RegisterControl("ExpList",FOLDER_RULES_LIST, rulesListModel);        
        //Register SubportalRulesManagerRepostControl
        RegisterControl("SubportalRulesManagerRepostControl", myModel);
        //Register DefaultPage
        SetCurrentPage("SubportalRulesManagerMainDP");  
        //Menu creation for End User
        int nMenuOneID=m_mEditorMenu.StartNewSubMenu(GetString(2864, "ptmsgs_portaladminmsgs"));
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "SubportalRulesManagerMainDP");
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, SubportalRulesManagerGuestDP.STR_MVC_CLASS_NAME);
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, SubportalRulesManagerFolderDP.STR_MVC_CLASS_NAME);
        
    }
}
