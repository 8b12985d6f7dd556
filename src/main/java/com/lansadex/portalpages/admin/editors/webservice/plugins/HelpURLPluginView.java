/*
 * Builds the HTML for one section of an editor page: a localized header followed by a table
 * holding a single edit box for a help URL, framed by spacer rows. The box is filled from the
 * read-only model's base URL and current help URL. Init must run before Display so that the model
 * and owner used there are set. Any HTMLException raised while building the section is logged and
 * rethrown as an XPException carrying a localized message.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.WSViewHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;

/**
 * This is the plugin view for the Help URL portion of a web service's detail
 * page. It lets the user enter the help URL of the web service.
 */
public class HelpURLPluginView extends EditorView {
	private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Admin"),
			"com.lansadex.portalpages.admin.editors.webservice.plugins.HelpURLPluginView");

	/**
	 * GetName returns this value.
	 */
	public static final String STR_MVC_CLASS_NAME = "HelpURLPluginView";

	/**
	 * HelpURLPluginModel.SaveSection reads this form field name back.
	 */
	public static final String HTMLINPUT_HELP_URL = "in_tx_HelpURL";

	private AActivitySpace m_asasParent;

	/**
	 * Returns a new, uninitialized view rather than this one, so Init must be called on it before
	 * Display.
	 */
	public Object Create() {
		return new HelpURLPluginView();
	}

	@Override
	public HTMLElement Display() {

		HTMLElementCollection result = new HTMLElementCollection();

		try {
			result.AddInnerHTMLElement(super.GetHeaderView(
					m_asOwner.GetString(1091, 
							"ptmsgs_portaladminmsgs")));

			// add table setup code
			HTMLTable myTable = WSViewHelper.AddTable(result);

			WSViewHelper.AddEmptyRow(myTable, "5");

			// The model passed to Init must implement IHelpURLPluginModelRO, or this cast throws
			// ClassCastException.
			String strBaseURL = ((IHelpURLPluginModelRO) m_model).GetBaseURL();

			String strDefault = ((IHelpURLPluginModelRO) m_model).GetHelpURL();

			// The posted value comes back under HTMLINPUT_HELP_URL.
			WSViewHelper.AddSimpleEditBox(myTable, 5, m_asOwner.GetString(
					1092, "ptmsgs_portaladminmsgs"),
					strBaseURL, strDefault, HTMLINPUT_HELP_URL);

			WSViewHelper.AddEmptyRow(myTable, "5");

			return result;
		} catch (HTMLException e) {
			log
					.Error(
							e,
							"HelpURLPluginView::Display The following error occured when trying to display the HTML: "
									+ e.getMessage());
			// Only HTMLException is caught here, so other runtime errors leave Display unlogged.
			throw new XPException(m_asOwner.GetString(
					1090, "ptmsgs_portaladminmsgs"),
					e);
		}
	}

	@Override
	public HTMLScript DisplayJavascript() {
		// An empty script, so the section adds no client-side behavior.
		return new HTMLScript("text/javaScript");
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	@Override
	public void Init(IModelRO model, AActivitySpace parent) {
		super.Init(model, parent);
		m_asasParent = parent;
	}
}
