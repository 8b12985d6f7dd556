/*
 * Editor activity space for outgoing network search objects. Init sets the model name before base
 * initialization, then registers models, views, controls, the main page, two submenus and an
 * optional tip. InitXUIClasses adds numbered XUI pages to the first submenu and keeps them in
 * m_alXUIPages. SetCurrentPage later searches that list to choose a help file by index. Calls must
 * run in order: Init, which sets nMenuOneID, then InitXUIClasses, which fills the list, then page
 * changes to XUI pages.
 */
package com.lansadex.portalpages.ext.providers.outgoingnetworksearch;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.xui.XUIDP;
import com.lansadex.portalpages.admin.editors.xui.XUIHelperModel;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

public class OutgoingNSEditorAS extends ObjEditorAS
{
   /**
    * Class-wide logger under "Portal_Providers", used for tip and help-topic failures.
    */
   private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Providers"),
		   OutgoingNSEditorAS.class.getCanonicalName());

   // **************************
   // *       String consts    *
   // **************************
   public static final String STR_MVC_CLASS_NAME = "OutgoingNetworkSearchNetworkSearchEditor";
   
   /**
    * Storage name shared by the group-selection model, view and control; MainDP fetches the
    * plug-in view by this same name for its page and its JavaScript.
    */
   public static final String STR_MVC_STORAGE_NAME_PLUG_IN = "SelectGroupNameAlias"; 
   public static final String STR_MVC_STORAGE_NAME_SELECT_PTOBJECT = "PTWebServiceList";
   /**
    * Passed to the tips model as the generating class.
    */
   private static final String sClassName = OutgoingNSEditorAS.class.getCanonicalName();
   /**
    * Storage name under which the web service selection model is registered and then fetched back
    * in Init.
    */
   public static final String strSelectWSModel = "SelectWSModel";
   public static final String WSTREE_SUBSPACE = "WSTreeSubSpace";
   //index used for menu id.
   private int nMenuOneID = 0;
   //XUI display pages registered for this editor
   private XPArrayList m_alXUIPages;
   
   public Object Create()
   {
      return new OutgoingNSEditorAS();
   }
   
   /**
	* Returns the editor title
	*/
   public String GetEditorTitle()
   {
      // Editor type 1 gets fixed title string 2; any other type gets string 53 formatted with the
      // object name.
      int nEditorType = ((EditorModel)GetModel(m_strModelName)).GetEditorType();
      if (1 == nEditorType)
         return GetString(2, "ptmsgs_provUIOutgoingNetworkSearch");   
      else
         return XPResourceManager.FormatMessage(GetString(53, "ptmsgs_provUIOutgoingNetworkSearch"),GetObjectName());
   }

   public String GetName()
   {
      return STR_MVC_CLASS_NAME;
   }
   
   public String GetDependenciesViewName()
   {
      return OutgoingNSDependenciesView.STR_MVC_CLASS_NAME;
   }

   public String GetRepostControlName()
   {
      return "OutgoingNSRepost";
   }

   public void Init()
   {
      // Assigned before super.Init so the base initialization sees it; the model is then fetched
      // by this name.
      m_strModelName = "OutgoingNSModel";

      super.Init();

      // register models
      IModel myModel = GetModel(m_strModelName);

      // InitXUIClasses and SetCurrentPage later look up this model by the name "XUIHelper".
      RegisterModel("XUIHelper");

      // main display page
      RegisterPage(new MainDP());

      // New Select PT Group view
      RegisterModel("PTMultiColumnListModel", STR_MVC_STORAGE_NAME_PLUG_IN);
      // Model, view and control are all registered under one storage name, so they bind to this
      // single model instance.
      IModel mySelectPTGroupModel = GetModel(STR_MVC_STORAGE_NAME_PLUG_IN);
      RegisterView("PTMultiColumnListView", STR_MVC_STORAGE_NAME_PLUG_IN, mySelectPTGroupModel);
      RegisterControl("PTMultiColumnListRepost", STR_MVC_STORAGE_NAME_PLUG_IN, mySelectPTGroupModel);
      
      // New Select web service view
      RegisterModel("OutgoingNSSelectWebServiceModel", strSelectWSModel);     
      // The cast assumes that registering "OutgoingNSSelectWebServiceModel" yields that class.
      OutgoingNSSelectWebServiceModel wsModel = (OutgoingNSSelectWebServiceModel) GetModel(strSelectWSModel);       
      RegisterView("OutgoingNSSelectWebServiceView", wsModel);        
         
      // register views
      RegisterView("OutgoingNSSettings", myModel);
      // Registered under the same name that GetDependenciesViewName returns.
      RegisterView(OutgoingNSDependenciesView.STR_MVC_CLASS_NAME, myModel);

      // register controls
      RegisterControl("OutgoingNSRepost", myModel);

      // add menu pages
      nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(4, "ptmsgs_provUIOutgoingNetworkSearch"));
      // The submenu ID is kept in a field because InitXUIClasses appends its XUI page links to
      // this same submenu.
      m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, MainDP.STR_MVC_CLASS_NAME);
   
      // The second submenu links to pages only by name: "LocNames", "ObjectSecurity" and
      // "MigrationHistoryPlugin".
      int nMenuTwoID = m_mEditorMenu.StartNewSubMenu(GetString(30, "ptmsgs_provUIOutgoingNetworkSearch"));      
      m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "LocNames");
      m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "ObjectSecurity");
      m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "MigrationHistoryPlugin");
     
      // set default page
      SetCurrentPage(MainDP.STR_MVC_CLASS_NAME);
  	  
      // The tips model is optional; when it is absent, tip setup is skipped.
      TipsModel tm = (TipsModel)GetModel("TipsModel");
      if (tm != null)
      {
      	try
      	{
      		tm.SetGeneratingClass(sClassName); 
            // Indexes 114 to 116 are the title, tip and secondary tip strings in the `ptmsgs_tips`
            // bundle.
            int iTitleId = 114;
            int iTipId = 115;
            int iSecondaryTipId = 116;
      		tm.SetTipTitle(GetString(iTitleId, "ptmsgs_tips"));
      		HTMLGenericElement e = new HTMLGenericElement(GetString(iTipId, "ptmsgs_tips"));
      		tm.SetTip(e);
            String sSecondary = GetString(iSecondaryTipId, "ptmsgs_tips");

            // A secondary tip is set only when its resource is not the sentinel
            // "none_do_not_translate".
            if (!"none_do_not_translate".equals(sSecondary))
            {
               e = new HTMLGenericElement(sSecondary);
               tm.SetSecondarTip(e);
            }
      	}
      	catch(Exception ex)
      	{
      		// A tip failure is only logged, so editor initialization still completes.
      		log.Error(ex, "Couldn't generate tip.");
      	}

      }
   }
   
   public void InitXUIClasses(int _nPageCount)
   {
      // The "XUI" view is registered only when there is at least one page; a count of 0 just
      // leaves an empty list.
      if (0 != _nPageCount)
         RegisterView("XUI", GetModel("XUIHelper"));
      
      // The list is recreated on each call, so SetCurrentPage sees only the pages from the most
      // recent call.
      m_alXUIPages = new XPArrayList();
      
      // Pages are numbered from 1. A count of 3 creates XUIDP(1), XUIDP(2) and XUIDP(3), stored at
      // list indexes 0, 1 and 2.
      for (int i=1; i<=_nPageCount; i++)
      {
         XUIDP myXuiPage = new XUIDP(i);
         RegisterPage(myXuiPage, myXuiPage.GetName());
         m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, myXuiPage.GetName());
         // Each page gets "ValidateThisPageOnTheClient" added to its client-side validation.
         myXuiPage.AddToValidationFunction("ValidateThisPageOnTheClient");
         m_alXUIPages.Add(myXuiPage);
      }
   }
   
   public void SetCurrentPage(IDisplayPage page)
   {
      // The base class switches pages first; only the help topic is chosen here.
      super.SetCurrentPage(page);
      String sPageName = page.GetName();
      XUIHelperModel myXUIHelperModel = (XUIHelperModel)GetModel("XUIHelper");
      
      try
      {
         if (MainDP.STR_MVC_CLASS_NAME.equals(sPageName))
         {
            SetHelpTopic("PT_FederatedSearch_Outgoing_MainSettings");
         }
         else
         {
            // Searches by page name, and list index i maps to help file i+1, matching the 1-based
            // number given to XUIDP: the page at index 0, made as XUIDP(1), gets
            // GetHelpFileName(1).
            for (int i=0; i<m_alXUIPages.GetSize(); i++)
            {
               XUIDP myXuiPage = (XUIDP)m_alXUIPages.GetElement(i);
               if (myXuiPage.GetName().equals(sPageName))
                  SetHelpTopic(myXUIHelperModel.GetHelpFileName(i+1));
            }
         }
      }
      catch (Exception e)
      {
         // An exception here is only logged, so the page change stands and the help topic is left
         // as it was.
         log.Error("The following exception happened when trying to set help topic on XUI pages." + e);
      }
   }
}
