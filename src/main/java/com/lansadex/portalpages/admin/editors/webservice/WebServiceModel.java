/*
 * Backs the web service object editor by working out a mode and letting that mode drive which
 * registered pages are shown and what the registered sub models are told. For a new object the
 * mode comes from the owning editor's name; for a stored object it comes from the provider ID.
 * Pages and sub models enter by name through RegisterWSPage and RegisterWSSubModel, and each name
 * is resolved again through the owning activity space every time it is used. On start the pages
 * are updated, the sub models are initialized from the loaded web service, and then remote server
 * details and the mode are pushed to them. Saving a page and the pre-store step both reach sub
 * models through each page's ordered view list for the current mode.
 */
package com.lansadex.portalpages.admin.editors.webservice;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.plugins.RemoteServerPluginModel;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;

public class WebServiceModel extends ObjEditorModel implements IWebServiceModelRO
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.webservice.WebServiceModel");

   // static fields
   public static final String STR_MVC_CLASS_NAME = "WebService";
   
   // constants for web service mode
   public static final int WSMODE_NONE					= 0;
   /**
    * Mode values drive the switches below and are passed to GetOrderedViewList, so a new mode
    * falls to each switch's default case until a case is added for it.
    */
   public static final int WSMODE_PORTLET				= 2;
   public static final int WSMODE_INTRINSIC_PORTLET	= 3;
   public static final int WSMODE_AWS					= 4;
   public static final int WSMODE_CWS					= 5;
   public static final int WSMODE_SWS					= 6;
   public static final int WSMODE_PWS					= 7;
   public static final int WSMODE_MWS                  = 8;
   
   // instance fields
   private int m_intRemoteServerIDPassedIn = 0; // Used when creating
   /**
    * Names of registered WSPluginDP pages, in registration order; UpdatePages and
    * PreStoreWSSubModels look each one up again with m_asOwner.GetPage.
    */
   XPArrayList m_xalWSPluginDPs = new XPArrayList();
   /**
    * Storage names of registered sub models; InitWSSubModels and UpdateWSSubModels walk this whole
    * list, whereas SavePage and PreStoreWSSubModels reach sub models only through a page's view
    * list for the current mode.
    */
   XPArrayList m_xalWSSubModels = new XPArrayList();
   /**
    * Stays at WSMODE_NONE when neither the editor name nor the stored provider ID matches a known
    * case.
    */
   private int m_nWSMode = WSMODE_NONE; // Used by the views to display

   /**
    * Factory hook that returns a fresh model; no state from this instance is carried over.
    */
   public Object Create( )
   {
      return new WebServiceModel( );
   }
   /** Called before the object is stored to the database */
   public void DoTaskBeforeStore()
   {
      // The base pre-store step runs first, and then the provider info bag gets its PTC_PBAGFORMAT
      // value.
      super.DoTaskBeforeStore();
      
      IPTWebService ptWebService = (IPTWebService) m_ptObject;
      IXPPropertyBag ptProviderInfo = ptWebService.GetProviderInfo();
      // Only the intrinsic portlet mode writes 6002; every other mode, WSMODE_NONE included,
      // writes 6001.
      switch(GetWSMode())
      {
      case WSMODE_INTRINSIC_PORTLET:
         WSModelHelper.PBWrite(ptProviderInfo,"PTC_PBAGFORMAT", 6002);
         break;
	  
      default:
         WSModelHelper.PBWrite(ptProviderInfo,"PTC_PBAGFORMAT", 6001);
         break;
      }
      
      // give all of the WSSubmodels a chance to do something before we store the web service
      PreStoreWSSubModels();
   }

     
   /** Called when the editor starts. Determines the web service mode and initializes the pages and sub models. */
   public void DoTaskOnStartEditor( XPHashtable _htFormData )
   {
      // Base start-up runs before the mode is worked out from m_ptObject.
      super.DoTaskOnStartEditor( _htFormData );
      
      // Any exception below is logged and ends start-up early, and the remaining steps, including
      // the page and sub model setup, are skipped; a null provider ID reaching compareTo is one
      // such case.
      try
      {
         // First determine the web service mode type
         String strWSType = "{61266621-F525-11D3-9BE3-0050DAC4C6FA}";
         
         // editor type 1: a new web service, so the mode comes from the editor name
         if (1 == GetEditorType())
         {
            // Editor names are matched exactly and case-sensitively; a name that matches none
            // leaves the mode at WSMODE_NONE and the provider ID at its initial value, the same
            // one the RemPortWSWebServiceEditor branch sets.
            if (0 == "RPPWebServiceEditor".compareTo(m_asOwner.GetName()))
            {
               m_nWSMode = WSMODE_PWS;
               strWSType = "{F8B2100B-6D65-4E7E-9743-6ACACFD1F023}";
            }
            else if (0 == "RAPWebServiceEditor".compareTo(m_asOwner.GetName()))
            {
               m_nWSMode = WSMODE_AWS;
               strWSType = "{8F2AF072-EB29-42F1-9F81-EA871C95B252}";
            }
            else if (0 == "SOAPWebServiceEditor".compareTo(m_asOwner.GetName()))
            {
               m_nWSMode = WSMODE_CWS;
               strWSType = "{E9C41937-42FB-41DC-B6C6-59A118F8E9CA}";
            }
            else if (0 == "IntrPortWSWebServiceEditor".compareTo(m_asOwner.GetName()))
            {
               m_nWSMode = WSMODE_INTRINSIC_PORTLET;
               strWSType = "{6BD5EA2D-544C-464B-8F08-33136FCAFD6E}";
            }
            else if (0 == "RemPortWSWebServiceEditor".compareTo(m_asOwner.GetName()))
            {
               m_nWSMode = WSMODE_PORTLET;
               strWSType = "{61266621-F525-11D3-9BE3-0050DAC4C6FA}";
            }
            else if (0 == "OutgoingNetworkSearchWebServiceEditor".compareTo(m_asOwner.GetName()))
            {
               m_nWSMode = WSMODE_SWS;
               strWSType = "{4AB4F51D-FF6E-4157-8690-CD6BD2BDCF37}";
            }
            else if (0 == "MWSWebServiceEditor".compareTo(m_asOwner.GetName()))
            {
               m_nWSMode = WSMODE_MWS;
               strWSType = "{EE53E757-C9E2-4ea5-87B6-21CB12F3E741}";
            }
            // The chosen provider ID is written to the new object even when no editor name
            // matched.
            IPTWebService ptWebService = (IPTWebService ) m_ptObject;
            ptWebService.SetProviderCLSID(strWSType);
            
            // Now set any other data passed in on the url
            if (m_intRemoteServerIDPassedIn > 0)
            {
               // A remote server ID read by SetMemberVariablesFromQS is applied only to new
               // objects and only when it is positive; the default of 0 leaves the object's remote
               // server untouched.
               ptWebService.SetRemoteServerID(m_intRemoteServerIDPassedIn);
            }
         }
         else // determine the wsmode from the object in the database
         {
            IPTWebService ptWebService = (IPTWebService) m_ptObject;
            String strProviderID = ptWebService.GetProviderCLSID();
            
            
            // Each stored provider ID maps back to the mode its editor-name branch assigns, and
            // the match needs the exact string, letter case included; an unknown ID leaves
            // WSMODE_NONE.
            if (0 == strProviderID.compareTo("{61266621-F525-11D3-9BE3-0050DAC4C6FA}"))
            {
               m_nWSMode = WSMODE_PORTLET;
            }
            else if (0 == strProviderID.compareTo("{6BD5EA2D-544C-464B-8F08-33136FCAFD6E}"))
            {
               m_nWSMode = WSMODE_INTRINSIC_PORTLET;
            }
            else if (0 == strProviderID.compareTo("{8F2AF072-EB29-42F1-9F81-EA871C95B252}"))
            {
               m_nWSMode = WSMODE_AWS;
            }
            else if (0 == strProviderID.compareTo("{F8B2100B-6D65-4E7E-9743-6ACACFD1F023}"))
            {
               m_nWSMode = WSMODE_PWS;
            }
            else if (0 == strProviderID.compareTo("{E9C41937-42FB-41DC-B6C6-59A118F8E9CA}"))
            {
               m_nWSMode = WSMODE_CWS;
            }
            else if (0 == strProviderID.compareTo("{4AB4F51D-FF6E-4157-8690-CD6BD2BDCF37}"))
            {
               m_nWSMode = WSMODE_SWS;
            }
            else if (0 == strProviderID.compareTo("{EE53E757-C9E2-4ea5-87B6-21CB12F3E741}"))
            {
               m_nWSMode = WSMODE_MWS;
            }
         }
         
         // The MigrationHistoryPlugin link is hidden for every editor type except 2. After that,
         // pages are shown or hidden for the mode, and sub models are initialized from the web
         // service before they receive the remote server details and the mode, so each one starts
         // from the loaded object.
         if (2 != GetEditorType())
         {
            ((EditorAS) m_asOwner).GetLeftMenu().HideLink( true, "MigrationHistoryPlugin" );
         }
  
         // update the tabs based on how many controls are on each page
         UpdatePages();
         // initialize the sub models
         InitWSSubModels();
         // update the sub models
         UpdateWSSubModels();
         
      }
      catch (Exception e)
      {
         String strMethNm = "WebServiceModel::DoTaskOnStartEditor - " ;
         log.Error(e,strMethNm + "Unable to initialize editor from server: " + e.getMessage());
      }
   }

   
   /** Returns the member name of the object - used by the view */
   public String GetName()
   {
      // Returns STR_MVC_CLASS_NAME, the key WebServiceRepostControl passes to GetModel to fetch
      // this model.
      return STR_MVC_CLASS_NAME;
   }
   
   /** Returns the current WSMode */
   public int GetWSMode()
   {
      return m_nWSMode;
   }
   
   /** Returns the appropriate title for the box above the editor */
   public String GetWSObjectTitle()
   {
      String s = null;
      // Each mode picks a message ID from the portal admin bundle, except MWS, which reads message
      // 0 from its own bundle; WSMODE_NONE and any unlisted value get message 1544.
      switch(GetWSMode())
      {
      case WSMODE_PORTLET:
         s = m_asOwner.GetString(2375, "ptmsgs_portaladminmsgs");
         break;
      case WSMODE_INTRINSIC_PORTLET:
         s = m_asOwner.GetString(2371, "ptmsgs_portaladminmsgs");
         break;
      case WSMODE_PWS:
         s = m_asOwner.GetString(2373, "ptmsgs_portaladminmsgs");
         break;
      case WSMODE_SWS:
         s = m_asOwner.GetString(2372, "ptmsgs_portaladminmsgs");
         break;
      case WSMODE_AWS:
         s = m_asOwner.GetString(2374, "ptmsgs_portaladminmsgs");
         break;
      case WSMODE_CWS:
         s = m_asOwner.GetString(2376, "ptmsgs_portaladminmsgs");
         break;
      case WSMODE_MWS:
         s = m_asOwner.GetString(0, "ptmsgs_provUIMWS");
         break;
      default:
         s = m_asOwner.GetString(1544, "ptmsgs_portaladminmsgs");
         break;
      }
      return s;
   }
   
   /** Returns the mini help for the box above the editor */
   public String GetWSObjectMiniHelp()
   {
      String s = null;
      // Uses the same mode dispatch as GetWSObjectTitle but has no default text, so WSMODE_NONE or
      // an unlisted mode returns null.
      switch(GetWSMode())
      {
      case WSMODE_PORTLET:
         s = m_asOwner.GetString(2382, "ptmsgs_portaladminmsgs");
         break;
      case WSMODE_INTRINSIC_PORTLET:
         s = m_asOwner.GetString(2378, "ptmsgs_portaladminmsgs");
         break;
      case WSMODE_PWS:
         s = m_asOwner.GetString(2380, "ptmsgs_portaladminmsgs");
         break;
      case WSMODE_AWS:
         s = m_asOwner.GetString(2381, "ptmsgs_portaladminmsgs");
         break;
      case WSMODE_SWS:
         s = m_asOwner.GetString(2379, "ptmsgs_portaladminmsgs");
         break;
      case WSMODE_CWS:
         s = m_asOwner.GetString(2383, "ptmsgs_portaladminmsgs");
         break;
      case WSMODE_MWS:
         s = m_asOwner.GetString(2381, "ptmsgs_portaladminmsgs");
         break;
      default:
         break;
      }
      return s;
   }
    
   
    /** Returns the strings that we are keeping track of */
    public XPArrayList GetWSViews()
    {
        // Returns the live registration list itself, not a copy, so a caller that changes it
        // changes what InitWSSubModels and UpdateWSSubModels iterate.
        return m_xalWSSubModels;
    }
   
   /** Registers the specified WSPluginDP. Used to keep track of which interfaces need to be looked at whenever
    * a WS property is changed.
    * @param strDPName The Name of the WSPluginDP being registered (used as a key)
    */
   public void RegisterWSPage(String strDPName)
   {
      try
      {
         // The page is resolved here only to check its type and run InitPluginDP; only its name is
         // stored.
         IDisplayPage myIDP = m_asOwner.GetPage(strDPName);

         WSPluginDP myWSPDP = null;
         try
         {
             // A page of another type throws ClassCastException, which is logged, while a null
             // page casts without error and is reported by the null check. If the cast succeeds
             // but InitPluginDP throws, the variable is already set, so the page is still
             // registered.
             myWSPDP = (WSPluginDP) myIDP;
             myWSPDP.InitPluginDP();
         }
         catch (Exception e)
         {
             log.Error(e, "WebServiceModel::RegisterWSPage(\"" + strDPName + "\") - Attempted to register page that doesn't extend WSPluginDP. Error:" + e.getMessage());
         }
         if (null == myWSPDP)
         {
            log.Error("WebServiceModel::RegisterWSPage(\"" + strDPName + "\") - Attempted to register null WSPluginDP. Error:");
         }
         else 
         {
           m_xalWSPluginDPs.Add(strDPName);
         }
         
      }
      catch (Exception e)
      {
         log.Error("WebServiceModel::RegisterWSPage(\"" + strDPName + "\") - Could not register page. Error:" + e.getMessage());
      }
   }
   
   
    /** Registers the specified WSSubModel. Used to keep track of which interfaces need to be looked at whenever
    * a WS property is changed.
    * @param strPluginModelStorageName The Name of the WSSubModel being registered (used as a key)
    */
    public void RegisterWSSubModel(String strPluginModelStorageName)
    {
        try
        {
            // Same checks as RegisterWSPage but with no init call: a model lacking IWSSubModel is
            // logged by the inner catch, a null model by the null check, and only a model that
            // passes both has its name added.
            IModel imSubModel = m_asOwner.GetModel(strPluginModelStorageName);

            IWSSubModel wsSubModel = null;
            try
            {
                wsSubModel = (IWSSubModel) imSubModel;
            }
            catch (Exception e)
            {
                log.Error(e, "WebServiceModel::RegisterWSSubModel(\"" + strPluginModelStorageName + "\") - Attempted to register model that doesn't support IWSSubModel. Error:" + e.getMessage());
            }
            if (null == wsSubModel)
            {
                log.Error("WebServiceModel::RegisterWSSubModel(\"" + strPluginModelStorageName + "\") - Attempted to register null IWSSubModel. Error:");
            }
            else 
            {
                m_xalWSSubModels.Add(strPluginModelStorageName);
            }

        }
        catch (Exception e)
        {
            log.Error("WebServiceModel::RegisterWSSubModel(\"" + strPluginModelStorageName + "\") - Could not register model. Error:" + e.getMessage());
        }
    }
   
   /** Saves the stuff on the specified page */
   public int SavePage( String _sPageName, XPHashtable _htFormData )
   {
      // The base save result is the starting status; a page that is not a WSPluginDP returns it
      // unchanged.
      int nPageStatus = super.SavePage(_sPageName, _htFormData);
      
      IDisplayPage myDP = m_asOwner.GetPage( _sPageName );
      
      WSPluginDP myWSDP = null;
      try
      {
          myWSDP = (WSPluginDP) myDP;
      }
      catch (Exception e)
      {
          return nPageStatus;
      }
      if (null == myWSDP)
      {
          return nPageStatus;
      }
      // Only the views this page lists for the current mode get SaveSection; sections not listed
      // for the mode are not saved.
      XPArrayList xpalWSViews  = myWSDP.GetOrderedViewList(GetWSMode());
      IXPEnumerator xpEnumWSSubModels = xpalWSViews.GetEnumerator();
      while (xpEnumWSSubModels.MoveNext())
      {
          String strSubModelKeyCurrent = (String) xpEnumWSSubModels.GetCurrent();
          
          try
          {    
              // Each key must name a model that is both an IWSSubModel and an EditorHelperModel;
              // if not, the cast fails, the error is logged, and that section leaves the status as
              // it was.
              IWSSubModel wsSubModelCurrent = (IWSSubModel) m_asOwner.GetModel(strSubModelKeyCurrent);
              int nLocalStatus = ((EditorHelperModel) wsSubModelCurrent).SaveSection(_htFormData);
              // any status other than 1 becomes the page status
              if (1 != nLocalStatus)
              {
                // The last status other than 1 wins: with a base status of 1 and sections
                // returning 1, 3, 1, 5, the page returns 5, and if every section returns 1 the
                // base status is kept.
                nPageStatus = nLocalStatus;
              }
          }
          catch (Exception e)
          {
             log.Error(GetName() + "::SavePage(" + _sPageName + ") The following error occured when trying to Save the Section(" + strSubModelKeyCurrent + "): " + e.getMessage());
          }
      }
      return nPageStatus;
   }
   
   
   /** Sets the current WSMode and updates the pages and sub models. */
   public void SetWSMode(int nWSMode)
   {
      // Shows or hides pages for the new mode and pushes it to every registered sub model;
      // InitWSSubModels is not run again.
      m_nWSMode = nWSMode;
      UpdatePages();
      UpdateWSSubModels();
   }
   
   /** Updates all of the right stuff after the WSMode or a specific value changes */
   public void UpdateWSSubModels()
   {
     try
     {
       // Every registered sub model, in registration order, gets the remote server details first
       // and then the mode.
       IXPEnumerator xpEnumWSSubModels = m_xalWSSubModels.GetEnumerator();
       while (xpEnumWSSubModels.MoveNext())
       {
           String strSubModelKeyCurrent = "";
           try
           {    
               strSubModelKeyCurrent = (String) xpEnumWSSubModels.GetCurrent();
               IWSSubModel wsSubModelCurrent = (IWSSubModel) m_asOwner.GetModel(strSubModelKeyCurrent);
               // The remote server ID, name and base URL are read again from the remote server
               // plugin model on each pass. If that lookup throws, the per-model catch logs it and
               // that sub model also misses its mode update, while the rest still run.
               wsSubModelCurrent.DoTaskOnRemoteServerUpdate(XPConvert.ToString(GetRemoteServerObjectID()),
               GetRemoteServerName(), GetRemoteServerBaseURL());
               wsSubModelCurrent.DoTaskOnWSModeUpdate(GetWSMode());
           
           }
           catch (Exception e)
           {
               log.Error("WebServiceModel::UpdateWSSubModels() Unknown Error updating WSSubModel (" + strSubModelKeyCurrent + ")." + e.getMessage());
           }
       }
     }
     catch (Exception e)
     {
       log.Error(e,"WebServiceModel::UpdateWSSubModels() Unknown Error." + e.getMessage());
     }
   }
   

   private String GetRemoteServerBaseURL()
   {
       // Each of these three getters fetches the model stored under STOR_RemoteServerPluginView
       // and handles no failure, so a missing model throws to the caller's try block.
       return ((RemoteServerPluginModel) m_asOwner.GetModel("STOR_RemoteServerPluginView")).GetRemoteServerBaseURL();
   }
   private String GetRemoteServerName()
   {
       return ((RemoteServerPluginModel) m_asOwner.GetModel("STOR_RemoteServerPluginView")).GetRemoteServerName();
   }
   private long GetRemoteServerObjectID()
   {
       return ((RemoteServerPluginModel) m_asOwner.GetModel("STOR_RemoteServerPluginView")).GetRemoteServerObjectID();
   }

   /** After the associated web service is initialized, each of the WSSubModels is initialized, allowing
     * them to initialize their internal variables based on the loaded web service.
     */
   private void InitWSSubModels()
   {
       try
       {
           IXPEnumerator xpEnumWSSubModels = m_xalWSSubModels.GetEnumerator();
           while (xpEnumWSSubModels.MoveNext())
           {
               String strSubModelKeyCurrent = "";
               try
               {
                   strSubModelKeyCurrent = (String)xpEnumWSSubModels.GetCurrent();
                   IWSSubModel wsSubModelCurrent = (IWSSubModel)m_asOwner.GetModel(strSubModelKeyCurrent);
                   // Each sub model receives the editor's web service object to set itself up
                   // from; a failure is logged and the loop moves on.
                   wsSubModelCurrent.InitWSModel((IPTWebService)m_ptObject);
                   
               }
               catch (Exception e)
               {
                   log.Error("WebServiceModel::InitWSSubModels() Unknown Error initializing WSSubModel (" + strSubModelKeyCurrent + ")." + e.getMessage());
               }
           }
       }
       catch (Exception e)
       {
           log.Error(e, "WebServiceModel::InitWSSubModels() Unknown Error." + e.getMessage());
       }
   }

   private void PreStoreWSSubModels()
   {
       try
       {
           // Sub models are reached through each registered page's view list for the current mode,
           // not through m_xalWSSubModels. Only models listed for the mode get
           // DoTaskBeforeWSStore, and a model listed on two pages is called twice.
           IXPEnumerator xpEnumWSPluginDPs = m_xalWSPluginDPs.GetEnumerator();
           while (xpEnumWSPluginDPs.MoveNext())
           {
               // The page lookup and cast sit outside the inner try, so a failure here goes to the
               // outer handler and skips all remaining pages.
               WSPluginDP wsPluginDPCurrent = (WSPluginDP)m_asOwner.GetPage((String)xpEnumWSPluginDPs.GetCurrent());
               XPArrayList xpalModelsCurrent = wsPluginDPCurrent.GetOrderedViewList(m_nWSMode);
               IXPEnumerator xpEnumWSSubModels = xpalModelsCurrent.GetEnumerator();
               while (xpEnumWSSubModels.MoveNext())
               {
                   String strSubModelKeyCurrent = "";
                   try
                   {
                       strSubModelKeyCurrent = (String)xpEnumWSSubModels.GetCurrent();
                       IWSSubModel wsSubModelCurrent = (IWSSubModel)m_asOwner.GetModel(strSubModelKeyCurrent);
                       wsSubModelCurrent.DoTaskBeforeWSStore();
                       
                   }
                   catch (Exception e)
                   {
                       log.Error("WebServiceModel::PreStoreWSSubModels() Unknown Error updating WSSubModel (" + strSubModelKeyCurrent + ")." + e.getMessage());
                   }
               }
           }
           
       }
       catch (Exception e)
       {
           log.Error(e, "WebServiceModel::PreStoreWSSubModels() Unknown Error." + e.getMessage());
       }
   }
   
   /** Updates all of the tabs.. this is only necessary where there are now 0 subtabs */
   private void UpdatePages()
   {
      try
      {
         IXPEnumerator xpEnumWSPluginDPs = m_xalWSPluginDPs.GetEnumerator();
         while (xpEnumWSPluginDPs.MoveNext())
         {
            // Each page has its own try, so a failed lookup or cast on one page does not stop the
            // rest.
            try
            {  
                String strDPNameCurrent = (String) xpEnumWSPluginDPs.GetCurrent();
                WSPluginDP wsPluginDPCurrent = (WSPluginDP) m_asOwner.GetPage(strDPNameCurrent);
                // A page with no views for the current mode has its left-menu link hidden, and any
                // other count shows it again, so a page hidden under one mode reappears when
                // SetWSMode moves to a mode it lists.
                XPArrayList xpalViews  = wsPluginDPCurrent.GetOrderedViewList(m_nWSMode);
               // Hide the WSPluginDPs that have no views for the current mode
               int nNumViews = xpalViews.GetSize();
               if (0 >= nNumViews)
               {
                  ((EditorAS)m_asOwner).GetLeftMenu().HideLink( true, strDPNameCurrent );
               }
               else
               {
                 ((EditorAS)m_asOwner).GetLeftMenu().HideLink( false, strDPNameCurrent );
               }
            }
            catch (Exception e)
            {
               log.Error(e,"WebServiceModel::UpdateWSSubModels() Unknown Error updating WSSubModel." + e.getMessage());
            }
         }
      }
     catch (Exception e)
     {
        log.Error(e,"WebServiceModel::UpdateWSSubModels() Unknown Error." + e.getMessage());
     }
   }
   
   public void SetMemberVariablesFromQS( XPHashtable _htFormData )
   {
      // Base query-string handling runs first; then the remoteServer form value is read as an int,
      // with the current field value passed as the default.
      super.SetMemberVariablesFromQS(_htFormData);
      
		m_intRemoteServerIDPassedIn = WSModelHelper.GetFormElementInt(_htFormData, "remoteServer", m_intRemoteServerIDPassedIn );
   }

}
