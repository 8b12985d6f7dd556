/*
 * Builds the rows of the related-servers diagnostic grid held by the owner's "RelatedServerList"
 * sorted metadata list model. StartServerList sets the grid title and its three columns, then
 * calls PopulateServerList. That method appends rows one server type at a time: the search server
 * from the search settings editor model, each automation server the scheduler reports, and at most
 * one collab server and one content server found through the session's gadget content servers.
 * Every row builder returns an Object[8][rows] array indexed as [field][row], holding type, name,
 * status code, icon, anchor, description, status message and note. Init must set the owner first,
 * since every method reads it.
 */
package com.lansadex.portalpages.admin.ptutilities.diagnostic.relatedservers;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.ptutilities.diagnostic.remotehosts.RemoteHostsModel;
import com.lansadex.portalpages.admin.serversettings.search.SearchServerSettingsEditorModel;
import com.lansadex.portalpages.admin.serversettings.search.SearchServerStatusInfo;
import com.lansadex.server.IPTGadgetContentServer;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTScheduler;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.expandablelist.multicolumnlist.sortedmetadata.SortedMetaDataListModel;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;

public class RelatedServersModel implements IModel, IModelRO
{
	private static final String sClassName = "com.lansadex.portalpages.admin.ptutilities.diagnostic.relatedservers.RelatedServersModel" ;
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_UI_Infrastructure"), sClassName) ;

	
	public static final String STR_MVC_CLASS_NAME = "RelatedServers";
	/**
	 * Owning activity space, set by Init; it supplies the models, views, localized strings and
	 * user session, and it stays null until Init runs.
	 */
	protected AActivitySpace m_asOwner;
	
	/**
	 * Type codes are written as strings into field 0 of each row, which the existing comments mark
	 * as the sort field; GetInstalledServerData accepts only the last two.
	 */
	public static final int SERVER_TYPE_SEARCH     = 0 ;
	public static final int SERVER_TYPE_AUTOMATION = 1 ;
	public static final int SERVER_TYPE_COLLAB     = 2 ;
	public static final int SERVER_TYPE_CONTENT    = 3 ;
	
	// Initial portlet status, handed to the status helper with each collab/content status query
	protected XPHashtable m_htInitialPortletStatus = new XPHashtable();
	
	/**
	 * Passed unchanged to ServerStatusHelper.GetServerStatus for each collab or content status
	 * query.
	 */
	public static final int PORTLET_TIMEOUT = 15000; // ms

	/**
	 * Defines the grid title and three column headers, with widths 10%, unset and 10% and all
	 * columns enabled, before filling the rows itself, so it must run before rows are added to a
	 * fresh list.
	 */
	public void StartServerList()
	{
		SortedMetaDataListModel model
			= (SortedMetaDataListModel)(m_asOwner.GetModel("RelatedServerList"));

		// Title above the grid
		model.InitializeMetaDataList(
				m_asOwner.GetString(3088, "ptmsgs_portaladminmsgs"),
				new String[] {m_asOwner.GetString(3090, "ptmsgs_portaladminmsgs"),
				              m_asOwner.GetString(3091, "ptmsgs_portaladminmsgs"),
				              m_asOwner.GetString(3092, "ptmsgs_portaladminmsgs")},
				              new String[] {"10%", null, "10%"}, // list of column lengths
				              new Boolean[] {Boolean.TRUE, Boolean.TRUE, Boolean.TRUE}, // enabled, or disabled
				              1,
				              8,
				              1);
		
		PopulateServerList() ;
	}
	

	/**
	 * Search and automation rows are added unconditionally, even when the scheduler reports no job
	 * servers and returns an 8-by-0 array. The collab and content builders return null when no
	 * such server exists or it cannot be opened, hence the null checks. The empty-list messages
	 * are set last.
	 */
	public void PopulateServerList()
	{
		SortedMetaDataListModel model
			= (SortedMetaDataListModel)(m_asOwner.GetModel("RelatedServerList"));
		
		// Populate the table one server "type" at a time     
		model.AddRowsToList(GetSearchServerData());
		model.AddRowsToList(GetAutomationServerData());
		
		Object[][] collabData = GetInstalledServerData(SERVER_TYPE_COLLAB);
		if (null != collabData)
			model.AddRowsToList(collabData);
		
		Object[][] contentData = GetInstalledServerData(SERVER_TYPE_CONTENT);
		if (null != contentData)
			model.AddRowsToList(contentData);

		if (RemoteHostsModel.AreAllServersOkay(model))
		{
			// Nothing is done differently when all servers are okay.
		}
		
		model.SetEmptyListMessages(
			m_asOwner.GetString(3093, "ptmsgs_portaladminmsgs"),
			m_asOwner.GetString(3094, "ptmsgs_portaladminmsgs"));
	}
	
