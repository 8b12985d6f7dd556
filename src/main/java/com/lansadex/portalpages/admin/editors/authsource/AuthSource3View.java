/*
 * Builds the HTML for an authentication source editor tab where an administrator picks an
 * authentication and synchronization mode, a synchronization type, an optional partner,
 * cross-source membership import and a batch size. Display adds the parts in order: hidden inputs,
 * the mode header and its radio buttons, then further sections chosen by the model's
 * supportSyncMode value. Every shown value is read from the read-only model through model(), and
 * every label comes from the owner's string table. The public constants are the names of the form
 * fields these inputs post.
 */
package com.lansadex.portalpages.admin.editors.authsource;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.helpers.Spacer;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public abstract class AuthSource3View extends EditorView {
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
	        "com.lansadex.portalpages.admin.editors.authsource.AuthSource3View");

	/**
	 * Name shared by the three mode radio buttons, so only one can be checked; each posts its mode
	 * number, 1 to 3.
	 */
	public static final String HTMLINPUT_AuthenticationAndSynchronizationChoice = "in_ra_AuthenticationAndSynchronizationChoice";
	/**
	 * Name shared by the synchronization type radio buttons; the posted value is the type number 1
	 * to 5.
	 */
	public static final String HTMLINPUT_SynchronizationType = "in_ra_SynchronizationType";
	/**
	 * Text input holding the model's bulkCopyNum value.
	 */
	public static final String HTMLINPUT_BatchSize = "in_tx_BatchSize";
	/**
	 * Pulldown whose option values are partner ids, with 0 for the default entry.
	 */
	public static final String HTMLINPUT_PARTNERS = "in_se_Partners";
	/**
	 * Checkbox that posts "1" when checked.
	 */
	public static final String HTMLINPUT_CrossAsMemberships = "in_cb_CrossAsMemberships";

	// Displays the view
	@Override
	public HTMLElement Display() {
		// Any exception while building is logged with its message and rethrown as an XPException
		// carrying localized message 58, so callers only see that one type.
		try {
			HTMLElementCollection result = new HTMLElementCollection();

			result.AddInnerHTMLString("\n");
			HTMLComment myComment = new HTMLComment("Begin: Display AuthSource3View");
			result.AddInnerHTMLElement(myComment);

			// Display hidden inputs
			DisplayHiddenInputs(result);

			DisplayHeader1(result);

			// Display the first body
			DisplayBody1(result);

			new Spacer("15").display(result);

			// The same mode value checks a radio in DisplayBody1, so the sections shown below
			// match the checked button; mode 2 or any other value adds no further section.
			int mode = model().supportSyncMode();

			// In mode 3 the partner pulldown comes before the synchronization options, separated
			// by its own spacer.
			if (mode == 3) {
				// Partner selection followed by the synchronization options
				DisplayHeader3(result);
				DisplayBody3(result);
				new Spacer("15").display(result);
				DisplayHeader2(result);
				DisplayBody2(result);
			}else if(mode == 1){
				// Synchronization options only
				DisplayHeader2(result);
				DisplayBody2(result);
			}
			
			result.AddInnerHTMLString("\n");
			myComment = new HTMLComment("Display AuthSource3View");
			result.AddInnerHTMLElement(myComment);

			return result;
		} catch (Exception e) {
			log.Error(e, XPResourceManager
			        .FormatMessage("AuthSource3View::Display The following error occured when trying to display the HTML: {0}",
			                e.getMessage()));
			throw new XPException(
			        m_asOwner.GetString(58, "ptmsgs_portaladminmsgs"),
			        e);
		}
	}

	// Displays the body of the tab
	protected void DisplayBody1(HTMLElementCollection result) {
		result.AddInnerHTMLString("\n");
		HTMLComment myComment = new HTMLComment("Begin: DisplayBody1 AuthSource3View");
		result.AddInnerHTMLElement(myComment);

		// One row with three cells: a 150-pixel label cell, an empty middle cell, and a last cell
		// that receives all three mode radios.
		HTMLTable myTable = new HTMLTable();
		result.AddInnerHTMLElement(myTable);
		myTable.SetWidth("100%");
		myTable.SetBorder("0");
		myTable.SetCellPadding("5");
		myTable.SetCellSpacing("0");

		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);

		HTMLSpan mySpan = new HTMLSpan();
		myCell.AddInnerHTMLElement(mySpan);
		myCell.SetWidth("150");
		myCell.SetVAlign("TOP");
		mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		mySpan.AddInnerHTMLString(m_asOwner.GetString(43, "ptmsgs_portaladminmsgs"));

		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);

		// myCell is reassigned here, so the radios go into the third cell and the second stays
		// empty.
		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);

		// Each radio compares its own value to this one, so at most one is checked; for example, 3
		// checks only the last button.
		int choice = model().supportSyncMode();

		// One radio button per supported mode
		DisplayRadioForBody1(myCell, 1, choice, m_asOwner.GetString(40, "ptmsgs_portaladminmsgs"), true);
		DisplayRadioForBody1(myCell, 2, choice, m_asOwner.GetString(41, "ptmsgs_portaladminmsgs"), true);
		// The last button passes false so no trailing line break follows it.
		DisplayRadioForBody1(myCell, 3, choice, m_asOwner.GetString(42, "ptmsgs_portaladminmsgs"), false);

		result.AddInnerHTMLString("\n");
		myComment = new HTMLComment("End: DisplayBody1 AuthSource3View");
		result.AddInnerHTMLElement(myComment);
	}

	// Display second body
	protected void DisplayBody2(HTMLElementCollection result) {
		result.AddInnerHTMLString("\n");
		HTMLComment myComment = new HTMLComment("Begin: DisplayBody2 AuthSource3View");
		result.AddInnerHTMLElement(myComment);

		HTMLTable myTable = new HTMLTable();
		result.AddInnerHTMLElement(myTable);
		myTable.SetWidth("100%");
		myTable.SetBorder("0");
		myTable.SetCellPadding("5");
		myTable.SetCellSpacing("0");

		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

		// The first row holds one intro cell spanning both the radio column and the text column.
		HTMLTableCell myCell = new HTMLTableCell();
		myCell.SetColSpan("2");
		myRow.AddInnerHTMLElement(myCell);

		myCell.AddInnerHTMLString(m_asOwner.GetString(2636, "ptmsgs_portaladminmsgs"));

		// Only the row whose type number equals this value gets its radio checked.
		int choice = model().syncType();

		// One row per synchronization type
		DisplayRowForBody2(myTable, 1, choice, m_asOwner.GetString( 44, "ptmsgs_portaladminmsgs"), null,m_asOwner.GetString(2637, "ptmsgs_portaladminmsgs"),
		        m_asOwner.GetString(2638, "ptmsgs_portaladminmsgs"));
		// Rows are added in the order 1, 2, 4, 5, 3, so on-screen order differs from the posted
		// numbers. Type 1 above passes a null general description, so only its user and group
		// lines show.
		DisplayRowForBody2(myTable, 2, choice, m_asOwner.GetString( 46, "ptmsgs_portaladminmsgs"),
		        m_asOwner.GetString(2639, "ptmsgs_portaladminmsgs"),m_asOwner.GetString(2641, "ptmsgs_portaladminmsgs"),
		        m_asOwner.GetString(2638, "ptmsgs_portaladminmsgs"));
		DisplayRowForBody2(myTable, 4, choice, m_asOwner.GetString( 48, "ptmsgs_portaladminmsgs"),
		        m_asOwner.GetString(2642, "ptmsgs_portaladminmsgs"),m_asOwner.GetString(2637, "ptmsgs_portaladminmsgs"),
		        m_asOwner.GetString(2643, "ptmsgs_portaladminmsgs"));
		// The general description for type 5 joins four strings with line breaks, indenting every
		// line after the first by three non-breaking spaces.
		DisplayRowForBody2(myTable, 5, choice, m_asOwner.GetString( 51, "ptmsgs_portaladminmsgs"), 
		m_asOwner.GetString(2644,"ptmsgs_portaladminmsgs") + "<BR>" 
		+ "&nbsp;&nbsp;&nbsp;" + m_asOwner.GetString(2645,"ptmsgs_portaladminmsgs") + "<BR>" 
		+ "&nbsp;&nbsp;&nbsp;" + m_asOwner.GetString(2646,"ptmsgs_portaladminmsgs") + "<BR>" 
		+ "&nbsp;&nbsp;&nbsp;" + m_asOwner.GetString(2647,"ptmsgs_portaladminmsgs"),
		m_asOwner.GetString(2641, "ptmsgs_portaladminmsgs"),
		m_asOwner.GetString(2643, "ptmsgs_portaladminmsgs")); 

		// Type 3 passes null user and group descriptions, so its row shows only the subheader and
		// general text.
		DisplayRowForBody2(myTable, 3, choice, m_asOwner.GetString( 54, "ptmsgs_portaladminmsgs"),
		        m_asOwner.GetString(55,"ptmsgs_portaladminmsgs"), null, null);

		// Add the last row
		DisplayLastRowForBody2(myTable);

		result.AddInnerHTMLString("\n");
		myComment = new HTMLComment("End: DisplayBody2 AuthSource3View");
		result.AddInnerHTMLElement(myComment);
	}

	// Display Body3
	protected void DisplayBody3(HTMLElementCollection result) {
		result.AddInnerHTMLString("\n");
		HTMLComment myComment = new HTMLComment("Begin: DisplayBody3 AuthSource3View");
		result.AddInnerHTMLElement(myComment);

		HTMLTable myTable = new HTMLTable();
		result.AddInnerHTMLElement(myTable);
		myTable.SetWidth("100%");
		myTable.SetBorder("0");
		myTable.SetCellPadding("5");
		myTable.SetCellSpacing("0");

		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);

		HTMLSpan mySpan = new HTMLSpan();
		myCell.AddInnerHTMLElement(mySpan);
		mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		mySpan.AddInnerHTMLString(m_asOwner.GetString( 1709, "ptmsgs_portaladminmsgs") + ":" + "&nbsp;" + "&nbsp;");

		// Row 0 holds partner ids and row 1 the matching names at the same index; the loop reads
		// partners[0].length, so the array must have a row 0 even with no partners.
		Object[][] partners = model().authPartners();

		HTMLSelect mySelect = new HTMLSelect(HTMLINPUT_PARTNERS, "");
		myCell.AddInnerHTMLElement(mySelect);
		mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);

		// the selected partner id
		int sel = model().selectedPartnerId();

		// Starting at -1 emits the default option first, with id 0 and label 1708; two partners
		// therefore give three options.
		for (int i = -1; i < partners[0].length; ++i) {
			// index -1 adds the default entry with id 0
			int id = (i < 0) ? 0 : XPConvert.ToInteger(partners[0][i]);
			HTMLOption myOption = new HTMLOption(XPConvert.ToString(id));
			mySelect.AddInnerHTMLElement(myOption);

			// Partner names are HTML-encoded because option text is inserted as raw HTML; the
			// default label is inserted unencoded.
			myOption.AddInnerHTMLString((i < 0) ? m_asOwner.GetString( 1708, "ptmsgs_portaladminmsgs") : XPHttpUtility
			        .HtmlEncode((String) partners[1][i]));

			// Every option whose id equals the selected partner id is marked; a selected id of 0
			// marks the default entry.
			if (id == sel) {
				myOption.SetSelected(true);
			}
		}
	}

	// Display 1st header
	protected void DisplayHeader1(HTMLElementCollection result) {
		result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(38, "ptmsgs_portaladminmsgs")));
	}

	// Display 2nd header
	protected void DisplayHeader2(HTMLElementCollection result) {
		result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(39,"ptmsgs_portaladminmsgs")));
	}

	protected void DisplayHeader3(HTMLElementCollection result) {
		// Uses the same string, 1709, as the partner label in DisplayBody3.
		result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString( 1709,"ptmsgs_portaladminmsgs")));
	}

	// Display hidden inputs
	protected void DisplayHiddenInputs(HTMLElementCollection result){}
		
	/**
	 * Adds four rows after the synchronization type rows: a thin separator, the cross-source
	 * membership checkbox, another separator and the batch size row.
	 */
	protected void DisplayLastRowForBody2(HTMLTable myTable) {
		HTMLInput myInput;
		HTMLSpan mySpan;

		// The end of the body
		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myRow.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);

		// A 2-pixel-high cell spanning both columns in the action bar style forms the separator
		// line.
		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetColSpan("2");
		myCell.SetHeight("2");

		// Display the cross auth source memberships checkbox
		myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);

		myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLINPUT_CrossAsMemberships, "", "");
		myCell.AddInnerHTMLElement(myInput);
		myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
		// Per HTML form rules, a checked box posts "1" and an unchecked one posts nothing.
		myInput.SetValue("1");
		myInput.SetChecked(model().ImportCrossASMemberships());

		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);

		mySpan = new HTMLSpan();
		myCell.AddInnerHTMLElement(mySpan);
		mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		mySpan.AddInnerHTMLString(m_asOwner.GetString( 2878, "ptmsgs_portaladminmsgs"));

		// The end of the body
		myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myRow.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);

		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetColSpan("2");
		myCell.SetHeight("2");

		// display the bulk Copy Num
		myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetColSpan("2");

		mySpan = new HTMLSpan();
		myCell.AddInnerHTMLElement(mySpan);
		mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		
		// The input is never added as an element; its rendered HTML is substituted into localized
		// message 56 by FormatMessage, so the text box appears inside the sentence where the
		// message places its {0} argument.
		myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_BatchSize, "", "");
		myInput.SetSize(4);
		myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
		myInput.SetValue(XPConvert.ToString(model().bulkCopyNum()));
		String inputHTML = myInput.GetDisplayString();
		String label = m_asOwner.GetString(56, "ptmsgs_portaladminmsgs");
		String labelAndInputHTML = XPResourceManager.FormatMessage(label, inputHTML);
		mySpan.AddInnerHTMLString(labelAndInputHTML);
	}

	/**
	 * Adds one mode radio button and its label to the given cell, optionally followed by a line
	 * break.
	 */
	protected void DisplayRadioForBody1(HTMLTableCell myCell, int ivalue, int iChecked, String s, boolean needbreak) {
		myCell.SetVAlign("top");

		HTMLInput myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLINPUT_AuthenticationAndSynchronizationChoice, XPConvert
		        .ToString(ivalue), "");
		myInput.SetValue(XPConvert.ToString(ivalue));
		myInput.SetChecked(iChecked == ivalue);
		// Clicking posts the page back with the action built by makeAction(86, 0); the return
		// false stops the browser's own handling of the click.
		myInput.SetOnClick("postToSelf("
		        + AuthSourceRepostControl.makeAction(86, 0) + "); return false;");
		myCell.AddInnerHTMLElement(myInput);

		HTMLSpan mySpan = new HTMLSpan();
		myCell.AddInnerHTMLElement(mySpan);
		mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		mySpan.AddInnerHTMLString(s);

		if (needbreak) {
			myCell.AddInnerHTMLElement(new HTMLBr());
		}
	}

	/**
	 * Adds one row: a radio cell for the type number and a text cell with the subheader, then each
	 * non-null description.
	 */
	protected void DisplayRowForBody2(HTMLTable myTable, int ivalue, int nChecked, String subheader,
	        String generalDesc, String userDesc, String groupDesc) {
		HTMLInput myInput;

		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetVAlign("top");

		myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLINPUT_SynchronizationType, XPConvert.ToString(ivalue), "");
		myInput.SetChecked(nChecked == ivalue);
		myCell.AddInnerHTMLElement(myInput);
		myInput.SetValue(XPConvert.ToString(ivalue));

		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);

		HTMLSpan mySpan = new HTMLSpan();
		myCell.AddInnerHTMLElement(mySpan);
		mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		mySpan.AddInnerHTMLString(subheader);
		mySpan.AddInnerHTMLElement(new HTMLBr());

		mySpan = new HTMLSpan();
		myCell.AddInnerHTMLElement(mySpan);
		mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		// Two breaks after the general text leave a blank line before the user and group lines.
		if (generalDesc != null) {
			mySpan.AddInnerHTMLString(generalDesc);
			mySpan.AddInnerHTMLElement(new HTMLBr());
			mySpan.AddInnerHTMLElement(new HTMLBr());
		}
		// The user description gets heading 2640 and a three-space indent; the group description
		// gets the same indent without a heading.
		if (userDesc != null) {
			mySpan.AddInnerHTMLString(m_asOwner.GetString( 2640, "ptmsgs_portaladminmsgs"));
			mySpan.AddInnerHTMLElement(new HTMLBr());
			mySpan.AddInnerHTMLString("&nbsp;&nbsp;&nbsp;" + userDesc);
			mySpan.AddInnerHTMLElement(new HTMLBr());
		}
		if (groupDesc != null) {
			mySpan.AddInnerHTMLString("&nbsp;&nbsp;&nbsp;" + groupDesc);
			mySpan.AddInnerHTMLElement(new HTMLBr());
		}
	}

	/**
	 * Appends one cell to an existing row, holding s1 in subtitle style above s2 in text style.
	 */
	protected void DisplayTwoSpansForBody2(HTMLTableRow myRow, String s1, String s2) {
		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);

		HTMLSpan mySpan = new HTMLSpan();
		myCell.AddInnerHTMLElement(mySpan);
		mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		mySpan.AddInnerHTMLString(s1);
		mySpan.AddInnerHTMLElement(new HTMLBr());

		mySpan = new HTMLSpan();
		myCell.AddInnerHTMLElement(mySpan);
		mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		mySpan.AddInnerHTMLString(s2);
	}

	/**
	 * Casts the editor's model to the read-only interface on each call; a model of another type
	 * throws ClassCastException at first use.
	 */
	protected IAuthSourceModelRO model() {
		return (IAuthSourceModelRO) m_model;
	}
}
