/*
 * Builds the HTML table that lists a page's portlets in row order, with a name column and up to
 * two columns of action links per row. Init stores the model and the owning activity space, so it
 * must run before Display. Display reads the portlet count, the mandatory count and the names from
 * the model. Each action link is a repost URL from the owner's EditMyPagePortletLayout display
 * page and carries the row index under QS_INDEX. Rows whose index is below the mandatory count
 * show a label instead of links.
 */
package com.lansadex.portalpages.browsing.myportal.editpage;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class EditMyPagePortletLayoutView_D extends com.lansadex.uiinfrastructure.editor.EditorView
{
	private static com.lansadex.openlog.OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent( "Portal_Browsing" ), "com.lansadex.portalpages.browsing.myportal.editpage.EditMyPagePortletLayoutView_D" );

	public static final String STR_MVC_CLASS_NAME = "EditMyPagePortletLayout";

	/**
	 * Query argument name under which every action link passes the zero-based row index of its
	 * portlet.
	 */
	public static final String QS_INDEX = "Index";

	/**
	 * Set only by Init; Display dereferences it for strings and for the display page.
	 */
	protected AActivitySpace m_asOwner;

	/**
	 * Set only by Init; it supplies the portlet count, the mandatory count and the names that
	 * Display reads.
	 */
	protected EditMyPagePortletLayoutModel_D m_asModel;

	public Object Create()
	{
		return new EditMyPagePortletLayoutView_D();
	}

	@Override
	public HTMLElement Display()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		EditMyPagePortletLayoutDP_D displayPage;
		// Runs outside the try, so a missing page or a page of another type fails here and
		// propagates to the caller instead of being logged.
		displayPage = (EditMyPagePortletLayoutDP_D) m_asOwner.GetPage( "EditMyPagePortletLayout" );

		HTMLTable mainTable = null;
		try
		{
			result.AddInnerHTMLString( "\n<!-- Begin: Display EditMyPagePortletLayoutView_D -->\n" );
			mainTable = new HTMLTable();
			result.AddInnerHTMLElement( mainTable );
			mainTable.SetWidth( "100%" );
			mainTable.SetCellSpacing( "0" );
			mainTable.SetCellPadding( "0" );
			mainTable.SetBorder( "0" );

			// Inserting a row for display of a line after the header
			HTMLTableRow mainRow = new HTMLTableRow();
			mainTable.AddInnerHTMLElement( mainRow );
			mainRow.SetStyleClass( PTStyleClass.BAN_HEADER_BG );

			// Add the row that holds the portlet table
			mainRow = new HTMLTableRow();
			mainTable.AddInnerHTMLElement( mainRow );

			// Create the table
			HTMLTableCell mainCell = new HTMLTableCell();
			mainRow.AddInnerHTMLElement( mainCell );
			HTMLTable myInnerTable = new HTMLTable();
			mainCell.AddInnerHTMLElement( myInnerTable );
			myInnerTable.SetWidth( "100%" );
			HTMLTableRow myInnerRow = new HTMLTableRow();
			myInnerTable.AddInnerHTMLElement( myInnerRow );
			HTMLTableCell myInnerCell = new HTMLTableCell();
			myInnerRow.AddInnerHTMLElement( myInnerCell );
			myInnerCell.SetHeight( "10" );
			// A column span of 3 matches the widest row: the name cell plus two action cells.
			myInnerCell.SetColSpan( "3" );
			myInnerCell.AddInnerHTMLString( ("&nbsp;") );

			myInnerRow = new HTMLTableRow();
			myInnerTable.AddInnerHTMLElement( myInnerRow );
			myInnerRow.SetStyleClass( PTStyleClass.DIR_HEADER_BG );
			myInnerCell = new HTMLTableCell();
			myInnerRow.AddInnerHTMLElement( myInnerCell );
			myInnerCell.SetStyleClass( PTStyleClass.DIR_TEXT );
			myInnerCell.SetHeight( "25" );
			myInnerCell.SetColSpan( "3" );
			HTMLSpan myInnerSpan = new HTMLSpan();
			myInnerCell.AddInnerHTMLElement( myInnerSpan );
			myInnerSpan.SetStyleClass( PTStyleClass.DIR_HEADER );
			myInnerSpan.AddInnerHTMLString( m_asOwner.GetString( 1257, "ptmsgs_portalbrowsingmsgs" ) );

			HTMLAnchor myAnchor = new HTMLAnchor( "PortletList" );

			myInnerRow = new HTMLTableRow();
			myInnerTable.AddInnerHTMLElement( myInnerRow );
			myInnerRow.SetStyleClass( PTStyleClass.OBJECT_HEADER_BG );
			myInnerCell = new HTMLTableCell();
			myInnerRow.AddInnerHTMLElement( myInnerCell );
			myInnerCell.SetStyleClass( PTStyleClass.OBJECT_TEXT );
			myInnerCell.SetWidth( "50%" );
			myInnerCell.SetAlign( "center" );
			myInnerCell.AddInnerHTMLString( m_asOwner.GetString( 1258, "ptmsgs_portalbrowsingmsgs" ) );

			myInnerCell = new HTMLTableCell();
			myInnerRow.AddInnerHTMLElement( myInnerCell );
			myInnerCell.SetStyleClass( PTStyleClass.OBJECT_TEXT );
			myInnerCell.SetWidth( "50%" );
			myInnerCell.SetColSpan( "2" );
			myInnerCell.SetAlign( "center" );
			myInnerCell.AddInnerHTMLString( m_asOwner.GetString( 1259, "ptmsgs_portalbrowsingmsgs" ) );

			// N is the total number of rows and M is the mandatory count; all the link conditions
			// below compare the row index i against these two.
			int nPortletCount = m_asModel.GetPortletCount();
            int nMandPortletCount = m_asModel.GetMandatoryPortletCount();
			for ( int i = 0; i < nPortletCount; i++ )
			{
				// Put the portlet name in the first column
				myInnerRow = new HTMLTableRow();
				myInnerTable.AddInnerHTMLElement( myInnerRow );
				myInnerCell = new HTMLTableCell();
				myInnerRow.AddInnerHTMLElement( myInnerCell );
				myInnerCell.SetWidth( "50%" );
				myInnerCell.SetAlign( "left" );
				// Rows alternate between the two list backgrounds by index parity, and each cell
				// in a row repeats the same test so the whole row matches.
				if ( i % 2 == 0 )
				{
					myInnerCell.SetStyleClass( PTStyleClass.LIST_ITEM_ONE_BG );
				}
				else
				{
					myInnerCell.SetStyleClass( PTStyleClass.LIST_ITEM_TWO_BG );
				}
				myInnerSpan = new HTMLSpan();
				myInnerCell.AddInnerHTMLElement( myInnerSpan );
				myInnerSpan.SetStyleClass( PTStyleClass.OBJECT_TEXT );
				myInnerSpan.AddInnerHTMLEncodedString( m_asModel.GetPortletName( i ) );
				
                myInnerCell = new HTMLTableCell();
				myInnerRow.AddInnerHTMLElement( myInnerCell );
				myInnerCell.SetAlign( "left" );
                // Splits the action area into two 25% cells only for non-mandatory rows, and only
                // when there are at least two non-mandatory portlets; for example, M=1 and N=4
                // gives 1+1<4. Otherwise this one cell spans both action columns.
                if ( (i >= nMandPortletCount) &&	(nMandPortletCount+1<nPortletCount))
                {
                   myInnerCell.SetWidth( "25%" );
                }
                else 
                {
                   myInnerCell.SetWidth( "50%" );
                   myInnerCell.SetColSpan( "2" );
                }
				if ( i % 2 == 0 )
				{
					myInnerCell.SetStyleClass( PTStyleClass.LIST_ITEM_ONE_BG );
				}
				else
				{
					myInnerCell.SetStyleClass( PTStyleClass.LIST_ITEM_TWO_BG );
				}
				
				myInnerSpan = new HTMLSpan();
				myInnerCell.AddInnerHTMLElement( myInnerSpan );
				myInnerSpan.SetStyleClass( PTStyleClass.OBJECT_TEXT );
				// Mandatory portlets get a label; the others get action links.
				if ( i < nMandPortletCount )
                {   
					myInnerSpan.AddInnerHTMLString( m_asOwner.GetString( 1722, "ptmsgs_portalbrowsingmsgs" ) );
                }
				// Strict ">" leaves out the first non-mandatory row (i == M), so that row never
				// gets the control-10 link.
				if ( i > nMandPortletCount )
				{
					ASURL asurl = displayPage.Get508RepostURL( 10 );
					asurl.AddControlArgument( QS_INDEX, i );
					myAnchor = new HTMLAnchor( m_asOwner.GetString( 1264, "ptmsgs_portalbrowsingmsgs" ) );
					myAnchor.SetHRef( asurl.GetURLAsString() );
					
					myInnerSpan.AddInnerHTMLElement( myAnchor );
					myAnchor.AddInnerHTMLString( m_asOwner.GetString( 1264, "ptmsgs_portalbrowsingmsgs" ) );
				}
				
				// The separator appears only when both the control-10 and control-11 links follow:
				// after the first non-mandatory row and before the last row.
				if ( i > nMandPortletCount && i < nPortletCount - 1 )
				{
					myInnerSpan.AddInnerHTMLString( " | " );
				}
				// The last row (i == N-1) gets no control-11 link.
				if ( i >= nMandPortletCount && i < nPortletCount - 1 )
				{
					ASURL asurl = displayPage.Get508RepostURL( 11 );
					asurl.AddControlArgument( QS_INDEX, i );
					myAnchor = new HTMLAnchor( m_asOwner.GetString( 1263, "ptmsgs_portalbrowsingmsgs" ) );
					myAnchor.SetHRef( asurl.GetURLAsString() );
					
					myInnerSpan.AddInnerHTMLElement( myAnchor );
					myAnchor.AddInnerHTMLString( m_asOwner.GetString( 1263, "ptmsgs_portalbrowsingmsgs" ) );
				}

								
				// Every non-mandatory row gets the control-12 link. It goes into a new third cell
				// when the split applies; otherwise it lands in the second cell's span. With M=1
				// and N=4, row 0 shows the label; row 1 has 11 plus 12; row 2 has 10 | 11 plus 12;
				// row 3 has 10 plus 12.
				if ( i > nMandPortletCount - 1 ) 
                {
                
                   // a separate column is used when there are at least two non-mandatory portlets
                    if ((nMandPortletCount+1<nPortletCount))  
                    {
                       myInnerCell = new HTMLTableCell();
                       myInnerRow.AddInnerHTMLElement( myInnerCell );
                       myInnerCell.SetWidth( "25%" );
 				       myInnerCell.SetAlign( "left" );
                       if ( i % 2 == 0 )
					   {
						  myInnerCell.SetStyleClass( PTStyleClass.LIST_ITEM_ONE_BG );
					   }
					   else
					   {
						   myInnerCell.SetStyleClass( PTStyleClass.LIST_ITEM_TWO_BG );
					   }
					   myInnerSpan = new HTMLSpan();
					   myInnerCell.AddInnerHTMLElement( myInnerSpan );
					   myInnerSpan.SetStyleClass( PTStyleClass.OBJECT_TEXT );
                    }
					ASURL asurl = displayPage.Get508RepostURL( 12 );
					asurl.AddControlArgument( QS_INDEX, i );
					myAnchor = new HTMLAnchor( m_asOwner.GetString( 302, "ptmsgs_portalbrowsingmsgs" ) );
					myAnchor.SetHRef( asurl.GetURLAsString() );
					
					myInnerSpan.AddInnerHTMLElement( myAnchor );
					myAnchor.AddInnerHTMLString( m_asOwner.GetString( 302, "ptmsgs_portalbrowsingmsgs" ) );
				}
			}

			// Adding an end-row
			myInnerRow = new HTMLTableRow();
			myInnerTable.AddInnerHTMLElement( myInnerRow );
			myInnerCell = new HTMLTableCell();
			myInnerRow.AddInnerHTMLElement( myInnerCell );
			myInnerCell.SetHeight( "10" );
			myInnerCell.SetColSpan( "3" );
			myInnerCell.AddInnerHTMLString( ("&nbsp;") );
			result.AddInnerHTMLString( "\n<!-- End: Display EditMyPagePortletLayoutView_D -->\n" );

		}
		catch (Exception e)
		{
			// After a failure the partly built collection is still returned, without the closing
			// spacer row or the end marker.
			log.Error( e, "Server Error" );
		}
		return result;
	}

	/**
	 * This method displays the Javascript for the view.
	 */
	@Override
	public HTMLScript DisplayJavascript()
	{
		return new HTMLScript( "text/javascript" );
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	@Override
	public void Init(com.lansadex.uiinfrastructure.activityspace.IModelRO model, com.lansadex.uiinfrastructure.activityspace.AActivitySpace parent)
	{
		// The cast requires the model to be an EditMyPagePortletLayoutModel_D; any other type
		// throws here.
		m_asModel = (EditMyPagePortletLayoutModel_D) model;
		m_asOwner = parent;
	}

}
