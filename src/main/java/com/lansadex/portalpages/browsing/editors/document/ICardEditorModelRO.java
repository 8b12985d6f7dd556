/*
 * Read-only view of the card editor model used by page views: property dictionaries, card
 * statistics, formatted dates, URL, crawler tag and object identifiers.
 */
package com.lansadex.portalpages.browsing.editors.document;

import com.lansadex.openfoundation.util.XPSortedDictionary;
import com.lansadex.portaluiinfrastructure.editor.IObjEditorModelRO;

public abstract interface ICardEditorModelRO extends IObjEditorModelRO
{
  /**
   * In CardEditorModel the dictionaries are null until LoadCardProperties has run.
   */
  public abstract XPSortedDictionary GetBasicCardProperties();

  public abstract XPSortedDictionary GetCardInformation();

  public abstract String GetCreated();

  public abstract XPSortedDictionary GetCustomCardProperties();

  public abstract int GetDocType();

  public abstract String GetLastModified();

  public abstract String GetURL();

  public abstract String GetCrawlerTag();

  public abstract int GetClassID();

  public abstract int GetObjectID();

  public abstract String GetObjectUUID();
}
