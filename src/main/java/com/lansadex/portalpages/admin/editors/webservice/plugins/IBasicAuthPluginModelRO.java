/*
 * Read-only access to the login name and authentication type for basic authentication.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

public interface IBasicAuthPluginModelRO
{
    public String GetLoginName();
    
    public int GetAuthType();

}
