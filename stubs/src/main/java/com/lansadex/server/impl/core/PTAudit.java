// Stand-in for the platform's audit log: the records of actions taken through the object API.
package com.lansadex.server.impl.core;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Audit records: { time, user id, user name, action, class id, object id }, kept in memory; only the
 * message types that the audit settings turn on (global object 103's auditing state) are recorded.
 */
public class PTAudit
{
    private static final List<PTObject> m_Records = new ArrayList<PTObject>();

    public static synchronized void Record(PTSession session, String strAction, int nClassID, int nObjectID)
    {
        PTObject settings = PTStore.Get(PTStore.GLOBAL, 103);
        if (null == settings || 0 == (settings.GetInt("AuditingState") & MessageType(strAction))) return;
        PTObject record = new PTObject(nClassID, m_Records.size() + 1, strAction);
        int nUserID = (null == session) ? 0 : session.GetCurrentUserID();
        PTObject user = PTStore.Get(PTStore.USER, nUserID);
        PTObject item = PTStore.Find(nObjectID);
        String strItem = (null == item || item.GetClassID() != nClassID) ? String.valueOf(nObjectID) : item.GetString("Name");
        record.Set("Created", new Date()).Set("OwnerID", Integer.valueOf(nUserID))
            .Set("Action", strAction).Set("AuditClassID", Integer.valueOf(nClassID)).Set("AuditObjectID", Integer.valueOf(nObjectID));
        // the columns of the audit queries: item type and name, user, server, message type, time, message
        record.Set("Col8388608", PTStore.ClassName(nClassID)).Set("Col4194304", strItem)
            .Set("Col1048576", Integer.valueOf(nUserID)).Set("Col2097152", null == user ? "" : user.GetString("Name"))
            .Set("Col65536", "localhost").Set("Col131072", Integer.valueOf(MessageType(strAction)))
            .Set("Col262144", new com.lansadex.openfoundation.util.XPDateTime())
            .Set("Col524288", strAction + " " + PTStore.ClassName(nClassID) + " " + nObjectID + " (" + strItem + ")");
        m_Records.add(record);
    }

    public static synchronized List<PTObject> Records()
    {
        return new ArrayList<PTObject>(m_Records);
    }

    /** Removes the records of the message types (a mask) made from the start date until a day after the end date, which names a day. */
    public static synchronized void Discard(int nTypes, Date from, Date to)
    {
        Date end = new Date(to.getTime() + 24L * 60 * 60 * 1000);
        m_Records.removeIf(r -> { Date d = (Date) r.Get("Created"); return 0 != (nTypes & r.GetInt("Col131072")) && !d.before(from) && d.before(end); });
    }

    /** The audit message type of an action: 1 item change, 4 security change, 8 sign-in, 16 deletion, 32 locked account. */
    private static int MessageType(String strAction)
    {
        switch (strAction)
        {
            case "Delete": return 16;
            case "Login": return 8;
            case "LockAccount": return 32;
            case "ChangePassword": return 4;
            default: return 1;
        }
    }
}
