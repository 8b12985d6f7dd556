/*
 * Renders the third page of the authentication-source editor in the same way as the second page.
 * It takes its view from GetViewName3 and shows a plain sub-header title. The view supplies both
 * the page body and extra JavaScript, and the body sits inside the left navigation bar after the
 * base page output. m_asOwner must be an AuthSourceEditorAS, or the casts throw.
 */
package com.lansadex.portalpages.admin.editors.authsource;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public abstract class AuthSource3DP extends EditorDP 
{
   @Override
   protected HTMLScriptCollection DisplayJavaScriptFromChild()
   {
      HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();   
      // A view without a script is allowed, because the null check below skips it.
      HTMLScript script = m_asOwner.GetView(((AuthSourceEditorAS)m_asOwner).GetViewName3()).DisplayJavascript();
      if (script != null)
         myScripts.AddInnerHTMLElement(script);
      return myScripts;
   }    
   
   public String GetLeftNavString(){
      // This is the page's label in the left navigation, looked up by message id in the same
      // message set as the other texts.
      return m_asOwner.GetString(37, "ptmsgs_portaladminmsgs");
   }
   
   @Override
   public HTMLElement PageDisplay()
   {
      HTMLElementCollection result = new HTMLElementCollection();
      
      result.AddInnerHTMLElement(super.PageDisplay());
      
      HTMLElementCollection views = new HTMLElementCollection();      
      // The cast to EditorView is needed to call Display on the returned view, so a view of any
      // other type throws here.
      views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView(((AuthSourceEditorAS)m_asOwner).GetViewName3())).Display());
      views.AddInnerHTMLElement(EditorView.GetSpacerTable()); 
      
      result.AddInnerHTMLElement(CreateLeftNavBar(views));
      
      return result;
   }
   
   @Override
   protected HTMLElement GetHTMLBelowSubHeader(){ 
      // Unlike the second page, no required-field legend follows the title.
      return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1706, "ptmsgs_portaladminmsgs"), m_asOwner);
   }
}
