/*
 * Builds the user-profile editor. Init sets the model name, runs the base initialisation,
 * registers the repost control and calls InitProfilePages. InitProfilePages walks the model's
 * cached profile pages and, for each page with at least one section, registers a page named
 * "portlet_" plus the owning portlet's ID, a menu link, and a model, view and control per section.
 * In non-standard access styles a ProfilePageListDP_D listing those portlets is added and becomes
 * the start page; otherwise the first registered portlet page does. CheckBasicAccess refuses
 * guests and sessions lacking activity right 40.
 */
package com.lansadex.portalpages.browsing.editors.userprofile;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTGadget;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTProfilePage;
import com.lansadex.server.IPTProfileSection;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTSessionInfo;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

public class UserProfileEditorAS extends PTEditorAS {

	  private static OpenLogger log =
		    OpenLogService.GetLogger(
		  			OpenLogService.GetComponent("Portal_Browsing"),
		  			"com.lansadex.portalpages.browsing.editors.userprofile.UserProfileEditorAS");
	  
	  private static final String sClassName =	   
		  	"com.lansadex.portalpages.browsing.editors.userprofile.UserProfileEditorAS";
	
	
	  public final static String STR_MVC_CLASS_NAME = "UserProfileEditor";
	  
	  // Names of models
	  public static final String m_strUserProfileObjEdit = "ObjectEditor";
	  
	    
	  public Object Create()
	  {
	    return new UserProfileEditorAS();
	  }

	  public String GetEditorTitle()
	  {
	    return GetString(577, "ptmsgs_portalbrowsingmsgs");
	  }
	    
	  @Override
	  public String GetName()
	  {
	    return STR_MVC_CLASS_NAME;
	  }

	  
	  
		public String GetRepostControlName() {
			return "UserProfileRepost";
		}
	 
		
	  @Override
	  public void Init()
	  {
	   
	    // Initialize the m_strModelName.
	    m_strModelName = "UserProfile";
	    super.Init();

	    
	    // The model registered under m_strModelName must be a UserProfileModel, or this cast
	    // throws; the same model also backs the list view below.
	    UserProfileModel myModel = (UserProfileModel)GetModel( m_strModelName);
	    
	    RegisterControl("UserProfileRepost" , myModel );
	    
	    InitProfilePages();
	    
	    // Registers the list view under the same condition that makes InitProfilePages register
	    // the ProfilePageList page.
	    if (GetAccessStyle() != AccessStyles.STANDARD) 
	    {
	    	RegisterView( ProfilePageListView_D.STR_MVC_CLASS_NAME , myModel);
	    }
	    
	    // Tip
	    // Uses ids: 105-107
	    TipsModel tm = (TipsModel)GetModel("TipsModel");
	    // Tip setup is skipped when no TipsModel is available, and any failure while building tips
	    // is only logged, so Init still goes on to set the help topic.
	    if (tm != null)
	    {
	    	try
	    	{
		      tm.SetGeneratingClass(sClassName);      

		      int iTitleId = 105;
		      int iTipId = 106;
		      int iSecondaryTipId = 107;
		      tm.SetTipTitle(
		          GetString(iTitleId, "ptmsgs_tips"));
		      HTMLGenericElement e =
		        new HTMLGenericElement(GetString(iTipId, "ptmsgs_tips"));
		      tm.SetTip(e);
		      String sSecondary = GetString(iSecondaryTipId, "ptmsgs_tips");
		      // The sentinel string marks that no secondary tip exists, so a secondary tip is only
		      // set when real text was found.
		      if(!"none_do_not_translate".equals(sSecondary))
		      {
		      	e= new HTMLGenericElement(sSecondary);
		      	tm.SetSecondarTip(e);
		      }
	    	}
	    	catch (Exception ex)
	    	{
	    		log.Error(ex, "Couldn't generate tip." );
	    	}
	    }

			SetHelpTopic("PT_EditUserProfile_MainSettings");
	    
	  }
	  
	  @Override
	  public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
	  {
		// Guests are refused before the session is cast, so guest sessions never reach the
		// activity-right check.
		boolean isGuest = LansadexHelpers.IsGuestSession(this);
	    if (isGuest) //guest
	    {
	      return false;
	    }
	    
	    // Deny access if the user lacks the activity right
		IPTSessionInfo sessionInfo =
	      ((IPTSession) GetUserSession()).GetSessionInfo();
		if (!sessionInfo.CheckForActivityRight(40))
		{
			return false;
		}
	    
	    return true;
	  }
	  
	  
	  private void InitProfilePages()
	  {
		  
			UserProfileModel myModel =
				(UserProfileModel)GetModel( m_strModelName );

			// Collects only the portlets whose pages received editor pages, in registration order,
			// for the list page.
			XPArrayList alPortlets = new XPArrayList();
				
	    	// Stays empty if no page qualifies and the access style is standard, in which case
	    	// SetCurrentPage receives an empty name.
	    	String sStartPage = "";
	    	
	    	int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(578, "ptmsgs_portalbrowsingmsgs"));
	    	
