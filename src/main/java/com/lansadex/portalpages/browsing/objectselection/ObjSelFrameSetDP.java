/*
 * Defines a two-frame frameset for object selection, sized "85%,15%". Both frame URLs reuse the
 * owner's cached space and route through ObjSelFrameCheckAccessControl, so each frame load is
 * access-checked. SetupFrameSet must run before the title or the top-frame URL is read, since both
 * fields stay null until then.
 */
package com.lansadex.portalpages.browsing.objectselection;

import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.common.FrameSetDP;

public class ObjSelFrameSetDP extends FrameSetDP
{
  public static final String STR_MVC_CLASS_NAME = "SelectionFrameSet";
  
  private String m_strFrameSetTitle;
  private String m_strTopFrameDPName;

  public ObjSelFrameSetDP()
  {
    
  }

  @Override
  public String GetName()
  {
    return STR_MVC_CLASS_NAME;
  }

  public boolean GetFrameScrollTop()
  {
    return true;
  }

  public boolean GetFrameScrollBody()
  {
    return false;
  }
  
  public String GetFrameSetAttributes()
  {
    return "85%,15%";
  }
  
  public String GetFrameSetTitle()
  {
    return m_strFrameSetTitle;
  }
  
  public ASURL GetFrameURLBody()
  {
    ASURL url = new ASURL(m_asOwner);
    url.SetLinkGetCachedSpace(m_asOwner);
    // The body frame's page is fixed, while the top frame's page comes from SetupFrameSet.
    url.SetDisplayPage("SelectionBottomFrame");
    url.SetControl(ObjSelFrameCheckAccessControl.STR_MVC_CLASS_NAME);
    return url;
  }

  public ASURL GetFrameURLTop()
  {
    ASURL url = new ASURL(m_asOwner);
    url.SetLinkGetCachedSpace(m_asOwner);
    url.SetDisplayPage(m_strTopFrameDPName);
    url.SetControl(ObjSelFrameCheckAccessControl.STR_MVC_CLASS_NAME);
    return url;
  }

  public void SetupFrameSet(String _strFrameSetTitle, String _strTopFrameDPName)
  {
    m_strFrameSetTitle = _strFrameSetTitle;
    m_strTopFrameDPName = _strTopFrameDPName;
  }

}
