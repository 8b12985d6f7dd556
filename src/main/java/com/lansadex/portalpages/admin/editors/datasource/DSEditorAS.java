/*
 * Adds the shared setup that data-source editor activity spaces inherit. Init fills the optional
 * tips model with a title, a main tip and an optional secondary tip taken from the "ptmsgs_tips"
 * catalog. RegisterCommonDSClasses registers the URL-type view, the dependencies view and the
 * web-service selection model and view. It must run before DSModel starts the editor, because
 * DSModel.DoTaskOnStartEditor looks up the selection model by strSelectWSModel and calls it.
 */
package com.lansadex.portalpages.admin.editors.datasource;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

public abstract class DSEditorAS extends ObjEditorAS
{
    // Data Members
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
                                                             "com.lansadex.portalpages.admin.editors.datasource.DSEditorAS");
    
    // MVC String Constants
    public static final String STR_MVC_STORAGE_NAME_SELECT_PTOBJECT = "PTWebServiceList";
    /**
     * Storage key for the web-service selection model; DSModel and DSRepostControl fetch that
     * model with this key and cast it.
     */
    public static final String strSelectWSModel     = "SelectWSModel";
    public static final String WSTREE_SUBSPACE      = "WSTreeSubSpace";
	
	@Override
	public void Init()
	{
		super.Init();
        // The tips model may not be registered; when the lookup gives null, the tip setup is
        // skipped entirely.
        TipsModel tm = (TipsModel)this.GetModel("TipsModel");
	    if (tm != null)
	    { 
	      try
	      {  
	        int iTitleId            = 21;
	        int iTipId              = 22;
	        int iSecondaryTipId     = 23;
	        
	        // Header for Tip
	        String sTmp = GetString(iTitleId, "ptmsgs_tips");
	        tm.SetTipTitle(sTmp);
	  
	        // Main Tip
	        HTMLGenericElement Tip;
	        sTmp = GetString(iTipId, "ptmsgs_tips");
	        Tip = new HTMLGenericElement(sTmp);
	        tm.SetTip(Tip);
	  
	        // Secondary Tip
	        sTmp = GetString(iSecondaryTipId, "ptmsgs_tips");
	        // The catalog returns this sentinel when there is no secondary tip, so no secondary
	        // tip element is set in that case.
	        if (!("none_do_not_translate".equals(sTmp)))
	        {
	          Tip = new HTMLGenericElement(sTmp);
	          tm.SetSecondarTip(Tip);  
	        }  
	        
	      }
	      catch (Exception ex)
	      {
              // A failed tip lookup is only logged, so the editor still initializes without tips.
              log.Error(ex, "Couldn't generate tip.");
	      }
	    }
  }

    /**
     * Tells callers which registered view shows the post-create dependencies page.
     */
    public String GetDependenciesViewName()
    {
        return DataSourceDependenciesView.STR_MVC_CLASS_NAME;
    }
    
    public void RegisterCommonDSClasses(IModel _myModel)
    {
        // Register the static source-type selection view
        RegisterView(DSURLTypeView.STR_MVC_CLASS_NAME, _myModel);

        RegisterView(DataSourceDependenciesView.STR_MVC_CLASS_NAME, _myModel);

        // Register a model to hold a ptWebService object, and its associated view
        RegisterModel("DataSourceSelectWebServiceModel", strSelectWSModel);
        // This lookup only works because the model was registered under strSelectWSModel on the
        // line before; the view is then bound to that same instance.
        DataSourceSelectWebServiceModel wsModel = (DataSourceSelectWebServiceModel)GetModel(strSelectWSModel);
        RegisterView("DataSourceSelectWebServiceView", wsModel);
    }
}
