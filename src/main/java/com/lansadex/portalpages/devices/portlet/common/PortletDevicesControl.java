package com.lansadex.portalpages.devices.portlet.common;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/** Reads the page, community, list and portlet index arguments from the query string into the model.
 */ 
public class PortletDevicesControl implements IControl
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Devices"), "com.lansadex.portalpages.devices.portlet.common.PortletDevicesControl"/*Class Name*/);
	public static final String STR_GADGET_INDEX = "GadgetIndex";
	public static final String STR_PAGE_ID = "PageID";
	
	public static final String STR_COMMUNITY_ID = "CommunityID";
	public static final String STR_LIST_ID = "ListID";
	public static final String STR_MVC_CLASS_NAME = "PortletDevices_Devices";
	public static final String m_strPORTAL_SETTINGS_DATA = STR_MVC_CLASS_NAME;

	private AActivitySpace m_asasParent;
	private IPortletDevicesModelRO m_asmModel;

	/**
	 * Called by the framework upon a request to this control; copies the request arguments into the model.
	 * @param oArgs The arguments passed with the request.
	 * @return always null.
	 */
	public Redirect CheckActionSecurityAndExecute(XPHashtable oArgs)
	{
		PortletDevicesModel gadgetDevicesModel = (PortletDevicesModel)this.m_asasParent.GetModel("PortletDevices_Devices");

		String[] sValues = (String[]) oArgs.GetElement("PageID");
		if (sValues == null)
		{
			log.Error("could not find page ID in query string.");
			return null;
		}
		int nPageID = XPConvert.ToInteger(sValues[0]);

		if (nPageID == 0)
		{
			// get users ID for use as the page ID.
			IPTSession objSession = (IPTSession)m_asasParent.GetUserSession();
			int nUserID = objSession.GetSessionInfo().GetCurrentUserID();
			// set the page ID - my page page ID is usr_id * -1
			nPageID = -1 * nUserID;
		}
		gadgetDevicesModel.SetPageID(nPageID);

		sValues =  (String[]) oArgs.GetElement("PageName");
		if (sValues != null)
		{
			gadgetDevicesModel.SetPageName(sValues[0]);
		}
		
		
		sValues =  (String[]) oArgs.GetElement("CommunityID");
		if (sValues == null)
		{
			gadgetDevicesModel.SetCommunityID(0);
			log.Info("could not find community ID in query string.");
			return null;
		}
		int nCommunityID = XPConvert.ToInteger(sValues[0]);
		gadgetDevicesModel.SetCommunityID(nCommunityID);

		// set the host page name
		ASURL myASURL = new ASURL(m_asasParent);
		myASURL.SetLinkGetCachedSpace(m_asasParent);
		myASURL.SetControl(STR_MVC_CLASS_NAME);
		myASURL.AddControlArgument(STR_PAGE_ID, nPageID);
		gadgetDevicesModel.SetHostPageURI(myASURL.GetURLAsString() + "&");
		// list ID
		sValues =  (String[]) oArgs.GetElement("ListID");
		int nListID;
		if (sValues == null)
			nListID = 0;
		else
			nListID = XPConvert.ToInteger(sValues[0]);
		gadgetDevicesModel.SetListID(nListID);
		// GadgetIndex
		sValues =  (String[]) oArgs.GetElement(STR_GADGET_INDEX);
		int nIndex;
		if (sValues == null)
			nIndex = 0;
		else
			nIndex = XPConvert.ToInteger(sValues[0]);
		gadgetDevicesModel.SetIndex(nIndex);
		return null;
	}
	public Object Create(){return new PortletDevicesControl();}
	public String GetName(){return STR_MVC_CLASS_NAME;}
	/**
	 * Stores the model and the owning activity space.
	 * @param oModel The Model instance for the current Activity Space.
	 * @param oParent The Calling Activity Space instance.
	 */
	public void Init(IModel oModel, AActivitySpace oParent)
	{
		m_asmModel = (IPortletDevicesModelRO)oModel;
		m_asasParent = oParent;
	}
}
