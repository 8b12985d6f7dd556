/*
 * Backs two admin pages for server auditing: one edits which message types are audited, where and
 * for how long audit messages are kept, and an optional purge of old messages; the other queries
 * stored audit messages with filters and paging. Init opens the audit manager from the user
 * session and builds a page manager with date pickers for each page, and CheckEditorAccessAndStart
 * then loads the current server settings into fields and resets the deletion and query defaults.
 * SavePage copies posted form values into those same fields, Finish writes the settings fields
 * back to the audit manager and runs the purge, and GetAuditMessages turns the query fields into a
 * filter array and returns one page of rows. Message types travel as bit masks throughout, and the
 * six checkbox bits OR together into intAllMessageTypes.
 */
package com.lansadex.portalpages.admin.serversettings.auditmanager;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.server.IPTAuditManager;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.arraywrapper.PTSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.pagecontrols.datepicker.ADatePickerComponent;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePicker;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePickerMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePickerVersionMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePicker;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePickerMgr;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.ImgSvrURLHelper;
import com.lansadex.xpshared.jsutil.JSRegistry;

/**
 * All page state lives in instance fields shared by the setters, SavePage, Finish and the query
 * builder. The string query fields must be non-null before GetAuditMessages runs, because it calls
 * equals on them; CheckEditorAccessAndStart guarantees this by setting them to empty strings.
 */
public class AuditManagerModel extends EditorModel implements IAuditManagerModelRO
{
	/**
	 * Single static logger for every instance; the setters log each new value at debug level, and
	 * SavePage logs missing form fields at warn level and parse failures at error level.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),"com.lansadex.portalpages.admin.serversettings.auditmanager.AuditManagerModel");

	/**
	 * Unique IDs under which Init registers each picker with its manager; GetDateFromDatePicker
	 * and GetDateTimeFromDateTimePicker later find the pickers by these same IDs. The deletion
	 * picker belongs to the messages page, and the start and end pickers belong to the query page.
	 */
	public static final String STR_DELETION_DATE_PICKER_UNIQUE_ID = "DeletionDP";
	public static final String STR_START_DATE_PICKER_UNIQUE_ID = "StartDP";
	public static final String STR_END_DATE_PICKER_UNIQUE_ID = "EndDP";
	/**
	 * Page-type selectors for the picker lookups; any other value makes
	 * GetDatePickerControlManager and both private date getters return null.
	 */
	public static final int N_DATE_PICKER_PAGE_TYPE_MESSAGES = 0;
	public static final int N_DATE_PICKER_PAGE_TYPE_QUERY = 1;
	public static final String STR_MVC_CLASS_NAME = "AuditManager";
	/**
	 * Size of the scratch filter arrays in GetAuditMessages. It equals the seven optional
	 * conditions that method can add, so even with every filter set the arrays cannot overflow.
	 */
	public static final int intMaxQueryFilters = 7;
	/**
	 * 1|2|4|8|16|32 = 63. When the query mask equals 63, GetAuditMessages sends -1 to the server
	 * instead of the mask.
	 */
	public static final int intAllMessageTypes = 1 | 2 | 4 | 8 | 16 | 32; // the decimal value associated with all the checkboxes.

	/**
	 * Opened in Init and again in CheckEditorAccessAndStart; Finish and GetAuditMessages call it
	 * without a null check, so Init must run before either of them.
	 */
	private IPTAuditManager m_AuditManager;
	private IPTSession m_Session;

	private String m_strArchivePath;
	private int m_intDaysInDB;
	private int m_intDaysInFiles;
	/**
	 * 1 makes Finish purge old messages. CheckEditorAccessAndStart resets it to 0, and SavePage
	 * only ever sets it to 1, so an unchecked box leaves the earlier value in place.
	 */
	private int m_intDeleteAction;
	/**
	 * Bit mask of message types to purge, built from the Delete-prefixed checkboxes.
	 */
	private int m_intDeleteMessageTypeValue;
	/**
	 * Bit mask of message types to audit, pushed to the server by TurnOnGlobalAuditing in Finish.
	 */
	private int m_intMessageTypeValue;

	/**
	 * Bit mask of message types to query; 63 is sent as -1.
	 */
	private int m_intQueryMessageTypeValue;
	/**
	 * Picker manager and page manager for the settings page, built once in Init.
	 */
	private JSDatePickerMgr m_ptDatePickerMgr_MessagesPg;
	private PageMgr m_ptPageMgr_MessagesPg;

	private String m_strItemName;
	private String m_strServerName;
	private String m_strUserName;
	private String m_strWordInMessage;
	private int m_intItemNameApproximateType;
	private int m_intItemType;
	/**
	 * Untrimmed row count from the last query, which can be one more than m_intResultsPerPage.
	 */
	private int m_intQueryCount;
	private int m_intResultsPerPage;
	private int m_intServerNameApproximateType;
	/**
	 * Offset of the first row to fetch. The Repost methods move it by one page, and SavePage on
	 * the query page resets it to 0.
	 */
	private int m_intSkipMessages;
	/**
	 * Compared against DisplayPrefsView.iOldestFirst and iNewestFirst to choose the sort
	 * direction.
	 */
	private int m_intSortType;
	private int m_intUserNameApproximateType;
	/**
	 * Picker manager for the query page, holding the start and end date-time pickers.
	 */
	private JSDateTimePickerMgr m_dateTimePickerMgr_QueryPg;


	private PageMgr m_ptPageMgr_QueryPg;

