/*
 * Repost control for the same editor. After the base class handles a repost action, it passes that
 * action and the form data to the auth source list control and then to the group list control, so
 * changes made in the selection lists are applied before the page is shown again.
 */
package com.lansadex.portalpages.ext.providers.incomingnetworksearch;

import com.lansadex.portaluiinfrastructure.editor.ObjEditorRepostControl;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

public class NetSearchRepostControl
  extends ObjEditorRepostControl
{
  public static final String STR_MVC_CLASS_NAME = "IncomingNSRepost";
  
  public Object Create()
  {
    return new NetSearchRepostControl();
  }
  
  public String GetName()
  {
    return "IncomingNSRepost";
  }
  
  protected void PerformAction(int _nAction)
  {
    super.PerformAction(_nAction);
    
    ((ExpListControl)this.m_asOwner.GetControl("SelectPTObjectAuthSrc")).PerformRepostAction(_nAction, this.m_htFormData);
    
    ((ExpListControl)this.m_asOwner.GetControl("SelectPTObjectGroup")).PerformRepostAction(_nAction, this.m_htFormData);
  }
}
