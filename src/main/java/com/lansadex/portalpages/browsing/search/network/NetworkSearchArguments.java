/*
 * Plain holder for a search string and a list of search source IDs. The string starts as "" and
 * the list starts as null until the setters are called.
 */
package com.lansadex.portalpages.browsing.search.network;

import com.lansadex.openfoundation.util.IXPList;

public class NetworkSearchArguments
{
  private String m_NETWORK_SEARCH_STRING = "";
  /**
   * Stays null until SetNetworkSources is called, so callers of GetNetworkSources must handle
   * null.
   */
  private IXPList m_NETWORK_SEARCH_SOURCES = null;

  public String GetNetworkSearch()
  {
    return this.m_NETWORK_SEARCH_STRING;
  }

  public IXPList GetNetworkSources() {
    return this.m_NETWORK_SEARCH_SOURCES;
  }

  public void SetNetworkSearch(String _strSearchString) {
    this.m_NETWORK_SEARCH_STRING = _strSearchString;
  }

  public void SetNetworkSources(IXPList _xplSearchSources)
  {
    this.m_NETWORK_SEARCH_SOURCES = _xplSearchSources;
  }
}
