package com.lansadex.portalpages.admin.ptutilities.diagnostic.remotehosts;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.ptutilities.diagnostic.relatedservers.RelatedServersModel;
import com.lansadex.portalpages.admin.ptutilities.diagnostic.relatedservers.ServerStatusHelper;
import com.lansadex.server.IPTGadgetContentServer;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.expandablelist.multicolumnlist.sortedmetadata.SortedMetaDataListModel;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;

/**
 * Builds the remote host rows for the diagnostic list and tracks whether one slower status fetch
 * should follow the first.
 */
public class RemoteHostsModel implements IModel, IModelRO
{
    private static final String sClassName = "com.lansadex.portalpages.admin.ptutilities.diagnostic.remotehosts.RemoteHostsModel";    
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_UI_Infrastructure"), sClassName);
    
    public static final String STR_MVC_CLASS_NAME = "RemoteHosts";
    
    public static final int SERVER_TYPE_REMOTE = 0;
    public static final String PROTOCOL_SEPARATOR = "://";
    /**
     * Used on the first fetch. REPEAT_TIMEOUT replaces it on the refresh fetch, while
     * m_bNeedRefresh is still true.
     */
    public static final int INITIAL_TIMEOUT = 5000;
    public static final int REPEAT_TIMEOUT = 15000;

    protected AActivitySpace m_asOwner;

    protected boolean m_bNeedRefresh = false;

    //Used for updating server status in case same call to GetServerStatus is used more than once.
    protected XPHashtable m_htInitialPortletStatus = new XPHashtable();

    // Public Methods
    //////////////////////////////////////////
    public void ResetModel()
    {
        m_bNeedRefresh = false;
        m_htInitialPortletStatus = new XPHashtable();
    }

    public void StartServerList()
    {
        //Setup the table here so SortedMetaDataListModel can take care of itself.
        SortedMetaDataListModel model = (SortedMetaDataListModel)m_asOwner.GetModel("RemoteHostList");
        model.InitializeMetaDataList(m_asOwner.GetString(3100, "ptmsgs_portaladminmsgs"), new String[] { m_asOwner.GetString(3090, "ptmsgs_portaladminmsgs"), m_asOwner.GetString(3091, "ptmsgs_portaladminmsgs"), m_asOwner.GetString(3092, "ptmsgs_portaladminmsgs") }, new String[] { "10%", null, "10%" }, new Boolean[] { Boolean.TRUE, Boolean.TRUE, Boolean.TRUE }, 1, 8, 1);
        PopulateServerList();
    }

    public void PopulateServerList()
    {
        //Use SortedMetaDataListModel to manipulate our table
        SortedMetaDataListModel model = (SortedMetaDataListModel)m_asOwner.GetModel("RemoteHostList");
        model.AddRowsToList(GetHostData());

        AreAllServersOkay(model);

        model.SetEmptyListMessages(m_asOwner.GetString(3102, "ptmsgs_portaladminmsgs"), m_asOwner.GetString(3103, "ptmsgs_portaladminmsgs"));
    }

    // Protected Methods
    //////////////////////////////////////////

    protected Object[][] GetHostData()
    {
        //Get hostnames/portletNames from our helper
        XPHashtable hosts = ServerStatusHelper.getInstance().GetPortletIDs(m_asOwner, -1);
        IXPEnumerator hostNames = hosts.GetKeys();

        //Now set up the return table appropriately, with dummy data initially and the number of rows equal to the hostnames returned.
        //Only 8 cols are necessary for all the fields in the comparator as for all the columns we need to supply data.
        Object[][] oData = new Object[8][hosts.GetSize()];
        String strHostName;

        //Try getting server status for all hosts
        int timeout = m_bNeedRefresh ? REPEAT_TIMEOUT : INITIAL_TIMEOUT;

        // Use a longer timeout when this is a repeat fetch.
        boolean statusError = ServerStatusHelper.getInstance().GetServerStatus(m_asOwner, m_htInitialPortletStatus, hosts, oData, timeout);
        // If a refresh was pending, this call is that refresh, so the flag clears whatever the
        // outcome. Otherwise the flag records whether any status failed. At most one repeat fetch
        // follows a failure.
        m_bNeedRefresh = (m_bNeedRefresh) ? false : statusError;

        //Populate return table with info.
        //Type is always the same since we're only querying remote hosts not server objects.
        int i = 0;
        // Row i is the host's position in the key enumeration. The markup methods enumerate the
        // same table again and rely on the same order to find their row.
        while (hostNames.MoveNext())
        {
            strHostName = (String)hostNames.GetCurrent();
            XPConvert.ToInteger(hosts.GetElement(strHostName));
            oData[0][i] = XPConvert.ToString(SERVER_TYPE_REMOTE);
            oData[1][i] = strHostName;
            oData[3][i] = PTImageType.ICON_REMOTE_SERVER;
            oData[4][i] = GetRemoteHostAnchor(strHostName);
            oData[5][i] = null;
            i++;
        }

        //Markup for Cont and Collab servers for quick recognition.
        AddContentServerMarkup(oData, hosts);
        AddCollabServerMarkup(oData, hosts);

        return oData;
    }

    public static String GetHostName(String _strURL)
    {
        int nIndex = _strURL.indexOf(PROTOCOL_SEPARATOR);

        if (nIndex != -1)
            _strURL = _strURL.substring(nIndex + PROTOCOL_SEPARATOR.length(), _strURL.length());

        nIndex = _strURL.indexOf("/");

        if (nIndex != -1)
            _strURL = _strURL.substring(0, nIndex);

        return _strURL;
    }

    public boolean GetNeedsRefresh()
    {
        return m_bNeedRefresh;
    }

