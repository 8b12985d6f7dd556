package com.lansadex.portalpages.common.joblogs;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPTimeZone;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.form.IRepostModel;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePickerMgr;

/**
 * JobLogs Model.
 */
public class JobLogModel implements IRepostModel, IJobLogModelRO
{
	// Class Logger
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService
			.GetComponent("Portal_Common"), JobLogModel.class.getName());

	// Constants
	public static final String STR_MVC_CLASS_NAME = "JobLogModel";

	// Data Keys
	public static final String FILTER_FROM = "DP_FilterFrom";
	public static final String FILTER_TO = "DP_FilterTo";
	public static final String DELETE_THROUGH = "DP_DeleteThrough";

	// Other fields
	private JobLogModelHelper myModelHelper;
	private XPLocale m_Locale;
	private XPTimeZone m_Timezone;
	private AActivitySpace m_asOwner = null;

	// Constructor
	public JobLogModel() 
	{
	}

	// IMVCControl defined methods
	public void Init(AActivitySpace parent)
	{
		m_asOwner = parent;
		// create the model helper here and test the Init here
		
		myModelHelper = new JobLogModelHelper(parent,(IPTSession)parent.GetUserSession());
		
		// locale from the user's personal settings
		String strLocaleID = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLocale", parent);
		// The locale ID comes from the user's personal setting "strLocale".
		m_Locale = new XPLocale(strLocaleID);				
		if ( null == m_Locale )
		{
			m_Locale = XPLocale.GetDefault();
		}

		// the user's time zone, or the current one if none is set
		String strTimeZone = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strTimeZone", parent);
		// Without a "strTimeZone" setting, the current time zone is used.
		if ( null != strTimeZone )
		{
			m_Timezone = XPTimeZone.GetTimeZone(strTimeZone);
		}	
		else
		{
			m_Timezone = XPTimeZone.GetCurrentTimeZone();
		}
		
		// This must come after the locale and time zone are resolved, because the page manager and
		// date pickers are built with them. Until Init runs the helper is null, so every
		// delegating method below needs Init first.
		myModelHelper.InitializeDatePickerMgrs(m_Locale,m_Timezone);
		
	}

	/**
	 * Returns a fresh instance with no helper. Init must be called on it before use.
	 */
	public Object Create()
	{
		return new JobLogModel();
	}

	public void CleanupTempData()
	{
		// nothing to do for now
	}

	public void CleanupAllData()
	{
		// nothing to do for now
	}

	// IMVCControl defined methods
	public void Finish()
	{
		// nothing to do for now
	}

	public Redirect GetRedirectAfterFinish()
	{
		return null;
	}

	// IMVCControl defined methods

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	
	
	// ******************************************************
	// ************* Public API **********************
	// ******************************************************

	/**
	 * Delete history in the job history list. This is all performed in the
	 * scheduler.
	 */
	public void DeleteJobHistory(XPDateTime xpdtDeleteFrom)
	{
		// The helper catches scheduler failures and reports them as a UI error instead of
		// throwing.
		myModelHelper.DeleteJobHistory(xpdtDeleteFrom);
	}
	
	public void ExitSearchMode()
	{
		myModelHelper.ExitSearchMode();
	}

	public int[] GetArrayOfJobsToKill(XPHashtable _htFormData)
	{
		return myModelHelper.GetArrayOfJobsToKill(_htFormData);
	}

	/**
	 * Kills the jobs selected in the job history list.
	 * 
	 */
	public void KillJobs(XPHashtable _htFormData)
	{
		myModelHelper.KillJobs(_htFormData);
	}

	/**
	 * Method used for streaming the joblog back to user. It first creates an
	 * XPStringBuilder to store the data, calls OpenLogForRead to return the
	 * number of pages, loops through each page and adds that to the
	 * XPStringBuilder. Finally it converts the XPStringBuilder to bytes, which
	 * the DisplayPage sets on the response data. The streaming is in the display
	 * page.
	 */
	public void RetrieveFileForDownload(int intInstanceID)
	{
		// This must run before the download page's Display. It leaves the bytes, or null on
		// failure, in the helper for a single GetLogFile call.
		myModelHelper.RetrieveFileForDownload(intInstanceID);
	}

	// ---------------------
	// Public accessors
	// ---------------------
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
	
	// ---------------------
	// Public mutators
	// ---------------------
	public void SetLogSearchPage(String strSearchText)
	{
		myModelHelper.SetLogSearchPage(strSearchText);
	}

	public void SetCurrentLogPage(int currentLogPage)
	{
		myModelHelper.SetCurrentLogPage(currentLogPage);
	}

	/**
	 * Sets the currentPage.
	 * 
	 * @param _intCurrentPage
	 *            The currentPage to set
	 */
	public void SetCurrentPage(int _intCurrentPage)
	{
		myModelHelper.SetCurrentPage(_intCurrentPage);
	}

	/**
	 * Sets the jobID.
	 * 
	 * @param jobID
	 *            The jobID to set
	 */
	public void SetJobID(int jobID)
	{
		myModelHelper.SetJobID(jobID);
	}

	/**
	 * Sets the jobName.
	 * 
	 * @param jobName
	 *            The jobName to set
	 */
	public void SetJobName(String jobName)
	{
		myModelHelper.SetJobName(jobName);
	}

	/**
	 * Sets the rowToDisplay.
	 * 
	 * @param rowToDisplay
	 *            The rowToDisplay to set
	 */
	public void SetRowToDisplay(int rowToDisplay)
	{
		myModelHelper.SetRowToDisplay(rowToDisplay);
	}

	/**
	 * Sets the runTime.
	 * 
	 * @param runTime
	 *            The runTime to set
	 */
	public void SetRunTime(String runTime)
	{
		myModelHelper.SetRunTime(runTime);
	}

	/**
	 * Consuming read: a second call returns null until RetrieveFileForDownload runs again.
	 */
	public byte[] GetLogFile()
	{
		return myModelHelper.GetLogFile();
	}
	
	public JSDatePickerMgr GetDatePickerControlManager()
	{
		return myModelHelper.GetDatePickerControlManager();
	}
	
	/**
	 * Saves the user input from the page.
	 * 
	 */
	public int SavePage(String _sPageName, XPHashtable _htFormData)
	{
		// The page name is not used; every save goes to the history page.
		int nSaveStatus = 1;
		
		//store all the latest values from the AMC
		nSaveStatus = SaveHistoryPage(_htFormData);
		
		return nSaveStatus;
		
	}
	
	/**
	 * Saves the user input from the history page; returns 1 on success, 2 on error.
	 * 
	 */
	private int SaveHistoryPage(XPHashtable _htFormData)
	{
		// 1 means success and 2 means the page manager failed to store the input.
		int intReturnValue = 1;
		try
		{
			// The page manager exists only after Init has run InitializeDatePickerMgrs.
			myModelHelper.GetPageMgr().StoreAllUserInput(_htFormData);
		}
		catch (Exception e)
		{
			// The failure is reported through the owner's UI error and the status code, not
			// rethrown.
			intReturnValue = 2;

			// Log the error and redirect to an error page
			LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "JobLogModel::SaveHistoryPage", e, 
					false, UIErrorLevel.SERIOUS, m_asOwner.GetString(687, "ptmsgs_portalcommonmsgs"));

		}
		
		return intReturnValue;
		
	}

}
