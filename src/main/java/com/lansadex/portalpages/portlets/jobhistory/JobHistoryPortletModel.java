/*
 * Holds the job history portlet's state by passing every job, paging, search and session accessor
 * to one JobLogModelHelper, which Init creates from the activity space and its user session. Init
 * must run before any getter or setter, because the helper field is null until then. The portlet
 * control writes page numbers, the selected row, job name and run time through the setters, and
 * aborts jobs through KillJobs. Views read the same values through IJobHistoryPortletModelRO.
 */
package com.lansadex.portalpages.portlets.jobhistory;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPTimeZone;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.common.joblogs.IJobLogModelRO;
import com.lansadex.portalpages.common.joblogs.JobLogModelHelper;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletModel;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.form.IRepostModel;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePickerMgr;

public class JobHistoryPortletModel extends IntrinsicPortletModel implements IJobHistoryPortletModelRO, IRepostModel, IJobLogModelRO {
	
	public static final String STR_MVC_CLASS_NAME = "JobHistoryPortlet";
	/**
	 * Created in Init and used by all the delegating methods below.
	 */
	private JobLogModelHelper myModelHelper;
	

	/**
	 * This portlet has a control, so true
	 */
	@Override
	public boolean ControlExists() {
		return true;
	}

	/***
	 * Create and return a new model of this type
	 * @return a new JobHistoryPortletModel
	 */
	public Object Create() {
		return new JobHistoryPortletModel();
	}

	
	/**
	 * Nothing to clean up
	 *
	 */
	public void Finish() {
	}

	/**
	 * Returns the mvcclassname of this portlet
	 * @return string of mvcclassname
	 */
	public String GetName() {
        return STR_MVC_CLASS_NAME;
	}

	/**
	 * for a portlet always return null
	 */
	public Object GetNewTempData() {
		return null;
	}

	/**
	 * Return the localized name of the portlet.
	 * @return the name of the portlet.
	 */
	public String GetPortletName() {
		return m_ptPortlet.GetLocalizedName();
	}

	/**
	 * for a portlet always return null
	 */
	public Redirect GetRedirectAfterFinish() {
		return null;
	}
	
	@Override
	public void Init (AActivitySpace parent) {
		super.Init(parent);
		// The helper gets the activity space's user session cast to IPTSession, so any other
		// session type fails here with a ClassCastException.
		this.myModelHelper = new JobLogModelHelper(parent, (IPTSession)parent.GetUserSession());
		
		// read the user's locale and time zone settings
    	String strLocaleID = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLocale", parent);
    	XPLocale m_Locale = new XPLocale(strLocaleID); 
    	if (null ==  m_Locale)
    		m_Locale = XPLocale.GetDefault();
    	
    	String strTimeZone = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strTimeZone", parent);
    	// Starts as the current time zone and is replaced only when the user has a strTimeZone
    	// personal setting.
    	XPTimeZone m_Timezone = XPTimeZone.GetCurrentTimeZone();
    	if (null != strTimeZone)
    		m_Timezone = XPTimeZone.GetTimeZone(strTimeZone);
    	else
    		m_Timezone = XPTimeZone.GetCurrentTimeZone();
     		
    	// need to initialize JSDatePickerMgr 
    	this.myModelHelper.InitializeDatePickerMgrs(m_Locale, m_Timezone);
    	
	}
	
	
	/***
	 * Nothing is saved here; always reports success
	 */
	public int SavePage(String _sPageName, XPHashtable _htFormData) {
		// Always reports status 1, because the portlet has no page data of its own to save.
		int nSaveStatus = 1;
		return nSaveStatus;
		
	}

	public int[] GetArrayOfJobsToKill(XPHashtable _htFormData){
		return myModelHelper.GetArrayOfJobsToKill(_htFormData);
	}

	
	/**
	 * The control calls this for the abort action. An exception from the helper goes back to the
	 * control, which logs it and raises a serious UI error.
	 */
	public void KillJobs(XPHashtable _htFormData) {
		myModelHelper.KillJobs(_htFormData);
	}

	public boolean IsSearchRequest()
	{
		return myModelHelper.IsSearchRequest();
	}

	public String GetSearchString()
	{
		return myModelHelper.GetSearchString();
	}

	public int GetCurrentLogPage()
	{
		return myModelHelper.GetCurrentLogPage();
	}
	
	public int GetCurrentPage()		
	{
		return myModelHelper.GetCurrentPage();
	}

	public int GetJobID()			
	{
		return myModelHelper.GetJobID();
	}

	public String GetJobName()		
	{
		return myModelHelper.GetJobName();
	}

	public IPTSession GetPTSession()
	{
		return myModelHelper.GetPTSession();
	}

	public int GetRowToDisplay()	
	{
		return myModelHelper.GetRowToDisplay();
	}

	public String GetRunTime()		
	{
		return myModelHelper.GetRunTime();
	}

	public void SetLogSearchPage(String strSearchText)
	{
		myModelHelper.SetLogSearchPage(strSearchText);
	}

	/**
	 * The control resets this to 1 whenever a job detail popup is opened, so a newly chosen job's
	 * log starts at its first page.
	 */
	public void SetCurrentLogPage( int currentLogPage) 
	{
		myModelHelper.SetCurrentLogPage(currentLogPage);
	}
	
	/**
	 * The control's paging buttons pass 1, the posted current page plus or minus one, or the
	 * posted last page.
	 */
	public void SetCurrentPage(int _intCurrentPage)	
	{
		myModelHelper.SetCurrentPage(_intCurrentPage);
	}

	public void SetJobID(int jobID)			
	{
		myModelHelper.SetJobID(jobID);
	}

	public void SetJobName(String jobName)		
	{
		myModelHelper.SetJobName(jobName);
	}

	public void SetRowToDisplay(int rowToDisplay)	
	{
		myModelHelper.SetRowToDisplay(rowToDisplay);
	}

	public void SetRunTime(String runTime)		
	{
		myModelHelper.SetRunTime(runTime);
	}
	
	/**
	 * This portlet supplies no log file content, so this always returns null.
	 */
	public byte[] GetLogFile()
	{
		return null;
	}
	
	public JSDatePickerMgr GetDatePickerControlManager()
	{
		return myModelHelper.GetDatePickerControlManager();
	}
	
}