	/**
	 * Loads the server's current audit settings into the fields the settings page shows, then
	 * resets the deletion choices and every query field to their defaults. The audit manager is
	 * reopened here even though Init already opened it.
	 */
	public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
 	{
		m_AuditManager = (IPTAuditManager)m_Session.OpenGlobalObject(103, false);
		
		// GetAuditingState supplies the mask that drives the audit checkboxes on the settings
		// page.
		SetMessageTypeValue(m_AuditManager.GetAuditingState());
		SetArchivePath(m_AuditManager.GetArchivePath());
		SetDaysInDB(m_AuditManager.GetDaysInDB());
		SetDaysInFiles(m_AuditManager.GetDaysInArchive());

		//Default delete values in the updateAuditSettings page:
		SetDeleteMessageTypeValue(intAllMessageTypes);
		SetDeleteAction(0);

		//Default query values:
		SetItemType( -1 );
		SetItemName( "" );
		SetItemNameApproximateType( 0 );
		SetUserName( "" );
		SetUserNameApproximateType( 0 );
		SetServerName( "" );
		SetServerNameApproximateType( 0 );
		SetWordInMessage( "" );
		SetQueryMessageTypeValue( intAllMessageTypes );
		// A fresh query shows newest messages first, 10 per page, starting from the first page
		// with no stored count.
		SetSortType(DisplayPrefsView.iNewestFirst);
		SetResultsPerPage(10);
		SetSkipMessages(0);
		SetQueryCount(0);

		// Always returns true; the form data is not read.
		return true;
   	}

	/**
	 * Factory method that returns a fresh, uninitialised model; the caller must still call Init on
	 * it.
	 */
	public Object Create()
	{
		return new AuditManagerModel();
	}

	/**
	 * Writes all four settings fields to the audit manager, then optionally purges old messages.
	 * Because it only reads fields, whatever SavePage stored last is what is applied.
	 */
	public void Finish()
	{
		m_AuditManager.TurnOnGlobalAuditing(m_intMessageTypeValue);
		m_AuditManager.SetArchivePath(m_strArchivePath);
		m_AuditManager.SetDaysInDB(m_intDaysInDB);
		m_AuditManager.SetDaysInArchive(m_intDaysInFiles);

		// A purge runs only when the delete checkbox was posted and the deletion picker yields a
		// date; the same date is passed as both date arguments of DiscardOldAuditMsgs.
		if (m_intDeleteAction == 1)
		{
			XPDateTime myDateTime = GetDateFromDatePicker(N_DATE_PICKER_PAGE_TYPE_MESSAGES, STR_DELETION_DATE_PICKER_UNIQUE_ID);
			if (null != myDateTime)
				m_AuditManager.DiscardOldAuditMsgs(m_intDeleteMessageTypeValue, myDateTime, myDateTime);
		}
	}