	// Retrieve any available status information for portal search.
	protected Object[][] GetSearchServerData ()
	{
		SearchServerSettingsEditorModel searchModel
			= ((SearchServerSettingsEditorModel)(m_asOwner.GetModel("SearchServerSettingsEditor")));
		
		IXPPropertyBag statusBag = searchModel.GetStatusPropertyBag();
		
		int nNumServers = 1;
		int nIndex = 0;
		// Allocated as 8 fields by 1 row, matching the layout of the other builders;
		// AddSearchServerToData writes row nIndex, which is 0.
		Object[][] strData = new Object[8][nNumServers];
		
		SearchServerStatusInfo statusInfo
			= new SearchServerStatusInfo(statusBag, "INDEXSTATUS");
		
		AddSearchServerToData(searchModel.GetIndexingHost(),
				m_asOwner.GetString(177, "ptmsgs_portalcommonmsgs"),
				statusInfo,
				strData,
				nIndex);
		
		++nIndex;
		
		return strData;
	}

	// Add the fields for a given search server to the datagrid
	protected void AddSearchServerToData (String _strHostName, String _strServerDescription, SearchServerStatusInfo _oStatus,
			Object[][] _oData, int nIndex)
	{
		// Fills all eight fields of row nIndex, so the caller must pass an array with at least
		// nIndex+1 rows; search rows carry no note, so field 7 is null.
		_oData[0][nIndex] = XPConvert.ToString(SERVER_TYPE_SEARCH);
    	_oData[1][nIndex] = _strHostName;
    	// The code starts at 3 and becomes 1 only when connectStatus equals "OK" exactly; any
    	// other value, "ok" included, keeps 3 and the second message. connectStatus must be
    	// non-null, or equals throws.
    	int nStatusCode = 3;
    	String strStatusMsg = null;
    	if (_oStatus.connectStatus.equals("OK"))
    	{
    		nStatusCode = 1;
    		strStatusMsg = m_asOwner.GetString(1442, "ptmsgs_portaladminmsgs");
    	}
    	else
    	{
    		strStatusMsg = m_asOwner.GetString(1443, "ptmsgs_portaladminmsgs");
    	}
    	_oData[2][nIndex] = XPConvert.ToString(nStatusCode);
    	_oData[3][nIndex] = PTImageType.ACTION_SEARCH_BUTTON_ADVANCED;
    	_oData[4][nIndex] = GetSearchServerAnchor(_strHostName);
    	_oData[5][nIndex] = _strServerDescription;
    	_oData[6][nIndex] = strStatusMsg;
    	_oData[7][nIndex] = null;
	}

	protected HTMLAnchor GetSearchServerAnchor(String _strName)
	{
		ASURL searchStatusURL = new ASURL(m_asOwner);
	
		// Links to the "SearchStatus" space with the SearchStatusPopUp display page and the
		// sub-space key "search".
		searchStatusURL.SetLinkGetSpaceIfCached("SearchStatus", m_asOwner);	
		
		searchStatusURL.SetDisplayPage("SearchStatusPopUp");
		
		searchStatusURL.SetSubSpaceKey("search");
		
		// The href is "#" and the onclick returns false, so a click opens the status page in an
		// 800x600 PopUpSearchStatus window instead of navigating. The host name is HTML-encoded as
		// the link text and also used as the tooltip.
		HTMLAnchor myAnchor = new HTMLAnchor("#");
		myAnchor.SetOnClick(
			"window.open('" + searchStatusURL.GetURLAsString() +
			"','PopUpSearchStatus','location=no,menubar=no, scrollbars=yes, height=600,width=800'); return false;");
		
		myAnchor.AddInnerHTMLEncodedString(_strName);
		myAnchor.SetTitle(_strName);
		
		return myAnchor ;
	}
	
