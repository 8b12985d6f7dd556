/*
 * Read-only accessors for the incoming network search settings: guest access, expiration minutes,
 * exposed auth sources and groups, federated identity and portal password.
 */
package com.lansadex.portalpages.ext.providers.incomingnetworksearch;

import com.lansadex.portaluiinfrastructure.editor.IObjEditorModelRO;

public interface INetSearchModelRO extends IObjEditorModelRO
{
	public boolean GetAllowGuestAccess();

	public int GetExpirationMinutes();
	
	public Object[] GetExposedAuthSources();

	public Object[] GetExposedUserGroups();
	
	public String GetFederatedPortalIdentity();
	
	public String GetPortalAuthPassword();
}
