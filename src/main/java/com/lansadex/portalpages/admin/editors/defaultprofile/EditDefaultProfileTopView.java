/*
 * Renders the top banner as a single full-width, 65-high table row, returned inside a collection.
 * Init stores the activity space and the model, and Display depends on both. The space supplies
 * messages, the access style and the spacer construct, and the model supplies the user name. That
 * name is HTML-encoded and formatted into message 331. The Finish input changes with the access
 * style, and DisplayJavascript returns a script element with no content.
 */
package com.lansadex.portalpages.admin.editors.defaultprofile;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Banner for the top frame, laid out as one row of four cells. The outer cells are blank at 55%
 * and 15% width, with the user name and the Finish input between them.
 */
public class EditDefaultProfileTopView implements IView {
	/**
	 * Shared by all instances and used only to log failures caught in Display and
	 * DisplayJavascript.
	 */
	private static OpenLogger log = OpenLogService
			.GetLogger(
					OpenLogService.GetComponent("Portal_Admin"),
					"com.lansadex.portalpages.admin.editors.defaultprofile.EditDefaultProfileTopView");
	public static final String STR_MVC_CLASS_NAME = "EditDefaultProfileTop";

	/**
	 * Both fields stay null until Init runs, so calling Display first throws on the first owner
	 * call inside the try, logs it, and returns an empty collection.
	 */
	protected AActivitySpace m_asOwner;
	protected EditDefaultProfileModel m_asModel;

	public EditDefaultProfileTopView() {
		super();
	}

	/**
	 * Returns a new instance with no owner or model, so Init must be called on it before Display.
	 */
	public Object Create() {
		return new EditDefaultProfileTopView();
	}

	public HTMLElement Display() {
		HTMLElementCollection result = new HTMLElementCollection();

		HTMLTable mainTable;
		HTMLTableRow mainRow;
		HTMLTableCell mainCell;

		// Main Table
		mainTable = new HTMLTable();

		// Main Row
		mainRow = new HTMLTableRow();

		try {
			mainRow.SetVAlign("center");

			HTMLImg spaceImg = (HTMLImg) UIConstructFactory.GetConstruct(
					PTImageType.SPACER, true, m_asOwner).GetHTMLElement();
			spaceImg.SetWidth("2");
			spaceImg.SetHeight("1");
			spaceImg.SetAlign("absmiddle");
			spaceImg.SetBorder("0");

			// Banner background class, no padding, spacing or border, with a fixed height of 65
			// across the full width.
			mainTable.SetStyleClass(PTStyleClass.BAN_HEADER_BG);
			mainTable.SetCellPadding("0");
			mainTable.SetHeight("65");
			mainTable.SetStyleClass(PTStyleClass.BAN_HEADER_BG);
			mainTable.SetWidth("100%");
			mainTable.SetCellPadding("0");
			mainTable.SetCellSpacing("0");
			mainTable.SetBorder("0");

			mainTable.AddInnerHTMLElement(mainRow);

			// Main TD
			mainCell = new HTMLTableCell();
			mainRow.AddInnerHTMLElement(mainCell);
			// The outer cells take 55% and 15%, which leaves the two middle cells to share the
			// remaining 30%.
			mainCell.SetWidth("55%");
			mainCell.AddInnerHTMLString("&nbsp;");

			// Main TD
			mainCell = new HTMLTableCell();
			mainRow.AddInnerHTMLElement(mainCell);
			mainCell.SetAlign("center");
			// The user name is HTML-encoded before it is placed into message 331, so any markup in
			// the name shows as text.
			mainCell.SetStyleClass(PTStyleClass.BAN_HEADER);

			// User Name
			mainCell.AddInnerHTMLString(XPResourceManager
					.FormatMessage(
							m_asOwner.GetString(331,
									"ptmsgs_portalbrowsingmsgs"),
							XPHttpUtility.HtmlEncode(m_asModel.GetUserName())));

			// Main TD
			mainCell = new HTMLTableCell();
			mainRow.AddInnerHTMLElement(mainCell);
			mainCell.SetAlign("center");
			mainCell.SetStyleClass(PTStyleClass.BAN_HEADER);
			HTMLInput mainInput;
			// Only the STANDARD style gets an onclick calling postToSelf(2). Every other style
			// gets the input whose name ends in the same action number 2.
			if (m_asOwner.GetAccessStyle() == AccessStyles.STANDARD) {
				mainInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE,
						"in_bu_Finish", m_asOwner.GetString(330,
								"ptmsgs_portalbrowsingmsgs"));
				mainInput.SetOnClick("postToSelf(2);");
			} else {
				mainInput = new HTMLInput(HTMLInputTypes.SUBMIT_TYPE,
						"in_su_508PostToSelf_2",
						m_asOwner.GetString(330, "ptmsgs_portalbrowsingmsgs"));
			}
			// Applied after either constructor, so both branches end with message 329 as the value
			// and the same button style class.
			mainInput.SetValue(m_asOwner.GetString(329,
					"ptmsgs_portalbrowsingmsgs"));
			mainInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
			mainCell.AddInnerHTMLElement(mainInput);

			// Main TD
			mainCell = new HTMLTableCell();
			mainRow.AddInnerHTMLElement(mainCell);
			mainCell.SetWidth("15%");
			mainCell.AddInnerHTMLString("&nbsp;");

			// The table is added last, so an exception above returns an empty collection instead
			// of a partial banner.
			result.AddInnerHTMLElement(mainTable);
		} catch (Exception e) {
			// Only the exception and its message are logged, so Display never throws to its
			// caller.
			log.Error(e, e.getMessage());
		}
		return result;
	}

	public HTMLScript DisplayJavascript() {
		// Nothing is appended to sb, so the returned script element has an empty body. A failure
		// while adding it is logged, and the element is still returned.
		XPStringBuilder sb = new XPStringBuilder(50);
		HTMLScript myScript = new HTMLScript("text/javaScript");

		try {
			myScript.AddInnerHTMLString(sb.ToString());
		} catch (HTMLException he) {
			log.Error(he, he.getMessage());
		}
		return myScript;
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * The cast requires the model registered under EditDefaultProfile to be an
	 * EditDefaultProfileModel.
	 */
	public void Init(IModelRO model, AActivitySpace space) {
		// Display reads both fields, so Init must come before it.
		m_asOwner = space;
		m_asModel = (EditDefaultProfileModel) model;
	}
}
