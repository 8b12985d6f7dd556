// Stand-in for the platform's FlattenedFilter, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.filter;

import java.util.ArrayList;
import java.util.List;

import com.lansadex.server.IPTFilter;
import com.lansadex.server.IPTPropertyFilterClauses;
import com.lansadex.server.IPTPropertyFilterItem;

/**
 * Every item of a filter's property filter in one list, depth first: each clause (type 2) comes
 * before its statements (type 1) and sub-clauses.
 */
public class FlattenedFilter
{
    private List<IPTPropertyFilterItem> m_Items = new ArrayList<IPTPropertyFilterItem>();

    public FlattenedFilter(IPTFilter filter)
    {
        if (null != filter)
        {
            Add(filter.GetPropertyFilter());
        }
    }

    private void Add(IPTPropertyFilterItem item)
    {
        if (null == item)
        {
            return;
        }
        m_Items.add(item);
        if (2 == item.GetType())
        {
            IPTPropertyFilterClauses clauses = (IPTPropertyFilterClauses) item;
            for (int i = 0; i < clauses.GetCount(); i++)
            {
                Add((IPTPropertyFilterItem) clauses.GetItem(i));
            }
        }
    }

    public int GetNumItems()
    {
        return m_Items.size();
    }

    public IPTPropertyFilterItem GetItem(int nIndex)
    {
        return m_Items.get(nIndex);
    }
}
