package com.lansadex.portalpages.admin.editors.webservice;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * Base data page for web service editor plugins. Subclasses supply view names, and each name
 * serves as both a model key and a view key on the owning activity space.
 */
public abstract class WSPluginDP extends EditorDP {
	private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Admin"),
			"com.lansadex.portalpages.admin.editors.webservice.WSPluginDP");

	/**
	 * Gets the help topic for this plugin Intended for overriding in the
	 * subclasses.
	 * 
	 * @return a string containing the help topic key.
	 */
	public abstract String GetPluginHelpTopic();

	/**
	 * Gets a list of the views which this plugin can show.
	 * 
	 * @return an XPArrayList of strings containing the names of the possible
	 *         views.
	 */
	public abstract XPArrayList GetAllPossibleViews();

	/**
	 * Gets a list of the views which this plugin should show in a certain web
	 * service mode.
	 * 
	 * @param nWSMode
	 *            an int indicating the web service mode.
	 * @return an XPArrayList of strings containing the names of the views which
	 *         should appear in that web service mode.
	 */
	public abstract XPArrayList GetOrderedViewList(int nWSMode);

	/**
	 * Initializes the plugin data page. This calls AddToValidationFunction for
	 * each visible view (as returned by GetOrderedViewList()) that has a
	 * non-empty validation function.
	 * 
	 */
	public void InitPluginDP() {
		// The mode of the "WebService" model decides which views are visible, and so which
		// validation functions get added.
		WebServiceModel myModel = ((WebServiceModel) m_asOwner
				.GetModel("WebService"));
		XPArrayList xpalWSViews = GetOrderedViewList(myModel.GetWSMode());

		IXPEnumerator xpEnumWSSubModels = xpalWSViews.GetEnumerator();
		while (xpEnumWSSubModels.MoveNext()) {
			String strSubModelKeyCurrent = (String) xpEnumWSSubModels
					.GetCurrent();

			// A failure on any section is logged with its key and rethrown as an XPException with
			// a localized message, so one bad section stops initialization.
			try {
				IWSSubModel wsSubModelCurrent = (IWSSubModel) m_asOwner
						.GetModel(strSubModelKeyCurrent);

				String strValidationFunc = wsSubModelCurrent
						.GetValidationFunction();
				// Null and whitespace-only functions are skipped, so a value of " " adds nothing.
				if ((null != strValidationFunc)
						&& (strValidationFunc.trim().length() > 0)) {
					AddToValidationFunction(strValidationFunc);
				}
			} catch (Exception e) {
				log
						.Error(
								e,
								GetName()
										+ "::PageDisplay() The following error occured when trying to display the Javascript for Section ("
										+ strSubModelKeyCurrent + ").");
				throw new XPException(m_asOwner.GetString(1197,
						"ptmsgs_portaladminmsgs"), e);

			}
		}
	}

	/**
	 * Determines whether a view is enabled in a given mode.
	 * 
	 * @param nWSMode
	 *            an int indicating the web service mode.
	 * @param strViewName
	 *            a string defining the name of the view.
	 * @return boolean value indicating whether the view is enabled
	 */
	public boolean IsEnabled(int nWSMode, String strViewName) {
		XPArrayList xpalWSViews = GetOrderedViewList(nWSMode);

		IXPEnumerator xpEnumWSSubModels = xpalWSViews.GetEnumerator();
		while (xpEnumWSSubModels.MoveNext()) {
			String strSubModelKeyCurrent = (String) xpEnumWSSubModels
					.GetCurrent();
			// The match is exact and case-sensitive. An empty view list always gives false.
			if (0 == strSubModelKeyCurrent.compareTo(strViewName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The result is the base page followed by the left nav bar, which wraps the visible views in
	 * list order, each followed by a spacer table.
	 */
	@Override
	public HTMLElement PageDisplay() {
		HTMLElementCollection result = new HTMLElementCollection();
		result.AddInnerHTMLElement(super.PageDisplay());
		HTMLElementCollection views = new HTMLElementCollection();

		WebServiceModel myModel = ((WebServiceModel) m_asOwner
				.GetModel("WebService"));
		XPArrayList xpalWSViews = GetOrderedViewList(myModel.GetWSMode());

		IXPEnumerator xpEnumWSSubModels = xpalWSViews.GetEnumerator();
		while (xpEnumWSSubModels.MoveNext()) {
			String strSubModelKeyCurrent = (String) xpEnumWSSubModels
					.GetCurrent();

			// A failing section aborts the whole page rather than being left out.
			try {
				EditorView wsSubViewCurrent = (EditorView) m_asOwner
						.GetView(strSubModelKeyCurrent);
				views.AddInnerHTMLElement(wsSubViewCurrent.Display());
				views.AddInnerHTMLElement(EditorView.GetSpacerTable());
			} catch (Exception e) {
				log
						.Error(
								e,
								GetName()
										+ "::PageDisplay() The following error occurred when trying to display the HTML for Section ("
										+ strSubModelKeyCurrent + ").");
				throw new XPException(m_asOwner.GetString(1197,
						"ptmsgs_portaladminmsgs"), e);

			}
		}

		result.AddInnerHTMLElement(CreateLeftNavBar(views));

		return result;
	}

	@Override
	protected HTMLScriptCollection DisplayJavaScriptFromChild() {
		HTMLScriptCollection result = super.DisplayJavaScriptFromChild();

		// The base class may return null. Starting a new collection means this method never
		// returns null.
		if (null == result) {
			result = new HTMLScriptCollection();
		}

		// Collect the javascript of all possible views, not only of the views
		// shown in the current web service mode.
		XPArrayList xpalWSViews = GetAllPossibleViews();

		IXPEnumerator xpEnumWSSubModels = xpalWSViews.GetEnumerator();
		while (xpEnumWSSubModels.MoveNext()) {
			String strSubModelKeyCurrent = (String) xpEnumWSSubModels
					.GetCurrent();

			try {
				EditorView wsSubViewCurrent = (EditorView) m_asOwner
						.GetView(strSubModelKeyCurrent);
				HTMLScript scriptCurrent = wsSubViewCurrent.DisplayJavascript();
				// Views that have no script are skipped.
				if (null != scriptCurrent) {
					result.AddInnerHTMLElement(scriptCurrent);
				}
			} catch (Exception e) {
				log
						.Error(
								e,
								GetName()
										+ "::PageDisplay() The following error occured when trying to display the Javascript for Section ("
										+ strSubModelKeyCurrent + ").");
				throw new XPException(m_asOwner.GetString(1197,
						"ptmsgs_portaladminmsgs"), e);

			}
		}

		return result;
	}

}
