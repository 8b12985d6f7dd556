package com.lansadex.portalpages.devices.mypage.wml;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.devices.choosepage.wml.ChoosePageDevicesView_WML;
import com.lansadex.portalpages.devices.mypage.common.IMyPageDevicesModelRO;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.devices.IDevicesView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/** WML view listing the portlets of a my page or community page, five per screen.
 */
public class MyPageDevicesView_WML implements IDevicesView
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Devices"), "com.lansadex.portalpages.devices.mypage.wml.MyPageDevicesView_WML"/*Class Name*/);
	public static final String STR_MVC_CLASS_NAME = "MyPageDevices_WML";
	
	public static final String STR_GADGET_ID = "PortletID";
	public static final String STR_UNIQUEID_WML = "http://www.lansadex.com/uis/wml";
	public static final String STR_GADGET_INDEX = "GadgetIndex";

	private AActivitySpace m_asOwner;
	private IMyPageDevicesModelRO m_asmModel;

	public Object Create()
	{
		return new MyPageDevicesView_WML();
	}
	public HTMLElement Display()
	{
		return null;
	}
	public HTMLScript DisplayJavascript()
	{
		return null;
	}
	
	/**
	 * This method generates the body of the view.
	 */
	public String DisplayString()
	{
		XPStringBuilder sb = new XPStringBuilder();
		sb.Append("<template>\n");
		sb.Append("\t\t<do type=\"prev\"><noop/></do>\n");
		sb.Append("</template>\n");
		sb.Append("<card id=\"MyPage\" title=\"My Page or Community Page name\" newcontext=\"true\">\n");
		sb.Append("<onevent type=\"onenterforward\">\n");
		sb.Append("\t\t<refresh>\n");
		sb.Append("\t\t\t<setvar name=\"v1\" value=\"\"/>\n");
		sb.Append("\t\t\t<setvar name=\"v2\" value=\"\"/>\n");
		sb.Append("\t\t</refresh>\n");
		sb.Append("</onevent>\n");
		sb.Append("<p align=\"left\" mode=\"nowrap\">\n");

		String strPageName = m_asmModel.GetPageName();
		sb.Append("<b>" + ChoosePageDevicesView_WML.encodeText(strPageName) + "</b><br/>");

		// get the portlets we will be displaying
		m_asmModel.SetPortletContent(STR_UNIQUEID_WML);

		int nPortletCount = m_asmModel.GetPortletCount();
		int nListID = m_asmModel.GetListID();
		int nNumPages = 0;


		if (nPortletCount > 0)
		{
			nNumPages = m_asmModel.GetNumPages(nPortletCount, 5);  // get number of pages to display to user.
			// now get the list of components
			int nStart = nListID * 5;
			// the last page may hold fewer than 5 portlets
			int nEnd = nStart + 5;
			if (nEnd > nPortletCount)
			{
				nEnd = nPortletCount;
			}

			for (int i = nStart; i < nEnd; i++)
			{
				m_asmModel.GetPortletContent(i);
				String strPortletSummary = m_asmModel.GetPortletSummary(i);
				String strPortletName = m_asmModel.GetPortletName(i);
				try
				{
					// for each portlet, link to the portlet space for component display
					ASURL myPortletURL = m_asmModel.GetASURL("PortletDevices");
					myPortletURL.SetControl("PortletDevices_Devices");
					// set arguments for the link
					// GadgetIndex
					myPortletURL.AddControlArgument("GadgetIndex", i);
					// list ID
					myPortletURL.AddControlArgument("ListID", m_asmModel.GetListID());

					myPortletURL.AddControlArgument("PageName", strPageName);

					// finally create the actual URL text
					sb.Append("<a href=\"" + myPortletURL.GetURLAsString() + "\">");
					// now add the portlet name and summary as the text of the link.
					String strFixedPortletName = m_asmModel.GetFixStringLength(strPortletName,24,"");
					sb.Append(ChoosePageDevicesView_WML.encodeText(strFixedPortletName));
					if (strPortletSummary.length() > 0)
					{
						// if we have a summary field add it, making sure to append our formatting elements after.
						String strShortPortletSummary = m_asmModel.GetFixStringLength(strPortletSummary,10,"");
						sb.Append(" - "+ChoosePageDevicesView_WML.encodeText(strShortPortletSummary)+"</a><br/>");
					}
					else
					{
						// no summary field in portlet, so just append formatting elements
						sb.Append("</a><br/>");			
					}
				}
				catch (XPException e)
				{
					log.Error(e, "Error in MyPageDevicesModel::Display: ");
				}
			} 
			if (nNumPages > 1)
			{
				ASURL myMyPageNextURL = m_asmModel.GetASURL("MyPage");
				myMyPageNextURL.SetControl("MyPageDevices_Devices");
				// pass list ID+1
				myMyPageNextURL.AddControlArgument("ListID", m_asmModel.GetListID()+1);
				ASURL myMyPagePrevURL = m_asmModel.GetASURL("MyPage");
				myMyPagePrevURL.SetControl("MyPageDevices_Devices");
				// pass list ID-1
				myMyPagePrevURL.AddControlArgument("ListID", m_asmModel.GetListID()-1);
				// check where we are first, so we know which links to display
				if (nListID == 0)
				{
					// just display the next link
					sb.Append("&nbsp;&nbsp;<a href=\"" + myMyPageNextURL.GetURLAsString() + "\">"+m_asOwner.GetString(1429, "ptmsgs_portalbrowsingmsgs")+"</a><br/>");
				}
				else if (nListID == nNumPages - 1)
				{
					// prev link only
					sb.Append("&nbsp;&nbsp;<a href=\"" + myMyPagePrevURL.GetURLAsString() + "\">"+m_asOwner.GetString(1428, "ptmsgs_portalbrowsingmsgs")+"</a><br/>");
				}
				else
				{
					// both links.
					sb.Append("&nbsp;&nbsp;<a href=\"" + myMyPageNextURL.GetURLAsString() + "\">"+m_asOwner.GetString(1429, "ptmsgs_portalbrowsingmsgs")+"</a><br/>");
					sb.Append("&nbsp;&nbsp;<a href=\"" + myMyPagePrevURL.GetURLAsString() + "\">"+m_asOwner.GetString(1428, "ptmsgs_portalbrowsingmsgs")+"</a><br/>");
				}
			}
		}
		else
		{
			// there is no content to display
			sb.Append("<b>"+m_asOwner.GetString(1432, "ptmsgs_portalbrowsingmsgs")+"</b><br/>");
		}

		// link to choose another page
		ASURL myChoosePage = new ASURL(m_asOwner);
		myChoosePage.SetXMLEncoding(true);
		myChoosePage.SetLinkCreateNewSpace("ChoosePageDevices", m_asOwner);
		myChoosePage.SetControl("ChoosePageDevices_Devices");
		myChoosePage.AddControlArgument("PageID",0);
		sb.Append("<a href=\"" + myChoosePage.GetURLAsString() + "\">"+m_asOwner.GetString(1430, "ptmsgs_portalbrowsingmsgs")+"</a><br/>");
		// logoff
		ASURL myLogoffPage = new ASURL(m_asOwner);
		myLogoffPage.SetXMLEncoding(true);
		myLogoffPage.SetLinkCreateNewSpace("Logoff", m_asOwner);
		myLogoffPage.SetControl("Logoff_Devices");
		sb.Append("<a href=\"" + myLogoffPage.GetURLAsString() + "\">"+m_asOwner.GetString(1431, "ptmsgs_portalbrowsingmsgs")+"</a><br/>");
		sb.Append("\t</p>");
		// close the card
		sb.Append("</card>");
		return sb.ToString();
	}
	/**
	 * Returns the MVC pattern name of this class.
	 */
	public String GetName(){return STR_MVC_CLASS_NAME;}
	/**
	 * Stores the model and the owning activity space.
	 */
	public void Init(IModelRO model, AActivitySpace owner)
	{
		m_asmModel = (IMyPageDevicesModelRO)model;
		m_asOwner = owner;
	}
}
