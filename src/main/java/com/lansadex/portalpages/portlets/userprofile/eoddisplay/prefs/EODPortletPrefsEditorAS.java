/*
 * Builds the editor for a portlet's display preferences by registering its pages, models, views
 * and controls with the base editor. Init registers the repost control, the new-category,
 * localized-names and move-category pages, and a section-list model shared by a select view and an
 * expandable-list control. InitProfilePage then adds the main and rename pages and one model, view
 * and control per child section of the given profile page, and opens the main page. Each page
 * switch also selects a help topic, and DisplayCommonJavaScript extends the inherited scripts with
 * a new-window script and an inline save-confirmation function.
 */
package com.lansadex.portalpages.portlets.userprofile.eoddisplay.prefs;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.server.IPTProfilePage;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class EODPortletPrefsEditorAS extends ObjEditorAS
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Portlets"),
			EODPortletPrefsEditorAS.class.getName());

	public static final String STR_MVC_CLASS_NAME = "EODPortletPrefs";
	public static final String strStorageProfileSectionList = "storageProfileSectionList";

	public Object Create()
	{
		return new EODPortletPrefsEditorAS();
	}

	public String GetEditorTitle()
	{
		return GetString(47, "ptmsgs_portletsmsgs");
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public String GetRepostControlName()
	{
		return "EODDisplayPrefsRepost";
	}

	/**
	 * Child section IDs arrive as Objects and are turned into ints with XPConvert.ToInteger; an
	 * empty array registers no sections, and the main page is still made current at the end.
	 */
	public void InitProfilePage(EODPortletPrefsModel _model, IPTProfilePage _ptProfilePage)
	{
		// set Main as the first page, register other pages and model
		RegisterPage(new EODPortletPrefsMainDP(_ptProfilePage.GetName(), _ptProfilePage.GetDescription()));
		// The rename page receives only the profile page name, while the main page also receives
		// its description.
		RegisterPage(new EODPortletPrefsRenameCtgDP(_ptProfilePage.GetName()));
		RegisterView(EODPortletPrefsRenameCtgView.STR_MVC_CLASS_NAME, _model);

		// loop through each child section and register it
		Object[] arProfileSectionIDs = _ptProfilePage.GetChildSections();

		for (int indSection = 0; indSection < arProfileSectionIDs.length; indSection++) {
			// dig out the section ID
			int nSectionID = XPConvert.ToInteger(arProfileSectionIDs[indSection]);

			// register the model, view and control with the editor
			RegisterProfileSection(nSectionID);
		}

		// switch to the main page
		SetCurrentPage("EODDisplayPrefsMain");
	}

	public void Init()
	{
		// The model name is assigned before super.Init runs, and the model under that name is
		// fetched only after it.
		m_strModelName = STR_MVC_CLASS_NAME;

		super.Init();

		EODPortletPrefsModel myModel = (EODPortletPrefsModel) GetModel(m_strModelName);

		// Register the control
		RegisterControl("EODDisplayPrefsRepost", myModel);

		// Register the New Category page
		RegisterPage(new EODPortletPrefsNewCtgDP(), "EODDisplayPrefsNewCtg");

		// Register the New Category view
		RegisterView("EODDisplayPrefsNewCtg", myModel);

		// Register the Localized Names page
		EODPortletPrefsLocNamesDP myLocNamesDP = new EODPortletPrefsLocNamesDP();
		// The validation function name is attached before the page is registered.
		myLocNamesDP.AddToValidationFunction("ValidateNamesAndDesc");
		RegisterPage(myLocNamesDP, "EODDisplayPrefsLocNames");

		// Register the Move Category page
		RegisterPage(new EODPortletPrefsMoveCtgDP());

		// Register the Move Category BrowseFors
		RegisterModel("EODDisplayPrefsProfileSectionList", strStorageProfileSectionList);
		// The model is looked up by its storage key right after being registered, so the view and
		// control below share that one instance.
		IModel sectionsModel = GetModel(strStorageProfileSectionList);
		RegisterView("SelectPTObject", strStorageProfileSectionList, sectionsModel);
		RegisterControl("ExpList", strStorageProfileSectionList, sectionsModel);
	}

	public HTMLScriptCollection DisplayCommonJavaScript()
	{
		HTMLScriptCollection scripts = super.DisplayCommonJavaScript();

		HTMLScript script = new HTMLScript("text/javascript");
		script.SetSrc(ConfigHelper.GetPortalImageServerJavaScriptURL(this) + "opennewwindow.js");
		scripts.AddInnerHTMLElement(script);

		// confirmation prompt used before saving the preferences
		script = new HTMLScript("text/javascript");
		// The script element is added to the collection while still empty; its body is filled in
		// below through the same reference.
		scripts.AddInnerHTMLElement(script);
		XPStringBuilder sb = new XPStringBuilder(200);
		// The generated function returns the result of confirm() with localized message 1228 as
		// the prompt text, e.g. function alertSaveForPrefs(){ if ( confirm('...') ) { return true;
		// } return false;}.
		sb.Append("\n").Append("function ").Append("alertSaveForPrefs").Append("()").Append("{\n");
		sb.Append("\t\tif ( confirm('").Append(GetString(1228, "ptmsgs_portalbrowsingmsgs")).Append("') )\n");
		sb.Append("\t\t{\n").Append("\t\t\treturn true;").Append("\t\t}\n").Append("\t\treturn false;").Append("}\n");
		script.AddInnerHTMLString(sb.ToString());

		return scripts;
	}

	/**
	 * Each section ID yields its own key from GetProfileSectionKey, so every section gets a
	 * separate model, and its view and control are bound to that model.
	 */
	public void RegisterProfileSection(int _intProfileSectionID)
	{
		// register a new model for this page
		String key = EODPortletPrefsModel.GetProfileSectionKey(_intProfileSectionID);
		RegisterModel("EODDisplayPrefsSelectPTObject", key);
		IModel myModel = GetModel(key);
		RegisterView("SelectPTObject", key, myModel);

		// register a control for the node list
		RegisterControl("ExpList", key, myModel);
	}

	/**
	 * The base page switch runs first; the help topic is then chosen by page class for three pages
	 * and by page name for the localized-names page, and any other page leaves the help topic as
	 * it was.
	 */
	public void SetCurrentPage(IDisplayPage page)
	{
		super.SetCurrentPage(page);
		String sPageName = page.GetName();

		if (page instanceof EODPortletPrefsMainDP) {
			SetHelpTopic("PT_UserProfilePortletConfiguration");
		}
		else if (page instanceof EODPortletPrefsMoveCtgDP) {
			SetHelpTopic("PT_DeleteOrderCategories");
		}
		else if (page instanceof EODPortletPrefsRenameCtgDP) {
			SetHelpTopic("PT_RenameCategory");
		}
		else if ("EODDisplayPrefsLocNames".equals(sPageName)) {
			SetHelpTopic("PT_RenameCategories");
		}
	}
}
