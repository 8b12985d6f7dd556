/*
 * Writable side of the network search model, which NetworkSearchControl fills from a submitted
 * form. The control sets the result count, truncation flag, view mode and saved locations, then
 * calls ClearSearchedSourceList followed by Prepare with the query, the source IDs and the page
 * number.
 */
package com.lansadex.portalpages.browsing.search.network;

import com.lansadex.openfoundation.util.IXPList;
import com.lansadex.uiinfrastructure.activityspace.IModel;

public interface INetworkSearchModel extends IModel
{
  public abstract void SetAlwaysDoLocalSearch(boolean alwaysDoLocalSearch);

  public abstract void ClearSearchedSourceList();

  /**
   * sourceIDs holds Integer source IDs and may be empty; the control can pass a null searchString
   * when no query field was submitted.
   */
  public abstract void Prepare(String searchString, IXPList sourceIDs, int pageNum);

  public abstract void SetNumberResults(int nSearchResultsPerSource);

  public abstract int GetNumberResults();

  public abstract void SetPageNum(int pageNum);

  public abstract void SetViewMode(String viewMode);

  public abstract void SaveLocationPreferences(String[] locationIDStrings);

  public abstract void SetSearchStringTruncated(boolean truncated);
}
