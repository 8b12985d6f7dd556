package com.lansadex.portalpages.browsing.myportal.editpage;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.editpage.PageNamePlugInModel;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.server.IPTPage;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

/**
 * Editor model for one page's portlet layout. Mandatory portlets, when present, are listed ahead
 * of the page's own portlets and are never moved, deleted or saved here.
 */
public class EditMyPagePortletLayoutModel_D extends EditorModel 
{
   private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.myportal.editpage.EditMyPagePortletLayoutModel_D");

   public void CleanupTempData()
   {
   }
	
   public void CleanupAllData()
   {
   }
	
   public static final String STR_MVC_CLASS_NAME = "EditMyPagePortletLayout";
   public static final String QS_PAGEID = "PageID";
   public static final int ACTIONUP = 0;
   public static final int ACTIONDOWN = 1;
   public static final int ACTIONDELETE = 2;

   public Object Create()
   {
      return new EditMyPagePortletLayoutModel_D();
   }

   
   //Globals for extracting data from the query result as needed 
   protected ASQueryResultWrapper m_asqrMyPortalPortlets; 
   protected ASQueryResultWrapper m_asqrMyPortalMandatoryPortlets; 

   protected IPTPage m_ptPage;
   protected IPTSession m_ptSession;	
 
   //For Init override and navigation
   private AActivitySpace m_asOwner = null;

   //Dynamic Model variables -------------------------------------------------

   //An ArrayList to hold proxys for the sorted layout of portlets in the page
   //the order in this arrayslist indicates the order that the portlets should be written out with 
   private XPArrayList  m_arrPortletOrder; 	
   
   //the current pageid that is being edited
   private int m_nPageID = 0;
   
   //need to store temporarily the method in which the portlets are to be rearranged
   private int m_nAction = -1;

   //need to store temporarily the index of the module that is to be moved
   private int m_nIndexToMove = -1;

   //number of mandatory portlets listed ahead of the page's own portlets
   private int m_nMandPortletCount = 0;
	
   // Navigation ------------------------
   public String GetName()
   {
      return STR_MVC_CLASS_NAME;
   }

   public String GetPageName()
   {
      return m_ptPage.GetName();
   }

   // Providers and Public methods -------------------------------------------

   //This reads in parameter to the page from the query string automatically 
   public boolean CheckEditorAccessAndStart(XPHashtable htArguemnts)
   {     
      // A missing PageID or a failed page load is reported to the user, and the method returns
      // false instead of throwing.
      try
      {
         //Pick up the page ID
         String[] sValues = (String[])htArguemnts.GetElement(QS_PAGEID);
         int nPageID = 0;
         if (sValues == null)
         {
            log.Info("could not find page ID in query string.");
            log.Error("Page ID not found in query string");
            throw new Exception("Page ID not found");
         }

         // Only the first PageID value is used.
         nPageID = XPConvert.ToInteger(sValues[0]);

         SetPageID(nPageID);
 
         return true;
      }
      catch (Exception e)
      {
         log.Error( e, "Server Error" );
 
         UIError myError = new UIError(
            UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER,
            null, e.getMessage(), e.getMessage());

         // m_asOwner is only set by Init, so Init must run before this method.
         UIErrorHandler.RaiseError(myError,
            m_asOwner.GetSubSession(),
            m_asOwner.GetApplication());
      }
      return false; 
   }

