/*
 * Handles the popup request from the variable-package view by copying the requested package ID
 * into the model. It reads the in_hi_ViewVarPackID argument that the view's script appends to the
 * URL. A page then renders from the model it updates.
 */
package com.lansadex.portalpages.admin.ptutilities.diagnostic.dynamicloads.varpacks;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

public class ViewVarPackControl implements IControl
{
    public static final String STR_MVC_CLASS_NAME = "ViewVarPack";
    public static final String HTMLHIDDEN_VIEW_VARPACK_ID = "in_hi_ViewVarPackID";
    
    protected IVarPackModelRO m_model = null;
    
    public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
    {
        // Arguments arrive as string arrays; only the first value is used. If the argument is
        // absent or empty, the model is left unchanged.
        String data[] = (String[])arguments.GetElement(HTMLHIDDEN_VIEW_VARPACK_ID);
        if (null != data && 0 != data.length)
        {
            ((VarPackModel)m_model).SetCurrentVarPackID(data[0]);
        }
        
        // Returns no Redirect in every case.
        return null;
    }
    
    public void Init(IModel model, AActivitySpace space)
    {
        m_model = (IVarPackModelRO) model;
    }
    
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
    public Object Create()
    {
        return new ViewVarPackControl();
    }
}
