package com.lansadex.portalpages.portlets.jobhistory;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletControl;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

public class JobHistoryPortletControl extends IntrinsicPortletControl {
	//
	// Private members
	//		
	private static OpenLogger log =OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Portlets"),
			"com.lansadex.portalpages.portlets.jobhistory.JobHistoryPortletControl");

	public static final String STR_MVC_CLASS_NAME = "JobHistoryPortlet"; //$NON-NLS-1$    

	public static final int POSTTOSELF_ACTION_FIRSTHISTORYPAGE			= 22;
	public static final int POSTTOSELF_ACTION_PREVIOUSHISTORYPAGE		= 23;
	public static final int POSTTOSELF_ACTION_NEXTHISTORYPAGE			= 24;
	public static final int POSTTOSELF_ACTION_LASTHISTORYPAGE			= 25;
	public static final int POSTTOSELF_ACTION_JOBDETAIL_POPUP			= 30;
	public static final int POSTTOSELF_ACTION_ABORT						= 40;
	public static final int FILTERMODE									= 1;
		
	@Override
	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments){
		return null;
	}
	
	/**
	* Creates an instance of the control class
	* @return An instance of the control class
	*/
	public Object Create() {
		return new JobHistoryPortletControl();
	}

	/**
	 * MVC Class Name
	 * @return String: MVC Class Name
	 */
	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

    
    /**
     * Override the repost action as we override the postToSelf action of some history buttons etc. 
     */
    @Override
	public void PerformRepostAction(int _nAction, XPHashtable _htFormData) {
    	int nAction = _nAction;
    	if( AccessStyles.LOW_BANDWIDTH == m_asOwner.GetAccessStyle() && _htFormData.ContainsKey("in_hi_PostToSelf")) {
			// Area is in low bandwidth mode.
			String[] data = (String[])_htFormData.GetElement("in_hi_PostToSelf");
			if( 0 != data.length && null != data[0] ) {
				nAction = XPConvert.ToInteger( data[0] );
				log.Debug("JobHistoryPortletControl::PerformRepostAction Repost action ID value: " + nAction); //$NON-NLS-1$
			} else {
				// Problem. We should have the repost ID but we don't for some reason.
				log.Warn("JobHistoryPortletControl::PerformRepostAction Repost action ID was not in Query String."); //$NON-NLS-1$
			}
			
		}
    	
		// super.PerformRepostAction is not called
		
		switch( nAction ) {

			case POSTTOSELF_ACTION_LASTHISTORYPAGE:
				SetNewHistoryPageID(_htFormData, POSTTOSELF_ACTION_LASTHISTORYPAGE);
				break;
			case POSTTOSELF_ACTION_NEXTHISTORYPAGE:
				SetNewHistoryPageID(_htFormData, POSTTOSELF_ACTION_NEXTHISTORYPAGE);
				break;
			case POSTTOSELF_ACTION_PREVIOUSHISTORYPAGE:
				SetNewHistoryPageID(_htFormData, POSTTOSELF_ACTION_PREVIOUSHISTORYPAGE);
				break;
			case POSTTOSELF_ACTION_FIRSTHISTORYPAGE:
				SetNewHistoryPageID(_htFormData, POSTTOSELF_ACTION_FIRSTHISTORYPAGE);
				break;
			case POSTTOSELF_ACTION_JOBDETAIL_POPUP:
				PerformJobDetailPopupAction(_htFormData);
				break;
			case POSTTOSELF_ACTION_ABORT:
				AbortJob(_htFormData);
				break;	
		}
	}
    
	
    /**
     * Sets up the Model so that the Job Log Details will display at the next render.
     *
     */
    private void PerformJobDetailPopupAction(XPHashtable _htFormData)
    {
        // read the selected row, job name and run time from the form
        ((JobHistoryPortletModel)m_model).SetRowToDisplay(XPConvert.ToInteger(((String[])_htFormData.GetElement("ndrow"))[0]));
        ((JobHistoryPortletModel)m_model).SetJobName(((String[])_htFormData.GetElement("jobname"))[0]);
    	((JobHistoryPortletModel)m_model).SetRunTime(((String[])_htFormData.GetElement("runtime"))[0]);
        ((JobHistoryPortletModel)m_model).SetCurrentLogPage(1);
    }
    
    
    /**
     * Simple page turning actions - step through jobs history by FIRST, PREVIOUS, NEXT or LAST
     *
     */
    private void SetNewHistoryPageID(XPHashtable _htFormData, int intAction)
    {
        final int intCurrentPage = XPConvert.ToInteger(((String[])_htFormData.GetElement("in_hi_CurrentPage"))[0]);
        final int intLastPage = XPConvert.ToInteger(((String[])_htFormData.GetElement("in_hi_LastPage"))[0]);
        
        switch ( intAction )
        {
            case POSTTOSELF_ACTION_FIRSTHISTORYPAGE:
            	((JobHistoryPortletModel)m_model).SetCurrentPage(1);
                break;
            case POSTTOSELF_ACTION_PREVIOUSHISTORYPAGE:
            	((JobHistoryPortletModel)m_model).SetCurrentPage(intCurrentPage - 1);
                break;
            case POSTTOSELF_ACTION_NEXTHISTORYPAGE:
            	((JobHistoryPortletModel)m_model).SetCurrentPage(intCurrentPage + 1);
                break;
            case POSTTOSELF_ACTION_LASTHISTORYPAGE:
            	((JobHistoryPortletModel)m_model).SetCurrentPage(intLastPage);
                break;
        }
    }
    /**
     * Abort a job
     */
    private void AbortJob(XPHashtable _htFormData){
        try {
        	((JobHistoryPortletModel)m_model).KillJobs(_htFormData);
        } catch (Exception e) {
        	log.Error("JobLogRepostModel::DoTaskOnStartEditor " + m_asOwner.GetString(632, "ptmsgs_portalcommonmsgs") + e); //$NON-NLS-1$
			UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, null, m_asOwner.GetString(632, "ptmsgs_portalcommonmsgs") + e, "");
			myError.SetActivitySpace(m_asOwner.GetName());
			UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
        }
    }
    
}
