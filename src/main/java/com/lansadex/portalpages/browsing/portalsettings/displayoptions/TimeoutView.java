/*
 * Builds the HTML for a display-options editor section: a header, then a two-row table. The first
 * row is a refresh-rate select whose option is preselected when the model's IsRefreshRate accepts
 * its value. The second row holds two radio buttons sharing one name, "admin" and "mine", and a
 * select of timeout values. The model is read through m_model cast to IDisplayOptModelRO, and a
 * GetTimeout of -1 picks the "admin" choice. Display also refills the static arrays and flag,
 * which are shared by every instance, before it builds any HTML.
 */
package com.lansadex.portalpages.browsing.portalsettings.displayoptions;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class TimeoutView extends EditorView
{
	/**
	 * Static logger for the Portal_Browsing component; only Display's error path writes to it.
	 */
	private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent( "Portal_Browsing" ),
	        "com.lansadex.portalpages.browsing.portalsettings.displayoptions.TimeoutView" );
	/**
	 * Matches the value GetName returns.
	 */
	public static final String STR_MVC_CLASS_NAME = "Timeout";
	/**
	 * Ten rows of {label, posted value}, shared by all instances and filled by Display; it stays
	 * all nulls until the first Display call.
	 */
	public static final String				[][]_aui_refreshrates = new String[10][2];
	/**
	 * Nine option values for the timeout select, rewritten on every Display call and read by its
	 * option loop.
	 */
	public static final String				[]timeouts = new String[9];
	/**
	 * Form field name of the refresh select; the value posted is the second column of the chosen
	 * row, e.g. "30".
	 */
	public static final String HTMLSELECT_REFRESH = "in_se_refresh";
	/**
	 * Set to true once Display has filled the static arrays.
	 */
	public static boolean					bDropDownBuilt = false;
	/**
	 * Both radio buttons use this name, so a browser submits only one of "admin" or "mine".
	 */
	public static final String				HTMLRADIO_ADMIN = "in_ra_adminchoice";
	public static final String				HTMLSELECT_TIMEOUT = "in_se_timeout";
	
	/**
	 * Factory method returning a new, unrendered instance.
	 */
	public Object Create()
	{
		return new TimeoutView();
	}

	/**
	 * Returns the whole fragment as one HTMLElementCollection; an HTMLException during building
	 * comes out as an XPException with a localized message.
	 */
	public HTMLElement Display()
	{
		// Each row pairs a localized label with the value the refresh select posts. Options appear
		// in row order. The rows are built per call and then copied into the static array.
		String[][] _aui_refreshrates = new String[10][2];
		_aui_refreshrates[0][0] = m_asOwner.GetString(1008,"ptmsgs_portalbrowsingmsgs");
		_aui_refreshrates[0][1] = "0";
		_aui_refreshrates[1][0] = m_asOwner.GetString(1009,"ptmsgs_portalbrowsingmsgs");
		_aui_refreshrates[1][1] = "10";
		_aui_refreshrates[2][0] = m_asOwner.GetString(1010,"ptmsgs_portalbrowsingmsgs");
		_aui_refreshrates[2][1] = "15";
		_aui_refreshrates[3][0] = m_asOwner.GetString(1011,"ptmsgs_portalbrowsingmsgs");
		_aui_refreshrates[3][1] = "20";
		_aui_refreshrates[4][0] = m_asOwner.GetString(1012,"ptmsgs_portalbrowsingmsgs");
		_aui_refreshrates[4][1] = "25";
		_aui_refreshrates[5][0] = m_asOwner.GetString(1013,"ptmsgs_portalbrowsingmsgs");
		_aui_refreshrates[5][1] = "30";
		_aui_refreshrates[6][0] = m_asOwner.GetString(1014,"ptmsgs_portalbrowsingmsgs");
		_aui_refreshrates[6][1] = "45";
		_aui_refreshrates[7][0] = m_asOwner.GetString(1015,"ptmsgs_portalbrowsingmsgs");
		_aui_refreshrates[7][1] = "60";
		_aui_refreshrates[8][0] = m_asOwner.GetString(1016,"ptmsgs_portalbrowsingmsgs");
		_aui_refreshrates[8][1] = "120";
		_aui_refreshrates[9][0] = m_asOwner.GetString(1017,"ptmsgs_portalbrowsingmsgs");
		_aui_refreshrates[9][1] = "240";
		// Kept as strings so each entry can be compared directly with the string form of the
		// model's timeout.
		timeouts[0] = "3";
		timeouts[1] = "5";
		timeouts[2] = "8";
		timeouts[3] = "10";
		timeouts[4] = "15";
		timeouts[5] = "20";
		timeouts[6] = "30";
		timeouts[7] = "45";
		timeouts[8] = "60";
		// System.arraycopy copies the row references, so afterwards the static array shares the
		// row arrays built in this call.
		System.arraycopy(_aui_refreshrates, 0, TimeoutView._aui_refreshrates, 0, _aui_refreshrates.length);
		bDropDownBuilt = true;
		
		HTMLElementCollection result = new HTMLElementCollection();
		try
		{
			HTMLComment myComment = new HTMLComment("Begin: Display TimeoutView");
			result.AddInnerHTMLElement(myComment);
			
			// The header's localized title comes from message 1288, built by the superclass.
			result.AddInnerHTMLElement(super.GetHeaderView(this.m_asOwner.GetString(1288,"ptmsgs_portalbrowsingmsgs")));

			HTMLTable myTable = new HTMLTable();
			result.AddInnerHTMLElement(myTable);

			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("5");
			myTable.SetCellSpacing("0");
			myTable.SetSummary(this.m_asOwner.GetString(1609,"ptmsgs_portalbrowsingmsgs"));

			HTMLTableRow updateRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(updateRow);
			updateRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
			HTMLTableCell cell = new HTMLTableCell();
			updateRow.AddInnerHTMLElement(cell);
			cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
			cell.AddInnerHTMLString(this.m_asOwner.GetString(1007,"ptmsgs_portalbrowsingmsgs"));
			
			// construct the dropdown that allows our users to select a refresh rate
			HTMLSelect myRefresh = new HTMLSelect(TimeoutView.HTMLSELECT_REFRESH, "");
			myRefresh.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
			// Iterates the local table, so options follow row order; e.g. if IsRefreshRate accepts
			// "30", only row 5 is marked selected.
			for (int i = 0; i < _aui_refreshrates.length; i++)
			{
				HTMLOption myOption = new HTMLOption(_aui_refreshrates[i][1]);
				if (((IDisplayOptModelRO)this.m_model).IsRefreshRate(_aui_refreshrates[i][1]))
					myOption.SetSelected(true);
				myOption.AddInnerHTMLString(_aui_refreshrates[i][0]);
				myRefresh.AddInnerHTMLElement(myOption);
			}
			HTMLTableCell selcell = new HTMLTableCell();
			updateRow.AddInnerHTMLElement(selcell);
			selcell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
			selcell.AddInnerHTMLElement(myRefresh);

			// time out choice. admin's time out balance vs mine
			HTMLTableRow myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
			myCell.AddInnerHTMLString(this.m_asOwner.GetString(1021,"ptmsgs_portalbrowsingmsgs"));
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
			// The two checked conditions are complementary, so exactly one radio starts checked: a
			// timeout of -1 checks "admin", any other value such as 15 checks "mine".
			HTMLInput adminRB = new HTMLInput(HTMLInputTypes.RADIO_TYPE,TimeoutView.HTMLRADIO_ADMIN,"");
			adminRB.SetValue("admin");
			adminRB.SetChecked( (-1==((IDisplayOptModelRO)m_model).GetTimeout()) );
			myCell.AddInnerHTMLElement(adminRB);
			myCell.AddInnerHTMLString(this.m_asOwner.GetString(1022,"ptmsgs_portalbrowsingmsgs") + "<br>");
			HTMLInput myRB = new HTMLInput(HTMLInputTypes.RADIO_TYPE,TimeoutView.HTMLRADIO_ADMIN,"");
			myRB.SetValue("mine");
			myRB.SetChecked( (-1!=((IDisplayOptModelRO)m_model).GetTimeout()) );
			myCell.AddInnerHTMLElement(myRB);

			
			HTMLSelect mySelect = new HTMLSelect(TimeoutView.HTMLSELECT_TIMEOUT, "");
			mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
			for (int i = 0; i < TimeoutView.timeouts.length ; i++)
			{
				HTMLOption option = new HTMLOption(TimeoutView.timeouts[i]);
				option.SetValue(TimeoutView.timeouts[i]);
				option.AddInnerHTMLString(TimeoutView.timeouts[i]);
				// With a timeout of -1 the value is "", which matches no entry and leaves nothing
				// selected; a timeout of 10 gives "10" and selects timeouts[3].
				String value = (-1!=((IDisplayOptModelRO)this.m_model).GetTimeout()?XPConvert.ToString(((IDisplayOptModelRO)this.m_model).GetTimeout()):"");
				if (value.equals(TimeoutView.timeouts[i]))
				{	
					option.SetSelected(true);
				}
				mySelect.AddInnerHTMLElement(option);
			}
			myCell.AddInnerHTMLElement(mySelect);
			myCell.AddInnerHTMLString(this.m_asOwner.GetString(1023,"ptmsgs_portalbrowsingmsgs"));
		}
		catch (HTMLException he)
		{
			// Logs the original exception first, then wraps it so the caller gets an XPException
			// that still holds the cause.
			log.Error(he, "Timeout::MainView::Display The following error occured when trying to display the HTML: " + he.getMessage());
			throw new XPException( this.m_asOwner.GetString(1024,"ptmsgs_portalbrowsingmsgs"), he );
		}
		return result;
	}

	public String GetName()
	{
		return "Timeout";
	}
}
