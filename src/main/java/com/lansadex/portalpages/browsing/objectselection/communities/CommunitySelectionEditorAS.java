/*
 * Sets up the activity space where a user picks communities. Init names the model, runs the base
 * setup, and attaches a CommunitySelectionModelHelper to the ObjectSelection model. It then
 * registers the pages, views and controls. It picks view helpers and the start page by access
 * style: a frameset for STANDARD, a single page otherwise. CheckBasicAccess adds to the inherited
 * access check by always allowing two named controls.
 */
package com.lansadex.portalpages.browsing.objectselection.communities;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.objectselection.IObjectSelectionAS;
import com.lansadex.portalpages.browsing.objectselection.ObjSelFrameSetDP;
import com.lansadex.portalpages.browsing.objectselection.ObjectSelectionModel;
import com.lansadex.portalpages.browsing.objectselection.SelectedObjectsDP;
import com.lansadex.portalpages.common.objects.ObjectView;
import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.portaluiinfrastructure.search.GroupedResultsView;
import com.lansadex.portaluiinfrastructure.search.IntegratedSearchAS;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.constants.AccessStyles;

public class CommunitySelectionEditorAS extends PTEditorAS implements IObjectSelectionAS
{

	//instantiate the logger
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),
			"com.lansadex.portalpages.browsing.objectselection.communities.CommunitySelectionEditorAS");
	/**
	 * The activity space name.
	 */
	public static final String STR_MVC_CLASS_NAME = "CommunitySelection";
	
	/**
	 * Activity space factory method.
	 */
	public Object Create()
	{
		// Each call returns a fresh, uninitialized instance; Init must run before the space is
		// used.
		return new CommunitySelectionEditorAS();
	}
	
	/**
	 * Override the CheckBasicAccess() function so we are guaranteed to see nested popups
	 */
	public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
	{
		//run the superclasses implementation
		boolean bAccess = super.CheckBasicAccess(strPage, strControl, bSameSpace);
		
		//if we are loading the popup then return true
		if( (null != strControl) && strControl.equals("InvitationPopup") )
		{
			// Whatever the base check decided, the InvitationPopup control is let through.
			bAccess = true;
		}
		
		if( (null != strControl) && strControl.equals("SelectFrameCheckAccess") )
		{
			// The model helper's finish redirect posts back to this control with the ClosePopUp
			// page, so access to it is forced on here.
			bAccess = true;
		}
		
		return bAccess;
	}

	
	/**
	 * Returns the editor title.
	 */
	public String GetEditorTitle()
	{
		return GetString(297, "ptmsgs_portalcommonmsgs");
	}

	/**
	 * Returns the activity space name.
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * @see com.lansadex.portalpages.browsing.objectselection.IObjectSelectionAS#GetObjectBannerText()
	 */
	public String GetObjectBannerText()
	{
		return GetString(695, "ptmsgs_portalbrowsingmsgs");
	}

	/**
	 * @see com.lansadex.portalpages.browsing.objectselection.IObjectSelectionAS#GetObjectBannerTitle()
	 */
	public String GetObjectBannerTitle()
	{
		return GetString(694, "ptmsgs_portalbrowsingmsgs");
	}

	/**
	 * @see com.lansadex.portalpages.browsing.objectselection.IObjectSelectionAS#GetRepostControlName()
	 */
	public String GetRepostControlName()
	{
		return "ObjectSelectRepost";
	}

	/**
	 * @see com.lansadex.portalpages.browsing.objectselection.IObjectSelectionAS#GetSearchPrompt()
	 */
	public String GetSearchPrompt()
	{
		return GetString(693, "ptmsgs_portalbrowsingmsgs");

	}

	/**
	 * Initialize this activity space.
	 */
	public void Init()
	{
		log.Info("Initializing Community Selection Activity Space");
		m_strModelName = "ObjectSelection";
		super.Init();
		
		// Search classes are registered first so that the SearchResult model exists when it is
		// fetched on the next line.
		IntegratedSearchAS.RegisterSearchClasses(this);
		IModel searchModel = GetModel("SearchResult");
		ObjectSelectionModel myModel = (ObjectSelectionModel) GetModel("ObjectSelection");
		// The helper keeps this space as its owner and reads strings, pages and the session
		// through it.
		myModel.SetSelectionModelHelper(new CommunitySelectionModelHelper(this));
		myModel.SetShowFolderBanner(true);
		log.Info("Registered model");
		// register the display pages
		RegisterPage(new CommunitySelectionDP());
		RegisterPage(new CommunitySelectionDP_D());
		RegisterPage(new SelectedObjectsDP());
		RegisterPage(new ObjSelFrameSetDP());
		((ObjSelFrameSetDP) GetPage("SelectionFrameSet")).SetupFrameSet(
				this.GetString(1599,"ptmsgs_portalbrowsingmsgs"), "CommunitySelectionTopFrame");
		CommunityInvitationPopupDP CommInvitationPopup = new CommunityInvitationPopupDP();
		// The popup page is initialized with this space before it is registered.
		CommInvitationPopup.Init(this);
		RegisterPage(CommInvitationPopup);
		log.Info("Registered page");
		RegisterView("ObjSelBreadcrumb", myModel);
		RegisterView("FolderView", myModel);
		RegisterView("ObjectSelection", myModel);
		RegisterView("SelectedObjects", myModel);
		RegisterView("Object", myModel);
		//this is for the 508 search
		RegisterView("ObjSelSearchHeader", myModel);
		RegisterView("ObjSelSearch508Body", myModel);
		RegisterView("ObjSelSearchFormView", myModel);
		// The search result views bind to the search model, while the other views bind to the
		// ObjectSelection model.
		RegisterView("GroupedResultsView", searchModel);
		RegisterView("SearchSummary", searchModel);
		RegisterView("SearchFooterView", searchModel);
		RegisterView("OrganizationView", searchModel);
		RegisterView("CommunityInvitationPopup", myModel);
		log.Info("Registered views");
		// the grouped results helper depends on the access style
		GroupedResultsView grv = (GroupedResultsView)GetView("GroupedResultsView");
		if( this.GetAccessStyle() == AccessStyles.STANDARD )
		{
			grv.SetHelper( new CommSelGroupedResultsViewHelper() );
		}
		else 
		{
			grv.SetHelper( new CommSelGroupedResults508ViewHelper() );
		}
		// register controls
		RegisterControl("OpenSubFolder", myModel);
		RegisterControl("SetStartItem", myModel);
		RegisterControl("SetLastItem", myModel);
		RegisterControl("ObjectSelectRepost", myModel);
		RegisterControl("InvitationPopup", myModel);
		RegisterControl("SelectFrameCheckAccess", myModel);
		RegisterControl("RefreshObjSel", myModel);

		log.Info("Registered controls");

		ObjectView ov = (ObjectView) this.GetView("Object");
		ov.SetObjectViewHelper(new CommunitySelectionViewHelper());
		// STANDARD starts in the frameset set up above; every other style starts on the
		// "CommunitySel_D" page instead.
		if (this.GetAccessStyle() == AccessStyles.STANDARD)
			SetCurrentPage(GetPage("SelectionFrameSet"));
		else
			SetCurrentPage(GetPage("CommunitySel_D"));

		// The help topic is set last, after the current page is chosen.
		SetHelpTopic("PT_ChooseCommunities");
	}

}
