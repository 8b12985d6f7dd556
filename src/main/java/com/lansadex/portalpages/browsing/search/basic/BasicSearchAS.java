package com.lansadex.portalpages.browsing.search.basic;

import com.lansadex.portalpages.common.uiparts.LansadexAS;
import com.lansadex.uiinfrastructure.form.IFormAS;

/**
 * Activity space for basic search. It registers one page and two views, and the page and views
 * look each other up by these names.
 */
public class BasicSearchAS extends LansadexAS implements IFormAS
{
  // Class Constants --------------------------------------------------------------------------------
  public static final String STR_MVC_CLASS_NAME = "BasicSearchAS";

  // Overridden Object methods --------------------------------------------------------------------------------
  public Object Create()
  {
    return new BasicSearchAS();
  }

  // Overridden AActivitySpace Methods --------------------------------------------------------------------------------
  public String GetName()
  {
    return STR_MVC_CLASS_NAME;
  }

  /**
   * Invoked by the repost system; the name of the repost url control for this activity space
   *
   * @return null since BasicSearchAS doesn't deal with repost.
   */
  public String GetRepostControlName()
  {
    return null;
  }

  public void Init()
  {
    super.Init();
    // register a page
    RegisterPage(new BasicSearchDP());

    // register the views
    RegisterView(BasicSearchView.STR_MVC_CLASS_NAME, null);
    // BasicSearchView fetches this view by name and casts it, so the view must be registered here
    // too.
    RegisterView(BasicSearchButtonView.STR_MVC_CLASS_NAME, null);

    // BasicSearchDP.Init sets this same topic again on the space.
    SetHelpTopic( "PT_BasicSearch" );

  }
}