	/**
	 * Builds up to seven filter conditions from the query fields, asks the server for one row more
	 * than a page, and copies at most one page into a sorted wrapper. For example, with 10 per
	 * page and skip 20, it requests 11 rows from offset 20; if 11 come back, QueryCount becomes 11
	 * and only 10 rows are returned. It returns null when no rows match.
	 */
	public PTSortedArrayWrapper GetAuditMessages()
	{
		PTSortedArrayWrapper myArray = null;
		int intMessagesCount = 0;

		//Make the filter from the query parameters:
		Object[] oProperties = new Object[intMaxQueryFilters];
		Object[] oOperators = new Object[intMaxQueryFilters];
		Object[] oOperands = new Object[intMaxQueryFilters];
		int iFilterIndex = 0;

		// Each block writes at iFilterIndex and then increments it, so the used entries stay
		// contiguous from index 0 whatever subset of filters is active.
		if (m_intItemType != -1)
		{
			oProperties[iFilterIndex] = new Integer(2);
			oOperators[iFilterIndex] = new Integer(1);
			oOperands[iFilterIndex] = new Integer(m_intItemType);
			iFilterIndex++;
		}
		// The name, user and server filters are skipped when their field is empty; each picks its
		// operator from the matching approximate-type field.
		if (false == m_strItemName.equals(""))
		{
			oProperties[iFilterIndex] = new Integer(4194304);
			if (0 == m_intItemNameApproximateType)
				oOperators[iFilterIndex] = new Integer(7); //0 == Matches value approximately
			else //1 == Matches value exactly
				oOperators[iFilterIndex] = new Integer(1);
			oOperands[iFilterIndex] = m_strItemName;
			iFilterIndex++;
		}
		if (false == m_strUserName.equals(""))
		{
			oProperties[iFilterIndex] = new Integer(2097152);
			if (0 == m_intUserNameApproximateType)
				oOperators[iFilterIndex] = new Integer(7);
			else
				oOperators[iFilterIndex] = new Integer(1);
			oOperands[iFilterIndex] = m_strUserName;
			iFilterIndex++;
		}
		if (false == m_strServerName.equals(""))
		{
			oProperties[iFilterIndex] = new Integer(65536);
			if (0 == m_intServerNameApproximateType)
				oOperators[iFilterIndex] = new Integer(7);
			else
				oOperators[iFilterIndex] = new Integer(1);
			oOperands[iFilterIndex] = m_strServerName;
			iFilterIndex++;
		}
		// The word filter always uses operator 7, because no approximate-type setting exists for
		// it.
		if (false == m_strWordInMessage.equals(""))
		{
			oProperties[iFilterIndex] = new Integer(524288);
			oOperators[iFilterIndex] = new Integer(7);
			oOperands[iFilterIndex] = m_strWordInMessage;
			iFilterIndex++;
		}
		// Both time bounds use property 262144, with operator 6 for the start picker and 5 for the
		// end picker. A picker that yields null adds no bound, so either end of the range can be
		// left open.
		XPDateTime xpdtStartDate = GetDateTimeFromDateTimePicker(N_DATE_PICKER_PAGE_TYPE_QUERY, STR_START_DATE_PICKER_UNIQUE_ID);
		if (null != xpdtStartDate )
		{
			oProperties[iFilterIndex] = new Integer(262144);
			oOperators[iFilterIndex] = new Integer(6);
			oOperands[iFilterIndex] = xpdtStartDate;
			iFilterIndex++;
		}
		XPDateTime xpdtEndDate = GetDateTimeFromDateTimePicker(N_DATE_PICKER_PAGE_TYPE_QUERY, STR_END_DATE_PICKER_UNIQUE_ID);
		if (null != xpdtEndDate )
		{
			oProperties[iFilterIndex] = new Integer(262144);
			oOperators[iFilterIndex] = new Integer(5);
			oOperands[iFilterIndex] = xpdtEndDate;
			iFilterIndex++;
		}

		// Packs the filters into three rows, exactly as wide as the number of active filters: row
		// 0 holds property IDs, row 1 operators and row 2 operands. With only a user name and a
		// start date set, the result is a 3×2 array; with nothing set, it is 3×0.
		Object[][] oFilters = new Object[3][iFilterIndex];
		for (int i=0; i < iFilterIndex; i++)
		{
			oFilters[0][i] = oProperties[i];
			oFilters[1][i] = oOperators[i];
			oFilters[2][i] = oOperands[i];
		}
		//Make the query:
		ASQueryResultWrapper ptqrAuditMessages = new ASQueryResultWrapper(m_AuditManager.QueryAuditMsgs(-1, (intAllMessageTypes == m_intQueryMessageTypeValue) ? -1 : m_intQueryMessageTypeValue, m_intSkipMessages, m_intResultsPerPage + 1, oFilters, m_intSortType));
		intMessagesCount = ptqrAuditMessages.GetCount();

		//Count the number of messages for the query
		SetQueryCount(intMessagesCount);

		// Trims to one page; for example, 11 returned rows with 10 per page gives 10 copied rows.
		if (intMessagesCount >= (m_intResultsPerPage + 1))
		{
			intMessagesCount = m_intResultsPerPage;
		}

		// Zero matching rows leaves myArray null, so callers must handle a null return.
		if (intMessagesCount > 0)
		{
			myArray = new PTSortedArrayWrapper();

			// Ten result columns. Row k of arrData holds the values of property arrIndexes[k] for
			// each message, so the two lists must keep the same order.
			int[] arrIndexes = { 2, 8388608, 1, 4194304, 1048576, 2097152, 65536, 131072, 262144, 524288 };
			Object[][] arrData = new Object[10][intMessagesCount];
			// A single sort key on property 262144, the same property the time-range filters use;
			// the direction is 1 for oldest first and 0 for any other sort type.
			int[][] arrSort 			= new int[1][2];
			arrSort[0][0] 		= 262144;

			if (DisplayPrefsView.iOldestFirst == m_intSortType)
			{
				arrSort[0][1] = 1;
			}
			else
			{
				arrSort[0][1] = 0;
			}

			// Copies each row field by field, in the same column order as arrIndexes.
			for (int i = 0; i < intMessagesCount; i++)
			{
				arrData[0][i] 			= ptqrAuditMessages.GetFields(i, 2);
				arrData[1][i] 			= ptqrAuditMessages.GetFields(i, 8388608);
				arrData[2][i] 			= ptqrAuditMessages.GetFields(i, 1);
				arrData[3][i] 			= ptqrAuditMessages.GetFields(i, 4194304);
				arrData[4][i] 			= ptqrAuditMessages.GetFields(i, 1048576);
				arrData[5][i] 			= ptqrAuditMessages.GetFields(i, 2097152);
				arrData[6][i] 			= ptqrAuditMessages.GetFields(i, 65536);
				arrData[7][i] 			= ptqrAuditMessages.GetFields(i, 131072);
				arrData[8][i] 			= ptqrAuditMessages.GetFields(i, 262144);
				arrData[9][i] 			= ptqrAuditMessages.GetFields(i, 524288);
			}

			myArray.Initialize(arrIndexes, arrData, arrSort, false);
		}

		return myArray;
	}

	/**
	 * Returns the picker manager for a page type: the messages-page manager for 0, the query-page
	 * manager for 1, and null for any other value.
	 */
	public JSDatePickerMgr GetDatePickerControlManager(int _nPageType)
	{
		if (_nPageType == N_DATE_PICKER_PAGE_TYPE_MESSAGES)
		{
			return m_ptDatePickerMgr_MessagesPg;
		}
		else if (_nPageType == N_DATE_PICKER_PAGE_TYPE_QUERY)
		{
			return m_dateTimePickerMgr_QueryPg;
		}
		else return null;
	}

	public String GetItemName()
	{
		return m_strItemName;
	}

	public int GetItemNameApproximateType()
	{
		return m_intItemNameApproximateType;
	}

	public int GetItemType()
	{
		return m_intItemType;
	}

	public int GetMessageTypeValue()
    {
        return m_intMessageTypeValue;
    }

	public int GetQueryMessageTypeValue()
    {
        return m_intQueryMessageTypeValue;
    }

	public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

	public int GetQueryCount()
	{
		return m_intQueryCount;
	}

	public int GetResultsPerPage()
	{
		return m_intResultsPerPage;
	}

	public String GetServerName()
	{
		return m_strServerName;
	}

	public int GetServerNameApproximateType()
	{
		return m_intServerNameApproximateType;
	}

	public int GetSkipMessages()
	{
		return m_intSkipMessages;
	}

	public int GetSortType()
	{
		return m_intSortType;
	}

	public String GetUserName()
	{
		return m_strUserName;
	}

	public int GetUserNameApproximateType()
	{
		return m_intUserNameApproximateType;
	}

	public String GetWordInMessage()
	{
		return m_strWordInMessage;
	}

	public String GetArchivePath()
	{
		return m_strArchivePath;
	}

    public int GetDaysInDB()
	{
		return m_intDaysInDB;
    }

