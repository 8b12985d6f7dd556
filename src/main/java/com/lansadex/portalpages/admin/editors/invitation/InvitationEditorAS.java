/*
 * Sets up the invitation editor. Init binds the "Invitation" model and registers the single
 * InvMain page with two validation functions. It also registers the views and controls for the
 * group list, builds a two-part left menu and then fills the tips model. GetEditorTitle,
 * SetCurrentPage and the name getters answer the surrounding editor framework. InvitationModel,
 * InvitationRepostControl and MainDP later find the group-list pieces by the "GroupList" name
 * registered here.
 */
package com.lansadex.portalpages.admin.editors.invitation;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

public class InvitationEditorAS
    extends ObjEditorAS
{

    // Logger
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.invitation.InvitationEditorAS");

    // MVC Class Name
    public static final String STR_MVC_CLASS_NAME = "InvitationEditor";
    
    public static final String strStorageSelectPTObject = "GroupList";

    // The Class Name
    private static final String sClassName = "com.lansadex.portalpages.admin.editors.invitation.InvitationEditorAS";
    
    public InvitationEditorAS()
    {
    }

    // Control Functions //
    public Object Create()
    {
        return new InvitationEditorAS();
    }

    public String GetDependenciesViewName()
    {
        return "InvitationDependencies";
    }

    public String GetEditorTitle()
    {
        // Editor type 1 gets the fixed title message 436; any other type gets message 2621 with
        // the object's name formatted into it.
        if(1 == ((EditorModel)GetModel(m_strModelName)).GetEditorType())
        {
            return GetString(436, "ptmsgs_portaladminmsgs");
        } else
        {
            return XPResourceManager.FormatMessage(GetString(2621, "ptmsgs_portaladminmsgs"), 
                    GetObjectName());
        }
    }

    public String GetName()
    {
        return "InvitationEditor";
    }

    public String GetRepostControlName()
    {
        return "InvitationRepost";
    }

    public void SetCurrentPage(IDisplayPage dpCurrentPage)
    {
        // The base class switches pages first; afterwards only InvMain gets a help topic here, and
        // other pages set none.
        super.SetCurrentPage(dpCurrentPage);
        String sPageName = dpCurrentPage.GetName();
        if("InvMain".equals(sPageName))
            SetHelpTopic("PT_Invitation_MainSettings");
    }

    public void Init()
    {
        // Set before super.Init() and read right after it, and again by GetEditorTitle, to find
        // the "Invitation" model.
        m_strModelName = "Invitation";
        super.Init();
        IModel myModel = GetModel(m_strModelName);

        // Register Display Pages, Views, and Models //
        MainDP invMainDP = new MainDP();
        // The page gets its two named validation functions before it is registered.
        invMainDP.AddToValidationFunction("CheckFolder");
        invMainDP.AddToValidationFunction("CheckProfile");
        RegisterPage(invMainDP);
        
        RegisterView("InvGenInfo", myModel);
        RegisterView("InvitationDependencies", myModel);
        
        // The GroupList model is registered first so that GetModel can return it for the view and
        // the ExpList control bound below; MainDP and InvitationRepostControl later look these up
        // by "GroupList".
        RegisterModel("GroupListModel", "GroupList");
        IModel mySelectPTObjectModel = GetModel("GroupList");
        RegisterView("GroupListView", "GroupList", mySelectPTObjectModel);
        RegisterControl("ExpList", "GroupList", mySelectPTObjectModel);
        RegisterControl("InvitationRepost", myModel);

        // Set Starting Page //
        SetCurrentPage("InvMain");

        // Setup Menu //
        int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(438, "ptmsgs_portaladminmsgs"));
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "InvMain");

        // The ObjectSecurity and MigrationHistoryPlugin links added to this second submenu are
        // hidden or shown by InvitationModel.DoTaskOnStartEditor according to the editor type.
        int nMenuTwoID = m_mEditorMenu.StartNewSubMenu(GetString(1837, "ptmsgs_portaladminmsgs"));
        m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "LocNames");
        m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "ObjectSecurity");
        m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "MigrationHistoryPlugin");
                
        TipsModel tm = (TipsModel)GetModel("TipsModel");
    	// Tip setup runs only when a tips model exists; any failure is logged and swallowed, so
    	// Init still completes without tips.
    	if(tm != null)
    	{
    		try
    		{
    			//Check if there is a localized string, make the titles and tips
    			tm.SetGeneratingClass("com.lansadex.portalpages.admin.editors.invitation.InvitationEditorAS");
    			int iTitleId    = 39;
    			int iTipId    = 40;
    			int iSecondaryTipId = 41;
    			
    			tm.SetTipTitle(GetString(iTitleId,"ptmsgs_tips")); 
    			 
    			HTMLGenericElement tips = new HTMLGenericElement(GetString(iTipId,"ptmsgs_tips"));
    			tm.SetTip(tips);
    			// When message 41 equals the sentinel "none_do_not_translate", no secondary tip is
    			// added.
    			String sSecondary = GetString(iSecondaryTipId,"ptmsgs_tips"); 
    			//only add secondary tips if there is translated content
    			if(!"none_do_not_translate".equals(sSecondary))
    			{
    				tips = new HTMLGenericElement(sSecondary);
    				tm.SetSecondarTip(tips);
    			}
    		}
    		catch (Exception ce)
    		{
    			log.Error(ce,"Couldn't generate tip.");
    		}
    	}
    }
}
