/*
 * Page of the basic search space: the banner title comes from the owner's string lookup and the
 * subtitle is empty. The body is whatever the registered BasicSearchView renders, so that view
 * must already be registered on the owner.
 */
package com.lansadex.portalpages.browsing.search.basic;

import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class BasicSearchDP extends LansadexDP
{
  // Constants ----------------------------------------------------------------------
  public static final String STR_MVC_CLASS_NAME = "BasicSearchDP";

  // Overridden LansadexDP Methods --------------------------------------------------------------------------------
  public String GetName()
  {
    return STR_MVC_CLASS_NAME;
  }

  public String GetSubtitleForBanner()
  {
    return "";
  }

  public void Init(AActivitySpace parent)
  {
    super.Init(parent);

    //set contextual help.
    parent.SetHelpTopic("PT_BasicSearch");
  }

  public String GetTitleForBanner()
  {
    return m_asOwner.GetString( 1700,
        "ptmsgs_portalbrowsingmsgs" );
  }

  public HTMLElement PageDisplay()
  {
    IView view;
    //get the view
    view = m_asOwner.GetView(BasicSearchView.STR_MVC_CLASS_NAME);

    // No page markup is built here; the view builds it all.
    return view.Display();
  }

  protected HTMLScriptCollection DisplayJavaScriptFromChild()
  {
    // Adds nothing beyond the base class scripts.
    return super.DisplayJavaScriptFromChild();
  }

}
