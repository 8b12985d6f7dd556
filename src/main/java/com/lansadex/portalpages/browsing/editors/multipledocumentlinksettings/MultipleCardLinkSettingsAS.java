package com.lansadex.portalpages.browsing.editors.multipledocumentlinksettings;

import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IModel;

public class MultipleCardLinkSettingsAS extends ObjEditorAS
{
	/**
	 *  The Internal Name for this Editor ActivitySpace
	 */
	public final static String STR_MVC_CLASS_NAME = "MultipleCardLinkSettings";
	/**
	 *  The MVC key for the Page Plugin
	 */
	public final static String strLinkSettingsPlugInKey = "MultipleCardLinkSettingsPlugIn";
	
	/**
	 * @return  The Localized Title for this Editor ActivitySpace
	 */
	public String GetEditorTitle()
	{
		return GetString(464, "ptmsgs_portalbrowsingmsgs");
	}
	
	/**
	 * @return  The Name of this ActivitySpace, which is also the registered ActivitySpace Name
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	/**
	 * @see   IListener#Init
	 */
	public void Init()
	{
		// Must match the model's GetName and the main page's name, which are both
		// "MultipleCardLinkSettings", so that page and model resolve under one name.
		m_strModelName = STR_MVC_CLASS_NAME;
		
		super.Init();
		
		MultipleCardLinkSettingsMainDP myMainDP = new MultipleCardLinkSettingsMainDP();

		myMainDP.AddToValidationFunction("CheckNumericLinkValues");
		
		RegisterPage(myMainDP);
		
		//Register the Link Settings Plug In
		RegisterModel("LinkSettingsPlugIn", strLinkSettingsPlugInKey);
    	
    	// This literal equals strLinkSettingsPlugInKey. The lookup only works after the
    	// RegisterModel call above, and the view below is bound to this same model instance.
    	IModel myPlugInModel = GetModel("MultipleCardLinkSettingsPlugIn");
    	
    	RegisterView("LinkSettingsPlugIn", strLinkSettingsPlugInKey, myPlugInModel);
		
		//Set the current page
		SetCurrentPage(STR_MVC_CLASS_NAME);
		
		//set Help Topic
		SetHelpTopic("PT_DocumentSettings");
		
		/**
		 * set up the Highly Coupled Context Menu for this ActivitySpace
		 */
		int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(465, "ptmsgs_portalbrowsingmsgs"));
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, STR_MVC_CLASS_NAME);
	}
	/**
	 * @see   IListener#Create
	 */
	public Object Create()
	{
		return new MultipleCardLinkSettingsAS();
	}
}