	protected Object[][] GetAutomationServerData ()
	{
		IPTScheduler ptScheduler = (((IPTSession) (m_asOwner.GetUserSession())).GetScheduler());
		// Yields one row per job server matched by "*". For each server, a second scheduler query
		// lists its job assignments; having none both lowers a status of 1 to 2 in
		// ConvertServerStatus and writes a note into field 7.
		IPTQueryResult ptqrAutomationServer = ptScheduler.QueryJobServerStatus("*");
		
    	// Sized from RowCount, so when there are no servers this is an 8-by-0 array and the loop
    	// body never runs.
    	Object[][] oData = new Object[8][ptqrAutomationServer.RowCount()];
    	for (int i = 0; i < ptqrAutomationServer.RowCount(); i++)
    	{
    		oData[0][i] = XPConvert.ToString(SERVER_TYPE_AUTOMATION); // sort by "type" field
    		String strName = ptqrAutomationServer.ItemAsString(i, 524288);
        	oData[1][i] = strName;
        	int nServerStatus = ptqrAutomationServer.ItemAsInt(i, 65536);
        	IPTQueryResult ptqrJobFolders = ptScheduler.QueryJobAssignmentsByServer(strName);
        	boolean bHasJobFolder = (ptqrJobFolders.RowCount() > 0);
        	oData[2][i] = ConvertServerStatus(nServerStatus, bHasJobFolder);
        	oData[3][i] = PTImageType.ICON_AUTOMATION_SERVER;
        	oData[4][i] = GetAutomationServerAnchor(strName);
        	oData[5][i] = m_asOwner.GetString(3095, "ptmsgs_portaladminmsgs");
        	String strStatusMsg = null;
        	// The message follows the raw status: 1 and 0 get the same two messages used for
        	// search rows, and any other value gets a third. Unlike field 2, the message is not
        	// lowered when the job folder is missing.
        	if (nServerStatus == 1)
        		strStatusMsg = m_asOwner.GetString(1442, "ptmsgs_portaladminmsgs");
        	else if (nServerStatus == 0)
        		strStatusMsg = m_asOwner.GetString(1443, "ptmsgs_portaladminmsgs");
        	else
        		strStatusMsg = m_asOwner.GetString(3198, "ptmsgs_portaladminmsgs"); 
        	oData[6][i] = strStatusMsg;
        	oData[7][i] = null;
        	// Field 7 was just set to null, so the note exists only for servers without job
        	// assignments.
        	if (!bHasJobFolder)
        		oData[7][i] = m_asOwner.GetString(3096, "ptmsgs_portaladminmsgs");
    	}
    	
    	return oData;
	}

	
	protected HTMLAnchor GetAutomationServerAnchor(String _strName)
	{
		// The link opens a new JobFoldersEditor space at its EditorStart control, with editorType
		// 2 and the server name as arguments, in a PopUpAutoServer pop-up.
		ASURL myURL = new ASURL(m_asOwner);
		myURL.SetLinkCreateNewSpace("JobFoldersEditor", m_asOwner);
		myURL.SetControl("EditorStart");
		myURL.AddControlArgument("editorType", XPConvert.ToString(2));
	
		myURL.SetSubSpaceKey(XPHttpUtility.HtmlEncode("RelatedServers"));
		
		myURL.AddControlArgument("serverName", _strName);
		String strURL = myURL.GetURLAsString();
		
		HTMLAnchor myAnchor = new HTMLAnchor("#");
		myAnchor.SetOnClick(
			"window.open('" + strURL +
			"','PopUpAutoServer','location=no,menubar=no, scrollbars=yes, height=600,width=800'); return false;");
		
		myAnchor.AddInnerHTMLEncodedString(_strName);
		myAnchor.SetTitle(_strName);
		
		return myAnchor ;
	}

	
	protected String ConvertServerStatus(int _nAutomationServerStatus, boolean _bHasJobFolder)
	{
		// Status 1 maps to 1, while 0 and every other value map to 3; a 1 is then lowered to 2
		// when there is no job folder. For example, status 1 without a folder returns "2", status
		// 1 with one returns "1", and status 5 returns "3" either way.
		int nServerStatusLight;
		switch (_nAutomationServerStatus)
		{
		case 1:
			nServerStatusLight = 1;
			break;
			
		case 0:
			nServerStatusLight = 3;
			break;
			
		default:
			nServerStatusLight = 3;
		}
		
		// Course-correct the server status accounting for case where there is no job folder configured.
		if (!_bHasJobFolder && nServerStatusLight == 1)
		{
			nServerStatusLight = 2;
		}
		
		return XPConvert.ToString(nServerStatusLight);
	}