	public int GetDaysInFiles()
	{
		return m_intDaysInFiles;
	}

	public int GetDeleteAction()
	{
		return m_intDeleteAction;
	}

	public int GetDeleteMessageTypeValue()
	{
		return m_intDeleteMessageTypeValue;
	}

	/**
	 * Must run before the other methods. It stores the session, opens the audit manager, and
	 * builds one page manager per page with its pickers registered under the unique IDs that the
	 * date getters look up later.
	 */
	@Override
	public void Init(AActivitySpace parent)
	{
		super.Init(parent);

      	m_Session = (IPTSession) parent.GetUserSession();
      	m_AuditManager = (IPTAuditManager)m_Session.OpenGlobalObject(103, false);

		// The image server root depends on whether the space is secured; the same URL feeds both
		// page managers and the script registry.
		String strImageServerBaseURL = ImgSvrURLHelper.GetInstance().GetRootURL(parent.GetIsSecuredSpace());

		//Initialize the Managers up here, only once:
		m_ptPageMgr_MessagesPg = new PageMgr(m_asOwner.GetAccessStyle(), PTPersonalSettingsHelper.GetPersonalSettingValue_Locale(m_asOwner), PTPersonalSettingsHelper.GetPersonalSettingValue_TimeZone(m_asOwner), strImageServerBaseURL, ConfigHelper.GetPortalImageServerConnectionURL(m_asOwner));
		JSRegistry ptJSRegistry = JSRegistry.GetRegistry(strImageServerBaseURL, ConfigHelper.GetPortalImageServerConnectionURL(m_asOwner));
		// One registry and one version manager are shared by the messages-page and query-page
		// picker managers.
		JSDatePickerVersionMgr ptDatePickerVersionMgr = new JSDatePickerVersionMgr();
		m_ptDatePickerMgr_MessagesPg = new JSDatePickerMgr(ptJSRegistry, ptDatePickerVersionMgr, m_ptPageMgr_MessagesPg);
		m_ptPageMgr_MessagesPg.RegisterComponentMgr(m_ptDatePickerMgr_MessagesPg);

		//Create a DatePicker
		ADatePickerComponent ptDatePicker = (ADatePickerComponent)m_ptPageMgr_MessagesPg.AddPageControl("DatePicker");

		// Set the initial date
		XPDateTime defaultDateTime = new XPDateTime();
		ptDatePicker.Init("mainform", defaultDateTime, m_ptPageMgr_MessagesPg, STR_DELETION_DATE_PICKER_UNIQUE_ID);
		m_ptDatePickerMgr_MessagesPg.RegisterComponent(ptDatePicker);

		// The query page gets its own page manager, built with the same locale, time zone and
		// URLs, and holds only the two date-time pickers.
		m_ptPageMgr_QueryPg = new PageMgr(m_asOwner.GetAccessStyle(), PTPersonalSettingsHelper.GetPersonalSettingValue_Locale(m_asOwner), PTPersonalSettingsHelper.GetPersonalSettingValue_TimeZone(m_asOwner), strImageServerBaseURL, ConfigHelper.GetPortalImageServerConnectionURL(m_asOwner));
		m_dateTimePickerMgr_QueryPg = new JSDateTimePickerMgr(ptJSRegistry, ptDatePickerVersionMgr, m_ptPageMgr_QueryPg);
		m_ptPageMgr_QueryPg.RegisterComponentMgr(m_dateTimePickerMgr_QueryPg);

		/* Create the start of the time range */
		ADatePickerComponent dateTimePicker1 = (ADatePickerComponent) m_ptPageMgr_QueryPg.AddPageControl("DateTimePicker");
		dateTimePicker1.Init("mainform", m_ptPageMgr_QueryPg, STR_START_DATE_PICKER_UNIQUE_ID);
		m_dateTimePickerMgr_QueryPg.RegisterComponent(dateTimePicker1);
		
		/* Create the end of the time range */
		ADatePickerComponent dateTimePicker2 = (ADatePickerComponent) m_ptPageMgr_QueryPg.AddPageControl("DateTimePicker");
		dateTimePicker2.Init("mainform", m_ptPageMgr_QueryPg, STR_END_DATE_PICKER_UNIQUE_ID);
		m_dateTimePickerMgr_QueryPg.RegisterComponent(dateTimePicker2);
	}

	/**
	 * Moves the offset forward by one page; with 10 per page, skip goes from 10 to 20. The next
	 * GetAuditMessages call fetches from the new offset.
	 */
	public void RepostQueryResultPageOnNext()
	{
		m_intSkipMessages += m_intResultsPerPage;
	}

	/**
	 * Moves the offset back by one page; with 10 per page, skip goes from 20 to 10.
	 */
	public void RepostQueryResultPageOnPrevious()
	{
		m_intSkipMessages -= m_intResultsPerPage;
	}

