/*
 * Renders one list of up to five of the user's community pages as an HTML 3.2 table, with each
 * group under a community name row, followed by next/previous links and a log off link. Init must
 * run first to store the read-only model and the owning activity space. Display then reads the
 * page memberships, the totals and the start indices from the model, and builds every link as an
 * ASURL on the owner. Community and page names go through encodeText before they enter the table.
 */
package com.lansadex.portalpages.devices.choosepage.html32;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.portalpages.devices.choosepage.common.IChoosePageDevicesModelRO;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class ChoosePageDevicesView_HTML32 implements IView
{

	/**
	 * This is the same value the page class passes to GetView, and the name
	 * ChoosePageDevicesAS_HTML32.Init registers the view under.
	 */
	public static final String STR_MVC_CLASS_NAME = "ChoosePageDevices_HTML32";

	/** the activity space that owns this view */
	private AActivitySpace m_asOwner;
	/** use to retrieve any data as necessary for display */
	private IChoosePageDevicesModelRO m_asmModel;

	public Object Create()
	{
		return new ChoosePageDevicesView_HTML32();
	}

	public HTMLScript DisplayJavascript()
	{
		return null;
	}

	/**
	 * Rows are appended in order: the header, then for each page an optional community row and a
	 * link row, then the navigation rows, then log off.
	 */
	public HTMLElement Display()
	{
		// a list of pages from communities in which the user is a member
		HTMLTable myTable = new HTMLTable();
		HTMLTableRow myRow = new HTMLTableRow();
		HTMLTableCell myCell = new HTMLTableCell();
		myTable.AddInnerHTMLElement(myRow);
		myRow.AddInnerHTMLElement(myCell);
		myCell.AddInnerHTMLString(m_asOwner.GetString(1409, "ptmsgs_portalbrowsingmsgs"));

		// Each membership row is {community name, community ID, {int[] page IDs, String[] page
		// names}}, as the casts below read it.
		Object[][] oPageMemberships = m_asmModel.GetPageMemberships();
		int nTotalPages = m_asmModel.GetNumTotalPages();
		int nPageCount = m_asmModel.GetNumPages(nTotalPages, 5);
		int nListID = m_asmModel.GetListID();
		int nCommunityStart = m_asmModel.GetCommunityIDIndex();
		int nPageStart = m_asmModel.GetPageIDIndex();

		// An out-of-range list ID falls back to the first list; for example, with nPageCount 3 a
		// ListID of 3 becomes 0.
		if (nListID >= nPageCount)
			nListID = 0;

		// five entries per list
		int nStart = nListID * 5;
		// Example: 12 pages on list 2 give nStart 10 and nEnd 15, clamped to 12, so two links
		// show. With zero pages nEnd is 0, nCount equals it at once, and only the header and log
		// off rows appear.
		int nEnd = nStart + 5;

		if (nEnd > nTotalPages)
			nEnd = nTotalPages;

		// nCount numbers entries across all communities, so it starts at nStart. The loops do not
		// skip nStart entries, so the model's community and page indices must already point at
		// that entry.
		int nCount = nStart;

		for (int i = nCommunityStart; i < oPageMemberships.length; i++)
		{
			if (nCount == nEnd)
				break;
			
			int nCommunityID = XPConvert.ToInteger(oPageMemberships[i][1]);
			Object[] aPages = (Object[])oPageMemberships[i][2];
			String strCommunityName = (String)oPageMemberships[i][0];

			int[] aPageIDs = (int[])aPages[0];
			String[] aPageNames = (String[])aPages[1];

			// Only the first community visited starts at the model's page index, because
			// nPageStart is reset to 0 after each community.
			for (int j = nPageStart; j < aPageNames.length; j++)
			{
				if (nCount == nEnd)
					break;
					
				// Given nCount's start value and the breaks above, this always holds, so every
				// visited page is emitted.
				if (nStart <= nCount && nCount < nEnd)
				{
					// A name row goes before the list's first entry and before the first page of
					// each later community, so a list that starts mid-community still shows its
					// heading.
					if (nStart == nCount || j == 0)
					{
						myRow = new HTMLTableRow();
						myTable.AddInnerHTMLElement(myRow);
						myCell = new HTMLTableCell();
						myRow.AddInnerHTMLElement(myCell);
						myCell.AddInnerHTMLString(encodeText(strCommunityName));
					}

					myRow = new HTMLTableRow();
					myTable.AddInnerHTMLElement(myRow);
					myCell = new HTMLTableCell();
					myRow.AddInnerHTMLElement(myCell);

					// The link opens MyPage in a new space via MyPageDevices_Devices and carries
					// the page ID, the community ID and the raw page name; only the anchor text is
					// escaped.
					ASURL myURL = new ASURL(m_asOwner);
					myURL.SetLinkCreateNewSpace("MyPage", m_asOwner);
					myURL.SetControl("MyPageDevices_Devices");
					myURL.AddControlArgument("PageID", XPConvert.ToInteger(aPageIDs[j]));

					// add the community ID, page name arguments
					myURL.AddControlArgument("CommunityID", nCommunityID);
					myURL.AddControlArgument("PageName", aPageNames[j]);

					HTMLAnchor anchor2 = new HTMLAnchor(myURL.GetURLAsString());
					anchor2.AddInnerHTMLString(encodeText(aPageNames[j]));

					myCell.AddInnerHTMLElement(anchor2);

					nCount++;
				}

				// Navigation follows the entry that fills the list. If the memberships hold fewer
				// pages than the total, nEnd is never reached and no navigation appears.
				if (nCount == nEnd)
				{

					// if a next/previous button is necessary
					if (nPageCount > 1)
					{
						ASURL myNextURL = new ASURL(m_asOwner);
						myNextURL.SetLinkCreateNewSpace("ChoosePageDevices", m_asOwner);
						myNextURL.SetControl("ChoosePageDevices_Devices");
						// Next and previous use the model's own list ID plus or minus one, not the
						// clamped nListID.
						myNextURL.AddControlArgument("ListID", m_asmModel.GetListID() + 1);

						ASURL myPrevURL = new ASURL(m_asOwner);
						myPrevURL.SetLinkCreateNewSpace("ChoosePageDevices", m_asOwner);
						myPrevURL.SetControl("ChoosePageDevices_Devices");
						myPrevURL.AddControlArgument("ListID", m_asmModel.GetListID() - 1);

						// The first list gets only Next, the last list only Previous, and any
						// middle list both, Next first; for example, with 3 lists, list 1 shows
						// both.
						if (nListID == 0)
						{
							myRow = new HTMLTableRow();
							myTable.AddInnerHTMLElement(myRow);
							myCell = new HTMLTableCell();
							myRow.AddInnerHTMLElement(myCell);
							HTMLAnchor anchor = new HTMLAnchor(myNextURL.GetURLAsString());
							anchor.AddInnerHTMLString(m_asOwner.GetString(1412, "ptmsgs_portalbrowsingmsgs"));
							myCell.AddInnerHTMLElement(anchor);
						}
						else if (nListID == nPageCount - 1)
						{
							myRow = new HTMLTableRow();
							myTable.AddInnerHTMLElement(myRow);
							myCell = new HTMLTableCell();
							myRow.AddInnerHTMLElement(myCell);
							HTMLAnchor anchor = new HTMLAnchor(myPrevURL.GetURLAsString());
							anchor.AddInnerHTMLString(m_asOwner.GetString(1411, "ptmsgs_portalbrowsingmsgs"));
							myCell.AddInnerHTMLElement(anchor);
						}
						else
						{
							myRow = new HTMLTableRow();
							myTable.AddInnerHTMLElement(myRow);
							myCell = new HTMLTableCell();
							myRow.AddInnerHTMLElement(myCell);
							HTMLAnchor anchor = new HTMLAnchor(myNextURL.GetURLAsString());
							anchor.AddInnerHTMLString(m_asOwner.GetString(1412, "ptmsgs_portalbrowsingmsgs"));
							myCell.AddInnerHTMLElement(anchor);
							myRow = new HTMLTableRow();
							myTable.AddInnerHTMLElement(myRow);
							myCell = new HTMLTableCell();
							myRow.AddInnerHTMLElement(myCell);
							anchor = new HTMLAnchor(myPrevURL.GetURLAsString());
							anchor.AddInnerHTMLString(m_asOwner.GetString(1411, "ptmsgs_portalbrowsingmsgs"));
							myCell.AddInnerHTMLElement(anchor);
						}
					}
				}
			}

			nPageStart = 0;
		}

		// log off link
		ASURL myLogoffPage = new ASURL(m_asOwner);
		// The log off row is appended even when no memberships were listed.
		myLogoffPage.SetLinkCreateNewSpace("Logoff", m_asOwner);
		myLogoffPage.SetControl("Logoff_Devices");

		myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		HTMLAnchor myAnchor = new HTMLAnchor(myLogoffPage.GetURLAsString());
		myAnchor.AddInnerHTMLString(m_asOwner.GetString(1410, "ptmsgs_portalbrowsingmsgs"));
		myCell.AddInnerHTMLElement(myAnchor);

		return myTable;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Escapes the five HTML-special characters so names render as text. Null returns null.
	 */
	private static String encodeText(String str)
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
				default: buf.append(c);
			}
		}
		return buf.toString();
	}

	/**
	 * Init must run before Display, which dereferences both fields. A model not implementing
	 * IChoosePageDevicesModelRO throws ClassCastException here.
	 */
	public void Init(IModelRO model, AActivitySpace parent)
	{
		// initialize the model and activity space
		m_asmModel = (IChoosePageDevicesModelRO)model;
		m_asOwner = parent;
	}

}