	// Builds the single grid row for the installed collab or content server, or returns null if there is none.
	protected Object[][] GetInstalledServerData (int _nServerType)
	{
		// Only collab and content servers are supported here
		if (_nServerType != SERVER_TYPE_COLLAB && _nServerType != SERVER_TYPE_CONTENT)
		{
			log.Warn("Ignoring illegal attempt to get installed server data for non collab/content server of server type " + _nServerType);
			return null;
		}
		
		// Each filter is a 3-by-1 array ending in the UUID string that identifies the requested
		// server type.
		Object[][] filter = null;
		if (_nServerType == SERVER_TYPE_COLLAB)
		{
			filter = GetCollabServerUUIDFilter();
		}
		else if (_nServerType == SERVER_TYPE_CONTENT)
		{
			filter = GetContentServerUUIDFilter();
		}
		
		IPTObjectManager serverObjMgr = ((IPTSession) (m_asOwner.GetUserSession())).GetGadgetContentServers();
		IPTQueryResult ptqrServer = serverObjMgr.Query(16, -1, 16, 0, -1, filter);
		// Only result row 0 is used below, so zero rows return null before any object is opened.
		if (ptqrServer.RowCount() < 1)
		{
			//no servers installed
			
			return null;
		}
		
		// When several servers match, only a warning is logged and row 0 is still used.
		if (ptqrServer.RowCount() > 1)
		{
			log.Warn("More than one collab or content server returned by query.  Ignoring.");
		}
		
		IPTGadgetContentServer server;
		
		try
		{
			// Any exception while opening row 0's object id is logged and turned into a null
			// return, so PopulateServerList simply omits this row.
			server = (IPTGadgetContentServer)serverObjMgr.Open(ptqrServer.ItemAsInt(0, 1), false);
		}
		catch (Exception e)
		{
			log.Error(e, "Unable to open collab/content server object.");
			return null;
		}
		
		String strServerBaseURL = server.GetURL();
		// The host name parsed from the base URL becomes the anchor text, while the full base URL
		// builds the link target.
		String strServerHost = RemoteHostsModel.GetHostName(strServerBaseURL);
		
    	// Builds a single row; field 1 takes its name from the query result, not from the opened
    	// server object.
    	Object[][] oData = new Object[8][1];
    	
    	oData[0][0] = XPConvert.ToString(_nServerType); // sort by type
    	oData[1][0] = ptqrServer.ItemAsString(0, 16);
    	oData[2][0] = XPConvert.ToString(2); // default status if we can't get a status portlet to clear this value
    	oData[3][0] = PTImageType.ICON_REMOTE_SERVER;
    	if (_nServerType == SERVER_TYPE_COLLAB)
    		oData[4][0] = GetCollabServerAnchor(strServerHost, strServerBaseURL);
    	else if (_nServerType == SERVER_TYPE_CONTENT)
    		oData[4][0] = GetContentServerAnchor(strServerHost, strServerBaseURL);
    	
    	if (_nServerType == SERVER_TYPE_COLLAB)
    		oData[5][0] = m_asOwner.GetString(3097, "ptmsgs_portaladminmsgs");
    	else if (_nServerType == SERVER_TYPE_CONTENT)
    		oData[5][0] = m_asOwner.GetString(3098, "ptmsgs_portaladminmsgs");
    	
    	// Now get the status as a final step.
    	
    	// Step 1: get the server's portlets, keyed by host
    	XPHashtable hosts = ServerStatusHelper.getInstance().GetPortletIDs(m_asOwner, server.GetObjectID());
    	if (hosts.GetSize() > 1)
    	{
    		// More than one host: log them all, then keep only the first.
    		String strError = "More than one unique host found for collab or content portlets for server ID " + server.GetObjectID() + ".  Ignoring extra hosts:"; 
    		IXPEnumerator keys = hosts.GetKeys();
    		while (keys.MoveNext())
    		{
    			strError = strError + " " + keys.GetCurrent() + " (portlet ID " + hosts.GetElement(keys.GetCurrent()) + ")";
    		}
    		
    		log.Warn(strError);
    		
    		// Now remove the extra hosts
    		keys = hosts.GetKeys();
    		// Only the first key the enumerator yields is kept: the table is cleared and that pair
    		// reinserted. For example, hosts {A→p1, B→p2} with A enumerated first become {A→p1},
    		// after a warning that names both.
    		if (keys.MoveNext())
    		{
    			Object oKey = keys.GetCurrent();
    			Object oValue = hosts.GetElement(oKey);
    			hosts.Clear();
    			hosts.PutElement(oKey, oValue);
    		}
    	}
    	
    	// Step 2: query the status of the remaining portlet and fill it into the grid row.
    	ServerStatusHelper.getInstance().GetServerStatus(m_asOwner, m_htInitialPortletStatus, hosts, oData, PORTLET_TIMEOUT);
    	
    	return oData;
	}
	
