/*
 * Builds the accessible rendering of grouped community search results as a plain table with no
 * script. Each result row holds an indent cell and a text cell with the name, any KWIC text, the
 * last-modified date and a repost link or notice that depends on the selection state. Init must
 * run before any display method, because each one reads the owner, model, view or date format it
 * stores. DisplayCollection supplies the table, DisplayGroupHeader comes from the view, and the
 * header, footer and script hooks return null.
 */
package com.lansadex.portalpages.browsing.objectselection.communities;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.portalpages.browsing.objectselection.ObjectSelectionModel;
import com.lansadex.portaluiinfrastructure.search.GroupedResultsView;
import com.lansadex.portaluiinfrastructure.search.IGroupedResultsViewHelper;
import com.lansadex.portaluiinfrastructure.search.ISearchResultModelRO;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

	/**
	 * Displays a 508 compliant version of
	 *  grouped search results in Community
	 *  Selection.
	 *  
	 **/
	public class CommSelGroupedResults508ViewHelper implements IGroupedResultsViewHelper {
		
		/**
		 * Set only by Init. Until then they are null, so DisplayCollection would throw on m_model.
		 */
		protected AActivitySpace m_asOwner = null;
		protected ISearchResultModelRO m_model = null;
		protected GroupedResultsView m_view = null;
		
		/**
		 * Passed as the height of each group header row.
		 */
		protected final static String CELL_HEIGHT = "25";
		protected final static String LOW_CELL_HEIGHT = "20";
		
		/**
		 * Formatter that the model chooses for the owner. Each row uses it for the last-modified
		 * date.
		 */
		protected XPDateFormat m_dateFormat = null;
		
		public void Init(AActivitySpace _owner, ISearchResultModelRO _model, GroupedResultsView _view)
		{
			m_asOwner = _owner;
			m_model = _model;
			m_view = _view;
			m_dateFormat = _model.GetDateFormat(m_asOwner);
		}
		
		public String formatPath(String path) {
		    final int MAX_LENGTH = 100;
		    
		    int len = path.length();
			if (len <= MAX_LENGTH) {
				return path;		
			}
			// Paths of more than 100 characters keep only their last 100 characters behind "... ". A
			// 150-character path becomes "... " plus characters 50 to 149, 104 characters in all.
			// A null path throws.
			return "... " + path.substring(len-MAX_LENGTH);
		}
		
		public String formatSize(int sizeInBytes)
		{
		    // Values under 500, negatives included, come back as the bare number with no unit
		    // text. Values from 500 bytes up are shown in KB, and from 500 KB up they are shown in
		    // MB.
		    if (sizeInBytes < 500) {
				return XPConvert.ToString(sizeInBytes);
			}
			
			// The one-decimal step truncates rather than rounds. For 3000 bytes, kb is 2.9296,
			// kb*10 is 29.296, the int is 29, and the result is "2.9". For 2,000,000 bytes, kb is
			// about 1953, so mb is about 1.907, shown as 1.9.
			double kb = sizeInBytes / 1024.0;
			if (kb < 500) {
			    kb = ((int)(kb*10))/10.0; //to show one decimal
				return XPResourceManager.FormatMessage(m_asOwner.GetString(833,"ptmsgs_portalbrowsingmsgs"), 
			            XPConvert.ToString(kb));			    
			}
			
			double mb = kb/1024;
			mb = ((int)(mb*10))/10.0; //to show one decimal
		    return XPResourceManager.FormatMessage(m_asOwner.GetString(834,"ptmsgs_portalbrowsingmsgs"), 
		            XPConvert.ToString(mb));
		}
		
		public HTMLScript DisplayJavascript() {
			return null; //no JS is needed for 508 version
		}

		public HTMLElement DisplayCollection() {
			// An empty result set gives null, so no table is rendered. Otherwise the table comes
			// back with no rows.
			if (0 == m_model.GetTotalItems())
				return null;
				
			HTMLTable resultTable = new HTMLTable();
			resultTable.SetCellSpacing("2");
			resultTable.SetCellPadding("3");
			resultTable.SetWidth("100%");
			
			return resultTable;
		}
		
		public HTMLElement DisplayHeader() {
			return null;
		}

		public HTMLElement DisplayFooter() {
			return null;
		}

		public HTMLElement DisplayHeaderIfUngrouped() {
			return null;
		}

		public HTMLElement DisplayFooterIfUngrouped() {
			return null;
		}

		public HTMLElement DisplayGroupHeader(int groupNum) {
			// Passes CELL_HEIGHT and "2", and each result row below has two cells.
			return m_view.DisplayStandardGroupHeaderRow(groupNum, CELL_HEIGHT, "2", true);
		}

		public HTMLElement DisplayGroupFooter(int groupNum) {
			return null;
		}

		public HTMLElement DisplaySingleResult(int _nResultIndex, boolean oddRow, int groupNum) {
			// A single br object is added at every line break in the name cell.
			HTMLBr br = new HTMLBr();

			int nObjectID = m_model.GetResultObjectID(_nResultIndex);
			String strObjectName = m_model.GetResultName(_nResultIndex);

			HTMLTableRow row = new HTMLTableRow();
			HTMLTableCell cell = new HTMLTableCell();

			row.AddInnerHTMLElement(cell);
			cell.SetVAlign("middle");
			cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			// The first cell holds only a non-breaking space, as an indent.
			cell.AddInnerHTMLString("&nbsp;");

			// Display the name of the current search result.
			cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);
			cell.SetVAlign("middle");
			cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			cell.SetWidth("100%");
			
			HTMLSpan span = new HTMLSpan();
			cell.AddInnerHTMLElement(span);
			span.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			// The name is HTML-encoded, while the KWIC text below is added as-is.
			span.AddInnerHTMLEncodedString(strObjectName);
			
			cell.AddInnerHTMLElement(br);

			// For search results, diplay the KWIC text, if there is any.
			String kwic = m_model.GetKWIC(_nResultIndex);
			if (null != kwic && 0 != kwic.length()) {
				cell.AddInnerHTMLString(kwic);
				cell.AddInnerHTMLElement(br);				
			}
			
			// Message 826 and ": " are followed by the formatted last-modified date.
			cell.AddInnerHTMLString(m_asOwner.GetString(826,"ptmsgs_portalbrowsingmsgs")+": " + m_dateFormat.Format(m_model.GetResultLastModified(_nResultIndex)));  
			cell.AddInnerHTMLElement(br);
			
			// Three outcomes. Selected with DoNotShowObjectWithID true gives notice 1719 and no
			// link. Selected otherwise gives a repost URL with 44 and message 1271. Not selected
			// gives 43 and message 1270.
			if (((ObjectSelectionModel)m_asOwner.GetModel("ObjectSelection")).GetIsObjectSelected(nObjectID))				
			{
				if (((ObjectSelectionModel)m_asOwner.GetModel("ObjectSelection")).DoNotShowObjectWithID(nObjectID))
				{
				    //the user can't reselect this object
				    cell.AddInnerHTMLString(m_asOwner.GetString(1719,"ptmsgs_portalbrowsingmsgs"));					    
				}
				else
				{
					// The current page is cast to AFormDP, so any other page type throws
					// ClassCastException. The object ID goes in as control argument in_cb_Object,
					// and the encoded name is put into the link text.
					ASURL myAsurl = ((AFormDP) m_asOwner.GetCurrentPage()).Get508RepostURL(44);
					myAsurl.AddControlArgument("in_cb_Object", nObjectID);
					myAsurl.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(1271,"ptmsgs_portalbrowsingmsgs"),XPHttpUtility.HtmlEncode(strObjectName)));
					cell.AddInnerHTMLElement(myAsurl.GetURLAsHTMLElement());
				}
			} 
			else 
			{
				ASURL myAsurl = ((AFormDP) m_asOwner.GetCurrentPage()).Get508RepostURL(43);
				myAsurl.AddControlArgument("in_cb_Object", nObjectID);
				myAsurl.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(1270,"ptmsgs_portalbrowsingmsgs"),XPHttpUtility.HtmlEncode(strObjectName)));
				cell.AddInnerHTMLElement(myAsurl.GetURLAsHTMLElement());
			}

			// The two trailing breaks put space before the next result.
			cell.AddInnerHTMLElement(br);
			cell.AddInnerHTMLElement(br);
			
			return row;
		}

		/**
		 * This helper needs no setup before results are displayed.
		 */
		public void InitDisplayResults() {}				
	}
