package com.lansadex.portalpages.ext.providers.www.datasource;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.portalpages.admin.editors.datasource.DSEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;

////////////////////////////////////////////////////////////////////////////////
/**
 * This is the activity space for the WWW data source editor.  It registers the display pages,
 * views, controls and models of the editor and builds its menu.
 * <p>
 */
public class DataSourceEditorAS extends DSEditorAS {

	////////////////////////////////////////////////////////////////////////////////
	//
	// Constants
	public static final String STR_MVC_CLASS_NAME = "WWWDataSourceEditor";
	/** MVCClass name for the data source login capture list model */
	public static final String m_strLoginCaptureList = "MultiColumnListLoginCapture";
	/** MVCClass name for the data source cookies list model */
	public static final String m_strCookieList = "MultiColumnListCookie";

	////////////////////////////////////////////////////////////////////////////////
	//
	// Methods
	////////////////////////////////////////////////////////////////////////////////

	public Object Create() {
		// Returns a new instance on every call, so no editor state is shared between instances.
		return new DataSourceEditorAS();
	}

	/**
	 * Returns the editor title, which differs between creating and editing a data source.
	 */
	public String GetEditorTitle() {

		// Editor type 1 gets the fixed title 172; any other type gets template 173 filled with the
		// object name.
		if (1 == ((EditorModel) GetModel(m_strModelName)).GetEditorType()) {
			return GetString(172, "ptmsgs_provUIWWW");
		} else {
			return XPResourceManager.FormatMessage(GetString(173, "ptmsgs_provUIWWW"), GetObjectName());
		}

	}

	/**
	 * This control name is the one registered with the WWW model in Init.
	 */
	public String GetRepostControlName() {
		return DataSourceRepostControl.STR_MVC_CLASS_NAME;
	}

	/**
	 * Override to provide a name for this <code>{@link IMVCClass}</code>
	 * <p>
	 * @return
	 * The class name
	 */
	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * This method is responsible for initializing this ASM.
	 * <p>
	 */
	public void Init() {
		// Assigned before super.Init() so the name is in place for the whole of initialization;
		// GetModel below and MainDP look the model up by it.
		m_strModelName = "WWWDataSourceModel";
		super.Init();
		IModel myModel = GetModel(m_strModelName);
		// The common data source classes are registered against the same model as the WWW pages.
		RegisterCommonDSClasses(myModel);

		// register the dispaly pages here
		RegisterPage(new MainDP());
		// Each page is registered here, and its name is linked in the first submenu below.
		RegisterPage(new ProxyConfigDP());
		RegisterPage(new LoginFormDP());
		RegisterPage(new CookieDP());
		RegisterPage(new HeadersDP());

		// register the views here
		RegisterView("ProxyConfig", myModel);
		// These literal names must match the ones the display pages pass to GetView, for example
		// "TargetSite" in MainDP and "ProxyConfig" in ProxyConfigDP.
		RegisterView("TargetSite", myModel);
		RegisterView(LoginFormSettingsView.STR_MVC_CLASS_NAME, myModel);
		RegisterView(HeadersView.STR_MVC_CLASS_NAME, myModel);

		// register the controls here
		RegisterControl(DataSourceRepostControl.STR_MVC_CLASS_NAME, myModel);

		// create and register the models here
		RegisterModel("MultiColumnList", m_strLoginCaptureList);
		// Only available after RegisterModel above; the list view and the "ExpList" control are
		// registered under the same name, which the pages and the repost control use to find them.
		IModel myLoginCaptureListModel = GetModel(m_strLoginCaptureList);

		// register the views here
		RegisterView("MultiColumnList", m_strLoginCaptureList, myLoginCaptureListModel);

		// register the control here
		RegisterControl("ExpList", m_strLoginCaptureList, myLoginCaptureListModel);

		// create and register the models here
		RegisterModel("MultiColumnList", m_strCookieList);
		// Same pattern as the login capture list: model first, then view and control under
		// m_strCookieList.
		IModel myCookieListModel = GetModel(m_strCookieList);

		// register the views here
		RegisterView("MultiColumnList", m_strCookieList, myCookieListModel);

		// register the control here
		RegisterControl("ExpList", m_strCookieList, myCookieListModel);

		// populate the EditorMenu with correct menu information		
		SetCurrentPage("DSMain");
		// Start a new menu
		int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(69, "ptmsgs_provUIWWW"));
		// Add Menu Items to the first menu
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, MainDP.STR_MVC_CLASS_NAME);
		// Links appear in the order they are added; each name must be a registered page's GetName
		// value.
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, ProxyConfigDP.STR_MVC_CLASS_NAME);
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, LoginFormDP.STR_MVC_CLASS_NAME);
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, CookieDP.STR_MVC_CLASS_NAME);
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, HeadersDP.STR_MVC_CLASS_NAME);
		// Start a new menu
		int nMenuTwoID = m_mEditorMenu.StartNewSubMenu(GetString(155, "ptmsgs_provUIWWW"));
		// Add Menu Items to the second menu
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "LocNames");
		// Second submenu, kept in this order.
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "ObjectSecurity");
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "MigrationHistoryPlugin");
	}

	/**
	 * The base class switches the page first; only then is the help topic chosen from the page
	 * name.
	 */
	public void SetCurrentPage(IDisplayPage page) {
		super.SetCurrentPage(page);

		// page must not be null, since GetName is called on it.
		String sPageName = page.GetName();

		// Comparing from the constants keeps a null page name from throwing; a name matching none
		// of these sets no help topic here.
		if (MainDP.STR_MVC_CLASS_NAME.equals(sPageName))
			SetHelpTopic("PT_DataSource_Web_MainSettings");
		else if (ProxyConfigDP.STR_MVC_CLASS_NAME.equals(sPageName))
			SetHelpTopic("PT_DataSource_Web_ProxyServerConfiguration");
		else if (LoginFormDP.STR_MVC_CLASS_NAME.equals(sPageName))
			SetHelpTopic("PT_DataSource_Web_LoginFormSettings");
		else if (CookieDP.STR_MVC_CLASS_NAME.equals(sPageName))
			SetHelpTopic("PT_DataSource_Web_CookieInformation");
		else if (HeadersDP.STR_MVC_CLASS_NAME.equals(sPageName))
			SetHelpTopic("PT_DataSource_Web_HeaderInformation");
	}
}
