/*
 * Holds the admin and user remote configuration URLs for a web service editor section and moves
 * them between the web service provider info, the posted edit form and the personalization flags.
 * InitWSModel binds the web service and loads both URLs. SaveSection takes the posted values and
 * validates them. DoTaskBeforeWSStore writes the URLs back and sets or clears one flag bit per
 * URL. DoTaskOnRemoteServerUpdate keeps the remote server base URL, which decides whether
 * validation runs. InitWSModel must run first, because the store step uses the web service it
 * binds.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;

public class RemoteConfigPluginModel
	extends EditorHelperModel
	implements IRemoteConfigPluginModelRO, IWSSubModel 
{
	// Class Members
	public static final java.lang.String STR_MVC_CLASS_NAME = "RemoteConfigPlugin";

	// Control Members
	IPTWebService m_ptWebService = null;
	
	// Data Members
	private java.lang.String m_strBaseURL = "";			
	private java.lang.String m_strRemoteConfigURLAdmin = "";		
	private java.lang.String m_strRemoteConfigURLUser = "";		


// Constructors
	public RemoteConfigPluginModel() {
	}

// Create
	public java.lang.Object Create() {
		return new RemoteConfigPluginModel();
	}

// implement IWSSubModel
	public void DoTaskBeforeWSStore() {	
		IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();
		int nSupportsPersonalization = m_ptWebService.GetSupportsPersonalization();
		
		// The remote config URLs are always stored, whether or not they are set.
		
		// Admin Customization
		WSModelHelper.PBWrite(ptProviderInfo,"PTC_HTTPGADGET_CONFIGURL_ADMIN",m_strRemoteConfigURLAdmin);
		
		// Set the admin flag only when the field holds non-blank text.
		if(null != m_strRemoteConfigURLAdmin && 0 < m_strRemoteConfigURLAdmin.trim().length())
		{
			// Non-blank text sets the bit, and blank or whitespace-only text clears it: flags
			// 0x0001 with admin 'cfg.jsp' become 0x2001.
			nSupportsPersonalization |= 0x2000;
		}
		else
		{
			nSupportsPersonalization &= ~0x2000;
		}
		
		// User Customization
		WSModelHelper.PBWrite(ptProviderInfo,"PTC_HTTPGADGET_CONFIGURL_USER",m_strRemoteConfigURLUser);
		
		// Set the user flag only when the field holds non-blank text.
		if(null != m_strRemoteConfigURLUser && 0 < m_strRemoteConfigURLUser.trim().length())
		{
			// Independent of the admin bit; with both URLs set, 0x0001 becomes 0xA001.
			nSupportsPersonalization |= 0x8000;
		}
		else
		{
			nSupportsPersonalization &= ~0x8000;
		}

		// Stored once, after both bits are settled, so the other bits read at the start keep their
		// values.
		m_ptWebService.SetSupportsPersonalization(nSupportsPersonalization);
	}
	public void DoTaskOnRemoteServerUpdate(java.lang.String strRemoteServerID, java.lang.String strRemoteServerName, java.lang.String strRemoteServerBaseURL) 
    {
        m_strBaseURL = strRemoteServerBaseURL;
	}
	public void DoTaskOnWSModeUpdate(int nNewWSMode) {}
	public void InitWSModel(IPTWebService ptWebService) 
	{ 
		m_ptWebService = ptWebService;
		
		IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();
		
        // Reads the same keys that DoTaskBeforeWSStore writes, so a stored record loads back into
        // the same fields.
        SetConfigURLAdmin(WSModelHelper.PBReadString(ptProviderInfo, 
            "PTC_HTTPGADGET_CONFIGURL_ADMIN",m_strRemoteConfigURLAdmin));
        SetConfigURLUser(WSModelHelper.PBReadString(ptProviderInfo, 
            "PTC_HTTPGADGET_CONFIGURL_USER",m_strRemoteConfigURLUser));
	}

// From EditorHelperModel
	@Override
	public int SaveSection(XPHashtable _htFormData) 
	{
		// Starts at 1 and is passed into each URL check, which returns the updated value.
		int result = 1;

		// Retrieve the data using the form data hashtable.
		SetConfigURLAdmin(WSModelHelper.GetFormElementString(_htFormData,RemoteConfigPluginView.HTMLINPUT_CONFIGURL_ADMIN,m_strRemoteConfigURLAdmin));
		SetConfigURLUser(WSModelHelper.GetFormElementString(_htFormData,RemoteConfigPluginView.HTMLINPUT_CONFIGURL_USER,m_strRemoteConfigURLUser));
        
        // Validate the URL
		if( null != m_strRemoteConfigURLAdmin && !m_strRemoteConfigURLAdmin.equals("") && (null == m_strBaseURL
            || m_strBaseURL.length() <= 0))
        {
            result = WSModelHelper.ValidateIsURLString(
                m_strRemoteConfigURLAdmin,m_asOwner,m_asOwner.GetString(2625,"ptmsgs_portaladminmsgs"),result);
        }
		if( null != m_strRemoteConfigURLUser && !m_strRemoteConfigURLUser.equals("") && (null == m_strBaseURL
            || m_strBaseURL.length() <= 0))
        {
            // The admin check's outcome is passed in, so it carries into the user check rather
            // than being reset.
            result = WSModelHelper.ValidateIsURLString(
                m_strRemoteConfigURLUser,m_asOwner,m_asOwner.GetString(2625,"ptmsgs_portaladminmsgs"),result);
        }
		
		return result;
	}

// IRemoteConfigPluginModelRO
	public java.lang.String GetBaseURL() {
		return m_strBaseURL;
	}
	public java.lang.String GetConfigURLAdmin() {
		return m_strRemoteConfigURLAdmin;
	}
	public java.lang.String GetConfigURLUser() {
		return m_strRemoteConfigURLUser;
	}
    public void SetConfigURLAdmin(java.lang.String strRemoteConfig) {
		m_strRemoteConfigURLAdmin = strRemoteConfig;
	}
	public void SetConfigURLUser(java.lang.String strRemoteConfig) {
		m_strRemoteConfigURLUser = strRemoteConfig;
	}

// EditorHelperModel implementation
	public java.lang.String GetName() 
	{ 
		return STR_MVC_CLASS_NAME; 
	}
	public String GetValidationFunction() 
	{
		return null;
	}
}
