/*
 * Repost control for the web crawler editor. It runs the base class action first and then passes
 * the same action code and form data on to the exclusion list control and then to the inclusion
 * list control.
 */
package com.lansadex.portalpages.ext.providers.www.crawler;

import com.lansadex.portalpages.admin.editors.crawler.CrawlerRepostControl;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

public class WWWCrawlerRepostControl extends CrawlerRepostControl
{
  public static final String STR_MVC_CLASS_NAME = "WWWCrawlerRepost";

  public Object Create()
  {
    return new WWWCrawlerRepostControl();
  }

  public String GetName() {
    return "WWWCrawlerRepost";
  }

  /**
   * Both list controls get the action, so a repost can act on either list.
   */
  protected void PerformAction(int _nAction) {
    super.PerformAction(_nAction);

    ((ExpListControl)this.m_asOwner.GetControl("ExcludedPagesWWWCrawler")).PerformRepostAction(_nAction, this.m_htFormData);

    ((ExpListControl)this.m_asOwner.GetControl("IncludedPagesWWWCrawler")).PerformRepostAction(_nAction, this.m_htFormData);
  }
}
