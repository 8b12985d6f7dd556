/*
 * Read-only view of the card submit editor's model, covering card name, path, description and
 * submit type, plus the upload settings that SOAPCardSubmitAdvancedAS reads when it builds the
 * form's UpdateAction script.
 */
package com.lansadex.portalpages.ext.providers.soap.documentsubmitadvanced;

import com.lansadex.portaluiinfrastructure.editor.IObjEditorModelRO;

public abstract interface ISOAPCardSubmitAdvancedModelRO extends IObjEditorModelRO
{
  public abstract String GetCardName();

  public abstract String GetCardPath();

  public abstract String GetCardDescription();

  public abstract int GetCardSubmitType();

  public abstract boolean GetSupportsUpload();

  public abstract String GetUploadWSURL();

  public abstract boolean GetUploadSubmitted();
}
