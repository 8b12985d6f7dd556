/*
 * Holds a snapshot of search-cluster status values, all kept as strings, read from a property bag.
 * The constructor looks for a CLUSTERSTATUS sub-bag. If it is missing, isValid stays false,
 * connectStatus keeps "ERROR" and the other fields stay null. If it is present, isValid becomes
 * true and nine keys are copied into fields. lastSubittedTID and pbagString are never filled by
 * the constructor, only by their setters.
 */
package com.lansadex.portalpages.admin.serversettings.searchcluster;

import com.lansadex.openfoundation.util.IXPPropertyBag;

public class SearchClusterStatusInfo
{
    public String clusterDocsetTID;

    public String clusterHome;

    public String clusterLexiconTID;

    public String clusterState;

    /**
     * "ERROR" survives only when the CLUSTERSTATUS sub-bag is absent; otherwise the constructor
     * overwrites it with the bag's CONNECTSTATUS value.
     */
    public String connectStatus = "ERROR";

    /**
     * Reported by valid(); it is true only after the constructor has found the CLUSTERSTATUS
     * sub-bag, unless setValid changes it later.
     */
    public boolean isValid = false;

    public String kbFree;

    public String kbUsed;

    public String lastSubittedTID;

    public String numberOfNodes;

    public String numberOfPartitions;

    public String pbagString;

    public String getClusterDocsetTID()
    {
        return clusterDocsetTID;
    }

    public void setClusterDocsetTID(String clusterDocsetTID)
    {
        this.clusterDocsetTID = clusterDocsetTID;
    }

    public String getClusterHome()
    {
        return clusterHome;
    }

    public void setClusterHome(String clusterHome)
    {
        this.clusterHome = clusterHome;
    }

    public String getClusterLexiconTID()
    {
        return clusterLexiconTID;
    }

    public void setClusterLexiconTID(String clusterLexiconTID)
    {
        this.clusterLexiconTID = clusterLexiconTID;
    }

    public String getClusterState()
    {
        return clusterState;
    }

    public void setClusterState(String clusterState)
    {
        this.clusterState = clusterState;
    }

    public String getConnectStatus()
    {
        return connectStatus;
    }

    public void setConnectStatus(String connectStatus)
    {
        this.connectStatus = connectStatus;
    }
    
    public boolean valid() {
        return isValid;
    }
    
    public void setValid(boolean isValid) {
        this.isValid = isValid;
    }

    public String getKbFree()
    {
        return kbFree;
    }

    public void setKbFree(String kbFree)
    {
        this.kbFree = kbFree;
    }

    public String getKbUsed()
    {
        return kbUsed;
    }

    public void setKbUsed(String kbUsed)
    {
        this.kbUsed = kbUsed;
    }

    public String getLastSubittedTID()
    {
        return lastSubittedTID;
    }

    public void setLastSubittedTID(String lastSubittedTID)
    {
        this.lastSubittedTID = lastSubittedTID;
    }

    public String getNumberOfNodes()
    {
        return numberOfNodes;
    }

    public void setNumberOfNodes(String numberOfNodes)
    {
        this.numberOfNodes = numberOfNodes;
    }

    public String getNumberOfPartitions()
    {
        return numberOfPartitions;
    }

    public void setNumberOfPartitions(String numberOfPartitions)
    {
        this.numberOfPartitions = numberOfPartitions;
    }
    
    public String getPbagString() {
        return pbagString;
    }
    
    public void setPbagString(String pbagString) {
        this.pbagString = pbagString;
    }

    /**
     * The constructor reads only the CLUSTERSTATUS sub-bag, never keys at the top level of pBag.
     */
    public SearchClusterStatusInfo(IXPPropertyBag pBag)
    {
        IXPPropertyBag subBag;
        subBag = pBag.ReadAsIXPPropertyBag("CLUSTERSTATUS");
        // Returning early leaves every field at its declared default, so callers should check
        // valid() before trusting any value.
        if (subBag == null) {
            isValid = false; 
            return;
        }
        isValid = true;
        this.connectStatus = subBag.ReadAsString("CONNECTSTATUS");
        this.clusterHome = subBag.ReadAsString("CLUSTER_HOME");
        this.clusterDocsetTID = subBag.ReadAsString("CLUSTER_DOCSET_TID_STRING");
        this.clusterState = subBag.ReadAsString("CLUSTER_STATE");
        this.clusterLexiconTID = subBag.ReadAsString("CLUSTER_LEXICON_TID_STRING");
        this.numberOfNodes = subBag.ReadAsString("NUMBER_OF_NODES");
        this.numberOfPartitions = subBag.ReadAsString("NUMBER_OF_PARTITIONS");
        this.kbFree = subBag.ReadAsString("KB_FREE");
        this.kbUsed = subBag.ReadAsString("KB_USED");
    }
}
