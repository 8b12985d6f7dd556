package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.portalpages.admin.editors.webservice.WebServiceModel;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;

/** NOTE: Be aware that this Model is used by both Web Service Lifecycle management and by Credential Vault management.
	So be careful when adding any new state and/or methods, etc. */
public class FormLoginPluginModel
	extends EditorHelperModel
	implements
		IFormLoginPluginModelRO,
		IWSSubModel
{

public static final String STR_MVC_CLASS_NAME = "FormLogin";

/**
 * The view uses these names for its inputs. It also looks up the username and password inputs by
 * these same names as element ids in disableFormField, so renaming one changes both uses.
 */
public static final String HTMLINPUT_LOGINURL = "in_tx_LoginURL";
public static final String HTMLINPUT_POSTURL = "in_tx_PostURL";
public static final String HTMLINPUT_USERNAME_FIELD_NAME = "in_tx_UsernameFieldName";
public static final String HTMLINPUT_PASSWORD_FIELD_NAME = "in_tx_PasswordFieldName";
public static final String HTMLRADIO_CREDENTIAL_TYPE = "in_ra_CredentialType";

private String m_sLoginURL;
private String m_sPostURL;
private int m_nCredentialType;
private String m_sPasswordFieldName;
private String m_sUsernameFieldName;
/**
 * These values are the radio button values and are persisted as PTC_FORM_CRED_TYPE, so renumbering
 * changes the meaning of stored services.
 */
public static final int CREDENTIAL_TYPE_NONE = 0;
public static final int CREDENTIAL_TYPE_PORTAL_AUTH = 1;
public static final int CREDENTIAL_TYPE_LOCKBOX_AUTH = 2;

// the active WS
IPTWebService m_ptWebService = null;

public FormLoginPluginModel()
{
	super();	
    
	// default setup. if WS is updated to some other type, the corresponding WS model's InitWSModel should set it
	// appropriately
	m_nCredentialType = FormLoginPluginModel.CREDENTIAL_TYPE_NONE;
}

public Object Create()
{
	return new FormLoginPluginModel();
}

/**
 * Called right before the gateway service is persisted.
 */
public void DoTaskBeforeWSStore()
{
	// Relies on InitWSModel having set m_ptWebService, and on m_sLoginURL being non-null.
	IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();

	// remove any info for form plugin that may be there
	ptProviderInfo.Remove("PTC_FORM_CRED_PASSWORD_FIELD");
	// The field names are removed first so that switching to CREDENTIAL_TYPE_NONE leaves no stale
	// names. They are written back below only when a credential type is set.
	ptProviderInfo.Remove("PTC_FORM_CRED_USER_FIELD");			
 		
	// the only required field in this plugin is the url.  if it is specified, save .  .  .
	if (m_sLoginURL.length() > 0)
	{
		// A non-empty login URL gates every write. The post URL is written even when it is empty.
		WSModelHelper.PBWrite(ptProviderInfo, "PTC_FORM_LOGIN_URL", m_sLoginURL);
		WSModelHelper.PBWrite(ptProviderInfo, "PTC_FORM_POST_URL", m_sPostURL);
		WSModelHelper.PBWrite(ptProviderInfo, "PTC_FORM_CRED_TYPE", m_nCredentialType);
		if (m_nCredentialType != CREDENTIAL_TYPE_NONE)
		{
			WSModelHelper.PBWrite(ptProviderInfo, "PTC_FORM_CRED_PASSWORD_FIELD", m_sPasswordFieldName);
			WSModelHelper.PBWrite(ptProviderInfo, "PTC_FORM_CRED_USER_FIELD", m_sUsernameFieldName);
		}
	}
	else
	{
		// we could however have left an existing config that should now be 'cleared out'  
		ptProviderInfo.Remove("PTC_FORM_LOGIN_URL");
		ptProviderInfo.Remove("PTC_FORM_POST_URL");
		ptProviderInfo.Remove("PTC_FORM_CRED_TYPE");			
	}	
}

public void DoTaskOnRemoteServerUpdate(
	String strRemoteServerID,
	String strRemoteServerName,
	String strRemoteServerBaseURL)
{
}

public void DoTaskOnWSModeUpdate(
	int nNewWSMode)
{
}

public String GetLoginURL()
{
	return m_sLoginURL;
}

public String GetPostURL()
{
	return m_sPostURL;
}

public int GetCredentialType()
{
	return m_nCredentialType;		
}

public String GetPasswordFieldName()
{
	return m_sPasswordFieldName;
}

public String GetUsernameFieldName()
{
	return m_sUsernameFieldName;
}

public String GetName()
{
	return STR_MVC_CLASS_NAME;
}

public String GetValidationFunction()
{
	return null;
}

public void InitWSModel(IPTWebService ptWebService)
{
	m_ptWebService = ptWebService;
	IXPPropertyBag ptProviderInfo = ptWebService.GetProviderInfo();

	// reset the state and read it from the provider info
	if (null != ptProviderInfo)
	{
		// The state is reset before reading so values from a previously loaded service do not
		// carry over. If provider info is null, the previous state is kept. When the form login
		// read below is skipped, the fields stay empty, and a later DoTaskBeforeWSStore removes
		// the stored form login keys.
		m_sLoginURL = "";
		m_sPostURL = "";
		m_nCredentialType = FormLoginPluginModel.CREDENTIAL_TYPE_NONE;		
		m_sPasswordFieldName = "";
		m_sUsernameFieldName = "";
   		
		// if this is not web service editor and just credential vault editor then skip the reading of form login info
		if (1 !=
			((WebServiceModel)m_asOwner.GetModel("WebService")).GetEditorType())
		{
			// read the form plugin properties
			m_sLoginURL = WSModelHelper.PBReadString(
																ptProviderInfo,
																"PTC_FORM_LOGIN_URL",
																m_sLoginURL);
			m_sPostURL = WSModelHelper.PBReadString(
																ptProviderInfo,
																"PTC_FORM_POST_URL",
																m_sPostURL);
			// A missing key falls back to the reset value, so an absent type reads as
			// CREDENTIAL_TYPE_NONE.
			m_nCredentialType = WSModelHelper.PBReadInt(
																	ptProviderInfo,
																	"PTC_FORM_CRED_TYPE",
																	m_nCredentialType);
			m_sPasswordFieldName = WSModelHelper.PBReadString(
																			ptProviderInfo,
																			"PTC_FORM_CRED_PASSWORD_FIELD",
																			m_sPasswordFieldName);
			m_sUsernameFieldName = WSModelHelper.PBReadString(
																			ptProviderInfo,
																			"PTC_FORM_CRED_USER_FIELD",
																			m_sUsernameFieldName);
		}
	}
}

@Override
public int SaveSection(XPHashtable _htFormData)
{
	// Each Validate helper takes the running status and returns the new one. Every check below
	// runs even after an earlier one fails.
	int nPageStatus = 1;

	// A form element that was not posted keeps its current value.
	m_sLoginURL = WSModelHelper.GetFormElementString( _htFormData, HTMLINPUT_LOGINURL, m_sLoginURL);
	m_sPostURL = WSModelHelper.GetFormElementString( _htFormData, HTMLINPUT_POSTURL, m_sPostURL);
	m_nCredentialType = WSModelHelper.GetFormElementInt(_htFormData,HTMLRADIO_CREDENTIAL_TYPE,m_nCredentialType);
	m_sPasswordFieldName = WSModelHelper.GetFormElementString( _htFormData, HTMLINPUT_PASSWORD_FIELD_NAME, m_sPasswordFieldName);
	m_sUsernameFieldName = WSModelHelper.GetFormElementString( _htFormData, HTMLINPUT_USERNAME_FIELD_NAME, m_sUsernameFieldName);

	if (m_nCredentialType != FormLoginPluginModel.CREDENTIAL_TYPE_NONE)
	{
		nPageStatus = WSModelHelper.ValidateNonEmptyString(m_sPasswordFieldName, m_asOwner, // cannot be null
			m_asOwner.GetString(2941, "ptmsgs_portaladminmsgs"),
			nPageStatus);
		nPageStatus = WSModelHelper.ValidateNonEmptyString(m_sUsernameFieldName, m_asOwner, // cannot be null
			m_asOwner.GetString(2942, "ptmsgs_portaladminmsgs"),
			nPageStatus);
		
		if (m_nCredentialType == CREDENTIAL_TYPE_LOCKBOX_AUTH)
		{	
			// If the credential vault view's model is absent, the lockbox id stays 0 and this
			// check fails.
			boolean bExists = m_asOwner.GetModelExists("STOR_CredentialVaultPluginView"); 
			int nxplboxid = 0;
			if (bExists)
			{
				ICredentialVaultPluginModelRO objvaultplugin = (ICredentialVaultPluginModelRO)m_asOwner.GetModel("STOR_CredentialVaultPluginView");
				nxplboxid = objvaultplugin.GetLockboxObjectID();
			}
			
			nPageStatus = WSModelHelper.ValidateBool((nxplboxid!=0),
				m_asOwner,
				m_asOwner.GetString(2945, "ptmsgs_portaladminmsgs"), 
				nPageStatus);
		}
	}
	else
	{
		// The names are cleared because DoTaskBeforeWSStore does not write them for
		// CREDENTIAL_TYPE_NONE.
		m_sPasswordFieldName = "";
		m_sUsernameFieldName = "";
	}
	
	// the urls must be validated if any of the form plugin is configured at all.
	if ((m_sLoginURL.length() > 0)||
		(m_sPostURL.length() > 0)||
		(m_nCredentialType != CREDENTIAL_TYPE_NONE))
	{
		// An all-empty section skips URL validation, and on store it removes the existing
		// configuration. A post URL set without a login URL is still validated here.
		nPageStatus = WSModelHelper.ValidateIsURLString(
													m_sLoginURL,
													m_asOwner, // cannot be null
													m_asOwner.GetString(2944, "ptmsgs_portaladminmsgs"), 
													nPageStatus);

		nPageStatus = WSModelHelper.ValidateIsURLString(
	                                                m_sPostURL,
													m_asOwner, // cannot be null
													m_asOwner.GetString(2943, "ptmsgs_portaladminmsgs"), 
													nPageStatus);
	}
	return nPageStatus;
}

}