	/**
	 * Copies posted values into fields for one of two pages, chosen by page name; any other name
	 * changes nothing. It always returns 1. A missing form field is logged and leaves the field as
	 * it was, except that each message-type mask is rebuilt from zero, so an absent checkbox
	 * clears its bit.
	 */
	public int SavePage(String _sPageName, XPHashtable _htFormData)
	{

       	if (_sPageName.equals("AuditManager"))
		{
			//Update the values in the model from the update settings page
			int iMessageTypeValue;

			// The audit mask sets a bit for each checkbox posted with at least one value:
			// ItemChange 1, GlobalSystemChange 2, SecurityChange 4, UserLogin 8, ItemDeletion
			// 0x10, LockedAccount 0x20. For example, ItemChange and UserLogin posted gives 9.
			String[] data = null;
			iMessageTypeValue = 0;

			data = (String[])_htFormData.GetElement("in_cb_ItemChange");
			if ((null != data) && (0 != data.length))
			{
				iMessageTypeValue |= 1;
			}
			else
			 	log.Warn("AuditManagerModel::SavePage ItemChange checkbox value was not in Query String.");

			data = (String[])_htFormData.GetElement("in_cb_ItemDeletion");
			if ((null != data) && (0 != data.length))
			{
				iMessageTypeValue |= 0x10;
			}
			else
			 	log.Warn("AuditManagerModel::SavePage ItemDeletion checkbox value was not in Query String.");

			data = (String[])_htFormData.GetElement("in_cb_LockedAccount");
			if ((null != data) && (0 != data.length))
			{
				iMessageTypeValue |= 0x20;
			}
			else
			 	log.Warn("AuditManagerModel::SavePage LockedAccount checkbox value was not in Query String.");

			data = (String[])_htFormData.GetElement("in_cb_SecurityChange");
			if ((null != data) && (0 != data.length))
			{
				iMessageTypeValue |= 4;
			}
			else
			 	log.Warn("AuditManagerModel::SavePage SecurityChange checkbox value was not in Query String.");

			data = (String[])_htFormData.GetElement("in_cb_UserLogin");
			if ((null != data) && (0 != data.length))
			{
				iMessageTypeValue |= 8;
			}
			else
			 	log.Warn("AuditManagerModel::SavePage UserLogin checkbox value was not in Query String.");

			data = (String[])_htFormData.GetElement("in_cb_GlobalSystemChange");
			if ((null != data) && (0 != data.length))
			{
				iMessageTypeValue |= 2;
			}
			else
			 	log.Warn("AuditManagerModel::SavePage GlobalSystemChange checkbox value was not in Query String.");

			SetMessageTypeValue(iMessageTypeValue);

			//Change path of archive files:
			data = (String[])_htFormData.GetElement("in_tx_ArchivePath");
			if ((null != data) && (0 != data.length))
			{
                try
				{
					String strArchiveFilePath = data[0];
					SetArchivePath(strArchiveFilePath);
			        log.Debug("AuditManagerModel::SavePage Network path of archive files: " + data[0]);
				}
				catch(Exception e)
				{
				    log.Error("AuditManagerModel::SavePage An error occured when trying to save the network path of archive files. Exception: " + e);
				}
			}
			else
			 	log.Warn("AuditManagerModel::SavePage Network path of archive files was not in Query String.");

			//Change the number of days to keep items in database:
			data = (String[])_htFormData.GetElement("in_tx_DaysInDB");
			if ((null != data) && (0 != data.length))
			{
                try
				{
					int nDaysInDB = XPConvert.ToInteger(data[0]);
					SetDaysInDB(nDaysInDB);
			        log.Debug("AuditManagerModel::SavePage New days in DB: " + data[0]);
				}
				catch(Exception e)
				{
				    log.Error("AuditManagerModel::SavePage An error occured when trying to save the days in DB. Exception: " + e);
				}
			}
			else
			 	log.Warn("AuditManagerModel::SavePage DaysInDB was not in Query String.");


			//Change the number of days to keep items in archive:
			data = (String[])_htFormData.GetElement("in_tx_DaysInFiles");
			if ((null != data) && (0 != data.length))
			{
                try
				{
					int nDaysInFiles = XPConvert.ToInteger(data[0]);
					SetDaysInFiles(nDaysInFiles);
			        log.Debug("AuditManagerModel::SavePage New days in Files: " + data[0]);
				}
				catch(Exception e)
				{
				    log.Error("AuditManagerModel::SavePage An error occured when trying to save the days in Files. Exception: " + e);
				}
			}
			else
			 	log.Warn("AuditManagerModel::SavePage DaysInFiles was not in Query String.");



			//Store the deletion date information:
			m_ptPageMgr_MessagesPg.StoreAllUserInput(_htFormData);

			//Done with the generic fields, after the deletion ones:

			iMessageTypeValue = 0;

			// The purge mask is rebuilt from the Delete-prefixed checkboxes with the same bit
			// mapping as the audit mask.
			data = (String[])_htFormData.GetElement("in_cb_DeleteItemChange");
			if ((null != data) && (0 != data.length))
			{
				iMessageTypeValue |= 1;
			}
			else
			 	log.Warn("AuditManagerModel::SavePage ItemChange checkbox value was not in Query String.");

			data = (String[])_htFormData.GetElement("in_cb_DeleteItemDeletion");
			if ((null != data) && (0 != data.length))
			{
				iMessageTypeValue |= 0x10;
			}
			else
			 	log.Warn("AuditManagerModel::SavePage ItemDeletion checkbox value was not in Query String.");

			data = (String[])_htFormData.GetElement("in_cb_DeleteLockedAccount");
			if ((null != data) && (0 != data.length))
			{
				iMessageTypeValue |= 0x20;
			}
			else
			 	log.Warn("AuditManagerModel::SavePage LockedAccount checkbox value was not in Query String.");

			data = (String[])_htFormData.GetElement("in_cb_DeleteSecurityChange");
			if ((null != data) && (0 != data.length))
			{
				iMessageTypeValue |= 4;
			}
			else
			 	log.Warn("AuditManagerModel::SavePage SecurityChange checkbox value was not in Query String.");

			data = (String[])_htFormData.GetElement("in_cb_DeleteUserLogin");
			if ((null != data) && (0 != data.length))
			{
				iMessageTypeValue |= 8;
			}
			else
			 	log.Warn("AuditManagerModel::SavePage UserLogin checkbox value was not in Query String.");

			data = (String[])_htFormData.GetElement("in_cb_DeleteGlobalSystemChange");
			if ((null != data) && (0 != data.length))
			{
				iMessageTypeValue |= 2;
			}
			else
			 	log.Warn("AuditManagerModel::SavePage GlobalSystemChange checkbox value was not in Query String.");

			SetDeleteMessageTypeValue(iMessageTypeValue);

			// Only a posted checkbox changes the action, and only to 1.
			data = (String[])_htFormData.GetElement("in_cb_DeleteAction");
			if ((null != data) && (0 != data.length))
			{
				//Delete action selected
				SetDeleteAction(1);
			}
			else
			 	log.Warn("AuditManagerModel::SavePage DeleteAction checkbox value was not in Query String.");
		} // end if (_sPageName == "AuditManager")

		// A separate if rather than an else, so each page name is tested on its own.
		if (_sPageName.equals("AuditQueryCentral"))
		{
			//itemType:
			String[] data = null;
			// Item type arrives as a select value; -1 means any type in GetAuditMessages.
			data = (String[])_htFormData.GetElement("in_se_ItemType");
			if ((null != data) && (0 != data.length))
			{
                try
				{
					int nItemType = XPConvert.ToInteger(data[0]);
					SetItemType(nItemType);
			        log.Debug("AuditQueryCentralModel::SavePage New item type: " + data[0]);
				}
				catch(Exception e)
				{
				    log.Error("AuditQueryCentralModel::SavePage An error occured when trying to save the item type. Exception: " + e);
				}
			}
			else
			 	log.Warn("AuditQueryCentralModel::SavePage ApprovalItemType was not in Query String.");

			//itemName:
			data = (String[])_htFormData.GetElement("in_tx_ItemName");
			if ((null != data) && (0 != data.length))
			{
                try
				{
					SetItemName(data[0]);
			        log.Debug("AuditQueryCentralModel::SavePage New item name: " + data[0]);
				}
				catch(Exception e)
				{
				    log.Error("AuditQueryCentralModel::SavePage An error occured when trying to save the item name. Exception: " + e);
				}
			}
			else
			 	log.Warn("AuditQueryCentralModel::SavePage ItemName was not in Query String.");

			//itemName Approximate type: 0 == Matches value approximately, 1 == Matches value exactly
			data = (String[])_htFormData.GetElement("in_se_ItemNameApproximateType");
			if ((null != data) && (0 != data.length))
			{
                try
				{
					int iItemNameApproximateType = XPConvert.ToInteger(data[0]);
					SetItemNameApproximateType(iItemNameApproximateType);
			        log.Debug("AuditQueryCentralModel::SavePage New item name approx type: " + data[0]);
				}
				catch(Exception e)
				{
				    log.Error("AuditQueryCentralModel::SavePage An error occured when trying to save the item name approx type. Exception: " + e);
				}
			}
			else
			 	log.Warn("AuditQueryCentralModel::SavePage ItemNameApproximateType was not in Query String.");

			//userName:
			data = (String[])_htFormData.GetElement("in_tx_UserName");
			if ((null != data) && (0 != data.length))
			{
                try
				{
					SetUserName(data[0]);
			        log.Debug("AuditQueryCentralModel::SavePage New user name: " + data[0]);
				}
				catch(Exception e)
				{
				    log.Error("AuditQueryCentralModel::SavePage An error occured when trying to save the user name. Exception: " + e);
				}
			}
			else
			 	log.Warn("AuditQueryCentralModel::SavePage UserName was not in Query String.");

			//userName Approximate type: 0 == Matches value approximately, 1 == Matches value exactly
			data = (String[])_htFormData.GetElement("in_se_UserNameApproximateType");
			if ((null != data) && (0 != data.length))
			{
                try
				{
					int iUserNameApproximateType = XPConvert.ToInteger(data[0]);
					SetUserNameApproximateType(iUserNameApproximateType);
			        log.Debug("AuditQueryCentralModel::SavePage New user name approx type: " + data[0]);
				}
				catch(Exception e)
				{
				    log.Error("AuditQueryCentralModel::SavePage An error occured when trying to save the user name approx type. Exception: " + e);
				}
			}
			else
			 	log.Warn("AuditQueryCentralModel::SavePage UserNameApproximateType was not in Query String.");

			//serverName:
			data = (String[])_htFormData.GetElement("in_tx_ServerName");
			if ((null != data) && (0 != data.length))
			{
                try
				{
					SetServerName(data[0]);
			        log.Debug("AuditQueryCentralModel::SavePage New server name: " + data[0]);
				}
				catch(Exception e)
				{
				    log.Error("AuditQueryCentralModel::SavePage An error occured when trying to save the server name. Exception: " + e);
				}
			}
			else
			 	log.Warn("AuditQueryCentralModel::SavePage ServerName was not in Query String.");

			//serverName Approximate type: 0 == Matches value approximately, 1 == Matches value exactly
			data = (String[])_htFormData.GetElement("in_se_ServerNameApproximateType");
			if ((null != data) && (0 != data.length))
			{
                try
				{
					int iServerNameApproximateType = XPConvert.ToInteger(data[0]);
					SetServerNameApproximateType(iServerNameApproximateType);
			        log.Debug("AuditQueryCentralModel::SavePage New server name approx type: " + data[0]);
				}
				catch(Exception e)
				{
				    log.Error("AuditQueryCentralModel::SavePage An error occured when trying to save the server name approx type. Exception: " + e);
				}
			}
			else
			 	log.Warn("AuditQueryCentralModel::SavePage ServerNameApproximateType was not in Query String.");

			//wordInMessage:
			data = (String[])_htFormData.GetElement("in_tx_WordInMessage");
			if ((null != data) && (0 != data.length))
			{
                try
				{
					SetWordInMessage(data[0]);
			        log.Debug("AuditQueryCentralModel::SavePage New word in message: " + data[0]);
				}
				catch(Exception e)
				{
				    log.Error("AuditQueryCentralModel::SavePage An error occured when trying to save word in message. Exception: " + e);
				}
			}
			else
			 	log.Warn("AuditQueryCentralModel::SavePage WordInMessage was not in Query String.");

			int iMessageTypeValue = 0;

			// The query page posts the same checkbox names as the settings page, and here they
			// build the query mask instead.
			data = (String[])_htFormData.GetElement("in_cb_ItemChange");
			if ((null != data) && (0 != data.length))
			{
				iMessageTypeValue |= 1;
			}
			else
			 	log.Warn("AuditQueryCentralModel::SavePage ItemChange checkbox value was not in Query String.");

			data = (String[])_htFormData.GetElement("in_cb_ItemDeletion");
			if ((null != data) && (0 != data.length))
			{
				iMessageTypeValue |= 0x10;
			}
			else
			 	log.Warn("AuditQueryCentralModel::SavePage ItemDeletion checkbox value was not in Query String.");

			data = (String[])_htFormData.GetElement("in_cb_LockedAccount");
			if ((null != data) && (0 != data.length))
			{
				iMessageTypeValue |= 0x20;
			}
			else
			 	log.Warn("AuditQueryCentralModel::SavePage LockedAccount checkbox value was not in Query String.");

			data = (String[])_htFormData.GetElement("in_cb_SecurityChange");
			if ((null != data) && (0 != data.length))
			{
				iMessageTypeValue |= 4;
			}
			else
			 	log.Warn("AuditQueryCentralModel::SavePage SecurityChange checkbox value was not in Query String.");

			data = (String[])_htFormData.GetElement("in_cb_UserLogin");
			if ((null != data) && (0 != data.length))
			{
				iMessageTypeValue |= 8;
			}
			else
			 	log.Warn("AuditQueryCentralModel::SavePage UserLogin checkbox value was not in Query String.");

			data = (String[])_htFormData.GetElement("in_cb_GlobalSystemChange");
			if ((null != data) && (0 != data.length))
			{
				iMessageTypeValue |= 2;
			}
			else
			 	log.Warn("AuditQueryCentralModel::SavePage GlobalSystemChange checkbox value was not in Query String.");

			SetQueryMessageTypeValue(iMessageTypeValue);

			// Lets the start and end pickers record their posted values so GetAuditMessages can
			// read the time bounds.
			m_ptPageMgr_QueryPg.StoreAllUserInput(_htFormData);

			//sortType (Radio):
			data = (String[])_htFormData.GetElement("in_ra_SortType");
			if ((null != data) && (0 != data.length))
			{
                try
				{
					int nSortType = XPConvert.ToInteger(data[0]);
					SetSortType(nSortType);
					log.Debug("AuditQueryCentralModel::SavePage New sort type: " + data[0]);
				}
				catch(Exception e)
				{
				    log.Error("AuditQueryCentralModel::SavePage An error occured when trying to save the sort type. Exception: " + e);
				}
			}
			else
			 	log.Warn("AuditQueryCentralModel::SavePage SortType was not in Query String.");

			//Number of results per page:
			data = (String[])_htFormData.GetElement("in_tx_ResultsPerPage");
			if ((null != data) && (0 != data.length))
			{
				try
				{
					int nResultsPerPage = XPConvert.ToInteger(data[0]);
					SetResultsPerPage(nResultsPerPage);
			        log.Debug("AuditQueryCentralModel::SavePage New results per page: " + data[0]);
				}
				catch(Exception e)
				{
				    log.Error("AuditQueryCentralModel::SavePage An error occured when trying to save the results per page. Exception: " + e);
				}
			}
			else
			 	log.Warn("AuditQueryCentralModel::SavePage ResultsPerPage was not in Query String.");
			//Reset the skip value and the query count value
			SetSkipMessages(0);
			SetQueryCount(0);
		}
		return 1;
	}

