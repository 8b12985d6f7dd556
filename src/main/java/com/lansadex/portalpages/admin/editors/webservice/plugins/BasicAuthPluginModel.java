/*
 * Keeps the basic-authentication choice of a web service editor and maps it to and from the
 * service's provider property bag. InitWSModel turns the bag's stored send flag and login name
 * into one of four auth types and masks the password with the NULL_PASSWORD placeholder.
 * SaveSection copies posted form values over these fields and validates them. DoTaskBeforeWSStore
 * writes the chosen type back and encrypts an admin password with AES-128 under the login name.
 * InitWSModel must run before DoTaskBeforeWSStore, because it sets the web service that the store
 * reads.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.security.IXPCrypto;
import com.lansadex.openfoundation.security.XPCrypto;
import com.lansadex.openfoundation.security.XPCryptoType;
import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.portalpages.admin.editors.webservice.WebServiceModel;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;

/**
 * Implements IBasicAuthPluginModelRO for the view's reads and IWSSubModel for the init, save and
 * store callbacks.
 */
public class BasicAuthPluginModel extends EditorHelperModel implements
        IBasicAuthPluginModelRO, IWSSubModel {
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.webservice.plugins.BasicAuthPluginModel");

    public static final String STR_MVC_CLASS_NAME = "BasicAuth";
    
    /**
     * Auth type codes: the view posts them as radio values, and SetAuthType accepts only these
     * four.
     */
    public static final int AUTHTYPE_REMOTE_SERVER = 0;
    public static final int AUTHTYPE_USER = 1;
    public static final int AUTHTYPE_ADMIN = 2;
    public static final int AUTHTYPE_LOCKBOX = 3;
    
    public static final String HTMLRADIO_BASE_AUTH_TYPE = "in_ra_BaseAuthType";
    public static final String HTMLINPUT_LOGIN_NAME = "in_tx_LoginName";
    public static final String HTMLINPUT_PASSWORD = "in_pw_Password";
    /**
     * Placeholder shown in the password box. A posted value equal to it is ignored by SetPassword,
     * and DoTaskBeforeWSStore reads it as an unchanged password.
     */
    public static final String NULL_PASSWORD= "************";
    
    IPTWebService m_ptWebService = null;
    private String m_strLoginName = "";
    /**
     * Login name as last loaded or stored; DoTaskBeforeWSStore compares it with m_strLoginName to
     * detect a rename, which needs the stored password re-encrypted.
     */
    private String m_strOriginalLoginName = "";
    /**
     * Plain-text password typed by the user, or NULL_PASSWORD while the stored one is untouched.
     */
    private String m_strPassword = "";
    private int m_intAuthTypeRadio = AUTHTYPE_REMOTE_SERVER; // 0=> remote server, 1=> user, 2=> admin, 3=> lockbox
	
    public Object Create() {
        return new BasicAuthPluginModel();
    }

    /**
     * Writes the send flag as 1 for user, 2 for lockbox and 0 for admin or remote server; only
     * admin leaves a name and password in the bag.
     */
    public void DoTaskBeforeWSStore() {
        IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();
        
        switch(m_intAuthTypeRadio)
        {
        case AUTHTYPE_USER:
        case AUTHTYPE_LOCKBOX:
        	// User and lockbox modes drop any admin credentials so none stay in the bag.
        	ptProviderInfo.Remove("PTC_HTTPGADGET_BASICAUTHNAME");
            ptProviderInfo.Remove("PTC_HTTPGADGET_BASICAUTHPASSWORD");
            
            WSModelHelper.PBWrite( ptProviderInfo, "PTC_HTTPGADGET_SENDUSERBASICAUTHENTICATION", ( (m_intAuthTypeRadio==AUTHTYPE_USER) ? 1 : 2 ) );
            break;
            
        case AUTHTYPE_ADMIN:
            WSModelHelper.PBWrite( ptProviderInfo, "PTC_HTTPGADGET_SENDUSERBASICAUTHENTICATION", 0 );
            WSModelHelper.PBWrite( ptProviderInfo, "PTC_HTTPGADGET_BASICAUTHNAME", m_strLoginName );
            
            // Skips re-encryption when the password is still the placeholder and the login name is
            // unchanged, so the stored ciphertext is kept; for example, loading login svc and
            // saving svc with the untouched box keeps the old value.
            if( 
                0 == NULL_PASSWORD.compareTo( m_strPassword ) //User Did Not change Password
                && ( 0 != NULL_PASSWORD.compareTo( m_strPassword ) || 0 == m_strLoginName.compareTo( m_strOriginalLoginName ) ) // and did not change the login
              )
            {
                break;
            }

            IXPCrypto xpcpPass = XPCrypto.GetInstance(XPCryptoType.AES_128);
            
            // The placeholder reaches this point only after a rename: for example, renaming svc to
            // svc2 decrypts with svc here, and the Encrypt below uses svc2.
            if (0 == NULL_PASSWORD.compareTo(m_strPassword)) //user did not change password, only the login
            {
                // recover the stored password so it can be encrypted under the new login name
                String strOldCryptedPassword = WSModelHelper.PBReadString( ptProviderInfo, "PTC_HTTPGADGET_BASICAUTHPASSWORD", "" );
                if( strOldCryptedPassword.length() > 0) 	m_strPassword = xpcpPass.Decrypt(strOldCryptedPassword, m_strOriginalLoginName);
                else 	m_strPassword = ""; // no stored password, so the placeholder must not be kept
            }
            
            String strCryptPass;
            // The current login name is the second argument, which is why a rename first needs the
            // old ciphertext decrypted with the original name.
            strCryptPass = xpcpPass.Encrypt(m_strPassword, m_strLoginName);

            WSModelHelper.PBWrite( ptProviderInfo, "PTC_HTTPGADGET_BASICAUTHPASSWORD", strCryptPass );

            break;

        // Remote server mode clears the credentials and writes flag 0.
        default:
            ptProviderInfo.Remove("PTC_HTTPGADGET_BASICAUTHNAME");
            ptProviderInfo.Remove("PTC_HTTPGADGET_BASICAUTHPASSWORD");
            
            WSModelHelper.PBWrite( ptProviderInfo, "PTC_HTTPGADGET_SENDUSERBASICAUTHENTICATION", 0 );
            
        }
        // Resyncs the original name to what the bag now holds, which is empty after user, lockbox
        // or remote server removed it, so the next store compares against this save.
        m_strOriginalLoginName = WSModelHelper.PBReadString(ptProviderInfo, "PTC_HTTPGADGET_BASICAUTHNAME", "");
    }
    
    public void DoTaskOnRemoteServerUpdate(String strRemoteServerID, String strRemoteServerName,String strRemoteServerBaseURL) {
        // we have no way to respond to a remote server change
    }
    
    public void DoTaskOnWSModeUpdate(int nNewWSMode) {
        // we have no way to respond to a WSMode change
    }
    
    public int GetAuthType() {
        // get the choosen AuthType
        return m_intAuthTypeRadio;
    }
    
    public String GetLoginName() {
    	// get the name to authenticate with
    	return m_strLoginName;
    }
    
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }
    
    public String GetValidationFunction() {
        return null;
    }
    
    /**
     * Loads the form state from the provider bag; when the bag is null, only m_ptWebService is set
     * and the fields keep their current values.
     */
    public void InitWSModel(IPTWebService ptWebService) {
        m_ptWebService = ptWebService;
        
        IXPPropertyBag ptProviderInfo = ptWebService.GetProviderInfo();
        
        if( null != ptProviderInfo ) {
            m_strLoginName = "";
            m_strOriginalLoginName = "";
            m_strPassword = "";
            m_intAuthTypeRadio = AUTHTYPE_REMOTE_SERVER;
            
            // editor type 1 keeps the defaults
            if( 1 == ((WebServiceModel)m_asOwner.GetModel("WebService")).GetEditorType() ) {
                return;
            }
            
            m_strLoginName = WSModelHelper.PBReadString( ptProviderInfo, "PTC_HTTPGADGET_BASICAUTHNAME", m_strLoginName );
            m_strOriginalLoginName = m_strLoginName;
            m_strPassword = NULL_PASSWORD; // masked placeholder; the stored password is never shown
            // 1 => send user credentials, 2 => lockbox, otherwise admin or remote server
            int nGetSendUserAuth = WSModelHelper.PBReadInt( ptProviderInfo, "PTC_HTTPGADGET_SENDUSERBASICAUTHENTICATION", 0 );
            if(nGetSendUserAuth == 1) {
                m_strLoginName = "";
                m_strOriginalLoginName = "";
                m_intAuthTypeRadio = AUTHTYPE_USER;
            }
            else if(nGetSendUserAuth == 2) {
                m_strLoginName = "";
                m_strOriginalLoginName = "";
                m_intAuthTypeRadio = AUTHTYPE_LOCKBOX;
            }
            else {	
                // With flag 0 or any value other than 1 and 2, a stored name means admin; for
                // example, flag 0 with name svc loads as admin, and with no name as remote server.
                if (null != m_strLoginName &&  0 < m_strLoginName.length() )
                    m_intAuthTypeRadio = AUTHTYPE_ADMIN;
                else
                    m_intAuthTypeRadio = AUTHTYPE_REMOTE_SERVER;
            }
        }
    }
    
    @Override
    public int SaveSection(XPHashtable _htFormData) {
        int nPageStatus = 1;
        
        SetLoginName( WSModelHelper.GetFormElementString( _htFormData, HTMLINPUT_LOGIN_NAME, GetLoginName() ) );
        // A posted placeholder is ignored by SetPassword, so an untouched box keeps the current
        // password value.
        SetPassword ( WSModelHelper.GetFormElementString( _htFormData, HTMLINPUT_PASSWORD, m_strPassword ) );
        // An out-of-range radio value leaves the previous type in place.
        SetAuthType ( WSModelHelper.GetFormElementInt( _htFormData, HTMLRADIO_BASE_AUTH_TYPE, GetAuthType() ) );
        
        //validation for admin auth type
        if( AUTHTYPE_ADMIN ==  m_intAuthTypeRadio )
        {
            return WSModelHelper.ValidateLoginPassword(m_strLoginName, m_strPassword, NULL_PASSWORD, m_asOwner, m_asOwner.GetString(1054, "ptmsgs_portaladminmsgs"), nPageStatus);
        }          
        else if(  AUTHTYPE_LOCKBOX == m_intAuthTypeRadio ) //validate if there is a vault selected
        {
        	boolean bModelExists = m_asOwner.GetModelExists("STOR_CredentialVaultPluginView");
            // The lockbox ID stays 0 when the credential vault view model is absent, which fails
            // the check just as having no vault selected does.
            int nLockBoxID = 0;
            if (bModelExists)
                nLockBoxID = ((ICredentialVaultPluginModelRO)m_asOwner.GetModel("STOR_CredentialVaultPluginView")).GetLockboxObjectID();
        	return WSModelHelper.ValidateBool( 0 != nLockBoxID, m_asOwner, m_asOwner.GetString(2973, "ptmsgs_portaladminmsgs"), nPageStatus );        	
        }
        
        return nPageStatus;
    }

    public void SetAuthType(int intAuthTypeRadio) {
        // set the newly choosen AuthType, ignoring values out of range
        switch(intAuthTypeRadio) {
            case AUTHTYPE_REMOTE_SERVER:
            case AUTHTYPE_USER:
            case AUTHTYPE_ADMIN:
            case AUTHTYPE_LOCKBOX:
                m_intAuthTypeRadio = intAuthTypeRadio;
                break;
            default:
                // Only logs; m_intAuthTypeRadio keeps its previous value.
                log.Error( "BasicAuthSettingsPluginModel::SetAuthType(" + intAuthTypeRadio + ") an invalid AuthType was received. The Authtype will be set to REMOTE SERVER.");
        }
    }
    
    public void SetLoginName(String strLoginName) {
        // set the name to authenticate with
        m_strLoginName = strLoginName;
    }
    
    /**
     * Ignoring the placeholder stops a resubmitted masked box from overwriting a typed or loaded
     * password.
     */
    public void SetPassword(String strPassword) {
        if( 0 != XPStringUtility.Compare( NULL_PASSWORD, strPassword ) )
            m_strPassword = strPassword;
    }   
}
