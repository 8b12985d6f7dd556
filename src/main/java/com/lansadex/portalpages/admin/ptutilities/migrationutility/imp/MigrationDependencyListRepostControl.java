/*
 * Handles posts back to the dependency list. After the base handling, action 15 hands the form
 * data to the list model so the picked object becomes the mapping for the remembered row. Action
 * 16 asks the model for a picker URL and opens it by adding a window.open script to the head of
 * the current page.
 */
package com.lansadex.portalpages.admin.ptutilities.migrationutility.imp;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;
import com.lansadex.uiinfrastructure.tree.TreeConstants;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public class MigrationDependencyListRepostControl extends ExpListControl
{
	private final static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), MigrationDependencyListRepostControl.class.getName());

	public static final String STR_MVC_CLASS_NAME = "MigrationDependencyListRepostControl";

	/**
	 * Any other action code gets only the base class handling.
	 */
	public static final int POSTTOSELF_ACTION_EDIT_DEPENDENCY			= 15;
	public static final int POSTTOSELF_ACTION_OPEN_DEPENDENCY_TREE		= 16;

	public Object Create()
	{
		return new MigrationDependencyListRepostControl();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Emits window.open(url, '_DependencyTree', attributes); the fixed window name makes repeat
	 * opens reuse the same browser window.
	 */
	protected void PerformTreePopup(ASURL _treeURL)
	{
		try
		{
			// open new window with target grid url
			HTMLScript myScript = new HTMLScript("text/javaScript");

			XPStringBuilder sb = new XPStringBuilder(200);
			sb
			.Append("window.open('")
			.Append(_treeURL.GetURLAsString())
			.Append("', ")
			.Append("'_DependencyTree'")
			.Append(", '")
			.Append(TreeConstants.GetJavascriptTreeWindowAttributes())
			.Append("');\n");

			myScript.AddInnerHTMLString(sb.ToString());
			((EditorDP) ((EditorAS)m_asOwner).GetCurrentPage()).AddScriptToHead(myScript);
		}
		catch (Exception e)
		{
			// This also catches a null URL from DoOpenDependencyTree, which fails at
			// GetURLAsString and is only logged.
			log.Error(e, "MigrationDependencyListRepostControl::PerformTreePopup  Unknown error attempting to open Dependency Tree. e: "+e.getMessage());
		}
	}


	@Override
	public void PerformRepostAction(int _nAction, XPHashtable _htFormData)
	{
		super.PerformRepostAction(_nAction,_htFormData);
		ASURL treeURL = null;
		MigrationDependencyListModel listModel = null;

		switch (_nAction)
		{
		case POSTTOSELF_ACTION_EDIT_DEPENDENCY:
			// The edit action fetches the model by its registered name, while the open action
			// casts m_model; either cast throws if that model is another type.
			listModel = (MigrationDependencyListModel) m_asOwner.GetModel(MigrationDependencyListModel.STR_MVC_CLASS_NAME);
			listModel.DoEditDependency(_htFormData);
			break;
		case POSTTOSELF_ACTION_OPEN_DEPENDENCY_TREE:
			treeURL = ((MigrationDependencyListModel) m_model).DoOpenDependencyTree(_htFormData);
			PerformTreePopup(treeURL);
			break;
		}
	}
}
