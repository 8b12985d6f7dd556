// Stand-in for the platform's ICPListEntryIterator, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.compoundlist;

/**
 * Walks the entries of a compound list: GetIterator() rewinds, Next() moves to the next entry
 * and tells whether there is one, GetEntry() is the entry reached.
 */
public interface ICPListEntryIterator
{
    ICPListEntryIterator GetIterator();

    boolean Next();

    ListEntry GetEntry();

    ListEntry GetEntryAtIndex(int nIndex);

    int GetTotalCount();
}
