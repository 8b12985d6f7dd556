package com.lansadex.portalpages.common.joblogs;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPTimeZone;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTScheduler;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.pagecontrols.datepicker.ADatePickerComponent;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePickerMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePickerVersionMgr;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.ImgSvrURLHelper;
import com.lansadex.xpshared.jsutil.JSRegistry;

/**
 * Holds the per-session state of the job log pages and talks to the scheduler. JobLogModel
 * delegates all of its API here.
 */
public class JobLogModelHelper implements IJobLogModelRO
{

	// Class Logger
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService
			.GetComponent("Portal_Common"),
			"com.lansadex.portalpages.common.joblogs.JobLogModelHelper");

	// **************************************************************************
	// *********************** Fields
	// **************************************************************************
	private IPTSession m_Session;
	private AActivitySpace m_asOwner = null;

	// private session data
	private String m_strJobName = "";
	private String m_strRunTime = "";

	private boolean m_bNewSearch = false;
	private String m_strSearchString;
	/**
	 * Log and list paging are 1-based and start on the first page.
	 */
	private int m_intCurrentLogPage = 1;

	private int m_intCurrentPage = 1;
	private int m_intJobID = 0;
	private int m_intRowToDisplay = 0;

	/**
	 * Filled by RetrieveFileForDownload and cleared by GetLogFile, so it lives only between those
	 * two calls.
	 */
	private byte[] m_btarrLogFile;
	
	//Date Picker Mgrs
	private JSDatePickerMgr m_ptJSDatePickerMgr;
	private PageMgr m_ptPageMgr;

	// **************************************************************************
	// *********************** Constructors
	// **************************************************************************
	public JobLogModelHelper(AActivitySpace parent, IPTSession session)
	{
		m_asOwner = parent;
		m_Session = session;
	}
	
	/**
	 * Creates the page manager and the date picker manager and registers the
	 * filter and delete date pickers.
	 */
	public void InitializeDatePickerMgrs(XPLocale xpLocale, XPTimeZone xpTimeZone)
	{
		
		
		// One base URL, chosen by whether the space is secured, feeds both the page manager and
		// the JS registry, so they agree on scheme.
		String strImageServerBaseURL = ImgSvrURLHelper.GetInstance().GetRootURL(m_asOwner
				.GetIsSecuredSpace());
		
		// getting the base URL takes care of the HTTP vs. HTTPS
		m_ptPageMgr = new PageMgr(m_asOwner.GetAccessStyle(), xpLocale, xpTimeZone, strImageServerBaseURL,
				ConfigHelper.GetPortalImageServerConnectionURL(m_asOwner));
		
		JSRegistry ptJSRegistry = JSRegistry.GetRegistry(strImageServerBaseURL,
				ConfigHelper.GetPortalImageServerConnectionURL(m_asOwner));
		
		//need to create a JSDatePickerMgr now here
		m_ptJSDatePickerMgr = new JSDatePickerMgr(ptJSRegistry, new JSDatePickerVersionMgr(), m_ptPageMgr);
		
		//and register it with the page manager
		m_ptPageMgr.RegisterComponentMgr(m_ptJSDatePickerMgr);
		
		//call add page control
		
		ADatePickerComponent ptJSDatePicker = (ADatePickerComponent)m_ptPageMgr.AddPageControl("DatePicker");
		
		// Each picker is bound to the form "mainform" under the key constants in JobLogModel,
		// which are the keys the posted form data uses.
		ptJSDatePicker.Init("mainform", m_ptPageMgr, JobLogModel.FILTER_FROM);
		
		//and register it to the JSDatePickerMgr
		m_ptJSDatePickerMgr.RegisterComponent(ptJSDatePicker);
		
		// The same sequence is repeated for the "to" filter and the delete-through date. Each
		// component is initialised and registered before the next one is added.
		ptJSDatePicker = (ADatePickerComponent)m_ptPageMgr.AddPageControl("DatePicker");
		
		ptJSDatePicker.Init("mainform", m_ptPageMgr, JobLogModel.FILTER_TO);
		
		//and register it to the JSDatePickerMgr
		m_ptJSDatePickerMgr.RegisterComponent(ptJSDatePicker);
		
		ptJSDatePicker = (ADatePickerComponent)m_ptPageMgr.AddPageControl("DatePicker");
		
		ptJSDatePicker.Init("mainform", m_ptPageMgr, JobLogModel.DELETE_THROUGH);
		
		//and register it to the JSDatePickerMgr
		m_ptJSDatePickerMgr.RegisterComponent(ptJSDatePicker);
		
	}

	public void DeleteJobHistory(XPDateTime xpdtDeleteFrom)
	{
		try
		{
			// Scheduler failures are turned into a UI error, so the caller sees no exception.
			IPTScheduler ptScheduler = m_Session.GetScheduler();
			ptScheduler.DeleteJobHistory(xpdtDeleteFrom);
		}
		catch (Exception e)
		{

			// Log the error and redirect to an error page
			LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent(
					"Portal_Common"), "JobLogModel::DeleteJobHistory", e,
					false, UIErrorLevel.SERIOUS, m_asOwner.GetString(104,
							"ptmsgs_portalcommonmsgs"));
		}
	}

	public void ExitSearchMode()
	{
		m_bNewSearch = false;
	}

	public int[] GetArrayOfJobsToKill(XPHashtable _htFormData)
	{
		String sDataKey = "in_cb_JobID";
		// The checkbox values arrive as a string array under "in_cb_JobID". The result has one
		// slot per value.
		String[] aDataValue = (String[]) _htFormData.GetElement(sDataKey);

		int[] aRowsToDelete = null;
		aRowsToDelete = new int[aDataValue.length];

		for (int i = 0; i < aDataValue.length; i++)
		{
			try
			{
				// If a value fails to convert, its slot keeps 0 and a UI error is set. The loop
				// still converts the rest.
				aRowsToDelete[i] = XPConvert.ToInteger(aDataValue[i]);
			}
			catch (Exception e)
			{
				// Log the error and redirect to an error page
				LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent(
						"Portal_Common"), "JobLogModel::GetArrayOfJobsToKill",
						e, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(688,
								"ptmsgs_portalcommonmsgs"));
			}
		}

		return aRowsToDelete;

	}

	/**
	 * Kills the jobs selected in the job history list.
	 * 
	 */
	public void KillJobs(XPHashtable _htFormData)
	{
		String sDataKey = "in_cb_JobID";
		try
		{
			// With no checkbox key in the form, nothing is killed and no error is set.
			if (_htFormData.ContainsKey(sDataKey))
			{
				int[] aRowsToDelete = GetArrayOfJobsToKill(_htFormData);

				IPTScheduler ptScheduler = m_Session.GetScheduler();

				for (int i = 0; i < aRowsToDelete.length; i++)
				{
					// Each kill has its own try, so a job that has already finished does not stop
					// the remaining kills.
					try
					{
						// Entries of -1 are skipped.
						if (-1 != aRowsToDelete[i])
						{
							ptScheduler.KillRunningJob(aRowsToDelete[i], 0);
						}
					}
					catch (XPException e1)
					{
						//possible to attempt to kill a job that has already completed - do nothing
					}
				}
			}
		}
		catch (Exception e)
		{
			// Log the error and redirect to an error page
			LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent(
					"Portal_Common"), "JobLogModel::KillJobs", e, false,
					UIErrorLevel.SERIOUS, m_asOwner.GetString(689,
							"ptmsgs_portalcommonmsgs"));
		}
	}

	/**
	 * Method used for streaming the joblog back to user. It first creates an
	 * XPStringBuilder to store the data, calls OpenLogForRead to return the
	 * number of pages, loops through each page and adds that to the
	 * XPStringBuilder. Finally it converts the XPStringBuilder to bytes, which
	 * the DisplayPage sets on the response data.
	 */
	public void RetrieveFileForDownload(int intInstanceID)
	{
		byte[] bytes = null;
		try
		{
			IPTScheduler ptScheduler = GetPTSession().GetScheduler();

			// read the log in pages of 15 lines
			int intPageCount = ptScheduler.OpenLogForRead(intInstanceID,
					15);
			// The initial size is 3750 chars per page, so 4 pages reserve 15000.
			XPStringBuilder sb = new XPStringBuilder(
					3750 * intPageCount);

			// The scheduler's pages are numbered from 1 through the count returned by
			// OpenLogForRead.
			for (int i = 1; i <= intPageCount; i++)
			{
				Object[][] myResult = ptScheduler.GetPage(i);
				int intNumLines = myResult.length;
				for (int j = 0; j < intNumLines; j++)
				{
					// Column 2 of each row is the log text. Every line is ended with CRLF, so
					// lines "a" and "b" become "a\r\nb\r\n".
					sb.Append(myResult[j][2]).Append("\r").Append("\n");
				}
			}
			bytes = XPStringUtility.GetBytes(sb.ToString());
		}
		catch (Exception e)
		{
			// Log the error and redirect to an error page
			LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent(
					"Portal_Common"), "JobLogModel::RetrieveFileForDownload",
					e, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(684,
							"ptmsgs_portalcommonmsgs"));
		}
		// On any failure bytes is still null, so a previous file is always discarded rather than
		// served again.
		m_btarrLogFile = bytes;
	}

	// ---------------------
	// Public accessors
	// ---------------------
	public boolean IsSearchRequest()
	{
		// Reading the flag does not reset it. It stays true from SetLogSearchPage until
		// ExitSearchMode.
		return m_bNewSearch;
	}

	public String GetSearchString()
	{
		return m_strSearchString;
	}


	public int GetCurrentLogPage()
	{
		return m_intCurrentLogPage;
	}

	public int GetCurrentPage()
	{
		return m_intCurrentPage;
	}

	public int GetJobID()
	{
		return m_intJobID;
	}

	public String GetJobName()
	{
		return m_strJobName;
	}

	public IPTSession GetPTSession()
	{
		return m_Session;
	}

	public int GetRowToDisplay()
	{
		return m_intRowToDisplay;
	}

	public String GetRunTime()
	{
		return m_strRunTime;
	}
	
	// ---------------------
	// Public mutators
	// ---------------------
	public void SetLogSearchPage(String strSearchText)
	{
		m_bNewSearch = true;
		m_strSearchString = strSearchText;
	}

	public void SetCurrentLogPage(int currentLogPage)
	{
		m_intCurrentLogPage = currentLogPage;
	}

	/**
	 * Sets the currentPage.
	 * 
	 * @param _intCurrentPage
	 *            The currentPage to set
	 */
	public void SetCurrentPage(int _intCurrentPage)
	{
		m_intCurrentPage = _intCurrentPage;
	}

	/**
	 * Sets the jobID.
	 * 
	 * @param jobID
	 *            The jobID to set
	 */
	public void SetJobID(int jobID)
	{
		m_intJobID = jobID;
	}

	/**
	 * Sets the jobName.
	 * 
	 * @param jobName
	 *            The jobName to set
	 */
	public void SetJobName(String jobName)
	{
		m_strJobName = jobName;
	}

	/**
	 * Sets the rowToDisplay.
	 * 
	 * @param rowToDisplay
	 *            The rowToDisplay to set
	 */
	public void SetRowToDisplay(int rowToDisplay)
	{
		m_intRowToDisplay = rowToDisplay;
	}

	/**
	 * Sets the runTime.
	 * 
	 * @param runTime
	 *            The runTime to set
	 */
	public void SetRunTime(String runTime)
	{
		m_strRunTime = runTime;
	}

	public byte[] GetLogFile()
	{
		//clear out the log file
		//so that we are not hanging onto memory, this is a fairly large array
		byte[] logfile = m_btarrLogFile;
		m_btarrLogFile = null;
		
		return logfile;
	}
	
	public JSDatePickerMgr GetDatePickerControlManager()
	{
		return this.m_ptJSDatePickerMgr;
	}
	
	public PageMgr GetPageMgr()
	{
		return m_ptPageMgr;
	}
	


}
