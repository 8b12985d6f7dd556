/*
 * Renders a saved-search portlet as HTML: a result table, optional subscription and reset
 * controls, paging links, and the page JavaScript those controls call. DisplayPortlet drives the
 * work, reading results, sort order, paging counts and subscription state from the portlet model
 * and building rows through the private helpers, while DisplayJavascript emits functions that
 * write values into hidden inputs and then submit the portlet's form. Every script function and
 * hidden input name carries the portlet ID as a suffix, so both halves must agree on those names.
 * DisplayPortlet sets the popup preference field before any click-through anchor is built, and the
 * anchor builder reads it.
 */
package com.lansadex.portalpages.portlets.savedsearch;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPTimeZone;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.search.DynamicQueryTable;
import com.lansadex.portalpages.common.search.IFilterQueryTable;
import com.lansadex.portaluiinfrastructure.filter.FilterIterator;
import com.lansadex.portaluiinfrastructure.filter.QueryCondition;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletView;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.search.SearchExecutionException;
import com.lansadex.portaluiinfrastructure.search.SearchResultModel;
import com.lansadex.portaluiinfrastructure.search.SearchUIUtility;
import com.lansadex.portaluiinfrastructure.search.exceptions.QueryParseException;
import com.lansadex.server.IPTSearchResponse;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTSessionInfo;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePickerMgr;
import com.lansadex.uiinfrastructure.pagination.IPaginationRO;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLDiv;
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

