/*
 * Repost control registered under the name "RemoteServerRepost"; Create and GetName identify it,
 * and PerformAction hands every action to the base class.
 */
package com.lansadex.portalpages.admin.editors.remoteserver;

import com.lansadex.portaluiinfrastructure.editor.ObjEditorRepostControl;

public class RemoteServerRepostControl
  extends ObjEditorRepostControl
{
  public static final String STR_MVC_CLASS_NAME = "RemoteServerRepost";

  public Object Create()
  {
    return new RemoteServerRepostControl();
  }

  public String GetName()
  {
    return STR_MVC_CLASS_NAME;
  }

  protected void PerformAction(int _nAction)
  {
    super.PerformAction(_nAction);
  }
}
