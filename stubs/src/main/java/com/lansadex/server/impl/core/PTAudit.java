// Stand-in for the platform's audit log: the records of actions taken through the object API.
package com.lansadex.server.impl.core;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Audit records: { time, user id, user name, action, class id, object id }, kept in memory. */
public class PTAudit
{
    private static final List<PTObject> m_Records = new ArrayList<PTObject>();

    public static synchronized void Record(PTSession session, String strAction, int nClassID, int nObjectID)
    {
        PTObject record = new PTObject(PTStore.GLOBAL, m_Records.size() + 1, strAction);
        record.Set("Created", new Date()).Set("OwnerID", Integer.valueOf(null == session ? 0 : session.GetCurrentUserID()))
            .Set("Action", strAction).Set("AuditClassID", Integer.valueOf(nClassID)).Set("AuditObjectID", Integer.valueOf(nObjectID));
        m_Records.add(record);
    }

    public static synchronized List<PTObject> Records()
    {
        return new ArrayList<PTObject>(m_Records);
    }

    public static synchronized void Discard(Date from, Date to)
    {
        m_Records.removeIf(r -> { Date d = (Date) r.Get("Created"); return (null == from || !d.before(from)) && (null == to || !d.after(to)); });
    }
}
