// Stand-in for the platform's GroupedResultsView, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * The results of a search, drawn by the helper the space sets: the helper's collection element
 * gets the header, then each group (its header, its results, its footer) or the ungrouped results,
 * then the footer.
 */
public class GroupedResultsView implements IView
{
    public static final String STR_MVC_CLASS_NAME = "GroupedResultsView";

    protected ISearchResultModelRO m_model;
    protected AActivitySpace m_asOwner;
    protected IGroupedResultsViewHelper m_helper;

    public Object Create()
    {
        return new GroupedResultsView();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public void Init(IModelRO model, AActivitySpace parent)
    {
        m_model = (ISearchResultModelRO) model;
        m_asOwner = parent;
    }

    public void SetHelper(IGroupedResultsViewHelper helper)
    {
        m_helper = helper;
        m_helper.Init(m_asOwner, m_model, this);
    }

    public HTMLElement Display()
    {
        if (null == m_helper || !m_model.IsInitialized() || null != m_model.GetError())
        {
            return new HTMLElementCollection();
        }
        m_helper.InitDisplayResults();
        HTMLElement collection = m_helper.DisplayCollection();
        if (null == collection)
        {
            return new HTMLElementCollection();
        }
        Add(collection, m_helper.DisplayHeader());
        int nGroups = m_model.GetNumResultGroups();
        int nRow = 0;
        if (nGroups <= 0)
        {
            Add(collection, m_helper.DisplayHeaderIfUngrouped());
            for (int i = 0; i < m_model.GetNumDisplayableItems(); i++)
            {
                Add(collection, m_helper.DisplaySingleResult(i, 0 == (nRow++ % 2), 0));
            }
            Add(collection, m_helper.DisplayFooterIfUngrouped());
        }
        else
        {
            for (int g = 0; g < nGroups; g++)
            {
                Add(collection, m_helper.DisplayGroupHeader(g));
                for (int j = 0; j < m_model.GetReturnedResultsInGroup(g); j++)
                {
                    Add(collection, m_helper.DisplaySingleResult(m_model.GetResultRank(g, j), 0 == (nRow++ % 2), g));
                }
                Add(collection, m_helper.DisplayGroupFooter(g));
            }
        }
        Add(collection, m_helper.DisplayFooter());
        return collection;
    }

    public HTMLScript DisplayJavascript()
    {
        return (null == m_helper) ? null : m_helper.DisplayJavascript();
    }

    /**
     * The row that heads a group: the group's label across strColSpan columns; null when the results
     * are not grouped. bCompact leaves the count of results out.
     */
    public HTMLElement DisplayStandardGroupHeaderRow(int nGroup, String strHeight, String strColSpan, boolean bCompact)
    {
        if (m_model.GetNumResultGroups() <= 0)
        {
            return null;
        }
        HTMLTableRow row = new HTMLTableRow();
        HTMLTableCell cell = new HTMLTableCell();
        cell.SetColSpan(strColSpan);
        cell.SetHeight(strHeight);
        cell.AddInnerHTMLEncodedString(m_model.GetBreadcrumbLabel(nGroup)
            + (bCompact ? "" : " (" + m_model.GetReturnedResultsInGroup(nGroup) + ")"));
        row.AddInnerHTMLElement(cell);
        return row;
    }

    private static void Add(HTMLElement collection, HTMLElement element)
    {
        if (null != element)
        {
            collection.AddInnerHTMLElement(element);
        }
    }
}
