/*
 * Holds an HTTP web service's portlet URL, remote server base URL and portlet and gateway timeouts
 * while the admin editor works on them. InitWSModel loads the URL and timeouts from the service's
 * provider-info property bag, using the current values as defaults for missing keys. SaveSection
 * replaces them with submitted form values and validates them. DoTaskBeforeWSStore writes them
 * back into the same bag. The base URL is set only through DoTaskOnRemoteServerUpdate and decides
 * which URL check SaveSection applies. InitWSModel must run before DoTaskBeforeWSStore, because it
 * sets the web service reference that the store step dereferences.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.portalpages.common.helpers.PTDuration;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;

/**
 * This is the plugin model for the HTTP Web Service. It holds the portlet URL
 * and the portlet and gateway timeouts.
 */

public class HTTPSettingsPluginModel extends EditorHelperModel implements IHTTPSettingsPluginModelRO, IWSSubModel
{
    public static final String STR_MVC_CLASS_NAME = "WSHTTPSettingsPluginModel";
    public static final int NMASK_SUPPORTED_UNITS = 6;

    /**
     * Null until InitWSModel assigns it; DoTaskBeforeWSStore reads the provider info through it.
     */
    IPTWebService m_ptWebService = null;
    /**
     * An empty string means no remote server base URL has been given, which makes SaveSection
     * require a full URL.
     */
    private String m_strBaseURL = "";
    private String m_strPortletURL = "";
         
    /**
     * These defaults of 5000 and 20000 milliseconds stay in effect when neither the property bag
     * nor the form supplies a value.
     */
    protected PTDuration m_ptdPortletTimeout = new PTDuration(5000L, 6);
    protected PTDuration m_ptdGatewayTimeout = new PTDuration(20000L, 6);
    
    public Object Create()
    {
        return new HTTPSettingsPluginModel();
    }

    public void DoTaskBeforeWSStore()
    {
        IXPPropertyBag pbProviderInfo = m_ptWebService.GetProviderInfo();
        
        WSModelHelper.PBWrite(pbProviderInfo,"PTC_PBAGFORMAT",6001);
        WSModelHelper.PBWrite(pbProviderInfo,"PTC_HTTPGADGET_URL",GetPortletURL());
        // Timeouts are stored as plain milliseconds whatever unit the admin picked, so a 2-minute
        // entry is written as 120000.
        WSModelHelper.PBWrite(pbProviderInfo,"PTC_HTTPGADGET_TIMEOUT",m_ptdPortletTimeout.GetMilliseconds());
        WSModelHelper.PBWrite(pbProviderInfo,"PTC_HTTPGADGET_GATEWAYTIMEOUT",m_ptdGatewayTimeout.GetMilliseconds());
    }   

    public void DoTaskOnRemoteServerUpdate(String strRemoteServerID, String strRemoteServerName, String strRemoteServerBaseURL)
    {
        m_strBaseURL = strRemoteServerBaseURL;
    }
    
    public void DoTaskOnWSModeUpdate(int nNewWSMode)
    {
        // we take no action here
    }
   
    public String GetBaseURL()
    {
        return m_strBaseURL;
    }
    
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
   
    public String GetPortletURL()
    {
        return m_strPortletURL;
    }
    
    public String GetValidationFunction()
    {
        return HTTPSettingsPluginView.VALIDATION_FUNCTION_NAME;   
    }
    
    public void InitWSModel(IPTWebService ptWebService)
    {
        m_ptWebService = ptWebService;
    
        IXPPropertyBag pbProviderInfo = ptWebService.GetProviderInfo();
          // The current value is passed as the default, so a bag without this key leaves the URL
          // as the initial empty string.
          SetPortletURL(WSModelHelper.PBReadString(pbProviderInfo,"PTC_HTTPGADGET_URL",GetPortletURL()));
        
          // The stored millisecond count becomes the duration's value, and the current duration
          // supplies the fallback when the key is absent.
          m_ptdPortletTimeout =  new PTDuration(WSModelHelper.PBReadInt(pbProviderInfo,"PTC_HTTPGADGET_TIMEOUT",m_ptdPortletTimeout.GetMilliseconds()),6); 
          m_ptdGatewayTimeout =  new PTDuration(WSModelHelper.PBReadInt(pbProviderInfo,"PTC_HTTPGADGET_GATEWAYTIMEOUT",m_ptdGatewayTimeout.GetMilliseconds()),6);
    }
    
    @Override
    public int SaveSection(XPHashtable _htFormData)
    {
        // Fields are overwritten before validation runs, so a rejected save still leaves the
        // submitted values in the model for redisplay.
        SetPortletURL(WSModelHelper.GetFormElementString(_htFormData,HTTPSettingsPluginView.HTMLINPUT_PORTLET_URL,GetPortletURL()));
        
        m_ptdPortletTimeout = WSModelHelper.GetFormElementDuration(_htFormData,HTTPSettingsPluginView.HTMLINPUT_TIMEOUT_DURATION,HTTPSettingsPluginView.HTMLSELECT_TIMEOUT_UNITS,m_ptdPortletTimeout);
        m_ptdGatewayTimeout = WSModelHelper.GetFormElementDuration(_htFormData,HTTPSettingsPluginView.HTMLINPUT_TIMEOUT_GATEWAYDURATION,HTTPSettingsPluginView.HTMLSELECT_TIMEOUT_GATEWAYUNITS,m_ptdGatewayTimeout);
        
        // validations
        int nValid = 1;
        // With a remote server base URL the portlet URL only has to be non-empty; without one it
        // must pass the full URL check.
        if ( (null != m_strBaseURL) && (m_strBaseURL.length() > 0) )
        {
            nValid =  WSModelHelper.ValidateNonEmptyString(m_strPortletURL,m_asOwner,m_asOwner.GetString(1093,"ptmsgs_portaladminmsgs"),nValid);
        }
        else
        {
            nValid =  WSModelHelper.ValidateIsURLString(m_strPortletURL,m_asOwner,m_asOwner.GetString(1925,"ptmsgs_portaladminmsgs"),nValid);          
        }
        // nValid starts at 1 and is passed through each validator in turn; both timeouts must lie
        // between 1000 ms and 5400000 ms (90 minutes).
        nValid = WSModelHelper.ValidateDurationRange(m_ptdPortletTimeout,m_asOwner,m_asOwner.GetString(1926,"ptmsgs_portaladminmsgs"),nValid,1000L, 5400000L);
        nValid = WSModelHelper.ValidateDurationRange(m_ptdGatewayTimeout,m_asOwner,m_asOwner.GetString(1927,"ptmsgs_portaladminmsgs"),nValid,1000L, 5400000L);
          
        return nValid; 
    }
    
    public void SetPortletURL(String strWebServiceURL)
    {
        m_strPortletURL = strWebServiceURL;
    }
    
    public PTDuration GetGatewayDuration()
    {
        return m_ptdGatewayTimeout;
    }
    
    public PTDuration GetPortletDuration()
    {
        return m_ptdPortletTimeout;
    }
}
