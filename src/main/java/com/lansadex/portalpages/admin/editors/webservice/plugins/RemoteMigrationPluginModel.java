/*
 * Holds the remote migration URL for a web service editor section and moves it between the web
 * service provider info, the posted edit form and one personalization flag bit. InitWSModel binds
 * the web service and loads the URL. SaveSection takes the posted value and validates it.
 * DoTaskBeforeWSStore writes the URL back and sets or clears the bit. DoTaskOnRemoteServerUpdate
 * keeps the remote server base URL, which decides whether validation runs. InitWSModel must come
 * before DoTaskBeforeWSStore, because both use the bound web service.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;

public class RemoteMigrationPluginModel 
	extends EditorHelperModel 
	implements IRemoteMigrationPluginModelRO, IWSSubModel 
{
	// Class Members
	public static final java.lang.String STR_MVC_CLASS_NAME = "RemoteMigrationPlugin";

	// Control Members
	IPTWebService m_ptWebService = null;

	// Data Members
	private java.lang.String m_strBaseURL = "";
	private java.lang.String m_strRemoteMigration = "";		

	
	public RemoteMigrationPluginModel() {
	}

// Create
	public java.lang.Object Create() {
		return new RemoteMigrationPluginModel();
	}

// implement IWSSubModel
	public void DoTaskBeforeWSStore() {
		IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();

		// The migration URL is always stored, whether or not it is set.
		WSModelHelper.PBWrite(ptProviderInfo, "PTC_HTTPGADGET_MIGRATIONURL", m_strRemoteMigration);

		int nSupportsPersonalization = m_ptWebService.GetSupportsPersonalization();
		
		// Set the migration flag only when the field holds non-blank text.
		if(null != m_strRemoteMigration && 0 < m_strRemoteMigration.trim().length())
		{
			// The bit is set for non-blank text and cleared otherwise: flags 0x0005 with URL
			// 'm.jsp' give 0x0025, while with '  ' they stay 0x0005.
			nSupportsPersonalization |= 0x20;
		}
		else
		{
			nSupportsPersonalization &= ~0x20;
		}
		
		
		// Other bits read above are written back unchanged.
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
		
		// Reads the key that DoTaskBeforeWSStore writes, so a stored record loads back into the
		// field.
		SetRemoteMigrationURL(WSModelHelper.PBReadString(ptProviderInfo,
				"PTC_HTTPGADGET_MIGRATIONURL",
				m_strRemoteMigration));
	}

// From EditorHelperModel
	@Override
	public int SaveSection(XPHashtable _htFormData) 
	{
		int result = 1;
				
		// Retrieve the data using the form hashtable.
		SetRemoteMigrationURL(WSModelHelper.GetFormElementString(_htFormData,RemoteMigrationPluginView.HTMLINPUT_REMOTEMIGRATION_URL,m_strRemoteMigration));
		
		// Validate the URL
		if( null != m_strRemoteMigration && !m_strRemoteMigration.equals("") && (null == m_strBaseURL
            || m_strBaseURL.length() <= 0))
        {
            result = WSModelHelper.ValidateIsURLString(
                m_strRemoteMigration,m_asOwner,m_asOwner.GetString(2625,"ptmsgs_portaladminmsgs"),result);
        }

		return result;
	}

// IRemoteMigrationPluginModelRO
	public java.lang.String GetBaseURL() {
		return m_strBaseURL;
	}
	public java.lang.String GetRemoteMigrationURL() {
		return m_strRemoteMigration;
	}
	public void SetRemoteMigrationURL(java.lang.String strRemoteMigration) {
		m_strRemoteMigration = strRemoteMigration;
	}

// EditorHelperModel implementation 
	public java.lang.String GetName() { return STR_MVC_CLASS_NAME; }
	public String GetValidationFunction() 
	{
		return null;
	}
}
