/*
 * Builds the search server tuning editor page: the inherited page content comes first, then a left
 * navigation bar wrapping the output of the owner's "BestBetsListView" view, with header and nav
 * labels fetched from the owner's message catalogs by numeric id.
 */
package com.lansadex.portalpages.admin.serversettings.searchcluster;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class SearchServerTuningEditorDP extends EditorDP
{
  public static final String STR_MVC_CLASS_NAME = "SearchServerTuningEditorDP";

  public String GetLeftNavString()
  {
    return this.m_asOwner.GetString(154, "ptmsgs_portalcommonmsgs");
  }

  protected HTMLElement GetHTMLBelowSubHeader() {
    return HTMLConstructHelpers.GetSubHeader(this.m_asOwner.GetString(1640, "ptmsgs_portaladminmsgs"), this.m_asOwner);
  }

  public String GetName() {
    return "SearchServerTuningEditorDP";
  }

  public HTMLElement PageDisplay()
  {
    HTMLElementCollection htmlElemsRetCol = new HTMLElementCollection();
    // Base page output is added first, so it precedes the left nav bar in the returned collection.
    htmlElemsRetCol.AddInnerHTMLElement(super.PageDisplay());

    HTMLElementCollection htmlElemsLeftNavColInner = new HTMLElementCollection();

    // The cast requires the owner to hold an EditorView under this name; a null result would fail
    // at Display.
    EditorView bestBetListView = (EditorView)this.m_asOwner.GetView("BestBetsListView");
    htmlElemsLeftNavColInner.AddInnerHTMLElement(bestBetListView.Display());

    HTMLElement leftNavBarElem = CreateLeftNavBar(htmlElemsLeftNavColInner);

    htmlElemsRetCol.AddInnerHTMLElement(leftNavBarElem);

    return htmlElemsRetCol;
  }

  protected HTMLScriptCollection DisplayJavaScriptFromChild()
  {
    // No page-specific scripts; the base class's collection is returned unchanged.
    return super.DisplayJavaScriptFromChild();
  }
}
