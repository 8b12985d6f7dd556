package com.lansadex.portalpages.admin.ptutilities.objectlockmanager;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.IPTClassTypeDesc;
import com.lansadex.uiinfrastructure.statichelpers.PersonalSettingsHelper;

////
//  LockManagerObjectDP.java
//
//  Description:
//
//  Display page for the Locked object manager.
//
public class LockManagerObjectDP extends MainDP
{
	//
	//  Local data
	//
	IPTClassTypeDesc m_classType = null;

    /**
     * One display page per lockable class type. classType must not be null, since every getter
     * dereferences it.
     */
    public LockManagerObjectDP(IPTClassTypeDesc classType)
    {
    	super();
		m_classType = classType;
    }

	public int GetChildClassID(){
		return m_classType.GetClassID();	
	}

	//  Localized class name for the left nav bar, followed by the number of
	//  locked items of this class when there are any.
	public String GetLeftNavString()
	{
        // The lookup name must match ObjectLockManagerModel.STR_MVC_CLASS_NAME. A count of zero,
        // or -1 for a class missing from the count table, shows the name alone.
        ObjectLockManagerModel myModel = (ObjectLockManagerModel) m_asOwner.GetModel("ObjectLockManagerModel");		
 		int lockedCount= myModel.GetLockedCount(m_classType.GetClassID());
		
		return m_classType.GetObjectLockManagerLocalizedName(XPConvert.ToString(PersonalSettingsHelper.GetPersonalSettingValue("strLanguage",m_asOwner))) + (lockedCount > 0 ? " ("+ lockedCount+ ")" : "");
	}
	
	public String GetFormTitle()
	{
		// display the locked object name as the title of the page
		return m_classType.GetObjectLockManagerLocalizedName(XPConvert.ToString(PersonalSettingsHelper.GetPersonalSettingValue("strLanguage",m_asOwner)));
	}
	
	/**
	 * Page name and menu link key, unique per class key.
	 */
	public String GetName()
	{
		return "ObjectLockManager"+ m_classType.GetClassKey();
	}
	
}
