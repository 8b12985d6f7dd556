package com.lansadex.portalpages.admin.serversettings;

import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

/**
 * Implements both the writable and the read-only interface. Views get the RO view of the same
 * object.
 */
public class ServerSettingsModel implements IServerSettingsModel, IServerSettingsModelRO {
 /**
	* Owning Activity Space
 */
   private AActivitySpace m_asasParent;

   private IPTSession m_ptSession;
   
  	/**
	 * The name of this Model.
	 */
	public static final String      STR_MVC_CLASS_NAME  = "ServerSettings";
	
	            
/**
 * Data for this model
 */
	   private String m_strData = "Portal Utilities";	
	/**
	 * Object[] that holds the server settings
	 */   
	   private Object[] settings;
   
	/**
	 * Creates an instance of this object  (no caching, only creates a new instance)
	 * @return	Object	 an instance of this class
	 */
	public Object Create()
	{
		// Returns a fresh model. settings stays null until Init runs.
		return new ServerSettingsModel();
	}

	/**
	 * Get the data for this model
	 * @return the data of this model
	 */
	public String GetData()
	{
		return this.m_strData;
	}
   	
	 /**
	 * Gets the name (ID) of this model
	 * @return	String	the name
	 */
	public String GetName() {		
		return STR_MVC_CLASS_NAME;
	}
	
	public Object[] GetServerSettings() {
		// Returns the same array held by the model, not a copy, so callers share it.
		return this.settings;
	}
	
	/**
	 * Initialize this model.  
	 */	
	public void Init(AActivitySpace parent) {
		// Store the parent for future reference
		m_asasParent = parent;
    	//make sure we have a copy of the session
        m_ptSession = (IPTSession) parent.GetUserSession();
        IApplication app = null;
        // The settings come from the main application's caching manager under
        // "DisplayServerSettings". An entry that is not an Object[] makes Init throw
        // ClassCastException.
        app = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
        // the server settings are read from the application's cache
    	this.settings = (Object[])app.GetCachingManager().GetEntry("DisplayServerSettings");
	}

	/**
	 * Sets the data for this model.
	 * @param strData  The data to set
	 */
	public void SetData(String strData)
	{
		this.m_strData = strData;
	}
	
	/**
	 * Cleanup any temp data held by this model.  In this model, there is no temp data so do nothing.
	 */
	public void CleanupTempData () { /* nothing to be cleaned up */ }

	/**
	 * Cleanup any data held by this model.  In this model, there is no temp data so do nothing.
	 */
	public void CleanupAllData () { /* nothing to be cleaned up */ }

}
