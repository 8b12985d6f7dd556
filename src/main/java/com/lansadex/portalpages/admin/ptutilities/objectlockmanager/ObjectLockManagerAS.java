package com.lansadex.portalpages.admin.ptutilities.objectlockmanager;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.ClassTypeDescManager;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.IPTClassTypeDesc;
import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.statichelpers.PersonalSettingsHelper;

////
//  ObjectLockManagerAS.java
//
//  Description:
//
//  ActivitySpace used by Locked Object manager.
//
public class ObjectLockManagerAS extends PTEditorAS
{
    public static final String STR_MVC_CLASS_NAME = "ObjectLockManager";

	//empty constructor for instantiation within MVC framework
	public ObjectLockManagerAS()
	{}
		
	public Object Create()
	{
		return new ObjectLockManagerAS();
	}

    public String GetEditorTitle()
    {
        return GetString(1534,"ptmsgs_portaladminmsgs");
    }

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	public String GetRepostControlName()
	{
		return "ObjectLockManagerRepost";
	}

	// Check for access rights
	public boolean CheckBasicAccess(String strPage,String strControl,boolean bSameSpace)
	{
		// check first that the user has the 'Use Locked Object Manager' right at the instance level
		if (!((IPTSession)GetUserSession()).GetSessionInfo().CheckForActivityRight(31))
			return false;
		
		// then call the super.CheckBasicAccess to check the normal rights checks
		return super.CheckBasicAccess(strPage, strControl, bSameSpace);
	}

	public void Init()
	{
		// Must be set before super.Init so the base editor binds this model.
		m_strModelName = ObjectLockManagerModel.STR_MVC_CLASS_NAME;
		super.Init();
		
		String strLanguage = null;
		try
		{
			// A failure reading the setting is ignored. strLanguage then stays null and is passed
			// on as is.
			strLanguage = XPConvert.ToString(PersonalSettingsHelper.GetPersonalSettingValue("strLanguage",this));
		}
		catch (Exception e)
		{
		}
		
		IModel myModel = GetModel(ObjectLockManagerModel.STR_MVC_CLASS_NAME);
		
		// Grab the ClassTypeDescManager.
		ClassTypeDescManager ptClassTypeDescManager = PTConfigHelper.GetPTClassTypeDescrManager();
        // Grab all the class type descriptions which have lock manager information
        IPTClassTypeDesc[] allClassTypes = ptClassTypeDescManager.GetLockManagerClassTypes(strLanguage);

		//  Construct a menu of classes that are lockable.
        int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(1535,"ptmsgs_portaladminmsgs"));
		LockManagerObjectDP tmpLMO = null;
		LockManagerObjectDP firstObject = null;

		// Each lockable class type gets a registered page and a submenu link under its page name.
		// The first one becomes the starting page.
		for (int i=0; i < allClassTypes.length; i++)
		{
			tmpLMO = new LockManagerObjectDP(allClassTypes[i]);
			if (firstObject == null)
				firstObject = tmpLMO; 
			this.RegisterPage(tmpLMO);
			m_mEditorMenu.AddLinkToSubMenu(nMenuOneID,tmpLMO.GetName());	
		}
		
		// View, repost control and pages all share the same model instance and its state.
		RegisterView("ObjectLockManagerView",myModel);
		RegisterControl(ObjectLockManagerRepostControl.STR_MVC_CLASS_NAME,myModel);
		
		SetCurrentPage(firstObject.GetName());

	}

	/**
	 * Every page switch resets the help topic for this space.
	 */
	public void SetCurrentPage(IDisplayPage page)
	{
		super.SetCurrentPage(page);
		SetHelpTopic("PT_ItemLocks");
	}
}
