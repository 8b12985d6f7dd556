// Stand-in for the platform's approval of documents and of objects for migration, over the in-memory store.
package com.lansadex.server.impl.core;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Documents: a card's approval state is its column 8388608 (1 unapproved, 2 approved); an unapproved
 * card waits in the catalog until it is approved or discarded. Objects: "MigrationStatus" (0 none,
 * 1 pending, 2 approved, 3 rejected) with the requestor, comment and date of the last change; each
 * import of an object adds a row to its "MigrationHistory" (date, comment, source portal UUID).
 */
public class PTApproval
{
    static final String STATE = "Col8388608";

    /** The catalog's card approval calls (the catalog is the root folder). */
    static Object CallCatalog(PTObject catalog, String strName, Object[] args)
    {
        switch (strName)
        {
            case "SetApprovalStateByCard":
                SetState(PTStore.ToInt(args[0]), PTStore.ToInt(args[1]));
                return null;
            case "SetApprovalStateByFolder":
                for (int id : (int[]) args[2]) SetState(id, PTStore.ToInt(args[1]));
                return null;
            case "ApproveCardWhereUnapproved":
                PTObject card = PTStore.Open(PTStore.CARD, PTStore.ToInt(args[0]));
                if (1 == card.GetInt(STATE)) card.Set(STATE, Integer.valueOf(2));
                return null;
            case "DiscardCardWhereUnapproved":
                if (1 == PTStore.Open(PTStore.CARD, PTStore.ToInt(args[0])).GetInt(STATE)) PTStore.Remove(PTStore.CARD, PTStore.ToInt(args[0]));
                return null;
            case "QueryUnapprovedCardsCountGlobal":
                return Integer.valueOf(Unapproved(PTStore.ROOT_FOLDER_ID).size());
            case "QueryUnapprovedCardsByBranch":
                // column 524288: the crawler that brought the card in
                List<PTObject> cards = Unapproved(PTStore.ToInt(args[0]));
                for (PTObject c : cards) c.Set("Col524288", Integer.valueOf(c.GetInt("CrawlerID")));
                return PTQueryResult.Of(PTQueryResult.Select(cards, (Object[][]) args[6], args[3], PTStore.ToInt(args[4]), PTStore.ToInt(args[5])));
            case "QueryCardIsVisible":
                PTObject shown = PTStore.Get(PTStore.CARD, PTStore.ToInt(args[0]));
                return Boolean.valueOf(null != shown && 1 != shown.GetInt(STATE));
            default:
                return PTObject.NONE;
        }
    }

    private static void SetState(int nCardID, int nState)
    {
        PTStore.Open(PTStore.CARD, nCardID).Set(STATE, Integer.valueOf(nState));
    }

    /** The unapproved cards in the folder and the folders below it. */
    private static List<PTObject> Unapproved(int nFolderID)
    {
        List<PTObject> folders = new ArrayList<PTObject>();
        folders.add(PTStore.Open(PTStore.FOLDER, nFolderID));
        PTStore.SubfoldersTo(folders.get(0), 1, Integer.MAX_VALUE, folders);
        List<PTObject> result = new ArrayList<PTObject>();
        for (PTObject f : folders)
        {
            for (PTObject c : PTStore.CardsIn(f.GetObjectID()))
            {
                if (1 == c.GetInt(STATE) && !result.contains(c)) result.add(c);
            }
        }
        return result;
    }

