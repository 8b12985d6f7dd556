/*
 * Activity space that wires the network search together: one model named NetworkSearch shared by
 * one control and four views. Four display pages are registered: launch and results, each in a
 * standard and a _D variant. The help topic follows the current page, so results pages show the
 * results help and every other page shows the general search help.
 */
package com.lansadex.portalpages.browsing.search.network;

import com.lansadex.portalpages.common.uiparts.LansadexAS;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;

public class NetworkSearchAS extends LansadexAS
{
  public static final String STR_MVC_CLASS_NAME = "NetworkSearch";

  public Object Create()
  {
    return new NetworkSearchAS();
  }
  @Override
  public String GetName()
  {
    return "NetworkSearch";
  }
  @Override
  public void Init()
  {
    super.Init();

    // Page tracking is turned on here, and SetCurrentPage below uses it to pick the help topic for
    // the page being shown.
    SetTrackCurrentPage(true);

    RegisterPage(new NetworkSearchLaunchDP());
    RegisterPage(new NetworkSearchLaunchDP_D());
    RegisterPage(new NetworkSearchResultsDP());
    RegisterPage(new NetworkSearchResultsDP_D());
    RegisterModel("NetworkSearch");
    // The model is fetched after RegisterModel so that the same instance is handed to the control
    // and to every view.
    IModel myModel = GetModel("NetworkSearch");
    RegisterControl("NetworkSearch", myModel);
    RegisterView("NetworkSearchLaunch", myModel);
    RegisterView("NetworkSearchLaunch_D", myModel);
    RegisterView("NetworkSearchResults", myModel);
    RegisterView("NetworkSearchResults_D", myModel);

    SetHelpTopic("PT_FederatedSearch");
  }
  @Override
  public void SetCurrentPage(IDisplayPage page) {
    super.SetCurrentPage(page);
    String sPageName = page.GetName();
	// Only the two results page names switch the topic; any other page, including both launch
	// pages, falls back to the general topic.
	if ("NetworkSearchResults".equals(sPageName) ||
        "NetworkSearchResults_D".equals(sPageName)) {
      SetHelpTopic("PT_FederatedSearchResults");
    } else {
      SetHelpTopic("PT_FederatedSearch");
    }
  }
}
