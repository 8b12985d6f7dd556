// Stand-in for the platform's FilterIterator, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.filter;

import java.util.ArrayList;
import java.util.List;

import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.server.IPTFilter;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTPropertyFilterClauses;
import com.lansadex.server.IPTPropertyFilterItem;
import com.lansadex.server.IPTPropertyFilterStatement;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * Walks a server filter for a filter view (see IFilterIteratorRO) and makes the query conditions
 * that show its statements. The properties a condition offers are the server's properties
 * (columns 1 id, 16 name, 65536 type), limited to the allowed ids when they are set, plus group
 * membership (property -1, type 73) when it is included.
 */
public class FilterIterator implements IFilterIteratorRO
{
    public static final int PROP_MEMBER = -1;

    private IPTSession m_Session;
    private IPTFilter m_Filter;
    private AActivitySpace m_asOwner;
    private Object[] m_AllowedIDs = null;
    private boolean m_bIncludeGroupMembership = false;
    private List<Object[]> m_Clauses = new ArrayList<Object[]>();
    private int m_nClause = -1;
    private int m_nItem = -1;

    public FilterIterator(IPTSession session, IPTFilter filter, AActivitySpace owner)
    {
        m_Session = session;
        m_asOwner = owner;
        InitFromFilter(filter);
    }

    public void InitFromFilter(IPTFilter filter)
    {
        m_Filter = filter;
        SetIteratorToStart();
    }

    public void SetAllowablePropertyIDs(Object[] ids)
    {
        m_AllowedIDs = ids;
    }

    public void SetIncludeGroupMembership(boolean bInclude)
    {
        m_bIncludeGroupMembership = bInclude;
    }

    /** The server's properties, as rows of the query (1 id, 16 name, 65536 type). */
    public IASQueryResult GetPropertiesVisibleToCurrentUser()
    {
        return new ASQueryResultWrapper(QueryProperties());
    }

    public QueryCondition MakeQueryCondition()
    {
        List<Object[]> info = new ArrayList<Object[]>();
        IPTQueryResult qr = QueryProperties();
        for (int i = 0; null != qr && i < qr.RowCount(); i++)
        {
            int nID = qr.ItemAsInt(i, 1);
            if (IsAllowed(nID))
            {
                info.add(new Object[] { Integer.valueOf(nID), qr.ItemAsString(i, 16), Integer.valueOf(qr.ItemAsInt(i, 65536)) });
            }
        }
        if (m_bIncludeGroupMembership || (null != m_AllowedIDs && IsAllowed(PROP_MEMBER)))
        {
            info.add(new Object[] { Integer.valueOf(PROP_MEMBER), "Group membership", Integer.valueOf(QueryCondition.TYPE_MEMBER) });
        }
        return new QueryCondition(info.toArray(new Object[info.size()][]));
    }

    public String GetTextSearchString()
    {
        String str = (null == m_Filter) ? null : m_Filter.GetSearchString();
        return (null == str) ? "" : str;
    }

    public boolean GetTopLevelAllMustPass()
    {
        return null == m_Filter || 2 != m_Filter.GetOperator();
    }

    /** Lists the clauses depth first: rows { item, depth }. */
    public void SetIteratorToStart()
    {
        m_Clauses.clear();
        m_nClause = -1;
        m_nItem = -1;
        IPTPropertyFilterItem root = (null == m_Filter) ? null : m_Filter.GetPropertyFilter();
        if (null != root)
        {
            AddClauses(root, 0, m_Clauses);
        }
    }

    /** Adds the clause and its sub-clauses to the list, depth first, as rows { item, depth }. */
    static void AddClauses(IPTPropertyFilterItem item, int nDepth, List<Object[]> list)
    {
        list.add(new Object[] { item, Integer.valueOf(nDepth) });
        if (2 == item.GetType())
        {
            IPTPropertyFilterClauses clauses = (IPTPropertyFilterClauses) item;
            for (int i = 0; i < clauses.GetCount(); i++)
            {
                IPTPropertyFilterItem sub = (IPTPropertyFilterItem) clauses.GetItem(i);
                if (2 == sub.GetType())
                {
                    AddClauses(sub, nDepth + 1, list);
                }
            }
        }
    }

    public boolean GetNextClausePosition()
    {
        m_nItem = -1;
        return ++m_nClause < m_Clauses.size();
    }

