/*
 * Renders the second page of the authentication-source editor. The view named by the owner's
 * GetViewName2 supplies both the page body and extra JavaScript. The body is placed inside the
 * left navigation bar after the base page output, and the sub-header adds a required-field legend
 * next to its title. Every method reaches the editor through m_asOwner, which must be an
 * AuthSourceEditorAS or the casts throw.
 */
package com.lansadex.portalpages.admin.editors.authsource;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLSpan;

public abstract class AuthSource2DP extends EditorDP 
{
  @Override
   protected HTMLScriptCollection DisplayJavaScriptFromChild()
   {
      // Starts from the base class scripts so that the view's script is appended to them rather
      // than replacing them.
      HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
      
      HTMLScript script = m_asOwner.GetView(((AuthSourceEditorAS)m_asOwner).GetViewName2()).DisplayJavascript();
      // A view with no script returns null, and skipping it keeps null out of the collection.
      if (script != null)
         myScripts.AddInnerHTMLElement(script);
      return myScripts;
   }   
   
   public String GetLeftNavString(){
      // The label comes from the owner's ptmsgs_portaladminmsgs message set by numeric id rather
      // than from a literal string.
      return m_asOwner.GetString(31, "ptmsgs_portaladminmsgs");
   }
   
  @Override
   public HTMLElement PageDisplay()
   {
      HTMLElementCollection result = new HTMLElementCollection();
      
      // The base page output comes first, ahead of the navigation bar that holds the view.
      result.AddInnerHTMLElement(super.PageDisplay());
      
      HTMLElementCollection views = new HTMLElementCollection();      
      views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView(((AuthSourceEditorAS)m_asOwner).GetViewName2())).Display());
      views.AddInnerHTMLElement(EditorView.GetSpacerTable());
      
      // The view and spacer go into the navigation bar as one collection, so they render together
      // in its content area.
      result.AddInnerHTMLElement(CreateLeftNavBar(views));
      
      return result;
   }
   
  @Override
   protected HTMLElement GetHTMLBelowSubHeader(){
      HTMLSpan mySpan = new HTMLSpan();
      mySpan.SetStyleClass(PTStyleClass.ALERT_REQUIRED_TEXT);
      // Two non-breaking spaces separate the asterisk legend from the title text.
      mySpan.AddInnerHTMLString("&nbsp;&nbsp;" + "*" + m_asOwner.GetString(33, "ptmsgs_portaladminmsgs"));
      
      // The span is flattened to its display string and appended to the title before the
      // sub-header is built, so the legend sits inside the same sub-header.
      return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1705, "ptmsgs_portaladminmsgs") + mySpan.GetDisplayString(), m_asOwner);
   }   
}
