/*
 * Read-only view of search preferences: page size, returned object types, saved searches, language
 * restrictions and whether collab is installed.
 */
package com.lansadex.portalpages.browsing.portalsettings.search;

import com.lansadex.uiinfrastructure.editor.IEditorModelRO;

public interface ISearchSettingsModelRO extends IEditorModelRO {
  int GetPageSize();

  boolean[] GetReturnedObjectTypes();

  Object[][] GetSavedSearches();

  String[] GetSpecificLanguagesReturned();

  boolean IsRestrictedToDefaultLanguage();

  boolean IsCollabInstalled();
}