	    	// get list of cached profile pages
	    	XPArrayList xpalProfilePages = myModel.GetProfilePages();
	    	
	    	((IPTSession)GetUserSession()).GetGadgets();
	    	((IPTSession)GetUserSession()).GetProfilePages();
	    	// Only the profile-section manager is kept from the session; it is used below to open
	    	// each section by ID.
	    	IPTObjectManager profileSectionMgr = ((IPTSession)GetUserSession()).GetProfileSections();
	    	// Iterate through profile pages and create a profile page per object
	    	if (xpalProfilePages!=null)
	        {
	    		//variable to keep track of how many portlets with profile pages have been added
	    		int nPageCounter=0;
	    		
	    		// for each profile page
	    		for (int indPage=0;indPage<xpalProfilePages.GetSize();indPage++)
	                {    		
	    			// Editor pages are numbered by nPageCounter, not indPage, so skipped pages
	    			// leave no gaps: if cached page 0 has no sections, cached page 1 becomes
	    			// editor page 0.
	    			IPTProfilePage ptProfilePage = (IPTProfilePage) xpalProfilePages.GetElement(indPage);
	    			// find the portlet that contains this profile page
	    			IPTGadget portlet = myModel.LookupPortlet(ptProfilePage);
	    			int portletID = portlet.GetObjectID();	

	    			// get a list of all the sections that are children of this profile page    			
	    			Object[] arProfileSections = ptProfilePage.GetChildSections();
	    			
	    			// only create a page on the editor if the profile page has 1 or more sections
	    			if (arProfileSections.length >= 1)
			    		{
	    				UserProfileObjEditModel myObjEditorModel=null;
		    			GeneralProfileDP userProfileDP =
		    						new GeneralProfileDP(     
		    								ptProfilePage, 
		    								nPageCounter,
		    								"portlet_" + portletID,
		    								portlet.GetLocalizedName(),
		    								GetString(1804, "ptmsgs_portalbrowsingmsgs")
		    								);

		    			// The page name matches the redirect page name that ProfilePageListView_D
		    			// puts in its links, which lets those links land here.
		    			RegisterPage(userProfileDP, "portlet_" + portletID);    			
		    			m_mEditorMenu.AddLinkToSubMenu(
		    		            nMenuOneID, "portlet_" + portletID);
		    			// The first qualifying page becomes the start page unless the list page
		    			// replaces it at the end.
		    			if (nPageCounter == 0) {
		    				sStartPage = "portlet_" + portletID;
		    			}
		    			
		    			// record how many sections this page has
		    			((UserProfileModel)GetModel( m_strModelName)).SetNumProfileSectionsTable(nPageCounter, arProfileSections.length);	
		    			
		    			for (int j=0; j<arProfileSections.length; j++)
		                {    		
		                  	// Child sections come back as objects, are converted to integer IDs
		                  	// and are opened through the section manager before their model is
		                  	// initialised.
		                  	int nProfileSectionID = XPConvert.ToInteger(arProfileSections[j]);
		                  	IPTProfileSection ptProfileSection = (IPTProfileSection)profileSectionMgr.Open(nProfileSectionID,false);

		                  	// Keys concatenate prefix, page counter and section index as text, so
		                  	// page 1, section 2 gives "ObjectEditor12"; the model, view and
		                  	// control for one section share that key.
		                  	RegisterModel("UserProfileObjEdit", m_strUserProfileObjEdit+nPageCounter+j);

		                  	myObjEditorModel=(UserProfileObjEditModel) GetModel( m_strUserProfileObjEdit+nPageCounter+j);

		                  	myObjEditorModel.Init(ptProfileSection);    		
		                 	RegisterView("GeneralInfo",m_strUserProfileObjEdit+nPageCounter+j, myObjEditorModel);
		                 	RegisterControl("ExpList", m_strUserProfileObjEdit+nPageCounter+j, myObjEditorModel);

		                }
		    			
		    			// add porltet associated with this page to the local xpalPortlets array
		    			alPortlets.Add(portlet);
		    			// Incremented only for pages that got an editor page, which keeps the
		    			// counter equal to the number of entries in alPortlets.
		    			nPageCounter++;
			    		}
	                }     
	        }
	    	// Replaces any portlet start page with the list of collected portlets.
	    	if (GetAccessStyle() != AccessStyles.STANDARD)  
	    	{
		    // Edit Pages
	    		RegisterPage(
	    	    		new ProfilePageListDP_D(alPortlets),
	    	    "ProfilePageList");
	    		sStartPage = "ProfilePageList";
	    	}
	    	
	    	SetCurrentPage(sStartPage);
	  }
	  
}
