/*
 * Renders grouped community search results as a five-column table, wired to page script functions.
 * Each row has a checkbox, an icon, a name that opens a preview, a last-modified date and a
 * send-to-others icon. Init stores the owner, model, view and date format, and every display
 * method needs them. DisplayCollection returns the table and resets the group counter. Each
 * DisplayGroupHeader then emits a spacer row, the view's group header and a column-label row,
 * while ungrouped results get only the label row. Rows depend on the page's addNewlySelected,
 * previewCommunity and openInvite functions and on hidden inputs keyed by result index.
 */
package com.lansadex.portalpages.browsing.objectselection.communities;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.objectselection.ObjectSelectionModel;
import com.lansadex.portaluiinfrastructure.search.GroupedResultsView;
import com.lansadex.portaluiinfrastructure.search.IGroupedResultsViewHelper;
import com.lansadex.portaluiinfrastructure.search.ISearchResultModelRO;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.ConstructStaticHelpers;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

	/**
	 * Displays grouped search results in
	 *  Community Selection.
	 *  
	 **/
	public class CommSelGroupedResultsViewHelper implements IGroupedResultsViewHelper {
		/**
		 * Used only to log a failure to fill the script element.
		 */
		private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),"com.lansadex.portalpages.browsing.objectselection.communities.CommSelGroupedResultsViewHelper");
		
		protected AActivitySpace m_asOwner = null;
		protected ISearchResultModelRO m_model = null;
		protected GroupedResultsView m_view = null;
		
		protected final static String CELL_HEIGHT = "25";
		protected final static String LOW_CELL_HEIGHT = "20";
		
		/**
		 * Number of group headers emitted since the last DisplayCollection call. It sets the
		 * spacer height, so DisplayCollection must run before the group headers.
		 */
		private int _groupsDisplayed = 0;
		
		protected XPDateFormat m_dateFormat = null;
		
		public void Init(AActivitySpace _owner, ISearchResultModelRO _model, GroupedResultsView _view)
		{
			m_asOwner = _owner;
			m_model = _model;
			m_view = _view;
			// The formatter is fetched once here and reused for every row's date.
			m_dateFormat = _model.GetDateFormat(m_asOwner);
		}
		
		public String formatPath(String path) {
			final int MAX_LENGTH = 100;
		    
		    int len = path.length();
			// Paths of 100 characters or fewer come back unchanged. A 101-character path becomes
			// "... " plus its last 100 characters. A null path throws.
			if (len <= MAX_LENGTH) {
				return path;
			}
			return "... " + path.substring(len-MAX_LENGTH);
		}
		
		public String formatSize(int sizeInBytes)
		{
		    if (sizeInBytes < 500) {
				return XPConvert.ToString(sizeInBytes);
			}
			
			// The one-decimal step truncates. For 1587 bytes, kb is 1.5498, which gives 15 after
			// the int cast and 1.5 after the division. For 614,400 bytes, kb is 600, so the MB
			// branch gives 0.5859, shown as 0.5.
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
			HTMLScript myScript = new HTMLScript("text/javascript");
			
			XPStringBuilder sb = new XPStringBuilder(100);
			// Produces function submitROR() { postToPassthru("reorganization","in_hi_key=KEY"); },
			// where KEY is the model's current key appended as-is.
			sb.Append("function ").Append("submitROR").Append("() {")
				.Append("postToPassthru").Append("(\"").Append("reorganization")
				.Append("\",\"").Append("in_hi_key").Append("=").Append(m_model.GetCurrentKey())
				.Append("\"); }");
			// If adding the text fails, the error is logged and the script element is still
			// returned, without the function.
			try
			{
				myScript.AddInnerHTMLString(sb.ToString());
			}
			catch(HTMLException he)
			{
				log.Error(he, "DisplayJavascript: Failed to add 'submitROR' javscript function to the page. " + he.getMessage());
			}
			return myScript;
		}

		public HTMLElement DisplayCollection() {
			if (0 == m_model.GetTotalItems())
				return null;
			
			// The reset makes the next group header count as the first one.
			_groupsDisplayed = 0;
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
			return GetHeaderRow();
		}
		
		public HTMLElement DisplayFooterIfUngrouped() {
			return null;
		}
		
		public HTMLElement DisplayGroupHeader(int groupNum) {
			// When the view gives no header for this group, nothing is emitted and the counter
			// stays the same. The next emitted group therefore still gets the short spacer.
			HTMLElement he = m_view.DisplayStandardGroupHeaderRow(groupNum, CELL_HEIGHT, "5", true);
			if (null == he)
				return null;				

			HTMLElementCollection c = new HTMLElementCollection();
			HTMLTableRow row = new HTMLTableRow();
			HTMLTableCell cell = new HTMLTableCell();
			// Spacer row, taller for every group after the first one.
			cell.SetColSpan("5");
			// The first group's spacer is height 5 and each later one is 15, which separates
			// groups. The spacer spans the five result columns.
			if (0 == _groupsDisplayed)
				cell.SetHeight("5");
			else
				cell.SetHeight("15");
			row.AddInnerHTMLElement(cell);
			c.AddInnerHTMLElement(row);			
			c.AddInnerHTMLElement(he);
			
			// The header for the result group
			c.AddInnerHTMLElement(GetHeaderRow());
			_groupsDisplayed++;
			return c;
		}
		
		public HTMLElement DisplayGroupFooter(int groupNum) {
			return null;
		}
		
		public HTMLElement DisplaySingleResult(int _nResultIndex, boolean oddRow, int groupNum) {
					
			// Display a single search result.
		    HTMLTableRow row = new HTMLTableRow();
			// oddRow chooses between the two list background classes, so consecutive rows
			// alternate.
			if (oddRow)
				row.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
			else
				row.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);

			int nObjectID = m_model.GetResultObjectID(_nResultIndex);
			String strObjectName = m_model.GetResultName(_nResultIndex);			
			
			/// Begin the display of this result within a table row.
			HTMLTableCell cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);
			cell.SetStyleClass(PTStyleClass.LIST_TEXT);
			// The checkbox column is width 20 (LOW_CELL_HEIGHT) and height 25 (CELL_HEIGHT).
			cell.SetWidth(LOW_CELL_HEIGHT);
			cell.SetHeight(CELL_HEIGHT);
			cell.SetVAlign("top");
			cell.SetAlign("center");
			
			// Display the checkbox.
			HTMLInput inputSelector = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, "in_cb_Object", XPResourceManager.FormatMessage(m_asOwner.GetString(700,
																			  "ptmsgs_portalbrowsingmsgs"), XPHttpUtility.HtmlEncode(strObjectName)));
			cell.AddInnerHTMLElement(inputSelector);
			// The checkbox value is the result index, not the object ID. The hidden in_hi_ID_ and
			// in_hi_Name_ inputs carry the ID and name for that index. The label is message 700
			// holding the encoded name.
			inputSelector.SetValue(XPConvert.ToString(_nResultIndex)); //value - index of this result
			inputSelector.SetOnClick("addNewlySelected(this); return true;");

			// Checked and disabled are set independently. A selected object the model lets the
			// user reselect is checked and enabled. One that DoNotShowObjectWithID blocks is
			// disabled, and it is also checked if it is selected.
			if (((ObjectSelectionModel)m_asOwner.GetModel("ObjectSelection")).GetIsObjectSelected(nObjectID)) //is already selected
				inputSelector.SetChecked(true); //check the checkbox
			if (((ObjectSelectionModel)m_asOwner.GetModel("ObjectSelection")).DoNotShowObjectWithID(nObjectID)) //cannot select object
				inputSelector.SetDisabled(true); // disable checkbox as user can't add this object again

			// The column for the object's icon. If no icon is present, put a non-breaking space.
			// Centered vertically in the row.
			cell = new HTMLTableCell();
			cell.SetAlign("center");
			cell.SetVAlign("middle");
			cell.SetWidth(LOW_CELL_HEIGHT);
			row.AddInnerHTMLElement(cell);
			// The icon is cast to HTMLImg, so another element type throws ClassCastException. A
			// null icon becomes a non-breaking space, and any icon is forced to 20 by 20.
			HTMLImg icon = (HTMLImg) m_model.GetResultIcon(_nResultIndex);
			if(null != icon) { //if we have icon to display
				icon.SetWidth("20");
				icon.SetHeight("20");
				icon.SetAlign("absmiddle");
				icon.SetBorder("0");
				cell.AddInnerHTMLElement(icon);
			} else {
				cell.AddInnerHTMLString("&nbsp;");
			}

			// The column with the object name.
			cell = new HTMLTableCell();
			cell.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
			cell.SetWidth("100%");
			row.AddInnerHTMLElement(cell);
			
			//the name of the object opens the community preview
			
			HTMLAnchor previewCommAnchor = ConstructStaticHelpers.GetJavascriptAnchor(XPHttpUtility.HtmlEncode(strObjectName), "previewCommunity('" + nObjectID + "','" + _nResultIndex + "')");
			// The anchor text is the encoded name. The click calls previewCommunity with the
			// object ID and the result index, both quoted as strings. The title is message 703.
			cell.AddInnerHTMLElement(previewCommAnchor);
			previewCommAnchor.SetTitle(m_asOwner.GetString(703,"ptmsgs_portalbrowsingmsgs"));
			
			// For search results, diplay the KWIC text, if there is any.
			String kwic = m_model.GetKWIC(_nResultIndex);
			// Non-empty KWIC text goes on its own line in a LIST_TEXT span, added without
			// encoding.
			if (null != kwic && 0 != kwic.length()) {
				cell.AddInnerHTMLElement(new HTMLBr());
				HTMLSpan span = new HTMLSpan();
				span.SetStyleClass(PTStyleClass.LIST_TEXT);
				span.AddInnerHTMLString(kwic);
				cell.AddInnerHTMLElement(span);
			}
			
			//finally add action parameters
			HTMLInput inputHidden = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_ID_" + _nResultIndex,""); //value - id of this object
			// For result index 3 with object ID 200, the inputs are in_hi_ID_3=200 and
			// in_hi_Name_3 holding the encoded name. This lets a checked value of 3 be resolved to
			// the object.
			inputHidden.SetValue(XPConvert.ToString(nObjectID));
			cell.AddInnerHTMLElement(inputHidden);
			inputHidden = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_Name_" + _nResultIndex,""); //value - name of this object
			inputHidden.SetValue(XPHttpUtility.HtmlEncode(strObjectName));
			cell.AddInnerHTMLElement(inputHidden);

			// The last modified date of the object.
			cell = new HTMLTableCell();
			cell.SetStyleClass(PTStyleClass.LIST_TEXT);
			cell.SetNoWrap(true);
			cell.SetWidth("125");
			row.AddInnerHTMLElement(cell);
			// The date column is fixed at width 125 and does not wrap.
			cell.AddInnerHTMLString(m_dateFormat.Format(m_model.GetResultLastModified(_nResultIndex)));
						
			//the column to send to others - an icon
			cell = new HTMLTableCell();					
			row.AddInnerHTMLElement(cell);
			cell.SetWidth("20");
			
			cell.SetVAlign("middle");
			cell.SetNoWrap(true);
			cell.SetStyleClass(PTStyleClass.LIST_TEXT);
			// The anchor has empty text and calls openInvite with the result index. Its only
			// content is the send image, whose alt text repeats the title, message 702.
			HTMLAnchor sendToOthersAnchor = ConstructStaticHelpers.GetJavascriptAnchor("", "openInvite('" + _nResultIndex + "')");
			cell.AddInnerHTMLElement(sendToOthersAnchor);
			sendToOthersAnchor.SetTitle(m_asOwner.GetString(702,"ptmsgs_portalbrowsingmsgs"));
			PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_SEND);
			HTMLImg myImg = (HTMLImg) myConstruct.GetHTMLElement();
			myImg.SetAlt(m_asOwner.GetString(702,"ptmsgs_portalbrowsingmsgs"));
			sendToOthersAnchor.AddInnerHTMLElement(myImg);								
			return row;
		}

		//shows the column labels for information to display
		private HTMLTableRow GetHeaderRow()
		{
			// The five header cells line up with the result row's columns. A blank cell sits over
			// the checkbox, label 698 spans the icon and name columns, message 826 heads the date
			// column, and a blank cell sits over the send icon.
			HTMLTableRow row = new HTMLTableRow();
			row.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
			HTMLTableCell cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);
			cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
			cell.SetHeight(LOW_CELL_HEIGHT);
			cell.SetAlign("center");
			cell.AddInnerHTMLString("&nbsp;");
			cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);
			cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
			cell.SetColSpan("2");
			cell.AddInnerHTMLString(m_asOwner.GetString(698,"ptmsgs_portalbrowsingmsgs"));
			
			cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);
			cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
			cell.AddInnerHTMLString(m_asOwner.GetString(826, "ptmsgs_portalbrowsingmsgs")); //last modified
			
			// Two non-breaking spaces separate the date label from the descending-arrow image,
			// whose alt text is message 288.
			cell.AddInnerHTMLString("&nbsp;");
			cell.AddInnerHTMLString("&nbsp;");

			PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_ARROW_DESCEND, true, m_asOwner);
			HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
			myImage.SetAlt(m_asOwner.GetString(288,"ptmsgs_portalbrowsingmsgs"));
			myImage.SetAlign("absmiddle");
			cell.AddInnerHTMLElement(myImage);
			
			cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);
			cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
			cell.AddInnerHTMLString("&nbsp;");

			return row;
		}

		/**
		 * This helper needs no setup before results are displayed. Per-listing state is reset in
		 * DisplayCollection instead.
		 */
		public void InitDisplayResults() {}
	}