	/**
	 * The setters below only assign the value and log it; none of them checks ranges or null, so
	 * callers own any checks.
	 */
	public void SetArchivePath(String strArchivePath)
	{
		m_strArchivePath = strArchivePath;
		log.Debug("AuditManagerModel::SetArchivePath New archive path: " + m_strArchivePath);
	}

	public void SetDaysInDB(int iDaysInDB)
	{
		m_intDaysInDB = iDaysInDB;
		log.Debug("AuditManagerModel::SetDaysInDB New days in DB: " + m_intDaysInDB);
	}

	public void SetDaysInFiles(int iDaysInFiles)
	{
		m_intDaysInFiles = iDaysInFiles;
		log.Debug("AuditManagerModel::SetDaysInFiles New days in Files: " + m_intDaysInFiles);
	}

	public void SetDeleteAction(int iDeleteAction)
	{
		m_intDeleteAction = iDeleteAction;
		log.Debug("AuditManagerModel::SetDeleteAction New delete action: " + m_intDeleteAction);
	}

	public void SetDeleteMessageTypeValue(int iDeleteMessageTypeValue)
	{
		m_intDeleteMessageTypeValue = iDeleteMessageTypeValue;
		log.Debug("AuditManagerModel::SetDeleteMessageTypeValue New delete message type value: " + m_intDeleteMessageTypeValue);
	}

