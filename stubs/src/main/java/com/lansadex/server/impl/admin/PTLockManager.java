// Stand-in for the platform's PTLockManager, which is not part of this source: only what the portal pages call.
package com.lansadex.server.impl.admin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.lansadex.server.IPTLockManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTQueryResult;
import com.lansadex.server.impl.core.PTSession;
import com.lansadex.server.impl.core.PTStore;

/** The locks of stored objects (an object is locked while its "LockedBy" holds a user id). */
public class PTLockManager implements IPTLockManager
{
    private final PTSession m_Session;

    public PTLockManager(PTSession session)
    {
        m_Session = session;
    }

    public void ClearAllExpiredLocks()
    {
    }

    public void UnlockObject(int nClassID, int nObjectID)
    {
        PTObject o = PTStore.Get(nClassID, nObjectID);
        if (null != o)
        {
            o.Set("LockedBy", Integer.valueOf(0));
        }
    }

    /**
     * Locked objects of a class: 1 the object id, 16 its name, 2 the kind of lock holder (1 a user, 0 an agent),
     * 65536 the id of the user holding the lock, 131072 that user's login name, 262144 the lock time.
     */
    public IPTQueryResult QueryLockedObjects(int nClassID)
    {
        List<Object[]> rows = new ArrayList<Object[]>();
        for (PTObject o : PTStore.All(nClassID))
        {
            if (0 == o.GetInt("LockedBy")) continue;
            PTObject user = PTStore.Get(PTStore.USER, o.GetInt("LockedBy"));
            rows.add(new Object[] { o, Integer.valueOf(2), Integer.valueOf(1), Integer.valueOf(65536), Integer.valueOf(o.GetInt("LockedBy")),
                Integer.valueOf(131072), (null == user) ? "" : user.GetString("LoginName"),
                Integer.valueOf(262144), PTObject.ToDate(o.Get("LockedAt")) });
        }
        return PTQueryResult.FromObjects(rows);
    }

    /** Classes with locked objects: 2 the class id, 4096 the number of locks. */
    public IPTQueryResult QueryLockedClassTypes()
    {
        Map<Integer, PTObject> first = new LinkedHashMap<Integer, PTObject>();
        Map<Integer, Integer> counts = new LinkedHashMap<Integer, Integer>();
        for (int nClassID : PTStore.ClassIDs())
        {
            for (PTObject o : PTStore.All(nClassID))
            {
                if (0 == o.GetInt("LockedBy")) continue;
                first.putIfAbsent(Integer.valueOf(nClassID), o);
                counts.merge(Integer.valueOf(nClassID), Integer.valueOf(1), Integer::sum);
            }
        }
        List<Object[]> rows = new ArrayList<Object[]>();
        for (Map.Entry<Integer, PTObject> e : first.entrySet())
        {
            rows.add(new Object[] { e.getValue(), Integer.valueOf(4096), counts.get(e.getKey()) });
        }
        return PTQueryResult.FromObjects(rows);
    }
}