    public void SetNeedsRefresh(boolean _bNeedsRefresh)
    {
        m_bNeedRefresh = _bNeedsRefresh;
    }

    /**
     * Rows whose column 3 holds status 2 or 3 count as failed. An empty list returns true.
     */
    public static boolean AreAllServersOkay(SortedMetaDataListModel _model)
    {
        PTGrowableSortedArrayWrapper data = _model.GetItems();

        boolean bIsOkay = true;

        // Stops at the first failed row, since one is enough to return false.
        for (int i = 0; i < data.GetCount(); i++)
        {
            int nStatusCode = XPConvert.ToInteger(data.GetItem(i, 3));

            if (nStatusCode == 3 || nStatusCode == 2)
            {
                bIsOkay = false;
                break;
            }
        }

        return bIsOkay;
    }

    /**
     * This method adds markup to the 'Message' column if this server is a content server.
     */
    protected void AddContentServerMarkup(Object[][] _oData, XPHashtable _hosts)
    {
        Object[][] contentFilter = RelatedServersModel.GetContentServerUUIDFilter();
        String strContentBaseURL = GetServerBaseURL(contentFilter, m_asOwner);

        //If no content server, get out.
        if (null == strContentBaseURL)
            return;

        //Now strip the protocol and path to get just the host to compare
        String strContentHost = GetHostName(strContentBaseURL);
        IXPEnumerator hostNames = _hosts.GetKeys();
        String strHostName;
        int i = 0;

        while (hostNames.MoveNext())
        {
            strHostName = (String)hostNames.GetCurrent();
            //If this isn't the content server, keep going.
            if (0 != XPStringUtility.CompareIgnoreCase(strHostName, strContentHost))
            {
                i++;
                continue;
            }
            //Otherwise set the message so it can be displayed when our view needs it.
            if (null == _oData[5][i])
                _oData[5][i] = m_asOwner.GetString(3108, "ptmsgs_portaladminmsgs");
            else
                _oData[5][i] = XPResourceManager.FormatMessage(m_asOwner.GetString(3109, "ptmsgs_portaladminmsgs"), _oData[5][i]);
            break;
        }
    }

    /**
     * This method adds markup to the 'Message' column if this server is a collaboration server.
     */
    protected void AddCollabServerMarkup(Object[][] _oData, XPHashtable _hosts)
    {
        Object[][] collabFilter = RelatedServersModel.GetCollabServerUUIDFilter();
        String strCollabBaseURL = GetServerBaseURL(collabFilter, m_asOwner);

        //If no collab server, get out.
        if (null == strCollabBaseURL)
            return;

        //Now strip the protocol and path to get just the host for easy comparison
        String strCollabHost = GetHostName(strCollabBaseURL);
        IXPEnumerator hostNames = _hosts.GetKeys();

        String strHostName;
        int i = 0;

        while (hostNames.MoveNext())
        {
            strHostName = (String)hostNames.GetCurrent();
            //Keep going if this isn't the right server.
            if (0 != XPStringUtility.CompareIgnoreCase(strHostName, strCollabHost))
            {
                i++;
                continue;
            }
            //Otherwise set the message so it can be displayed when our view needs it.
            if (null == _oData[5][i])
                _oData[5][i] = m_asOwner.GetString(3110, "ptmsgs_portaladminmsgs");
            else
                _oData[5][i] = XPResourceManager.FormatMessage(m_asOwner.GetString(3111, "ptmsgs_portaladminmsgs"), _oData[5][i]);
            break;
        }
    }

    //Returns the URL of the single server matching the filter, or null if none or several match.
    public static String GetServerBaseURL(Object[][] _filter, AActivitySpace _asOwner)
    {
        IPTObjectManager serverObjMgr = ((IPTSession)_asOwner.GetUserSession()).GetGadgetContentServers();

        // The object ID is read from column 1 of the first row when exactly one server matches.
        IPTQueryResult ptqrServer = serverObjMgr.Query(1, -1, 1, 0, -1, _filter);

        if (ptqrServer.RowCount() == 1)
        {
            IPTGadgetContentServer iptServer;
            try
            {
                iptServer = (IPTGadgetContentServer)serverObjMgr.Open(ptqrServer.ItemAsInt(0, 1), false);
            }
            catch (Exception e)
            {
                log.Error(e, "Unable to open remote server object.");
                return null;
            }

            return iptServer.GetURL();
        }
        else if (ptqrServer.RowCount() > 1)
        {
            log.Error("Query for a specific server returned multiple results.  Ignoring.");
        }

        return null;
    }

    protected HTMLAnchor GetRemoteHostAnchor(String _strName)
    {
        ASURL remoteHostWebServicesURL = new ASURL(m_asOwner);
        remoteHostWebServicesURL.SetLinkCreateNewSpace("HostServices", m_asOwner);
        remoteHostWebServicesURL.SetDisplayPage("HostServices");
        remoteHostWebServicesURL.SetSubSpaceKey(_strName);

        // Opens the host's web services in a pop up window
        HTMLAnchor myAnchor = new HTMLAnchor("#");
        myAnchor.SetOnClick("window.open('" + remoteHostWebServicesURL.GetURLAsString() + "','PopUpRemoteHostWebServices','location=no,menubar=no, scrollbars=yes, height=600,width=800'); return false;");
        myAnchor.AddInnerHTMLEncodedString(_strName);
        myAnchor.SetTitle(_strName);
        return myAnchor;
    }

    // DRive methods
    //////////////////////////////////////////
    public void Init(AActivitySpace parent)
    {
        m_asOwner = parent;
    }

    public void CleanupTempData()
    {
    }

    public void CleanupAllData()
    {
        // Nothing to do here
    }

    public Object Create()
    {
        // Returns a new model with default state, not a copy of this one.
        return new RemoteHostsModel();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
}
