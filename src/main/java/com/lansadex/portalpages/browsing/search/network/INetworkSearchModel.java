package com.lansadex.portalpages.browsing.search.network;

import com.lansadex.openfoundation.util.IXPList;
import com.lansadex.uiinfrastructure.activityspace.IModel;

/**
 * Writable side of the model; NetworkSearchControl fills it from request arguments.
 */
public interface INetworkSearchModel extends IModel
{
  public abstract void SetAlwaysDoLocalSearch(boolean paramBoolean);

  public abstract void ClearSearchedSourceList();

  /**
   * Receives the query, a list of Integer source IDs and the page number.
   */
  public abstract void Prepare(String paramString, IXPList paramIXPList, int paramInt);

  public abstract void SetNumberResults(int paramInt);

  public abstract int GetNumberResults();

  public abstract void SetPageNum(int paramInt);

  public abstract void SetViewMode(String paramString);

  public abstract void SaveLocationPreferences(String[] paramArrayOfString);

  public abstract void SetSearchStringTruncated(boolean paramBoolean);
}