	public void SetMessageTypeValue(int iMessageTypeValue)
	{
		m_intMessageTypeValue = iMessageTypeValue;
		log.Debug("AuditManagerModel::SetMessageTypeValue New message type value: " + m_intMessageTypeValue);
	}

	public void SetQueryMessageTypeValue(int iQueryMessageTypeValue)
	{
		m_intQueryMessageTypeValue = iQueryMessageTypeValue;
		log.Debug("AuditManagerModel::SetQueryMessageTypeValue New message type value: " + m_intQueryMessageTypeValue);
	}

	public void SetItemName(String strItemName)
	{
		m_strItemName = strItemName;
		log.Debug("AuditQueryCentralModel::SetItemName New item name: " + m_strItemName);
	}

	public void SetItemNameApproximateType(int iItemNameApproximateType)
	{
		m_intItemNameApproximateType = iItemNameApproximateType;
		log.Debug("AuditQueryCentralModel::SetItemNameApproximateType New item name approximate value: " + iItemNameApproximateType);
	}

	public void SetItemType(int iItemType)
	{
		m_intItemType = iItemType;
		log.Debug("AuditQueryCentralModel::SetItemType New item type: " + m_intItemType);
	}

	/**
	 * Set by GetAuditMessages to the untrimmed row count, and reset to 0 by
	 * CheckEditorAccessAndStart and SavePage.
	 */
	public void SetQueryCount(int iQueryCount)
	{
		m_intQueryCount = iQueryCount;
		log.Debug("AuditQueryCentralModel::SetQueryCount New query count: " + m_intQueryCount);
	}

