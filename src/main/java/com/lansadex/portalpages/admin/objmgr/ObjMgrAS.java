package com.lansadex.portalpages.admin.objmgr;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPTimeZone;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.objmgr.popups.ObjMgrABOLinksDP;
import com.lansadex.portalpages.admin.objmgr.popups.ObjMgrDeleteWarningsDP;
import com.lansadex.portalpages.common.createfolder.CreateFolderDP;
import com.lansadex.portalpages.common.folder.IFolderModelRO;
import com.lansadex.portalpages.common.uiparts.LansadexAS;
import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.form.ClosePopUpDP;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * Activity Space for the OBJMGR Object Manager
 * 
 */
public class ObjMgrAS extends LansadexAS {
    /**
     * There is one logger for every instance, filed under the Portal_Admin component.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.objmgr.ObjMgrAS");

    /**
     * Variable that contains the subspace key for the folder tree.
     */
    public static final String FOLDER_TREE_SUB_SPACE_KEY = "folder";

    /**
     * The name of this page as used in the URL
     */
    public static final String STR_MVC_CLASS_NAME = "ObjMgr";

    /**
     * The maximum length of a displayed name
     */
    public static final int MAX_DISPLAYED_NAME_LENGTH = 50;

    /**
     * Javascript to simple repost the current ObjMgrDP from a child popup.
     * Simple reposts mean go directly to the ObjMgrDP page since no action was
     * taken.
     */
    public static final String JS_PARENT_SIMPLE_REPOST = "window.opener.postToSelf(1);\n";

    /**
     * AdminRedirect is the only control allowed on a portal that is not an admin site, so a
     * browsing portal can still send users across. Every other page and control also needs
     * IsAdminSite to equal 1, and all requests need both the base check and activity right 30.
     */
    public boolean CheckBasicAccess(String _strPageMethodName, String _strControlName, boolean _sameSpace) {
        // Checking permissions
    	if(!AdminRedirectControl.STR_MVC_CLASS_NAME.equals(_strControlName))
    	{
	        // Any IsAdminSite value other than exactly 1 denies access.
	        if(1 != PTConfigHelper.GetConfigVariableAsInt(
	                "Administration", "IsAdminSite", "value", this))
	        {
	        	log.Warn("Attempt to access administration on browsing only portal denied. Check the " + 
	        			"IsAdminSite" + " value in the " + 
	        			"Administration" + " section of " + "PTconfig.xml" + " if this is believed to be a configuration issue.");
	        	return false;
	        }
    	}
        // Because of the &&, activity right 30 is only checked when the base access check has
        // already passed.
        boolean bAccessAllowed = super.CheckBasicAccess(_strPageMethodName, _strControlName, _sameSpace);
        bAccessAllowed = bAccessAllowed && ((IPTSession) GetUserSession()).GetSessionInfo().CheckForActivityRight(30);
        return bAccessAllowed;
    }

    /**
     * Constructor
     */
    public ObjMgrAS() {
    }

    /**
     * Creates an ObjMgrAS. Part of the InstantiatableClass interface
     * 
     * @return the created ObjMgrAS.
     */
    public Object Create() {
        return new ObjMgrAS();
    }

    /**
     * Get the current page based on the contents of the activity space
     * 
     * @return The page which should be displayed
     */
    public IDisplayPage GetCurrentPage() {
        //toggle between ObjMgr and ObjMgrRoot here
        IFolderModelRO myModel = (IFolderModelRO)GetModel(STR_MVC_CLASS_NAME);
        // The root folder and ordinary folders use different pages. Both are registered in Init
        // under these names.
        boolean bRoot = myModel.InRootFolder();
        if (bRoot) {
            return GetPage("ObjMgrRoot");
        }

        return GetPage(STR_MVC_CLASS_NAME);
    }

    /**
     * Get this ActivitySpace's name. Part of the InstantiatableClass interface
     * 
     * @return the created ObjMgrAS's name.
     */
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    public String GetRepostControlName() {
        return "ObjMgrRepost";
    }

