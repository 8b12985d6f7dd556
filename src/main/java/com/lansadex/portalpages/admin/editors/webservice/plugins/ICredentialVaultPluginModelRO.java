package com.lansadex.portalpages.admin.editors.webservice.plugins;

// Any "get" types of methods defined here will be accessible in 
// the view. Any other methods are invisible.
public interface ICredentialVaultPluginModelRO
{
	/**
	 * The lockbox is exposed by name and by object ID, and GetData looks up values by string key.
	 */
	public String GetLockboxName();		
	public int GetLockboxObjectID();
	public String GetData(String strKey);
	public boolean IsRemoteServerSecure();
}
