package com.lansadex.portalpages.portlets.userprofile.communities;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.portlets.userprofile.infrastructure.HTMLHelper;
import com.lansadex.portalpages.portlets.userprofile.infrastructure.IProfileCell;
import com.lansadex.portalpages.portlets.userprofile.infrastructure.IProfileRow;
import com.lansadex.portalpages.portlets.userprofile.infrastructure.ProfileCell;
import com.lansadex.portalpages.portlets.userprofile.infrastructure.ProfileRow;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletView;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableHeader;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Renders the communities managed by the profile user as a table with a header row, then one row
 * per community holding icon, community and role.
 */
public class CommunitiesPortletView extends IntrinsicPortletView
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Portlets"), CommunitiesPortletView.class.getName());
	/**
	 * Capacity of both the header and the data cell lists; each row holds exactly these three
	 * cells.
	 */
	private static final int NUMBER_OF_COLUMNS = 3;
	private static final int COMMUNITY_CLASSID = 0x200;
	private static final String PROFILE_CELL_HEIGHT = "20";
	private static final String IMG_FOLDER = "portal/public/img/"; 
	///MVC MODEL CLASS
	public static final String STR_MVC_CLASS_NAME = "ManagedCommunitiesPortlet";
	
	/**
	 * Create a new instance of CommunitiesPortletView
	 */
	public Object Create()
	{	
		return new CommunitiesPortletView();
	}
	
	/**
	 * Make the call to display the portlet using HTML
	 */
	public HTMLElement DisplayPortlet()
	{	
		// get profile user ID from model
		int profileUserID = (((ICommunitiesPortletModelRO) m_model).GetProfileID());
		
		// default to the current user if we don't know whose profile to display
		if (CommunitiesPortletModel.NO_PROFILE_USER == profileUserID)
		{
			// With no profile user, the portlet lists the communities of the user viewing it.
			profileUserID = ((ICommunitiesPortletModelRO) m_model).GetCurrentUser();
		}
		HTMLElementCollection result = new HTMLElementCollection();
		try
		{
			// <table Portlet>
			// <tr Object Header />  
			// </tr Object Header />
			DrawTitleAndDescription(result);

			// <tr Item Header />  -- HEADERS FOR THE PROFILE DATA
			//	<tr cell Item Header /> for each piece of data  -- HEADERS FOR A PIECE OF PROFILE DATA
			// </tr Item Header />
			
			// <tr Item 1/>  -- PROFILE DATA
			//	<tr cell Item 1/> for each piece of data -- DATA FOR A PIECE OF PROFILE DATA
			// </tr Item 1/>

			// <tr Item 2/>
			//	<tr cell Item 2/> for each piece of data
			// </tr Item 2/>
			//... repeat item rows as necessary

			HTMLTable profileItemsTable = new HTMLTable();
			result.AddInnerHTMLElement(profileItemsTable);
			profileItemsTable.SetSummary(((ICommunitiesPortletModelRO) m_model).GetPortletDescription());
			profileItemsTable.SetWidth("100%");
			profileItemsTable.SetBorder("0");
			profileItemsTable.SetCellPadding("2");
			profileItemsTable.SetCellSpacing("2");
			
 			// this is a marker we can use to tell if we get a bad row in the enumeration of profile rows (-1 if there is no header row). 
			int numCellsInFirstRow = DrawHeaderRow(profileItemsTable);

			IXPEnumerator profileRowsEnum = GetProfileRows(profileUserID); // enum of ProfileRow objects
			int rowCount=0;
			while(profileRowsEnum.MoveNext())
			{
				// The returned width is fed back in, so with no header row the first data row
				// fixes the width for all later rows.
				numCellsInFirstRow = DrawProfileRow(profileItemsTable, numCellsInFirstRow, profileRowsEnum, rowCount);
				
				rowCount++;
			}
			// </table Portlet>
		}
		catch(XPException e)
		{
			log.Info(e, "Error displaying profile items.");
			// show the error in the portlet
			result.AddInnerHTMLString(e.GetMessage());
		}
		
		return result;
	}
	/**
	 * Make the call to display the portlet using WML
	 */
	public String DisplayPortletWML()
	{
		//WML not implemented
		return null;
	}

	@Override
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/** 
	 * Draws the object header table with the title, followed by a spacer table.
	*/
	private void DrawTitleAndDescription(HTMLElementCollection result) throws HTMLException 
	{
		// Object Header
		HTMLTable table  = new HTMLTable();
		result.AddInnerHTMLElement(table);

		table.SetWidth("100%");
		table.SetBorder("0");
		table.SetCellPadding("0");
		table.SetCellSpacing("0");
		
		HTMLTableRow tableHeaderRow  = new HTMLTableRow();
		table.AddInnerHTMLElement(tableHeaderRow);

		tableHeaderRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);

		HTMLTableCell tableCell = new HTMLTableCell();
		tableHeaderRow.AddInnerHTMLElement(tableCell);
		tableCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		tableCell.SetHeight(PROFILE_CELL_HEIGHT);

		HTMLSpan span = new HTMLSpan();
		tableCell.AddInnerHTMLElement(span);
		span.SetStyleClass(PTStyleClass.OBJECT_HEADER);
		
		// GetTitle currently returns an empty string, so the header band shows no text.
		span.AddInnerHTMLString(XPHttpUtility.HtmlEncode(((ICommunitiesPortletModelRO)m_model).GetTitle()));

		result.AddInnerHTMLElement(HTMLHelper.GetShortSpacerTable());
	}
	/**
	 * Draws the column header row and returns its number of cells, or -1 if there is no header row.
	*/
	private int DrawHeaderRow(HTMLTable profileItemsTable) throws HTMLException
	{
		IProfileRow headerRow = GetHeaderRow();
		int numCellsInFirstRow = -1;
		if( headerRow != null)
		{
			
			HTMLTableRow tableHeaderRow = new HTMLTableRow();		
			profileItemsTable.AddInnerHTMLElement(tableHeaderRow);
			tableHeaderRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
			
			numCellsInFirstRow = headerRow.GetNumProfileCells();
			IXPEnumerator headerCellsEnum = headerRow.GetProfileCells();
			
			int nCol=0;
			while(headerCellsEnum.MoveNext())
			{
				HTMLTableHeader tableHeaderCell = new HTMLTableHeader();
				// Header text is added without encoding; the icon column header is the literal
				// entity "&nbsp;".
				tableHeaderCell.AddInnerHTMLString(((IProfileCell)headerCellsEnum.GetCurrent()).GetText());
				tableHeaderRow.AddInnerHTMLElement(tableHeaderCell);
				tableHeaderCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
				tableHeaderCell.SetHeight(PROFILE_CELL_HEIGHT);
				
				tableHeaderCell.SetAlign("left");
				// IDs are column indices 0, 1, 2, matching the headers attribute set on each data
				// cell.
				tableHeaderCell.SetID(XPConvert.ToString(nCol));
				
				nCol++;
			}
		}

		return numCellsInFirstRow;
	}
	/**
	 * Draws the current ProfileCell of the enumeration as a data cell of the row.
	*/
	private void DrawProfileCell(int numCellsInFirstRow, HTMLTableRow tableRow, IXPEnumerator profileCellsEnum, int cellCount)
			throws XPIllegalStateException, HTMLException {
		// if the current row is longer than the first row, then throw an exception.
		if (cellCount > numCellsInFirstRow) {
			throw new XPIllegalStateException("The current ProfileRow has more cells than the first ProfileRow. This is not allowed.");
		}

		HTMLTableCell tableCell = CreateHTMLTableCellFromProfileCell((IProfileCell) profileCellsEnum.GetCurrent());
		tableRow.AddInnerHTMLElement(tableCell);

		tableCell.SetHeight("20");
		tableCell.SetStyleClass(PTStyleClass.LIST_TEXT);
		
		// Set appropriate headers for data cell
		tableCell.SetHeaders(XPConvert.ToString(cellCount));
	}
	/**
	 * Writes the current ProfileRow of the enumeration as a table row.
	 * A row with fewer cells than the first row is an error.
	 * 
	 * <tr Item 1/>  -- PROFILE DATA
	 * 	<tr cell Item 1/> for each piece of data -- DATA FOR A PIECE OF PROFILE DATA 
	 * </tr Item 1/>
	*/

	private int DrawProfileRow(HTMLTable profileItemsTable, int numCellsInFirstRow, IXPEnumerator profileRowsEnum, int rowCount) throws HTMLException, XPIllegalStateException
	{
		IProfileRow profileRow = (IProfileRow)profileRowsEnum.GetCurrent();

		// Without a header row, the first data row's cell count becomes the reference width.
		if( numCellsInFirstRow == -1 )
		{
			// use to tell if we get a bad row in the enumeration of profile rows.
			numCellsInFirstRow = profileRow.GetNumProfileCells();
		}
		
		HTMLTableRow tableRow  = new HTMLTableRow();
		profileItemsTable.AddInnerHTMLElement(tableRow);
		IXPEnumerator profileCellsEnum = profileRow.GetProfileCells();

		// Zero-based counting, so rows 0, 2, 4 get the TWO style and rows 1, 3 the ONE style.
		if( rowCount%2 == 0 ) 
		{
			tableRow.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
		}
		else
		{
			tableRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
		}
		
		// keep track of how many cells we've processed in the current row, to check it is like the first row.
		int cellCount =0;
		while(profileCellsEnum.MoveNext())
		{
			DrawProfileCell(numCellsInFirstRow, tableRow,profileCellsEnum, cellCount);
			cellCount++;
		}
		// if the current row is shorter than the first row, then throw an exception.
		if( cellCount < numCellsInFirstRow )
		{
			// The short row and its cells are already in the table when this is thrown;
			// DisplayPortlet shows the message after them.
			throw new XPIllegalStateException("The current ProfileRow has fewer cells than the first ProfileRow. This is not allowed.");
		}

		return numCellsInFirstRow;
	}
	/**
	 * Builds one ProfileRow (icon, community, role) for each community managed by the profile user.
	*/
	public IXPEnumerator GetProfileRows(int profileUserID)
	{
		XPArrayList aProfileRows=null;
		
		// wrap in try/catch to trap any exceptions thrown at the business-logic level
		IPTQueryResult searchResponse;
		
		ICommunitiesPortletModelRO iModel = (ICommunitiesPortletModelRO)(m_model);
		
		try
		{
			// use the appropriate utility method to get the row returned from the
			// database.
			searchResponse = iModel.GetSearchResults(profileUserID);
		}
		catch(Exception e)
		{
			// Any failure of the query becomes one XPException with a localized message, keeping
			// the cause.
			throw new XPException(m_asOwner.GetString(3, "ptmsgs_portletsmsgs"), e);
		}
		
		try
		{
			// An empty result leaves aProfileRows null, which produces the no-communities
			// exception below.
			if (searchResponse.RowCount() > 0)
			{
				// add the row data to the PortletView one row at a time
				aProfileRows = new XPArrayList(searchResponse.RowCount());
				
				// retrieve the data and prepare it for GUI consumption
				HTMLImg myImg = new HTMLImg(IMG_FOLDER + "icon_community.gif", m_asOwner.GetString(8, "ptmsgs_portletsmsgs"));  
				
				for (int i = 0; i < searchResponse.RowCount(); i++)
				{
					XPArrayList webCells = new XPArrayList(NUMBER_OF_COLUMNS); // number of webcells in the list
					// Column 1 - Icon
					ProfileCell myImage = new ProfileCell(myImg);
					webCells.Add(myImage);

					// Column 2 -	Community
					ProfileCell myData = HTMLHelper.CreateProfileRowFromPTResults(m_asOwner, searchResponse, i, COMMUNITY_CLASSID);                  
					webCells.Add(myData);
					// Column 3 -	Roles 
					String sRoles = iModel.GetUserRoles(searchResponse, i, profileUserID);
					ProfileCell myRole = new ProfileCell(sRoles, "", "", null, false); 
					webCells.Add(myRole);

					// create a profile row for each community
					aProfileRows.Add(new ProfileRow(webCells));
				}
			}
		}  
		catch(Exception e)
		{
			// Errors while building rows are wrapped with a different localized message than query
			// errors.
			throw new XPException(m_asOwner.GetString(7, "ptmsgs_portletsmsgs"), e);
		}

		// Thrown outside the try blocks, so it keeps its own message instead of being rewrapped.
		if (null == aProfileRows)
		{
			// no communities found
			throw new XPException(m_asOwner.GetString(10, "ptmsgs_portletsmsgs"));
		}

		return aProfileRows.GetEnumerator();
	}
	/** 
	 * Construct header line with appropriate headers for the information we are showing
	 *  1. Icon		2. Community		3. Roles
	*/
	
	public IProfileRow GetHeaderRow()
		{
			XPArrayList headerCells = new XPArrayList(NUMBER_OF_COLUMNS);
			// Column 1 - Icon
			headerCells.Add(new ProfileCell("&nbsp;", "", "", null, true));

			// Column 2 - Community Name Header
			headerCells.Add(new ProfileCell(m_asOwner.GetString(9, "ptmsgs_portletsmsgs"), "", "", null, true));

			// Column 3 - Profile Role  
			headerCells.Add(new ProfileCell(m_asOwner.GetString(11, "ptmsgs_portletsmsgs"), "", "", null, true));

			return new ProfileRow(headerCells);
	}
	/** 
	 * A common code path to create a table cell containing some data from a ProfileCell:
	 * an image, a link, or text (HTML-encoded unless the cell holds HTML),
	 * followed by the encoded sub-text on a new line if there is any.
	*/
	private HTMLTableCell CreateHTMLTableCellFromProfileCell(IProfileCell profileCell) throws HTMLException
	{
		HTMLTableCell tableCell = new HTMLTableCell();

		if(profileCell.isImg())
		{
			// Icon cells get a fixed narrow width.
			tableCell.SetWidth("3");
			tableCell.AddInnerHTMLElement(profileCell.GetImage());
		}
		else if (null != profileCell.GetHTMLAnchor())
		{
			// This cell is a link
			
		 // We have to deal with two possible GetText() contents
		 // We can either have text to display or HTML content
			HTMLAnchor link =profileCell.GetHTMLAnchor();
			
			// Link text is encoded unless the cell is marked as HTML; the mouse-over title is
			// always encoded.
			if( profileCell.isHTML() )
			{
				link.AddInnerHTMLString(profileCell.GetText());
			}	
			else
			{
				link.AddInnerHTMLString(XPHttpUtility.HtmlEncode(profileCell.GetText()));
			}
			// Add a title
			link.SetTitle(XPHttpUtility.HtmlEncode(profileCell.GetMouseOver()));
			tableCell.AddInnerHTMLElement(link);

		}
		else if( profileCell.isHTML() )
		{
			tableCell.AddInnerHTMLString(profileCell.GetText());
		}
		else
		{
			tableCell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(profileCell.GetText()));
		}
			
		// Sub-text, encoded, goes on its own line only when it is not the empty string.
		if( !"".equals(profileCell.GetSubText()) )
		{
			tableCell.AddInnerHTMLString(new HTMLBr().GetDisplayString());
			tableCell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(profileCell.GetSubText()));
		}

		return tableCell;
	}
}
