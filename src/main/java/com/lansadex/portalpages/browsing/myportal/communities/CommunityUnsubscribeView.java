/*
 * Renders the outcome of leaving a community. Init binds the view to a model implementing
 * IUnsubscribeCommunityModel and to the owning activity space, and must run before Display.
 * Display asks the model whether the unsubscribe failed and builds either the error page or the
 * confirmation page. Both pages share one layout: a centred outer table 90% wide and 30% high,
 * with a spacer row, a row for the message table and a row for a links table. In the links table,
 * the first row carries an anchor to the model's community URL and the other two rows are empty.
 */
package com.lansadex.portalpages.browsing.myportal.communities;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class CommunityUnsubscribeView implements IView
{
	private static OpenLogger log
	= OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),
				"com.lansadex.portalpages.browsing.myportal.communities.CommunityUnsubscribeView");
	/*
	 * The name of the MVC class.
	 */
	public static final String STR_MVC_CLASS_NAME = "CommunityUnsubscribe";

	public Object Create()
	{
		return new CommunityUnsubscribeView();
	}

	/**
	 * Set only by Init; Display and both page builders dereference them.
	 */
	private AActivitySpace m_asOwner;
	private IUnsubscribeCommunityModel m_asModel;

	/**
	 * The confirmation text is a localized pattern filled with the HTML-encoded community name, so
	 * a name such as A&B appears as A&amp;B in the markup; the anchor text here is a fixed
	 * localized string without the name.
	 */
	public HTMLElement CreateConfirmOfUnsubscribePage()
	{
		HTMLTable mainTable = new HTMLTable();
		HTMLTableRow mainRow1 = new HTMLTableRow();
		HTMLTableRow mainRow2 = new HTMLTableRow();
		HTMLTableRow mainRow3 = new HTMLTableRow();

		HTMLTableCell mainRow1Cell = new HTMLTableCell();
		HTMLTableCell mainRow2Cell = new HTMLTableCell();
		HTMLTableCell mainRow3Cell = new HTMLTableCell();

		HTMLTable confirmationTable = new HTMLTable();
		HTMLTableRow confirmationRow = new HTMLTableRow();
		HTMLTableCell confirmationCell = new HTMLTableCell();

		HTMLTable linksTable = new HTMLTable();
		HTMLTableRow linksRow1 = new HTMLTableRow();
		HTMLTableRow linksRow2 = new HTMLTableRow();
		HTMLTableRow linksRow3 = new HTMLTableRow();
		HTMLTableCell linksRow1Cell = new HTMLTableCell();
		HTMLTableCell linksRow2Cell = new HTMLTableCell();
		HTMLTableCell linksRow3Cell = new HTMLTableCell();

		String strNewCommURL = m_asModel.GetCommunityURL();
		HTMLAnchor newCommAnchor = new HTMLAnchor(strNewCommURL);
		newCommAnchor.AddInnerHTMLString(m_asOwner.GetString(1922,"ptmsgs_portalbrowsingmsgs"));

		String strCommName = m_asModel.GetCommunityName();

		mainTable.SetAlign("center");
		mainTable.SetBorder("0");
		mainTable.SetCellPadding("0");
		mainTable.SetWidth("90%");
		mainTable.SetHeight("30%");

		confirmationTable.SetBorder("0");
		confirmationTable.SetCellPadding("0");
		confirmationTable.SetWidth("100%");

		linksTable.SetBorder("0");
		linksTable.SetCellPadding("0");
		linksTable.SetWidth("100%");

		confirmationCell.SetStyleClass(PTStyleClass.DIALOGUE_TITLE);
		confirmationCell.AddInnerHTMLString(XPResourceManager.FormatMessage(
			m_asOwner.GetString(1921,"ptmsgs_portalbrowsingmsgs"), 
			XPHttpUtility.HtmlEncode(strCommName)));
		PreviewCommunityView.addRowCell(confirmationTable, confirmationRow, confirmationCell);

		linksRow1Cell.SetStyleClass(PTStyleClass.ALERT_TEXT);
		linksRow1Cell.AddInnerHTMLElement(newCommAnchor);

		PreviewCommunityView.addRowCell(linksTable, linksRow1, linksRow1Cell);
		PreviewCommunityView.addRowCell(linksTable, linksRow2, linksRow2Cell);
		PreviewCommunityView.addRowCell(linksTable, linksRow3, linksRow3Cell);

		// The non-breaking space gives the spacer cell content, so the first row still takes
		// space.
		mainRow1Cell.AddInnerHTMLString("&nbsp;");
		mainRow2Cell.AddInnerHTMLElement(confirmationTable);
		mainRow3Cell.AddInnerHTMLElement(linksTable);

		PreviewCommunityView.addRowCell(mainTable, mainRow1, mainRow1Cell);
		PreviewCommunityView.addRowCell(mainTable, mainRow2, mainRow2Cell);
		PreviewCommunityView.addRowCell(mainTable, mainRow3, mainRow3Cell);

		return mainTable;
	}

	public HTMLElement CreateErrorPage()
	{
		HTMLTable mainTable = new HTMLTable();
		HTMLTableRow mainRow1 = new HTMLTableRow();
		HTMLTableRow mainRow2 = new HTMLTableRow();
		HTMLTableRow mainRow3 = new HTMLTableRow();

		HTMLTableCell mainRow1Cell = new HTMLTableCell();
		HTMLTableCell mainRow2Cell = new HTMLTableCell();
		HTMLTableCell mainRow3Cell = new HTMLTableCell();

		HTMLTable errorTable = new HTMLTable();
		HTMLTableRow errorRow = new HTMLTableRow();
		HTMLTableCell errorCell = new HTMLTableCell();

		HTMLTable linksTable = new HTMLTable();
		HTMLTableRow linksRow1 = new HTMLTableRow();
		HTMLTableRow linksRow2 = new HTMLTableRow();
		HTMLTableRow linksRow3 = new HTMLTableRow();
		HTMLTableCell linksRow1Cell = new HTMLTableCell();
		HTMLTableCell linksRow2Cell = new HTMLTableCell();
		HTMLTableCell linksRow3Cell = new HTMLTableCell();

		// Unlike the confirmation page, the community name goes into both the error title and the
		// anchor text, HTML-encoded each time before it is formatted into the localized pattern.
		String strNewCommName = m_asModel.GetCommunityName();
		String strNewCommURL = m_asModel.GetCommunityURL();
		HTMLAnchor newCommAnchor = new HTMLAnchor(strNewCommURL);
		newCommAnchor.AddInnerHTMLString(XPResourceManager.FormatMessage(
			m_asOwner.GetString(1924,"ptmsgs_portalbrowsingmsgs"), 
			XPHttpUtility.HtmlEncode(strNewCommName)));

		mainTable.SetAlign("center");
		mainTable.SetBorder("0");
		mainTable.SetCellPadding("0");
		mainTable.SetWidth("90%");
		mainTable.SetHeight("30%");

		errorTable.SetBorder("0");
		errorTable.SetCellPadding("0");
		errorTable.SetWidth("100%");

		linksTable.SetBorder("0");
		linksTable.SetCellPadding("0");
		linksTable.SetWidth("100%");

		// Styled as an alert error title, where the success page uses the dialogue title style.
		errorCell.SetStyleClass(PTStyleClass.ALERT_ERROR_TITLE);
		errorCell.AddInnerHTMLString(XPResourceManager.FormatMessage(
			m_asOwner.GetString(1923,"ptmsgs_portalbrowsingmsgs"), 
			XPHttpUtility.HtmlEncode(strNewCommName)));
		PreviewCommunityView.addRowCell(errorTable, errorRow, errorCell);

		linksRow1Cell.SetStyleClass(PTStyleClass.ALERT_TEXT);
		linksRow1Cell.AddInnerHTMLElement(newCommAnchor);

		PreviewCommunityView.addRowCell(linksTable, linksRow1, linksRow1Cell);
		PreviewCommunityView.addRowCell(linksTable, linksRow2, linksRow2Cell);
		PreviewCommunityView.addRowCell(linksTable, linksRow3, linksRow3Cell);

		mainRow1Cell.AddInnerHTMLString("&nbsp;");
		mainRow2Cell.AddInnerHTMLElement(errorTable);
		mainRow3Cell.AddInnerHTMLElement(linksTable);

		PreviewCommunityView.addRowCell(mainTable, mainRow1, mainRow1Cell);
		PreviewCommunityView.addRowCell(mainTable, mainRow2, mainRow2Cell);
		PreviewCommunityView.addRowCell(mainTable, mainRow3, mainRow3Cell);

		return mainTable;
	}

	public HTMLElement Display()
	{		
		HTMLElement page = null;
		try
		{
			// The failure flag alone chooses which page is built; no other model state is
			// consulted here.
			if(m_asModel.CommunityUnsubscribeFailed())
			{
				page = CreateErrorPage();
			}
			else
			{
				page = CreateConfirmOfUnsubscribePage();
			}
		}
		catch (HTMLException he)
		{
			// After logging, null is returned instead of a page.
			log.Error(he,"Error displaying page.");
		}
		return page;
	}

	public HTMLScript DisplayJavascript()
	{
		// This view contributes no page script.
		return null;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public void Init(IModelRO model, AActivitySpace parent)
	{
		// The cast fails with a ClassCastException if the model does not implement
		// IUnsubscribeCommunityModel.
		m_asModel = ((IUnsubscribeCommunityModel)model);
		m_asOwner = parent;
	}

}
