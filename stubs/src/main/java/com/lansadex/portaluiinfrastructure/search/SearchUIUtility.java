// Stand-in for the platform's SearchUIUtility, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Small pieces that search pages share: images, spacers, and search errors told in the user's words.
 */
public class SearchUIUtility
{
    /** The image of the type with its alt text, strHeight high and strWidth wide. */
    public static HTMLImg GetImage(AActivitySpace owner, PTImageType type, String strAlt, String strHeight, String strWidth)
    {
        HTMLImg img = (HTMLImg) UIConstructFactory.GetConstruct(type, false, owner).GetHTMLElement();
        img.SetAlt(strAlt);
        img.SetHeight(strHeight);
        img.SetWidth(strWidth);
        img.SetBorder("0");
        return img;
    }

    /** An empty block strHeight pixels high. */
    public static HTMLElement makeSpacer(AActivitySpace owner, String strHeight)
    {
        HTMLTable table = new HTMLTable();
        table.SetWidth("100%");
        HTMLTableRow row = new HTMLTableRow();
        HTMLTableCell cell = new HTMLTableCell();
        cell.SetHeight(strHeight);
        row.AddInnerHTMLElement(cell);
        table.AddInnerHTMLElement(row);
        return table;
    }

    /** The error as a search error whose comment tells it to the user; a search error stays as it is. */
    public static SearchExecutionException GetI18NException(Exception e, AActivitySpace owner)
    {
        if (e instanceof SearchExecutionException)
        {
            return (SearchExecutionException) e;
        }
        String strMessage = (null == e.getMessage()) ? e.getClass().getSimpleName() : e.getMessage();
        return new SearchExecutionError(strMessage, owner.GetString(1, "ptmsgs_searchmsgs") + " "
            + HTMLElement.EncodeText(strMessage), e);
    }

    public static SearchExecutionException GetI18NException(XPException e, AActivitySpace owner)
    {
        return GetI18NException((Exception) e, owner);
    }

    /** Whether the error's details go only into the page source (a comment), not onto the page: all but warnings. */
    public static boolean ExceptionHiddenInPageSource(SearchExecutionException e)
    {
        return !(e instanceof SearchExecutionWarning);
    }
}
