package com.lansadex.portalpages.browsing.editors.dircommon.doctype;

/**
 * @interface IDocTypePlugInModelRO
 * @brief
 * Read-only model of the editor plug-in that allows the editors of
 * the Directory Space and Card objects to choose a Document type
 * from the virtual library
 */
public interface IDocTypePlugInModelRO {

  /**
   * 0 means no library doc type is selected, and the view then checks the default choice.
   */
  public int GetSelectedDocTypeID();

  public String GetSelectedDocTypeName();

  public int GetDocTypeChoice();

  public String GetDocTypeName( int nDocTypeID );

  public String GetDocTypeSubSpaceID();

  public String GetDocTypeTREESUBSPACE();
}
