package com.lansadex.portalpages.admin.ptutilities.diagnostic.dynamicloads.varpacks;

import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.form.AFormAS;

/***************************************
 * class: VarPackAS
 ***************************************/
public class VarPackAS extends AFormAS
{

	public static final String STR_MVC_CLASS_NAME = "VarPack";

    /**
     * Order matters: the model must be registered before GetModel is called. The content view and
     * the "ViewVarPack" control then share that one model instance.
     */
    public void Init()
    {
        // Always call the base class first, then register pages/views/models/controls
        super.Init();
        
        RegisterPage(new VarPackPopupDP());
        
        // Registered without a model, under the name VarPackPopupDP looks up. The two strings must
        // stay equal.
        RegisterView("VarPackDiagnostic", null);
        
        RegisterPage(new VarPackContentDP());
        
        RegisterModel(VarPackModel.STR_MVC_CLASS_NAME);
        
        IModel model = GetModel(VarPackModel.STR_MVC_CLASS_NAME);
        
        RegisterView(VarPackContentView.STR_MVC_CLASS_NAME, model);
        
        RegisterControl("ViewVarPack", model);
    }
    
	/**
	 * Requires an administrator who also holds activity right 30. The arguments are ignored.
	 */
	public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
    {
    	if (!LansadexHelpers.CheckCurrentUserIsAdmin((IPTSession)GetUserSession()))
    	{
    		//no sufficient rights => deny access
			return false;
    	}
    	
    	// 30 is the activity right required for this utility
    	if (!((IPTSession)GetUserSession()).GetSessionInfo().CheckForActivityRight(30))
		{
			return false;
		}
		else 
		{
			return true;
		}
	}

    /**
     * Creates a new instance of a VarPackAS object.
     * @return Returns a new instance of a VarPackAS object.
     */

    public Object Create()
    {
        return new VarPackAS();
    }
    
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
}
