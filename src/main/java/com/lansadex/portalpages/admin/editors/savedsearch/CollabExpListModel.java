/*
 * Keeps the rows of an expandable list of collaboration projects, each row holding a running
 * index, an object ID string and a display name. Rows arrive in bulk through SetDefaultObjects or
 * one at a time on repost from the hidden selectedIDs and selectedNames form fields, where
 * duplicate IDs are skipped. InitCollabExpList must run first, since it stores the session that
 * both collaboration lookups read.
 */
package com.lansadex.portalpages.admin.editors.savedsearch;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portaluiinfrastructure.statichelpers.GatewayHelpers;
import com.lansadex.server.IPTGadgetContentServer;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTServerConfigSettings;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.expandablelist.ExpListModel;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public class CollabExpListModel extends ExpListModel
	implements ICollabExpListModelRO
{
	public static final String STR_MVC_CLASS_NAME = "CollabExpListModel";
	public static final int EXPLIST_COL_NAME       = 2;
	public static final int EXPLIST_COL_OBJECTID   = 1;
	/**
	 * Set by InitCollabExpList; GetIsCollabInstalled and GetCollabBaseURL dereference it, so
	 * neither may run before that call.
	 */
	protected IPTSession m_Session;
	public static final int EXPLIST_DEFAULT_INITIAL_SIZE = 10;

	public void AddRowsOnRepost(XPHashtable _htFormData)
	{
		String[] data = (String[])_htFormData.GetElement("in_hi_selectedIDs");
		if (null == data || 0 == data.length) {
			return;
		}
		String sID = data[0];
		// Duplicates are matched by integer value while the stored cell keeps the posted string
		// sID; if a row with ID "42" exists and "42" is posted again, the loop returns before
		// anything is added.
		int iID = XPConvert.ToInteger(data[0]);
		
		// test for dupes
		for (int i = 0; i < m_saData.GetCount(); i++)
			if (iID == XPConvert.ToInteger(m_saData.GetItem(i, EXPLIST_COL_OBJECTID)))
				return;
		
		// add to the array
		data = (String[])_htFormData.GetElement("in_hi_selectedNames");
		// A missing name ends the add after the duplicate check, so m_nNextIndex is not consumed.
		if (null == data || 0 == data.length) {
			return;
		}
		String name = data[0];
		Object [] oRow = new Object[3];
			oRow[0] = new Integer(m_nNextIndex);
			m_nNextIndex++;
			oRow[1] = sID;
			oRow[2] = name;
		m_saData.AddRow(oRow);
	}
	
	public void InitializeSortedArray(PTGrowableSortedArrayWrapper _saData)
	{
		// columns:
		// 0 - index
		// 1 - object ID
		// 2 - name
		int [] arrColumns = new int[]{0,1,2}; 
		int [][] arrSort = new int[1][2];
		arrSort[0][0] = EXPLIST_COL_NAME;
		arrSort[0][1] = EXPLIST_COL_OBJECTID;
		_saData.Initialize(arrColumns, null, arrSort, true, EXPLIST_DEFAULT_INITIAL_SIZE);
	}	
	
	/**
	 * Returns 1 without reading the form or changing _saData.
	 */
	protected int SaveRow(PTGrowableSortedArrayWrapper _saData, int _nRowIndex, XPHashtable _htFormData)
	{
		// do nothing, since there is no secondary form to be filled
		return 1;
	}

	public Object Create()
	{
		return new CollabExpListModel();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	//
	// ICollabExpListModelRO
	//
	
	public boolean GetIsCollabInstalled() {
		// Opens the global settings object through the session and treats any nonzero value of
		// setting 69 as installed.
		IPTServerConfigSettings ptSC = (IPTServerConfigSettings)m_Session.OpenGlobalObject(53, false);
		return (0 != ptSC.GetSettingAsInt(69)); // 69 = Config.Setting.CollabInstalled
	}
	
	public String GetCollabBaseURL(boolean _bGatewayed) {
		// Stays empty when collaboration is not installed, so callers get an empty string rather
		// than null.
		String url = "";

		if (GetIsCollabInstalled()) {
			// look up the collaboration content server
			Object[][] filter = new Object[3][1];
			filter[0][0] = new Integer(1024);
			filter[1][0] = new Integer(1);
			filter[2][0] = "{48C1B7E5-5D30-4E4E-95BE-800AD8F8CBFE}";
			IPTQueryResult q = m_Session.GetGadgetContentServers().Query(1, 
																		 -1, 
																		 1,
																		 0 /* unused */,
																		 -1 /* all */,
																		 filter);
			
			// Takes the object ID from column 1 of the first result row, then opens that content
			// server to read its URL.
			int iObjID = q.ItemAsInt(0, 1);
			
			IPTGadgetContentServer gcs = (IPTGadgetContentServer)m_Session.GetGadgetContentServers().Open(iObjID, false);
			url = gcs.GetURL();

			if (_bGatewayed) {
				// find the web service that belongs to the content server
				filter = new Object[3][1];
				filter[0][0] = new Integer(131072);
				filter[1][0] = new Integer(1); 
				filter[2][0] = new Integer(iObjID);

				q = m_Session.GetWebServices().Query(1, 
					-1,
					1,
					0 /* unused */,
					-1 /* all */,
					filter);

				// iObjID now holds the web service ID that the gateway link is built from, while
				// url still holds the content server URL appended in gateway-friendly form.
				iObjID = q.ItemAsInt(0, 1);
				// build the gatewayed url for the collaboration node
				String urlGateway = GatewayHelpers.ConstructPrefPageLink(m_asOwner, iObjID, 0, 0, 0, 47);
				url = urlGateway + GatewayHelpers.CreateGatewayFriendlyURL(url);
			}
		}
		return url;
	}
	
	public void InitCollabExpList(IPTSession _Session, int _nListKey)
	{
		m_Session = _Session;

		// The list initialized here is the model registered on the owner as
		// SelectCollabProjectEditor, which need not be this instance; only m_Session is set on
		// this one.
		CollabExpListModel myCollabExpListModel = (CollabExpListModel) m_asOwner.GetModel("SelectCollabProjectEditor");
		
		// Initialize expandable list with a single name column

		Object[][] arrExpListColInfo = new Object[1][5];
		
		arrExpListColInfo[0][0] = new Integer(EXPLIST_COL_NAME);
		arrExpListColInfo[0][1] = m_asOwner.GetString(3193,"ptmsgs_portaladminmsgs");
		arrExpListColInfo[0][2] = "100%";
		arrExpListColInfo[0][3] = "2";
		arrExpListColInfo[0][4] = Boolean.TRUE;

		myCollabExpListModel.InitializeExpandableList(
														m_asOwner.GetString(3189,"ptmsgs_portaladminmsgs"),
														arrExpListColInfo,
														PTImageType.ACTION_ADD,
														m_asOwner.GetString(3190,"ptmsgs_portaladminmsgs"),
														_nListKey);

		// Set list empty messages
		myCollabExpListModel.SetEmptyListMessages(	m_asOwner.GetString(3191,"ptmsgs_portaladminmsgs"),
													m_asOwner.GetString(3192,"ptmsgs_portaladminmsgs"));
	}

	public void SetDefaultObjects(Object[][] _resData)
	{
		if (null != _resData)
		{
			// Each input row gives the object ID at [0] and the name at [1]; two rows with
			// m_nNextIndex at 5 get indices 5 and 6, leaving it at 7. A null array adds nothing.
			int cnt = _resData.length;
			Object[][] oRows = new Object[cnt][3];

			for (int i=0;i<cnt;i++)
			{
				oRows[i][0] = new Integer(m_nNextIndex);
				m_nNextIndex++;
				oRows[i][1] = _resData[i][0];
				oRows[i][2] = XPConvert.ToString(_resData[i][1]);
			}
			super.GetItems().AddRows(oRows);
		}
	}
}
