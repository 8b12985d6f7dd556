/*
 * Handles repost actions for the directory preferences editor. The base action runs first, then
 * the browsing-properties plug-in control receives the same action and form data. Action 10 then
 * reloads the stored settings, replacing the values currently held in the model.
 */
package com.lansadex.portalpages.common.dirprefs;

import com.lansadex.uiinfrastructure.editor.EditorRepostControl;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

public class DirPrefsRepostControl
  extends EditorRepostControl
{
  public static final String STR_MVC_CLASS_NAME = "DirPrefsRepostControl";
  public static final int POSTTOSELF_ACTION_RELOAD = 10;
  
  public Object Create()
  {
    return new DirPrefsRepostControl();
  }
  
  public String GetName()
  {
    return "DirPrefsRepostControl";
  }
  
  protected void PerformAction(int _nAction)
  {
    super.PerformAction(_nAction);
    ((ExpListControl)this.m_asOwner.GetControl("BrowsingPropertiesPlugIn")).PerformRepostAction(_nAction, this.m_htFormData);
    switch (_nAction)
    {
    case POSTTOSELF_ACTION_RELOAD: 
      ((DirPrefsModel)this.m_model).LoadSettings();
      break;
    }
  }
}
