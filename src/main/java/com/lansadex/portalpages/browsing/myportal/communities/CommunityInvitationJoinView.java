/*
 * Renders the result page shown after a user tries to join a community from an invitation. Display
 * asks the model whether the join failed and builds one of two pages. Both pages have the same
 * layout: a centered table holding a blank row, a message table and a links table. The links table
 * has a link to the community URL in its first row and two empty rows. The pages differ only in
 * the message strings and styles; the community name is HTML-encoded before it is inserted.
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

public class CommunityInvitationJoinView implements IView
{
	public static final String STR_MVC_CLASS_NAME = "CommunityInvitationJoin";

	private static OpenLogger log = OpenLogService.GetLogger(
            OpenLogService.GetComponent("Portal_Browsing"),"com.lansadex.portalpages.browsing.myportal.communities.CommunityInvitationJoinView");
	
    private AActivitySpace m_asOwner;

    /**
     * Set by Init; every Create* method reads the community name and URL from it.
     */
    private IJoinPreviewCommunityModel m_asModel;

    public Object Create()
    {
        return new CommunityInvitationJoinView();
    }

    /**
     * Success page: heading from string 643 with the community name, and a link labelled by string
     * 644 to the community URL.
     */
    public HTMLElement CreateConfirmOfJoinPage()
    {
        HTMLTable mainTable = new HTMLTable();
        HTMLTableRow mainRow1 = new HTMLTableRow();
        HTMLTableRow mainRow2 = new HTMLTableRow();
        HTMLTableRow mainRow3 = new HTMLTableRow();
        HTMLTableCell mainRow1Cell = new HTMLTableCell();
        HTMLTableCell mainRow2Cell = new HTMLTableCell();
        HTMLTableCell mainRow3Cell = new HTMLTableCell();
        HTMLTable congratsTable = new HTMLTable();
        HTMLTableRow congratsRow = new HTMLTableRow();
        HTMLTableCell congratsCell = new HTMLTableCell();
        HTMLTable linksTable = new HTMLTable();
        HTMLTableRow linksRow1 = new HTMLTableRow();
        HTMLTableRow linksRow2 = new HTMLTableRow();
        HTMLTableRow linksRow3 = new HTMLTableRow();
        HTMLTableCell linksRow1Cell = new HTMLTableCell();
        HTMLTableCell linksRow2Cell = new HTMLTableCell();
        HTMLTableCell linksRow3Cell = new HTMLTableCell();
        // The URL is passed to the anchor as given; only the name is encoded below.
        String strNewCommURL = m_asModel.GetCommunityURL();
        HTMLAnchor newCommAnchor = new HTMLAnchor(strNewCommURL);
        newCommAnchor.AddInnerHTMLString(m_asOwner.GetString(644, "ptmsgs_portalbrowsingmsgs"));
        String strCommName = m_asModel.GetCommunityName();
        mainTable.SetAlign("center");
        mainTable.SetBorder("0");
        mainTable.SetCellPadding("0");
        // Outer table is 90% wide and 30% high, centered; inner tables fill their cell at 100%.
        mainTable.SetWidth("90%");
        mainTable.SetHeight("30%");
        congratsTable.SetBorder("0");
        congratsTable.SetCellPadding("0");
        congratsTable.SetWidth("100%");
        linksTable.SetBorder("0");
        linksTable.SetCellPadding("0");
        linksTable.SetWidth("100%");
        congratsCell.SetStyleClass(PTStyleClass.DIALOGUE_TITLE);
        // The name is encoded before formatting so any markup characters in it show as text, since
        // the result goes in as raw inner HTML.
        congratsCell.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(643, "ptmsgs_portalbrowsingmsgs"), XPHttpUtility.HtmlEncode(strCommName)));
        PreviewCommunityView.addRowCell(congratsTable, congratsRow, congratsCell);
        linksRow1Cell.SetStyleClass(PTStyleClass.ALERT_TEXT);
        linksRow1Cell.AddInnerHTMLElement(newCommAnchor);
        PreviewCommunityView.addRowCell(linksTable, linksRow1, linksRow1Cell);
        // Rows two and three get cells with no content, so the links table always has three rows.
        PreviewCommunityView.addRowCell(linksTable, linksRow2, linksRow2Cell);
        PreviewCommunityView.addRowCell(linksTable, linksRow3, linksRow3Cell);
        // A non-breaking space keeps the first row from collapsing, giving vertical space above
        // the message.
        mainRow1Cell.AddInnerHTMLString("&nbsp;");
        mainRow2Cell.AddInnerHTMLElement(congratsTable);
        mainRow3Cell.AddInnerHTMLElement(linksTable);
        PreviewCommunityView.addRowCell(mainTable, mainRow1, mainRow1Cell);
        PreviewCommunityView.addRowCell(mainTable, mainRow2, mainRow2Cell);
        PreviewCommunityView.addRowCell(mainTable, mainRow3, mainRow3Cell);
        return mainTable;
    }

    /**
     * Failure page: same three-row layout as the success page, with the error title from string
     * 646 and ALERT_ERROR_TITLE styling in place of the congratulation heading.
     */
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
        String strNewCommName = m_asModel.GetCommunityName();
        String strNewCommURL = m_asModel.GetCommunityURL();
        HTMLAnchor newCommAnchor = new HTMLAnchor(strNewCommURL);
        // Unlike the success page, the link label is formatted from string 647 with the encoded
        // community name.
        newCommAnchor.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(647, "ptmsgs_portalbrowsingmsgs"), XPHttpUtility.HtmlEncode(strNewCommName)));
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
        errorCell.SetStyleClass(PTStyleClass.ALERT_ERROR_TITLE);
        errorCell.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(646, "ptmsgs_portalbrowsingmsgs"), XPHttpUtility.HtmlEncode(strNewCommName)));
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

    /**
     * Returns null if an HTMLException escapes either builder; the error is only logged.
     */
    public HTMLElement Display()
    {
        HTMLElement page = null;
        try
        {
            // A true result from CommunityJoinFailed selects the error page; otherwise the
            // confirmation page is built.
            if(m_asModel.CommunityJoinFailed())
                page = CreateErrorPage();
            else
                page = CreateConfirmOfJoinPage();
        }
        catch(HTMLException he)
        {
            log.Error(he, "Error displaying page.");
        }
        return page;
    }

    public HTMLScript DisplayJavascript()
    {
        return null;
    }

    public String GetName()
    {
        // Same literal as STR_MVC_CLASS_NAME, the key CommunityInvitationJoinDP uses to look up
        // this view.
        return "CommunityInvitationJoin";
    }

    public void Init(IModelRO model, AActivitySpace parent)
    {
        // The cast throws ClassCastException unless the model implements
        // IJoinPreviewCommunityModel.
        m_asModel = (IJoinPreviewCommunityModel)model;
        m_asOwner = parent;
    }
}
