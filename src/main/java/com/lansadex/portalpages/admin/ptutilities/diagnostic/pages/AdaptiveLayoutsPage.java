/*
 * Sets up the adaptive-layouts diagnostic page. Init registers an "AdaptiveLayouts" model and a
 * sorted list model stored under "AdaptiveLayoutsList", then binds the list view and list control
 * to that one list model. RunDiagnosticTest resets the AdaptiveLayouts model before starting its
 * server list. The help-topic and tip methods return fixed values, and no tip is offered.
 */
package com.lansadex.portalpages.admin.ptutilities.diagnostic.pages;

import com.lansadex.portalpages.admin.ptutilities.diagnostic.IDiagnosticPage;
import com.lansadex.portalpages.admin.ptutilities.diagnostic.adaptivelayouts.AdaptiveLayoutsListDP;
import com.lansadex.portalpages.admin.ptutilities.diagnostic.adaptivelayouts.AdaptiveLayoutsModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorDP;

public class AdaptiveLayoutsPage implements IDiagnosticPage
{
    public AdaptiveLayoutsPage()
    {
    }
    
    public EditorDP GetDiagnosticPage()
    {
        return new AdaptiveLayoutsListDP();
    }
    
    public String GetHelperRepostControlName()
    {
        // The same storage name under which Init registers the list model and its view and
        // control.
        return STR_MVC_STORAGE_NAME_MULTI_COLUMN_LIST;
    }
    
    /**
     * The name of the storage for the MetaDataModel that will be storing the list related
     * parameters, like pageNum etc.
     */
    public static final String STR_MVC_STORAGE_NAME_MULTI_COLUMN_LIST = "AdaptiveLayoutsList";
    
    public void Init(AActivitySpace _asOwner)
    {
        //set up the list-related MetaDataModel and the AdaptiveLayoutsModel
        _asOwner.RegisterModel("AdaptiveLayouts");
        // The list model has to be registered before it is fetched on the next line. The view and
        // control below are bound to that fetched instance, so all three share the paging state.
        _asOwner.RegisterModel("SortedMetaDataList", STR_MVC_STORAGE_NAME_MULTI_COLUMN_LIST);
        IModel myListModel = _asOwner.GetModel(STR_MVC_STORAGE_NAME_MULTI_COLUMN_LIST);
        
        //set up the multi column list views and controls
        _asOwner.RegisterView("RefreshServerStatusList",STR_MVC_STORAGE_NAME_MULTI_COLUMN_LIST,myListModel);
        _asOwner.RegisterControl("ExpList",STR_MVC_STORAGE_NAME_MULTI_COLUMN_LIST,myListModel);
    }
    
    
    
    public void RunDiagnosticTest(AActivitySpace _asOwner)
    {
        // Relies on Init having registered "AdaptiveLayouts" in this same space; the result is
        // cast straight to AdaptiveLayoutsModel.
        AdaptiveLayoutsModel model = (AdaptiveLayoutsModel) _asOwner.GetModel("AdaptiveLayouts");
        // The reset comes before the start, so each run begins from a cleared model.
        model.ResetModel();
        model.StartServerList();
    }
    
    public String GetHelpTopic()
    {
        return "PT_Diagnostic_AdaptiveLayouts";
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
