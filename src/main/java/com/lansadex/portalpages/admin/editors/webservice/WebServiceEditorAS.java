/*
 * Sets up the web service object editor and keeps its page-specific help in step with page
 * changes. Init must run first: it names the WebService model, calls super.Init, then fetches that
 * model and registers around forty plugin models under the storage keys below. Each plugin is
 * bound to a view, sometimes to an ExpList control and a pref mode, and is also announced to the
 * WebService model through RegisterWSSubModel. Init then registers the display pages with both
 * this editor and the model, and builds two menus that link to those pages by name. GetEditorTitle
 * reads the editor type and title from the same model. SetCurrentPage takes the help topic from
 * the new page when the page can supply one.
 */
package com.lansadex.portalpages.admin.editors.webservice;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.plugins.IntrinsicUserPrefsPluginModel;
import com.lansadex.portalpages.admin.editors.webservice.plugins.PrefsListPluginModel;
import com.lansadex.portalpages.admin.editors.webservice.plugins.UserPrefsPluginModel;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;

public class WebServiceEditorAS extends ObjEditorAS
{
    /**
     * Used only by SetCurrentPage, to note pages that cannot supply a help topic.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
            "com.lansadex.portalpages.admin.editors.webservice.WebServiceEditorAS");

    /**
     * Returned by GetName as this editor's MVC class name.
     */
    public static final String STR_MVC_CLASS_NAME = "WebServiceEditor";

    /**
     * Each storage key is passed to RegisterModel as the name under which a plugin model is
     * stored. The same key is then used to fetch the model with GetModel, to bind its view and
     * control, and to register it with RegisterWSSubModel. The values are all distinct. This lets
     * one plugin type serve several keys: UserPrefsPlugin is registered under four,
     * PrefsListPlugin and IntrinsicUserPrefsPlugin under three each, and Init sets a separate pref
     * mode through each key.
     */
    public static final String strStorage_ActSecurityPluginView = "STOR_ActSecurityPluginView";
    public static final String strStorage_AddSettingsPluginView = "STOR_AddSettingsPluginView";
    public static final String strStorage_AddUserInfoPluginView = "STOR_AddUserInfoPluginView";
    public static final String strStorage_AdminPrefsPluginView = "STOR_AdminPrefsPluginView";
    public static final String strStorage_AdvSettingsPluginView = "STOR_AdvSettingsPluginView";
    public static final String strStorage_AssocObjectsPluginView = "STOR_AssocObjectsPluginView";
    public static final String strStorage_AWSSettingsPluginView = "STOR_AWSSettingsPluginView";
    public static final String strStorage_PWSSettingsPluginView = "STOR_PWSSettingsPluginView";
    public static final String strStorage_MWSSettingsPluginView = "STOR_MWSSettingsPluginView";
    public static final String strStorage_BasicAuthPluginView = "STOR_BasicAuthPluginView";
    public static final String strStorage_ChooseWSTypePluginView = "STOR_ChooseWSTypePluginView";
    public static final String strStorage_CommunityPrefsListPluginView = "STOR_CommunityPrefsListPluginView";
    public static final String strStorage_CommunityPrefsPluginView = "STOR_CommunityPrefsPluginView";
    public static final String strStorage_CredentialVaultPluginView = "STOR_CredentialVaultPluginView";
    public static final String strStorage_CWSSettingsPluginView = "STOR_CWSSettingsPluginView";
    public static final String strStorage_FormLoginPluginView = "STOR_FormLoginPluginView";
    public static final String strStorage_FormLoginFieldsPluginView = "STOR_FormLoginFieldsPluginView";
    public static final String strStorage_GatewayCachingPluginView = "STOR_GatewayCachingPluginView";
    public static final String strStorage_GatewayPrefixPluginView = "STOR_GatewayPrefixPluginView";
    public static final String strStorage_GatewaySettingsPluginView = "STOR_GatewaySettingsPluginView";
    public static final String strStorage_DebugConfigPluginView = "STOR_DebugConfigPluginView";
    public static final String strStorage_DebugUserPluginView =  "STOR_DebugUserPluginView";
    public static final String strStorage_DebugPortletPluginView = "STOR_DebugPortletPluginView";
    public static final String strStorage_HelpURLPluginView = "STOR_HelpURLPluginView"; 
    public static final String strStorage_HTTPSettingsPluginView = "STOR_HTTPSettingsPluginView";
    public static final String strStorage_RemoteConfigPluginView = "STOR_RemoteConfigPluginView";
    public static final String strStorage_RemoteMigrationPluginView = "STOR_RemoteMigrationPluginView";
    public static final String strStorage_RemoteServerPluginView = "STOR_RemoteServerPluginView";
    public static final String strStorage_SelectDevicesPluginView = "STOR_SelectDevicesPluginView";
    public static final String strStorage_SOAPEncodingPluginView = "STOR_SOAPEncodingPluginView";
    public static final String strStorage_SummaryURLPluginView = "STOR_SummaryURLPluginView";
    public static final String strStorage_SWSSettingsPluginView = "STOR_SWSSettingsPluginView";

