// Stand-in for the platform's smart sort (taxonomist) and the classification filters of catalog folders.
package com.lansadex.server.impl.core;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A catalog folder answers for its catalog. A taxonomist (class 42) keeps its source and destination folders ("SourceFolders",
 * "DestinationFolders"); a catalog folder keeps its classification filters ("ClassificationFilters",
 * column 4194304 of its query). When a job runs the taxonomist, the documents of the source folders
 * are sorted into the destination folders whose filters they pass.
 */
public class PTTaxonomist
{
    public static final int TAXONOMIST = 42;

    static Object Call(PTObject o, String strName, Object[] args)
    {
        switch (strName)
        {
            case "AddSourceFolder": case "AddDestinationFolder": case "RemoveSourceFolder": case "RemoveDestinationFolder":
            case "AddClassificationFilter": case "RemoveClassificationFilter":
                List<Integer> list = o.GetList(strName.replaceAll("^(Add|Remove)", "") + "s");
                Integer id = Integer.valueOf(PTStore.ToInt(args[0]));
                list.remove(id);
                if (strName.startsWith("Add")) list.add(id);
                return null;
            case "GetSourceFolders": case "GetDestinationFolders":
                return o.GetList(strName.substring(3)).toArray();
            case "Initialize":
                return (TAXONOMIST == o.GetClassID()) ? null : PTObject.NONE;
            // a catalog folder's catalog: the catalog of the session that opened it
            case "GetCatalog":
                return (PTStore.FOLDER == o.GetClassID() && null != o.m_Session) ? o.m_Session.GetCatalog() : PTObject.NONE;
            case "QueryClassificationFilters":
                List<Object[]> rows = new ArrayList<Object[]>();
                for (PTObject filter : PTStore.Resolve(PTStore.FILTER, o.GetList("ClassificationFilters")))
                {
                    rows.add(new Object[] { filter, Integer.valueOf(4194304), Integer.valueOf(filter.GetObjectID()) });
                }
                return PTQueryResult.FromObjects(rows);
            default:
                return PTObject.NONE;
        }
    }

    /**
     * Sorts the documents of the source folders (setting 256: and of the folders below them) into each
     * destination folder whose classification filters pass them, all of them or any (the folder's
     * operator 2); a folder without filters, or setting 32 (filters not applied), takes every document.
     * Setting 1 moves a document out of the source folders, else it stays there too; setting 4096
     * approves the documents sorted.
     */
    static void Sort(PTSession session, PTObject taxonomist)
    {
        int nSettings = taxonomist.GetInt("Setting");
        List<Integer> sources = new ArrayList<Integer>(taxonomist.GetList("SourceFolders"));
        for (int i = 0; 0 != (nSettings & 256) && i < sources.size(); i++)
        {
            for (PTObject sub : PTStore.Where(PTStore.FOLDER, "ParentFolderID", sources.get(i)))
            {
                if (!sources.contains(Integer.valueOf(sub.GetObjectID()))) sources.add(Integer.valueOf(sub.GetObjectID()));
            }
        }
        Set<PTObject> cards = new LinkedHashSet<PTObject>();
        for (Integer id : sources) cards.addAll(PTStore.CardsIn(id.intValue()));
        for (PTObject card : cards)
        {
            Set<Integer> folders = new LinkedHashSet<Integer>();
            for (PTObject folder : PTStore.Resolve(PTStore.FOLDER, taxonomist.GetList("DestinationFolders")))
            {
                if (0 != (nSettings & 32) || Passes(session, card, folder)) folders.add(Integer.valueOf(folder.GetObjectID()));
            }
            if (folders.isEmpty()) continue;
            Set<Integer> kept = FoldersOf(card);
            if (0 != (nSettings & 1)) kept.removeAll(sources);
            kept.addAll(folders);
            File(card, kept);
            if (0 != (nSettings & 4096)) card.Set(PTApproval.STATE, Integer.valueOf(2));
        }
    }

    /** The folders that hold a card: the one it is stored under and those of its folder list (setting 3). */
    static Set<Integer> FoldersOf(PTObject card)
    {
        Set<Integer> folders = new LinkedHashSet<Integer>();
        if (0 != card.GetInt("ParentFolderID")) folders.add(Integer.valueOf(card.GetInt("ParentFolderID")));
        Object setting = card.Get("CardSetting:3");
        for (int i = 0; null != setting && setting.getClass().isArray() && i < java.lang.reflect.Array.getLength(setting); i++)
        {
            folders.add(Integer.valueOf(PTStore.ToInt(java.lang.reflect.Array.get(setting, i))));
        }
        return folders;
    }

    /** Keeps the card in those folders: stored under the first, all in its folder list (setting 3). */
    static void File(PTObject card, Set<Integer> folders)
    {
        card.Set("ParentFolderID", folders.iterator().next()).Set("CardSetting:3", folders.stream().mapToInt(Integer::intValue).toArray());
    }

    private static boolean Passes(PTSession session, PTObject card, PTObject folder)
    {
        List<PTObject> filters = PTStore.Resolve(PTStore.FILTER, folder.GetList("ClassificationFilters"));
        boolean bAny = 2 == folder.GetInt("ClassificationFiltersOperator");
        for (PTObject filter : filters)
        {
            if (PTSearch.FindByFilter(session, filter).contains(card) == bAny) return bAny;
        }
        return !bAny || filters.isEmpty();
    }
}
