/*
 * Read-only editor model for diagnostics that admits only administrators who also hold a specific
 * activity right; it keeps no data, so Finish does nothing and SavePage stores nothing.
 */
package com.lansadex.portalpages.admin.ptutilities.diagnostic;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorModel;

public class DiagnosticPageModel extends EditorModel
{
	public static final String STR_MVC_CLASS_NAME = "diagnostic";
	
	public void Init(AActivitySpace parent)
	{
		// The read-only flag is set before super.Init runs.
		m_bIsEditorReadOnly = true;
		super.Init(parent);
	}
	
	public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
	{
		// Both checks must pass; the admin check runs first, so a non-admin is rejected before the
		// activity right is looked up.
		if(!LansadexHelpers.CheckCurrentUserIsAdmin( (IPTSession) m_asOwner.GetUserSession()))
           return false;
        
        // 31 is the activity right for viewing diagnostics
        if (!((IPTSession) m_asOwner.GetUserSession()).GetSessionInfo().CheckForActivityRight(31))
            return false;
        
        return true;
	}	

	public void Finish()
	{	
	}

	/**
	 * Returns 1 for every page name and ignores the form data.
	 */
	public int SavePage(String _sPageName, XPHashtable _htFormData)
	{
		int result = 1;
		return(result);
	}
	
	

   public Object Create() 
   {
       return(new DiagnosticPageModel());
   }
   
   public String GetName() 
   {
       return STR_MVC_CLASS_NAME;
   }
}