    /** True when every condition of the clause must pass (operator 1), false for any (2). */
    public boolean GetCurrentClauseOperator()
    {
        IPTPropertyFilterItem item = CurrentClause();
        return 2 != item.GetType() || 2 != ((IPTPropertyFilterClauses) item).GetOperator();
    }

    public int GetCurrentClauseDepth()
    {
        return ((Integer) m_Clauses.get(m_nClause)[1]).intValue();
    }

    /** Moves to the clause's next statement and puts it into qc; false after the last one. */
    public boolean GetNextStatementAndSetQC(QueryCondition qc)
    {
        IPTPropertyFilterItem clause = CurrentClause();
        List<IPTPropertyFilterStatement> statements = Statements(clause);
        if (++m_nItem >= statements.size())
        {
            return false;
        }
        IPTPropertyFilterStatement statement = statements.get(m_nItem);
        Object value = statement.GetValue();
        String strValue = (value instanceof XPDateTime) ? QueryCondition.FormatDate((XPDateTime) value)
            : (null == value) ? "" : String.valueOf(value);
        qc.SetSelections(statement.GetOperand(), statement.GetOperator(), strValue);
        qc.SetValueName("");
        if (PROP_MEMBER == statement.GetOperand() && strValue.length() > 0)
        {
            qc.SetValueName(ObjectName(m_Session.GetUserGroups(), strValue));
        }
        return true;
    }

    /**
     * When the condition's property is one that exists but is not offered, offers it too and
     * says so (true).
     */
    public boolean AddSetProperty(QueryCondition qc)
    {
        int nID = qc.GetStatementProperty();
        if (qc.ContainsProperty(nID))
        {
            return false;
        }
        IPTQueryResult qr = (PROP_MEMBER == nID) ? null : QueryProperty(m_Session, nID);
        if (null == qr || qr.RowCount() == 0)
        {
            return false;
        }
        qc.AddProperty(nID, qr.ItemAsString(0, 16), qr.ItemAsInt(0, 65536));
        return true;
    }

    public int GetNumItemsInFirstClause()
    {
        return m_Clauses.isEmpty() ? 0 : Statements((IPTPropertyFilterItem) m_Clauses.get(0)[0]).size();
    }

    private IPTPropertyFilterItem CurrentClause()
    {
        return (IPTPropertyFilterItem) m_Clauses.get(m_nClause)[0];
    }

    /** The statements of a clause (a lone statement is a clause of its own). */
    static List<IPTPropertyFilterStatement> Statements(IPTPropertyFilterItem item)
    {
        List<IPTPropertyFilterStatement> list = new ArrayList<IPTPropertyFilterStatement>();
        if (1 == item.GetType())
        {
            list.add((IPTPropertyFilterStatement) item);
        }
        else if (2 == item.GetType())
        {
            IPTPropertyFilterClauses clauses = (IPTPropertyFilterClauses) item;
            for (int i = 0; i < clauses.GetCount(); i++)
            {
                IPTPropertyFilterItem sub = (IPTPropertyFilterItem) clauses.GetItem(i);
                if (1 == sub.GetType())
                {
                    list.add((IPTPropertyFilterStatement) sub);
                }
            }
        }
        return list;
    }

    /** The query row of one property, null when there is no such property. */
    static IPTQueryResult QueryProperty(IPTSession session, int nID)
    {
        try
        {
            return session.GetProperties().QuerySingleObject(nID);
        }
        catch (RuntimeException e)
        {
            return null;
        }
    }

    private IPTQueryResult QueryProperties()
    {
        return m_Session.GetProperties().Query(1 | 16 | 65536, -1, null, 0, -1, null);
    }

    private boolean IsAllowed(int nID)
    {
        if (null == m_AllowedIDs)
        {
            return PROP_MEMBER != nID;
        }
        for (Object o : m_AllowedIDs)
        {
            if (null != o && String.valueOf(nID).equals(String.valueOf(o).trim()))
            {
                return true;
            }
        }
        return false;
    }

    private static String ObjectName(com.lansadex.server.IPTObjectManager manager, String strID)
    {
        try
        {
            return ((IPTObject) manager.Open(Integer.parseInt(strID.trim()), false)).GetName();
        }
        catch (RuntimeException e)
        {
            return strID;
        }
    }
}
