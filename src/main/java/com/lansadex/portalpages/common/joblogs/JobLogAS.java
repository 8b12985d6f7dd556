/*
 * Activity space for job logs. Init registers one model as "JobLogModel", then the display and
 * download pages, then the display and history views bound to that model, and finally the
 * "JobLogRepost" control, the same name GetRepostControlName returns.
 */
package com.lansadex.portalpages.common.joblogs;

import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.form.AFormAS;

public class JobLogAS extends AFormAS
{
	//Attributes
	public static final String STR_MVC_CLASS_NAME  = "JobLogAS";
	
	public Object Create()
	{
	 return new JobLogAS();
	}
		  
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	public String GetRepostControlName()
	{
		return "JobLogRepost";
	}
		 
	/**
	 * Access depends only on session activity right 30; the page, control and same-space arguments
	 * are ignored.
	 */
	public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
	{
		  IPTSession iptSession = (IPTSession) GetUserSession();
		  return iptSession.GetSessionInfo().CheckForActivityRight(30);	  		
	}
	 
	public void Init()
	{
		super.Init();
		// Register my model
		RegisterModel("JobLogModel");
		// The model is fetched only after it is registered, so both views and the control are
		// bound to that instance.
		IModel myModel = GetModel("JobLogModel");
		
		// Register my pages
		RegisterPage(new JobLogDisplayDP());		
		RegisterPage(new JobLogDownloadDP());
		
		// Register my views
		RegisterView(JobLogDisplayView.STR_MVC_CLASS_NAME, myModel);		
		RegisterView(HistoryView.STR_MVC_CLASS_NAME, myModel);
				
		// Register my controls
		RegisterControl("JobLogRepost", myModel);
  }
}
