/*
 * Reads the MyPage request arguments and stores the selected page ID, page name, community ID and
 * list ID in the shared MyPageDevicesModel. It also stores a URL back to this control on the
 * cached space. Init must run first to supply the activity space, through which the model is
 * fetched by name. No redirect is returned; later code reads the stored values from the model.
 */
package com.lansadex.portalpages.devices.mypage.common;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

public class MyPageDevicesControl
  implements IControl
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Devices"), MyPageDevicesControl.class.getCanonicalName());
  
  public static final String STR_MVC_CLASS_NAME = "MyPageDevices_Devices";
  public static final String STR_PAGE_ID = "PageID";
  public static final String STR_COMMUNITY_ID = "CommunityID";
  public static final String STR_PAGE_NAME = "PageName";
  public static final String STR_LIST_ID = "ListID";
  
  public static final String m_strPORTAL_SETTINGS_DATA = "MyPage_WML";
  
  private AActivitySpace m_asasParent;
  private IMyPageDevicesModelRO m_asmModel;
  
  public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
  {
    // The concrete model is fetched because the read-only interface has no setters. The cast fails
    // if the model registered under this name is another type.
    MyPageDevicesModel myPageDevicesModel = (MyPageDevicesModel)m_asasParent.GetModel("MyPageDevices_Devices");
    
    String[] sValues = null;
    
    // Each argument arrives as a String array and only its first value is used. A missing PageID
    // returns before the model is changed at all.
    sValues = (String[])arguments.GetElement("PageID");
    if (sValues == null)
    {
      log.Error("could not find page ID in query string.");
      return null;
    }
    int nPageID = XPConvert.ToInteger(sValues[0]);
    
    // page ID 0 stands for the current user's own page
    if (nPageID == 0)
    {
      IPTSession objSession = (IPTSession)m_asasParent.GetUserSession();
      int nUserID = objSession.GetSessionInfo().GetCurrentUserID();
      // A user's own page is keyed by the negated user ID, so page ID 0 for user 42 becomes -42,
      // and that value is stored and put into the URL.
      nPageID = -1 * nUserID;
    }
    myPageDevicesModel.SetPageID(nPageID);
    
    sValues = (String[])arguments.GetElement("PageName");
    if (sValues != null) {
      myPageDevicesModel.SetPageName(sValues[0]);
    }
    
    sValues = (String[])arguments.GetElement("PageName");
    if (sValues != null) {
      myPageDevicesModel.SetPageName(sValues[0]);
    }
    sValues = (String[])arguments.GetElement("CommunityID");
    // A missing community ID is stored as 0 and logged only at info level, so the request still
    // goes on.
    if (sValues == null)
    {
      myPageDevicesModel.SetCommunityID(0);
      log.Info("could not find community ID in query string.");
    }
    else
    {
      int nCommunityID = XPConvert.ToInteger(sValues[0]);
      myPageDevicesModel.SetCommunityID(nCommunityID);
    }
    // The URL points back to this control on the cached space and carries the resolved page ID.
    // The trailing & lets further arguments be appended directly to the stored string.
    ASURL myASURL = new ASURL(m_asasParent);
    myASURL.SetLinkGetCachedSpace(m_asasParent);
    myASURL.SetControl("MyPageDevices_Devices");
    myASURL.AddControlArgument("PageID", nPageID);
    myPageDevicesModel.SetHostPageURI(myASURL.GetURLAsString() + "&");
    
    int nListID = 0;
    
    // A missing ListID is stored as 0.
    sValues = (String[])arguments.GetElement("ListID");
    if (sValues == null) {
      nListID = 0;
    } else {
      nListID = XPConvert.ToInteger(sValues[0]);
    }
    myPageDevicesModel.SetListID(nListID);
    
    return null;
  }
  
  public Object Create()
  {
    return new MyPageDevicesControl();
  }
  
  public String GetName()
  {
    return "MyPageDevices_Devices";
  }
  
  public void Init(IModel model, AActivitySpace space)
  {
    m_asmModel = ((IMyPageDevicesModelRO)model);
    m_asasParent = space;
  }
}
