/*
 * Builds the editor panel for a link's or crawler's expiration, refresh and broken-link settings
 * as HTML form markup, plus the client-side script that checks the panel's numeric boxes before
 * submit. Display reads every current value from the inherited m_model, cast to
 * ILinkSettingsPlugInModelRO, and takes every visible label from the inherited m_asOwner message
 * lookup. The field-name constants tie the pieces together: Display names its radios, boxes and
 * selects with them, and DisplayJavascript looks two of the text boxes up again by the same names
 * under document.mainform. Create and GetName supply a fresh instance and the fixed view name.
 */
package com.lansadex.portalpages.common.linksettings;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.DirConstants;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePicker;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePickerMgr;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Editor view whose markup comes from Display and whose validation script comes from
 * DisplayJavascript; it keeps no state of its own beyond the inherited model and owner.
 */
public class LinkSettingsPlugInView extends EditorView
{

	/**
	 * Shared class logger; Display and DisplayJavascript write their failures here before they
	 * rethrow or carry on.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"), "com.lansadex.portalpages.common.linksettings.LinkSettingsPlugInView");

	/**
	 * Fixed view name that GetName returns.
	 */
	public static final String STR_MVC_CLASS_NAME = "LinkSettingsPlugIn";

	/**
	 * Both expiration radios share this name, so by HTML radio-group rules checking one clears the
	 * other; the submitted value is "0" for never and "1" for will expire.
	 */
	public static final String HTMLRADIO_EXPIRATION = "in_ra_expiration";

	/**
	 * Text box for the expire-after count; Display only renders it in crawler mode, while plain
	 * links get a date picker instead.
	 */
	public static final String HTMLINPUT_EXPIREAFTERVALUE = "in_tx_expireaftervalue";

	public static final String HTMLSELECT_EXPIREAFTERUNIT = "in_se_expireafterunit";

	/**
	 * Group name for the two refresh radios, whose values are "0" (the first option) and "1" (the
	 * scheduled refresh).
	 */
	public static final String HTMLRADIO_REFRESH = "in_ra_refresh";

	/**
	 * The script built by DisplayJavascript looks this box up by name, so renaming it here changes
	 * the script too.
	 */
	public static final String HTMLINPUT_REFRESHEVERYVALUE = "in_tx_refresheveryvalue";

	public static final String HTMLSELECT_REFRESHEVERYUNIT = "in_se_refresheveryunit";

	public static final String HTMLCHECKBOX_LINKVALIDITY = "in_cb_linkvalidity";

	/**
	 * Group name for the three broken-link radios, with values "0", "1" and "2"; only value "2"
	 * goes with the delete-after box and unit select.
	 */
	public static final String HTMLRADIO_BROKENLINKS = "in_ra_brokenlinks";

	/**
	 * The client-side check in DisplayJavascript reads this box by name as well.
	 */
	public static final String HTMLINPUT_BROKENDELETEVALUE = "in_tx_brokendeletevalue";

	public static final String HTMLSELECT_BROKENDELETEUNIT = "in_se_brokendeleteunit";

	/**
	 * Key used to fetch the expiration date picker from the model's date-time picker manager in
	 * non-crawler mode.
	 */
	public static final String EXPIRE_ON_DATEPICKER = "DTP_ExpireOn";

	/**
	 * Factory hook that returns a new, unconfigured view instead of sharing this one.
	 */
	public Object Create()
	{
		return (new LinkSettingsPlugInView());
	}

	/**
	 * Builds the expiration, refresh and broken link settings form.
	 *
	 * @return HTMLElement
	 */
	public HTMLElement Display()
	{
		// Sections are appended to this collection in render order: expiration, spacer, refresh
		// header and table, spacer, broken-links header and table.
		HTMLElementCollection result = new HTMLElementCollection();
		HTMLTable myTable = new HTMLTable();
		try
		{
			HTMLComment myComment = new HTMLComment("Begin: Display CardEditorLinkSettingsView");
			result.AddInnerHTMLElement(myComment);

			result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(105, "ptmsgs_portalcommonmsgs")));

			// bMultipleCards only switches each section's subtitle to its plural message, while
			// bIsCrawler decides whether expiration is shown as a count and unit or as a date.
			boolean bMultipleCards = ((ILinkSettingsPlugInModelRO) m_model).IsMultiple();
			boolean bIsCrawler = ((ILinkSettingsPlugInModelRO) m_model).IsCrawler();
			// Unit codes offered by all three unit selects; index i pairs code arScheduleUnits[i]
			// with name [i] of a six-entry label array, so i = 4 shows label 4 for code 6.
			int[] arScheduleUnits = { 2, 3, 4, 5, 6, 7 };