    /**
     * These keys follow the same rule as those above: every value must stay unique, or two plugins
     * would be registered under one storage name.
     */
    public static final String strStorage_UserInfoPluginView = "STOR_UserInfoPluginView";
    public static final String strStorage_UserPrefsListPluginView = "STOR_UserPrefsListPluginView";
    public static final String strStorage_UserPrefsPluginView = "STOR_UserPrefsPluginView";
    public static final String strStorage_SessionPrefsListPluginView = "STOR_SessionPrefsListPluginView";
    public static final String strStorage_SessionPrefsPluginView = "STOR_SessionPrefsPluginView";
    public static final String strStorage_XUIURLPluginView = "STOR_XUIURLPluginView";
    /**
     * These keys hold the intrinsic variants. Some of them share a plugin type with a
     * non-intrinsic key; for example the three IntrinsicUserPrefsPlugin keys mirror the admin,
     * community and user prefs keys.
     */
    public static final String strStorage_IntrinsicPortletWSSettingsPluginView = "STOR_IntrinsicPortletWSSettingsPluginView";
    public static final String strStorage_IntrinsicAdminPrefsPluginView = "STOR_IntrinsicAdminPrefsPluginView";
    public static final String strStorage_IntrinsicUserPrefsPluginView = "STOR_IntrinsicUserPrefsPluginView";
    public static final String strStorage_IntrinsicCommunityPrefsPluginView = "STOR_IntrinsicCommunityPrefsPluginView";
    public static final String strStorage_IntrinsicHelpSpacePluginView = "STOR_IntrinsicHelpSpacePluginView";
    public static final String strStorage_IntrinsicProfilePluginView = "STOR_IntrinsicProfilePluginView";

    // TREE STATE/BRANCH IDs
    public static final String strTREE_SUBSPACE = "WSTreeSubSpace";
    public static final String strTREE_SECOND_SUBSPACE = "WSTreeSecondSubSpace";
    public static final String strTREE_LOCKBOX_SUBSPACE = "WSTreeLockBoxSubSpace";
    public static final String strTREE_DEBUGUSER_SUBSPACE = "WSTreeDebugUserSubSpace";

    /**
     * Returns a new editor rather than this one. m_strModelName is set in Init in this class, so
     * the new instance needs Init before GetModel-based calls such as GetEditorTitle will find the
     * WebService model.
     */
    public Object Create()
    {
        return new WebServiceEditorAS();
    }

    /**
     * This name must match the view that Init registers against the WebService model with
     * RegisterView("WSDependencies", ...).
     */
    public String GetDependenciesViewName()
    {
        return "WSDependencies";
    }

