package com.lansadex.portalpages.admin.ptutilities.migrationutility.exp;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

public class MigrationSelectForExportRepostControl extends ExpListControl
{
        private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.ptutilities.migrationutility.exp.MigrationSelectForExportRepostControl");

		/**
	* Static string constant that represents the Name of this class
	*/
	public final static String STR_MVC_CLASS_NAME = "MigrationSelectForExportRepostControl";
	public final static int POSTTOSELF_ACTION_ADD_APPROVED = 15;

	/**
	* Creates a copy of this MVC component
	*/
	public Object Create()
	{
		return new MigrationSelectForExportRepostControl();
	}

	/**
	* Returns the Name of this MVC component
	*/
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * The base control handles the standard actions first. This class adds only the
	 * add-all-approved action.
	 */
	public void PerformRepostAction(int _nAction, XPHashtable _htFormData)
	{
					   
		super.PerformRepostAction(_nAction, _htFormData);
		MigrationSelectForExportModel listModel;
		
		switch (_nAction)
		{
			case POSTTOSELF_ACTION_ADD_APPROVED:             
   
				//get the export list model to call handlers on it.
				listModel = (MigrationSelectForExportModel)m_asOwner.GetModel("STOR_SelectForExport");
				// The export list model is registered under "STOR_SelectForExport". This call adds
				// every approved object not yet listed.
				listModel.AddAllApproved();                                              
				break;			
			// Any other action needs nothing beyond the base handling.
			default:
				break;
		}
          
	}

}
