// Stand-in for the platform's PaginationView, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLSpan;

/**
 * The links to the pages of a search's results: previous, each page number, next; the current page
 * is plain text. A link runs the space's breadcrumb control with the first result of its page.
 */
public class PaginationView
{
    public static HTMLElement DisplayPagination(ISearchResultModelRO model, AActivitySpace owner)
    {
        HTMLSpan span = new HTMLSpan();
        int nPageSize = Math.max(1, model.GetItemsPerPage());
        int nTotal = model.GetTotalItems();
        int nPages = (nTotal + nPageSize - 1) / nPageSize;
        if (nPages <= 1)
        {
            return span;
        }
        int nCurrent = model.GetFirstDisplayableItem() / nPageSize;
        if (nCurrent > 0)
        {
            span.AddInnerHTMLElement(Link(owner, (nCurrent - 1) * nPageSize, "&lt;"));
            span.AddInnerHTMLString("&nbsp;");
        }
        for (int p = 0; p < nPages; p++)
        {
            if (p == nCurrent)
            {
                span.AddInnerHTMLString(String.valueOf(p + 1));
            }
            else
            {
                span.AddInnerHTMLElement(Link(owner, p * nPageSize, String.valueOf(p + 1)));
            }
            span.AddInnerHTMLString("&nbsp;");
        }
        if (nCurrent < nPages - 1)
        {
            span.AddInnerHTMLElement(Link(owner, (nCurrent + 1) * nPageSize, "&gt;"));
        }
        return span;
    }

    /** The same links, for pages drawn without script. */
    public static HTMLElement Display508StylePagination(ISearchResultModelRO model, AActivitySpace owner)
    {
        HTMLElementCollection c = new HTMLElementCollection();
        c.AddInnerHTMLElement(DisplayPagination(model, owner));
        return c;
    }

    private static HTMLElement Link(AActivitySpace owner, int nFirst, String strLabel)
    {
        ASURL url = new ASURL(owner);
        url.SetLinkGetCachedSpace(owner);
        url.SetControl(BreadcrumbControl.STR_MVC_CLASS_NAME);
        url.AddControlArgument("in_hi_first", nFirst);
        url.AddInnerHTMLString(strLabel);
        return url.GetURLAsHTMLElement();
    }
}
