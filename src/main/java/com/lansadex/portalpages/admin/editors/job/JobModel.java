/*
 * Backs the editor for a scheduled job: it loads the job's and its schedule's settings into
 * fields, builds the date and time picker controls, reads posted form values, writes them back
 * before the job is stored, and then rebuilds the job's operation list. DoTaskOnStartEditor must
 * run first, because it creates m_ptPageMgr and m_ptJSDateTimePickerMgr and registers the pickers
 * under fixed names ("DTP_RunOnce", "DTP_NextRun", "DTP_NotAfter", "TP_Begin", "TP_End").
 * SaveMainPage and DoTaskBeforeStore later look those pickers up by the same names. The int fields
 * carry values between stateless requests: SaveMainPage fills them from the form, and
 * DoTaskBeforeStore copies them onto the job and schedule. m_arrOperationValues is taken from the
 * "SelectPTObjectJob" model in SaveMainPage and consumed by DoTaskAfterStore. Editor type 1 is
 * treated as a new job and type 2 as an existing one.
 */
package com.lansadex.portalpages.admin.editors.job;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPTimeZone;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.joblogs.JobLogModel;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTJob;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSchedule;
import com.lansadex.server.IPTScheduler;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.marshalers.PTException;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.pagecontrols.datepicker.ADatePickerComponent;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePickerVersionMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePicker;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePickerMgr;
import com.lansadex.uiinfrastructure.pagecontrols.timepicker.ATimePicker;
import com.lansadex.uiinfrastructure.pagecontrols.timepicker.TimePicker;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.uiinfrastructure.statichelpers.HTTPHelpers;
import com.lansadex.uiinfrastructure.statichelpers.ImgSvrURLHelper;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.jsutil.JSRegistry;

/**
 * Editor model for one job; the getters at the end provide the read-only view declared by
 * IJobModelRO, and Create supplies fresh instances.
 */
public class JobModel extends ObjEditorModel implements IJobModelRO
{


	///////////////////////////////////////
	//
	// CONSTANTS
	//
	///////////////////////////////////////

