package com.lansadex.portalpages.admin.editors.webservice.credvaulttree;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.tree.AStartTreeControl;

/**
 * It is a simple extension of {@link com.lansadex.uiinfrastructure.tree.AStartTreeControl} 
 * to initialize the Lockbox model.
 *
 */
public class CredVaultStartTreeControl extends AStartTreeControl
{
	/**
	 * This is the name of this MVC component
	 */
	public static final String STR_MVC_CLASS_NAME = "CredVaultStartTree";
		
	/**
	 * This method returns a new instance of this controller
	 * @return Object New CredVaultStartTreeControl
	 */
	public Object Create()
	{
		return new CredVaultStartTreeControl();
	}

	/**
	 * This method return the MVC name of this controler
	 * @return String The MVC name of this controller
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * This method checks for the user's access to the specified page and executes
	 * it and redirect to the relevant page.
	 * @param arguments - The arguments to this action.
	 * @return Redirect - A redirect to the next page.
	 */
	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
	{
		// The base action runs first. The selection must then be set before LoadCredVault, because
		// leaves are marked as selected only while the tree is built. Only the first value of the
		// parameter is read, as one escaped list.
		Redirect result = super.CheckActionSecurityAndExecute(arguments);
		
		// If the parameter is present, set the initial selected lockbox(es).
		String[] sValues = (String[])arguments.GetElement(CredVaultRefreshTreeControl.SELECTED_CREDVAULTS);
		if(sValues != null)
		{
			((CredVaultTreeModel)m_asModel).SetCredVaultsToSelect(CredVaultRefreshTreeControl.StringToCredVaults(sValues[0]));
		}
		
		// Change the model to add lockboxes.
		((CredVaultTreeModel)m_asModel).LoadCredVault();
		
		return result;
	}

}
