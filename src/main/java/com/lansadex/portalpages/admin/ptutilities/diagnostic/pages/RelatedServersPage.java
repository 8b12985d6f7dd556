/*
 * Sets up the related-servers diagnostic page. Init registers a "RelatedServers" model, makes sure
 * a "SearchServerSettingsEditor" model exists and loads its property values, then creates a sorted
 * list model under "RelatedServerList". It binds the list view and list control to that list
 * model. RunDiagnosticTest starts the related-servers model's server list. The help and tip
 * methods return fixed values, and no tip is offered.
 */
package com.lansadex.portalpages.admin.ptutilities.diagnostic.pages;

import com.lansadex.portalpages.admin.ptutilities.diagnostic.IDiagnosticPage;
import com.lansadex.portalpages.admin.ptutilities.diagnostic.relatedservers.RelatedServersListDP;
import com.lansadex.portalpages.admin.ptutilities.diagnostic.relatedservers.RelatedServersModel;
import com.lansadex.portalpages.admin.serversettings.search.SearchServerSettingsEditorModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorDP;

public class RelatedServersPage implements IDiagnosticPage
{
    public RelatedServersPage()
    {
    }
    
    public EditorDP GetDiagnosticPage()
    {
        return new RelatedServersListDP();
    }
    
    public String GetHelperRepostControlName()
    {
        return STR_MVC_STORAGE_NAME_MULTI_COLUMN_LIST;
    }
    
    /**
     * The name of the storage for the MetaDataModel that will be storing the list related
     * parameters, like pageNum etc.
     */
    public static final String STR_MVC_STORAGE_NAME_MULTI_COLUMN_LIST = "RelatedServerList";
    
    public void Init(AActivitySpace _asOwner)
    {
        //set up the list-related MetaDataModel and the RelatedServersModel
        _asOwner.RegisterModel("RelatedServers");
        // The search settings model is registered only when absent, so a model already in the
        // space is reused rather than replaced.
        if(!_asOwner.GetModelExists("SearchServerSettingsEditor"))
            _asOwner.RegisterModel("SearchServerSettingsEditor");
        SearchServerSettingsEditorModel searchModel = (SearchServerSettingsEditorModel) _asOwner.GetModel("SearchServerSettingsEditor");
        // Runs on every Init, whether the search model was just registered or already existed.
        searchModel.InitializePropertyValues();
        // The list model has to be registered before the next line fetches it. The view and
        // control below share that one instance.
        _asOwner.RegisterModel("SortedMetaDataList", STR_MVC_STORAGE_NAME_MULTI_COLUMN_LIST);
        IModel myListModel = _asOwner.GetModel(STR_MVC_STORAGE_NAME_MULTI_COLUMN_LIST);
        
        //set up the multi column list views and controls
        _asOwner.RegisterView("RefreshServerStatusList",STR_MVC_STORAGE_NAME_MULTI_COLUMN_LIST,myListModel);
        _asOwner.RegisterControl("ExpList",STR_MVC_STORAGE_NAME_MULTI_COLUMN_LIST,myListModel);
    }
    
    public void RunDiagnosticTest(AActivitySpace _asOwner)
    {
        // Expects Init to have registered "RelatedServers"; the lookup is cast straight to
        // RelatedServersModel.
        RelatedServersModel model = (RelatedServersModel) _asOwner.GetModel("RelatedServers");
        // Only StartServerList is called here, with no ResetModel beforehand.
        model.StartServerList();
    }
    
    public String GetHelpTopic()
    {
        return "PT_Diagnostic_RelatedServers";
    }
    
    public boolean HasTip()
    {
        return false;
    }
    
    public int GetTipTitleID()
    {
        return 0;
    }
    
    public int GetTipID()
    {
        return 0;
    }
    
    public int GetSecondaryTipID()
    {
        return 0;
    }
    
}