    /**
     * Get the requested IDisplayPage
     * 
     * @param _strPageName
     *            the name of the page to retrieve
     * @return The DisplayPage which was requested.
     */
    public IDisplayPage GetPage(String _strPageName) {
        // If the page to display is the ClosePopUp page,
        // add the simple javascript repost (to prevent the popup shade from
        // persisting)
        if ("ClosePopUp".equals(_strPageName)) {
            // This cast holds because Init registers a ClosePopUpDP under this name.
            ClosePopUpDP result = (ClosePopUpDP) super.GetPage(_strPageName);

            // If building the script fails, the error is logged and the popup page is still
            // returned, but without the repost.
            try {
                // create our script and add the parent window's simple repost code...
                HTMLScript myScript = new HTMLScript("text/javaScript");
                myScript.AddInnerHTMLString(JS_PARENT_SIMPLE_REPOST);
                result.SetScript(myScript);
            } catch (HTMLException he) {
                log.Error(he, "Error generating JS for ClosePopUpDP: " + he.getMessage());
            }

            return result;
        } else {
            return super.GetPage(_strPageName);

        }
    }

    /**
     * Anything which needs to be done at the construction of the
     * ActivitySpace's session should be done here. This function is called
     * immediately after the ActivitySpace is constructed.
     */
    public void Init() {
        // super.Init runs first so that base registrations exist before this space adds its own.
        super.Init();

        // Register Pages
        LansadexDP myPage = new ObjMgrRootDP();
        // Only the two folder pages get the main form. The popup pages are registered without it.
        myPage.SetAddMainForm(true);
        RegisterPage(myPage);
        myPage = new ObjMgrDP();
        myPage.SetAddMainForm(true);
        RegisterPage(myPage);

        RegisterPage(new CreateFolderDP());

        RegisterPage(new ClosePopUpDP());
        RegisterPage(new ObjMgrDeleteWarningsDP());
        RegisterPage(new ObjMgrABOLinksDP());

        // Register Models
        RegisterModel("ObjMgr");
        // The ObjMgr model is fetched right after registration. Every view and control below
        // shares it.
        IModel myModel = GetModel("ObjMgr");

        RegisterModel("LansadexUtilities");
        IModel puModel = GetModel("LansadexUtilities");

        RegisterModel("ServerSettings");
        IModel serverModel = GetModel("ServerSettings");

        // Register Views
        RegisterView(ObjMgrBreadCrumbView.STR_MVC_CLASS_NAME, myModel);
        RegisterView("FolderView", myModel);
        RegisterView("Object", myModel);
        RegisterView("ObjMgrSearchView", myModel);
        // GetView must return an ObjMgrHeaderView, or the casts below throw. The header also gets
        // the utilities and server settings models, which the other views do not.
        RegisterView("ObjMgrHeader", myModel);
        ((ObjMgrHeaderView) GetView("ObjMgrHeader")).SetPUModel(puModel);
        ((ObjMgrHeaderView) GetView("ObjMgrHeader")).SetServerModel(serverModel);

        RegisterView("ObjMgrCreateFolder", "CreateFolder", myModel);

        RegisterView("ObjMgrDeleteWarnings", myModel);
        RegisterView("ObjMgrABOLinks", myModel);

        // Register Controls
        RegisterControl("ObjMgrRepost", myModel);
        RegisterControl("ObjMgrSettings", myModel);
        RegisterControl(CheckDeleteControl.STR_MVC_CLASS_NAME, myModel);
        RegisterControl("SortControl", myModel);
        RegisterControl("PaginationControl", myModel);
        RegisterControl(AdminRedirectControl.STR_MVC_CLASS_NAME, myModel);
        RegisterControl(AdminLoginTokenControl.STR_MVC_CLASS_NAME, myModel);
    }
    
    public XPDateFormat GetDateFormat()
    {
        XPLocale xpLoc = PTPersonalSettingsHelper.GetPersonalSettingValue_Locale(this);
        XPTimeZone xpTz = PTPersonalSettingsHelper.GetPersonalSettingValue_TimeZone(this);
        // A formatter is built on each call from the user's personal locale and time zone, so
        // every user sees dates in their own settings.
        return XPDateFormat.GetDateTimeInstance(3, 3, xpLoc, xpTz);
    }    
}
