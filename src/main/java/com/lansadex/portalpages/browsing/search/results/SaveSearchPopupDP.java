/*
 * Form page for saving a search outside the 508 layout. Before the form it shows the owner's
 * "SaveSearch" view, with the same title message 835 and a line-break body as the 508 page, and no
 * form buttons.
 */
package com.lansadex.portalpages.browsing.search.results;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.form.FormPageTypes;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class SaveSearchPopupDP
  extends AFormDP
{
  /**
   * The registered MVC name is "SaveSearchDP", not the class name, and GetName returns the same
   * string.
   */
  public static final String STR_MVC_CLASS_NAME = "SaveSearchDP";
  
  public HTMLElementCollection DisplayHTMLBeforeForm()
  {
    HTMLElementCollection c = new HTMLElementCollection();
    c.AddInnerHTMLElement(this.m_asOwner.GetView("SaveSearch").Display());
    return c;
  }
  
  public String GetFormTitle()
  {
    return this.m_asOwner.GetString(835, "ptmsgs_portalbrowsingmsgs");
  }
  
  public String GetName()
  {
    return "SaveSearchDP";
  }
  
  /**
   * Init adds nothing beyond the base class setup.
   */
  public void Init(AActivitySpace parent)
  {
    super.Init(parent);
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
