/*
 * Mutable holder pairing a saved search's name with its URL query string; the constructor stores
 * both, and the setters replace either one later.
 */
package com.lansadex.portalpages.browsing.portalsettings.search;

public class SavedSearchData {
  private String _name;
  private String _query;

  public SavedSearchData(String name, String query) {
    this._name = name;
    this._query = query;
  }

  public String GetName() { return _name; }
  public String GetURLQueryString() { return _query; }

  public void SetURLQueryString(String query) { this._query = query; }
  public void SetName(String name) { this._name = name; }
  
  
}
