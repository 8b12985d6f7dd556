/*
 * Renders the directory preferences page. The base editor output comes first, followed by a left
 * navigation bar wrapping the DirPrefs view, a spacer table and the browsing-properties plug-in
 * view. The plug-in's JavaScript is added to the base scripts. All views are fetched from the
 * owning activity space, so they must be registered there before display.
 */
package com.lansadex.portalpages.common.dirprefs;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class DirPrefsDP
  extends EditorDP
{
  public static final String STR_MVC_CLASS_NAME = "DirPrefs";
  
  public String GetLeftNavString()
  {
    return m_asOwner.GetString(501, "ptmsgs_portalcommonmsgs");
  }
  
  public String GetName()
  {
    return "DirPrefs";
  }
  
  protected HTMLElement GetHTMLBelowSubHeader()
  {
    return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1454, "ptmsgs_portalbrowsingmsgs"), m_asOwner);
  }
  
  public HTMLElement PageDisplay()
  {
    HTMLElementCollection result = new HTMLElementCollection();
    
    result.AddInnerHTMLElement(super.PageDisplay());
    
    HTMLElementCollection views = new HTMLElementCollection();
    views.AddInnerHTMLElement(((EditorView)this.m_asOwner.GetView("DirPrefs")).Display());
    views.AddInnerHTMLElement(EditorView.GetSpacerTable());
    // The plug-in view is fetched by its registration key and placed after the main settings view
    // inside the same navigation bar.
    views.AddInnerHTMLElement(this.m_asOwner.GetView("BrowsingPropertiesPlugIn").Display());
    result.AddInnerHTMLElement(CreateLeftNavBar(views));
    
    return result;
  }
  
  protected HTMLScriptCollection DisplayJavaScriptFromChild()
  {
    // Base scripts are collected first and the plug-in's script appended, so it follows the
    // editor's own scripts.
    HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
    myScripts.AddInnerHTMLElement(this.m_asOwner.GetView("BrowsingPropertiesPlugIn").DisplayJavascript());
    return myScripts;
  }
}
