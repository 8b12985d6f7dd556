/*
 * Sets up the activity space for previewing a community by registering two display pages, one
 * model, the NoCommunityAccess view and the PreviewCommunity control. The model is registered
 * before GetModel fetches it, and that single instance is handed to both the view and the control.
 */
package com.lansadex.portalpages.browsing.myportal.communities;

import com.lansadex.portalpages.common.uiparts.LansadexAS;
import com.lansadex.uiinfrastructure.activityspace.IModel;

public class PreviewCommunityAS extends LansadexAS
{
  public static final String STR_MVC_CLASS_NAME = "PreviewCommunity";

  public Object Create()
  {
    return new PreviewCommunityAS();
  }

  public String GetName()
  {
    return "PreviewCommunity";
  }

  public void Init()
  {
    super.Init();
    SetTrackCurrentPage(true);

    RegisterPage(new PreviewCommunityDP());
    RegisterPage(new NoCommunityAccessDP());

    RegisterModel("PreviewCommunity");
    IModel myModel = GetModel("PreviewCommunity");

    RegisterView("NoCommunityAccess", myModel);
    RegisterControl("PreviewCommunity", myModel);
  }
}
