/*
 * Editor page "CrWebPageExc" for the web crawler's page filtering settings. PageDisplay puts the
 * base page output first and then a left-nav bar wrapping four views, in order: crawler settings,
 * the excluded pages list, the excluded page settings and the included pages list, with spacer
 * tables between them. DisplayJavaScriptFromChild adds the scripts of both list views to the base
 * scripts, so the lists' client-side behaviour loads together with the page.
 */
package com.lansadex.portalpages.ext.providers.www.crawler;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class WebPageExcDP extends EditorDP
{
  public static final String STR_MVC_CLASS_NAME = "CrWebPageExc";

  public String GetLeftNavString()
  {
    return this.m_asOwner.GetString(49, "ptmsgs_provUIWWW");
  }

  public String GetName() {
    return "CrWebPageExc";
  }

  protected HTMLElement GetHTMLBelowSubHeader() throws HTMLException {
    return HTMLConstructHelpers.GetSubHeader(this.m_asOwner.GetString(167, "ptmsgs_provUIWWW"), this.m_asOwner);
  }

  /**
   * Views are looked up by name on the owner, and each is cast to EditorView, so every name must
   * be registered with a view of that type.
   */
  public HTMLElement PageDisplay() throws HTMLException {
    HTMLElementCollection result = new HTMLElementCollection();

    result.AddInnerHTMLElement(super.PageDisplay());

    HTMLElementCollection views = new HTMLElementCollection();

    views.AddInnerHTMLElement(((EditorView)this.m_asOwner.GetView("CrSettings")).Display());

    views.AddInnerHTMLElement(EditorView.GetSpacerTable());

    views.AddInnerHTMLElement(((EditorView)this.m_asOwner.GetView("ExcludedPagesWWWCrawler")).Display());

    views.AddInnerHTMLElement(EditorView.GetSpacerTable());

    views.AddInnerHTMLElement(((EditorView)this.m_asOwner.GetView("CrExcludedPageSettings")).Display());

    views.AddInnerHTMLElement(EditorView.GetSpacerTable());

    views.AddInnerHTMLElement(((EditorView)this.m_asOwner.GetView("IncludedPagesWWWCrawler")).Display());

    result.AddInnerHTMLElement(CreateLeftNavBar(views));

    return result;
  }

  /**
   * Only the two list views add script; the settings views add none here.
   */
  protected HTMLScriptCollection DisplayJavaScriptFromChild() throws HTMLException {
    HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();

    myScripts.AddInnerHTMLElement(this.m_asOwner.GetView("ExcludedPagesWWWCrawler").DisplayJavascript());

    myScripts.AddInnerHTMLElement(this.m_asOwner.GetView("IncludedPagesWWWCrawler").DisplayJavascript());

    return myScripts;
  }
}
