/*
 * Builds the dependencies view shown after a filter is saved. It renders a success message that
 * names the saved object and its parent folder path, then one text row. `Init` must run before
 * rendering, because it creates the helper that builds both items from the editor's `FilterModel`.
 */
package com.lansadex.portalpages.admin.editors.filter;

import com.lansadex.portalpages.common.helpers.CreatedHelper;
import com.lansadex.portaluiinfrastructure.editor.ObjDependenciesView;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class FilterDependenciesView extends ObjDependenciesView 
{
	public static final String STR_MVC_CLASS_NAME = "FilterDependencies";
	private CreatedHelper m_chHelper = null;

    public Object Create()
    {
        return new FilterDependenciesView();
    }
    
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
    @Override
    public void Init( IModelRO _MyModel, AActivitySpace _asOwner )
    {
        super.Init( _MyModel, _asOwner );

        // The helper is bound to this activity space and model. The cast requires the view to be
        // registered against a `FilterModel`.
        m_chHelper = new CreatedHelper( _asOwner, (FilterModel)_MyModel );
    }
    
    protected HTMLElementCollection GetHTMLForDependencies()
    {
		// Both items are added in order to one collection, so the success message always appears
		// above the text row.
		HTMLElementCollection result = new HTMLElementCollection();
		//display sucess and save message
		m_chHelper.displaySuccessMessage(
			result,
			m_asOwner.GetString(2108, "ptmsgs_portaladminmsgs"),
			((ObjEditorModel)m_model).GetObjectName(),
			((ObjEditorModel)m_model).GetParentFolderPath());

		//display return to folder link
		m_chHelper.displayTextRow(result,
			-1,
			null,
			m_asOwner.GetString(2109, "ptmsgs_portaladminmsgs"));

		return result;
	}

}
