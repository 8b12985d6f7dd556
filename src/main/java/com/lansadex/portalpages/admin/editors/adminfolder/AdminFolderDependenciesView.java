/*
 * Renders the result shown for a saved administrative folder: a success message naming the object
 * and its parent folder path, followed by the warning produced by
 * CreatedHelper.displayEveryoneWarning. Init must run before GetHTMLForDependencies, because Init
 * is what creates the helper. The model must be both an AdminFolderModel and an ObjEditorModel,
 * since the code casts it to each type.
 */
package com.lansadex.portalpages.admin.editors.adminfolder;

import com.lansadex.portalpages.common.helpers.CreatedHelper;
import com.lansadex.portaluiinfrastructure.editor.ObjDependenciesView;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * Review Dependencies for the Admin Folder prior to committing it.
 * @see com.lansadex.portaluiinfrastructure.editor.ObjDependenciesView
 */
public class AdminFolderDependenciesView extends ObjDependenciesView
{
	/**
	 * Stays null until Init runs, so GetHTMLForDependencies fails if it is called first.
	 */
	private CreatedHelper	m_chHelper	= null;
	/**
	 * Matches the name the editor returns from GetDependenciesViewName and uses to register this
	 * view.
	 */
	public static final String	STR_MVC_CLASS_NAME	= "AdminFolderDependenciesView"; //$NON-NLS-1$

	/**************************************************************************
	* Create a default view
	*
	* Return - a new AdminFolderDependenciesView
	**************************************************************************/
	public Object Create()
	{
		return new AdminFolderDependenciesView();
	}

	/**************************************************************************
	* GetName
	**************************************************************************/
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**************************************************************************
	* Initialize the Admin Folder Dependencies View
	**************************************************************************/
	public void Init(IModelRO model, AActivitySpace as)
	{
		super.Init(model, as);
		// The base Init runs first. The model cast throws if the view is registered against a
		// model that is not an AdminFolderModel.
		m_chHelper = new CreatedHelper(as,(AdminFolderModel) model);
	}

	/**************************************************************************
	* Returns the success message and the everyone warning
	*
	**************************************************************************/
	protected HTMLElementCollection GetHTMLForDependencies()
	{
		HTMLElementCollection result = new HTMLElementCollection();

		// Message 2103 is passed to both helper calls, and the success message is built from the
		// model's object name and parent folder path.
		m_chHelper.displaySuccessMessage(result, m_asOwner.GetString(2103,
				"ptmsgs_portaladminmsgs"), ((ObjEditorModel) this.m_model) //$NON-NLS-1$
				.GetObjectName(), ((ObjEditorModel) this.m_model)
				.GetParentFolderPath());

		// The warning follows the success message in the same collection, so it renders beneath
		// it.
		m_chHelper.displayEveryoneWarning(result, (AdminFolderModel)this.m_model, m_asOwner.GetString(2103,
				"ptmsgs_portaladminmsgs"));

		return result;
	}
}