    /** The migration manager's status calls. */
    static Object CallMigration(PTSession session, String strName, Object[] a)
    {
        switch (strName)
        {
            case "BulkSetMigrationStatus":
                for (int id : (int[]) a[1])
                {
                    PTObject o = PTStore.Open(PTStore.ToInt(a[0]), id);
                    o.Set("MigrationStatus", Integer.valueOf(PTStore.ToInt(a[2]))).Set("MigrationComment", null == a[3] ? "" : a[3])
                        .Set("MigrationStatusDate", new Date());
                    if (1 == PTStore.ToInt(a[2])) o.Set("MigrationRequestorID", Integer.valueOf(session.GetCurrentUserID()));
                    if (0 == PTStore.ToInt(a[2])) o.Set("MigrationRequestorID", Integer.valueOf(0));
                }
                return null;
            case "QueryMigrationStatus":
                PTObject one = PTStore.Get(PTStore.ToInt(a[0]), PTStore.ToInt(a[1]));
                return Integer.valueOf(null == one ? 0 : one.GetInt("MigrationStatus"));
            case "QueryMigrationHistory":
                List<Object[]> history = new ArrayList<Object[]>();
                PTObject migrated = PTStore.Get(PTStore.ToInt(a[0]), PTStore.ToInt(a[1]));
                for (Object[] h : null == migrated ? new ArrayList<Object[]>() : History(migrated))
                {
                    history.add(new Object[] { migrated, Integer.valueOf(1048576), h[0], Integer.valueOf(262144), h[1], Integer.valueOf(524288), h[2] });
                }
                return PTQueryResult.FromObjects(history);
            case "QueryObjectsByStatus":
                return Rows(Requests(PTStore.ToInt(a[0]), PTStore.ToInt(a[1]), 0), PTStore.ToInt(a[2]), PTStore.ToInt(a[3]));
            case "QueryStatusForMigrationRequestor":
                return Rows(Requests(PTStore.ToInt(a[0]), -1, session.GetCurrentUserID()), PTStore.ToInt(a[1]), PTStore.ToInt(a[2]));
            case "QueryObjectsByStatusCount":
                return PTQueryResult.CountsByClass(Requests(-1, PTStore.ToInt(a[0]), 0));
            case "QueryStatusForMigrationRequestorCount":
                return PTQueryResult.CountsByClass(Requests(-1, -1, session.GetCurrentUserID()));
            default:
                return PTObject.NONE;
        }
    }

    /** The objects (of one class, or all: -1) with a migration status (one, or any set: -1), of one requestor (or all: 0). */
    private static List<PTObject> Requests(int nClassID, int nStatus, int nRequestorID)
    {
        List<PTObject> result = new ArrayList<PTObject>();
        for (Integer c : PTStore.ClassIDs())
        {
            if (-1 != nClassID && c.intValue() != nClassID) continue;
            for (PTObject o : PTStore.All(c.intValue()))
            {
                int nObjectStatus = o.GetInt("MigrationStatus");
                if ((-1 == nStatus ? 0 != nObjectStatus : nObjectStatus == nStatus)
                    && (0 == nRequestorID || o.GetInt("MigrationRequestorID") == nRequestorID))
                {
                    result.add(o);
                }
            }
        }
        return result;
    }

    /** Rows of the requests: 65536 status, 131072 requestor's name, 262144 comment, 1048576 date. */
    private static PTQueryResult Rows(List<PTObject> objects, int nSkip, int nMax)
    {
        List<Object[]> rows = new ArrayList<Object[]>();
        for (int i = Math.max(0, nSkip); i < objects.size() && (nMax < 0 || rows.size() < nMax); i++)
        {
            PTObject o = objects.get(i);
            PTObject requestor = PTStore.Get(PTStore.USER, o.GetInt("MigrationRequestorID"));
            rows.add(new Object[] { o, Integer.valueOf(65536), Integer.valueOf(o.GetInt("MigrationStatus")),
                Integer.valueOf(131072), null == requestor ? "" : requestor.GetString("Name"), Integer.valueOf(262144), o.GetString("MigrationComment"),
                Integer.valueOf(1048576), PTObject.ToDate(o.Get("MigrationStatusDate")) });
        }
        return PTQueryResult.FromObjects(rows);
    }

    /** The migrations of an object: { date, comment, source portal UUID }, oldest first. */
    @SuppressWarnings("unchecked")
    static List<Object[]> History(PTObject o)
    {
        if (!(o.Get("MigrationHistory") instanceof List)) o.Set("MigrationHistory", new ArrayList<Object[]>());
        return (List<Object[]>) o.Get("MigrationHistory");
    }

    /** Records that the object came in from the source portal. */
    static void AddHistory(PTObject o, String strSourceUUID)
    {
        List<Object[]> history = new ArrayList<Object[]>(History(o));
        history.add(new Object[] { new Date(), o.GetString("MigrationComment"), strSourceUUID });
        o.Set("MigrationHistory", history);
    }
}
