/*
 * Read side of the network search model, which the control reaches by casting the same model
 * object. Results are addressed by source ID plus a result index or rank. The methods give
 * per-source and overall counts, first displayed positions, titles, descriptions, image and anchor
 * elements, and error text or links. There are also accessors for the query, page, view mode,
 * truncation flag and the user's saved location preferences.
 */
package com.lansadex.portalpages.browsing.search.network;

import com.lansadex.openfoundation.util.IXPList;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLImg;

public abstract interface INetworkSearchModelRO extends IModelRO
{
  /**
   * Both this and GetFormattedError or GetErrorFromSource take the source's ID, not its position
   * among the searched sources.
   */
  public abstract boolean isResultSetValid(int sourceID);

  public abstract String GetFormattedError(int sourceId);

  public abstract boolean AreAllResultSetsValid();

  public abstract String GetDescriptionForResultFromSource(int sourceId, int resultId);

  public abstract String GetErrorFromSource(int sourceID);

  public abstract int GetFirstDisplayedResultFromSource(int sourceId);

  public abstract int GetFirstDisplayedResultOverall();

  public abstract HTMLImg GetImageForResultFromSource(int fedPortalID, int rank);

  public abstract int GetNumDisplayedResultsFromSource(int sourceId);

  public abstract int GetNumDisplayedResultsOverall();

  public abstract int GetNumResultsFromSource(int sourceID);

  public abstract int GetNumResultsOverall();

  public abstract int GetNumSources();

  public abstract int GetPageNum();

  /**
   * The control calls length() on this right after Prepare, so it must not return null at that
   * point; a length of 0 is treated as "no query entered".
   */
  public abstract String GetSearchString();

  public abstract String GetUnencodedSearchString();

  /**
   * The control calls GetSize() on this list after Prepare and treats 0 as "no locations
   * selected".
   */
  public abstract IXPList GetSearchedSources();

  /**
   * GetSourceID and GetSourceName take the same id parameter, so a caller can pair a source's ID
   * with its name.
   */
  public abstract int GetSourceID(int id);

  public abstract String GetSourceName(int id);

  public abstract String GetTitleForResultFromSource(int sourceId, int resultId);

  public abstract HTMLAnchor GetURLForResultFromSource(int fedPortalID, int rank, boolean popup);

  public abstract String GetViewMode();

  public abstract XPHashtable GetLocationPreferencesForUser();

  public abstract boolean GetSearchStringTruncated();

  public abstract boolean IsDisabled(int objectId);

  public abstract HTMLElement GetErrorLinkFromSource(int sourceID);

  public abstract void SetNumberResults(int nSearchResultsPerSource);

  public abstract int GetNumberResults();
}
