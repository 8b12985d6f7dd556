package com.lansadex.portalpages.admin.ptutilities.credentialvaultmanager;

import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.editor.EditorRepostControl;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

/**
 * Repost control for lockbox list
 */
public class CredentialVaultManagerRepostControl extends EditorRepostControl
{
	public static final String STR_MVC_CLASS_NAME = "CredentialVaultManagerRepost";

	/**
	 * Actions defined and handled for the AS.
	 */
	public static final int POSTTOSELF_ACTION_REMOVEPROPERTY = 10;  //Action to perform when a property is removed

    /**
     * Create an element.
     * 
     * @return a CredentialVaultManagerRepostControl element.
     */
	public Object Create()
	{
		return new CredentialVaultManagerRepostControl();
	}

	/** 
     * Gets the MVC class name.
     * @return the name of the class.
     */
    public String GetName()
	{
		return CredentialVaultManagerRepostControl.STR_MVC_CLASS_NAME;
	}
	
    /**
     * Perform the action identified by _nAction.
     * 
     * @param _nAction The action to be performed.
     * @see Controller.PerformAction
     */
    protected void PerformAction(int _nAction) 
    {
    	// The base class and the list control both see every action before the switch below,
    	// including action 10.
    	super.PerformAction(_nAction);
    	//Get the ExpList.
    	ExpListControl controlExpList = (ExpListControl)
        	m_asOwner.GetControl(CredentialVaultManagerAS.strLockboxList);

    	//Pass the action to this control, and let it redirect as needed
    	//any child postToSelf requests that are associated with it.
    	controlExpList.PerformRepostAction(_nAction, m_htFormData);
    	
    	switch (_nAction) {
    	case (CredentialVaultManagerRepostControl.POSTTOSELF_ACTION_REMOVEPROPERTY):
	    	//Remove the sub editor of the posted lockbox.
	    	String[] data = ((String[])m_htFormData.GetElement("in_hi_LockboxEditorKey"));
	    	if (null == data || 0 == data.length) {
	    		break;
	    	}
	    	((EditorAS)m_asOwner).DeleteSubEditorFromList(data[0]);
	    	break;
	    default:
	    	break;
		}
    }
}
