/*
 * Renders the associated-objects popup as HTML tables built from the model's state. Display builds
 * a titled two-column table listing portlets and then communities. Each entry is a link whose
 * click sends the opener window to a new location and closes the popup. When there are no
 * portlets, two message rows appear instead. A close button at the bottom returns the opener to
 * the search results page. Display only reads the model, which the control fills from the request.
 */
package com.lansadex.portalpages.browsing.search.results.assocobjects;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class AssociatedObjectsView implements IView {
    public AssociatedObjectsView() {
    }

    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    public Object Create() {
        return new AssociatedObjectsView();
    }

    /**
     * The model is cast to the concrete type, so only an AssociatedObjectsModel can be passed
     * here.
     */
    public void Init(IModelRO model, AActivitySpace parent) {
        _model = (AssociatedObjectsModel) model;
        m_asOwner = parent;
    }

    public HTMLElement Display() {
        int j;
        HTMLAnchor a;
        XPStringBuilder sb = null;

        // The outer one-cell table gives 10-pixel cell spacing around the inner table that holds
        // all the content.
        HTMLTable outerTable = new HTMLTable();
        HTMLTableRow outerRow = new HTMLTableRow();
        HTMLTableCell outerCell = new HTMLTableCell();
        outerTable.SetBorder("0");
        outerTable.SetWidth("100%");
        outerTable.SetCellPadding("0");
        outerTable.SetCellSpacing("10");
        outerTable.SetStyleClass(PTStyleClass.DIALOGUE_BG);
        outerTable.AddInnerHTMLElement(outerRow);
        outerRow.AddInnerHTMLElement(outerCell);

        HTMLTable table = null;
        HTMLTableRow row = null;
        HTMLTableCell cell = null;

        table = new HTMLTable();
        outerCell.AddInnerHTMLElement(table);
        table.SetBorder("0");
        table.SetWidth("100%");
        table.SetCellPadding("0");
        table.SetCellSpacing("0");
        table.SetStyleClass(PTStyleClass.DIALOGUE_BG);

        row = new HTMLTableRow();
        table.AddInnerHTMLElement(row);
        cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TITLE);
        // Rows use two columns, a label cell and a 100%-wide content cell, and full-width rows
        // span both.
        cell.SetColSpan("2");
        // A null item name becomes an empty string before it is formatted into the localized title
        // message and HTML-encoded.
        String itemName = _model.GetItemName();
        if(null == itemName) {
            itemName = "";
        }
        cell.AddInnerHTMLEncodedString(XPResourceManager.FormatMessage(m_asOwner.GetString(1868, "ptmsgs_portalbrowsingmsgs"), itemName));

        // Empty spacer row, 15 high, separating the title from the lists.
        row = new HTMLTableRow();
        table.AddInnerHTMLElement(row);
        cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TITLE);
        cell.SetColSpan("2");
        cell.SetHeight("15");

        int numPortlets = _model.GetNumPortlets();
        int numCommunities = _model.GetNumCommunities();

        // With no portlets, two localized message rows replace both lists. No communities can be
        // present here, because the model drops them when no portlet resolves.
        if(0 == numPortlets){
            row = new HTMLTableRow();
            table.AddInnerHTMLElement(row);
            cell = new HTMLTableCell();
            row.AddInnerHTMLElement(cell);
            cell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
            cell.SetColSpan("2");
            cell.AddInnerHTMLEncodedString(m_asOwner.GetString(1869, "ptmsgs_portalbrowsingmsgs"));
            row = new HTMLTableRow();
            table.AddInnerHTMLElement(row);
            cell = new HTMLTableCell();
            row.AddInnerHTMLElement(cell);
            cell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
            cell.SetColSpan("2");
            cell.AddInnerHTMLEncodedString(m_asOwner.GetString(1872, "ptmsgs_portalbrowsingmsgs"));
        }
        else {
            for(j = 0; j < numPortlets; j++) {
                row = new HTMLTableRow();
                table.AddInnerHTMLElement(row);
                cell = new HTMLTableCell();
                row.AddInnerHTMLElement(cell);
                cell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TITLE);
                // Only the first row gets the section label and padding. Later rows leave the
                // label cell empty, so their links line up under the first.
                if(0 == j) {
                    cell.AddInnerHTMLString(m_asOwner.GetString(1870, "ptmsgs_portalbrowsingmsgs"));
                    cell.AddInnerHTMLString("&nbsp;&nbsp;&nbsp;&nbsp;");
                }
                cell = new HTMLTableCell();
                row.AddInnerHTMLElement(cell);
                cell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
                cell.SetWidth("100%");
                // The URL targets a new activity space showing the InviteGadgetJS page through the
                // PreviewGadget control, passing the portlet ID and a PreviewType of 4. The
                // anchor's href stays '#', and its onclick loads that URL into the opener and
                // closes the popup.
                ASURL portletURL = new ASURL(m_asOwner);
                portletURL.SetLinkCreateNewSpace("PreviewGadget", m_asOwner);
                portletURL.SetDisplayPage("InviteGadgetJS");
                portletURL.SetControl("PreviewGadget");
                portletURL.AddControlArgument("PreviewType", 4);
                portletURL.AddControlArgument("GadgetID", XPConvert.ToString(_model.GetPortletID(j)));
                sb = new XPStringBuilder(200);
                sb.Append("opener.location.href='").Append(portletURL.GetURLAsString()).Append("'; window.close();");
                a = new HTMLAnchor("#");
                a.SetOnClick(sb.ToString());
                // The name is HTML-encoded here because it goes in through AddInnerHTMLString, the
                // same call that inserts raw &nbsp; markup above. The encoded value serves as both
                // tooltip and link text.
                String portletName = XPHttpUtility.HtmlEncode(_model.GetPortletName(j));
                a.SetTitle(portletName);
                a.AddInnerHTMLString(portletName);
                cell.AddInnerHTMLElement(a);
            }

            // A 12-high spacer separates the sections only when communities follow.
            if(0 < numCommunities) {
                row = new HTMLTableRow();
                table.AddInnerHTMLElement(row);
                cell = new HTMLTableCell();
                row.AddInnerHTMLElement(cell);
                cell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TITLE);
                cell.SetColSpan("2");
                cell.SetHeight("12");
            }

            for(j = 0; j < numCommunities; j++) {
                row = new HTMLTableRow();
                table.AddInnerHTMLElement(row);
                cell = new HTMLTableCell();
                row.AddInnerHTMLElement(cell);
                cell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TITLE);
                if(0 == j) {
                    cell.AddInnerHTMLString(m_asOwner.GetString(1871, "ptmsgs_portalbrowsingmsgs"));
                    cell.AddInnerHTMLString("&nbsp;&nbsp;&nbsp;&nbsp;");
                }
                cell = new HTMLTableCell();
                row.AddInnerHTMLElement(cell);
                cell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
                cell.SetWidth("100%");
                a = new HTMLAnchor("#");
                a.AddInnerHTMLString(XPHttpUtility.HtmlEncode(_model.GetCommunityName(j)));
                // The opener URL comes from PTOpenerLinks using the community ID. Unlike the
                // portlet links, these anchors get no title tooltip.
                a.SetOnClick("opener.location.href='" + PTOpenerLinks.GetOpenerURLOpenObjID(512, _model.GetCommunityID(j), 2, m_asOwner) + "'; window.close();");
                cell.AddInnerHTMLElement(a);
            }
        }

        // After the lists come a 30-high spacer, the close button row and a final empty 500-high
        // row.
        row = new HTMLTableRow();
        table.AddInnerHTMLElement(row);
        cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TITLE);
        cell.SetColSpan("2");
        cell.SetHeight("30");

        row = new HTMLTableRow();
        table.AddInnerHTMLElement(row);
        cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
        cell.SetColSpan("2");

        // The close button loads the cached parent activity space's SearchResult page into the
        // opener before closing the popup, rather than only closing the window.
        ASURL parentReload = new ASURL(m_asOwner);
        parentReload.SetLinkGetCachedSpace(m_asOwner.GetParentSpace());
        parentReload.SetDisplayPage("SearchResult");
        sb = new XPStringBuilder(200);
        sb.Append("opener.location.href='").Append(parentReload.GetURLAsString()).Append("'; window.close();");

        HTMLInput closeButton = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, "in_bu_close", "");
        closeButton.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
        closeButton.SetValue(m_asOwner.GetString(1395, "ptmsgs_portalbrowsingmsgs"));
        closeButton.SetOnClick(sb.ToString());
        cell.AddInnerHTMLElement(closeButton);

        row = new HTMLTableRow();
        table.AddInnerHTMLElement(row);
        cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetColSpan("2");
        cell.SetHeight("500");

        return outerTable;
    }
    /**
     * No script is added; all behaviour lives in the inline onclick handlers built in Display.
     */
    public HTMLScript DisplayJavascript() {
        return null;
    }
    public static final String STR_MVC_CLASS_NAME = "SRAssociatedObjects";

    /**
     * Both fields are set only by Init, and Display dereferences both, so Init must run first.
     */
    protected AActivitySpace m_asOwner;
    protected AssociatedObjectsModel _model;
}
