package com.lansadex.portalpages.admin.editors.portletbundle;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * This class is responsible for displaying the main page of the Gadget Bundle Editor,
 * which shows the SelectPTObject view inside the left nav bar layout.
 */
public class PortletBundleMainDP extends EditorDP {

   // Constant
   public static final String STR_MVC_CLASS_NAME = "GadgetBundleMain";

   /**
    * Get the leftNavBar string that describes this page.
    * @return The string that will be shown in the left nav bar.
    */
   public String GetLeftNavString() {
      // Label this page shows in the left nav bar.
      return m_asOwner.GetString(389, "ptmsgs_portaladminmsgs"); //$NON-NLS-1$
   }
   
   protected HTMLElement GetHTMLBelowSubHeader()
   {
      return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(385, "ptmsgs_portaladminmsgs"), m_asOwner);
   }

   public String GetName() {
      return STR_MVC_CLASS_NAME;
   }

   /**
    * Create the main display page.
    */
   public PortletBundleMainDP() {
   }
   
   public HTMLElement PageDisplay()
   {
      HTMLElementCollection result = new HTMLElementCollection();

      // Base page output comes first, followed by the left nav layout.
      result.AddInnerHTMLElement( super.PageDisplay() );

      // Create a collection and pass to parent class to display
      HTMLElementCollection views = new HTMLElementCollection();

      // Displays the SelectPTObject view that PortletBundleEditorAS.Init registers. It must be an
      // EditorView.
      views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("SelectPTObject")).Display());

      result.AddInnerHTMLElement(CreateLeftNavBar(views));

      return result;
   }
     
   protected HTMLScriptCollection DisplayJavaScriptFromChild()
   {
      HTMLScriptCollection result = super.DisplayJavaScriptFromChild();

      // The SelectPTObject view needs its javascript
      result.AddInnerHTMLElement(m_asOwner.GetView("SelectPTObject").DisplayJavascript());
      return result;
   }
}
