/*
 * Builds the page editor's dependencies view as HTML elements. Init casts the model to
 * PageEditorModel and pairs it with the owner in a CreatedHelper. GetHTMLForDependencies then uses
 * that helper to add a success message, naming the object and its parent folder path, and the
 * helper's Everyone warning. Init must run first, because the helper stays null until then.
 */
package com.lansadex.portalpages.admin.editors.page;

import com.lansadex.portalpages.common.helpers.CreatedHelper;
import com.lansadex.portaluiinfrastructure.editor.ObjDependenciesView;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class PageDependenciesView extends ObjDependenciesView
{
	/**
	 * A wrapper around the CreatedHelper
	 */
	private CreatedHelper m_chHelper = null;

	//Name constants
	public static final String STR_MVC_CLASS_NAME = "PageDependenciesView";

	public PageDependenciesView()
	{
		super();
	}

	public Object Create()
	{
		return new PageDependenciesView();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public void Init(IModelRO model, AActivitySpace owner)
	{
		super.Init(model, owner);
		
		// The cast requires the supplied model to be a PageEditorModel, otherwise it throws a
		// ClassCastException.
		m_chHelper = new CreatedHelper(owner, (PageEditorModel) model);
	}


    protected HTMLElementCollection GetHTMLForDependencies()
    {
    	HTMLElementCollection hec = new HTMLElementCollection();
    	
		//displays the "success" message on top of the page
		m_chHelper.displaySuccessMessage(hec, m_asOwner.GetString(2720, "ptmsgs_portaladminmsgs"), ((ObjEditorModel)m_model).GetObjectName(),  ((ObjEditorModel)m_model).GetParentFolderPath());
		
		//if the folder is Everyone, display a warning
		m_chHelper.displayEveryoneWarning(hec, m_model, m_asOwner.GetString(2720, "ptmsgs_portaladminmsgs"));
    	
		// Each call returns a new collection, so repeated renders never accumulate messages.
		return hec;
    }
}
