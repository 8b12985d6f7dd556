/*
 * Handles form reposts for the job editor. PerformAction runs the base action and blocks a
 * continue-save when the page status is 2 and the job is set to delete when done. Otherwise it
 * passes the action to the operation selector control unless adding operations is disabled, then
 * lets the job-log repost control act and adopts its redirect. PerformReadOnlyAction saves the
 * current page and forwards the action to the job-log control's read-only handler.
 */
package com.lansadex.portalpages.admin.editors.job;

import com.lansadex.portalpages.common.joblogs.JobLogRepostControl;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorRepostControl;
import com.lansadex.server.IPTJob;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

public class JobRepostControl extends ObjEditorRepostControl
{
  public Object Create()
	{
		return new JobRepostControl();
	}

	public static final String STR_MVC_CLASS_NAME = "JobRepost";
	public String GetName()
	{
		return "JobRepost";
	}
  
  protected void PerformAction(int _nAction)
  {
  	//Do the basic Activities
  	super.PerformAction(_nAction);

	switch(_nAction)
	{
	    // 2: continue save
	    case 2:
	        {
	          
	          // Only action 2 reads the job object. With page status 2 and delete-when-done set, a
	          // friendly error is raised and the method returns before the selector and log
	          // controls see the action.
	          IPTJob myJob = (IPTJob)((JobModel)m_model).GetObject();
	          //Test the save now next level of validation, cant save complete add mode for delete when done
	          if(2 == m_nPageStatus &&  myJob.GetDeleteWhenDone())
	          {
	            UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER,
			            null, m_asOwner.GetString(2648, "ptmsgs_portaladminmsgs"),
			                                          "Cannot save job " + ((JobModel)m_model).GetObjectID() + " because it was set to be deleted when done." );
	          	UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
	          	return;
	          }
	          
	        }
	  }
  	// When adding operations is disabled, the selector control never receives the repost, so its
  	// list is left as it was.
  	if(!((JobModel)m_model).IsAddOperationDisabled())  
    ((ExpListControl)m_asOwner.GetControl("SelectPTObjectJob")).PerformRepostAction(_nAction, m_htFormData);
  	
      JobLogRepostControl myControl = (JobLogRepostControl)m_asOwner.GetControl("JobLogRepost");
      // A non-null redirect from the log control replaces the current one; a null result leaves
      // any redirect set earlier in place.
      Redirect _redirect = myControl.CheckActionSecurityAndExecute(m_htFormData);
      if (_redirect != null)
        this.SetRedirect(_redirect);      
  }
  
  
protected void PerformReadOnlyAction(int _nAction)
{
	//Do the basic Activities
	super.PerformReadOnlyAction(_nAction);
	
      SaveCurrentPage();     
      JobLogRepostControl myControl = (JobLogRepostControl)m_asOwner.GetControl("JobLogRepost");
      myControl.MyPerformReadOnlyAction( _nAction , m_htFormData);
}

  
}
