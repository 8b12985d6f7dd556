/*
 * Lists what depends on an authentication source as rows built by a CreatedHelper. The rows are:
 * the object name and parent folder path, job rows, user folder information, and a warning about
 * the everyone group. DisplayJavascript and GetHTMLForDependencies share the one lazily created
 * helper.
 */
package com.lansadex.portalpages.admin.editors.authsource;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.helpers.CreatedHelper;
import com.lansadex.portaluiinfrastructure.editor.ObjDependenciesView;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public class AuthSourceDependenciesView extends ObjDependenciesView {
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
	        "com.lansadex.portalpages.admin.editors.authsource.AuthSourceDependenciesView");

	public static final String STR_MVC_CLASS_NAME = "AuthSourceDependencies";

	/**
	 * Both constants are -1 and are passed as extra arguments to the helper's displayTextRow
	 * overloads.
	 */
	public static final int OFFSET = -1;
	public static final int BREAK = -1;
	protected CreatedHelper m_helper;

	public Object Create() {
		return new AuthSourceDependenciesView();
	}

	@Override
	public HTMLScript DisplayJavascript() {
		HTMLScript myScript = super.DisplayJavascript();
		try {
			helper().addJobJavascript(myScript);
		} catch (HTMLException he) {
			log.Error(he,
			        "AuthSourceDependenciesView::DisplayJavascript An error occured when trying to display the JavaScript.");
		}

		return myScript;
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	// Get the dependencies
	protected HTMLElementCollection GetHTMLForDependencies() {
		HTMLElementCollection result = new HTMLElementCollection();

		helper().displayEmptyRow(result);
		helper().displayTextRow(result, m_asOwner.GetString( 1718,"ptmsgs_portaladminmsgs"), null);
		helper().displayTextRow(result, OFFSET, m_asOwner.GetString( 1712, "ptmsgs_portaladminmsgs") + ":", model().GetObjectName());
		helper().displayTextRow(result, OFFSET, m_asOwner.GetString( 1716, "ptmsgs_portaladminmsgs") + ":", model().GetParentFolderPath(), BREAK);
		helper().displayJobRows(result, m_asOwner.GetString( 1713,"ptmsgs_portaladminmsgs"), m_asOwner.GetString(1714,"ptmsgs_portaladminmsgs"));

		// Show the user folder path when there is a single one
		String folderpath = model().userFolderPathIfSingle();
		// A null path shows message 1715 instead of the folder heading and path.
		if (folderpath != null) {// single
			helper().displayTextRow(result, m_asOwner.GetString( 1717,"ptmsgs_portaladminmsgs"), null);
			helper().displayTextRow(result, OFFSET, m_asOwner.GetString( 1719,"ptmsgs_portaladminmsgs"), folderpath);
		} else {
			helper().displayTextRow(result, m_asOwner.GetString( 1715,"ptmsgs_portaladminmsgs"), null);
		}

		helper().displayEmptyRow(result);

		// list the everyone warning
		helper().displayEveryoneWarning(result, (AuthSourceModel) m_model, m_asOwner.GetString( 1712, "ptmsgs_portaladminmsgs"));

		return result;
	}

	protected CreatedHelper helper() {
		// Built on first use and then reused, so it keeps the owner and model current at that
		// first call.
		if (m_helper == null) {
			m_helper = new CreatedHelper(m_asOwner, model());
		}
		return m_helper;
	}

	protected AuthSourceModel model() {
		return (AuthSourceModel) m_model;
	}

}
