package com.lansadex.portalpages.browsing.objectselection.portlets;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.objectselection.IObjectSelectionAS;
import com.lansadex.portalpages.browsing.objectselection.ObjectSelectionModel;
import com.lansadex.portalpages.browsing.portletpreview.PortletInvitationPopupDP;
import com.lansadex.portalpages.common.objects.ObjectView;
import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;

/**
 * Used when presenting the portlet content selection dialog for creating a new portlet in a bank/category/channel  
 */
public class PortletInBundleSelectionAS extends PTEditorAS implements IObjectSelectionAS
{
	/** Local constant used to get an OpenLogger specific for this activity space  */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent( "Portal_Browsing" ), 
		"com.lansadex.portalpages.browsing.objectselection.portlets.PortletInBundleSelectionAS");
	
	/** static model name for app context */
	public static final String STR_MVC_CLASS_NAME = "PortletInBundleSelection";
	
	/**
	 * Returns a new instance of this object
	 * 
	 * @return the new object
	 */
	public Object Create()
	{ return new PortletInBundleSelectionAS(); }
	
	/**
	 * The title displayed on the portlet selection editor  
	 */
	public String GetEditorTitle()
	{ 
		return GetString(734, 
						 "ptmsgs_portalbrowsingmsgs"); 
	}
	
	/**
	 * Returns the name for this object
	 * 
	 * @return the name identifier for this object
	 */
	public String GetName()
	{	return STR_MVC_CLASS_NAME; }
	
	
    /**
     * obtains the text that is displayed at the top of every object directory.  this should be overloaded to be specific to the object directory.
     */
	public String GetObjectBannerText()
	{ return null; }
	
	/**
     * Returns a string which indicates the type of object contained in this selector.
     */
	public String GetObjectBannerTitle()
	{ return null; }
	
    /**
     * obtains the repost control used for posting back to this object picker
     */
	public String GetRepostControlName()
	{	return "ObjectSelectRepost"; }

    /**
     * obtains the results page use to display the results of a search.  this should be overloaded to be specific to the object directory.
     */
	public String GetResultsPageName()
	{	return null; }

	/**
     * Obtains the prompt which is entered into the search field.  this should be overloaded to be specific to the object directory.
     */
	public String GetSearchPrompt()
	{	return null; }
	
	/**
     * The Init method is called by AppContext when MVC intends for an object to be instantiated.  
     * The Init method should be overridden to initialize any member variables.
     */
	public void Init()
	{
		log.Info("Initializing Portlet in Bundle Object Selection Activity Space");
		// Both names must be set before super.Init(). GetModel below looks the model up by
		// m_strModelName, and the result must be an ObjectSelectionModel for the cast.
		m_strModelName = "ObjectSelection";
		m_strModelMVCName = PortletInBundleObjectSelectionModel.STR_MVC_CLASS_NAME;
		
		super.Init();
		
		/* 
		 * update the model to set the helper which is specific to this edit portlet dialog 
		 */
		ObjectSelectionModel myModel = (ObjectSelectionModel)GetModel(m_strModelName);
		myModel.SetSelectionModelHelper(new PortletInBundleSelectionModelHelper(this));
		
		log.Info("Registered model");

		/** 
		 * Register the pages for this AS.
		 */
		RegisterPage(new PortletInBundleSelectionDP());
		// PortletInBundleSelectionDP, registered just above, has the same name as
		// STR_MVC_CLASS_NAME. SetCurrentPage uses that name to pick the first page, so keep the
		// two strings equal.
		RegisterPage(new PortletInvitationPopupDP());
		log.Info("Registered page");

		/** 
		 * Register the standard views and objects for this AS
		 */
		RegisterView("Object", myModel);
		// All three views share one model, so state changed by the controls is seen by every view.
		RegisterView("ObjectSelection", myModel);
		RegisterView("PortletInvitationPopup", myModel);
		log.Info("Registered views");

		/* set the specific object view helper to my help specific class */
		((ObjectView)GetView("Object")).SetObjectViewHelper(new PortletSelectionViewHelper());

		/*
		 * replace the default editor start control with one that handles the simple mode parameter
		 */
		UnRegisterControl("EditorStart");

		// The replacement is registered under the EditorStart name after the default is removed.
		// Requests for EditorStart therefore reach PortletInBundleEditorStart and its SimpleMode
		// handling.
		RegisterControl("PortletInBundleEditorStart", 
                        "EditorStart", myModel);

		RegisterControl("InvitationPopup", myModel);
		// This name must match GetRepostControlName, which returns ObjectSelectRepost.
		RegisterControl("ObjectSelectRepost", myModel);
		log.Info("Registered controls");

		/* Set the first page for the AS */
		SetCurrentPage(STR_MVC_CLASS_NAME);
		
		SetHelpTopic("PT_AddPortlets");
	}
}
