/*
 * Parses the cluster status reply, a property bag, into cluster-wide string fields plus an array
 * of NodeInfo. All parsing happens in the constructor, which looks for a CLUSTERSTATUS sub-bag: if
 * it is absent, the object comes back invalid with connectStatus "ERROR" and every other field
 * left null. If the sub-bag is present but CONNECTSTATUS is not "OK" in any letter case, the
 * constructor throws PTException carrying that status. Otherwise it reads the cluster strings,
 * copies ERRORS into a String array, and builds one NodeInfo for each entry in NODES. The fields
 * are public and the getters simply return them.
 */
package com.lansadex.portalpages.admin.serversettings.search;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.server.marshalers.PTException;

/**
 * Container class for the cluster status reply. It contains all of the information about the cluster and the individual nodes.
 */

public class SearchClusterStatusInfo
{
    public boolean isValid;
    public String connectStatus;
    public String clusterHome;
    public String clusterDocsetTID;
    public String lastSubittedTID;
    public String clusterSearchState;
    public String clusterIndexState;
    public String clusterLexiconTID;
    public String numberOfNodes;
    public String numberOfPartitions;
    public String mbFree;
    public String mbUsed;
    public String[] errors;
    public String pbagString;
    public NodeInfo[] nodes;

    /**
     * No code shown here sets this field other than this setter; the constructor does not.
     */
    public void setLastSubittedTID(String lastSubittedTID)
    {
        this.lastSubittedTID = lastSubittedTID;
    }

    public SearchClusterStatusInfo(IXPPropertyBag pBag)
    {
        // These defaults are set first so that the early return below leaves an object reporting
        // invalid with status "ERROR".
        isValid = false;
        connectStatus = "ERROR";
        IXPPropertyBag subBag;
        subBag = pBag.ReadAsIXPPropertyBag("CLUSTERSTATUS");
        if(subBag == null)
        {
            isValid = false;
            return;
        }
        isValid = true;
        connectStatus = subBag.ReadAsString("CONNECTSTATUS");
        // The comparison ignores case, so "ok" also passes; any other status text, such as "FAIL",
        // becomes the exception message.
        if(!connectStatus.equalsIgnoreCase("OK"))
        {
            throw new PTException(connectStatus, -2147204351);
        }
        clusterHome = subBag.ReadAsString("CLUSTER_HOME");
        clusterDocsetTID = subBag.ReadAsString("CLUSTER_DOCSET_TID_STRING");
        clusterSearchState = subBag.ReadAsString("CLUSTER_SEARCH_STATE_STRING");
        clusterIndexState = subBag.ReadAsString("CLUSTER_INDEX_STATE_STRING");
        clusterLexiconTID = subBag.ReadAsString("CLUSTER_LEXICON_TID_STRING");
        numberOfNodes = subBag.ReadAsString("NUMBER_OF_NODES");
        numberOfPartitions = subBag.ReadAsString("NUMBER_OF_PARTITIONS");
        mbFree = subBag.ReadAsString("MB_FREE");
        mbUsed = subBag.ReadAsString("MB_USED");
        // Each ERRORS entry is cast to String, so a non-string entry throws ClassCastException. An
        // empty array gives an errors array of length zero.
        Object errorsObj[] = subBag.ReadAsObject1DArray("ERRORS");
        errors = new String[errorsObj.length];
        for(int count = 0; count < errorsObj.length; count++)
        {
            errors[count] = (String)errorsObj[count];
        }
        // Each NODES entry must be an IXPPropertyBag and is handed to NodeInfo; for example, three
        // entries give nodes.length == 3.
        Object nodeBags[] = subBag.ReadAsObject1DArray("NODES");
        nodes = new NodeInfo[nodeBags.length];
        for(int count = 0; count < nodeBags.length; count++)
        {
            nodes[count] = new NodeInfo((IXPPropertyBag)nodeBags[count]);
        }
    }

    public String getClusterIndexState()
    {
        return clusterIndexState;
    }

    public String getClusterSearchState()
    {
        return clusterSearchState;
    }

    public String[] getErrors()
    {
        return errors;
    }

    public String getFreeMem()
    {
        return mbFree;
    }

    public String getUsedMem()
    {
        return mbUsed;
    }

    public NodeInfo[] getNodes()
    {
        return nodes;
    }

    public String getClusterDocsetTID()
    {
        return clusterDocsetTID;
    }

    public String getClusterHome()
    {
        return clusterHome;
    }

    public String getClusterLexiconTID()
    {
        return clusterLexiconTID;
    }

    /**
     * Returns the same field as getClusterSearchState.
     */
    public String getClusterState()
    {
        return clusterSearchState;
    }

    public String getConnectStatus()
    {
        return connectStatus;
    }

    public boolean valid()
    {
        return isValid;
    }

    public String getKbUsed()
    {
        return mbUsed;
    }

    public String getLastSubittedTID()
    {
        return lastSubittedTID;
    }

    public String getNumberOfNodes()
    {
        return numberOfNodes;
    }

    public String getNumberOfPartitions()
    {
        return numberOfPartitions;
    }

    public String getPbagString()
    {
        return pbagString;
    }


}
