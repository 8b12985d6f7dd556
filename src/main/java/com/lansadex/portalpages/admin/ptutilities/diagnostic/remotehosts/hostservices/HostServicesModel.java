package com.lansadex.portalpages.admin.ptutilities.diagnostic.remotehosts.hostservices;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.portalpages.admin.ptutilities.diagnostic.remotehosts.RemoteHostsModel;
import com.lansadex.portalpages.browsing.gateway.GatewayUtils;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.portaluiinfrastructure.statichelpers.AppDataObject;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTMyPortalGadgetContent;
import com.lansadex.server.IPTPage;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTState;
import com.lansadex.server.IPTWebService;
import com.lansadex.server.marshalers.PTException;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.expandablelist.multicolumnlist.sortedmetadata.SortedMetaDataListModel;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;

/**
 * Read-only editor model. It lists the web services whose gadget URL host equals the remote host
 * and that have at least one portlet, together with each portlet's status.
 */
public class HostServicesModel extends com.lansadex.uiinfrastructure.editor.EditorModel
{

    public static final  String      STR_MVC_CLASS_NAME              = "HostServices";          //$NON-NLS-1$

    public static final int          WEB_SERVICE_TYPE_PORTLET        = 0;

    /**
     * Initialize the web service list and fill it
     */
    public void StartWebServiceList()
    {
        // get the list model and it's meta data columns
        SortedMetaDataListModel model = (SortedMetaDataListModel)m_asOwner.GetModel(HostServicesAS.STR_MVC_STORAGE_NAME_MULTI_COLUMN_LIST);
        String strRemoteHostName = ((HostServicesAS)m_asOwner).GetHostServicesRemoteHostName();
        
        //add meta data columns
        String[] strMetaDataColumns = {  m_asOwner.GetString(3090, "ptmsgs_portaladminmsgs"),
                                         m_asOwner.GetString(3115, "ptmsgs_portaladminmsgs"),
                                         m_asOwner.GetString(3092, "ptmsgs_portaladminmsgs") };
        // The middle column gets no fixed width. The outer columns take 10% each.
        String[] strMetaDataColumnWidths = {"10%", null, "10%" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        Boolean[] bMetaDataColumnSorting = {Boolean.TRUE, Boolean.TRUE, Boolean.TRUE };
        
        //init the list
        model.InitializeMetaDataList(XPResourceManager.FormatMessage(m_asOwner.GetString(3114, "ptmsgs_portaladminmsgs"), strRemoteHostName), strMetaDataColumns, strMetaDataColumnWidths, 
                bMetaDataColumnSorting, 1,
                8, 1);
        
        //get the content data
        PopulateWebServiceList();
    }

    /**
     * Fill the list with the web services of the remote host
     * 
     */
    public void PopulateWebServiceList()
    {
        // get the list model and it's meta data columns
        SortedMetaDataListModel model = (SortedMetaDataListModel)m_asOwner.GetModel(HostServicesAS.STR_MVC_STORAGE_NAME_MULTI_COLUMN_LIST);
        
        //add rows
        model.AddRowsToList(GetWebServiceData());
        
        boolean bAllOK = RemoteHostsModel.AreAllServersOkay(model);
        
        String strRemoteHostName = ((HostServicesAS)m_asOwner).GetHostServicesRemoteHostName();
        // set the empty portlets message
        model.SetEmptyListMessages(XPResourceManager.FormatMessage(m_asOwner.GetString(3116, "ptmsgs_portaladminmsgs"), strRemoteHostName), m_asOwner.GetString(3117, "ptmsgs_portaladminmsgs"));
    }


    /**
     * @return the list rows of the web services on the remote host that have a portlet
     */
    protected Object[][] GetWebServiceData()
    {
         String strRemoteHostName = ((HostServicesAS)m_asOwner).GetHostServicesRemoteHostName();
 
         //create a filter for the web service query
         Object[][] filter = LansadexHelpers.GetQueryFilter(65536, 1, "{61266621-F525-11D3-9BE3-0050DAC4C6FA}");
         IPTQueryResult ptqrWebServices = ((IPTSession)m_asOwner.GetUserSession()).GetWebServices().Query(17, -1, 16, 0, -1, filter);
        
         //get all corresponding portlets
         XPArrayList webserviceIDs = new XPArrayList();
         XPArrayList webserviceNames = new XPArrayList();
         XPArrayList portletIDs = new XPArrayList();
         // Portlets are queried once and rescanned for every matching service, so the cost grows
         // with services × portlets. Each service is also opened individually.
         IPTQueryResult ptqrPortlets = ((IPTSession)m_asOwner.GetUserSession()).GetGadgets().Query(-2147483647, -1, 1, 0, -1, null);
         for (int nWebService = 0; nWebService < ptqrWebServices.RowCount(); nWebService++)
         {
             int nWebServiceID = ptqrWebServices.ItemAsInt(nWebService, 1);
             IPTWebService ptWebService = (IPTWebService)((IPTSession)m_asOwner.GetUserSession()).GetWebServices().Open(nWebServiceID, false);
             String strUrl = ptWebService.GetAbsoluteURL("PTC_HTTPGADGET_URL");
             String strHost = RemoteHostsModel.GetHostName(strUrl);
             // Host names are compared ignoring case.
             if (0 == XPStringUtility.CompareIgnoreCase(strRemoteHostName, strHost))
             {
                 for (int nPortlet = 0; nPortlet < ptqrPortlets.RowCount(); nPortlet++)
                 {
                     // Only the first portlet of a service is taken. The break keeps the three
                     // lists the same length and index-aligned, one row per service.
                     if (nWebServiceID == ptqrPortlets.ItemAsInt(nPortlet, Integer.MIN_VALUE))
                     {
                         webserviceIDs.Add(new Integer(nWebServiceID));
                         webserviceNames.Add(ptqrWebServices.ItemAsString(nWebService, 16));
                         portletIDs.Add(new Integer(ptqrPortlets.ItemAsInt(nPortlet,1)));
                         break;
                     }
                 }
             }
         }
        
        //process portlet data
        Object[][] oData = new Object[8][webserviceIDs.GetSize()];
        
        //check each portlet's status
        SetPortletStatus(portletIDs,oData);
        
        for (int i = 0; i < webserviceNames.GetSize(); i++)
        {
            String strWebServiceName = XPConvert.ToString(webserviceNames.GetElement(i));
            int nWebServiceID = XPConvert.ToInteger(webserviceIDs.GetElement(i));
            int nPortletID = XPConvert.ToInteger(portletIDs.GetElement(i));
            
            //put in data to row for column index
            oData[0][i] = XPConvert.ToString(WEB_SERVICE_TYPE_PORTLET); // use for list icons and/or deciding which extra item details page to use for an item 
            oData[1][i] = strWebServiceName;
            oData[3][i] = PTImageType.ICON_WEB_SERVICE;
            oData[4][i] = GetWebServiceAnchor(strWebServiceName, nWebServiceID);
            oData[5][i] = null;
        }       
        return oData;
    }

    /**
     * Builds a map from web service ID to portlet ID for the remote host. With no break, when
     * several portlets share a service the last one put replaces the earlier ones.
     */
    protected XPHashtable GetWebServicePortletMapping()
    {
        String strRemoteHostName = ((HostServicesAS)m_asOwner).GetHostServicesRemoteHostName();
        
        //create a filter for the web service query
        Object[][] filter = LansadexHelpers.GetQueryFilter(65536, 1, "{61266621-F525-11D3-9BE3-0050DAC4C6FA}");
        IPTQueryResult ptqrWebServices = ((IPTSession)m_asOwner.GetUserSession()).GetWebServices().Query(1048577, -1, 1, 0, -1, filter);
        XPHashtable result = new XPHashtable();
        IPTQueryResult ptqrPortlets = ((IPTSession)m_asOwner.GetUserSession()).GetGadgets().Query(-2147483647, -1, 1, 0, -1, null);
        for (int nWebService = 0; nWebService < ptqrWebServices.RowCount(); nWebService++)
        {
            int nObjectID = ptqrWebServices.ItemAsInt(nWebService, 1);
            IPTWebService ptWebService = (IPTWebService)((IPTSession)m_asOwner.GetUserSession()).GetWebServices().Open(nObjectID, false);
            String strUrl = ptWebService.GetAbsoluteURL("PTC_HTTPGADGET_URL");
            String strHost = RemoteHostsModel.GetHostName(strUrl);
            if (0 == XPStringUtility.CompareIgnoreCase(strRemoteHostName, strHost))
            {
                for (int nPortlet = 0; nPortlet < ptqrPortlets.RowCount(); nPortlet++)
                {
                    if (nObjectID == ptqrPortlets.ItemAsInt(nPortlet, Integer.MIN_VALUE))
                        result.PutElement(new Integer(nObjectID),new Integer(ptqrPortlets.ItemAsInt(nPortlet, 1)));
                }
            }
        }
        return result;
    }

    /**
     * Writes a status code into column 2 ("1", "2" or "3") and optional texts into columns 6 and 7
     * for every portlet. Index i of the portlet array, of the content and of the rows must all
     * refer to the same portlet.
     */
    protected void SetPortletStatus(XPArrayList _alPortletIDs, Object[][] _oData)
    {
        // Check each portlet's status
        int[] portletIDs = new int[_alPortletIDs.GetSize()];
        for (int i = 0; i < _alPortletIDs.GetSize(); i++)
        {
            portletIDs[i] = XPConvert.ToInteger(_alPortletIDs.GetElement(i));
        }
        
        // Assign all portlets to a page & get dashboard module to retrieve all portlets
        // and render them in a HTML collection
        IPTPage diagPage = (IPTPage)((IPTSession)m_asOwner.GetUserSession()).GetPages().Open(52, false);
        // Every portlet is placed on page 52 so that a single content query returns all of them.
        diagPage.AssignPortlets(portletIDs, 0);

        // Set App data for display request
        IPTState state = AppDataObject.GetAppDataObject(0, 52, "uri", m_asOwner, false);

        // Set the max time, each portlet is allowed, to try to retrieve its content
        int nStatusTimeout = 15000;
        state.Add("PORTLET_TIMEOUT", nStatusTimeout, 0, true); //NON-NLS-1$

        // Set a URI to return to
        state.Add("RETURN_URI", m_asOwner.GetCurrentNormalizedBaseURL(), 0, true);

        IPTMyPortalGadgetContent content = diagPage.QueryPortletContent(0, 52, state, "", 7, true); //NON-NLS-1$

        for (int i = 0; i < portletIDs.length; i++)
        {
            // Only columns 6 and 7 are cleared here. If GetContent returns null without throwing,
            // column 2 stays null for that row.
            _oData[6][i] = null; //error messge
            _oData[7][i] = null; //error details

            Object[][] objArrMarkup = null;
            try
            {
                // Try to retrieve the status HTML markup of the portlet and
                // store into Array
                objArrMarkup = content.GetContent(i);
            }
            catch (Exception e)
            {
                // Catch the gateway exceptions based on their error codes and
                // provide appropriate message to the user
                if (e instanceof PTException)
                {
                    int ErrorCode = ((PTException) e).GetErrorCode();
                    // The same codes are mapped again for error content arrays below.
                    switch (ErrorCode)
                    {
                        case -2147203534:
                            _oData[2][i] = XPConvert.ToString(2);
                            _oData[6][i] = m_asOwner.GetString(3105, "ptmsgs_portaladminmsgs");
                            break;
                        case -2147203533:
                            _oData[2][i] = XPConvert.ToString(3);
                            break;
                        
                        case -2147203532:
                            _oData[2][i] = XPConvert.ToString(3);
                            _oData[6][i] = m_asOwner.GetString(3104, "ptmsgs_portaladminmsgs");
                            break;

                        case -2147203531:
                            _oData[2][i] = XPConvert.ToString(3);
                            break;

                        default: 
                            _oData[2][i] = XPConvert.ToString(2);
                            break;
                    }
                }
                else
                    _oData[2][i] = XPConvert.ToString(2);
                // Nulling the markup skips the checks below, so the status set in this catch
                // stands.
                objArrMarkup = null;
            }
             if (objArrMarkup != null){
                int nlength = objArrMarkup.length;
                // Only a two-element array is treated as content. Any other length is given status
                // "2".
                if (objArrMarkup.length == 2 )
                {
                    if(!GatewayUtils.IsErrorContentArray(objArrMarkup))
                    {
                        _oData[2][i] = XPConvert.ToString(1);
                    }
                    else
                    {
                        // Catch the webservice (gateway) error codes for unsuccessful requests based on their error
                        // codes and provide appropriate message to the user.
                        int iErrorCode = GatewayUtils.GetErrorCode(objArrMarkup);
                        switch (iErrorCode)
                        {
                            case -2147203534 :
                                _oData[2][i] = XPConvert.ToString(2);
                                _oData[6][i] = m_asOwner.GetString(3105, "ptmsgs_portaladminmsgs");
                                break;
                            // Column 6 gets the formatted response status and column 7 the raw
                            // portlet error text, each only when it is not null.
                            case -2147203533 :
                                {   _oData[2][i] = XPConvert.ToString(3);
                                    String strStatus = GatewayUtils.GetResponseStatus(objArrMarkup); 
                                    if (strStatus != null)
                                    {
                                       _oData[6][i] = XPResourceManager.FormatMessage(m_asOwner.GetString(3106, "ptmsgs_portaladminmsgs"),strStatus);
                                    }
                                    String strError = GatewayUtils.GetErrorMessage(objArrMarkup);
                                    if(null != strError)
                                    {
                                       // Append the error string from portlet to the listing.
                                       _oData[7][i] = strError;  
                                    }
                                }
                                break;                                
                            case -2147203532 :
                                _oData[2][i] = XPConvert.ToString(3);
                                _oData[6][i] = m_asOwner.GetString(3104, "ptmsgs_portaladminmsgs");
                                break;
                            case -2147203531 :
                                {   _oData[2][i] = XPConvert.ToString(3);
                                    String strStatus = GatewayUtils.GetResponseStatus(objArrMarkup); 
                                    if (strStatus != null)
                                    {
                                       _oData[6][i] = XPResourceManager.FormatMessage(m_asOwner.GetString(3106, "ptmsgs_portaladminmsgs"),strStatus);
                                    }
                                    String strError = GatewayUtils.GetErrorMessage(objArrMarkup);
                                    if(null != strError)
                                    {
                                       // Append the error string from portlet to the listing.
                                       _oData[7][i] = strError;  
                                    }
                                }
                                break;
                            default:
                                _oData[2][i] = XPConvert.ToString(2);
                        }
                    }            
                }
                 else
                 {
                    _oData[2][i] = XPConvert.ToString(2);
                }
            }
        }        
    }

    protected HTMLAnchor GetWebServiceAnchor(String _strName, int _nWebServiceID)
    {
        String strWebServiceURL = PTOpenerLinks.GetOpenerURLOpenObjID(47, _nWebServiceID, 1, m_asOwner);
        // The href is a placeholder. The onclick opens a named window and returns false so the
        // list page is not navigated. Reusing the window name sends repeated clicks to the same
        // popup.
        HTMLAnchor myAnchor = new HTMLAnchor("#"); //set a false value since we need to override the onclick event handler //$NON-NLS-1$
        myAnchor.SetOnClick("window.open('" + strWebServiceURL + "','PopUpRemoteHostWebServices','location=no,menubar=no, scrollbars=yes, height=600,width=800'); return false;"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        myAnchor.AddInnerHTMLEncodedString(_strName);
        myAnchor.SetTitle(_strName);
        return myAnchor;
    }
    /**
     * There is no temporary data to clean up
     */
    public void CleanupTempData()
    {
    }

    public void CleanupAllData()
    {
    }

    /**
     * If a Editor Access checks isn't passed then false will be returned and
     * an explain exception will be shown; if true then the Editor open code
     * will be called and the Editor will be opened. 
     * @param _htFormData Hashtable of form data.  Could be used if the access check needs to make sure arguments exist or are valid.
     * @return true if the current user may open the editor
     */
    public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
    {
        //check administrator access to begin
        if (!LansadexHelpers.CheckCurrentUserIsAdmin((IPTSession)m_asOwner.GetUserSession()))
        {
            return false;
        }
        
        if (!(((IPTSession)m_asOwner.GetUserSession()).GetSessionInfo().CheckForActivityRight(31)))
        {
            return false;
        }
        
        return true;
    }

    /**
     * Any work that should be done after the rebind (after edits and layout
     * lock are released) but before the page is closed.
     */
    public void Finish()
    {
    }

    /**
     * Any Editor specific operations to execute on a save.
     */
    public int SavePage(String _sPageName, XPHashtable _htFormData)
    {
        // Nothing is saved, since the model is read-only. 1 is always returned.
        return 1;
    }
   
    public void Init(AActivitySpace _parent)
    { 
        // The read-only flag is set before super.Init() so the base initialisation sees it.
        m_bIsEditorReadOnly = true;
        super.Init(_parent);
    }

    public Object Create()
    {
        return new HostServicesModel();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

}
