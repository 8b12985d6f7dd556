/*
 * Renders the best-bets list admin page on top of the shared editor page code. PageDisplay puts
 * the base editor output first. It then adds a left navigation bar that wraps the display of the
 * "BestBetsListView" view. DisplayJavaScriptFromChild appends that same view's script to the
 * scripts the base class already gathers, so both methods need the owner to have a view registered
 * under that name.
 */
package com.lansadex.portalpages.admin.serversettings.search;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class BestBetsListDP
  extends EditorDP
{
  public static final String STR_MVC_CLASS_NAME = "BestBetsList";
  
  public BestBetsListDP() {}
  
  public String GetLeftNavString()
  {
    // The left nav label is read from the common message bundle, while the sub-header below it is
    // read from the admin bundle.
    return m_asOwner.GetString(137, "ptmsgs_portalcommonmsgs");
  }
  
  protected HTMLElement GetHTMLBelowSubHeader()
  {
    return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(2408, "ptmsgs_portaladminmsgs"), m_asOwner);
  }
  
  public String GetName()
  {
    return "BestBetsList";
  }
  












  public HTMLElement PageDisplay()
  {
    HTMLElementCollection result = new HTMLElementCollection();
    result.AddInnerHTMLElement(super.PageDisplay());
    HTMLElementCollection views = new HTMLElementCollection();
    views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("BestBetsListView")).Display());
    result.AddInnerHTMLElement(CreateLeftNavBar(views));
    return result;
  }
  
  protected HTMLScriptCollection DisplayJavaScriptFromChild()
  {
    HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
    myScripts.AddInnerHTMLElement(m_asOwner.GetView("BestBetsListView").DisplayJavascript());
    return myScripts;
  }
}
