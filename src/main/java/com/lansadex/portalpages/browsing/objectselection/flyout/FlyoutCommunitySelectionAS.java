/*
 * Builds the activity space that lets a user pick a community from a flyout. Init sets the model
 * name before calling the base Init, then fetches the ObjectSelection model under that same name
 * and gives it a community-specific selection helper. It then registers the flyout page, the
 * invitation popup page, one view and seven controls, all bound to that one model. Last, it makes
 * the flyout page current by looking it up under the name FlyoutCommunitySelectionDP returns.
 */
package com.lansadex.portalpages.browsing.objectselection.flyout;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.objectselection.ObjectSelectionModel;
import com.lansadex.portalpages.browsing.objectselection.communities.CommunityInvitationPopupDP;
import com.lansadex.portalpages.browsing.objectselection.communities.CommunitySelectionModelHelper;
import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.portaluiinfrastructure.search.IntegratedSearchAS;

public class FlyoutCommunitySelectionAS extends PTEditorAS{

	/**
	 * One static logger shared by every instance, filed under the Portal_Browsing component.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Browsing"),
			"com.lansadex.portalpages.browsing.objectselection.flyout.FlyoutCommunitySelectionAS");
	/**
	 * FlyoutCommunitySelectionDP returns this same constant from GetName, and Init uses it to find
	 * that page and make it current.
	 */
	public static final String STR_MVC_CLASS_NAME = "FlyoutCommunitySelection";

	public String GetEditorTitle()
	{
		// The editor title is empty, so this space supplies no title text.
		return "";
	}

	@Override
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Return the name of the control used for repost.
	 *
	 * @return String name of the repost control.
	 */
	public String GetRepostControlName()
	{
		return "ObjectSelectRepost";
	}

	/**
	 * The new instance has not run Init, so it has no model helper, pages or controls yet.
	 */
	public Object Create()
	{
		return new FlyoutCommunitySelectionAS();
	}

	@Override
	public void Init()
	{
		log.Info("Initializing Flyout Community Selection Activity Space");
		//Sets the Model Name for the Activityspace.
		m_strModelName = "ObjectSelection";

		super.Init();

		IntegratedSearchAS.RegisterSearchClasses(this);

		//Register Models
		ObjectSelectionModel myModel;
		// The cast assumes the model registered as ObjectSelection is an ObjectSelectionModel; any
		// other type throws ClassCastException here.
		myModel = (ObjectSelectionModel)GetModel("ObjectSelection");
		myModel.SetSelectionModelHelper(new CommunitySelectionModelHelper(this));

		log.Info("Registered model");

		//Register Pages
		// FlyoutCommunitySelectionDP
		RegisterPage(new FlyoutCommunitySelectionDP());
		// CommunityInvitationPopupDP
		CommunityInvitationPopupDP CommInvitationPopup = new CommunityInvitationPopupDP();
		// The popup page is initialised with this activity space before it is registered; the
		// flyout page is registered without such a call.
		CommInvitationPopup.Init(this);
		RegisterPage(CommInvitationPopup);

		log.Info("Registered pages");

		// Register Views
		RegisterView("CommunityInvitationPopup", myModel);

		log.Info("Registered views");

		//Register Controls
		RegisterControl("OpenSubFolder", myModel);

		RegisterControl("SetStartItem", myModel);

		RegisterControl("SetLastItem", myModel);

		RegisterControl("ObjectSelectRepost", myModel);

		RegisterControl("InvitationPopup", myModel);

		// Passthru control
		RegisterControl("PassthruControl", myModel);

        // Action control
        RegisterControl("ObjectSelectAction", myModel);

		log.Info("Registered controls");

        // This finds a page only because RegisterPage above added the flyout DP, whose GetName
        // returns STR_MVC_CLASS_NAME.
        SetCurrentPage(GetPage(STR_MVC_CLASS_NAME));

	}
}