public class SavedSearchPortletView extends IntrinsicPortletView
{
	/**
	 * Static logger shared by all instances; used for the JavaScript warning and for the error
	 * raised when rendering fails.
	 */
	private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent("Portal_Portlets"),
		"com.lansadex.portalpages.portlets.savedsearch.SavedSearchPortletView" );

	/**
	 * Name returned by GetName for this view.
	 */
	public static final String STR_MVC_CLASS_NAME		=	"SavedSearchPortlet";

	/**
	 * Form field name prefixes; each one is joined to the portlet ID, so portlet 12 gets the sort
	 * field "in_hi_sortID12", and the generated JavaScript finds these inputs by that exact ID.
	 */
	public static final String HTMLINPUT_VALUE					= "in_tx_Value";
	public static final String HTMLHIDDENINPUT_MAILID	= "in_hi_mailID";
	public static final String HTMLHIDDENINPUT_RESULTPAGE		= "in_hi_resultPage";
	public static final String HTMLHIDDENINPUT_SORTID		= "in_hi_sortID";
	public static final String HTMLINPUT_SUBSCRIBE		= "in_bu_subscribe";
	public static final String HTMLINPUT_SEARCH	= "in_bu_search";
	
	/**
	 * Hidden fields that Paginate writes the first item number and page size into before it
	 * submits.
	 */
	public static final String HTMLHIDDENINPUT_PAGINATE_FIRST			= "in_hi_first";
	public static final String HTMLHIDDENINPUT_PAGINATE_NUM			= "in_hi_num";		

	/**
	 * JavaScript function name prefixes; DisplayJavascript defines each one with the portlet ID
	 * appended, and the anchors and buttons built in DisplayPortlet call those suffixed names.
	 */
	public static final String JAVASCRIPT_RESULTPAGE	= "ResultPage";
	public static final String JAVASCRIPT_SEARCH	= "Search";
	public static final String JAVASCRIPT_CLEAR_SEARCH	= "ClearSearch";	
	public static final String JAVASCRIPT_SORT	= "Sort";
	public static final String JAVASCRIPT_PAGINATE	= "Paginate";

	public static final String ITEMSIZES	= "20";

	/**
	 * Whether documents open in a new window. DisplayPortlet reloads it from the user's preference
	 * on each render, and CreateSnapshotClickThruURL reads it, so it holds a valid value only
	 * during a DisplayPortlet call.
	 */
	private boolean _preferPopupDocs = false;
	
	public SavedSearchPortletView()
	{
    m_bAddFormToPortlet = true;
    m_bMultiPart = false;
	}
	/**
	 * Factory hook that returns a fresh instance of this view.
	 */
	public Object Create()
	{
		return new SavedSearchPortletView();
	}
	@Override
	public HTMLScript DisplayJavascript()
	{
		// Appends the portlet's own functions to the base script. Each submit call passes a
		// literal code concatenated with the portlet ID, so code 35 on portlet 12 becomes the
		// argument 3512.
		HTMLScript myScript = super.DisplayJavascript();
		int nID = ((ISavedSearchPortletModelRO)m_model).GetPortletID();
		String strPortletJavaScriptSubmitForm = "IntrinsicPortletSubmitForm" + nID;
		try
		{
			XPStringBuilder sb = new XPStringBuilder();
			// The collaboration popup centres an 800x550 window by computing left/top from the
			// screen size, for example (1920 - 800) / 2 = 560, and appends "&popUp=true" to the
			// URL it is given.
			sb.Append("function collabPopUp").Append(nID).Append("(url) { var x = String((screen.width - 800) / 2);    var y = String((screen.height - 550) / 2);    var dummy = window.open(url+'&popUp=true','appViewWindow','status=no,toolbar=no,location=no,menu=no,resizable=yes,scrollbars=yes,width=800,left='+x+',height=550,top='+y);    return false;  }\n");
			sb.Append("function contentPopUp").Append(nID).Append("(url) { var dummy = window.open(url,'contentPopupWindow','status=no,toolbar=no,location=no,menu=no,resizable=yes,scrollbars=yes,width=600,height=550'); return false;  }\n");
			
			// ResultPage sets the hidden result-page field to 1 before submitting, replacing the
			// "0" that DisplayPortlet writes into that field.
			sb.Append("\nfunction ").Append(JAVASCRIPT_RESULTPAGE).Append(nID).Append("()\n");
			sb.Append("{\n");
			sb.Append("\n  var respage = document.getElementById('")					.Append(SavedSearchPortletView.HTMLHIDDENINPUT_RESULTPAGE).Append(nID).Append("');\n");
			sb.Append("  respage.value = 1;\n");
			sb.Append("  ").Append(strPortletJavaScriptSubmitForm).Append("(").Append(35).Append(nID).Append(");\n");
			sb.Append("}\n");

			sb.Append("\nfunction ").Append(JAVASCRIPT_SEARCH).Append(nID).Append("()\n");
			sb.Append("{\n");
			sb.Append("  ").Append(strPortletJavaScriptSubmitForm).Append("(").Append(37).Append(nID).Append(");\n");
			sb.Append("}\n");

			sb.Append("\nfunction ").Append(JAVASCRIPT_CLEAR_SEARCH).Append(nID).Append("()\n");
			sb.Append("{\n");
			sb.Append("  ").Append(strPortletJavaScriptSubmitForm).Append("(").Append(38).Append(nID).Append(");\n");
			sb.Append("}\n");
									  		
			// Sort toggles direction: if the hidden sort ID already equals the clicked id and is
			// positive, it is negated to reverse the order. With stored 3, clicking 3 gives -3 and
			// clicking 3 again gives 3; clicking 5 gives 5.
			sb.Append("\nfunction ").Append(JAVASCRIPT_SORT).Append(nID).Append("(id)\n");
			sb.Append("{\n");
			sb.Append("  var sortid = document.getElementById('")					.Append(SavedSearchPortletView.HTMLHIDDENINPUT_SORTID).Append(nID).Append("');\n");
			sb.Append("   if ((Math.abs(sortid.value)==id) && (sortid.value > 0))\n");
			sb.Append("   {\n");
			sb.Append("      sortid.value = -id;\n");
			sb.Append("   }\n");
			sb.Append("   else\n");
			sb.Append("   {\n");
			sb.Append("      sortid.value = id;\n");
			sb.Append("   }\n");
			sb.Append("  ").Append(strPortletJavaScriptSubmitForm).Append("(").Append(39).Append(nID).Append(");\n");
			sb.Append("}\n");

			// Paginate copies its two arguments into the hidden first/num fields that
			// DisplayPortlet renders, then submits; MakeURL builds the calls to it.
			sb.Append("\nfunction ").Append(JAVASCRIPT_PAGINATE).Append(nID).Append("(_first, _num)\n");
		  sb.Append("{\n");
			sb.Append("  var num = document.getElementById('")					.Append(SavedSearchPortletView.HTMLHIDDENINPUT_PAGINATE_NUM).Append(nID).Append("');\n");
			sb.Append("  num.value = _num;\n");
			sb.Append("  \n");
			sb.Append("  var first = document.getElementById('")					.Append(SavedSearchPortletView.HTMLHIDDENINPUT_PAGINATE_FIRST).Append(nID).Append("');\n");
			sb.Append("  first.value = _first;\n");
			sb.Append("  \n");
			sb.Append("  ").Append(strPortletJavaScriptSubmitForm).Append("(").Append(40).Append(nID).Append(");\n");
			sb.Append("}\n");
			
			// The query-table script receives the date picker's pre-form div ID and a submit
			// command, so actions in the parameter form submit this portlet's form with code 1.
			myScript.AddInnerHTMLString(sb.ToString());
			JSDateTimePickerMgr jsDTMgr = ((ISavedSearchPortletModelRO)m_model).GetDatePickerMgr();
			String submitCommand = strPortletJavaScriptSubmitForm + "(" + XPConvert.ToString(1) + ");\n";
			myScript.AddInnerHTMLString(DynamicQueryTable.GetJavaScript( XPConvert.ToString(jsDTMgr.GetPreFormDivID()), submitCommand, m_asOwner).GetInnerHTML());
			
		}catch (HTMLException he)
		{
			// On an HTML error the warning is logged and the script built so far is still
			// returned, so the page may lack some portlet functions.
			log.Warn( he,"An error occured when trying to display the JavaScript in Search portlet.");
		}
		return myScript;
	}
	 
	/**
	 * Puts the date picker's pre-form content ahead of the base display, keyed "PID" plus the
	 * portlet ID, so the picker markup exists before the query table's date controls refer to it.
	 */
	@Override
	public HTMLElement Display()
	{
      HTMLElementCollection result = new HTMLElementCollection();
			
			//Make input date time picker include scripts in display
			JSDateTimePickerMgr dtPickerMgr = ((ISavedSearchPortletModelRO)m_model).GetDatePickerMgr();
			int nPortletID = ((ISavedSearchPortletModelRO) m_model).GetPortletID();
			result.AddInnerHTMLElement( dtPickerMgr.GetPagePreFormContent("PID" + nPortletID) ); 
			
			result.AddInnerHTMLElement( super.Display() );
	
      return result;
	}
	
		
	/**
	 * Builds the portlet body in stages: fetch results and flags, return a message early when
	 * there is nothing to show, then add the optional parameter form, hidden state fields, header
	 * and item rows, and a footer of subscribe, reset and paging controls.
	 */
	public HTMLElement DisplayPortlet()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		
		ISavedSearchPortletModelRO iModel = (ISavedSearchPortletModelRO)m_model;

    int iPortletID = iModel.GetPortletID();
    
    // Loaded before any click-through anchor is created, because CreateSnapshotClickThruURL
    // decides link targets from this field.
    _preferPopupDocs = GetPopupSetting();
    
		IPTSearchResponse sr = null;
		int srCnt = 0;
		boolean bSubscribed = false;
		boolean bSubscriptionEnabled = false;
		boolean bIsParameterized = false;
		boolean bHasParameterizedResults = false;
		String sErrorMsg = "";

		try
		{
			try
			{
			  // Returns the follow-up response when parametric results exist, otherwise the saved
			  // search's own response.
			  sr = GetSnapshotQueryResponse();
			}
			catch( XPException e )
			{
			  // A query parse failure becomes a localized message. Other failures keep their own
			  // message unless SearchUIUtility says they must stay hidden from the page source; in
			  // that case the exception is rethrown into the outer catch, which shows only a
			  // generic error.
			  SearchExecutionException eprime = SearchUIUtility.GetI18NException( e, m_asOwner );
			  if( eprime instanceof QueryParseException )
			  {
			    sErrorMsg = m_asOwner.GetString(75, "ptmsgs_portletsmsgs");
			  }
			  else
			  {
          if( SearchUIUtility.ExceptionHiddenInPageSource( eprime ))
            throw e;
			    sErrorMsg = eprime.GetMessage();
			  }
			}
			
			// A null response leaves the result count at 0, which drives the early-exit checks
			// below.
			if (null != sr)
			{
				srCnt = sr.GetResultsReturned();
			}

			// Subscribed state is read only when subscription is on, and parametric results are
			// checked only for parameterized searches; otherwise both flags stay false.
			bSubscriptionEnabled = iModel.IsSubscriptionEnabled();
			if (bSubscriptionEnabled)
			{
				bSubscribed  = iModel.IsUserSubscribed();
			}
			bIsParameterized = iModel.IsParameterized();
			if (bIsParameterized)
			{
				bHasParameterizedResults = iModel.HasParametericResults();
			}
			
		}
		catch (Exception e)
		{
			// Any failure while gathering state, including a rethrown search exception, shows a
			// generic localized message in place of the portlet body.
			HTMLSpan errspan = new HTMLSpan();
			errspan.SetStyleClass(PTStyleClass.LIST_TEXT);
			errspan.AddInnerHTMLString(m_asOwner.GetString(564, "ptmsgs_portalcommonmsgs"));			
			result.AddInnerHTMLElement(errspan);
			return result;
		}
		
		try
		{
			// With no results and no parameterized run, only the "no results" message is shown,
			// without a table or parameter form.
			if ((0 == srCnt) && !bHasParameterizedResults)
			{
				HTMLSpan errspan = new HTMLSpan();
				errspan.SetStyleClass(PTStyleClass.LIST_TEXT);
				errspan.AddInnerHTMLString(m_asOwner.GetString(563, "ptmsgs_portalcommonmsgs"));
				result.AddInnerHTMLElement(errspan);
				return result;
			}

			
			HTMLTable mainTable = new HTMLTable();
			result.AddInnerHTMLElement(mainTable);
			mainTable.SetWidth("100%");
			mainTable.SetBorder("0");
			mainTable.SetCellPadding("5");
			mainTable.SetCellSpacing("0");
			
			// Parameterized searches get their input form as the first row, so the user can rerun
			// or clear the search even when it returns nothing.
			if (bIsParameterized)
			{
				AddParametericHTMLRow(mainTable);
			}

			// An empty parameterized run shows the search error if there was one, otherwise the
			// no-results text, followed by a reset link that calls ClearSearch for this portlet.
			if ((0 == srCnt) && bHasParameterizedResults)
			{
				HTMLSpan errspan = new HTMLSpan();
				result.AddInnerHTMLElement(errspan);
				errspan.SetStyleClass(PTStyleClass.LIST_TEXT);
				if (sErrorMsg.length() > 0)
				{
					errspan.AddInnerHTMLString(sErrorMsg);
					errspan.AddInnerHTMLElement(new HTMLBr());
				}
				else
				{
					errspan.AddInnerHTMLString(m_asOwner.GetString(563, "ptmsgs_portalcommonmsgs"));
				}
				errspan.AddInnerHTMLElement(new HTMLBr());
				HTMLAnchor resetLink = new HTMLAnchor("#");
				errspan.AddInnerHTMLElement(resetLink);
				resetLink.SetStyleClass(PTStyleClass.LIST_PAGINATION_TEXT);
				resetLink.SetOnClick("ClearSearch" + iPortletID + "(); return false;");
				resetLink.AddInnerHTMLString(m_asOwner.GetString(71, "ptmsgs_portletsmsgs"));
				return result;
			}
			
			// Wraps the raw response so that icons and click-through URLs can be read for each
			// result index.
			SearchResultModel srm = new SearchResultModel();
			srm.ExternalLightInitialization(sr, m_asOwner);
	    	
			String tab = "&nbsp;&nbsp;&nbsp";

	    // Hidden state fields are named and given IDs with the same string, because the generated
	    // JavaScript finds them by ID. The sort field starts at the model's current sort order so
	    // that Sort can flip direction; the paging fields start empty.
	    String sHiddenValue = HTMLHIDDENINPUT_RESULTPAGE + iPortletID;
			HTMLInput hidden = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, sHiddenValue, "");
			result.AddInnerHTMLElement(hidden);
      hidden.SetValue("0");
			hidden.SetID(sHiddenValue);

	    sHiddenValue = HTMLHIDDENINPUT_SORTID + iPortletID;
			hidden = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, sHiddenValue, "");
			result.AddInnerHTMLElement(hidden);
			hidden.SetValue(XPConvert.ToString(((ISavedSearchPortletModelRO)m_model).GetSortOrder()));
			hidden.SetID(sHiddenValue);

	    sHiddenValue = HTMLHIDDENINPUT_PAGINATE_FIRST + iPortletID;
			hidden = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, sHiddenValue, "");
			result.AddInnerHTMLElement(hidden);
      hidden.SetValue("");
			hidden.SetID(sHiddenValue);

	    sHiddenValue = HTMLHIDDENINPUT_PAGINATE_NUM + iPortletID;
			hidden = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, sHiddenValue, "");
			result.AddInnerHTMLElement(hidden);
      hidden.SetValue("");
			hidden.SetID(sHiddenValue);

			// One-column spacer row at the top of the outer table.
			mainTable.AddInnerHTMLElement(GetSpacerRow(PTStyleClass.OBJECT_TEXT,"1"));

			HTMLTableRow mainTableRow = new HTMLTableRow();
			mainTable.AddInnerHTMLElement(mainTableRow);
	    HTMLTableCell mainTableCell = new HTMLTableCell();
	    mainTableRow.AddInnerHTMLElement(mainTableCell);
			HTMLTable innerTable = new HTMLTable();
	    mainTableCell.AddInnerHTMLElement(innerTable);
	    innerTable.SetWidth("100%");
	    innerTable.SetBorder("0");
	    innerTable.SetCellPadding("1");
	    innerTable.SetCellSpacing("0");

			HTMLTableRow sortRow = new HTMLTableRow();
			sortRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
			HTMLTableCell spacerCell = new HTMLTableCell();
			sortRow.AddInnerHTMLElement(spacerCell);
			spacerCell.AddInnerHTMLString("&nbsp;");
			
			// Each returned property is an array of id, display name, type code, and a "c"/other
			// layout flag; "c" makes it a table column, and anything else gives it a labelled row
			// under each result.
			Object[][] arRetPropInfo = iModel.GetReturnedPropertyInfo();
			// With no returned properties, a message element is returned and the table built so
			// far is not.
			if (0 == arRetPropInfo.length)
			{
				HTMLSpan errspan = new HTMLSpan();
				result.AddInnerHTMLElement(errspan);
				errspan.SetStyleClass(PTStyleClass.LIST_TEXT);
				errspan.AddInnerHTMLString(m_asOwner.GetString(69, "ptmsgs_portletsmsgs"));
				return errspan;
			}
			
			int nColCnt = 0;
			// First pass builds the header. Entries with a null id are skipped in both passes, so
			// header cells and value cells stay aligned.
			for (int i = 0; i < arRetPropInfo.length; i++)
			{
				if (null != arRetPropInfo[i][0])
				{
					String id = XPConvert.ToString(arRetPropInfo[i][0]);
					String propname = XPConvert.ToString(arRetPropInfo[i][1]);
					int type = XPConvert.ToInteger(arRetPropInfo[i][2]);
					String sRowOrCol = XPConvert.ToString(arRetPropInfo[i][3]);
					
					if (XPStringUtility.EqualsIgnoreCase("c",sRowOrCol))
					{
						HTMLTableCell titleCell = new HTMLTableCell();
						sortRow.AddInnerHTMLElement(titleCell);
						titleCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
						// Sortable headers become anchors that call Sort with the property id;
						// other headers are plain encoded text.
						if (IsSortable(id, type))
						{

							HTMLAnchor sortAnchor = new HTMLAnchor("#");
							titleCell.AddInnerHTMLElement(sortAnchor);
							sortAnchor.SetOnClick(JAVASCRIPT_SORT + iPortletID + "('" + id + "'); return false;");
							sortAnchor.SetTitle(propname);
							sortAnchor.AddInnerHTMLEncodedString(propname);

						}
						else
						{
							titleCell.AddInnerHTMLEncodedString(propname);
						}
						nColCnt++;
					}
				}
			}
			// The header row is added only when at least one property is a column, so row-only
			// layouts have no empty header.
			if (nColCnt > 0)
			{
				innerTable.AddInnerHTMLElement(sortRow);

			}
			// Column count plus one for the icon column; with three column properties this is "4",
			// the colspan used by row-layout values and the footer.
			String colcnt = XPConvert.ToString(nColCnt + 1);
			XPLocale xpLocale = PTPersonalSettingsHelper.GetPersonalSettingValue_Locale(m_asOwner);
			XPTimeZone xpTimeZone = PTPersonalSettingsHelper.GetPersonalSettingValue_TimeZone(m_asOwner);
			// The formatter is built once from the user's locale and time zone and reused for
			// every date cell.
			XPDateFormat dateFormat = XPDateFormat.GetDateTimeInstance(3, 3, xpLocale, xpTimeZone);
			for( int i=0; i<srCnt; i++ )
			{
				HTMLTableRow itemRow = new HTMLTableRow();
				innerTable.AddInnerHTMLElement(itemRow);
				// Rows alternate background classes: even indexes (0, 2, ...) get LIST_ITEM_TWO_BG
				// and odd indexes get LIST_ITEM_ONE_BG.
				PTStyleClass style = (0 == (i % 2)) ? PTStyleClass.LIST_ITEM_TWO_BG : PTStyleClass.LIST_ITEM_ONE_BG;
				itemRow.SetStyleClass(style);
				HTMLTableCell imageCell = new HTMLTableCell();
	  		itemRow.AddInnerHTMLElement(imageCell);
	  		imageCell.SetHeight("20");
	  		imageCell.SetWidth("20");
	  		imageCell.SetAlign("center");
	  		imageCell.SetVAlign("center");
				imageCell.SetStyleClass( PTStyleClass.LIST_TEXT);
				// The icon links to the same click-through target as the name column.
				HTMLAnchor iconAnchor = CreateSnapshotClickThruURL(srm, i, iPortletID);
				imageCell.AddInnerHTMLElement( iconAnchor );
				HTMLImg icon = (HTMLImg)srm.GetResultIcon(i);
				iconAnchor.AddInnerHTMLElement(icon);
				icon.SetAlign("center");
				icon.SetBorder("0");
				
				// With no column properties, a blank cell keeps the item row two cells wide.
				if (nColCnt == 0)
				{
					HTMLTableCell spaceCell = new HTMLTableCell();
					itemRow.AddInnerHTMLElement(spaceCell);
					spaceCell.SetStyleClass( PTStyleClass.LIST_TEXT);
					spaceCell.AddInnerHTMLString("&nbsp;");
				}

				// Second pass writes values in the same property order as the header loop, so each
				// value cell sits under its header.
				for (int j = 0; j < arRetPropInfo.length; j++)
				{
					
					if (null != arRetPropInfo[j][0])
					{
						int id = XPConvert.ToInteger(arRetPropInfo[j][0]);
						int type = XPConvert.ToInteger(arRetPropInfo[j][2]);
						String sRowOrCol = XPConvert.ToString(arRetPropInfo[j][3]);

						String value = null;
						
						// Type 7 is formatted as a date and type 5 is converted through float
						// before turning into text; other types are converted to text as they are.
						// A date that cannot be read comes back as "", not null, so it renders as
						// an empty cell instead of &nbsp;.
						if (type == 7 )
						{
							value = GetDateTimeValueAsString( sr, i, id, dateFormat);
						}
						else if (type == 5)
						{
							Object oValue = sr.GetFieldsAsObject(i/*record*/, XPConvert.ToInteger(id)/*property*/);
							value = (null!=oValue) ?XPConvert.ToString(XPConvert.ToFloat(oValue)):null;
						}
						else
						{
							value  =	XPConvert.ToString(sr.GetFieldsAsObject(i/*record*/,XPConvert.ToInteger(id)/*property*/));
						}
						
						// Null values become a non-breaking space so the cell keeps its height;
						// real values are HTML-encoded before insertion.
						if (null == value)
						{
							value = "&nbsp;";
						}
						else
						{
							value = XPHttpUtility.HtmlEncode(value);
						}
						HTMLTableCell valueCell = new HTMLTableCell();
						
						valueCell.SetStyleClass(PTStyleClass.LIST_TEXT);
						if (XPStringUtility.EqualsIgnoreCase("c",sRowOrCol))
						{
							// Property id 1 is rendered as a link to the result, both in column
							// and in row layout.
							if (id==1)
								{
									itemRow.AddInnerHTMLElement(valueCell);
	  							HTMLAnchor nameAnchor = CreateSnapshotClickThruURL(srm, i, iPortletID);
	  							valueCell.AddInnerHTMLElement(nameAnchor);
	  							nameAnchor.SetTitle(value);
	  							nameAnchor.AddInnerHTMLString(value);
								}
							else
								{
									itemRow.AddInnerHTMLElement(valueCell);
									valueCell.AddInnerHTMLString(value);
								}
						}
						else
						{
						// Not column so just do a row
							HTMLTableRow nosortRow = new HTMLTableRow();
							// Each non-column property adds its own row directly after the item
							// row, with the same background, so it reads as part of that result.
							innerTable.AddInnerHTMLElement(nosortRow);
							nosortRow.SetStyleClass(style);
							HTMLTableCell titleCell = new HTMLTableCell();
							nosortRow.AddInnerHTMLElement(titleCell);
							titleCell.SetStyleClass(PTStyleClass.LIST_ITALIC_TEXT);
		  				String propname = XPConvert.ToString(arRetPropInfo[j][1]);
		  				titleCell.AddInnerHTMLEncodedString(propname + ":");
								if (id==1)
								{
	  							nosortRow.AddInnerHTMLElement(valueCell);
	  							HTMLAnchor nameAnchor = CreateSnapshotClickThruURL(srm, i, iPortletID);
	  							valueCell.AddInnerHTMLElement(nameAnchor);
	  							nameAnchor.SetTitle(value);
	  							nameAnchor.AddInnerHTMLString(value);
								}
							else
							 	{
		  						nosortRow.AddInnerHTMLElement(valueCell);
		  						// Row-layout values span colcnt columns, following the label cell.
		  						valueCell.SetColSpan(colcnt);
		  						valueCell.AddInnerHTMLString(value);
	  							
								}
						}
					}
				}
			}
			// Footer row in the outer table, spanning colcnt and right-aligned, that holds the
			// subscribe, reset and paging controls in that order.
			HTMLTableRow lastRow = new HTMLTableRow();
			mainTable.AddInnerHTMLElement(lastRow);
			lastRow.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
			HTMLTableCell lastCell = new HTMLTableCell();
			lastRow.AddInnerHTMLElement(lastCell);
			lastCell.SetColSpan(colcnt);
			lastCell.SetStyleClass(PTStyleClass.LIST_TEXT);
			lastCell.SetAlign("right");
			lastCell.SetHeight("20");
			

		
			// The subscribe button submits with code 36 followed by the portlet ID; its label
			// reflects the current state.
			if (bSubscriptionEnabled)
			{
				String strPortletJavaScriptSubmitForm = "IntrinsicPortletSubmitForm" + iPortletID;
				HTMLInput myButton = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLINPUT_SUBSCRIBE + iPortletID, m_asOwner.GetString(560, "ptmsgs_portalcommonmsgs"));
				lastCell.AddInnerHTMLElement(myButton);
				myButton.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
				myButton.SetOnClick(strPortletJavaScriptSubmitForm + "(" + 36 + iPortletID + ");");

				// A hidden mail field carries one of two literal codes depending on whether the
				// user is already subscribed.
				String strRepostValue = (bSubscribed) ?
					XPConvert.ToString(34) : XPConvert.ToString(33) ;

				myButton.SetValue((bSubscribed) ? 
					m_asOwner.GetString(556, "ptmsgs_portalcommonmsgs"):
					m_asOwner.GetString(555, "ptmsgs_portalcommonmsgs"));

				HTMLInput MailID = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDENINPUT_MAILID + iPortletID,"");
				MailID.SetValue((strRepostValue));
				result.AddInnerHTMLElement(MailID);

				lastCell.AddInnerHTMLString(tab);
			}
			
			// Parametric results get a reset link in the footer that calls the same ClearSearch
			// function used on the empty-result page.
			if (iModel.HasParametericResults())
			{
				HTMLAnchor resetLink = new HTMLAnchor("#");
				lastCell.AddInnerHTMLElement(resetLink);
				resetLink.SetStyleClass(PTStyleClass.LIST_PAGINATION_TEXT);
				resetLink.SetOnClick("ClearSearch" + iPortletID + "(); return false;");
				resetLink.AddInnerHTMLString(m_asOwner.GetString(70, "ptmsgs_portletsmsgs"));
				lastCell.AddInnerHTMLString(tab);
			}

      // Paging controls are left out when the owning space is the preview gadget.
      if( !m_asOwner.GetName().equals( "PreviewGadget" ) )
      {
        // Controls appear only when the total number of matches reaches the page size; with 20 per
        // page and 20 matches the link still shows.
        int nPageSize = ((IPaginationRO)m_model).GetItemsPerPage();
        int nTotMatches = ((ISavedSearchPortletModelRO)m_model).GetTotalMatches();
        if( nTotMatches >= nPageSize )
        {
          if(!iModel.HasParametericResults())
          {
            HTMLAnchor myAnchor;
            // For non-parametric results, the link is either a Paginate call starting at item 1
            // with page size 0, or a ResultPage call; both reuse the same localized label.
            if(iModel.IsPaginationEnabled() )
            {        
              myAnchor = MakeURL(m_asOwner.GetString(562, "ptmsgs_portalcommonmsgs"), 1, 0);
            }
            else
            {
              myAnchor= new HTMLAnchor("#");
              myAnchor.SetOnClick(JAVASCRIPT_RESULTPAGE + iPortletID + "(); return false;");
              myAnchor.AddInnerHTMLString(m_asOwner.GetString(562, "ptmsgs_portalcommonmsgs"));
            }
            lastCell.AddInnerHTMLElement(myAnchor);
            myAnchor.SetStyleClass(PTStyleClass.LIST_PAGINATION_TEXT);
          }
          else
          {
            // Parametric results get full numbered paging from DisplayPagination.
            lastCell.AddInnerHTMLElement(DisplayPagination() );
          }
        }
      }
		}
		catch(Exception e)
		{
      // Render failures after the state checks are logged and rethrown as an XPException with a
      // localized message, not shown inline.
      log.Error(e, "SavedSearchPortletView::Display. " + m_asOwner.GetString(558, "ptmsgs_portalcommonmsgs"));
			throw new XPException( m_asOwner.GetString(558, "ptmsgs_portalcommonmsgs"),e );
		}
    return result;
 	}
 	
  public String DisplayPortletWML()
	{
    return null;
	} 
	
  /**
   * Single-cell row, 10 pixels high, spanning the given number of columns.
   */
  private HTMLTableRow GetSpacerRow(PTStyleClass _style, String _colspan)
  {
    HTMLTableRow spacerRow = new HTMLTableRow();
		spacerRow.SetStyleClass(_style);
		HTMLTableCell spacerCell = new HTMLTableCell();
		spacerRow.AddInnerHTMLElement(spacerCell);
		spacerCell.SetHeight("10");
		spacerCell.SetColSpan(_colspan);
    return spacerRow;
  }
	  
  /**
   * Returns the constant class name, not the owner's name.
   */
  @Override
  public String GetName()
  {
    return STR_MVC_CLASS_NAME;
  }

  private IPTSearchResponse GetSnapshotQueryResponse()
  {
    IPTSearchResponse sr = null;
    
    // Parametric results take priority, so after a parameterized run the follow-up response
    // replaces the saved results.
    if( ((ISavedSearchPortletModelRO)m_model).HasParametericResults())
    {
      sr = ((ISavedSearchPortletModelRO)m_model).GetFollowupResponse();
    }
    else
    {
      sr = ((ISavedSearchPortletModelRO)m_model).GetSearchResponseObject();
    }
    
    return sr;
  }

	/**
	 * Builds the parameter form row: a heading, date picker includes, a one-condition
	 * DynamicQueryTable bound to this portlet's form, a hidden AND group operator, and a Search
	 * button.
	 */
	private void AddParametericHTMLRow(HTMLTable _parentTable) 
	{
		HTMLTableRow searchRow = new HTMLTableRow();
		_parentTable.AddInnerHTMLElement(searchRow);
		HTMLTableCell searchCell = new HTMLTableCell();
		searchRow.AddInnerHTMLElement(searchCell);
		searchCell.SetColSpan("2");
		searchRow.SetStyleClass(PTStyleClass.CUSTOMAPP_LT_GRAY_BG);
		searchCell.SetStyleClass(PTStyleClass.CUSTOMAPP_BORDER);
		HTMLDiv myDiv = new HTMLDiv();
		searchCell.AddInnerHTMLElement(myDiv);
		myDiv.SetStyleClass(PTStyleClass.CUSTOMAPP_SUBHEAD);
		myDiv.AddInnerHTMLEncodedString(m_asOwner.GetString(77, "ptmsgs_portletsmsgs"));
		HTMLElementCollection parametericResult = new HTMLElementCollection();
		searchCell.AddInnerHTMLElement(parametericResult);
		ISavedSearchPortletModelRO iModel = (ISavedSearchPortletModelRO)m_model;
    int iPortletID = iModel.GetPortletID();
		/*****************************************************************
		 * Add the JS includes first
		 *****************************************************************/
		parametericResult.AddInnerHTMLElement(iModel.GetDatePickerMgr().GetJSIncludes());
		/******************************************************************************
		 * We'll need to pass jsDatePickerDivID into all JS methods of the table since it's
		 * not occurring against 'this'
		 ******************************************************************************/
		JSDateTimePickerMgr jsDTMgr = iModel.GetDatePickerMgr();
		// The picker's pre-form div ID is passed into every table call, because the table's
		// scripts locate their elements through it.
		String jsdtDivID = jsDTMgr.GetPreFormDivID();
		// This hidden "true" field, named after the div ID, marks the submitted property list as
		// coming from a query table.
		HTMLInput he_FilterFormSettings = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_isfilterform" + jsDTMgr.GetPreFormDivID(), "");
		he_FilterFormSettings.SetValue("true");
		// Put hidden field into page so we'll know the prop. list
		// is built from a query table
		searchCell.AddInnerHTMLElement(he_FilterFormSettings);	
		// Exactly one condition row, and every condition must pass.
		IFilterQueryTable qryTable = new DynamicQueryTable("1",0, m_asOwner);
		qryTable.SetAllMustPass(true);
		qryTable.SetTableSize(1);
		DynamicQueryTable.AddGlobalElements(jsdtDivID,"1",1, parametericResult);
		String strPortletFormName = "IntrinsicPortletForm" + iPortletID;
		// The condition comes from the model's parametric filter and is tied to this portlet's
		// form name and picker div so that its controls submit the right form.
		FilterIterator filter = iModel.GetParametericFilterIterator();
		QueryCondition myQryCondition = filter.MakeQueryCondition();
		myQryCondition.SetFormName(strPortletFormName);
		myQryCondition.SetDivID(jsdtDivID);
		// The blank template is made from the condition before SetSelections is applied to it.
		QueryCondition dummy = myQryCondition.MakeDuplicate();
		qryTable.SetBlankQueryCondition(dummy);
		Object[][] arPropInfo = myQryCondition.GetPropInfo();
		qryTable.loadDefinedQueryCondition(myQryCondition);
		// Preselects the first listed property with operator code 7 and an empty value.
		myQryCondition.SetSelections( XPConvert.ToInteger(arPropInfo[0][0]), 7, "");
		HTMLDiv grpOperatorDiv = new HTMLDiv();
		parametericResult.AddInnerHTMLElement(grpOperatorDiv);
		// The group operator is fixed to AND through a checked radio inside a hidden div, so the
		// user cannot change it.
		HTMLInput andRB = new HTMLInput(HTMLInputTypes.RADIO_TYPE, "in_ra_groupoperator_" + jsdtDivID + "1", "1");
	  grpOperatorDiv.AddInnerHTMLElement(andRB);
		andRB.SetID("1_and");
		andRB.SetValue("and");
		andRB.SetChecked(true);
		grpOperatorDiv.SetStyle("display: none;");

		// Group header and row checkbox are hidden because there is only one fixed condition.
		qryTable.SetHideGroupHeaderRow(true);
		qryTable.SetSuppressCheckbox(true);
		((DynamicQueryTable)qryTable).addTableToCollection(jsdtDivID,parametericResult, false, iModel.GetDatePickerMgr(),iModel.GetPageMgr(),
				false);

		HTMLInput bnSearchBtn = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLINPUT_SEARCH + iPortletID, m_asOwner.GetString(74, "ptmsgs_portletsmsgs"));
		searchCell.AddInnerHTMLElement(new HTMLBr());
		searchCell.AddInnerHTMLElement(bnSearchBtn);
		bnSearchBtn.SetValue(m_asOwner.GetString(74, "ptmsgs_portletsmsgs"));
		// The button calls Search for this portlet, which submits with code 37 followed by the
		// portlet ID.
		bnSearchBtn.SetOnClick("Search" + iPortletID + "()");
		bnSearchBtn.SetStyleClass(PTStyleClass.OBJECT_BTN);
	}
	
	/**
	 * Reads the user's "strOpenNewWin" preference; only the string "1" in cell [1][0] returns
	 * true, and a missing preference or a null value returns false.
	 */
	private boolean GetPopupSetting()
	{
    boolean popup = false;

    IPTSessionInfo info = ((IPTSession)m_asOwner.GetUserSession()).GetSessionInfo();
    Object[][] setting = info.LookupPreference("strOpenNewWin", 0);
    if (null != setting)
    {
      if (null != setting[1][0])
      {
        popup = XPConvert.ToString(setting[1][0]).equals("1");
      }
    }
    return popup;
  }

  /**
   * Types 7, 5 and 3 are sortable, and so is property id "1" whatever its type.
   */
  private boolean IsSortable(String id, int type)
  {
    return ((7 == type)
            || (5 == type)
            || (3 == type) || id
            .equals("1"));
  }
		
	/**
	 * Builds the link for one result. Content template results open a preview gadget in the
	 * content popup, using the first content portlet ID or 0 when there is none; other results use
	 * the library click-through anchor. Documents may then get a _blank target, and non-document
	 * collaboration results are rerouted through the collaboration popup.
	 */
	private HTMLAnchor CreateSnapshotClickThruURL(SearchResultModel srm, int resultNum, int PortletID)
	{

      String app = srm.GetResultApp(resultNum);
      String strID = XPConvert.ToString(PortletID);
      HTMLAnchor clickthru = null;

      if( app.equals("PTCONTENTTEMPLATE") )
      {

        int[] portletIDs = srm.GetResultContentPortletIDs(resultNum);
        int portletId = 0;
        if (null != portletIDs && portletIDs.length > 0 )
        {
          portletId = portletIDs[0];
        }
        ASURL templatingURL = new ASURL(m_asOwner);
        templatingURL.SetLinkCreateNewSpace("PreviewGadget", m_asOwner);
        templatingURL.SetDisplayPage("InviteGadgetJS");
        templatingURL.SetControl("PreviewGadget");
        templatingURL.AddControlArgument("PreviewType", 4);
        templatingURL.AddControlArgument("GadgetID", XPConvert.ToString(portletId));
        templatingURL.AddControlArgument("AlwaysCommunity", "y");
        clickthru = new HTMLAnchor("#");
        clickthru.SetOnClick("contentPopUp" + strID +"('"+templatingURL.GetURLAsString()+"'); return false;");
      }
      else
      {
        clickthru = srm.GetResultClickthroughURL(resultNum,true);
      }
          
      String absType = srm.GetResultAbsType(resultNum);
      if( null != absType && absType.equals("DOCUMENT") )
      {
        // Documents open in a new window when the user prefers popups, and collaboration documents
        // always do.
        if( _preferPopupDocs || app.equals("PTCOLLAB") )
        {
          clickthru.SetTarget( "_blank" );
        }
      }
      else if( app.equals("PTCOLLAB") )
      { 
        // The original href is kept and passed to collabPopUp, and the anchor itself is reset to
        // "#" so that only the popup opens.
        String clickthruURL = clickthru.GetHRef();
        clickthru.SetHRef("#");
        clickthru.SetOnClick("collabPopUp" + strID +"('" + clickthruURL + "'); return false;");
      }
      return clickthru;
	} 

  //==========================================================================================
  // private HTMLElement DisplayPagination()
  //
  // Returns the pagination controls for the search results.
  //
  private HTMLElement DisplayPagination()
  {
    // The returned collection holds one span, and every control is appended to it.
    HTMLElementCollection group = new HTMLElementCollection();
    HTMLSpan span = new HTMLSpan();
    span.SetStyleClass( PTStyleClass.OBJECTSEARCH_TEXT );
    group.AddInnerHTMLElement( span );
    // Page ranges are shown in blocks of PAGES_TO_DISPLAY pages; the page just before
    // and just after the block are shown as "..." links.
    int PAGES_TO_DISPLAY = 10;
    try
    {
      // All positions are 1-based item numbers, not page numbers.
      int sortOrder = XPConvert.ToInteger(((IPaginationRO)m_model).GetSortOrder());
      int currFirst = ((IPaginationRO)m_model).GetFirstDisplayableItem();
      int totResults = ((IPaginationRO)m_model).GetTotalItems();
      int pageSize = ((IPaginationRO)m_model).GetItemsPerPage();
      boolean shownOneItem = false;
      
      // A single page needs no controls, so an empty span is returned.
      if (totResults <= pageSize)
        return group;
      
      span.AddInnerHTMLString( "&nbsp;" );
      // 1. Always display "<< prev"
      int prevFirst = 0;
      // Previous start is one page back, clamped to item 1: with page size 10, start 25 gives 15,
      // start 5 gives 1, and start 1 gives 0, which shows the label as plain text.
      if( currFirst > pageSize )
      {
        prevFirst = currFirst - pageSize;
      }
      else if( currFirst > 1 )
      {
        prevFirst = 1;
      }
      if( 0 < prevFirst )
      {
        span.AddInnerHTMLElement( MakeURL( m_asOwner.GetString(207, "ptmsgs_portalinfrastructure"), prevFirst, pageSize ) );
      }
      else
      {
        span.AddInnerHTMLString( m_asOwner.GetString(207, "ptmsgs_portalinfrastructure") );
      }
      shownOneItem = true;
      
      // 2. Figure out which pages to display URLs for
      // the current page, 0-based
      int currPage = ((currFirst - 1) / pageSize);
      // the first "range of search items" we want to display
      // (will be one less than a multiple of 10)
      int firstPageToDisplay = currPage / 10;
      // Block of ten pages, widened by one "..." page on each side. With page size 10 and start
      // item 251, the current page is 25, the block runs from page 19 to page 30, pages 20-29 show
      // "201-210" through "291-300", and 19 and 30 show "...". For pages 0-9 the first value is
      // -1, which is skipped.
      firstPageToDisplay = (firstPageToDisplay * 10) - 1;
      int lastPageToDisplay = firstPageToDisplay + PAGES_TO_DISPLAY + 1;
      for (int page = firstPageToDisplay; page <= lastPageToDisplay; page++)
      {
        // Skips the -1 produced for the first block.
        if (page < 0)
          continue;
        // this page contains the following result numbers
        int firstResultInPage = (page * pageSize) + 1;
        // Page 19 at size 10 covers 191-200; the last page is trimmed to the total, so 95 results
        // gives "91-95".
        int lastResultInPage = firstResultInPage + pageSize - 1;
        // we've run out of results!
        if( firstResultInPage > totResults )
          break;
        // the last page may hold fewer results than the page size
        if (lastResultInPage > totResults)
          lastResultInPage = totResults;
        // now we've figured out a range of results to link to:
        // firstResultInPage - lastResultInPage
        String linkText = "...";
        // The pages at both ends of the block keep "...", and their links jump to the next block
        // of pages.
        if (page == firstPageToDisplay || page == lastPageToDisplay)
        {
          // the first and last pages keep the "..." text
        }
        else
        {
          // normal page - e.g.: "21-30"
          linkText = XPConvert.ToString(firstResultInPage) + "-" 
            + XPConvert.ToString(lastResultInPage);
        }
        // A separator is written before every entry except the first; the prev label always sets
        // the flag first, so each page entry is preceded by one.
        if (shownOneItem)
          span.AddInnerHTMLString("&nbsp;|&nbsp;");
        shownOneItem = true;
        // link!
        if (page != currPage)
        {
          // Every page except the current one becomes a link.
          span.AddInnerHTMLElement(MakeURL(linkText, firstResultInPage, pageSize));
        }
        else
        {
          span.AddInnerHTMLString(linkText);
        }
      }
      
      // 3. Always display next >>
      int nextFirst = currFirst + pageSize;
      // Next is disabled once it would pass the last result: with 95 results, size 10 and start
      // 91, the next start 101 is reset to 0.
      if( nextFirst > totResults )
      {
        nextFirst = 0;
      }
      if (shownOneItem)
        span.AddInnerHTMLString("&nbsp;|&nbsp;");
      shownOneItem = true;
      if( 0 != nextFirst )
      {
        // Count of items on the next page, capped at the page size.
        int numOnNextPage = totResults - nextFirst + 1;
        if( numOnNextPage > pageSize )
        {
          numOnNextPage = pageSize;
        }
        span.AddInnerHTMLElement( MakeURL( m_asOwner.GetString(208, "ptmsgs_portalinfrastructure"), nextFirst, pageSize ) );
      }
      else
      {
        span.AddInnerHTMLString( m_asOwner.GetString(208, "ptmsgs_portalinfrastructure") );
      }
      span.AddInnerHTMLString( "&nbsp;" );
    } 
    catch( Exception e )
    {
      // Any failure is rethrown as an XPException and reaches DisplayPortlet's catch.
      throw XPException.GetInstance( e );
    }
    return group;
  }

  //==========================================================================================
  // private HTMLAnchor MakeURL( ... )
  //
  // Convenience method for creating a well-formed URL.
  //
  private HTMLAnchor MakeURL( String _urlText, int _newFirst, int _pageSize )
  {
    XPStringBuilder sbUrl = new XPStringBuilder(300);
    // Produces an onclick such as "Paginate7('21','10'); return false;" for portlet 7, start 21
    // and size 10; the return false keeps the "#" href from navigating.
    sbUrl.Append(SavedSearchPortletView.JAVASCRIPT_PAGINATE).Append(((ISavedSearchPortletModelRO)m_model).GetPortletID()).Append("('" + _newFirst + "','" + _pageSize + "'); return false;");

    HTMLAnchor urlAnchor = new HTMLAnchor( "#" );
    urlAnchor.SetOnClick( sbUrl.ToString() );
    urlAnchor.SetTitle(_urlText);
    urlAnchor.AddInnerHTMLString(_urlText);
    
    return urlAnchor;
  }
  /**
   * Date property ids 3 and 4 are stored as doubles and converted through SearchResultModel;
   * others are read directly as XPDateTime.
   */
  private String GetDateTimeValueAsString( IPTSearchResponse _sr, int _index, int _id, XPDateFormat _dateFormat ) 
  {
    XPDateTime date = null;

    if ((_id == 3 )||(_id == 4))
    {
    	try
    	{
    		// If the conversion throws, date stays null and the method returns "".
    		date = SearchResultModel.ConvertSearchDateTimeToXPDateTime(_sr.GetFieldsAsDouble(_index/*record*/,_id/*property*/));
    	}catch (Exception e)
    	{
    		
    	}
    }
    else
    {
      date = _sr.GetFieldsAsXPDateTime(_index/*record*/,_id/*property*/);
    }
    
    // A null date gives an empty string, which callers then HTML-encode.
    return (null == date) ? "" : _dateFormat.Format( date );
  }
}
