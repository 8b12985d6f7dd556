/*
 * Sets up the user editor's activity space. Init names the main model "User" and registers two
 * selection model/view/control sets, the main and devices pages, and the login, devices and
 * dependencies views. It then sets the start page, attaches named client-side validation functions
 * to each page, builds two editor submenus and fills an optional tips model. GetEditorTitle picks
 * the title from the editor type, and SetCurrentPage picks a help topic from the page name.
 */
package com.lansadex.portalpages.admin.editors.user;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

public class UserEditorAS extends ObjEditorAS
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.user.UserEditorAS");
    public static final String STR_MVC_CLASS_NAME = "UserEditor";

    /**
     * UserDependenciesView reads this model key back to count the selected user items.
     */
    public static final String strStorageSelectPTObject = "SelectUserPTObject";
    public static final String strDynamicMembershipSelectPTObject = "DynamicMembershipSelectPTObject";
    
    public Object Create() { return(new UserEditorAS()); }

    public String GetDependenciesViewName() { return("UserDependencies"); }

    /**
     * Editor type 1 gets a fixed title string; any other type formats a message with the object
     * name.
     */
    public String GetEditorTitle()
    {
        if (1 == ((EditorModel)GetModel(m_strModelName)).GetEditorType())
        {
            return(GetString(955, "ptmsgs_portaladminmsgs"));
        }
        else
        {
            return(XPResourceManager.FormatMessage(GetString(2617, "ptmsgs_portaladminmsgs"), GetObjectName()));
        }
    }

    public String GetName() { return(STR_MVC_CLASS_NAME); }

    public String GetRepostControlName() { return("UserRepost"); }

    public void Init()
    {
        // Set first, so every later GetModel(m_strModelName) lookup, here and in GetEditorTitle,
        // resolves to "User".
        m_strModelName = "User";

        super.Init();

        IModel myModel = GetModel(m_strModelName);

        // add a model for each user membership type
        RegisterModel("SelectPTObject", strStorageSelectPTObject);
        // The model registered just above is fetched back so that its view and control share one
        // instance.
        IModel mySelectPTObjectModel = GetModel(strStorageSelectPTObject);        
        RegisterView("SelectPTObject", strStorageSelectPTObject, mySelectPTObjectModel);
        RegisterControl("ExpList", strStorageSelectPTObject, mySelectPTObjectModel);

        // The same model, view and control pattern is repeated under the dynamic membership key.
        RegisterModel("SelectPTObject", strDynamicMembershipSelectPTObject);
        IModel myDynamicMembershipSelectPTObjectModel = GetModel(strDynamicMembershipSelectPTObject);
        RegisterView("SelectPTObject", strDynamicMembershipSelectPTObject, myDynamicMembershipSelectPTObjectModel);
        RegisterControl("ExpList", strDynamicMembershipSelectPTObject, myDynamicMembershipSelectPTObjectModel);

        // add pages
        MainDP mainDP = new MainDP();
        RegisterPage(mainDP);
        DevicesDP devicesDP = new DevicesDP();
        RegisterPage(devicesDP);


        // add views and controls
        RegisterView("UsrLogin", myModel);
        RegisterView("UsrDevices", myModel);
        // Registered under the constant, so the name matches what GetDependenciesViewName returns.
        RegisterView(UserDependenciesView.STR_MVC_CLASS_NAME, myModel);

        RegisterControl("UserRepost", myModel);
        
        
        // set StartPageName
        SetCurrentPage(mainDP);


        // set up javascript validation
        mainDP.AddToValidationFunction("CheckNames");
        // Checks are attached per page. Both pages share CheckNames and CheckMinUserNameLength.
        // The devices page adds numeric username and password checks plus CheckMinLength, and the
        // main page adds whitespace and maximum-length checks.
        devicesDP.AddToValidationFunction("CheckNames");

        mainDP.AddToValidationFunction("CheckMinUserNameLength");
        mainDP.AddToValidationFunction("CheckUsernameNotWhitespace");
        devicesDP.AddToValidationFunction("CheckMinUserNameLength");
        devicesDP.AddToValidationFunction("CheckUsernameIsNumeric");
        devicesDP.AddToValidationFunction("CheckPasswordIsNumeric");

        devicesDP.AddToValidationFunction("CheckMinLength");

        mainDP.AddToValidationFunction("CheckMaxLength");



        // add menu items
        int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(958, "ptmsgs_portaladminmsgs"));

        // These page names are the same ones SetCurrentPage tests when choosing a help topic.
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "UsrMain");
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "UsrDevices");

        int nMenuTwoID = m_mEditorMenu.StartNewSubMenu(GetString(1905, "ptmsgs_portaladminmsgs"));

        m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "LocNames");
        m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "MigrationHistoryPlugin");

        TipsModel tm = (TipsModel)GetModel("TipsModel");
		// Tips are optional; without a registered TipsModel this whole block is skipped.
		if (tm != null)
		{
			try
			{
				// The static sClassName is declared further down but is already initialised when
				// Init runs.
				tm.SetGeneratingClass(UserEditorAS.sClassName);
			
				int iTitleId=69;
				int iTipId=70;

				// optional additional tip, skipped when its text is "none_do_not_translate"
				int iSecondaryTipId=71;
					
				
				tm.SetTipTitle(GetString(iTitleId, "ptmsgs_tips"));
			
				HTMLGenericElement e = new HTMLGenericElement(GetString(iTipId, "ptmsgs_tips"));
				tm.SetTip(e);
				
				String sSecondary = GetString(iSecondaryTipId, "ptmsgs_tips");
				if (!"none_do_not_translate".equals(sSecondary))
				{
				// Reassigning e does not affect the primary tip element already passed to SetTip.
				e = new HTMLGenericElement(sSecondary);
				tm.SetSecondarTip(e);
				}
			}
			
			catch(Exception ex)
			{
				// A tip failure is only logged; Init has already finished the rest of the editor
				// setup.
				log.Error(ex,"Couldn\'t generate tip.");
			}
		}       
    }
    /**
     * Fully qualified name handed to the tips model as its generating class.
     */
    private static final String sClassName = "com.lansadex.portalpages.admin.editors.user.UserEditorAS";

    public void SetCurrentPage(IDisplayPage page)
    {
        // The base class switches the page first. Pages named other than UsrMain or UsrDevices
        // keep whatever help topic was set before.
        super.SetCurrentPage(page);
        String sPageName = page.GetName();
        if ("UsrMain".equals(sPageName))
        {
            SetHelpTopic("PT_User_MainSettings");
        }
        else if ("UsrDevices".equals(sPageName))
        {
            SetHelpTopic("PT_User_MobileDeviceAuthentication");
        }
    }
}
