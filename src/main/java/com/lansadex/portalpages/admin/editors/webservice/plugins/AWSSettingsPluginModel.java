/*
 * Holds one web-service editor section's settings: an authentication URL, a synchronization URL,
 * their two SOAP timeouts, and a base URL supplied by remote-server updates. InitWSModel must run
 * first, because it keeps the web service and loads each value from the service's provider-info
 * bag. SaveSection then replaces the values with posted form input and returns the combined
 * validation result. DoTaskBeforeWSStore writes the same four values back under the same bag keys.
 * The view reads the values through the read-only getters.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.portalpages.common.helpers.PTDuration;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;

public class AWSSettingsPluginModel extends EditorHelperModel implements IAWSSettingsPluginModelRO, IWSSubModel
{
 
    public static final String STR_MVC_CLASS_NAME = "AWSSettingsPlugin";

    // Units mask passed to PTDuration for the timeout values
    public static final int NMASK_SUPPORTED_UNITS = 6;
    
    // Default values
    public static final long DEFAULT_AUTH_SOAP_TIMEOUT = 30*1000;   // 30 sec
    /**
     * Both defaults are in milliseconds: 30*1000 gives 30,000 and 5*60*1000 gives 300,000, and
     * both fit comfortably in int arithmetic.
     */
    public static final long DEFAULT_SYNC_SOAP_TIMEOUT = 5*60*1000; // 5 min
    
    // Members
    protected PTDuration    m_ptdAuthSOAPTimeout;
    /**
     * The timeouts start as the constructor defaults and are replaced wholesale, not mutated, by
     * InitWSModel and SaveSection.
     */
    protected PTDuration    m_ptdSyncSOAPTimeout;
    /**
     * Stays null until InitWSModel runs, so calling DoTaskBeforeWSStore earlier would throw a
     * NullPointerException.
     */
    IPTWebService   m_ptWebService = null;
    
    /**
     * The three URLs start empty rather than null, so the concatenation and the length checks in
     * SaveSection work before any data is loaded.
     */
    private String m_strAuthURL = "";
    private String m_strBaseURL = "";
    private String m_strSyncURL = "";
 
    //////////////////////////////////////////////////////////////////////////////
    ////  WebService Primitives
    //
    /**
     * constructor 
     */
    public AWSSettingsPluginModel()
    {
        // Default timeouts
        m_ptdAuthSOAPTimeout = new PTDuration(DEFAULT_AUTH_SOAP_TIMEOUT, NMASK_SUPPORTED_UNITS);
        // These defaults matter beyond construction, because InitWSModel passes the current
        // millisecond values as its read defaults.
        m_ptdSyncSOAPTimeout = new PTDuration(DEFAULT_SYNC_SOAP_TIMEOUT, NMASK_SUPPORTED_UNITS); 
    }
    
    public Object Create()
    {
        // Returns a fresh model carrying only the constructor defaults; no state is carried over
        // from this instance.
        return new AWSSettingsPluginModel();
    }
    
    /**
     * Called before the wizard commits changes to all models
     * Push info back to WS Bag
     */
    public void DoTaskBeforeWSStore()
    {
        // Uses the web service kept by InitWSModel; the keys written here are the same ones
        // InitWSModel reads, so a load-then-store round trip preserves values.
        IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();
        WSModelHelper.PBWrite( ptProviderInfo, "PTC_HTTPAWS_AUTHURL", m_strAuthURL);
        WSModelHelper.PBWrite( ptProviderInfo, "PTC_HTTPAWS_SYNCURL", m_strSyncURL);
        // Timeouts are persisted as plain millisecond counts, not as value-plus-unit pairs.
        WSModelHelper.PBWrite( ptProviderInfo, "PTC_HTTPAWS_AUTH_TIMEOUT", m_ptdAuthSOAPTimeout.GetMilliseconds());
        WSModelHelper.PBWrite( ptProviderInfo, "PTC_HTTPSOAP_TIMEOUT", m_ptdSyncSOAPTimeout.GetMilliseconds());
    }
    
    /**
     * Update Remote Server
     * Allow model to update a new baseURL
     *      
     * @param   strRemoteServerID -- ID of new remote server
     * @param   strRemoteServerName -- New remote server name
     * @param   strRemoteServerBaseURL -- new base URL
     */
    public void DoTaskOnRemoteServerUpdate(String strRemoteServerID, String strRemoteServerName, String strRemoteServerBaseURL)
    {
        // Only the base URL is kept; the server ID and name are ignored. A non-empty base URL
        // switches SaveSection to the branch that skips URL well-formedness checks.
        m_strBaseURL = strRemoteServerBaseURL;
    }
    
    /**
     * Adjust to new WS mode 
     * No-Op for this section
     * 
     * @param nNewWSMode
     */
    public void DoTaskOnWSModeUpdate(int nNewWSMode) {
    }
    
    // Getters
    public String GetAuthURL()
    {
        return m_strAuthURL;
    }

    public String GetBaseURL()
    {
        return m_strBaseURL;
    }

    public PTDuration GetAuthDuration()
    {
        return m_ptdAuthSOAPTimeout;
    }

    public PTDuration GetSyncDuration()
    {
        return m_ptdSyncSOAPTimeout;
    }
    
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public String GetSyncURL()
    {
        return m_strSyncURL;
    }
    
    /**
     * Returns the validation function name
     */
    public String GetValidationFunction() 
    {
        // Must equal the name of the JavaScript function emitted by
        // AWSSettingsPluginView.DisplayJavascript.
        return "IsValidAWSSettings";
    }   
    
    /**
     * Called on a new editor wizard, now that a WebService is present
     */
    public void InitWSModel(IPTWebService ptWebService)
    {
        // Each read is given the member's current value as its default argument, so a new model
        // offers 30 s and 5 min for the timeouts.
        m_ptWebService = ptWebService;
        IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();
        SetAuthURL( WSModelHelper.PBReadString( ptProviderInfo, "PTC_HTTPAWS_AUTHURL", m_strAuthURL));
        SetSyncURL( WSModelHelper.PBReadString( ptProviderInfo, "PTC_HTTPAWS_SYNCURL", m_strSyncURL));
        m_ptdAuthSOAPTimeout = new PTDuration(  
                                        WSModelHelper.PBReadInt( ptProviderInfo, "PTC_HTTPAWS_AUTH_TIMEOUT", 
                                                                 m_ptdAuthSOAPTimeout.GetMilliseconds()), 
                                                                 NMASK_SUPPORTED_UNITS);
        m_ptdSyncSOAPTimeout = new PTDuration(  
                                        WSModelHelper.PBReadInt( ptProviderInfo, "PTC_HTTPSOAP_TIMEOUT", 
                                                                 m_ptdSyncSOAPTimeout.GetMilliseconds()), 
                                                                 NMASK_SUPPORTED_UNITS);
    }
    
    /**
     * The form field names used here are literals that must match the view's HTML element
     * constants.
     */
    public int SaveSection(XPHashtable _htFormData)
    {
        
        /**
         * Collect the user input from the form/params
         * propagate last known good values in the fields that where not updated
         */
        SetAuthURL(WSModelHelper.GetFormElementString(_htFormData, "in_tx_AuthURL", GetAuthURL()));
        // URLs fall back to the last known value when a field is absent. The timeouts below are
        // treated differently: they fall back to ptdDefault, not to their previous values.
        SetSyncURL(WSModelHelper.GetFormElementString(_htFormData, "in_tx_SyncURL", GetSyncURL()));
        
        // A default of -1 ms lies below the 1000 ms lower bound passed to ValidateDurationRange
        // further down.
        PTDuration ptdDefault = new PTDuration(-1, NMASK_SUPPORTED_UNITS);
        m_ptdAuthSOAPTimeout = WSModelHelper.GetFormElementDuration( _htFormData, "in_tx_AuthTimeout", 
                                                            "in_se_AuthTimeoutUnits", ptdDefault);
        
        m_ptdSyncSOAPTimeout = WSModelHelper.GetFormElementDuration( _htFormData, "in_tx_SyncTimeout", 
                                                            "in_se_SyncTimeoutUnits",ptdDefault);
         
        /**
         * Validate the settings
         * With a base URL: at least one URL must be given
         * Without: at least one URL must be given, and each given URL
         *      must be a valid URL
         */
        int nValid = 1;
        // Both branches require that at least one URL is given, by testing the concatenation: an
        // empty auth URL and a sync URL "x" give "x". Only the branch without a base URL also
        // checks the form of each non-empty URL.
        if ( null != m_strBaseURL && m_strBaseURL.length() > 0 )
        {
            nValid = WSModelHelper.ValidateNonEmptyString( 
                                                        m_strAuthURL + m_strSyncURL,
                                                        m_asOwner,
                                                        m_asOwner.GetString(1047, "ptmsgs_portaladminmsgs"),
                                                        nValid);
        }
        else
        {
            nValid = WSModelHelper.ValidateNonEmptyString( 
                                                        m_strAuthURL + m_strSyncURL,
                                                        m_asOwner,
                                                        m_asOwner.GetString(1047, "ptmsgs_portaladminmsgs"),
                                                        nValid);
            
            // Non-empty URLs must be well-formed
            if ( null != m_strAuthURL && m_strAuthURL.length() > 0 ) 
            {
                // Skipped for an empty URL, so a section with only a sync URL does not fail this
                // check.
                nValid = WSModelHelper.ValidateIsURLString( m_strAuthURL,
                                                                   m_asOwner, 
                                                                   m_asOwner.GetString(1916, "ptmsgs_portaladminmsgs"),
                                                                   nValid);
            }
            if ( null != m_strSyncURL && m_strSyncURL.length() > 0 ) 
            {
                nValid = WSModelHelper.ValidateIsURLString( m_strSyncURL,
                                                              m_asOwner, 
                                                              m_asOwner.GetString(1917, "ptmsgs_portaladminmsgs"),
                                                              nValid);
            }
        }
       
        // Default range for these
        nValid = WSModelHelper.ValidateDurationRange( m_ptdAuthSOAPTimeout, 
                                                      m_asOwner, 
                                                      m_asOwner.GetString(1918, "ptmsgs_portaladminmsgs"),
                                                      nValid,
                                                      1000L,                    //  > 1 sec
                                                      90*60*1000);              //  < 90 min
        // The sync limit is 6*60*60*1000 = 21,600,000 ms, against 90*60*1000 = 5,400,000 ms for
        // the auth timeout; both products fit in int.
        nValid = WSModelHelper.ValidateDurationRange( m_ptdSyncSOAPTimeout, 
                                                      m_asOwner, 
                                                      m_asOwner.GetString(3133, "ptmsgs_portaladminmsgs"),
                                                      nValid,
                                                      1000L,                      //     > 1 sec
                                                      6*60*60*1000);              //      < 6 hrs
         
        // Every validator is called unconditionally with the running result passed in, starting
        // from 1, and the last one's result is returned.
        return nValid;
    }
    
    
    /**
     * Setters, input is trimmed
     */
    public void SetAuthURL(String strAuthURL)
    {
        // Trimming means a value that is only spaces becomes empty and counts as not given; a null
        // argument throws a NullPointerException.
        m_strAuthURL = strAuthURL.trim();
    }

    public void SetSyncURL(String strSyncURL)
    {
        m_strSyncURL = strSyncURL.trim();
    }
}
