/*
 * Form page for saving a search in the 508 layout. Before the form it shows the owner's
 * "SaveSearch508" view. Its title is message 835 of the portal browsing message set, its body is
 * only a line break, and the page has no form buttons, so the view supplies the visible content.
 */
package com.lansadex.portalpages.browsing.search.results;

import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.form.FormPageTypes;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class SaveSearch508DP
  extends AFormDP
{
  public static final String STR_MVC_CLASS_NAME = "SaveSearch508DP";
  
  public String GetName()
  {
    return "SaveSearch508DP";
  }
  
  public HTMLElementCollection DisplayHTMLBeforeForm()
  {
    HTMLElementCollection c = new HTMLElementCollection();
    c.AddInnerHTMLElement(this.m_asOwner.GetView("SaveSearch508").Display());
    return c;
  }
  
  public String GetFormTitle()
  {
    return this.m_asOwner.GetString(835, "ptmsgs_portalbrowsingmsgs");
  }
  
  public HTMLElement PageDisplay()
  {
    return new HTMLBr();
  }
  
  public FormPageTypes GetFormPageType()
  {
    return FormPageTypes.NO_BUTTONS;
  }
}
