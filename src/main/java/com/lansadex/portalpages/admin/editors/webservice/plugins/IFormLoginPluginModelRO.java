package com.lansadex.portalpages.admin.editors.webservice.plugins;

public interface IFormLoginPluginModelRO
{

    // Any "get" types of methods defined here will be accessible in
    // the view. Any other methods are invisible.
    public abstract String GetLoginURL();
    /**
     * Login and post URLs, the credential type and the two form field names the view shows.
     */
    public abstract String GetPostURL();
    public abstract int GetCredentialType();
    public abstract String GetUsernameFieldName();
    public abstract String GetPasswordFieldName();

}
