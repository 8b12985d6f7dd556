/*
 * Main settings page of the external-operation editor. PageDisplay puts the base page output
 * first, then wraps the "ExternalOperationEditorMain" view in the left navigation bar. The page
 * script is the base script plus that view's script. The sub-header text comes from message 2684,
 * with braces turned into tags.
 */
package com.lansadex.portalpages.admin.editors.externaloperations;

import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class ExternalOperationEditorMainDP extends EditorDP
{
  public static final String STR_MVC_CLASS_NAME = "ExternalOperationEditorMain";

  public String GetLeftNavString()
  {
    return this.m_asOwner.GetString(356, "ptmsgs_portaladminmsgs");
  }

  public String GetName()
  {
    return "ExternalOperationEditorMain";
  }

  public HTMLElement PageDisplay()
  {
    HTMLElementCollection result = new HTMLElementCollection();
    // The base page output is added first, so it appears above the navigation bar and the view.
    result.AddInnerHTMLElement(super.PageDisplay());
    HTMLElementCollection views = new HTMLElementCollection();
    // The view is looked up by name from the owner and must be an EditorView, or the cast fails.
    views.AddInnerHTMLElement(((EditorView)this.m_asOwner.GetView("ExternalOperationEditorMain")).Display());
    result.AddInnerHTMLElement(CreateLeftNavBar(views));
    return result;
  }

  protected HTMLScriptCollection DisplayJavaScriptFromChild()
  {
    HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
    myScripts.AddInnerHTMLElement(this.m_asOwner.GetView("ExternalOperationEditorMain").DisplayJavascript());
    return myScripts;
  }

  protected HTMLElement GetHTMLBelowSubHeader() {
    String s = this.m_asOwner.GetString(2684, "ptmsgs_portaladminmsgs");
    // Encoding runs before the brace replacement, so angle brackets in the message itself stay
    // escaped and only the braces become real tags. For example, "a {b}x{/b}" ends as "a
    // <b>x</b>".
    s = XPHttpUtility.HtmlEncode(s);
    // After encoding, braces in the message stand in for tag brackets.
    s = GeneralHelpers.Replace(s, "{", "<");
    s = GeneralHelpers.Replace(s, "}", ">");
    return HTMLConstructHelpers.GetSubHeader(s, this.m_asOwner);
  }
}
