/*
 * Editor page that renders the data-source step by placing the owner space's "DirDataSourceView_D"
 * view output into an element collection; DirSubmitAS_D opens this page first.
 */
package com.lansadex.portalpages.browsing.editors.directory.submit_D;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;

public class DirDataSourceDP_D extends EditorDP {
   private static OpenLogger log;

   public static final String STR_MVC_CLASS_NAME = "DirDataSourceDP_D";

   public DirDataSourceDP_D() {
   }

   public String GetLeftNavString() {
      return this.m_asOwner.GetString(1188, "ptmsgs_portalbrowsingmsgs");
   }

   public String GetName() {
      return "DirDataSourceDP_D";
   }

   /**
    * Runs the base page setup first, then hides the form footer and points the parent space at the
    * same help topic the card page uses.
    */
   public void Init(AActivitySpace parent) {
      super.Init(parent);
      this.SetShow508FormFooter(false);
      parent.SetHelpTopic("PT_Submit_SimpleDocument");
   }

   /**
    * If the view raises HTMLException while rendering, the error is logged and the empty
    * collection is returned, so the page renders blank instead of throwing.
    */
   public HTMLElement PageDisplay() {
      HTMLElementCollection wholePageGroup = new HTMLElementCollection();

      try {
         wholePageGroup.AddInnerHTMLElement(this.m_asOwner.GetView("DirDataSourceView_D").Display());
      } catch (HTMLException he) {
         log.Error(he, "Error in DirDataSourceDP_D::Display: " + he.getMessage());
      }

      return wholePageGroup;
   }

   static {
      log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.editors.directory.submit_D.DirDataSourceDP_D");
   }
}
