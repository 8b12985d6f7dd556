/*
 * Wires the gadget bundle editor together: Init sets the model name, calls the base init, and then
 * registers the main display page, the dependencies view, the repost control, and a SelectPTObject
 * model with its view and ExpList control. It then sets the main page as the start page, builds a
 * two-part editor menu and fills in the tips model when one exists. The names returned by
 * GetDependenciesViewName and GetRepostControlName match the ones Init registers. SetCurrentPage
 * sets a help topic only when the main page is shown.
 */
package com.lansadex.portalpages.admin.editors.portletbundle;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

/**
 * This is the Portlet Bundle Editor Activity Space.  It is responsible for 
 * wiring up models, views, controllers and display pages together at startup.
 *
 */
public class PortletBundleEditorAS extends ObjEditorAS{
   ////////////////////////////////////////////////////////////////
   // Constants & Data Members
   ////////////////////////////////////////////////////////////////
   private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),"com.lansadex.portalpages.admin.editors.portletbundle.PortletBundleEditorAS");
   /**
    * Returned by GetName as this activity space's name.
    */
   public static final String STR_MVC_CLASS_NAME = "GadgetBundleEditor";

   //Controller
   public static final String strStorageSelectPTObject = "SelectPTObject";
   // logging constants
   private static final String sClassName = "com.lansadex.portalpages.admin.editors.portletbundle.PortletBundleEditorAS";

   ////////////////////////////////////////////////////////////////
   // Contruction and Intialization
   ////////////////////////////////////////////////////////////////
   public PortletBundleEditorAS(){
      super();
   }

   public Object Create(){
      return new PortletBundleEditorAS();
   }
   /**
    * Must match the view name registered in Init and
    * PortletBundleDependenciesView.STR_MVC_CLASS_NAME.
    */
   public String GetDependenciesViewName(){
      return "PortletBundleDependencies";
   }
   
   /**
    * Editor type 1 gives message 380; any other type gives message 2612 formatted with the object
    * name.
    */
   public String GetEditorTitle(){
      // Editor type 1 is used when creating a new object
      if(1 == ((EditorModel)GetModel(m_strModelName)).GetEditorType()){
         return GetString(380, "ptmsgs_portaladminmsgs");
      }
      return XPResourceManager.FormatMessage(GetString(2612, "ptmsgs_portaladminmsgs"),GetObjectName());
    }
    
   public String GetName(){
      return STR_MVC_CLASS_NAME;
   }

   /**
    * Must match the control name registered with RegisterControl in Init.
    */
   public String GetRepostControlName(){
      return "GadgetBundleRepost";
   }

   /**
    * This method is called by the MVC framework after the Activity
    * Space has been created. All initialization is done in this method.
    */
   public void Init(){
      
      // Set before super.Init() is called, so that call and the GetModel lookup just after it both
      // see "GadgetBundle".
      m_strModelName = "GadgetBundle";
      super.Init();
      // First get the models
      IModel myModel = GetModel(m_strModelName);
      // Second register your displays !
      RegisterPage( new PortletBundleMainDP());
      log.Info("PortletBundleEditorAS::Constructor: Register display pages succesful");
      // Third register your views with the models
      RegisterView("PortletBundleDependencies", myModel);
      // Fourth setup controlls or reposting
      RegisterControl("GadgetBundleRepost", myModel);
      log.Info("PortletBundleEditorAS::Constructor: Register controls succesful");

      // PortletBundleMainDP and PortletBundleDependenciesView look up this model and its view by
      // the name "SelectPTObject".
      RegisterModel("SelectPTObject", "SelectPTObject");
      IModel mySelectPTObjectModel = GetModel("SelectPTObject");
      RegisterView("SelectPTObject", "SelectPTObject", mySelectPTObjectModel);
      RegisterControl("ExpList", "SelectPTObject", mySelectPTObjectModel);
      
      //Setup the starting display page.
      SetCurrentPage(PortletBundleMainDP.STR_MVC_CLASS_NAME);


      // The first submenu links only the main page; the second links localized names, object
      // security and migration history.
      int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(383, "ptmsgs_portaladminmsgs"));
      m_mEditorMenu.AddLinkToSubMenu(nMenuOneID,PortletBundleMainDP.STR_MVC_CLASS_NAME);

      int nMenuTwoID = m_mEditorMenu.StartNewSubMenu(GetString(1858,"ptmsgs_portaladminmsgs"));
      m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "LocNames");
      m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "ObjectSecurity");
      m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "MigrationHistoryPlugin");
      
      //Display the current tip.
      TipsModel tm = (TipsModel) GetModel("TipsModel");
      // Tips are optional: with no TipsModel they are skipped, and any failure while filling them
      // is logged, not thrown.
      if (tm != null)
      {
         try 
         {
            tm.SetGeneratingClass(sClassName);
            
            // Message IDs in the ptmsgs_tips bundle for the title, main tip and secondary tip.
            int iTitleId = 51;
            int iTipId = 52;
            int iSecondaryTipId = 53;

            tm.SetTipTitle(this.GetString(iTitleId, "ptmsgs_tips"));
            HTMLGenericElement e = new HTMLGenericElement(this.GetString(iTipId, "ptmsgs_tips"));
            tm.SetTip(e);
            String sSecondary = this.GetString(iSecondaryTipId, "ptmsgs_tips");
            // The literal comes first so a null string does not throw; the value
            // "none_do_not_translate" means no secondary tip.
            if (!"none_do_not_translate".equals(sSecondary))
            {
               e = new HTMLGenericElement(sSecondary);
               tm.SetSecondarTip(e);
            }
         }
         catch (Exception ex)
         {
            log.Error(ex, "Couldn't generate tip.");
         }
      }
   }

   /**
    * Calls the base method first, then sets the help topic only for the main page; other pages get
    * no topic from this override.
    */
   public void SetCurrentPage(IDisplayPage page)
   {
      super.SetCurrentPage(page);
      String sPageName = page.GetName();
      if (PortletBundleMainDP.STR_MVC_CLASS_NAME.equals(sPageName))
         {
           SetHelpTopic("PT_PortletBundle_MainSettings");
         }
   }
}
