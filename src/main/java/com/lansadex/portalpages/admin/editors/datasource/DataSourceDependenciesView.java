/*
 * Builds the page shown after a data source is created. It shows a success message with the
 * object's name and folder, then a list with one link to create a dependent object from this data
 * source's provider. It ends with the helper's everyone-warning. The helper is built in Init from
 * the bound model, which must be a DSModel.
 */
package com.lansadex.portalpages.admin.editors.datasource;

import com.lansadex.portalpages.common.helpers.CreatedHelper;
import com.lansadex.portaluiinfrastructure.editor.ObjDependenciesView;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTDataSource;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class DataSourceDependenciesView extends ObjDependenciesView
{
    /**
     * Stays null until Init runs, so GetHTMLForDependencies must only be called after Init.
     */
    private CreatedHelper m_chHelper = null;

    public Object Create()
    {
        return new DataSourceDependenciesView();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    @Override
    public void Init(IModelRO model, AActivitySpace parent)
    {
        super.Init(model, parent);
        // The cast requires the bound model to be a DSModel; another model type fails here with a
        // ClassCastException.
        m_chHelper = new CreatedHelper(parent, (DSModel) model);
    }

    protected HTMLElementCollection GetHTMLForDependencies()
    {
        HTMLElementCollection result;
        result = new HTMLElementCollection();

        // The message is built from the object's name and its parent folder path from the model.
        m_chHelper.displaySuccessMessage(result, m_asOwner.GetString(2105,
                "ptmsgs_portaladminmsgs"), ((ObjEditorModel) m_model).GetObjectName(),
                ((ObjEditorModel) m_model).GetParentFolderPath());
        m_chHelper.displayTextRow(result, m_asOwner.GetString(2106,
                "ptmsgs_portaladminmsgs"), null);

        // Starts the list that the following displayListRow call fills.
        m_chHelper.beginList(result);

        int nFolderID = ((ObjEditorModel) m_model).GetFolderID();
        IPTDataSource myDataSource = (IPTDataSource) ((ObjEditorModel) m_model).GetObject();
        String strProviderCLSID = myDataSource.GetDataSourceProviderCLSID();
        // Passes this data source's ID to the create page, for example object ID 42 gives
        // "&dataSourceID=42".
        String strArg = "&dataSourceID=" + ((DSModel) m_model).GetObjectID();

        // The create link uses the provider CLSID and the current folder, so the new object is
        // created in the same folder.
        m_chHelper.displayListRow(LansadexHelpers.MakeCreateObjectLink(38,
                strProviderCLSID, nFolderID, m_asOwner.GetString(2107,
                        "ptmsgs_portaladminmsgs"), m_asOwner, strArg, true));
        // The warning is built by the helper from the model and the same message that opens the
        // page.
        m_chHelper.displayEveryoneWarning(result, (DSModel) m_model, m_asOwner.GetString(
                2105, "ptmsgs_portaladminmsgs"));
        return result;
    }
    // MVC String Constants
    public static final String STR_MVC_CLASS_NAME = "DataSourceDependenciesView";
}
