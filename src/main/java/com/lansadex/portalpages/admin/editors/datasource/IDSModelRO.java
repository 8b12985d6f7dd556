/*
 * Read-only view of the data source editor model, giving its URL type and web service ID.
 */
package com.lansadex.portalpages.admin.editors.datasource;

import com.lansadex.portaluiinfrastructure.editor.IObjEditorModelRO;

public abstract interface IDSModelRO extends IObjEditorModelRO
{
  public abstract int GetURLType();

  public abstract int GetWebServiceID();
}
