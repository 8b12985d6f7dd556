/*
 * Form display provider for the community portlet preview list. It gives the form title, passes
 * body rendering to the view registered under its own MVC name, and adds to the form's scripts
 * that view's script together with the shared popup-window script.
 */
package com.lansadex.portalpages.browsing.portletpreview;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class PreviewCommPortletListDP extends AFormDP 
{
  public static final String STR_MVC_CLASS_NAME = "PreviewCommPortletList";

  public String GetFormTitle() 
  {
    return m_asOwner.GetString(1318,"ptmsgs_portalbrowsingmsgs");
  }

  public String GetName()
  {
    return STR_MVC_CLASS_NAME;
  }  

  @Override
  public void Init(AActivitySpace parent) 
  {
    super.Init(parent);
  }

  /**
   * The view found under the same name does all body rendering; this class adds no markup of its
   * own.
   */
  public HTMLElement PageDisplay() 
  {
    IView view = m_asOwner.GetView(PreviewCommPortletListDP.STR_MVC_CLASS_NAME);

    return view.Display();
  }

  @Override
  protected HTMLScriptCollection DisplayJavaScriptFromChild()
  {
    final String STR_PT_POPUP_SCRIPT_FILENAME = "opennewwindow.js";
    HTMLScriptCollection jscripts = new HTMLScriptCollection();
    // The view's script comes first, then the popup script, which keeps that order in the page.
    jscripts.AddInnerHTMLElement(this.m_asOwner.GetView(PreviewCommPortletListDP.STR_MVC_CLASS_NAME).DisplayJavascript());
    HTMLScript PtPopupJs = new HTMLScript("text/javascript");
    // The file name is appended directly to the configured JavaScript base URL, with no separator
    // added.
    PtPopupJs.SetSrc(ConfigHelper.GetPortalImageServerJavaScriptURL(this.m_asOwner) + STR_PT_POPUP_SCRIPT_FILENAME);
    jscripts.AddInnerHTMLElement(PtPopupJs);
    return jscripts;
  }
}