    /**
     * Builds the title from a localized format string and the web service's own title. The
     * WebService model is fetched twice under two types: once as WebServiceModel for the title,
     * and once as EditorModel for the editor type. Editor type 1 selects message 2623 with one
     * argument; any other type selects message 2624 with two.
     */
    public String GetEditorTitle()
    {
        // Both casts target the model stored under m_strModelName, so that model must be a
        // WebServiceModel that is also an EditorModel. Otherwise a ClassCastException ends the
        // call.
        WebServiceModel myWSModel = (WebServiceModel) GetModel(m_strModelName);    
        EditorModel editorModel = (EditorModel) GetModel(m_strModelName);
        String format = null;
        // editor type 1 is a new object; anything else is an existing one
        if (1 == editorModel.GetEditorType())
        {
            // For a new object only the web service title fills the format. For example, type 1
            // gives FormatMessage(format2623, title).
            format = GetString(2623, "ptmsgs_portaladminmsgs");
            return XPResourceManager.FormatMessage(format, myWSModel.GetWSObjectTitle());
        }
        // For an existing object the placeholders are filled in order: the web service title, then
        // GetObjectName().
        format = GetString(2624, "ptmsgs_portaladminmsgs");
        return XPResourceManager.FormatMessage(format, myWSModel.GetWSObjectTitle(), GetObjectName());            
    }

    @Override
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Must match the control name that Init registers against the WebService model with
     * RegisterControl("WebServiceRepost", ...).
     */
    public String GetRepostControlName()
    {
        return "WebServiceRepost";
    }

