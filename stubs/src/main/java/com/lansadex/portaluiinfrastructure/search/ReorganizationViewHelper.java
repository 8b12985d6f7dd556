// Stand-in for the platform's ReorganizationViewHelper, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLSpan;

/**
 * The bar above a search's results that tells how many were found and which are shown, with the
 * links to the other pages. The results are not regrouped, so there are no custom grouping fields
 * and no drill-down levels.
 */
public class ReorganizationViewHelper
{
    public static HTMLElement DisplayReorganization(ISearchResultModelRO model, AActivitySpace owner)
    {
        return DisplayReorganization(model, owner, true);
    }

    public static HTMLElement DisplayReorganization(ISearchResultModelRO model, AActivitySpace owner, boolean bShowPagination)
    {
        HTMLSpan span = new HTMLSpan();
        if (!model.IsInitialized() || 0 == model.GetTotalItems())
        {
            return span;
        }
        int nFirst = model.GetFirstDisplayableItem();
        span.AddInnerHTMLString((nFirst + 1) + " - " + (nFirst + model.GetNumDisplayableItems()) + " / " + model.GetTotalItems());
        if (bShowPagination)
        {
            span.AddInnerHTMLString("&nbsp;&nbsp;");
            span.AddInnerHTMLElement(PaginationView.DisplayPagination(model, owner));
        }
        return span;
    }

    public static HTMLElement DisplaySimpleDrilldownView(ISearchResultModelRO model, AActivitySpace owner)
    {
        HTMLSpan span = new HTMLSpan();
        span.AddInnerHTMLEncodedString(model.GetBreadcrumbLabel(0));
        return span;
    }

    /** The fields the results can be grouped by besides the built-in ones: {name, label} pairs; none here. */
    public static String[][] GetCustomCategorizationFields()
    {
        return new String[0][];
    }
}
