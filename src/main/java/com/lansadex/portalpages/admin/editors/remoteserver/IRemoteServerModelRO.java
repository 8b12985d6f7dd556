package com.lansadex.portalpages.admin.editors.remoteserver;

import com.lansadex.portaluiinfrastructure.editor.IObjEditorModelRO;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;

/**
 * Interface for RemoteServerModelRO
 */
public interface IRemoteServerModelRO extends IObjEditorModelRO
{
	/**
	 * Returns a query result of the Web Services associated with this Remote Server
	 * @return assoc Web Services
	 */
	public IASQueryResult GetAssocWebServices();
	
	/**
	 * Returns the authentication type this Remote Server uses
	 * @return authentication type
	 */
	public int GetAuthType();
	
	/**
	 * Returns the base url for the remote server (http://remoteserver.example)
	 * @return base url
	 */
	public String GetBaseURL();

	/**
	 * Returns the user name used for authentication
	 * @return user name
	 */
	public String GetLoginName();

	/**
	 * Returns the public key used for authentication
	 * @return public key
	 */
	public String GetPublicKey();
}
