// Stand-in for the platform's HTMLConstructHelpers, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.statichelpers;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlconstructs.ConstructStaticHelpers;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Common page pieces: sub-headers, action bars and their buttons, the help link.
 */
public class HTMLConstructHelpers
{
    /** A full-width sub-header row with the (already encoded) text. */
    public static HTMLElement GetSubHeader(String strText, AActivitySpace asOwner)
    {
        HTMLTable table = NewTable();
        HTMLTableRow row = new HTMLTableRow();
        table.AddInnerHTMLElement(row);
        HTMLTableCell cell = new HTMLTableCell();
        cell.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
        row.AddInnerHTMLElement(cell);
        HTMLSpan span = new HTMLSpan();
        span.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
        span.AddInnerHTMLString(null == strText ? "" : strText);
        cell.AddInnerHTMLElement(span);
        return table;
    }

    /** The link to the portal's help, opened in its own window. */
    public static HTMLAnchor GetHelpAnchor(AActivitySpace asOwner)
    {
        String strURL = ConfigHelper.GetPortalImageServerHelpURL(asOwner) + "index.html";
        HTMLAnchor anchor = new HTMLAnchor(strURL);
        anchor.SetTarget("_blank");
        anchor.SetOnClick("window.open('" + JSHelper.escapeJS(strURL) + "', 'PTHelp', 'resizable=yes,scrollbars=yes,width=700,height=500'); return false;");
        return anchor;
    }

    /** An action bar: the title, then the action anchors. */
    public static HTMLElement GetActionBar(HTMLElementCollection anchors, String strTitle, AActivitySpace asOwner)
    {
        HTMLTable table = NewTable();
        HTMLTableRow row = new HTMLTableRow();
        table.AddInnerHTMLElement(row);
        HTMLTableCell titleCell = new HTMLTableCell();
        titleCell.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
        titleCell.AddInnerHTMLString(null == strTitle ? "" : strTitle);
        row.AddInnerHTMLElement(titleCell);
        HTMLTableCell actionsCell = new HTMLTableCell();
        actionsCell.SetAlign("right");
        actionsCell.AddInnerHTMLElement(anchors);
        row.AddInnerHTMLElement(actionsCell);
        return table;
    }

    /**
     * A button of an action bar: the image and text in an anchor that runs the script.
     * @param nPosition 0 for the first button; later buttons get a leading separator
     */
    public static HTMLAnchor GetActionBarAnchor(int nPosition, HTMLImg img, String strText, String strTitle, String strOnClick, AActivitySpace asOwner)
    {
        HTMLAnchor anchor = ConstructStaticHelpers.GetJavascriptAnchor("", strOnClick);
        anchor.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
        if (null != strTitle && strTitle.length() > 0)
        {
            anchor.SetTitle(strTitle);
        }
        if (nPosition > 0)
        {
            anchor.AddInnerHTMLString("&nbsp;|&nbsp;");
        }
        if (null != img)
        {
            anchor.AddInnerHTMLElement(img);
            anchor.AddInnerHTMLString("&nbsp;");
        }
        anchor.AddInnerHTMLString(ConstructStaticHelpers.HTMLEncode(strText));
        return anchor;
    }

    /** The URL to go back to: the return URI kept for the user, or the portal's entry point. */
    public static String GetPreviousSpaceURL(AActivitySpace asOwner)
    {
        String strURL = HttpUtils.GetReturnURI(asOwner.GetSubSession());
        return (null == strURL) ? ConfigHelper.GetHTTPEntryPoint() : strURL;
    }

    private static HTMLTable NewTable()
    {
        HTMLTable table = new HTMLTable();
        table.SetWidth("100%");
        table.SetBorder("0");
        table.SetCellPadding("2");
        table.SetCellSpacing("0");
        return table;
    }
}