	private static OpenLogger log=OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),"com.lansadex.portalpages.admin.editors.job.JobModel");

	/**
	 * Returned by GetName as this model's MVC name.
	 */
	public static final String STR_MVC_CLASS_NAME = "Job";
	
	/**
	 * Negative form-only schedule types, kept apart from the stored types 0 to 7 used below.
	 * SaveMainPage replaces SCHEDULE_TYPE_RECURRING with a type derived from the posted recurrence
	 * units, for example units 0x0008 give type 3.
	 */
	public static final int SCHEDULE_TYPE_RECURRING = -1;
	/**
	 * Turned by DoTaskBeforeStore into a type 1 schedule whose start is set one day in the past.
	 */
	public static final int SCHEDULE_TYPE_RUN_ONCE_NOW = -2;
	
	/**
	 * Row indexes into the 3 x N array built in StartSelectPTObject. Row 0 holds a hashtable of
	 * object id to name for each class, row 1 holds the class id, and row 2 holds the class
	 * display name; GetDictionary searches row 1.
	 */
	public static final int
		c_intDict = 0,
		c_intDictObjClass = 1,
		c_intDictObjName = 2;


	///////////////////////////////////////
	//
	// MEMBERS
	//
	///////////////////////////////////////


	//Job properties
	private PTGrowableSortedArrayWrapper m_arrOperationValues;
	/**
	 * Set to true in a subspace. When true, SaveMainPage skips reading the operation selection and
	 * DoTaskAfterStore leaves the job's operation list untouched.
	 */
	private boolean 
		m_bDisableAddOperation = false;	//Enables/Disables the UI for add operation

	/**
	 * These defaults apply to a new job. A schedule type of 0 makes DoTaskBeforeStore set schedule
	 * type 0 and job setting 1 to 0; the log level starts at 2.
	 */
	private int
		m_intContinue = 0,	//Job's 'Ignore failed operations' context setting
		m_intLogLevel = 2,	//Job's 'log level' context setting

		//Scheduling attributes
		m_intRecurrenceInterval = 0,
		//Scheduling restrictions
		m_intRestrictions = 0,
		//Schedule type; may also hold SCHEDULE_TYPE_RECURRING or SCHEDULE_TYPE_RUN_ONCE_NOW
		m_intScheduleType = 0;

	/**
	 * m_intSuspendMode 1 is the default; while it is 1, the begin and end times are neither loaded
	 * from nor written to the schedule. m_intTimeoutUnits holds a duration bit value (0x0004 to
	 * 0x0080), not a schedule type, and is converted on both load and store.
	 */
	private int
		m_intSuspendCheckpointInterval = 0,	//Interval for saving persistent data of job instances
		m_intSuspendMode = 1,	//Job's 'cluster behavior' context setting

		//Job's 'time out' context setting
		m_intTimeout = 0,
		//Units for 'time out'; 0 means never time out
		m_intTimeoutUnits = 0;

	/**
	 * Built in DoTaskOnStartEditor from an XPDateFormat for the user's locale and time zone;
	 * exposed only through GetDateFormatPattern.
	 */
	private String
		//Date formatting pattern for current locale
		m_strDateFormatPattern;

	/**
	 * Holds every picker by its registered name; both the save path and the store path read the
	 * pickers back through it.
	 */
	private JSDateTimePickerMgr m_ptJSDateTimePickerMgr;
	/**
	 * Created in InitializeDatePickerMgrs; every AddPageControl call in this class depends on it
	 * being set.
	 */
	private PageMgr m_ptPageMgr;

	/**
	 * Both come from the user's personal settings, with fallbacks to the default locale and the
	 * current time zone, and both feed PageMgr and the suspend-time conversion.
	 */
	private XPLocale m_Locale;
	private XPTimeZone m_Timezone;

	/**
	 * Stays null unless DoTaskBeforeStore takes the run-once-now branch; GetRunOnceNowDateTime
	 * returns it.
	 */
	private XPDateTime m_xpdtRunOnceNow = null;
	// * Start time used for a "Run Once Now" schedule.

	//ObjEditModel Override
	//	Called when AS* page receives StartEditor()
	//  AppState has collected the request parameter variables
	//  As well as form variables from stateless requests 
	//Transfers all data into memory from the persistence layer so the pages can
	//  be rendered on stateless requests
	public void DoTaskOnStartEditor( XPHashtable _htFormData )
	{
		// Hide tabs for a new job
		if( 1 ==  GetEditorType() )
		{
			((EditorAS)m_asOwner).GetLeftMenu().HideLink( true, "ObjectSecurity" );
			((EditorAS)m_asOwner).GetLeftMenu().HideLink( true, "MigrationHistoryPlugin" );
		}

		//Initialize date formatting pattern for current locale
		try
		{
			// The locale name comes from the personal setting "strLocale" of the owning app state.
			String strLocale = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLocale",m_asOwner);
			m_Locale = new XPLocale(strLocale);
			if(null == m_Locale)
			{
				m_Locale = XPLocale.GetDefault();
			}

			// Falls back to the current time zone when the user has none set.
			m_Timezone = PTPersonalSettingsHelper.GetPersonalSettingValue_TimeZone(m_asOwner);
			if(null == m_Timezone)
			{
				m_Timezone = XPTimeZone.GetCurrentTimeZone();
			}

			// The formatter is used only to obtain its pattern string.
			XPDateFormat xpDateFormat = XPDateFormat.GetDateInstance( 2, m_Locale, m_Timezone );

			m_strDateFormatPattern = xpDateFormat.ToPattern();

			// Must run after m_Locale and m_Timezone are assigned, because PageMgr is built from
			// them; every later picker registration in this method uses the managers created here.
			InitializeDatePickerMgrs();

			// In a subspace no selection list is started, so StartSelectPTObject is not called.
			if(m_asOwner.IsSubSpace())
			{
				//Disable adding new job operation when job is in subspace
				m_bDisableAddOperation = true;
			}
			else
			{
				// Both values default to -1 when the request lacks them.
				int op_clsid = HTTPHelpers.GetArgumentAsInt(_htFormData,"op_clsid", -1);
				int op_objid = HTTPHelpers.GetArgumentAsInt(_htFormData,"op_objid", -1);

				int[] arrNewOp = null;
				
				// An operation is preselected only when both ids are present; for example,
				// op_clsid 20 and op_objid 5 give {20, 5}. StartSelectPTObject uses this array
				// only for a new job.
				if((-1 != op_clsid) && (-1 != op_objid))
				{
					arrNewOp = new int[2];
					arrNewOp[0] = op_clsid;
					arrNewOp[1] = op_objid;
				}
				StartSelectPTObject( arrNewOp );
			}
		

			// Cleared to -1 here; for an existing job the block below sets the real job id.
			JobLogModel ptJobLog = (JobLogModel)m_asOwner.GetModel("JobLogModel");
			ptJobLog.SetJobID(-1);
		}
		catch(Exception e)
		{
			// A failure anywhere above is shown as a serious UI error, and setup continues with
			// the pickers below.
			GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "JobModel::DoTaskOnStartEditor", e, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(2415,"ptmsgs_portaladminmsgs"));
		}
		
		ADatePickerComponent datepicker = null;
		// Existing job: probe the lock, then load every setting into fields and seed the pickers.
		if( 2 ==  GetEditorType() )
		{			
			//Get hold of the job and see if it's locked
			try
			{
				// Opens the job with locking and unlocks it at once. If the open throws a
				// PTException with code -2147205113, the editor becomes read-only; any other
				// exception is ignored.
				IPTJob myTempJob = (IPTJob)m_Session.GetObjectManagers(256).Open(GetObjectID(), true);
				IPTServerContext psc = (IPTServerContext)myTempJob.GetInterfaces("IPTServerContext");
				//Check if another session double locked it
				psc.UnlockObject();
				myTempJob=null;
			}
			catch(Exception lockException)
			{
				//The job was already locked
				if(lockException instanceof PTException)
				{
					//Make this page readonly
					if(((PTException)lockException).GetErrorCode() == -2147205113)
						m_bIsEditorReadOnly = true;
				}
			}

			//Give the job log the job ID
			JobLogModel ptJobLog = (JobLogModel)m_asOwner.GetModel("JobLogModel");
			// The history page then shows entries for this job.
			ptJobLog.SetJobID(GetObjectID());

			try
			{
				// m_ptObject is the job the base editor opened; the schedule is read from it.
				IPTJob ptJob = (IPTJob)m_ptObject;
				IPTSchedule ptSchedule = ptJob.GetSchedule();

				// Each setting is read in its own try, so a failure reports its own message and
				// the remaining settings still load.
				try
				{
					m_intScheduleType = ptSchedule.GetScheduleType();
				}
				catch(Exception ptSchedEx)
				{
					GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "JobModel::DoTaskOnStartEditor", ptSchedEx, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(473,"ptmsgs_portaladminmsgs"));
				}

				try
				{
					m_intRecurrenceInterval = ptSchedule.GetRecurrenceInterval();
				}
				catch(Exception ptSchedEx)
				{
					GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "JobModel::DoTaskOnStartEditor", ptSchedEx, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(474,"ptmsgs_portaladminmsgs"));
				}

				try
				{
					m_intContinue = ptJob.GetSettingsAsInt(6);
				}
				catch(Exception ptJobEx)
				{
					GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "JobModel::DoTaskOnStartEditor", ptJobEx, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(475,"ptmsgs_portaladminmsgs"));
				}
				try
				{	
					m_intTimeout = ptJob.GetSettingsAsInt(4);
				}
				catch(Exception ptJobEx)
				{
					GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "JobModel::DoTaskOnStartEditor", ptJobEx, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(476,"ptmsgs_portaladminmsgs"));
				}
				try
				{	
					// The server stores the timeout units as a schedule type, which is converted
					// to a duration bit here; a stored 3 becomes 0x0008. An unknown value gives 0
					// and a UI error.
					m_intTimeoutUnits = DurationFromScheduleType(ptJob.GetSettingsAsInt(5));
				}
				catch(Exception ptJobEx)
				{
					GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "JobModel::DoTaskOnStartEditor", ptJobEx, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(477,"ptmsgs_portaladminmsgs"));
				}

				// Replaced by job setting 1 only when the schedule type is not 0; with type 0 the
				// next-run value is not used.
				XPDateTime dtNextRun = new XPDateTime();

				// Type 0 gets the three date pickers with no initial dates. Types 1 and above get
				// theirs in the branches below; a negative type matches none of these branches.
				if( 0 != m_intScheduleType)
				{
					try
					{
						dtNextRun = ptJob.GetSettingsAsXPDateTime( 1 );
					}
					catch(Exception ptJobEx)
					{
						GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "JobModel::DoTaskOnStartEditor", ptJobEx, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(478,"ptmsgs_portaladminmsgs"));
					}
				}
				else
				{
					datepicker = (ADatePickerComponent) m_ptPageMgr.AddPageControl("DateTimePicker");
					datepicker.Init("mainform", m_ptPageMgr, "DTP_RunOnce");
					m_ptJSDateTimePickerMgr.RegisterComponent(datepicker);

					datepicker = (ADatePickerComponent) m_ptPageMgr.AddPageControl("DateTimePicker");
					datepicker.Init("mainform", m_ptPageMgr, "DTP_NextRun");
					m_ptJSDateTimePickerMgr.RegisterComponent(datepicker);

					datepicker = (ADatePickerComponent) m_ptPageMgr.AddPageControl("DateTimePicker");
					datepicker.Init("mainform", m_ptPageMgr, "DTP_NotAfter");
					m_ptJSDateTimePickerMgr.RegisterComponent(datepicker);
				}

				// Run once: only DTP_RunOnce is seeded, with the stored next-run time.
				if( 1 == m_intScheduleType )
				{
					try
					{
						datepicker = (ADatePickerComponent) m_ptPageMgr.AddPageControl("DateTimePicker");
						datepicker.Init("mainform", dtNextRun, m_ptPageMgr, "DTP_RunOnce");
						m_ptJSDateTimePickerMgr.RegisterComponent(datepicker);
							
						datepicker = (ADatePickerComponent) m_ptPageMgr.AddPageControl("DateTimePicker");
						datepicker.Init("mainform", m_ptPageMgr, "DTP_NextRun");
						m_ptJSDateTimePickerMgr.RegisterComponent(datepicker);

						datepicker = (ADatePickerComponent) m_ptPageMgr.AddPageControl("DateTimePicker");
						datepicker.Init("mainform", m_ptPageMgr, "DTP_NotAfter");
						m_ptJSDateTimePickerMgr.RegisterComponent(datepicker);
					}
					catch(Exception e)
					{
						GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "JobModel::DoTaskOnStartEditor", e, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(479,"ptmsgs_portaladminmsgs"));
					}
				}
				else if( 1 < m_intScheduleType )
				{
					try
					{
						datepicker = (ADatePickerComponent) m_ptPageMgr.AddPageControl("DateTimePicker");
						datepicker.Init("mainform", m_ptPageMgr, "DTP_RunOnce");
						m_ptJSDateTimePickerMgr.RegisterComponent(datepicker);

						datepicker = (ADatePickerComponent) m_ptPageMgr.AddPageControl("DateTimePicker");
						datepicker.Init("mainform", dtNextRun, m_ptPageMgr, "DTP_NextRun");
						m_ptJSDateTimePickerMgr.RegisterComponent(datepicker);

						XPDateTime xpdtNotAfterDate = ptSchedule.GetUntilTimestamp();

						datepicker = (ADatePickerComponent)m_ptPageMgr.AddPageControl("DateTimePicker");
						datepicker.Init("mainform", xpdtNotAfterDate, m_ptPageMgr, "DTP_NotAfter");
						m_ptJSDateTimePickerMgr.RegisterComponent(datepicker);

						m_intRestrictions = ptSchedule.GetSettingsAsInt(1);
					}
					catch(Exception e)
					{
						GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "JobModel::DoTaskOnStartEditor", e, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(480,"ptmsgs_portaladminmsgs"));
					}	
				}
				try
				{	
					m_intLogLevel = ptJob.GetSettingsAsInt(3);
				}
				catch(Exception ptJobEx)
				{
					GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "JobModel::DoTaskOnStartEditor", ptJobEx, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(481,"ptmsgs_portaladminmsgs"));
				}

				try
				{
					m_intSuspendMode = ptSchedule.GetSettingsAsInt(2);
				}
				catch(Exception ptScheduleEx)
				{
					GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "JobModel::DoTaskOnStartEditor", ptScheduleEx, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(482,"ptmsgs_portaladminmsgs"));
				}

				//Initialize suspend begin/end time pickers from the schedule unless the suspend mode is the default
                if (m_intSuspendMode != 1) {
                    // The begin and end times are read from schedule settings 3 and 4 as strings.
                    // They are converted from US English in the system time zone to the user's
                    // locale for display, and each step is logged.
                    String strSuspendWeekdayBeginTime;
                    String strSuspendWeekdayEndTime;
                    //initialize time picker for beginning time
                    XPLocale myUSLocale = new XPLocale("EN", "us");
                    XPTimeZone systemTimeZone = XPTimeZone.GetCurrentTimeZone();
                    try {
                        // If this throws, neither time picker is registered and one UI error
                        // covers both.
                        strSuspendWeekdayBeginTime = ptSchedule.GetSettingsAsString(3);
                        log.Debug("JobModel::DoTaskOnStartEditor - strSuspendWeekdayBeginTime before TransformTimeToNewLocale: [" + strSuspendWeekdayBeginTime + "]");
                        strSuspendWeekdayBeginTime = TimePicker.TransformTimeToNewLocale(strSuspendWeekdayBeginTime, myUSLocale, m_Locale, systemTimeZone);
                        log.Debug("JobModel::DoTaskOnStartEditor - strSuspendWeekdayBeginTime after TransformTimeToNewLocale: [" + strSuspendWeekdayBeginTime + "]");
						ATimePicker ptBeginTimePicker = (ATimePicker) m_ptPageMgr.AddPageControl("TimePicker");
						ptBeginTimePicker.Init(m_ptPageMgr, strSuspendWeekdayBeginTime, "TP_Begin");
						m_ptJSDateTimePickerMgr.RegisterComponent(ptBeginTimePicker);
                        //initialize time picker for ending time
                        strSuspendWeekdayEndTime = ptSchedule.GetSettingsAsString(4);	
						log.Debug("JobModel::DoTaskOnStartEditor - strSuspendWeekdayEndTime before TransformTimeToNewLocale: [" + strSuspendWeekdayEndTime + "]");
						strSuspendWeekdayEndTime = TimePicker.TransformTimeToNewLocale(strSuspendWeekdayEndTime, myUSLocale, m_Locale, systemTimeZone);
						log.Debug("JobModel::DoTaskOnStartEditor - strSuspendWeekdayEndTime after TransformTimeToNewLocale: [" + strSuspendWeekdayEndTime + "]");
						ATimePicker ptEndTimePicker = (ATimePicker) m_ptPageMgr.AddPageControl("TimePicker");
						ptEndTimePicker.Init(m_ptPageMgr, strSuspendWeekdayEndTime, "TP_End");
						m_ptJSDateTimePickerMgr.RegisterComponent(ptEndTimePicker);
                    }
                    catch (Exception e) {
                        GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "JobModel::DoTaskOnStartEditor", e, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(483, "ptmsgs_portaladminmsgs"));
                    }
                }
                else {
                    //initialize time pickers on initial load
                    ATimePicker ptTimePickerBegin = (ATimePicker) m_ptPageMgr.AddPageControl("TimePicker");
                    // Empty initial times when the suspend mode is the default, so
                    // DoTaskBeforeStore can still find TP_Begin and TP_End.
                    ptTimePickerBegin.Init(m_ptPageMgr, "", "TP_Begin");
                    m_ptJSDateTimePickerMgr.RegisterComponent(ptTimePickerBegin);
                    ATimePicker ptTimePickerEnd = (ATimePicker) m_ptPageMgr.AddPageControl("TimePicker");
                    ptTimePickerEnd.Init(m_ptPageMgr, "", "TP_End");
                    m_ptJSDateTimePickerMgr.RegisterComponent(ptTimePickerEnd);
                }

				try
				{
					// Read whatever the suspend mode is.
					m_intSuspendCheckpointInterval = ptSchedule.GetSettingsAsInt(7);
				}
				catch(Exception ptScheduleEx)
				{
					GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "JobModel::DoTaskOnStartEditor", ptScheduleEx, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(484,"ptmsgs_portaladminmsgs"));
				}
			}
			catch(Exception e)
			{
				GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "JobModel::DoTaskOnStartEditor", e, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(485,"ptmsgs_portaladminmsgs"));
			}
		}
		else
		{
			// New job: all five pickers are registered empty, so the save and store paths can find
			// each name.
			datepicker = (ADatePickerComponent) m_ptPageMgr.AddPageControl("DateTimePicker");
			datepicker.Init("mainform", m_ptPageMgr, "DTP_RunOnce");
			m_ptJSDateTimePickerMgr.RegisterComponent(datepicker);

			datepicker = (ADatePickerComponent) m_ptPageMgr.AddPageControl("DateTimePicker");
			datepicker.Init("mainform", m_ptPageMgr, "DTP_NextRun");
			m_ptJSDateTimePickerMgr.RegisterComponent(datepicker);

			datepicker = (ADatePickerComponent) m_ptPageMgr.AddPageControl("DateTimePicker");
			datepicker.Init("mainform", m_ptPageMgr, "DTP_NotAfter");
			m_ptJSDateTimePickerMgr.RegisterComponent(datepicker);
			
			//initialize time pickers on initial load for a new object
			ATimePicker ptBeginTimePicker = (ATimePicker) m_ptPageMgr.AddPageControl("TimePicker");
			ptBeginTimePicker.Init(m_ptPageMgr, "", "TP_Begin");
			m_ptJSDateTimePickerMgr.RegisterComponent(ptBeginTimePicker);
			ATimePicker ptEndTimePicker = (ATimePicker) m_ptPageMgr.AddPageControl("TimePicker");
			ptEndTimePicker.Init(m_ptPageMgr, "", "TP_End");
			m_ptJSDateTimePickerMgr.RegisterComponent(ptEndTimePicker);
		}
	}

	//ObjEditModel Override
	//Writes the model data into the job and its schedule before the job is stored
	public void DoTaskBeforeStore()
	{
			//Set job's 'Ignore failed operations' context setting
			try
			{
				// Each group of settings is written in its own try, so one failing group does not
				// stop the rest; errors are reported with the flag false, unlike the load path.
				IPTJob ptJob = (IPTJob)m_ptObject;
				ptJob.SetSettings(6, m_intContinue);
			}
			catch(Exception ptJobEx)
			{
				GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "JobModel::DoTaskBeforeStore", ptJobEx, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(468,"ptmsgs_portaladminmsgs"));
			}

			//Set job's 'time out' context settings
			try
			{
				IPTJob ptJob = (IPTJob)m_ptObject;
				ptJob.SetSettings(4, m_intTimeout);
				// Units of 0 leave setting 5 unchanged. Otherwise the duration bit is mapped back
				// to a schedule type, for example 0x0010 gives 4.
				if( 0 != m_intTimeoutUnits )
				{
					ptJob.SetSettings(5, ScheduleTypeFromDuration( m_intTimeoutUnits ));
				}
			}
			catch(Exception ptJobEx)
			{
				GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "JobModel::DoTaskBeforeStore", ptJobEx, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(469,"ptmsgs_portaladminmsgs"));
			}

			//Set 'Run this Job' schedule type and date properties
			try 
			{
				IPTJob ptJob = (IPTJob)m_ptObject;
				IPTSchedule ptSchedule = ptJob.GetSchedule();

				// Type 0 resets the schedule type and clears job setting 1 to 0.
				if( 0 == m_intScheduleType )
				{
					ptSchedule.SetScheduleType(0);
					ptJob.SetSettings(1, 0);
				}

				if( SCHEDULE_TYPE_RUN_ONCE_NOW == m_intScheduleType )
				{
					// Run Once Now is treated as a "Run Once" schedule
					//	that starts one day ago

						
					long nMillisOneDay = 24 * 60 * 60 * 1000;
						// * A day converted to milliseconds.

					XPDateTime xpdtNow = new XPDateTime();

					// For example, a current time of 1,000,000,000 ms gives 1,000,000,000 -
					// 86,400,000 = 913,600,000 ms.
					long nMillisYesterday = xpdtNow.GetTimeInMilliSeconds() - nMillisOneDay;
						// * Yesterday represented in milliseconds.

					m_xpdtRunOnceNow = new XPDateTime( nMillisYesterday );
						// * The time one day ago.

					ptSchedule.SetScheduleType(1);
					// Job setting 1 and the schedule's start timestamp get the same value here and
					// in the two branches below.
					ptJob.SetSettings(1, m_xpdtRunOnceNow);
					ptSchedule.SetStartTimestamp(m_xpdtRunOnceNow);
				}

				else if( 1 == m_intScheduleType )
				{
					// Reads the value that StoreAllUserInput placed into the picker during
					// SaveMainPage.
					JSDateTimePicker jsdDate = (JSDateTimePicker)m_ptJSDateTimePickerMgr.GetComponent("DTP_RunOnce");
					XPDateTime xpdtRunOnce = jsdDate.GetDateTimeAsDateTime();

					ptSchedule.SetScheduleType(1);
					ptJob.SetSettings(1, xpdtRunOnce);
					ptSchedule.SetStartTimestamp(xpdtRunOnce);
				}
				else if( 1 < m_intScheduleType )
				{
					JSDateTimePicker jsdDate = (JSDateTimePicker)m_ptJSDateTimePickerMgr.GetComponent("DTP_NextRun");
					XPDateTime xpdtNextRun = jsdDate.GetDateTimeAsDateTime();
					// A missing next-run date gives a warning and page status 2. The return comes
					// before the schedule is changed, and it also skips the cluster and log-level
					// groups below.
					if(null == xpdtNextRun)
					{
						GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "JobModel::DoTaskBeforeStore", null, false, UIErrorLevel.WARNING, m_asOwner.GetString(2412,"ptmsgs_portaladminmsgs"));
						SetPageStatus(2);
						return;
					}
					
					// m_intScheduleType is 2 to 7 here and is passed to the schedule unchanged.
					ptSchedule.SetScheduleType(m_intScheduleType);
					ptJob.SetSettings(1, xpdtNextRun);
					ptSchedule.SetStartTimestamp(xpdtNextRun);

					jsdDate = (JSDateTimePicker) m_ptJSDateTimePickerMgr.GetComponent("DTP_NotAfter");
					XPDateTime xpdtNotAfter = jsdDate.GetDateTimeAsDateTime();
					// By this point the type, setting 1 and the start have already been set.
					// Returning here skips the until date, the interval, the restrictions and all
					// later groups.
					if(null == xpdtNotAfter)
					{
						GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "JobModel::DoTaskBeforeStore", null, false, UIErrorLevel.WARNING, m_asOwner.GetString(2413,"ptmsgs_portaladminmsgs"));
						SetPageStatus(2);
						return;
					}
					ptSchedule.SetUntilTimestamp(xpdtNotAfter);
					ptSchedule.SetRecurrenceInterval(m_intRecurrenceInterval);

					ptSchedule.SetSettings(1, new Integer(m_intRestrictions));
				}
			}
			catch(Exception ptSDataex)
			{
				GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "JobModel::DoTaskBeforeStore", ptSDataex, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(470,"ptmsgs_portaladminmsgs"));
			}
			
			//Set 'Define Cluster Behavior' schedule context settings
			try
			{
				IPTJob ptJob = (IPTJob)m_ptObject;						
				IPTSchedule	ptSchedule = ptJob.GetSchedule();
				// The suspend mode is always written; the begin and end times only when the mode
				// is not the default 1.
				ptSchedule.SetSettings(2, new Integer(m_intSuspendMode));

				if(1 != m_intSuspendMode )
				{
					//Save the begin time
					TimePicker ptTimePicker = (TimePicker)m_ptJSDateTimePickerMgr.GetComponent("TP_Begin");
					// The picker's string is stored as is; DoTaskOnStartEditor treats stored times
					// as US English in the system time zone when it converts them back.
					String myDefaultBeginTimeString = ptTimePicker.GetTimeAsString();
					ptSchedule.SetSettings(3, myDefaultBeginTimeString);
					log.Debug("JobModel::DoTaskBeforeStore - Setting myDefaultBeginTimeString: [" + myDefaultBeginTimeString + "]");
					
					//Save the end time
					ptTimePicker = (TimePicker)m_ptJSDateTimePickerMgr.GetComponent("TP_End");
					String myDefaultEndTimeString = ptTimePicker.GetTimeAsString();
					ptSchedule.SetSettings(4, myDefaultEndTimeString);
					log.Debug("JobModel::DoTaskBeforeStore - Setting myDefaultEndTimeString: [" + myDefaultEndTimeString + "]");
				}
			}
			catch(Exception ptScheduleEx)
			{
				GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "JobModel::DoTaskBeforeStore", ptScheduleEx, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(471,"ptmsgs_portaladminmsgs"));
			}
			
			//Set log level and checkpoint interval settings
			try
			{
				IPTJob ptJob = (IPTJob)m_ptObject;						
				IPTSchedule	ptSchedule;
				// The log level goes on the job, while the checkpoint interval goes on its
				// schedule.
				ptJob.SetSettings(3, m_intLogLevel);
				ptSchedule = ptJob.GetSchedule();
				ptSchedule.SetSettings(7, new Integer(m_intSuspendCheckpointInterval));
			}
			catch(Exception ptJobEx)
			{
				GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "JobModel::DoTaskBeforeStore", ptJobEx, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(471,"ptmsgs_portaladminmsgs"));
			}
	}

	//ObjEditModel Override
	//Replaces the job's operation list after the job has been stored
	public void DoTaskAfterStore()
	{
		// Runs only when operations were collected; in a subspace the list on the server is kept.
		if(!m_bDisableAddOperation)
		{
			try
			{
				IPTServerContext ptscJob = (IPTServerContext)((IPTJob)m_ptObject).GetInterfaces("IPTServerContext");
				// A return inside this try still runs the finally below, which unlocks the job if
				// it is locked.
				int nJobID = ptscJob.GetObjectID();
				//Don't try and add job operations to system job
				if(nJobID <= 99)
					return;
				
				try
				{
					// A lock failure is reported, but the operation list is still rewritten.
					ptscJob.LockObject();
				}
				catch(Exception e)
				{
					GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "JobModel::DoTaskAfterStore", e, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(1841,"ptmsgs_portaladminmsgs"));
				}

				//Delete job operations for an existing object
				if(2 == GetEditorType())
				{
					ASQueryResultWrapper ptrOperations = new ASQueryResultWrapper(((IPTJob)m_ptObject).QueryJobList());
					int intOpCount = ptrOperations.GetCount();
					for(int nIndex = intOpCount-1; nIndex >= 0; --nIndex)
					{
						Object listIndex = ptrOperations.GetFields(nIndex, 16777216);
						if(listIndex != null)
						{
							((IPTJob)m_ptObject).RemoveJobListEntry(XPConvert.ToInteger(listIndex));
						}
					}
				}

				//Add job operations
				for(int i = 0; i < m_arrOperationValues.GetCount(); i++)
				{
					// Columns 1 and 2 of each selected row are the class id and object id,
					// matching the rows [index, class, object, name] built in StartSelectPTObject.
					// Entries are added in the selection's order.
					int nClassID = XPConvert.ToInteger(m_arrOperationValues.GetItem(i, 1));
					int nObjectID = XPConvert.ToInteger(m_arrOperationValues.GetItem(i, 2));
					((IPTJob)m_ptObject).AddJobListEntry(-1, nClassID, nObjectID);
				}
			}
			catch(Exception ptJobEx)
			{
				GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "JobModel::DoTaskAfterStore", ptJobEx, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(467,"ptmsgs_portaladminmsgs"));
		
			}
			finally
			{
				// The interface is fetched again because the one in the try is out of scope; the
				// unlock happens only when the lock state is 1.
				IPTServerContext ptscJob = (IPTServerContext)((IPTJob)m_ptObject).GetInterfaces("IPTServerContext");

				if(1 == ptscJob.GetLockState())
					ptscJob.UnlockObject();
			}
		}
	}

	public Object Create()
	{
		// Factory used to make a fresh model instance.
		return new JobModel();
	}
	
	public int SavePage(String _sPageName, XPHashtable _htFormData) 
	{
		// The base class saves first. JobMain and JobHistory replace its status, and other pages
		// keep it.
		int nPageStatus = super.SavePage( _sPageName, _htFormData );

		if(_sPageName.equals("JobMain"))
		{
			nPageStatus = SaveMainPage( _htFormData );
		}
		else if( _sPageName.equals("JobHistory") )
		{
			JobLogModel ptJobLogModel = (JobLogModel)m_asOwner.GetModel("JobLogModel");
			// The history page is saved entirely by the job log model.
			nPageStatus = ptJobLogModel.SavePage( _sPageName, _htFormData );
		}
		return nPageStatus;
	}

	private int SaveMainPage(XPHashtable _htFormData)
	{
		// Status 1 means success and 2 means error; the value is returned to SavePage.
		int nPageStatus = 1;
		String data[] = null;

		//I18n
		try
		{
			// Copies the posted picker values into the registered pickers, which DoTaskBeforeStore
			// reads later. A failure sets status 2 but parsing continues.
			m_ptPageMgr.StoreAllUserInput(_htFormData);
		}
		catch(Exception e)
		{
			nPageStatus = 2;
			GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Common"), "JobModel::SaveMainPage", e, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(2390,"ptmsgs_portaladminmsgs"));
		}

		//Save timeout
		try
		{
			// Form values arrive as String arrays and only the first element is used. An empty
			// duration resets both the timeout and the units to 0. Duration "30" with units "16"
			// gives timeout 30 and units 0x0010, which is stored as setting 5 = 4.
			data = ((String[])_htFormData.GetElement("in_tx_Duration"));
			if( null != data && !data[0].equals("") )
			{
				m_intTimeout = XPConvert.ToInteger(data[0]);
				data = ((String[])_htFormData.GetElement("in_se_Units"));
				m_intTimeoutUnits = XPConvert.ToInteger(data[0]);
			}
			else
			{
				m_intTimeout = 0;
				m_intTimeoutUnits = 0;
			}

			// The checkbox counts as set when the field is present and not empty.
			data = ((String[])_htFormData.GetElement("in_cb_Ignore"));
			if( null != data && !data[0].equals("") ) 
				m_intContinue = 1;
			else
				m_intContinue = 0;

			data = ((String[])_htFormData.GetElement("in_ra_Schedule"));
			if( null != data) 
			{
				if( !data[0].equals("") ) 
				{
					// A value of -2 (run once now) or 0 to 1 is kept as posted. Only -1 triggers
					// the recurrence parsing.
					m_intScheduleType = XPConvert.ToInteger(data[0]);
					if(SCHEDULE_TYPE_RECURRING == m_intScheduleType)
					{
						//Save recurrence units
						data = ((String[])_htFormData.GetElement("in_se_RunUnits"));
						if( null != data)
						{
							if( !data[0].equals("") )
							{
								// Units "8" give type 3. If the field is missing or empty, the
								// type stays -1.
								m_intScheduleType = ScheduleTypeFromDuration( XPConvert.ToInteger(data[0]) );
							}
						}

						//Save recurrence interval
						data = ((String[])_htFormData.GetElement("in_tx_RunEvery"));
						if( null != data)
						{
							if( !data[0].equals("") )
							{
								// An empty field keeps the interval loaded earlier, so an existing
								// job with a nonzero interval passes the check below.
								m_intRecurrenceInterval = XPConvert.ToInteger(data[0]);
							}
						}
						
						//Validate RunEvery
						if( 0 == m_intRecurrenceInterval )
						{
							// Returns early, so the suspend mode, the log level, the checkpoint
							// interval and the operation list are not read from this post.
							nPageStatus = 2;
							GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Common"), "JobModel::SaveMainPage", null, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(1840,"ptmsgs_portaladminmsgs"));
							return nPageStatus;
						}

						//Save restrictions
						data = ((String[])_htFormData.GetElement("in_se_Restrictions"));
						if( null != data)
						{
							if( !data[0].equals("") )
							{
								m_intRestrictions = XPConvert.ToInteger(data[0]);
							}
						}
					}
				}	
			}

			data = ((String[])_htFormData.GetElement("in_cb_SuspendOptions"));
			if( null != data && !data[0].equals("") ) 
			{
				// A missing or empty field restores the default mode 1.
				m_intSuspendMode = XPConvert.ToInteger(data[0]);
			}
			else
			{
				m_intSuspendMode = 1;
			}

			data = ((String[])_htFormData.GetElement("in_se_Level"));
			if( null != data)
			{
				if( !data[0].equals("") ) 
				{
					// Empty or missing fields leave the log level and checkpoint interval at their
					// previous values.
					m_intLogLevel = XPConvert.ToInteger(data[0]);
				}
			}

			data = ((String[])_htFormData.GetElement("in_tx_CheckpointMinutes"));
			if( null != data) 
			{
				if( !data[0].equals("") )
					m_intSuspendCheckpointInterval = XPConvert.ToInteger(data[0]);
			}

			if( !m_bDisableAddOperation )
			{
				SelectPTObjectModel ptSelectModel = (SelectPTObjectModel)m_asOwner.GetModel("SelectPTObjectJob");
				ptSelectModel.SaveSection(_htFormData);
				// This list is what DoTaskAfterStore writes to the job.
				m_arrOperationValues = ptSelectModel.GetItems();
			}
		}		
		catch(Exception e)
		{
			//There was data not in correct format
			nPageStatus = 2;
			// Any conversion failure, such as a non-numeric field, sets status 2 with one message.
			GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Common"), "JobModel::SaveMainPage", e, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(2414,"ptmsgs_portaladminmsgs"));
		}

		return nPageStatus;
	}
	
	public void InitializeDatePickerMgrs()
	{
		// The same image server root URL feeds both the PageMgr and the script registry.
		String strImageServerBaseURL = ImgSvrURLHelper.GetInstance().GetRootURL(m_asOwner.GetIsSecuredSpace());

		m_ptPageMgr = new PageMgr(m_asOwner.GetAccessStyle(),
								  m_Locale,
								  m_Timezone,
								  strImageServerBaseURL,
								  ConfigHelper.GetPortalImageServerConnectionURL(m_asOwner));
								  
		// Script registry that supplies the picker scripts to the date-time picker manager.
		JSRegistry ptJSRegistry = JSRegistry.GetRegistry(strImageServerBaseURL, ConfigHelper.GetPortalImageServerConnectionURL(m_asOwner));

		m_ptJSDateTimePickerMgr = new JSDateTimePickerMgr(ptJSRegistry, new JSDatePickerVersionMgr(), m_ptPageMgr);

		// Registering the manager with PageMgr lets StoreAllUserInput reach every picker. Calling
		// this method again replaces both managers along with their registered pickers.
		m_ptPageMgr.RegisterComponentMgr(m_ptJSDateTimePickerMgr);
	}

	public void DeleteJobHistory( XPDateTime xpdtDeleteFrom )
	{
		try
		{
			IPTScheduler ptScheduler;

			ptScheduler = m_Session.GetScheduler();

			// Delegates to the session's scheduler; any failure is reported as a serious UI error.
			ptScheduler.DeleteJobHistory(xpdtDeleteFrom);
		
		}

		catch(Exception ptAdminErr)
		{
			GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Common"), "JobModel::DeleteJobHistory", ptAdminErr, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(491,"ptmsgs_portaladminmsgs"));
		
		}

	}

	public void StartSelectPTObject(int[] _arrNewOp)
	{
		// Configures the shared "SelectPTObjectJob" model: the allowed class ids come from column
		// 2 of global object 51's rows, and the titles and messages come from the admin message
		// catalog.
		SelectPTObjectModel mySelectPTObjectModel = (SelectPTObjectModel)m_asOwner.GetModel("SelectPTObjectJob");
		
		IPTQueryResult ptqrJobTypes = (IPTQueryResult)m_Session.OpenGlobalObject( 51, false );
		ASQueryResultWrapper myQueryResult = new ASQueryResultWrapper(ptqrJobTypes);
		int lCount = myQueryResult.GetCount();
		int arrClassIDs[] = new int[lCount];
		for(int i = 0; i < lCount; i++)
			arrClassIDs[i] = XPConvert.ToInteger(myQueryResult.GetFields(i, 2));
			
		//Initialize Select PTObject Model
		mySelectPTObjectModel.InitializeSelectPTObject(m_asOwner.GetString( 487, "ptmsgs_portaladminmsgs"), m_asOwner.GetString( 488, "ptmsgs_portaladminmsgs"), PTImageType.ICON_OPERATION, m_asOwner.GetString( 489 ,"ptmsgs_portaladminmsgs"), arrClassIDs, 1);
		mySelectPTObjectModel.SetEnableMoveRowActions(true);
		mySelectPTObjectModel.SetTreeSubTitle(m_asOwner.GetString(1842,"ptmsgs_portaladminmsgs"));
		mySelectPTObjectModel.SetTreeTitle(m_asOwner.GetString(1843,"ptmsgs_portaladminmsgs"));
		mySelectPTObjectModel.SetTreeMultiSelect(true);
		mySelectPTObjectModel.SetEmptyListMessages(m_asOwner.GetString(1844,"ptmsgs_portaladminmsgs"), m_asOwner.GetString(1845,"ptmsgs_portaladminmsgs"));

		//Retriving query results into arrays
		if( (1 == GetEditorType()) && (null != _arrNewOp) && ( _arrNewOp.length > 0) )
		{
			try
			{
				int op_clsid = _arrNewOp[0];
				int op_objid = _arrNewOp[1];
				String strObjName;
				// Class 20 is named through the admin catalog's folder; any other class uses field
				// 16 from its object manager.
				if(op_clsid != 20)
				{
					strObjName = m_Session.GetObjectManagers(op_clsid).QuerySingleObject(op_objid).ItemAsString(0, 16);
				}
				else
				{
					IPTAdminFolder myFolder = m_Session.GetAdminCatalog().OpenAdminFolder(op_objid, false);
					strObjName = myFolder.GetLocalizedName();
				}

				// Row layout [row index, class id, object id, name]; m_nNextIndex is advanced
				// after each use so row indexes stay unique.
				Object[][] arrOperations = new Object[1][];
				arrOperations[0] = new Object[4];
				arrOperations[0][0] = new Integer(mySelectPTObjectModel.m_nNextIndex);
				mySelectPTObjectModel.m_nNextIndex++;
				arrOperations[0][1] = new Integer(op_clsid);
				arrOperations[0][2] = new Integer(op_objid);
				arrOperations[0][3] = strObjName;
				mySelectPTObjectModel.SetDefaultObjects(arrOperations);
				
			}
			catch(Exception ptJobEx)
			{
				GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Common"), "JobModel::StartSelectPTObject", ptJobEx, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(486,"ptmsgs_portaladminmsgs"));
			}	

		}
		else if( 2 == GetEditorType() )
		{
			//Retrieving current object's job operations into a query result and then converting it to array
			try
			{
				ASQueryResultWrapper ptqrOperations = new ASQueryResultWrapper((IPTQueryResult)m_Session.OpenGlobalObject( 51, false ) );
			
				int intCount = ptqrOperations.GetCount();
				Object[][] arrDictionaries = new Object[3][intCount];
			
				for( int i = 0; i < intCount; i++ )
				{
					int intObjCID = XPConvert.ToInteger(ptqrOperations.GetFields(i, 2));
					String strObjName = (String)ptqrOperations.GetFields(i, 16);
					// Class id 0 gets a dictionary prefilled with every object from global object
					// 52. Each name comes from GetLocalizedNameForGlobalObject, or from field 16
					// when that returns null. Because the class id stored is 0, the naming pass
					// below skips it.
					if( 0 == intObjCID )
					{
						int intSysAgIndex = 0;
						IPTQueryResult ptqrSysAg = (IPTQueryResult)m_Session.OpenGlobalObject( 52, false );
						XPHashtable dicSysAg = new XPHashtable();
						for( ; intSysAgIndex < ptqrSysAg.RowCount(); intSysAgIndex++ )
						{
							int nScheduledAgentObjectID = ptqrSysAg.ItemAsInt(intSysAgIndex, 1);
							String strAgentName = GetLocalizedNameForGlobalObject(nScheduledAgentObjectID);
							if(null == strAgentName)
							{
								strAgentName = ptqrSysAg.ItemAsString(intSysAgIndex, 16);
							}
							dicSysAg.PutElement(new Integer(nScheduledAgentObjectID), strAgentName);
						}
						int intGlobalObjectID = 0;
						arrDictionaries[c_intDict][i] = dicSysAg;
						arrDictionaries[c_intDictObjClass][i] = new Integer(intGlobalObjectID);
						arrDictionaries[c_intDictObjName][i] = m_asOwner.GetString(466, "ptmsgs_portaladminmsgs");
					}
					else
					{
						arrDictionaries[c_intDict][i] = new XPHashtable();
						arrDictionaries[c_intDictObjClass][i] = new Integer(intObjCID);
						arrDictionaries[c_intDictObjName][i] = strObjName;
					}
				}

				ASQueryResultWrapper ptqrJobOps = new ASQueryResultWrapper(((IPTJob)m_ptObject).QueryJobList());
				int intOpCount = ptqrJobOps.GetCount();
			
				// For each operation with a nonzero class, adds its object id with an empty name
				// to that class's dictionary. If the class is not among the rows, GetDictionary
				// returns -1 and the indexing throws into the catch below.
				for( int i = 0; i < intOpCount; i++ )
				{
					int intObjCID = XPConvert.ToInteger(ptqrJobOps.GetFields(i, 67108864));
					if( intObjCID != 0 )
					{
						int intObjID = XPConvert.ToInteger(ptqrJobOps.GetFields(i, 33554432));
						((XPHashtable)arrDictionaries[c_intDict][GetDictionary(intObjCID, arrDictionaries)]).PutElement(new Integer(intObjID),"");
					}
				}

				// The same 3 x 1 filter is reused for each class, and only row 2 (the collected
				// ids) changes per class.
				Object[][] ptqf = new Object[3][1];
				for( int i = 0; i < intCount; i++ )
				{						

					// Copies the dictionary's keys into an int array sized to its element count.
					int[] arrKeys = new int[ ((XPHashtable)arrDictionaries[c_intDict][i]).GetSize() ];
					IXPEnumerator myEnum = ((XPHashtable)arrDictionaries[c_intDict][i]).GetKeys();
					int lIndex = -1;

					while(myEnum.MoveNext())
					{
						lIndex ++;
						int intTemp = XPConvert.ToInteger(myEnum.GetCurrent());
						arrKeys[lIndex] = intTemp;
					}

					if( ((0 == arrKeys.length) || (null == arrKeys)) )
					{
						arrDictionaries[c_intDict][i] = new XPHashtable();
					}
					else
					{
						int intTemp = XPConvert.ToInteger(arrDictionaries[c_intDictObjClass][i]);
						// Only positive class ids are named here. Class 20 opens each admin folder
						// one by one; any other class runs one query filtered on the collected ids
						// and stores field 16 under field 1.
						if(intTemp > 0)
						{
							//Objects other than administrative folders
							if( intTemp != 20 )
							{
								ptqf[0][0] = new Integer(1);
								ptqf[1][0] = new Integer( 13 );
								ptqf[2][0] = arrKeys;
								ASQueryResultWrapper ptqrTempNames = new ASQueryResultWrapper(m_Session.GetObjectManagers( XPConvert.ToInteger(arrDictionaries[c_intDictObjClass][i]) ).Query( 17, -1, null, 0, -1, ptqf ));
								for(int j = 0; j < ptqrTempNames.GetCount(); j++)
								{
									((XPHashtable)arrDictionaries[c_intDict][i]).PutElement(ptqrTempNames.GetFields(j, 1), ptqrTempNames.GetFields(j, 16));
								}
							}
							//For Administrative folders
							else
							{
								for( int k = 0; k < arrKeys.length; k++ )
								{
									IPTAdminFolder myFolder = m_Session.GetAdminCatalog().OpenAdminFolder( arrKeys[k], false );
									((XPHashtable)arrDictionaries[c_intDict][i]).PutElement(new Integer(arrKeys[k]), myFolder.GetLocalizedName() );
								}
							}
						}
					}
				}

				// Rows follow the order of the job's list, and each name is looked up in its
				// class's dictionary by object id.
				Object[][] arrOperations = new Object[intOpCount][];
				SelectPTObjectModel mySelectModel = (SelectPTObjectModel)m_asOwner.GetModel("SelectPTObjectJob");

				for( int i = 0; i < intOpCount; i++ )
				{
					int intObjCID = XPConvert.ToInteger(ptqrJobOps.GetFields(i, 67108864));
					int intObjID = XPConvert.ToInteger(ptqrJobOps.GetFields(i, 33554432));
					String strObjName = (String)((XPHashtable)arrDictionaries[c_intDict][GetDictionary(intObjCID, arrDictionaries)]).GetElement(new Integer(intObjID));
					arrOperations[i] = new Object[4];
					arrOperations[i][0] = new Integer(mySelectModel.m_nNextIndex);
					mySelectModel.m_nNextIndex++;
					arrOperations[i][1] = new Integer(intObjCID);
					arrOperations[i][2] = new Integer(intObjID);
					arrOperations[i][3] = strObjName;
				}
				((SelectPTObjectModel)m_asOwner.GetModel("SelectPTObjectJob")).SetDefaultObjects(arrOperations);
			}
			catch(Exception ptRetrEx)
			{
				//Could not retrieve
				GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Common"), "JobModel::StartSelectPTObject", ptRetrEx, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(486,"ptmsgs_portaladminmsgs"));
			}
		}
	}

	private String GetLocalizedNameForGlobalObject(int nGlobalObjectID)
	{
		String strAgentName;
		// Maps a fixed set of global object ids to localized agent names; any other id gives null,
		// so the caller falls back to the query's name.
		switch(nGlobalObjectID)
		{
		case 10:
			strAgentName = m_asOwner.GetString(2680, "ptmsgs_portaladminmsgs");
			break;
		case 11:
			strAgentName = m_asOwner.GetString(2681, "ptmsgs_portaladminmsgs");
			break;
		case 22:
			strAgentName = m_asOwner.GetString(2682, "ptmsgs_portaladminmsgs");
			break;
		case 103:
			strAgentName = m_asOwner.GetString(2683, "ptmsgs_portaladminmsgs");
			break;
		case 105:
			strAgentName = m_asOwner.GetString(2736, "ptmsgs_portaladminmsgs");
			break;
		default:
			strAgentName = null;
		}
		
		return strAgentName;
	}

	public static int DurationFromPTScheduleType( int nScheduleType )
	{
		
		// Maps schedule types 2 to 7 to the bit 1 << type, for example 5 gives 0x0020. Any other
		// value gives 0.
		switch( nScheduleType )
		{
		case 2:
			return 0x0004;

		case 3:
			return 0x0008;

		case 4:
			return 0x0010;

		case 5:
			return 0x0020;

		case 6:
			return 0x0040;

		case 7:
			return 0x0080;
		}
		return 0;
	}

	private int DurationFromScheduleType( int nScheduleType )
	{
		// Same mapping, but a 0 result also raises a serious UI error; the load path uses it for
		// the stored timeout units.
		int nDuration = DurationFromPTScheduleType( nScheduleType );

		if( nDuration == 0 )
		{
			GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "JobModel::DurationFromScheduleType", null, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(2416, "ptmsgs_portaladminmsgs"));
		}
		
		return nDuration;
	}

	private int GetDictionary( int intCID, Object[][] arrDictionaries )
	{
		int intReturn = -1;
	
		// Linear scan of the class-id row; returns the first matching column, or -1 when none
		// matches.
		for( int i = 0; i < arrDictionaries[1].length; i++ )
		{
			if( XPConvert.ToInteger(arrDictionaries[c_intDictObjClass][i]) == intCID )
			{
				intReturn = i;
				break;
			}	
		}
		
		return intReturn;
	}

	private int ScheduleTypeFromDuration( int nDuration )
	{
		// Inverse of DurationFromPTScheduleType, for example 0x0040 gives 6. Any other value,
		// including 0, raises a UI error and returns 0.
		switch( nDuration )
		{
		case 0x0004:
			return 2;

		case 0x0008:
			return 3;

		case 0x0010:
			return 4;

		case 0x0020:
			return 5;

		case 0x0040:
			return 6;

		case 0x0080:
			return 7;
		}

		GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "JobModel::ScheduleTypeFromDuration", null, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(2416, "ptmsgs_portaladminmsgs"));
		
		return 0;
	}

	public boolean IsFolderRegistered( int nAdminFolderID )
	{
		boolean
			bAssigned = false;
		IPTQueryResult
			ptQRServers,
			ptQRAssignedFolders;
		IPTScheduler
			ptScheduler;

		ptScheduler = m_Session.GetScheduler();

		// Queries every job server ("*"), then each server's folder assignments. The result is
		// true if any assignment matches, and the scan does not stop early. Exceptions are not
		// caught here and reach the caller.
		ptQRServers = ptScheduler.QueryJobServerStatus( "*" );

		int
			nNumServers = ptQRServers.RowCount();

		for( int i = 0; i < nNumServers; i++ )
		{
			String
				strServerName = ptQRServers.ItemAsString( i, 524288 );

			ptQRAssignedFolders = ptScheduler.QueryJobAssignmentsByServer( strServerName );

			int
				nNumAssignedFolders = ptQRAssignedFolders.RowCount();

			for( int j = 0; j < nNumAssignedFolders; j++ )
			{
				int
					nAssignedFolderID = ptQRAssignedFolders.ItemAsInt( j, 2048 );

				if( nAdminFolderID == nAssignedFolderID )
				{
					bAssigned = true;
				}
			}
		}

		return bAssigned;
	}

	
	public int GetContinue() { return m_intContinue; }

	public int GetLogLevel() { return m_intLogLevel; }

	public String GetName() { return STR_MVC_CLASS_NAME; }

	public PTGrowableSortedArrayWrapper GetOperations() { return m_arrOperationValues; }

	public int GetRecurrenceInterval() { return m_intRecurrenceInterval; }

	public int GetRestrictions() { return m_intRestrictions; }

	/**
	 * After SaveMainPage this can hold -2 (run once now), or -1 when no recurrence units were
	 * posted.
	 */
	public int GetScheduleType() { return m_intScheduleType; }

	public int GetSuspendCheckpointInterval() { return m_intSuspendCheckpointInterval; }

	public int GetSuspendMode() { return m_intSuspendMode; }

	public int GetTimeout() { return m_intTimeout; }

	/**
	 * Returns a duration bit value such as 0x0008, not a schedule type.
	 */
	public int GetTimeoutUnits() { return m_intTimeoutUnits; }
	
	public boolean IsAddOperationDisabled() { return m_bDisableAddOperation; }

	public XPLocale GetLocale() { return m_Locale; }

	public XPTimeZone GetTimezone() { return m_Timezone; }

	public String GetDateFormatPattern() { return m_strDateFormatPattern; }

	public JSDateTimePickerMgr GetDateTimePickerControlManager() { return m_ptJSDateTimePickerMgr; }

	/**
	 * Null until DoTaskBeforeStore stores a run-once-now schedule.
	 */
	public XPDateTime GetRunOnceNowDateTime() {	return m_xpdtRunOnceNow; }

	/**
	 * Runs the full server and assignment scan of IsFolderRegistered on every call.
	 */
	public boolean IsJobFolderRegistered() { return IsFolderRegistered( m_nFolderID ); }

}
