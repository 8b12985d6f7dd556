/*
 * Holds one search-cluster node's address, name, port, partition, index and search states, and
 * docset and lexicon TIDs, each read once as a string from a property bag under a fixed upper-case
 * key; after construction the fields are exposed only through public getters.
 */
package com.lansadex.portalpages.admin.serversettings.search;

import com.lansadex.openfoundation.util.IXPPropertyBag;

/**
 * Contains information about one node of the search cluster.
 */

public class NodeInfo
{
    String address;
    String name;
    String port;
    String partition;
    String indexState;
    String searchState;
    String docsetTID;
    String lexiconTID;


    /**
     * Whatever ReadAsString returns for a key is stored unchanged. The search state is read from
     * the key "STATE", not "SEARCH_STATE".
     */
    public NodeInfo(IXPPropertyBag bag)
    {
        address = bag.ReadAsString("ADDRESS");
        name = bag.ReadAsString("NAME");
        port = bag.ReadAsString("PORT");
        partition = bag.ReadAsString("PARTITION");
        indexState = bag.ReadAsString("INDEX_STATE");
        searchState = bag.ReadAsString("STATE");
        docsetTID = bag.ReadAsString("DOCSET_TID");
        lexiconTID = bag.ReadAsString("LEXICON_TID");
    }

    public String getAddress()
    {
        return address;
    }

    public String getDocsetTID()
    {
        return docsetTID;
    }

    public String getIndexState()
    {
        return indexState;
    }

    public String getLexiconTID()
    {
        return lexiconTID;
    }

    public String getName()
    {
        return name;
    }

    public String getPartition()
    {
        return partition;
    }

    public String getPort()
    {
        return port;
    }

    public String getSearchState()
    {
        return searchState;
    }

}