    @Override
    public void Init()
    {
        // The model name is set before super.Init and before the GetModel lookup that follows it,
        // because that lookup fetches the WebService model under this name.
        m_strModelName = "WebService";

        super.Init();

        IModel myModel = GetModel(m_strModelName);
        // The cast is kept so that each plugin block below can call RegisterWSSubModel on the
        // model. If the stored model is not a WebServiceModel, Init stops here with a
        // ClassCastException.
        WebServiceModel myWSModel = (WebServiceModel)myModel;

        // Register a controller that will take care of the repost
        RegisterControl("WebServiceRepost", myModel);

        // Register all the plugins used by the DPs

        RegisterView("WSDependencies", myModel);

        // Every plugin block follows the same order. RegisterModel creates the plugin model under
        // its storage key. RegisterView then binds the view to GetModel(key), so RegisterModel has
        // to come first. Last, RegisterWSSubModel hands the key to the web service model.
        RegisterModel("ActSecurityPlugin", strStorage_ActSecurityPluginView);
        RegisterView("ActSecurityPluginView", strStorage_ActSecurityPluginView, 
                GetModel(strStorage_ActSecurityPluginView));
        // Only seven blocks add an ExpList control: ActSecurity, AddUserInfo, FormLoginFields, the
        // three prefs lists and GatewayPrefix. In each case the control is bound to the same
        // plugin model as the view.
        RegisterControl("ExpList", strStorage_ActSecurityPluginView, GetModel(strStorage_ActSecurityPluginView));
        myWSModel.RegisterWSSubModel(strStorage_ActSecurityPluginView);

        RegisterModel("AddSettingsPlugin", strStorage_AddSettingsPluginView);
        RegisterView("AddSettingsPluginView", strStorage_AddSettingsPluginView, 
                GetModel(strStorage_AddSettingsPluginView));
        myWSModel.RegisterWSSubModel(strStorage_AddSettingsPluginView);

        RegisterModel("AddUserInfoPluginModel", strStorage_AddUserInfoPluginView);
        RegisterView("AddUserInfoPluginView", strStorage_AddUserInfoPluginView, 
                GetModel(strStorage_AddUserInfoPluginView));
        RegisterControl("ExpList", strStorage_AddUserInfoPluginView, GetModel(strStorage_AddUserInfoPluginView));
        myWSModel.RegisterWSSubModel(strStorage_AddUserInfoPluginView);

        // UserPrefsPlugin is registered four times, each under a different key with its own mode:
        // admin prefs 2, community prefs 1, session prefs 3 and user prefs 0.
        RegisterModel("UserPrefsPlugin", strStorage_AdminPrefsPluginView);
        RegisterView("UserPrefsPluginView", strStorage_AdminPrefsPluginView, 
                GetModel(strStorage_AdminPrefsPluginView));
        ((UserPrefsPluginModel) GetModel(strStorage_AdminPrefsPluginView)).
                SetPrefMode(2);
        myWSModel.RegisterWSSubModel(strStorage_AdminPrefsPluginView);

        // The intrinsic prefs plugin uses the same mode numbers as its non-intrinsic twin: admin 2
        // here, community 1 and user 0 further down.
        RegisterModel("IntrinsicUserPrefsPlugin", strStorage_IntrinsicAdminPrefsPluginView);
        RegisterView("IntrinsicUserPrefsPluginView", strStorage_IntrinsicAdminPrefsPluginView, 
                GetModel(strStorage_IntrinsicAdminPrefsPluginView));
        ((IntrinsicUserPrefsPluginModel) GetModel(strStorage_IntrinsicAdminPrefsPluginView)).
                SetPrefMode(2);
        myWSModel.RegisterWSSubModel(strStorage_IntrinsicAdminPrefsPluginView);

        RegisterModel("AdvSettingsPlugin", strStorage_AdvSettingsPluginView);
        RegisterView("AdvSettingsPluginView", strStorage_AdvSettingsPluginView, 
                GetModel(strStorage_AdvSettingsPluginView));
        myWSModel.RegisterWSSubModel(strStorage_AdvSettingsPluginView);

        RegisterModel("AssocObjectsPlugin", strStorage_AssocObjectsPluginView);
        RegisterView("AssocObjectsPluginView", strStorage_AssocObjectsPluginView, 
                GetModel(strStorage_AssocObjectsPluginView));
        myWSModel.RegisterWSSubModel(strStorage_AssocObjectsPluginView);

        RegisterModel("AWSSettingsPlugin", strStorage_AWSSettingsPluginView);
        RegisterView("AWSSettingsPluginView", strStorage_AWSSettingsPluginView, 
                GetModel(strStorage_AWSSettingsPluginView));
        myWSModel.RegisterWSSubModel(strStorage_AWSSettingsPluginView);

        RegisterModel("BasicAuth", strStorage_BasicAuthPluginView);
        RegisterView("BasicAuthPluginView", strStorage_BasicAuthPluginView, 
                GetModel(strStorage_BasicAuthPluginView));
        myWSModel.RegisterWSSubModel(strStorage_BasicAuthPluginView);
 
        RegisterModel("FormLogin", strStorage_FormLoginPluginView);
        RegisterView("FormLoginPluginView", strStorage_FormLoginPluginView, 
                GetModel(strStorage_FormLoginPluginView));
        myWSModel.RegisterWSSubModel(strStorage_FormLoginPluginView);
        
        // The form login fields plugin also gets an ExpList control bound to its own model.
        RegisterModel("FormLoginFieldsPlugin", strStorage_FormLoginFieldsPluginView);
        RegisterView("FormLoginFieldsPluginView", strStorage_FormLoginFieldsPluginView, 
                GetModel(strStorage_FormLoginFieldsPluginView));
        RegisterControl("ExpList", strStorage_FormLoginFieldsPluginView,
                GetModel(strStorage_FormLoginFieldsPluginView));
        myWSModel.RegisterWSSubModel(strStorage_FormLoginFieldsPluginView);

        // PrefsListPlugin is registered under three keys, all bound to the shared PrefsListView
        // name: community list with mode 1, session list with mode 2, and user list with mode 0.
        RegisterModel("PrefsListPlugin", strStorage_CommunityPrefsListPluginView);
        RegisterView("PrefsListView", strStorage_CommunityPrefsListPluginView,
                GetModel(strStorage_CommunityPrefsListPluginView));
        RegisterControl("ExpList", strStorage_CommunityPrefsListPluginView, 
                GetModel(strStorage_CommunityPrefsListPluginView));
        ((PrefsListPluginModel) GetModel(strStorage_CommunityPrefsListPluginView)).
                SetPrefMode(1);
        myWSModel.RegisterWSSubModel(strStorage_CommunityPrefsListPluginView);

        RegisterModel("UserPrefsPlugin", strStorage_CommunityPrefsPluginView);
        RegisterView("UserPrefsPluginView", strStorage_CommunityPrefsPluginView, 
                GetModel(strStorage_CommunityPrefsPluginView));
        ((UserPrefsPluginModel) GetModel(strStorage_CommunityPrefsPluginView)).
                SetPrefMode(1);
        myWSModel.RegisterWSSubModel(strStorage_CommunityPrefsPluginView);
        
        // The session prefs list gets mode 2, while the session prefs plugin just below gets mode
        // 3. The list and its prefs plugin do not share a mode number here.
        RegisterModel("PrefsListPlugin", strStorage_SessionPrefsListPluginView);
        RegisterView("PrefsListView", strStorage_SessionPrefsListPluginView,
                GetModel(strStorage_SessionPrefsListPluginView));
        RegisterControl("ExpList", strStorage_SessionPrefsListPluginView, 
                GetModel(strStorage_SessionPrefsListPluginView));
        ((PrefsListPluginModel) GetModel(strStorage_SessionPrefsListPluginView)).
                SetPrefMode(2);
        myWSModel.RegisterWSSubModel(strStorage_SessionPrefsListPluginView);

        RegisterModel("UserPrefsPlugin", strStorage_SessionPrefsPluginView);
        RegisterView("UserPrefsPluginView", strStorage_SessionPrefsPluginView, 
                GetModel(strStorage_SessionPrefsPluginView));
        ((UserPrefsPluginModel) GetModel(strStorage_SessionPrefsPluginView)).
                SetPrefMode(3);
        myWSModel.RegisterWSSubModel(strStorage_SessionPrefsPluginView);

        RegisterModel("IntrinsicUserPrefsPlugin", strStorage_IntrinsicCommunityPrefsPluginView);
        RegisterView("IntrinsicUserPrefsPluginView", strStorage_IntrinsicCommunityPrefsPluginView, 
                GetModel(strStorage_IntrinsicCommunityPrefsPluginView));
        ((IntrinsicUserPrefsPluginModel) GetModel(strStorage_IntrinsicCommunityPrefsPluginView)).
                SetPrefMode(1);
        myWSModel.RegisterWSSubModel(strStorage_IntrinsicCommunityPrefsPluginView);

        // The remaining blocks follow the plain pattern: model, view, then sub-model registration,
        // with no control or pref mode. The exception is GatewayPrefix, which also gets an ExpList
        // control.
        RegisterModel("CWSSettings", strStorage_CWSSettingsPluginView);
        RegisterView("CWSSettingsPluginView", strStorage_CWSSettingsPluginView, 
                GetModel(strStorage_CWSSettingsPluginView));
        myWSModel.RegisterWSSubModel(strStorage_CWSSettingsPluginView);

        RegisterModel("ChooseWSTypePlugin", strStorage_ChooseWSTypePluginView);
        RegisterView("ChooseWSTypePluginView", strStorage_ChooseWSTypePluginView, 
                GetModel(strStorage_ChooseWSTypePluginView));
        myWSModel.RegisterWSSubModel(strStorage_ChooseWSTypePluginView);
        
        RegisterModel("GatewayCachingPlugin", strStorage_GatewayCachingPluginView);
        RegisterView("GatewayCachingPluginView", strStorage_GatewayCachingPluginView, 
                GetModel(strStorage_GatewayCachingPluginView));
        myWSModel.RegisterWSSubModel(strStorage_GatewayCachingPluginView);

        RegisterModel("GatewayPrefixPlugin", strStorage_GatewayPrefixPluginView);
        RegisterView("GatewayPrefixPluginView", strStorage_GatewayPrefixPluginView, 
                GetModel(strStorage_GatewayPrefixPluginView));
        // GatewayPrefix is the only block in this part that adds an ExpList control.
        RegisterControl("ExpList", strStorage_GatewayPrefixPluginView, GetModel(strStorage_GatewayPrefixPluginView));
        myWSModel.RegisterWSSubModel(strStorage_GatewayPrefixPluginView);

        RegisterModel("GatewaySettingsPlugin", strStorage_GatewaySettingsPluginView);
        RegisterView("GatewaySettingsPluginView", strStorage_GatewaySettingsPluginView, 
                GetModel(strStorage_GatewaySettingsPluginView));
        myWSModel.RegisterWSSubModel(strStorage_GatewaySettingsPluginView);
        
        RegisterModel("CredentialVaultPlugin", strStorage_CredentialVaultPluginView);
        RegisterView("CredentialVaultPluginView", strStorage_CredentialVaultPluginView, 
                GetModel(strStorage_CredentialVaultPluginView));
        myWSModel.RegisterWSSubModel(strStorage_CredentialVaultPluginView);
        
        RegisterModel("WSDebugConfigPluginModel", strStorage_DebugConfigPluginView);
        RegisterView("DebugConfigPluginView", strStorage_DebugConfigPluginView, 
                GetModel(strStorage_DebugConfigPluginView));
        myWSModel.RegisterWSSubModel(strStorage_DebugConfigPluginView);
        
        RegisterModel("DebugUserPlugin", strStorage_DebugUserPluginView);
        RegisterView("DebugUserPluginView", strStorage_DebugUserPluginView, 
                GetModel(strStorage_DebugUserPluginView));
        myWSModel.RegisterWSSubModel(strStorage_DebugUserPluginView);
        
        RegisterModel("DebugPortletPlugin", strStorage_DebugPortletPluginView);
        RegisterView("DebugPortletPluginView", strStorage_DebugPortletPluginView, 
                GetModel(strStorage_DebugPortletPluginView));
        myWSModel.RegisterWSSubModel(strStorage_DebugPortletPluginView);
        
        RegisterModel("HelpURLPlugin", strStorage_HelpURLPluginView);
        RegisterView("HelpURLPluginView", strStorage_HelpURLPluginView, 
                GetModel(strStorage_HelpURLPluginView));
        myWSModel.RegisterWSSubModel(strStorage_HelpURLPluginView);

        // The view for this plugin is registered under the same name as its model type, with no
        // View suffix. The same holds for IntrinsicPortletWSSettingsPlugin and
        // IntrinsicProfilePlugin below.
        RegisterModel("IntrinsicHelpSpacePlugin", strStorage_IntrinsicHelpSpacePluginView);
        RegisterView("IntrinsicHelpSpacePlugin", strStorage_IntrinsicHelpSpacePluginView, 
                GetModel(strStorage_IntrinsicHelpSpacePluginView));
        myWSModel.RegisterWSSubModel(strStorage_IntrinsicHelpSpacePluginView);
        
        RegisterModel("WSHTTPSettingsPluginModel", strStorage_HTTPSettingsPluginView);
        RegisterView("HTTPSettingsPluginView", strStorage_HTTPSettingsPluginView, 
                GetModel(strStorage_HTTPSettingsPluginView));
        myWSModel.RegisterWSSubModel(strStorage_HTTPSettingsPluginView);        
        
        RegisterModel("PWSSettingsPlugin", strStorage_PWSSettingsPluginView);
        RegisterView("PWSSettingsPluginView", strStorage_PWSSettingsPluginView, 
                GetModel(strStorage_PWSSettingsPluginView));
        myWSModel.RegisterWSSubModel(strStorage_PWSSettingsPluginView);

        RegisterModel("RemoteConfigPlugin", strStorage_RemoteConfigPluginView);
        RegisterView("RemoteConfigPluginView", strStorage_RemoteConfigPluginView, 
                GetModel(strStorage_RemoteConfigPluginView));
        myWSModel.RegisterWSSubModel(strStorage_RemoteConfigPluginView);

        RegisterModel("RemoteMigrationPlugin", strStorage_RemoteMigrationPluginView);
        RegisterView("RemoteMigrationPluginView", strStorage_RemoteMigrationPluginView, 
                GetModel(strStorage_RemoteMigrationPluginView));
        myWSModel.RegisterWSSubModel(strStorage_RemoteMigrationPluginView);

        RegisterModel("RemoteServerPlugin", strStorage_RemoteServerPluginView);
        RegisterView("RemoteServerPluginView", strStorage_RemoteServerPluginView, 
                GetModel(strStorage_RemoteServerPluginView));
        myWSModel.RegisterWSSubModel(strStorage_RemoteServerPluginView);
        
        RegisterModel("SelectDevicesPlugin", strStorage_SelectDevicesPluginView);
        RegisterView("SelectDevicesPluginView", strStorage_SelectDevicesPluginView, 
                GetModel(strStorage_SelectDevicesPluginView));
        myWSModel.RegisterWSSubModel(strStorage_SelectDevicesPluginView);

        RegisterModel("SOAPEncodingPlugin", strStorage_SOAPEncodingPluginView);
        RegisterView("SOAPEncodingPluginView", strStorage_SOAPEncodingPluginView, 
                GetModel(strStorage_SOAPEncodingPluginView));
        myWSModel.RegisterWSSubModel(strStorage_SOAPEncodingPluginView);  

        RegisterModel("SummaryURLPlugin", strStorage_SummaryURLPluginView);
        RegisterView("SummaryURLPluginView", strStorage_SummaryURLPluginView, 
                GetModel(strStorage_SummaryURLPluginView));
        myWSModel.RegisterWSSubModel(strStorage_SummaryURLPluginView);

        RegisterModel("SWSSettings", strStorage_SWSSettingsPluginView);
        RegisterView("SWSSettingsPluginView", strStorage_SWSSettingsPluginView, 
                GetModel(strStorage_SWSSettingsPluginView));   
        myWSModel.RegisterWSSubModel(strStorage_SWSSettingsPluginView);

        RegisterModel("UserInfoPlugin", strStorage_UserInfoPluginView);
        RegisterView("UserInfoPluginView", strStorage_UserInfoPluginView,
                GetModel(strStorage_UserInfoPluginView));
        myWSModel.RegisterWSSubModel(strStorage_UserInfoPluginView);

        // The user prefs list with mode 0 is the last of the three PrefsListPlugin registrations,
        // and the last block that adds an ExpList control.
        RegisterModel("PrefsListPlugin", strStorage_UserPrefsListPluginView);
        RegisterView("PrefsListView", strStorage_UserPrefsListPluginView,
                GetModel(strStorage_UserPrefsListPluginView));
        RegisterControl("ExpList", strStorage_UserPrefsListPluginView, 
                GetModel(strStorage_UserPrefsListPluginView));
        ((PrefsListPluginModel) GetModel(strStorage_UserPrefsListPluginView)).
                SetPrefMode(0);
        myWSModel.RegisterWSSubModel(strStorage_UserPrefsListPluginView);

        RegisterModel("UserPrefsPlugin", strStorage_UserPrefsPluginView);
        RegisterView("UserPrefsPluginView", strStorage_UserPrefsPluginView, 
                GetModel(strStorage_UserPrefsPluginView));
        ((UserPrefsPluginModel) GetModel(strStorage_UserPrefsPluginView)).
                SetPrefMode(0);
        myWSModel.RegisterWSSubModel(strStorage_UserPrefsPluginView);
     
        RegisterModel("IntrinsicUserPrefsPlugin", strStorage_IntrinsicUserPrefsPluginView);
        RegisterView("IntrinsicUserPrefsPluginView", strStorage_IntrinsicUserPrefsPluginView, 
                GetModel(strStorage_IntrinsicUserPrefsPluginView));
        ((IntrinsicUserPrefsPluginModel) GetModel(strStorage_IntrinsicUserPrefsPluginView)).
                SetPrefMode(0);
        myWSModel.RegisterWSSubModel(strStorage_IntrinsicUserPrefsPluginView);

        RegisterModel("XUIURLPlugin", strStorage_XUIURLPluginView);
        RegisterView("XUIURLPluginView", strStorage_XUIURLPluginView, 
                GetModel(strStorage_XUIURLPluginView));
        myWSModel.RegisterWSSubModel(strStorage_XUIURLPluginView);

        RegisterModel("IntrinsicPortletWSSettingsPlugin", strStorage_IntrinsicPortletWSSettingsPluginView);
        RegisterView("IntrinsicPortletWSSettingsPlugin", strStorage_IntrinsicPortletWSSettingsPluginView, 
                GetModel(strStorage_IntrinsicPortletWSSettingsPluginView));   
        myWSModel.RegisterWSSubModel(strStorage_IntrinsicPortletWSSettingsPluginView);

        RegisterModel("IntrinsicProfilePlugin", strStorage_IntrinsicProfilePluginView);
        RegisterView("IntrinsicProfilePlugin", strStorage_IntrinsicProfilePluginView, 
                GetModel(strStorage_IntrinsicProfilePluginView));
        myWSModel.RegisterWSSubModel(strStorage_IntrinsicProfilePluginView);

        // MWSSettingsPlugin is the last plugin registered. All sub-models are in place before any
        // page is registered below.
        RegisterModel("MWSSettingsPlugin", strStorage_MWSSettingsPluginView);
        RegisterView("MWSSettingsPluginView", strStorage_MWSSettingsPluginView, 
                GetModel(strStorage_MWSSettingsPluginView));
        myWSModel.RegisterWSSubModel(strStorage_MWSSettingsPluginView);
        
        // Register the DPs that display plugins
        RegisterPage(new MainDP());
        myWSModel.RegisterWSPage("WebServiceMainDP");

        RegisterPage(new HTTPConfigDP());
        myWSModel.RegisterWSPage("WebServiceHTTPConfigDP");
        
        RegisterPage(new AdvSettingsDP());
        myWSModel.RegisterWSPage("AdvSettingsDP");

        RegisterPage(new AdvURLSettingsDP());
        myWSModel.RegisterWSPage("AdvURLSettingsDP");

        RegisterPage(new AdvSpaceSettingsDP());
        myWSModel.RegisterWSPage("AdvSpaceSettingsDP");

        RegisterPage(new UserInfoDP());
        myWSModel.RegisterWSPage("UserInfoDP");

        RegisterPage(new PrefsDP());
        myWSModel.RegisterWSPage("WebServicePrefsDP");

        RegisterPage(new DebugDP());
        myWSModel.RegisterWSPage("WebServiceDebugDP");

        RegisterPage(new DevicesDP());
        myWSModel.RegisterWSPage("WebServiceDevicesDP");

        RegisterPage(new AssocObjectsDP());
        myWSModel.RegisterWSPage("AssocObjectsDP");

        RegisterPage(new AuthenticationDP());
        myWSModel.RegisterWSPage("AuthenticationDP");

        
        // The start page is chosen only after every page is registered, so the name
        // "WebServiceMainDP" can be resolved. This call passes a name string, which is not the
        // IDisplayPage overload defined below.
        SetCurrentPage("WebServiceMainDP");
        
        // Build the two editor menus: the web service pages and the standard options
        int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(
                1194, 
                "ptmsgs_portaladminmsgs"));
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "WebServiceMainDP");
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "WebServiceHTTPConfigDP");
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "AdvURLSettingsDP");
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "AdvSpaceSettingsDP");
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "AdvSettingsDP");
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "AuthenticationDP");
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "WebServicePrefsDP");
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "UserInfoDP");        
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "WebServiceDebugDP");
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "WebServiceDevicesDP");
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "AssocObjectsDP");

        // The second submenu's title comes from message 1940. Its id collects the standard object
        // pages.
        int nMenuTwoID = m_mEditorMenu.StartNewSubMenu(GetString(
                1940, 
                "ptmsgs_portaladminmsgs"));
        // Add the standard object editor sub pages to the second menu
        m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "LocNames");
        m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "ObjectSecurity");
        m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "MigrationHistoryPlugin");

    }

    /**
     * Switches page through the superclass, then looks for a page-specific help topic. A page that
     * is a WSPluginDP with a non-empty topic sets the help topic. Any other page leaves the help
     * topic as it was. For example, a topic of "" changes nothing, while "X" calls
     * SetHelpTopic("X").
     */
    @Override
    public void SetCurrentPage(IDisplayPage page)
    {          
        // The superclass switch happens first and outside the try block. A failure while looking
        // up help therefore never stops the page change.
        super.SetCurrentPage(page);
        try
        {
            // A page that is not a WSPluginDP throws ClassCastException here, and the catch below
            // absorbs it. A null page passes the cast and instead fails with a
            // NullPointerException on the next call, which is caught the same way.
            WSPluginDP wspluginPage = (WSPluginDP)page;

            String strTopic = wspluginPage.GetPluginHelpTopic();
            
            // The null check comes before length() to avoid a NullPointerException. A null topic
            // and an empty one are both treated as having no topic.
            if (null != strTopic && strTopic.length() > 0)
                SetHelpTopic(strTopic);
        } catch (Exception e)
        {
            // The catch takes any Exception, including ones thrown by GetPluginHelpTopic or
            // SetHelpTopic. All of them are logged at debug level with this same message, and the
            // page change stands.
            log.Debug(e, "Couldn't get help from PluginPage - this page is likely not a WSPluginDP.");
        }
    }

 
}
