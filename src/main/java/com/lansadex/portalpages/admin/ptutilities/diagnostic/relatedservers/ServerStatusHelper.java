package com.lansadex.portalpages.admin.ptutilities.diagnostic.relatedservers;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.gateway.GatewayUtils;
import com.lansadex.portaluiinfrastructure.statichelpers.AppDataObject;
import com.lansadex.server.IPTMyPortalGadgetContent;
import com.lansadex.server.IPTPage;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTState;
import com.lansadex.server.IPTWebService;
import com.lansadex.server.marshalers.PTException;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * Singleton helper that works out related-server status by running each server's portlet on one
 * page and writing the outcome into the caller's objectData columns.
 */
public class ServerStatusHelper
{
	private static ServerStatusHelper instance = new ServerStatusHelper();

	private static final String	sClassName = "com.lansadex.portalpages.admin.ptutilities.diagnostic.relatedservers.ServerStatusHelper";
	private static final String PROTOCOL_SEPARATOR = "://";

	private static OpenLogger log =
	        OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_UI_Infrastructure"),
	                sClassName);

	private ServerStatusHelper() {
		//default constructor
	}

    public static ServerStatusHelper getInstance() {
        return instance;
    }


	/**
	 * get the status of the related servers
	 * @param m_asOwner
	 * @param initialPortletStatus
	 * @param hosts IXPHashtable "key = serverName, Element = portletObjectID
	 * @param objectData Array of columns, "rows"=number of servers; column 2 holds the status
	 *        (1 = ok, 2 = warning, 3 = error), columns 6 and 7 hold the messages
	 * @param nStatusTimeout
	 * @return true if an error was found for any server
	 */
	public boolean GetServerStatus( AActivitySpace m_asOwner, XPHashtable initialPortletStatus, XPHashtable hosts,Object[][] objectData, int nStatusTimeout )
	{
		// A size mismatch is only logged. The loop below stops at whichever of hosts or
		// objectData[7] runs out first, so extra hosts are never reported.
		if (hosts.GetSize() != objectData[7].length)
		{
			log.Warn("GetServerStatus incoming hosts and output data arrays of different lengths.");
		}

		int [] portletIDs = new int[hosts.GetSize()];
		boolean errorFound = false;

		//Put the integer elements into an array
		IXPEnumerator hostNames = hosts.GetKeys();
		int i = 0;
		while (hostNames.MoveNext())
		{
			// The order of portletIDs follows this key enumeration. The result loop enumerates the
			// keys again and reads content by the same index, so the hashtable must not change
			// between the two loops.
			portletIDs[i] = XPConvert.ToInteger(hosts.GetElement(hostNames.GetCurrent()));
			i++;
		}

		//Set up the diagnostic page
		IPTPage diagPage = (IPTPage)((IPTSession)m_asOwner.GetUserSession()).GetPages().Open(52,false);
        // Portlets are assigned before the query so that content index i matches portletIDs[i].
        diagPage.AssignPortlets(portletIDs,0);

		// Work out the new URI first, then query all the portlets of the page at once
		IPTState state = AppDataObject.GetAppDataObject(0,52,"uri",m_asOwner,false);
		// Timeout and return URI must be in the state before QueryPortletContent, which receives
		// this state.
		state.Add("PORTLET_TIMEOUT",nStatusTimeout,0,true);

		state.Add("RETURN_URI",m_asOwner.GetCurrentNormalizedBaseURL(),0,true);

		IPTMyPortalGadgetContent content = diagPage.QueryPortletContent(0,52,state,"",7,true);

		// Loop round all portlets
		i = 0;
		hostNames = hosts.GetKeys();
		while (hostNames.MoveNext() && i < objectData[7].length)
		{
			// Message columns are cleared so text from an earlier call does not carry over. Column
			// 2 needs no clearing because every path below sets it.
			objectData[6][i] = null;
			objectData[7][i] = null;
			int nPortletID = XPConvert.ToInteger(hosts.GetElement(hostNames.GetCurrent()));

			//get the data back
			Object[][] objArrMarkup = null;

			try
			{
				// A failing portlet throws here. Catching it lets the remaining servers still be
				// checked.
				objArrMarkup = content.GetContent(i);
			}
			catch (Exception e)
			{
				// Need to process error codes
				if( e instanceof PTException)
				{
					int errorCode = ((PTException) e).GetErrorCode();
					// Codes map to status 2 (warning) or 3 (error). Only the first code leaves
					// errorFound unset.
					switch(errorCode)
					{
					case -2147203534:
						objectData[2][i] = XPConvert.ToString(2);
						objectData[6][i] = m_asOwner.GetString(3105, "ptmsgs_portaladminmsgs");
						break;
					case -2147203533:
						objectData[2][i] = XPConvert.ToString(3);
						errorFound = true;
						break;
					case -2147203532:
						objectData[2][i] = XPConvert.ToString(3);
						objectData[6][i] = m_asOwner.GetString(3104, "ptmsgs_portaladminmsgs");
						errorFound = true;
						break;
					case -2147203531:
						objectData[2][i] = XPConvert.ToString(3);
						errorFound = true;
						break;
					default:
						objectData[2][i] = XPConvert.ToString(2);
						objectData[6][i] = m_asOwner.GetString(3135, "ptmsgs_portaladminmsgs");
						errorFound = true;
					}
				}
				else
				{
					objectData[2][i] = XPConvert.ToString(3);
					objectData[6][i] = m_asOwner.GetString(1443, "ptmsgs_portaladminmsgs");
					errorFound = true;
				}

				// Keeps the markup handling below from running after a failure.
				objArrMarkup = null;
			}

			if(objArrMarkup != null)
			{
				int nlength = objArrMarkup.length;
				// expect a two-element content array
				if (objArrMarkup.length == 2)
				{
					if(!GatewayUtils.IsErrorContentArray(objArrMarkup))
					{
						objectData[2][i] = XPConvert.ToString(1);
						objectData[6][i] = m_asOwner.GetString(1442, "ptmsgs_portaladminmsgs");
					}
					else
					{
						int iErrorCode = GatewayUtils.GetErrorCode(objArrMarkup);

						// These codes mirror the exception path. A code not listed gives a warning
						// with a generic message but still counts as an error.
						switch (iErrorCode)
						{
						case -2147203534:
							objectData[2][i] = XPConvert.ToString(2);
							objectData[6][i] = m_asOwner.GetString(3105, "ptmsgs_portaladminmsgs");
							break;
						case -2147203533:
							objectData[2][i] = XPConvert.ToString(3);
							String strStatus = GatewayUtils.GetResponseStatus(objArrMarkup);
							// Without a response status, column 6 keeps the null set at the top of
							// the loop.
							if (strStatus != null)
							{
							    objectData[6][i] =
							            XPResourceManager.FormatMessage(m_asOwner.GetString(3106, "ptmsgs_portaladminmsgs"), strStatus);
							}
							errorFound = true;
							break;
						case -2147203532:
							objectData[2][i] = XPConvert.ToString(3);
							objectData[6][i] = m_asOwner.GetString(3104, "ptmsgs_portaladminmsgs");
							errorFound = true;
							break;
						case -2147203531:
							objectData[2][i] = XPConvert.ToString(3);
							String strStatusSec = GatewayUtils.GetResponseStatus(objArrMarkup);
							if (strStatusSec != null)
							{
								objectData[6][i] =
							            XPResourceManager.FormatMessage(m_asOwner.GetString(3106, "ptmsgs_portaladminmsgs"), strStatusSec);
							}
							errorFound = true;
							break;
						default:
							objectData[2][i] = XPConvert.ToString(2);
							objectData[6][i] = m_asOwner.GetString(3135, "ptmsgs_portaladminmsgs");
							errorFound = true;
						}
					}
				}
				else
				{
					// Any array length other than two is treated as a warning with the generic
					// message.
					objectData[2][i] = XPConvert.ToString(2);
					objectData[6][i] = m_asOwner.GetString(3135, "ptmsgs_portaladminmsgs");
					errorFound = true;
				}
			}

			//see if this returned thru ok but not the first time through
			Object oInitialStatus = initialPortletStatus.GetElement(new Integer(nPortletID));
			if(null != oInitialStatus)
			{
				if(XPConvert.ToInteger(oInitialStatus) == 3
					&& XPConvert.ToInteger(objectData[2][i])==1
				)
				{
					objectData[2][i] = XPConvert.ToString(2);
					objectData[7][i]= m_asOwner.GetString(3107, "ptmsgs_portaladminmsgs");
				}
			}
			else
			{
				initialPortletStatus.PutElement(new Integer(nPortletID),objectData[2][i]);
			}
			i++;
		}
		return errorFound;
	}

	/*
	 * This method gets the portlets of the web services for the server_id passed in as an argument.
	 *This Method is used to get the status of Related Servers thru a web service content.
	 *@param AActivitSpace m_asOwner
	 *@param serverID
	 *@return IXPHashtable key = host name of the webservice's absolute url,
	 *value = portlet objectID
	*/
	public XPHashtable GetPortletIDs( AActivitySpace m_asOwner, int serverID)
	{
		// one query returns all portlets instead of one call per web service
		XPHashtable result = new XPHashtable();
		// A non-negative serverID reserves a second filter column. A negative one uses only the
		// first.
		Object[][] webServiceQueryFilter = null;

		// server_id = -1 means that the machine is standalone, so no need to filter on itself!
		if (serverID >= 0)
		{
			webServiceQueryFilter = new Object[3][2];
		}
		else
		{
			webServiceQueryFilter = new Object[3][1];
		}

		// Setup query column names and value
		webServiceQueryFilter[0][0] = new Integer(65536);
		webServiceQueryFilter[1][0] = new Integer(1);
		webServiceQueryFilter[2][0] = "{61266621-F525-11D3-9BE3-0050DAC4C6FA}";

		// Setup query column names and value if the server_id is specified
		// so that we don't retrieve ALL related servers
		if (serverID >= 0)
		{
			webServiceQueryFilter[0][1] = new Integer(131072);
			webServiceQueryFilter[1][1] = new Integer(1);
			webServiceQueryFilter[2][1] = new Integer(serverID);
		}

		//make the call against the webservices
		IPTQueryResult webServiceResults = ((IPTSession)m_asOwner.GetUserSession()).GetWebServices().Query(1048577,-1,1,0,-1,webServiceQueryFilter);

		//if there were no web services then return the empty results
		if(webServiceResults.RowCount() <1)
		{
			// The portlet query is skipped entirely when no web services match.
			return result;
		}

		//make the call against the portlets
		IPTQueryResult portletResults = ((IPTSession)m_asOwner.GetUserSession()).GetGadgets().Query(-2147483647,-1,1,0,-1,null);


		// iterate through each webservice found
		for(int nWebService = 0; nWebService<webServiceResults.RowCount();nWebService++)
		{
			String strHost = null;
			int nEnabled = webServiceResults.ItemAsInt(nWebService, 1048576);
			int nObjectID = webServiceResults.ItemAsInt(nWebService, 1);

			// create a reference to the Web Service now we have found it as a valid PTWebService
			IPTWebService ptWebService = (IPTWebService)((IPTSession)m_asOwner.GetUserSession()).GetWebServices().Open(nObjectID,false);
			String strUrl = null;
			try
			{
				strUrl = ptWebService.GetAbsoluteURL("PTC_HTTPGADGET_URL");
			}
			catch (Exception e)
			{
				// There was an issue when reading the abs url for this object
				// so simply log the error and carry on.
				log.Error(e,"Unable to get absolute URL from Web Service "+nObjectID);
			}

			// A web service whose URL could not be read is left out of the result.
			if(null != strUrl)
			{
				strHost = GetHostName(strUrl);

				// an existing entry for the host is only replaced by an enabled web service
				if (!result.ContainsKey(strHost) || nEnabled == 1)
				{
					// iterate through the portletresults to pick out the def objectid
					for(int nPortlet=0;nPortlet<portletResults.RowCount();nPortlet++)
					{
						if (nObjectID == portletResults.ItemAsInt(nPortlet, Integer.MIN_VALUE))
						{
							// If several portlets match the same web service, the last one found
							// wins.
							result.PutElement(strHost, new Integer(portletResults.ItemAsInt(nPortlet, 1)));//ID
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * takes in the url and returns the lower case host name without protocol and path
	 * @param _strURL
	 * @return String
	 */
	public static String GetHostName(String _strURL) {
		// first get rid of the "protocol"
		int nIndex=  _strURL.indexOf(PROTOCOL_SEPARATOR);
		if(nIndex != -1){ _strURL = _strURL.substring(nIndex+PROTOCOL_SEPARATOR.length(),_strURL.length());}
		// need to now strip off everything from the first slash
		nIndex = _strURL.indexOf("/");
		if(nIndex != -1){ _strURL = _strURL.substring(0,nIndex);}

		return XPStringUtility.ToLowerCase(_strURL);
    }

}
