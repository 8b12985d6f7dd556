/*
 * Builds the device page as a single table. It holds a header row with the page name, up to five
 * portlet rows linking to the portlet space, paging links, and then links to choose another page
 * and to log off. Display first asks the model to load the page's portlets. It then reads the
 * count, name, content and summary for each portlet on the list page chosen by the model's list
 * ID. Init must run before Display so the view has its read-only model and owning space.
 */
package com.lansadex.portalpages.devices.mypage.html32;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.devices.mypage.common.IMyPageDevicesModelRO;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class MyPageDevicesView_HTML32 implements IView
{
	private static OpenLogger       log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Devices"), MyPageDevicesView_HTML32.class.getName());
	
	public  static final String STR_MVC_CLASS_NAME = "MyPageDevices_HTML32";
	public  static final String STR_LIST_ID = "ListID";
	public  static final String STR_GADGET_ID = "PortletID";
	public  static final String STR_GADGET_INDEX = "PortletIndex";
	/**
	 * Passed to the model as the unique ID for both content queries.
	 */
	public  static final String STR_UNIQUEID_HTML32 = "http://www.lansadex.com/uis/pda";
	private AActivitySpace          m_asOwner;
	private IMyPageDevicesModelRO 	m_asmModel;
	
	/*******************************************************************************************
	* Method:  Create
	*
	******************************************************************************************/
	public Object Create()
	{
		return new MyPageDevicesView_HTML32();
	}
	
	/*******************************************************************************************
	* Method: DisplayJavascript
	* @return null
	******************************************************************************************/
	public HTMLScript DisplayJavascript() 
	{
	   return null;	
	}

	/*******************************************************************************************
	* Method:  Display
	*
	******************************************************************************************/
	public HTMLElement Display() 
	{
		// Loading must come first: until this runs, GetPortletCount returns -1 and the content
		// getters have nothing to read.
		m_asmModel.SetPortletContent(STR_UNIQUEID_HTML32);
		
		int nPortletCount = m_asmModel.GetPortletCount();
		String strPageName = m_asmModel.GetPageName();
		
		HTMLTable myTable = new HTMLTable();
		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.AddInnerHTMLString(strPageName);
		int nListID = m_asmModel.GetListID();
		int nNumPages = 0;
		
		// Create list of the portlets of MyPage, five per list page
		if (nPortletCount > 0) 
		{
			// Worked example: 12 portlets with list ID 2 gives 3 pages, start 10 and end 15
			// clamped to 12, so portlets 10 and 11 are shown.
			nNumPages = m_asmModel.GetNumPages(nPortletCount, 5); 		
			int nStart = nListID * 5;
			int nEnd = nStart + 5;
			if (nEnd > nPortletCount) {
				nEnd = nPortletCount;
			}
			
			HTMLAnchor myAnchor;
			for (int i = nStart; i < nEnd; i++)
			{
				// For intrinsic portlets this call registers and initialises their model, view and
				// control in the owning space.
				m_asmModel.GetPortletContent(i);
				String strPortletSummary = m_asmModel.GetPortletSummary(i);
				 
				String strPortletName = m_asmModel.GetPortletName(i);
				try
				{
					//show all of the items  
					ASURL myPortletURL = m_asmModel.GetASURL("PortletDevices");
					myPortletURL.SetControl("PortletDevices_Devices");
					myPortletURL.AddControlArgument("GadgetIndex", i);
					myPortletURL.AddControlArgument(STR_LIST_ID, m_asmModel.GetListID());
					myPortletURL.AddControlArgument("PageName", strPageName);

					myRow = new HTMLTableRow();
					myTable.AddInnerHTMLElement(myRow);
					myCell = new HTMLTableCell();
					myRow.AddInnerHTMLElement(myCell);
					
					myAnchor = new HTMLAnchor(myPortletURL.GetURLAsString());
					myAnchor.AddInnerHTMLString(strPortletName + " " + strPortletSummary);
					myCell.AddInnerHTMLElement(myAnchor);
				}
				catch (XPException e) 
				{
		            // A failed link is logged, and the loop moves on to the next portlet.
		            log.Error(e, "Error in MyPageDevicesModel::Display: ");
				}
			}
			
			//if the first page then provide only the next link, if the last page only the previous link
			if (nNumPages > 1)
			{
		        // Both links reload this space with the list ID one higher or one lower; only the
		        // links that stay in range are added below.
		        ASURL myMyPageNextURL = m_asmModel.GetASURL("MyPage");
		        myMyPageNextURL.SetControl("MyPageDevices_Devices");
		        myMyPageNextURL.AddControlArgument(STR_LIST_ID, m_asmModel.GetListID() + 1);
		        
		        ASURL myMyPagePrevURL = m_asmModel.GetASURL("MyPage");
		        myMyPagePrevURL.SetControl("MyPageDevices_Devices");
		        myMyPagePrevURL.AddControlArgument(STR_LIST_ID, m_asmModel.GetListID() - 1);
		        
				// With three pages, list ID 0 shows only the next link, list ID 2 only the
				// previous link, and list ID 1 shows next and then previous.
				if (nListID == 0) 
				{
					myRow = new HTMLTableRow();
					myTable.AddInnerHTMLElement(myRow);
					myCell = new HTMLTableCell();
					myRow.AddInnerHTMLElement(myCell);
					myAnchor = new HTMLAnchor(myMyPageNextURL.GetURLAsString());
					myAnchor.AddInnerHTMLString(m_asOwner.GetString(1412, "ptmsgs_portalbrowsingmsgs"));
					myCell.AddInnerHTMLElement(myAnchor);
				}
				else
				if (nListID == nNumPages - 1) 
				{
					myRow = new HTMLTableRow();
					myTable.AddInnerHTMLElement(myRow);
					myCell = new HTMLTableCell();
					myRow.AddInnerHTMLElement(myCell);
					HTMLAnchor myAnchor1 = new HTMLAnchor(myMyPagePrevURL.GetURLAsString());
					myAnchor1.AddInnerHTMLString(m_asOwner.GetString(1411, "ptmsgs_portalbrowsingmsgs"));
					myCell.AddInnerHTMLElement(myAnchor1);
				} 
				else 
				{
					myRow = new HTMLTableRow();
					myTable.AddInnerHTMLElement(myRow);
					myCell = new HTMLTableCell();
					myRow.AddInnerHTMLElement(myCell);
					HTMLAnchor myAnchor1 = new HTMLAnchor(myMyPageNextURL.GetURLAsString());
					myAnchor1.AddInnerHTMLString(m_asOwner.GetString(1412, "ptmsgs_portalbrowsingmsgs"));
					myCell.AddInnerHTMLElement(myAnchor1);
					myRow = new HTMLTableRow();
					myTable.AddInnerHTMLElement(myRow);
					myCell = new HTMLTableCell();
					myRow.AddInnerHTMLElement(myCell);
					myAnchor1 = new HTMLAnchor(myMyPagePrevURL.GetURLAsString());
					myAnchor1.AddInnerHTMLString(m_asOwner.GetString(1411, "ptmsgs_portalbrowsingmsgs"));
					myCell.AddInnerHTMLElement(myAnchor1);					
				}
			}
		} 
		else 
		{
			// With no portlets, the header cell gets a line break and a localized message instead
			// of a list.
			myCell.AddInnerHTMLElement(new HTMLBr());
			myCell.AddInnerHTMLString(m_asOwner.GetString(1427, "ptmsgs_portalbrowsingmsgs"));		
		}
		
		
		ASURL myChoosePage = new ASURL( m_asOwner );
		myChoosePage.SetLinkCreateNewSpace("ChoosePageDevices",  m_asOwner );
		myChoosePage.SetControl("ChoosePageDevices_Devices");
		// The choose-page and logoff links are added whatever the portlet count, and the
		// choose-page link always passes page ID 0.
		myChoosePage.AddControlArgument("PageID", 0);
       
		myRow = new HTMLTableRow();        
		myTable.AddInnerHTMLElement(myRow);
		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		HTMLAnchor myAnchor = new HTMLAnchor(myChoosePage.GetURLAsString());
		myAnchor.AddInnerHTMLString(m_asOwner.GetString(1425, "ptmsgs_portalbrowsingmsgs"));
		myCell.AddInnerHTMLElement(myAnchor);
       
		ASURL myLogoffPage = new ASURL( m_asOwner );
		myLogoffPage.SetLinkCreateNewSpace("Logoff",  m_asOwner );
		myLogoffPage.SetControl("Logoff_Devices");
       
		myRow = new HTMLTableRow();        
		myTable.AddInnerHTMLElement(myRow);
		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myAnchor = new HTMLAnchor(myLogoffPage.GetURLAsString());
		myAnchor.AddInnerHTMLString(m_asOwner.GetString(1426, "ptmsgs_portalbrowsingmsgs"));
		myCell.AddInnerHTMLElement(myAnchor);
		
		return myTable;
	}
	/*******************************************************************************************
	* Method:  GetName
	*
	******************************************************************************************/
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	/*******************************************************************************************
	* Method:  Init
	*
	******************************************************************************************/
	public void Init(IModelRO model,AActivitySpace parent)
	{
		// The cast requires the model registered for this view to implement IMyPageDevicesModelRO.
		m_asmModel = (IMyPageDevicesModelRO)model;
		m_asOwner = parent;
	}
}
