// Stand-in for the platform's AApprovalModel, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.approval;

import java.util.HashMap;
import java.util.Map;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.uiinfrastructure.editor.EditorModel;

/**
 * The model of an approval editor. The subclass names the item types it lists and reads them
 * from the server (InternalGetTypeCount, InternalGetItemDescriptors with inclusive bounds); this
 * base keeps the counts and the shown page of items per type until ClearCache, the current type,
 * the page number per type and the sort column. The flags below tell ApprovalView what to show.
 */
public abstract class AApprovalModel extends EditorModel
{
    /** Items shown on one page of a type. */
    public static final int ITEMS_PER_PAGE = 20;
    public static final int SORT_NONE = 0;
    public static final int SORT_NAME = 1;
    public static final int SORT_SUBMITTED_BY = 2;
    public static final int SORT_DATE = 3;

    private final Map<ApprovalItemType, Integer> m_mapCounts = new HashMap<ApprovalItemType, Integer>();
    private final Map<ApprovalItemType, XPArrayList> m_mapItems = new HashMap<ApprovalItemType, XPArrayList>();
    private final Map<ApprovalItemType, Integer> m_mapPages = new HashMap<ApprovalItemType, Integer>();
    private ApprovalItemType m_currentType = null;
    private String m_strNoItemsDescription = null;
    private int m_nSort = SORT_NONE;

    // What the subclass reads from the server.
    public abstract XPArrayList GetSupportedItemTypes();

    public abstract ApprovalItemType GetDefaultItemType();

    public abstract int InternalGetTypeCount(ApprovalItemType type);

    /** The items from index nLow to nHigh (both included) in the chosen sort order. */
    public abstract XPArrayList InternalGetItemDescriptors(ApprovalItemType type, int nLow, int nHigh);

    // What the view shows.
    public abstract String GetTitle();

    public abstract String GetSubTitle();

    public abstract String GetEmptyTypeSectionSubTitle(ApprovalItemType type);

    public abstract boolean GetDisplayTypeHeader(ApprovalItemType type);

    public abstract boolean DisplayItemTypeHeaderAboveActionbar();

    public abstract boolean GetDisplayHeadersForItemTypesWithNoItems();

    public abstract boolean AddColumnsHeaderForEachItem();

    public abstract boolean DisplayDescriptionImmediatelyUnderTitle();

    public abstract boolean GetDisplayInstances(ApprovalItemType type);

    public abstract boolean GetDisplayStatusColumn();

    public abstract boolean GetDisplaySelectAllButton();

    /** True when the approve / reject choices are shown but cannot be changed. */
    public abstract boolean GetDisableRadioSelection();

    public abstract boolean GetAllowClearingOfApprovalRequests();

    public abstract boolean GetAllowClearingOfItem(AItemDescriptor item);

    public abstract boolean IsTitleEditable();

    public abstract boolean IsDescriptionEditable();

    public abstract boolean IsNameSortable();

    public abstract boolean IsSubmittedBySortable();

    public abstract boolean IsDateSortable();

    /** Whether each item shows its comment. */
    public boolean DisplayItemComment()
    {
        return true;
    }

    /** Whether each item shows a link that previews it. */
    public boolean DisplayViewItems()
    {
        return false;
    }

    /** The number of items of the type, read once until ClearCache. */
    public int GetTypeCount(ApprovalItemType type)
    {
        if (null == type)
        {
            return 0;
        }
        Integer nCount = m_mapCounts.get(type);
        if (null == nCount)
        {
            nCount = Integer.valueOf(InternalGetTypeCount(type));
            m_mapCounts.put(type, nCount);
        }
        return nCount.intValue();
    }

    /** The items of the type's current page, read once until ClearCache. */
    public IXPEnumerator GetItemDescriptors(ApprovalItemType type)
    {
        if (null == type)
        {
            return null;
        }
        XPArrayList alItems = m_mapItems.get(type);
        if (null == alItems)
        {
            int nLow = GetLowItemIndexForCurrentPage(type);
            alItems = InternalGetItemDescriptors(type, nLow, nLow + ITEMS_PER_PAGE - 1);
            if (null == alItems)
            {
                return null;
            }
            m_mapItems.put(type, alItems);
        }
        return alItems.GetEnumerator();
    }

    /** Forgets the counts and items read, so that the next display reads them again. */
    public void ClearCache()
    {
        m_mapCounts.clear();
        m_mapItems.clear();
    }

    public ApprovalItemType GetCurrentType()
    {
        return (null == m_currentType) ? GetDefaultItemType() : m_currentType;
    }

    public void SetCurrentType(ApprovalItemType type)
    {
        m_currentType = type;
    }

    /** The text shown when there is nothing to list (null: the empty type's subtitle). */
    public String GetNoItemsDescription()
    {
        return m_strNoItemsDescription;
    }

    public void SetNoItemsDescription(String strDescription)
    {
        m_strNoItemsDescription = strDescription;
    }

    // Pages of items.

    public int GetCurrentPageNumber(ApprovalItemType type)
    {
        Integer nPage = m_mapPages.get(type);
        return (null == nPage) ? 0 : nPage.intValue();
    }

    public int GetPageCount(ApprovalItemType type)
    {
        return (GetTypeCount(type) + ITEMS_PER_PAGE - 1) / ITEMS_PER_PAGE;
    }

    /** Shows another page of the type's items (kept within the pages there are). */
    public void SetCurrentPageNumber(ApprovalItemType type, int nPage)
    {
        int nLast = Math.max(0, GetPageCount(type) - 1);
        m_mapPages.put(type, Integer.valueOf(Math.max(0, Math.min(nPage, nLast))));
        m_mapItems.remove(type);
    }

    /** The index of the first item on the type's current page (from 0). */
    public int GetLowItemIndexForCurrentPage(ApprovalItemType type)
    {
        return GetCurrentPageNumber(type) * ITEMS_PER_PAGE;
    }

    /** The index of the last item on the type's current page (from 0; -1 when there is none). */
    public int GetHighItemIndexForCurrentPage(ApprovalItemType type)
    {
        return Math.min(GetLowItemIndexForCurrentPage(type) + ITEMS_PER_PAGE, GetTypeCount(type)) - 1;
    }

    // Sorting: one column at a time, read by the subclass's query.

    public void SetSort(int nSort)
    {
        m_nSort = nSort;
        m_mapItems.clear();
    }

    public boolean DoSortName()
    {
        return SORT_NAME == m_nSort;
    }

    public boolean DoSortSubmittedBy()
    {
        return SORT_SUBMITTED_BY == m_nSort;
    }

    public boolean DoSortDate()
    {
        return SORT_DATE == m_nSort;
    }
}
