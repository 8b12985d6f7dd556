/*
 * Plain holder pairing a two-dimensional recent-search array with an integer user ID.
 */
package com.lansadex.portalpages.browsing.search.results;

public class RecentSearchHistory
{
  public Object[][] recentSearches = null;
  public int userId = 0;
}
