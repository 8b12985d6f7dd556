/*
 * Activity space that hosts the card submit flow: three pages and their views, all bound to the
 * parent space's "Dir" model. Init wires these up and opens the data-source page first. The card
 * page later returns through the "DirRepost" control, whose name GetRepostControlName also
 * reports. Access is allowed only when the parent space is a DirAS.
 */
package com.lansadex.portalpages.browsing.editors.directory.submit_D;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.DirAS;
import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

public class DirSubmitAS_D extends PTEditorAS {
   private static OpenLogger log;
   public static final String STR_MVC_CLASS_NAME = "DirSubmitAS_D";

   public DirSubmitAS_D() {
   }

   public Object Create() {
      return new DirSubmitAS_D();
   }

   public String GetEditorTitle() {
      return this.GetString(1188, "ptmsgs_portalbrowsingmsgs");
   }

   public String GetName() {
      return "DirSubmitAS_D";
   }

   public String GetRepostControlName() {
      return "DirRepost";
   }

   public void Init() {
      // The model name is assigned before super.Init() is called, so it is already set during the
      // base initialization.
      this.m_strModelName = "DirSubmitModel_D";
      super.Init();
      AActivitySpace parentAS = this.GetParentSpace();
      // With no parent space, a friendly error is raised for the current user, and no pages, views
      // or controls are registered.
      if (null == parentAS) {
         UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, this.GetString(1801, "ptmsgs_portalbrowsingmsgs"), "DirSubmitAS_D.Init - The parent AS is null.");
         UIErrorHandler.RaiseError(myError, this.GetSubSession(), this.GetApplication());
      } else {
         IModel dirModel = parentAS.GetModel("Dir");
         // A sub-menu with a localized title is started and hidden at once.
         int nMenuOneID = this.m_mEditorMenu.StartNewSubMenu(this.GetString(71, "ptmsgs_portalbrowsingmsgs"));
         this.m_mEditorMenu.HideSubMenu(true, nMenuOneID);
         // The repost control and all three views share the parent's "Dir" model, which is the
         // same model the card page reads the data source from.
         this.RegisterControl("DirRepost", dirModel);
         this.RegisterPage(new DirSubmitCardDP_D());
         this.RegisterPage(new DirDataSourceDP_D());
         this.RegisterPage(new DirSubmitDoneDP_D());
         this.RegisterView("DirSubmitDoneView_D", dirModel);
         this.RegisterView("DirSubmitCardView_D", dirModel);
         this.RegisterView("DirDataSourceView_D", dirModel);
         this.SetCurrentPage("DirDataSourceDP_D");
         this.SetHelpTopic("PT_Submit_SimpleDocument");
      }
   }

   /**
    * The page, control and same-space arguments are ignored. The result depends only on the
    * parent's type, and each refusal is logged.
    */
   public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace) {
      AActivitySpace myParentAS = this.GetParentSpace();
      if (null != myParentAS && myParentAS instanceof DirAS) {
         return true;
      } else {
         log.Error("DirSubmitAS_D.CheckBasicAccess - The parent editor must be DirAS.");
         return false;
      }
   }

   static {
      log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.editors.directory.submit_D.DirSubmitAS_D");
   }
}
