/*
 * Builds the dependencies panel for a page template. Init creates a CreatedHelper from the owner
 * and the model. GetHTMLForDependencies then has that helper write a success message, naming the
 * object and its parent folder path, followed by an everyone warning, both using message 2128.
 */
package com.lansadex.portalpages.admin.editors.pagetemplate;

import com.lansadex.portalpages.common.helpers.CreatedHelper;
import com.lansadex.portaluiinfrastructure.editor.ObjDependenciesView;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class PageTemplateDependenciesView extends ObjDependenciesView
{
	private CreatedHelper m_chHelper = null;
	public Object Create()
    { return new PageTemplateDependenciesView(); }
	
	public static final String STR_MVC_CLASS_NAME = "PageTemplateDependenciesView";
	
    public String GetName()
    { return STR_MVC_CLASS_NAME; }
    
    public void Init(IModelRO model, AActivitySpace asOwner)
    {
    	super.Init(model, asOwner);
    	// The model must be a PageTemplateModel or this cast throws. Init must run before
    	// GetHTMLForDependencies, because m_chHelper stays null until then.
    	m_chHelper = new CreatedHelper(asOwner, (PageTemplateModel) model);
    }
    
    protected HTMLElementCollection GetHTMLForDependencies()
    {
    	HTMLElementCollection result = new HTMLElementCollection();
    	m_chHelper.displaySuccessMessage(result, m_asOwner.GetString(2128,"ptmsgs_portaladminmsgs"), ((ObjEditorModel)m_model).GetObjectName(), ((ObjEditorModel)m_model).GetParentFolderPath());
		m_chHelper.displayEveryoneWarning(result, m_model, m_asOwner.GetString(2128,"ptmsgs_portaladminmsgs"));
		return result;
    }
}
