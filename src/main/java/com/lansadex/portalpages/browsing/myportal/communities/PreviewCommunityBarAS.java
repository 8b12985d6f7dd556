/*
 * Sets up the activity space behind the community preview bar and its join flow, registering four
 * display pages and giving one PreviewCommunityBar model to four views and two controls. As a form
 * space it reports JoinCommunity as its repost control name, which is one of the two controls
 * registered in Init.
 */
package com.lansadex.portalpages.browsing.myportal.communities;

import com.lansadex.portalpages.common.uiparts.LansadexAS;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.form.IFormAS;

public class PreviewCommunityBarAS extends LansadexAS
  implements IFormAS
{
  public static final String STR_MVC_CLASS_NAME = "PreviewCommunityBar";

  public Object Create()
  {
    return new PreviewCommunityBarAS();
  }

  public String GetName()
  {
    return "PreviewCommunityBar";
  }

  /**
   * Returns the same name passed to RegisterControl in Init.
   */
  public String GetRepostControlName() {
    return "JoinCommunity";
  }

  public void Init()
  {
    super.Init();
    SetTrackCurrentPage(true);

    RegisterPage(new PreviewCommunityBarDP());
    RegisterPage(new PreviewCommunityDescPopupDP());
    RegisterPage(new CommunityInvitationJoinDP());
    RegisterPage(new CommunityInvitationDP_D());

    // The model is registered first and fetched once, so every view and control registered below
    // shares one instance and its state.
    RegisterModel("PreviewCommunityBar");
    IModel myModel = GetModel("PreviewCommunityBar");

    RegisterView("PreviewCommunity", myModel);
    RegisterView("PreviewCommunityDescPopup", myModel);
    RegisterView("CommunityInvitationJoin", myModel);
    RegisterView("CommunityInvitation_D", myModel);

    RegisterControl("PreviewCommunityBar", myModel);
    RegisterControl("JoinCommunity", myModel);
  }
}
