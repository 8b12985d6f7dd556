/*
 * Renders the same five-entry community page list as a WML card string: a template with a prev
 * action, community names in bold, page links, next/previous links and a log off link. Init must
 * run first to store the model and the owning activity space. DisplayString reads the memberships,
 * totals and start indices from the model and appends markup to an XPStringBuilder. Every ASURL
 * has SetXMLEncoding(true) set before it is written into an href, and names pass through
 * encodeText.
 */
package com.lansadex.portalpages.devices.choosepage.wml;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.portalpages.devices.choosepage.common.IChoosePageDevicesModelRO;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.devices.IDevicesView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public class ChoosePageDevicesView_WML implements IDevicesView
{

	public static final String STR_MVC_CLASS_NAME = "ChoosePageDevices_WML";

	/** the activity space that owns this view */
	private AActivitySpace m_asOwner;
	/** use to retrieve any data as necessary for display */
	private IChoosePageDevicesModelRO m_asmModel;

	public Object Create()
	{
		return new ChoosePageDevicesView_WML();
	}

	/**
	 * Returns null; the WML page calls DisplayString instead.
	 */
	public HTMLElement Display()
	{
		return null;
	}

	public HTMLScript DisplayJavascript()
	{
		return null;
	}

	/**
	 * The template is written before the card opens. The paragraph and card close last, so every
	 * link lands inside the single paragraph.
	 */
	public String DisplayString()
	{
		XPStringBuilder sb = new XPStringBuilder();

		// back button
		ASURL myURL = new ASURL(m_asOwner);
		myURL.SetXMLEncoding(true);
		myURL.SetLinkCreateNewSpace("ChoosePageDevices", m_asOwner);
		myURL.SetControl("ChoosePageDevices_Devices");
		// The prev action reloads ChoosePageDevices with PageID 0.
		myURL.AddControlArgument("PageID", 0);
		sb.Append("<template>\n");
		sb.Append("\t\t<do type=\"prev\"><go href=\"" + myURL.GetURLAsString() + "\"/></do>\n");
		sb.Append("</template>\n");
		sb.Append("<card id=\"ChoosePage\" title=\"ChoosePage\" newcontext=\"true\">\n");
		sb.Append("<p align=\"left\" mode=\"nowrap\">\n");

		Object[][] oPageMemberships = m_asmModel.GetPageMemberships();
		int nTotalPages = m_asmModel.GetNumTotalPages();
		int nPageCount = m_asmModel.GetNumPages(nTotalPages, 5);
		int nListID = m_asmModel.GetListID();
		int nCommunityStart = m_asmModel.GetCommunityIDIndex();
		int nPageStart = m_asmModel.GetPageIDIndex();

		// An out-of-range list ID falls back to the first list, as in the HTML view.
		if (nListID >= nPageCount)
			nListID = 0;

		// five entries per list
		int nStart = nListID * 5;
		// Example: 7 pages on list 1 give nStart 5 and nEnd 10, clamped to 7, so two links show.
		int nEnd = nStart + 5;

		if (nEnd > nTotalPages)
			nEnd = nTotalPages;

		// The loops begin at the model's community and page indices without skipping nStart
		// entries, so those indices must mark entry nStart.
		int nCount = nStart;

		for (int i = nCommunityStart; i < oPageMemberships.length; i++)
		{
			if (nCount == nEnd)
				break;

			String strCommunityName = (String)oPageMemberships[i][0];
			int nCommunityID = XPConvert.ToInteger(oPageMemberships[i][1]);
			Object[] aPages = (Object[])oPageMemberships[i][2];

			int[] aPageIDs = (int[])aPages[0];
			String[] aPageNames = (String[])aPages[1];

			// Only the first community visited starts at the model's page index; nPageStart is
			// reset to 0 after each community.
			for (int j = nPageStart; j < aPageNames.length; j++)
			{
				if (nCount == nEnd)
					break;

				if (nStart <= nCount && nCount < nEnd)
				{
					// A bold name precedes the list's first entry and the first page of each later
					// community.
					if (nStart == nCount || j == 0)
					{
						sb.Append("<b>" + encodeText(strCommunityName) + "</b><br/>");
					}

					// myURL is reassigned here; the back URL was already written into the
					// template.
					myURL = new ASURL(m_asOwner);
					myURL.SetXMLEncoding(true);
					myURL.SetLinkCreateNewSpace("MyPage", m_asOwner);
					myURL.SetControl("MyPageDevices_Devices");
					myURL.AddControlArgument("PageID", XPConvert.ToInteger(aPageIDs[j]));

					// add the community ID, page name arguments
					myURL.AddControlArgument("CommunityID", nCommunityID);
					myURL.AddControlArgument("PageName", aPageNames[j]);

					sb.Append("<a href=\"" + myURL.GetURLAsString() + "\">" + encodeText(aPageNames[j]) + "</a><br/>");

					nCount++;
				}

				// Navigation is appended right after the entry that fills the list, and only when
				// there is more than one list.
				if (nCount == nEnd)
				{

					// if a next/previous button is necessary
					if (nPageCount > 1)
					{
						ASURL myNextURL = new ASURL(m_asOwner);
						myNextURL.SetXMLEncoding(true);
						myNextURL.SetLinkCreateNewSpace("ChoosePageDevices", m_asOwner);
						myNextURL.SetControl("ChoosePageDevices_Devices");
						myNextURL.AddControlArgument("ListID", m_asmModel.GetListID() + 1);

						ASURL myPrevURL = new ASURL(m_asOwner);
						myPrevURL.SetXMLEncoding(true);
						myPrevURL.SetLinkCreateNewSpace("ChoosePageDevices", m_asOwner);
						myPrevURL.SetControl("ChoosePageDevices_Devices");
						// These use the model's unclamped list ID plus or minus one.
						myPrevURL.AddControlArgument("ListID", m_asmModel.GetListID() - 1);

						// The first list gets only Next, the last list only Previous, and middle
						// lists both, Next first.
						if (nListID == 0)
						{
							sb.Append("&nbsp;&nbsp;<a href=\"" + myNextURL.GetURLAsString() + "\">" + m_asOwner.GetString(1412, "ptmsgs_portalbrowsingmsgs")
									+ "</a><br/>");
						}
						else if (nListID == nPageCount - 1)
						{
							sb.Append("&nbsp;&nbsp;<a href=\"" + myPrevURL.GetURLAsString() + "\">" + m_asOwner.GetString(1411, "ptmsgs_portalbrowsingmsgs")
									+ "</a><br/>");
						}
						else
						{
							sb.Append("&nbsp;&nbsp;<a href=\"" + myNextURL.GetURLAsString() + "\">" + m_asOwner.GetString(1412, "ptmsgs_portalbrowsingmsgs")
									+ "</a><br/>");
							sb.Append("&nbsp;&nbsp;<a href=\"" + myPrevURL.GetURLAsString() + "\">" + m_asOwner.GetString(1411, "ptmsgs_portalbrowsingmsgs")
									+ "</a><br/>");
						}
					}
				}
			}

			nPageStart = 0;
		}

		// log off link
		ASURL myLogoffPage = new ASURL(m_asOwner);
		myLogoffPage.SetXMLEncoding(true);
		myLogoffPage.SetLinkCreateNewSpace("Logoff", m_asOwner);
		myLogoffPage.SetControl("Logoff_Devices");

		// The log off link is appended even when no memberships were listed.
		sb.Append("<a href=\"" + myLogoffPage.GetURLAsString() + "\">" + m_asOwner.GetString(1431, "ptmsgs_portalbrowsingmsgs") + "</a><br/>");

		sb.Append("</p>");
		sb.Append("</card>");

		return sb.ToString();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Same escaping as the HTML view, plus '$' is doubled, since WML reads '$' as the start of a
	 * variable reference. Null returns null.
	 */
	public static String encodeText(String str)
	{
		if (str == null)
			return null;
		StringBuffer buf = new StringBuffer(str.length());
		for (int k = 0; k < str.length(); k++)
		{
			char c = str.charAt(k);
			switch (c)
			{
				case '&': buf.append("&amp;"); break;
				case '<': buf.append("&lt;"); break;
				case '>': buf.append("&gt;"); break;
				case '"': buf.append("&quot;"); break;
				case '\'': buf.append("&#39;"); break;
				case '$': buf.append("$$"); break;
				default: buf.append(c);
			}
		}
		return buf.toString();
	}

	/**
	 * Init must run before DisplayString, which dereferences both fields. The cast throws
	 * ClassCastException for other model types.
	 */
	public void Init(IModelRO model, AActivitySpace parent)
	{
		// initialize the model and activity space
		m_asmModel = (IChoosePageDevicesModelRO)model;
		m_asOwner = parent;
	}

}
