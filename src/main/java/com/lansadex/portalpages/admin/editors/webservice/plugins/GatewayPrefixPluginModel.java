package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.expandablelist.multicolumnlist.MultiColumnListModel;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * 
 *  GatewayPrefixPluginModel maintains the data that makes up the list of "Handled URL Prefixes"
 *  and "Refresh URL Prefixes" for URLs to be gatewayed.  Prefixes without the refresh flag are
 *  stored in PTC_HTTPGADGET_PROXYSPACE, prefixes with the refresh flag in PTC_GW_REFRESHSPACE.
 *
 */
public class GatewayPrefixPluginModel  extends MultiColumnListModel implements IGatewayPrefixPluginModelRO, IWSSubModel
{
	/** define logger **/
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),"com.lansadex.portalpages.admin.editors.webservice.plugins.GatewayPrefixPluginModel");

	public static final String STR_MVC_CLASS_NAME = "GatewayPrefixPlugin";

	// Unique ID offset for the multi-column list
	private static final int m_nUniqueIDOffset = 646;

	//Column information
	private static final int COLUMN_URL = 0;
	/**
	 * Indexes are column-major into GetListValues() and the row arrays built in InitWSModel. The
	 * URL must stay column 0 and the refresh flag column 1, in the same order as the form keys set
	 * in InitWSModel.
	 */
	private static final int COLUMN_REFRESH_FLAG = 1;
	/**
	 * Sizes the first dimension of the [column][row] arrays passed to AddRowsToList.
	 */
	private static final int NUM_COLUMNS = 2;
	
	//Default values for each row of the multi-column list.  Each row in this table contains
	//the url itself (or the relative path) for the prefix, and an indicator of whether the
	//prefix should be refreshed.
	private static final String[] m_arrDefaultValuesAbsolute = {"", ""};
	/**
	 * Default row for a remote server: the URL cell is pre-filled with "." because prefixes there
	 * are relative to the remote base URL. The local default leaves it blank. The empty second
	 * element leaves the refresh box unchecked in both cases.
	 */
	private static final String[] m_arrDefaultValuesRelative = {".", ""};	

	//The IPTWebService being edited
	IPTWebService m_ptWebService = null;

	//Holds the base URL prefix for a remote gateway
	private String m_strBaseURL = "";

	// Standard constructor
	public GatewayPrefixPluginModel(){ }

	/**
	 * Used to create a new Model instance.
	 *
	 * @return new instance fo this class.
	 */
	public Object Create()
	{
		return new GatewayPrefixPluginModel();
	}

	/**
	 * Before data is saved back, write the prefix lists into the
	 * provider info of the web service.
	 *  
	 */
	public void DoTaskBeforeWSStore()
	{
		// Get the data from our itemlist
		Object[][] aGrowableArrayValues = GetListValues();

		/* Items for the handled URL prefix list: all items NOT
		 * marked in the refresh column.
		 */
		XPArrayList aGatewayList = new XPArrayList();


		/* Items for the refresh URL prefix list: all items marked
		 * in the refresh column.
		 */
		XPArrayList aRefreshList = new XPArrayList();

		String strNewValue;
		String strRefreshFlag;
		// Row count is taken from the URL column. The refresh column is assumed to have the same
		// length; otherwise indexing it fails.
		for (int nIndex = 0; nIndex < aGrowableArrayValues[GatewayPrefixPluginModel.COLUMN_URL].length; nIndex++)
		{
			//The gateway prefix
			strNewValue = XPConvert.ToString(aGrowableArrayValues[GatewayPrefixPluginModel.COLUMN_URL][nIndex]);

			//Flag indicating whether prefix should be refreshed
			strRefreshFlag = XPConvert.ToString(aGrowableArrayValues[GatewayPrefixPluginModel.COLUMN_REFRESH_FLAG][nIndex]);

			// Trim before the length check, so whitespace-only rows are dropped and stored
			// prefixes carry no surrounding spaces.
			strNewValue = strNewValue.trim();
			// Don't store valueless elements
			if (0 < strNewValue.length())
			{
				// Add to the correct array appropriately
				if ("".equals(strRefreshFlag))
				{
					// Only an empty flag means a handled prefix. Any non-empty flag, such as the
					// "1" the checkbox posts, sends the row to the refresh list. Each row lands in
					// exactly one list, and duplicates are kept as entered.
					aGatewayList.Add(strNewValue);
					log.Debug("Adding gateway prefix: " + strNewValue);
				}
				else
				{
					aRefreshList.Add(strNewValue);
					log.Debug("Adding refresh prefix: " + strNewValue);
				}
			}
		}

		// Requires InitWSModel to have run first, since it sets m_ptWebService. Both properties
		// are always written, so an empty list replaces whatever was stored before with an empty
		// array.
		IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();

		// Update the PTC_HTTPGADGET_PROXYSPACE property with the items from the
		// add URL prefix list.
		ptProviderInfo.Write("PTC_HTTPGADGET_PROXYSPACE", aGatewayList.ToArray() );
		// Update the PTC_GW_REFRESHSPACE property with the items from the
		// refresh URL prefix list.
		ptProviderInfo.Write("PTC_GW_REFRESHSPACE", aRefreshList.ToArray() );
	}

	/**
	 * Does any work necessary when the value in the Remote Server Selection combo box is changed.  
	 * Ensures defaults are properly set in the multicolumnlist for all cases.  The cases are:
	 * <br>
	 * Local Server ==> Blank entry with no refresh check
	 * <br>
	 * Remote Server (selected from combo) ==> Pre-populated relative prefix with no refresh check
	 * 
	 * @param strRemoteServerID
	 *            ID of the currently selected remote server
	 * @param strRemoteServerName
	 *            the current value of the remote server name in the combo box
	 * @param strRemoteServerBaseURL
	 *            base URL of the currently selected remote server
	 */
	public void DoTaskOnRemoteServerUpdate(String strRemoteServerID, String strRemoteServerName, String strRemoteServerBaseURL)
	{
		// A missing base URL is treated as the local server
		if (strRemoteServerBaseURL == null) {strRemoteServerBaseURL = "";}
		// Stored after null is mapped to "", so GetBaseURL never returns null. The view relies on
		// that when it calls length().
		m_strBaseURL = strRemoteServerBaseURL;
		
		// An empty base URL means the local server, so new rows get the absolute, blank default.
		if (strRemoteServerBaseURL.length() == 0)
		{
			SetDefaultValue(GatewayPrefixPluginModel.m_arrDefaultValuesAbsolute);
		}
		else
		{
			SetDefaultValue(GatewayPrefixPluginModel.m_arrDefaultValuesRelative);
		}
	}

	/**
	 * Nothing to do when the WS mode is updated
	 *
	 * @param nNewWSMode
	 *            the newly selected mode
	 */
	public void DoTaskOnWSModeUpdate(int nNewWSMode)
	{
	}
	
	/**
	 * Returns the URL that is the base for a Remote Server.
	 * 
	 * @return If the Remote Server base url is non-empty, the string form of the base url
	 * is returned.  Otherwise, an empty string is returned; 
	 */
	public String GetBaseURL()
	{
		return m_strBaseURL;
	}

	/**
	 * No validation function is used for this section.
	 *
	 * @return null
	 */
	public String GetValidationFunction()
	{
		return null;
	}

	/**
	 * Returns our name, used for retrieving us from the ParameterObject
	 *
	 * @return The name of this class
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	/**
	 * Grab info needed for this Model from the web service and
	 * populate the multi-column list with the stored prefixes.
	 *
	 * @param ptWebService
	 *            the PTWebService info passed in to extract info
	 */
	public void InitWSModel(IPTWebService ptWebService)
	{
		m_ptWebService = ptWebService;
		
		//get non-default labels for UI components
		String strPrefListAddLabel = "";
		// Label for the list's add action.
		strPrefListAddLabel = m_asOwner.GetString(1089, "ptmsgs_portaladminmsgs");
		
		//headers for the multicolumn list
		String strColumnNames[] = new String[GatewayPrefixPluginModel.NUM_COLUMNS];
		strColumnNames[COLUMN_URL] = m_asOwner.GetString(1088, "ptmsgs_portaladminmsgs");
		strColumnNames[COLUMN_REFRESH_FLAG] = m_asOwner.GetString(2825, "ptmsgs_portaladminmsgs");
		
		//initialize the multicolumn list
		InitializeMultiColumnList(m_asOwner.GetString(2556, "ptmsgs_portaladminmsgs"),
				strColumnNames,
				PTImageType.ICON_URL,
				strPrefListAddLabel,
				GatewayPrefixPluginModel.m_nUniqueIDOffset);
		
		//by default, the absolute values will be in force
		SetDefaultValue(GatewayPrefixPluginModel.m_arrDefaultValuesAbsolute);
		
		//Set the names of the HTML inputs for the UI
		String[] arrKeys = new String[]{ GatewayPrefixPluginView.HTMLINPUT_URL, GatewayPrefixPluginView.HTMLCHECKBOX_REFRESH };
		// Key order must match the column order: URL input first, then refresh checkbox. These
		// names come from the view so posted fields map back to the right columns.
		SetFormDataKeys(arrKeys);
		
		//get the icon for the delete action
		SetDeleteIcon(PTImageType.ACTION_DELETE);

		//Repopulate the MCL with existing gateway items
		IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();

		//take the URLs from the prefixes to be refreshed and check the corresponding
		//checkbox in the multi-column list.
		Object arrGatewayPrefs[] = ptProviderInfo.ReadAsObject1DArray("PTC_GW_REFRESHSPACE");
		// A missing property reads as null and is treated as zero stored prefixes.
		int nPrefixCount = 0;
		if(null != arrGatewayPrefs)
			nPrefixCount = arrGatewayPrefs.length;			

		// Column-major [2][n] array. With n = 0, AddRowsToList receives empty columns.
		String[][] astrPrefsList = new String[GatewayPrefixPluginModel.NUM_COLUMNS][nPrefixCount];
		for(int nIndex = 0; nIndex < nPrefixCount; nIndex++)
		{
			astrPrefsList[COLUMN_URL][nIndex] = XPConvert.ToString(arrGatewayPrefs[nIndex]);
			// "1" matches the value the view's checkbox posts, and any non-empty flag renders as
			// checked.
			astrPrefsList[COLUMN_REFRESH_FLAG][nIndex] = "1";
		}
		// Refresh prefixes are added before handled ones, so they appear first in the list. A
		// prefix stored in both properties shows up as two rows.
		AddRowsToList(astrPrefsList);
		
		//add the remaining urls as prefixes to be handled (which is the default)
		arrGatewayPrefs = ptProviderInfo.ReadAsObject1DArray("PTC_HTTPGADGET_PROXYSPACE");
		nPrefixCount = 0;
		if(null != arrGatewayPrefs)
			nPrefixCount = arrGatewayPrefs.length;			

		astrPrefsList = new String[GatewayPrefixPluginModel.NUM_COLUMNS][nPrefixCount];
		for(int nIndex = 0; nIndex < nPrefixCount; nIndex++)
		{
			astrPrefsList[COLUMN_URL][nIndex] = XPConvert.ToString(arrGatewayPrefs[nIndex]);
			astrPrefsList[COLUMN_REFRESH_FLAG][nIndex] = "";
		}
		AddRowsToList(astrPrefsList);
	}

	/**
	 * Returns client javascript alert message to display each time a new item is added to the list.
	 * @return null, no message is shown
	 */
	public String GetAlertMessage()
	{
		return null;
	}
	
	/**
	 * Return our client validation type
	 *
	 * @return validation type
	 */
	public int GetClientValidationType()
	{
		return 1;
	}
}