			/** Expiration Scheduling **/
			//////////////////////////////////////////////////
			// expiration settings table start
			myTable = new HTMLTable();
			result.AddInnerHTMLElement(myTable);
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("5");
			myTable.SetCellSpacing("0");

			// row header
			HTMLTableRow myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

			HTMLTableCell myCell = new HTMLTableCell();
			myCell.SetWidth("25%");
			myCell.SetVAlign("top");
			myRow.AddInnerHTMLElement(myCell);

			HTMLSpan mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			mySpan.AddInnerHTMLString(
				bMultipleCards
					? m_asOwner.GetString(107, "ptmsgs_portalcommonmsgs")
					: m_asOwner.GetString(106, "ptmsgs_portalcommonmsgs"));

			// row data
			myCell = new HTMLTableCell();
			// For crawlers, a stored unit of 0 means never expires; for links, a null expiration
			// date does.
			boolean bExpireNever;
			if (bIsCrawler)
			{
				// crawlers expire after a number of units; unit 0 means never
				bExpireNever = (0 == ((ILinkSettingsPlugInModelRO) m_model).GetExpireAfterUnits());
			}//crawler
			else
			{
				// links use an expiration date
				bExpireNever = (((ILinkSettingsPlugInModelRO) m_model).IsExpirationDateNull());
			}//link

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);

			// inner table for radio check box schedule start
			HTMLTable innerTable = new HTMLTable();
			innerTable.SetWidth("100%");
			innerTable.SetBorder("0");
			innerTable.SetCellPadding("0");
			innerTable.SetCellSpacing("0");
			innerTable.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			myCell.AddInnerHTMLElement(innerTable);

			// radio button Never expires
			myRow = new HTMLTableRow();
			innerTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);

			myInput_init:
			{
			}
			HTMLInput myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_EXPIRATION, "");
			myInput.SetValue("0"); // 0 means never
			// Exactly one of the two expiration radios is checked, because the second one uses the
			// negation of the same flag.
			myInput.SetChecked((true == bExpireNever) ? true : false);
			myCell.AddInnerHTMLElement(myInput);

			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.FORM_RADIO);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(108, "ptmsgs_portalcommonmsgs"));

			// now radio button Will expire for crawled contents, date picker for items otherwise
			myRow = new HTMLTableRow();
			innerTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);

			myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_EXPIRATION, "");
			// Value "1" marks that expiration is set, as a count for crawlers or as a date for
			// links.
			myInput.SetValue("1");
			myInput.SetChecked((false == bExpireNever) ? true : false);
			myCell.AddInnerHTMLElement(myInput);

			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.FORM_RADIO);
			mySpan.AddInnerHTMLString(
				bIsCrawler
					? m_asOwner.GetString(109, "ptmsgs_portalcommonmsgs")
					: m_asOwner.GetString(110, "ptmsgs_portalcommonmsgs"));
			mySpan.AddInnerHTMLString("&nbsp;");
			mySpan.AddInnerHTMLString("&nbsp;");

			if (bIsCrawler)
			{// we use the input boxes for crawlers
				// Both values come straight from the model; the value is shown even when the unit
				// is 0 (never).
				int nExpireAfterValue = ((ILinkSettingsPlugInModelRO) m_model).GetExpireAfterValue();
				int nExpireAfterUnits = ((ILinkSettingsPlugInModelRO) m_model).GetExpireAfterUnits();

				// expire after value input
				myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_EXPIREAFTERVALUE, "");
				myCell.AddInnerHTMLElement(myInput);
				myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
				myInput.SetValue("" + nExpireAfterValue);
				// Three characters cap the typed count at 999.
				myInput.SetMaxLength(3);
				myInput.SetSize(8);

				myCell.AddInnerHTMLString("&nbsp;");
				myCell.AddInnerHTMLString("&nbsp;");

				String[] arExpireUnitNames =
					{
						m_asOwner.GetString(124, "ptmsgs_portalcommonmsgs"),
						m_asOwner.GetString(125, "ptmsgs_portalcommonmsgs"),
						m_asOwner.GetString(126, "ptmsgs_portalcommonmsgs"),
						m_asOwner.GetString(127, "ptmsgs_portalcommonmsgs"),
						m_asOwner.GetString(128, "ptmsgs_portalcommonmsgs"),
						m_asOwner.GetString(129, "ptmsgs_portalcommonmsgs")};
				// unit select
				HTMLSelect mySelect = new HTMLSelect(HTMLSELECT_EXPIREAFTERUNIT, "e");
				mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
				myCell.AddInnerHTMLElement(mySelect);

				// When nExpireAfterUnits is 0 or any code outside the list, no option gets
				// SetSelected, so by HTML select rules the browser shows the first option (code
				// 2).
				for (int i = 0; i < arScheduleUnits.length; i++)
				{
					HTMLOption myOption = new HTMLOption(XPConvert.ToString(arScheduleUnits[i]));

					mySpan = new HTMLSpan();
					myOption.AddInnerHTMLElement(mySpan);
					mySpan.AddInnerHTMLString(arExpireUnitNames[i]);
					mySelect.AddInnerHTMLElement(myOption);

					if (arScheduleUnits[i] == nExpireAfterUnits)
						myOption.SetSelected(true);

				}//for 1

			}//if is crawler
			else
			{// display the appropriate date picker
				// The picker is looked up by EXPIRE_ON_DATEPICKER, so the manager must already
				// have registered a component under that key.
				JSDateTimePickerMgr ptDateTimePickerMgr = ((ILinkSettingsPlugInModelRO) m_model).GetDateTimePickerControlManager();
				JSDateTimePicker myDTPicker = (JSDateTimePicker) ptDateTimePickerMgr.GetComponent(EXPIRE_ON_DATEPICKER);
				try
				{
					// If the picker's markup cannot be built, the catch below records a UI warning
					// and the rest of the form is still rendered without a date field.
					myCell.AddInnerHTMLElement(myDTPicker.GetComponentHTML());
				}
				catch (Exception e)
				{
					GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "ScheduleView::Display", e, false, UIErrorLevel.WARNING, m_asOwner.GetString(2417, "ptmsgs_portaladminmsgs"));

				}// catch
			}//item


			///// expiration end

			// put a spacer between the sections
			result.AddInnerHTMLElement(DirConstants.CreateSpacerTable(10, 1));

			/** Refresh Scheduling **/
			//////////////////////////////////////////
			result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(111, "ptmsgs_portalcommonmsgs")));

			// refresh table start
			myTable = new HTMLTable();
			result.AddInnerHTMLElement(myTable);
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("5");
			myTable.SetCellSpacing("0");

			// row header
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

			myCell = new HTMLTableCell();
			myCell.SetWidth("25%");
			myCell.SetVAlign("top");
			myRow.AddInnerHTMLElement(myCell);

			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			mySpan.AddInnerHTMLString(
				bMultipleCards
					? m_asOwner.GetString(113, "ptmsgs_portalcommonmsgs")
					: m_asOwner.GetString(112, "ptmsgs_portalcommonmsgs"));

			// row data
			int nRefreshValue = ((ILinkSettingsPlugInModelRO) m_model).GetRefreshValue();
			int nRefreshUnits = ((ILinkSettingsPlugInModelRO) m_model).GetRefreshUnits();

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);

			// radio button schedule start
			innerTable = new HTMLTable();
			innerTable.SetWidth("100%");
			innerTable.SetBorder("0");
			innerTable.SetCellPadding("0");
			innerTable.SetCellSpacing("0");
			innerTable.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

			myCell.AddInnerHTMLElement(innerTable);

			myRow = new HTMLTableRow();
			innerTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_REFRESH, "");
			myInput.SetValue("0");
			myCell.AddInnerHTMLElement(myInput);
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.FORM_RADIO);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(114, "ptmsgs_portalcommonmsgs"));
			// ends the row
			myRow = new HTMLTableRow();
			innerTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);

			// myInput still holds the first refresh radio here, so this check has to happen before
			// myInput is reassigned to the second radio.
			if (0 == nRefreshUnits)
				myInput.SetChecked(true);

			myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_REFRESH, "");
			myInput.SetValue("1");
			myCell.AddInnerHTMLElement(myInput);
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.FORM_RADIO);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(115, "ptmsgs_portalcommonmsgs"));
			mySpan.AddInnerHTMLString("&nbsp;");
			mySpan.AddInnerHTMLString("&nbsp;");

			// Any nonzero unit, including a negative one, checks the scheduled radio, so exactly
			// one refresh radio is checked.
			if (0 != nRefreshUnits)
				myInput.SetChecked(true);

			myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_REFRESHEVERYVALUE, "");
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
			// A stored value of zero or less shows 3 instead, e.g. nRefreshValue = 0 renders "3",
			// so the numeric check in the script passes on an untouched form.
			myInput.SetValue("" + (0 >= nRefreshValue ? 3 : nRefreshValue));
			myInput.SetMaxLength(3);
			myInput.SetSize(8);

			myCell.AddInnerHTMLString("&nbsp;");
			myCell.AddInnerHTMLString("&nbsp;");

			String[] arRefreshUnitNames =
				{
					m_asOwner.GetString(703, "ptmsgs_portalcommonmsgs"),
					m_asOwner.GetString(704, "ptmsgs_portalcommonmsgs"),
					m_asOwner.GetString(705, "ptmsgs_portalcommonmsgs"),
					m_asOwner.GetString(706, "ptmsgs_portalcommonmsgs"),
					m_asOwner.GetString(707, "ptmsgs_portalcommonmsgs"),
					m_asOwner.GetString(708, "ptmsgs_portalcommonmsgs")};
			// unit select
			HTMLSelect mySelect = new HTMLSelect(HTMLSELECT_REFRESHEVERYUNIT, "e");
			mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
			myCell.AddInnerHTMLElement(mySelect);

			for (int i = 0; i < arScheduleUnits.length; i++)
			{
				HTMLOption myOption = new HTMLOption(XPConvert.ToString(arScheduleUnits[i]));

				mySpan = new HTMLSpan();
				myOption.AddInnerHTMLElement(mySpan);
				mySpan.AddInnerHTMLString(arRefreshUnitNames[i]);
				mySelect.AddInnerHTMLElement(myOption);

				// A positive unit that is not in arScheduleUnits, such as 1, selects no option,
				// while 0 or a negative unit falls through to the code-6 default.
				if (arScheduleUnits[i] == nRefreshUnits)
					myOption.SetSelected(true);
				else
				{
					// unit 6 is preselected when no refresh unit is set
					if (0 >= nRefreshUnits && 6 == arScheduleUnits[i])
						myOption.SetSelected(true);
				}//!else

			}//for 1

			// ends the refresh form

			// now check link only section

			AddEmptyRowToTable(myTable);

			// The check-link-only checkbox is added as an extra row of the refresh table, after
			// the empty row, not as a section of its own.
			boolean bCheckLinkOnlyValue = ((ILinkSettingsPlugInModelRO) m_model).GetCheckLinkOnly();

			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			mySpan.AddInnerHTMLString(
				bMultipleCards
					? m_asOwner.GetString(117, "ptmsgs_portalcommonmsgs")
					: m_asOwner.GetString(116, "ptmsgs_portalcommonmsgs"));

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_LINKVALIDITY, "");
			myCell.AddInnerHTMLElement(myInput);
			// The checkbox has no explicit value, so the form only carries it when it is checked.
			myInput.SetChecked(bCheckLinkOnlyValue);

			///Refresh ends

			// put a spacer between the sections
			result.AddInnerHTMLElement(DirConstants.CreateSpacerTable(10, 1));

			/** Broken Links Scheduling **/
			//////////////////////////////////////////
			int nBrokenLinksDeleteValue = ((ILinkSettingsPlugInModelRO) m_model).GetBrokenLinksDeleteValue();
			// Units 0 and 1 pick the first two radios outright; every other unit means delete
			// after a count of units, and both the value and the unit are remapped further down.
			int nBrokenLinksDeleteUnits = ((ILinkSettingsPlugInModelRO) m_model).GetBrokenLinksDeleteUnits();

			// The broken-links header goes in before its table, the same order the other two
			// sections use.
			result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(118, "ptmsgs_portalcommonmsgs")));

			// broken links table start
			myTable = new HTMLTable();
			result.AddInnerHTMLElement(myTable);
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("5");
			myTable.SetCellSpacing("0");

			// row header
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

			myCell = new HTMLTableCell();
			myCell.SetWidth("25%");
			myCell.SetVAlign("top");
			myRow.AddInnerHTMLElement(myCell);

			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			mySpan.AddInnerHTMLString(
				bMultipleCards
					? m_asOwner.GetString(120, "ptmsgs_portalcommonmsgs")
					: m_asOwner.GetString(119, "ptmsgs_portalcommonmsgs"));

			// row data
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);

			// radio button schedule start
			innerTable = new HTMLTable();
			innerTable.SetWidth("100%");
			innerTable.SetBorder("0");
			innerTable.SetCellPadding("0");
			innerTable.SetCellSpacing("0");
			innerTable.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

			myCell.AddInnerHTMLElement(innerTable);

			myRow = new HTMLTableRow();
			innerTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_BROKENLINKS, "");
			myInput.SetValue("0");
			// Starts unchecked; the unit test that follows decides whether this radio or one of
			// the next two gets checked.
			myInput.SetChecked(false);
			myCell.AddInnerHTMLElement(myInput);
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.FORM_RADIO);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(121, "ptmsgs_portalcommonmsgs"));

			if (0 == nBrokenLinksDeleteUnits)
				myInput.SetChecked(true);
			// ends the row
			myRow = new HTMLTableRow();
			innerTable.AddInnerHTMLElement(myRow);

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);

			myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_BROKENLINKS, "");
			myInput.SetValue("1");
			myCell.AddInnerHTMLElement(myInput);
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.FORM_RADIO);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(122, "ptmsgs_portalcommonmsgs"));

			// Unit 1 selects the second radio, which has no count or unit inputs of its own.
			if (1 == nBrokenLinksDeleteUnits)
				myInput.SetChecked(true);

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			// Empty no-wrap cell placed after the second radio in the same row.
			myCell.SetNoWrap(true);

			myRow = new HTMLTableRow();
			innerTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);

			myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_BROKENLINKS, "");
			myInput.SetValue("2");
			myCell.AddInnerHTMLElement(myInput);
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.FORM_RADIO);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(123, "ptmsgs_portalcommonmsgs"));

			mySpan.AddInnerHTMLString("&nbsp;");
			mySpan.AddInnerHTMLString("&nbsp;");

			// Any unit other than 0 or 1 checks this third radio, e.g. unit 5 (or an unexpected
			// 9), so exactly one of the three is checked.
			if (0 != nBrokenLinksDeleteUnits && 1 != nBrokenLinksDeleteUnits)
			{
				myInput.SetChecked(true);
			}
			// delete after value input in the same cell
			myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_BROKENDELETEVALUE, "");
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);// a Normal Text
			// When the first or second radio applies, the stored count is replaced by 2 as the
			// box's starting value, e.g. units 1 and value 0 render "2"; otherwise the stored
			// count is shown unchanged.
			nBrokenLinksDeleteValue = 0 == nBrokenLinksDeleteUnits || 1 == nBrokenLinksDeleteUnits ? 2 : nBrokenLinksDeleteValue;

			myInput.SetValue("" + nBrokenLinksDeleteValue);
			myInput.SetMaxLength(3);
			myInput.SetSize(8);

			myCell.AddInnerHTMLString("&nbsp;");
			myCell.AddInnerHTMLString("&nbsp;");

			String[] arBrokenUnitNames =
				{
					m_asOwner.GetString(709, "ptmsgs_portalcommonmsgs"),
					m_asOwner.GetString(710, "ptmsgs_portalcommonmsgs"),
					m_asOwner.GetString(711, "ptmsgs_portalcommonmsgs"),
					m_asOwner.GetString(712, "ptmsgs_portalcommonmsgs"),
					m_asOwner.GetString(713, "ptmsgs_portalcommonmsgs"),
					m_asOwner.GetString(714, "ptmsgs_portalcommonmsgs")};
			// unit select
			mySelect = new HTMLSelect(HTMLSELECT_BROKENDELETEUNIT, "e");
			mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
			myCell.AddInnerHTMLElement(mySelect);
			// unit 5 is preselected when no delete unit is set
			nBrokenLinksDeleteUnits = 0 == nBrokenLinksDeleteUnits || 1 == nBrokenLinksDeleteUnits ? 5 : nBrokenLinksDeleteUnits;
			// nBrokenLinksDeleteUnits was remapped just above, so units 0 or 1 select code 5,
			// while a stored 7 selects code 7 and an unlisted code selects nothing.
			for (int i = 0; i < arScheduleUnits.length; i++)
			{
				HTMLOption myOption = new HTMLOption(XPConvert.ToString(arScheduleUnits[i]));

				mySpan = new HTMLSpan();
				myOption.AddInnerHTMLElement(mySpan);
				mySpan.AddInnerHTMLString(arBrokenUnitNames[i]);
				mySelect.AddInnerHTMLElement(myOption);

				if (arScheduleUnits[i] == nBrokenLinksDeleteUnits)
					myOption.SetSelected(true);

			}//for 1

			myCell = new HTMLTableCell();
			// Empty no-wrap cell closing the row that holds the delete-after inputs.
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);

			// Closing marker paired with the opening comment, so the section can be spotted in the
			// page source.
			myComment = new HTMLComment("End: Display CardEditorLinkSettingsView");

			result.AddInnerHTMLElement(myComment);

		}// try

		catch (Exception e)
		{
			//Log the exception
			log.Error(e, "CardEditorLinkSettingsView::Display The following error occured when trying to display the HTML: " + e.getMessage());
			// Any failure while building is logged with its message and rethrown as an XPException
			// carrying a localized text, so callers never get a partly built form.
			throw (new XPException(m_asOwner.GetString(130, "ptmsgs_portalcommonmsgs"), e));

		}
		// The collection is returned whole, with both spacers and all three sections inside it.
		return result;
	}

	/**
	 * Javascript to check that the submitted refresh and broken link values are numeric.
	 * @return HTMLScript
	 */
	public HTMLScript DisplayJavascript()
	{
		// Both functions go into this one script element in order, so IsNumeric is defined before
		// CheckNumericLinkValues, which calls it.
		HTMLScript myScript = new HTMLScript("text/javaScript");

		try
		{
			//IsNumeric
			XPStringBuilder sb = new XPStringBuilder(500);
			// The generated IsNumeric returns false for an empty string, for any character outside
			// 0 to 9, and for values that JavaScript coerces to zero or less, e.g. "12" passes,
			// while "1.5", "-3" and "000" fail.
			sb.Append("function IsNumeric(strString) ");
			sb.Append("   //  check for valid numeric strings\t \n");
			sb.Append("   { \n");
			sb.Append("   var strValidChars = \"0123456789\"; \n");
			sb.Append("   var strChar; \n");
			sb.Append("   var blnResult = true; \n");
			sb.Append(" \n");
			sb.Append("   if (strString.length == 0) return false; \n");
			sb.Append(" \n");
			sb.Append("   //  test strString consists of valid characters listed above \n");
			sb.Append("   for (i = 0; i < strString.length && blnResult == true; i++) \n");
			sb.Append("      { \n");
			sb.Append("      strChar = strString.charAt(i); \n");
			sb.Append("      if (strValidChars.indexOf(strChar) == -1) \n");
			sb.Append("         { \n");
			sb.Append("         blnResult = false; \n");
			sb.Append("         } \n");
			sb.Append("      } \n");
			// In JavaScript the string is coerced to a number for this comparison, which is why an
			// all-zero entry is rejected even though it passed the character scan.
			sb.Append("   if (strString <= 0) return false; \n");
			sb.Append("   return blnResult; \n");
			sb.Append("   } \n");
			myScript.AddInnerHTMLString(sb.ToString());

			// now check the main call

			sb = new XPStringBuilder(250);
			// Checks the refresh box first and stops at the first failure, so at most one alert is
			// shown; both boxes are rendered by Display whatever the mode, so the lookups find
			// them when the form is named mainform.
			sb.Append("function CheckNumericLinkValues()\n");
			sb.Append("{\n");
			sb.Append("  if (false == IsNumeric(document.mainform." + HTMLINPUT_REFRESHEVERYVALUE + ".value))\n");
			sb.Append("  {\n");
			// The localized message is placed inside a double-quoted JavaScript string literal, so
			// it becomes part of the script text.
			sb.Append("      alert(\"" + m_asOwner.GetString(131, "ptmsgs_portalcommonmsgs") + "\");\n");
			sb.Append("      return false;\n");

			// Only reached when the refresh value passed, so a bad broken-link value is reported
			// only after the refresh box is fixed.
			sb.Append("  } else if (false == IsNumeric(document.mainform." + HTMLINPUT_BROKENDELETEVALUE + ".value))\n");
			sb.Append("  {\n");
			sb.Append("      alert(\"" + m_asOwner.GetString(132, "ptmsgs_portalcommonmsgs") + "\");\n");
			sb.Append("      return false;\n");
			sb.Append("  }\n");
			sb.Append("  return true;\n");
			sb.Append("}\n");

			myScript.AddInnerHTMLString(sb.ToString());
		}
		catch (HTMLException he)
		{
			// A failure to add script text is only logged, and the element is still returned,
			// possibly with just the first function or none.
			log.Error(he, "LinkSettingsPlugIn::DisplayJavascript couldn't add javascript to the HTMLScript element: " + he.getMessage());
		}

		return myScript;
	}

	/**
	 * Returns the constant view name and does not depend on instance state.
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

}
