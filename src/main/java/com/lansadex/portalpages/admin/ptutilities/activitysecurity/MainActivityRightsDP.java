/*
 * Display page of the activity rights editor. It renders the base editor content and then the
 * ActivityRightsList view wrapped in the left nav bar, and appends that view's script to the
 * editor's scripts. Both steps fetch the view from the owning activity space by name, so it must
 * be registered there, as MainActivityRightsEditorAS does in Init.
 */
package com.lansadex.portalpages.admin.ptutilities.activitysecurity;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class MainActivityRightsDP extends EditorDP
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), 
            ("com.lansadex.portalpages.admin.ptutilities.activitysecurity.MainActivityRightsDP"));

	public static final String STR_MVC_CLASS_NAME = "MainActivityRights";

	/**
	 * The nav label and sub header text come from the portal admin message catalog by ID.
	 */
	public String GetLeftNavString() { return m_asOwner.GetString(1349,  "ptmsgs_portaladminmsgs"); }

	protected HTMLElement GetHTMLBelowSubHeader()
	{
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1646,  "ptmsgs_portaladminmsgs"), m_asOwner);
	}

	public String GetName() { return STR_MVC_CLASS_NAME; }

	/*
	 * Adds the activity rights list view, wrapped in the left nav bar,
	 * after the editor's own page content.
	 */

		public HTMLElement PageDisplay()
		{
			// Allocate objects.
			HTMLElementCollection result = new HTMLElementCollection();

			try
			{
				// Call the super class's IDP::PageDisplay.
				result.AddInnerHTMLElement(super.PageDisplay());

				HTMLElementCollection views = new HTMLElementCollection();
				// The cast assumes the ActivityRightsList view is an EditorView; any other type
				// throws ClassCastException, which the catch below does not handle.
				views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("ActivityRightsList")).Display());
				result.AddInnerHTMLElement(CreateLeftNavBar(views));
			}	// end try
			catch (HTMLException e)
			{
				// Only the error is logged; whatever was already added to result is still
				// returned, so the page may render partly.
				log.Error(e,"MainActivityRightsDP::PageDisplay.");
			}	// end catch
			return result;
		}

		protected HTMLScriptCollection DisplayJavaScriptFromChild() {
			// Instantiate object.
			HTMLScriptCollection myScripts = null;
			// The list view's script is appended after the editor's own, which needs the parent to
			// return a non-null collection.
			myScripts = super.DisplayJavaScriptFromChild();  
			myScripts.AddInnerHTMLElement(m_asOwner.GetView("ActivityRightsList").DisplayJavascript());

			return myScripts;
}
}
