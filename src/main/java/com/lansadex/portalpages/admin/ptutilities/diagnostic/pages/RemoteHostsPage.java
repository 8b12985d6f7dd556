/*
 * Sets up the remote-hosts diagnostic page. Init registers a "RemoteHosts" model and a sorted list
 * model stored under "RemoteHostList", then binds the list view and list control to that same list
 * model. RunDiagnosticTest resets the RemoteHosts model and then starts its server list. The
 * help-topic and tip methods return fixed values, and no tip is offered.
 */
package com.lansadex.portalpages.admin.ptutilities.diagnostic.pages;

import com.lansadex.portalpages.admin.ptutilities.diagnostic.IDiagnosticPage;
import com.lansadex.portalpages.admin.ptutilities.diagnostic.remotehosts.RemoteHostsListDP;
import com.lansadex.portalpages.admin.ptutilities.diagnostic.remotehosts.RemoteHostsModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorDP;

public class RemoteHostsPage implements IDiagnosticPage
{
    public RemoteHostsPage()
    {
    }
    
    public EditorDP GetDiagnosticPage()
    {
        return new RemoteHostsListDP();
    }
    
    public String GetHelperRepostControlName()
    {
        // Matches the storage name used in Init for the list model, view and control.
        return STR_MVC_STORAGE_NAME_MULTI_COLUMN_LIST;
    }
    
    /**
     * The name of the storage for the MetaDataModel that will be storing the list related
     * parameters, like pageNum etc.
     */
    public static final String STR_MVC_STORAGE_NAME_MULTI_COLUMN_LIST = "RemoteHostList";
    
    public void Init(AActivitySpace _asOwner)
    {
        //set up the list-related MetaDataModel and the RemoteHostsModel
        _asOwner.RegisterModel("RemoteHosts");
        // Must be registered before it is fetched on the next line. The view and control share the
        // fetched model, so paging and sorting state live in one place.
        _asOwner.RegisterModel("SortedMetaDataList", STR_MVC_STORAGE_NAME_MULTI_COLUMN_LIST);
        IModel myListModel = _asOwner.GetModel(STR_MVC_STORAGE_NAME_MULTI_COLUMN_LIST);
        
        //set up the multi column list views and controls
        _asOwner.RegisterView("RefreshServerStatusList",STR_MVC_STORAGE_NAME_MULTI_COLUMN_LIST,myListModel);
        _asOwner.RegisterControl("ExpList",STR_MVC_STORAGE_NAME_MULTI_COLUMN_LIST,myListModel);
    }
    
    
    
    public void RunDiagnosticTest(AActivitySpace _asOwner)
    {
        // Relies on Init having registered "RemoteHosts" in this space; the lookup is cast
        // straight to RemoteHostsModel.
        RemoteHostsModel model = (RemoteHostsModel) _asOwner.GetModel("RemoteHosts");
        // Resetting first means each run starts its server list from a cleared model.
        model.ResetModel();
        model.StartServerList();
    }
    
    public String GetHelpTopic()
    {
        return "PT_Diagnostic_RemoteHosts";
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
