// Stand-in for the platform's best bets: stored search triggers, each with the objects it puts first.
package com.lansadex.server.impl.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.lansadex.openfoundation.util.IXPList;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.server.search.admin.IPTBestBetTarget;
import com.lansadex.server.search.admin.IPTSearchBestBetMaintenance;

/**
 * The stored best bets (trigger to { setup string, targets }) and an editing copy: changes are kept until
 * ApplyChanges stores them. The displayed list is the page of the (searched) triggers.
 */
public class PTBestBets implements IPTSearchBestBetMaintenance
{
    private static final Map<String, Object[]> m_Stored = new LinkedHashMap<String, Object[]>();

    private final Map<String, Object[]> m_Edit;
    private final Set<String> m_Added = new LinkedHashSet<String>();
    private final Set<String> m_Deleted = new LinkedHashSet<String>();
    private final List<String> m_Displayed = new ArrayList<String>();
    private String m_strSearch;
    private boolean m_bShowingAll = true;
    private int m_nStart = 1;
    private int m_nAskedFor = 20;

    public PTBestBets()
    {
        synchronized (m_Stored)
        {
            m_Edit = new LinkedHashMap<String, Object[]>(m_Stored);
        }
    }

    /** The objects that the best bet of a trigger names (target id = object id), for a search of that text. */
    public static List<PTObject> Targets(String strText)
    {
        List<PTObject> result = new ArrayList<PTObject>();
        synchronized (m_Stored)
        {
            for (Map.Entry<String, Object[]> e : m_Stored.entrySet())
            {
                if (!e.getKey().equalsIgnoreCase(null == strText ? "" : strText.trim())) continue;
                IXPList targets = (IXPList) e.getValue()[1];
                for (int i = 0; null != targets && i < targets.GetSize(); i++)
                {
                    // a target id is the object id, or a search result's key "class id_object id"
                    String[] id = String.valueOf(((IPTBestBetTarget) targets.GetElement(i)).getId()).split("_");
                    PTObject o = (2 == id.length) ? PTStore.Get(PTStore.ToInt(id[0]), PTStore.ToInt(id[1])) : PTStore.Find(PTStore.ToInt(id[0]));
                    if (null != o) result.add(o);
                }
            }
        }
        return result;
    }

    /** The first target of the keyword's best bet that the user may see (a "tbb=keyword" request), or null. */
    public static PTObject TopTarget(PTSession session, String strKeyword)
    {
        for (PTObject o : Targets(strKeyword))
        {
            if (PTStore.AccessLevel(session, o) > 0) return o;
        }
        return null;
    }

    public void ApplyChanges()
    {
        synchronized (m_Stored)
        {
            m_Stored.clear();
            for (Map.Entry<String, Object[]> e : m_Edit.entrySet())
            {
                if (!m_Deleted.contains(e.getKey())) m_Stored.put(e.getKey(), e.getValue());
            }
        }
        m_Added.clear();
        m_Deleted.clear();
    }

    public boolean CanAddBestBet(String strOriginalTrigger, String strTrigger, boolean bNew)
    {
        for (String t : m_Edit.keySet())
        {
            if (t.equalsIgnoreCase(strTrigger) && (bNew || !t.equalsIgnoreCase(strOriginalTrigger)) && !m_Deleted.contains(t)) return false;
        }
        return true;
    }

    public void DeleteFromDisplayedList(int[] indices)
    {
        for (int i : indices)
        {
            if (i >= 0 && i < m_Displayed.size()) m_Deleted.add(m_Displayed.get(i));
        }
    }

    public int GetAddedCount() { return m_Added.size(); }
    public int GetDeletedCount() { return m_Deleted.size(); }
    public int GetDisplayedCount() { return m_Displayed.size(); }
    public int GetTotalCount() { return Matching().size(); }
    public boolean GetShowingAll() { return m_bShowingAll; }
    public String GetDisplayedItemTrigger(int i) { return m_Displayed.get(i); }
    public String GetDisplayedItemSetupString(int i) { return (String) m_Edit.get(m_Displayed.get(i))[0]; }
    public IXPList GetDisplayedItemTargets(int i) { return (IXPList) m_Edit.get(m_Displayed.get(i))[1]; }
    public boolean HasBestBetBeenDeleted(String strTrigger) { return m_Deleted.contains(strTrigger); }
    public boolean HasDisplayedItemBeenDeleted(int i) { return m_Deleted.contains(m_Displayed.get(i)); }
    public boolean HasDisplayedItemBeenNewlyAdded(int i) { return m_Added.contains(m_Displayed.get(i)); }

    private List<String> Matching()
    {
        List<String> triggers = new ArrayList<String>();
        for (String t : m_Edit.keySet())
        {
            if (m_bShowingAll || null == m_strSearch || t.toLowerCase().contains(m_strSearch.toLowerCase().replace("*", ""))) triggers.add(t);
        }
        return triggers;
    }

    public void RefreshDisplayList()
    {
        List<String> triggers = Matching();
        m_Displayed.clear();
        for (int i = Math.max(0, m_nStart - 1); i < triggers.size() && m_Displayed.size() < m_nAskedFor; i++)
        {
            m_Displayed.add(triggers.get(i));
        }
    }

    public void SetNumResultsAskedFor(int n) { m_nAskedFor = (n > 0) ? n : Integer.MAX_VALUE; }
    public void SetSearchString(Object oSearch) { m_strSearch = (null == oSearch) ? null : String.valueOf(oSearch); }
    public void SetSearchString(String strSearch) { m_strSearch = strSearch; }
    public void SetShowingAll(boolean bShowingAll) { m_bShowingAll = bShowingAll; }
    public void SetStartCount(int n) { m_nStart = n; }

    /** Replaces the best bet of the original trigger (none for a new one) by the new trigger, setup and targets. */
    public void UpdateBestBet(String strOriginalTrigger, boolean bFromDB, String strTrigger, String strSetup, IXPList targets)
    {
        if (null != strOriginalTrigger && !strOriginalTrigger.equals(strTrigger))
        {
            m_Edit.remove(strOriginalTrigger);
            m_Added.remove(strOriginalTrigger);
        }
        if (!m_Edit.containsKey(strTrigger) || !bFromDB && null == strOriginalTrigger) m_Added.add(strTrigger);
        m_Deleted.remove(strTrigger);
        XPArrayList copy = new XPArrayList();
        for (int i = 0; null != targets && i < targets.GetSize(); i++) copy.Add(targets.GetElement(i));
        m_Edit.put(strTrigger, new Object[] { strSetup, copy });
    }
}