	public void SetResultsPerPage(int iResultsPerPage)
	{
		m_intResultsPerPage = iResultsPerPage;
		log.Debug("AuditQueryCentralModel::SetResultsPerPage New results per page: " + m_intResultsPerPage);
	}

	public void SetServerName(String strServerName)
	{
		m_strServerName = strServerName;
		log.Debug("AuditQueryCentralModel::SetServerName New server name: " + m_strServerName);
	}

	public void SetServerNameApproximateType(int iServerNameApproximateType)
	{
		m_intServerNameApproximateType = iServerNameApproximateType;
		log.Debug("AuditQueryCentralModel::SetServerNameApproximateType New server name approximate value: " + iServerNameApproximateType);
	}

	public void SetSkipMessages(int iSkipMessages)
	{
		m_intSkipMessages = iSkipMessages;
		log.Debug("AuditQueryCentralModel::SetSkipMessages New skip messages: " + m_intSkipMessages);
	}

	public void SetSortType(int iSortType)
	{
		m_intSortType = iSortType;
		log.Debug("AuditQueryCentralModel::SetSortType New sort type: " + m_intSortType);
	}

	public void SetUserName(String strUserName)
	{
		m_strUserName = strUserName;
		log.Debug("AuditQueryCentralModel::SetUserName New user name: " + m_strUserName);
	}

	public void SetUserNameApproximateType(int iUserNameApproximateType)
	{
		m_intUserNameApproximateType = iUserNameApproximateType;
		log.Debug("AuditQueryCentralModel::SetUserNameApproximateType New user name approximate value: " + iUserNameApproximateType);
	}

	public void SetWordInMessage(String strWordInMessage)
	{
		m_strWordInMessage = strWordInMessage;
		log.Debug("AuditQueryCentralModel::SetWordInMessage New word in message: " + m_strWordInMessage);
	}

	/**
	 * Looks up a registered picker by its unique ID on the chosen page's manager and returns its
	 * date; an unknown page type returns null before any lookup. Finish calls it only for the
	 * deletion picker on the messages page.
	 */
	private XPDateTime GetDateFromDatePicker(int _nPageType, String _strUniqueInstanceID)
	{
		//Retrieve the DatePicker from the correct DatePickerManager
		JSDatePicker ptJSDatePicker = null;

		if (_nPageType == N_DATE_PICKER_PAGE_TYPE_MESSAGES)
		{
			ptJSDatePicker = (JSDatePicker)m_ptDatePickerMgr_MessagesPg.GetComponent(_strUniqueInstanceID);
		}
		else if (_nPageType == N_DATE_PICKER_PAGE_TYPE_QUERY)
		{
			ptJSDatePicker = (JSDatePicker)m_dateTimePickerMgr_QueryPg.GetComponent(_strUniqueInstanceID);
		}
		else return null;
		return ptJSDatePicker.GetDateAsDateTime();
	}

	/**
	 * Like GetDateFromDatePicker, but reads a date-time picker's full date and time.
	 * GetAuditMessages uses it for the start and end bounds on the query page.
	 */
	private XPDateTime GetDateTimeFromDateTimePicker(int _nPageType, String _strUniqueInstanceID)
	{
		//Retrieve the JSDateTimePicker from the correct manager
		JSDateTimePicker ptJSDateTimePicker = null;

		if (_nPageType == N_DATE_PICKER_PAGE_TYPE_MESSAGES)
		{
			ptJSDateTimePicker = (JSDateTimePicker)m_ptDatePickerMgr_MessagesPg.GetComponent(_strUniqueInstanceID);
		}
		else if (_nPageType == N_DATE_PICKER_PAGE_TYPE_QUERY)
		{
			ptJSDateTimePicker = (JSDateTimePicker)m_dateTimePickerMgr_QueryPg.GetComponent(_strUniqueInstanceID);
		}
		else return null;
		return ptJSDateTimePicker.GetDateTimeAsDateTime();
	}

	/**
	 * Maps a single message-type bit to a localized label in the ptmsgs_portaladminmsgs bundle.
	 * The value 0, any combined mask such as 3, and any unknown value all fall through to the
	 * string with ID 2699.
	 */
	public String GetMessageTypeAsString(int _nMessageTypeID)
	{
		switch (_nMessageTypeID)
		{
			case 2:
				return m_asOwner.GetString(1426, "ptmsgs_portaladminmsgs");

			case 4:
				return m_asOwner.GetString(1425, "ptmsgs_portaladminmsgs");

			case 8:
				return m_asOwner.GetString(1423, "ptmsgs_portaladminmsgs");

			case 32:
				return m_asOwner.GetString(1424, "ptmsgs_portaladminmsgs");

			case 1:
				return m_asOwner.GetString(1421, "ptmsgs_portaladminmsgs");

			case 16:
				return m_asOwner.GetString(1422, "ptmsgs_portaladminmsgs");

			case 0:
			default:
				return m_asOwner.GetString(2699, "ptmsgs_portaladminmsgs");
		}
	}
}