   public void DoAction() throws Exception
   {
      //m_nIndexToMove counts the mandatory portlets too, so convert it to an index
      //into the sortable proxy list
      int nIndexToMove = m_nIndexToMove - m_nMandPortletCount;

      // The bounds check rejects several cases. An index that points at a mandatory portlet
      // becomes negative. An index past the end is out of range. If no action was set, m_nAction
      // is still -1. All of these throw.
      if ((nIndexToMove > -1) && (nIndexToMove < m_arrPortletOrder.GetSize()) && (m_nAction > -1))
      {
         //get the proxy that corresponds to the portlet to move
         Object portletIndex = m_arrPortletOrder.GetElement(nIndexToMove);
         Object tempPortlet;

         if (m_nAction == ACTIONUP)
         {
            // The first sortable portlet can't move up, so nothing ever swaps into the mandatory
            // block.
            if (nIndexToMove < 1)
            {
               throw new Exception("Invalid arguments for Action.");
            }
            // Retrieve the portlet above the portlet to move
            tempPortlet = m_arrPortletOrder.GetElement(nIndexToMove - 1);
					
            m_arrPortletOrder.SetElement(nIndexToMove - 1, portletIndex);
            m_arrPortletOrder.SetElement(nIndexToMove, tempPortlet);
         }
         else if (m_nAction == ACTIONDOWN)
         {
            // The last portlet can't move down.
            if (nIndexToMove + 1 >= m_arrPortletOrder.GetSize())
            {
               throw new Exception("Invalid arguments for Action.");
            }
            // Retrieve the portlet below the portlet to move
            tempPortlet = m_arrPortletOrder.GetElement(nIndexToMove + 1);
            m_arrPortletOrder.SetElement(nIndexToMove + 1, portletIndex);
            m_arrPortletOrder.SetElement(nIndexToMove, tempPortlet);
         }
         else if(m_nAction == ACTIONDELETE)
         {
            //Create a new ArrayList with the proxy (and its associated portlet) removed   
            XPArrayList m_arrNewPortletOrder = new XPArrayList(m_arrPortletOrder.GetSize() - 1);

            //Copy the old ArrayList to the new ArrayList, except the element to not copy 
            for (int i=0; i<m_arrPortletOrder.GetSize(); i++)
            {
               // Keep every element except the one at nIndexToMove.
               if ((i < nIndexToMove) || (i > nIndexToMove))
               {
                  portletIndex = m_arrPortletOrder.GetElement(i);
                  m_arrNewPortletOrder.Add(portletIndex);
               }
            }
            //Set the current portlet order ArrayList to the new ArrayList
            m_arrPortletOrder = m_arrNewPortletOrder;
         }
      }
      else
      {
         throw new Exception("Invalid arguments for Action.");
      }
   }

   public void Finish() 
   {  
      // The list holds row indexes into m_asqrMyPortalPortlets, not portlet IDs. For example, the
      // order [2, 0, 1] saves the IDs of rows 2, 0 and 1 in that order.
      int arrPortlets[] = new int[m_arrPortletOrder.GetSize()];

      for ( int i = 0; i < arrPortlets.length; i++ )
      {
         int nQueryIndex = XPConvert.ToInteger(m_arrPortletOrder.GetElement(i)); 
 
         // field 1 holds the portlet ID
         arrPortlets[i] = XPConvert.ToInteger(m_asqrMyPortalPortlets.GetFields(nQueryIndex, 1));
      }
  
      int[] arrEmptyPortlets = new int[0];
 
      // Assign all the contents portlets to the new ordered structure.
      m_ptPage.AssignPortlets(arrEmptyPortlets, 0); 
      m_ptPage.AssignPortlets(arrEmptyPortlets, 2);
      m_ptPage.AssignPortlets(arrPortlets, 1);
     
      //Rename the page if the name held by the PageNamePlugIn differs from the stored one.
      String strPageName = ((PageNamePlugInModel)m_asOwner.GetModel("PageName")).GetPageName();
      // The page is locked and stored only when the name actually changed.
      if ( !strPageName.equals( m_ptPage.GetName() ) )
      {
         IPTServerContext ptSC = (IPTServerContext)m_ptPage.GetInterfaces("IPTServerContext");
         ptSC.LockObject();
         m_ptPage.SetName(strPageName );
         ptSC.Store();
         ptSC.UnlockObject();
      }
   }

   public int GetPortletCount()
   {  	
      // This count includes mandatory portlets, so it matches the index range GetPortletName
      // accepts.
      return m_arrPortletOrder.GetSize() + m_nMandPortletCount; 
   }

   public int GetMandatoryPortletCount()
   {  	
      return m_nMandPortletCount; 
   }