	// Query filter that matches collab servers by UUID.
	public static Object[][] GetCollabServerUUIDFilter ()
	{
		// Returns a new array on each call, so a caller may change it without affecting other
		// callers.
		Object[][] filter = new Object[3][1];
		filter[0][0] = new Integer(1024);
		filter[1][0] = new Integer(1);
		filter[2][0] = "{48C1B7E5-5D30-4E4E-95BE-800AD8F8CBFE}";
		return filter;
	}
	
	// Query filter that matches content servers by UUID.
	public static Object[][] GetContentServerUUIDFilter ()
	{
		// Same shape as the collab filter; only the UUID string differs.
		Object[][] filter = new Object[3][1];
		filter[0][0] = new Integer(1024);
		filter[1][0] = new Integer(1);
		filter[2][0] = "{CB003B29-AA89-4F29-AC61-B67AA80D0C2D}";
		return filter;
	}

	
	public static HTMLAnchor GetCollabServerAnchor(String _strName, String _strBaseURL)
	{
		// Appends the diagnostic path to the base URL and opens it in a PopUpCollabDiag pop-up;
		// the anchor points to "#" and its onclick returns false, so the page itself stays put.
		String collabURL = _strBaseURL + "/do/admin/diagnostic";
		
		HTMLAnchor myAnchor = new HTMLAnchor("#");
		myAnchor.SetOnClick(
			"window.open('" + collabURL +
			"','PopUpCollabDiag','location=no,menubar=no, scrollbars=yes, height=600,width=800'); return false;");
		
		myAnchor.AddInnerHTMLEncodedString(_strName);
		myAnchor.SetTitle(_strName);
		
		return myAnchor ;
	}

	public static HTMLAnchor GetContentServerAnchor(String _strName, String _strBaseURL)
	{
		// Follows the same pattern as the collab anchor, using the console path and the
		// PopUpContentDiag window name.
		String collabURL = _strBaseURL + "/console/index.jsp";
		
		HTMLAnchor myAnchor = new HTMLAnchor("#");
		myAnchor.SetOnClick(
			"window.open('" + collabURL +
			"','PopUpContentDiag','location=no,menubar=no, scrollbars=yes, height=600,width=800'); return false;");
		
		myAnchor.AddInnerHTMLEncodedString(_strName);
		myAnchor.SetTitle(_strName);
		
		return myAnchor ;
	}

	
	public void Init(AActivitySpace parent)
	{
		m_asOwner = parent;
	}

	public void CleanupTempData ()
	{
		
	}

	public void CleanupAllData ()
	{
		
		
	}
	
	public Object Create()
	{
		// The new instance has no owner until Init is called on it, and it starts with its own
		// empty initial-status table.
		return new RelatedServersModel();		
	}
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

}
