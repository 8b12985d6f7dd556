package com.lansadex.portalpages.admin.editors.webservice.plugins;

/**
 * This is the plugin model subinterface for the Adv Web Service. 
 * It limits access to the methods defined in IWSSubModelRO that
 * will be accessed from the plugin view.
 */
public interface IAdvSettingsPluginModelRO
{
	// Any "get" types of methods defined here will be accessible in 
	// the view. Any other methods are invisible.
	public boolean GetCardSubmitFilePath();
    /**
     * Settings the view reads; the token timeout and the WS mode are ints, and all the others are
     * booleans.
     */
    public boolean GetCardSubmitRemoteUI();
    public boolean GetSendCommunityACL(); 
    public boolean GetSendLocale();
    public boolean GetSendAlignment();
    public boolean GetSupportsMirroring();
    public boolean GetSupportsACLImport();
    public boolean GetSendLoginToken();
    public boolean GetSendPageID();
    public boolean GetSendTimezone();
    public boolean GetSupportsUpload();
	public int GetTokenTimeout();
	public int GetWSMode();
	public boolean GetRefreshButton();
	public boolean GetSharedSession();
	public boolean GetSendSubportalID();
}