   public String GetPortletName(int nIndex)
   {
      // field 16 holds the portlet name
      if (nIndex < m_nMandPortletCount)
      {
         return (String) m_asqrMyPortalMandatoryPortlets.GetFields(nIndex, 16);
      }
    
      //Account for mandatory portlet count when indexing into non-mandatory portlets
      else
      {
         // With 2 mandatory portlets, index 3 reads proxy 1, and proxy 1 holds the query row to
         // read.
         int  _nIndex = XPConvert.ToInteger(m_arrPortletOrder.GetElement(nIndex - m_nMandPortletCount));
         return (String) m_asqrMyPortalPortlets.GetFields(_nIndex, 16 );
      }
   }

   public Redirect GetRedirectAfterFinish()
   {
      Redirect redirect = new Redirect();

      // Go back to the my page editor
      redirect.SetLinkGetSpaceIfCached("MyPage", m_asOwner);
	 
	  // Redirect to the new page or back to the current page if editing My Page
      redirect.SetControl("SetPage");
      // The page ID goes with the redirect so the MyPage space can show this page.
      redirect.AddControlArgument("PageID", m_nPageID);

      return redirect;
   }

   //Set refs to owner activity space for access to shared session.
   public void Init(AActivitySpace parent)
   {
      m_asOwner = parent;
      m_ptSession = (IPTSession)m_asOwner.GetUserSession();
   }

   //Save the page name section and pick up the index of the portlet to act on
   public int SavePage(String _sPageName, XPHashtable _htFormData)
   {
      String[] sValues = (String[]) _htFormData.GetElement("Index");

      // A result of 2 from the page-name plug-in is passed straight back, and the index is not
      // read.
      if (2 
			  == ((PageNamePlugInModel)m_asOwner.GetModel("PageName")).SaveSection( _htFormData ))
      {
         return 2;
      }

      if (sValues == null)
      {
         log.Info("could not find index in query string.");
         // Resetting to -1 makes the next DoAction reject the action, so a stale index is never
         // reused.
         m_nIndexToMove = -1;
      }
      else
      {
         m_nIndexToMove = XPConvert.ToInteger(sValues[0]);
      }
      return 1;
   }

   public void SetActionDown()
   {
      m_nAction = ACTIONDOWN;
   }

   public void SetActionUp()
   {
      m_nAction = ACTIONUP;
   }

   public void SetActionDelete()
   {
      m_nAction = ACTIONDELETE;
   }
   
   public void SetPageID(int nPageID) throws Exception
   { 
      m_nPageID = nPageID;

      //Get the page
      m_ptPage = (IPTPage)m_ptSession.GetPages().Open(m_nPageID, false);

      // Reset the count so a previous page's mandatory count doesn't carry over.
      m_nMandPortletCount = 0;
      
      // Mandatory portlets are only loaded for negative page IDs.
      if(m_nPageID < 0)
      {
         //Get the mandatory portlets from the My Portal Page
         m_asqrMyPortalMandatoryPortlets = new ASQueryResultWrapper(m_ptSession.GetMyPages().QueryMandatoryGadgets());
         m_nMandPortletCount = m_asqrMyPortalMandatoryPortlets.GetCount();
      }

      //Get the page's portlets 
      m_asqrMyPortalPortlets = new ASQueryResultWrapper(m_ptPage.QueryPortlets()); 	

      //Instantiate the ArrayList with an internal storage of n empty slots.
 					  
      int nPortletCount = m_asqrMyPortalPortlets.GetCount();

      // Any moves made before a new page ID is set are discarded. The order starts again as query
      // row order.
      m_arrPortletOrder = new XPArrayList(nPortletCount); 

      //Add the Integers to initialize the ArrayList (indicates that the current portlet/style order is ordered)
      for(int i=0; i<nPortletCount; i++)
      {
         m_arrPortletOrder.Add(new Integer(i));
      }
      //Initialize the page name plug-in with the current page name
      PageNamePlugInModel plugInModel = (PageNamePlugInModel)m_asOwner.GetModel("PageName"); 
      // The plug-in starts with the stored name, so Finish only renames when the user changed it.
      plugInModel.InitializePlugIn(m_ptPage.GetName(), "", -1);
	  
   }
	
}
