package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.portalpages.common.helpers.PTDuration;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;

/**
 *  This is the model class for the &lt;PW>PWSSettingsPlugin&lt;/P> MVC Class.
 *   
 *  It handles the synchronous URL and the SOAP timeout of the web service.
 *   
 */
public class PWSSettingsPluginModel  extends EditorHelperModel 
	implements IPWSSettingsPluginModelRO, IWSSubModel
{

    /**
     *  MVC Class name for this model.
     */
    public static final String STR_MVC_CLASS_NAME = "PWSSettingsPlugin";

    /**
     *  A constant to define the number of elements supported in the duration field.
     */
    public static final int NMASK_SUPPORTED_UNITS = 6;
    
    /**
    * An IPTWebService instance
    */
	IPTWebService m_ptWebService = null;
	
    /**
     * This is set only by DoTaskOnRemoteServerUpdate. An empty or null value makes SaveSection
     * require a full URL instead of accepting a relative one.
     */
    private String m_strBaseURL = ""; 

    /**
     *  For a PWS, the synchronous URL is the internal URL.
     */
    private String m_strSyncURL = "";

    /**
     *  The SOAP Timeout value.
     */
    protected PTDuration m_ptdSOAPTimeout = new PTDuration(30000L, 6);

    /**
     * MVC class instance creator
     * 
     * @return  A new instance of this model class associated with the requesting view.
     */
    public Object Create() 
    {
        return new PWSSettingsPluginModel();
    }

	/**
    * See {@link IWSSubModel#DoTaskBeforeWSStore}
    */
	public void DoTaskBeforeWSStore() 
	{
		//Write to the Producer Info all the properties that have been changed
		//as a part of this Section
		IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();
        // The trimmed sync URL is written back under the same key InitWSModel reads.
        WSModelHelper.PBWrite( ptProviderInfo, "PTC_HTTPPWS_SYNCURL", m_strSyncURL );
		// Only milliseconds are stored, not the unit the user chose. InitWSModel rebuilds the
		// duration from milliseconds with NMASK_SUPPORTED_UNITS.
		WSModelHelper.PBWrite( ptProviderInfo, "PTC_HTTPSOAP_TIMEOUT", m_ptdSOAPTimeout.GetMilliseconds() );
	}

	/**
    * See {@link IWSSubModel#DoTaskOnRemoteServerUpdate}
    */
	public void DoTaskOnRemoteServerUpdate(String strRemoteServerID,
			String strRemoteServerName, String strRemoteServerBaseURL) {

		//Keep the remote server's base URL; it decides how the sync URL is validated
		m_strBaseURL = strRemoteServerBaseURL;
		
	}

	/**
    * See {@link IWSSubModel#DoTaskOnWSModeUpdate}
    */
	public void DoTaskOnWSModeUpdate(int nNewWSMode) {

		//When the Web Service mode is updated, this portlet does not need to do
		//anything
		
	}

    /**
    * See {@link IApplicationComponent#GetName}
    */
    public String GetName()
    {
        return( STR_MVC_CLASS_NAME );
    }
	
    /**
    * See {@link IPWSSettingsPluginModelRO#GetBaseURL}
    */
    public String GetBaseURL()
    {
        return m_strBaseURL;
    }//GetBaseURL
    
    /**
    * See {@link IPWSSettingsPluginModelRO#GetSyncURL}
    */
    public String GetSyncURL()
    {
        return m_strSyncURL;
    }//GetSyncURL    
    
	/**
    * See {@link IWSSubModel#GetValidationFunction}
    */
    public String GetValidationFunction()
    {
        // This must match the function that PWSSettingsPluginView.DisplayJavascript emits, or the
        // form calls a function that does not exist.
        return PWSSettingsPluginView.VALIDATION_FUNCTION_NAME;
    }

    /**
	* See {@link IWSSubModel#InitWSModel}
	*/
    public void InitWSModel(IPTWebService ptWebService)
    {
    	//Read properties from the Producer Info here, initialize the new
		//properties added specific to this Section and do any additional
		//edits if any
		m_ptWebService = ptWebService;
		// The service is kept here because DoTaskBeforeWSStore writes through it. InitWSModel must
		// run before any store.
		IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();
        
        // The current value is the fallback, so a missing property leaves the empty default.
        // SetSyncURL trims what is read.
        SetSyncURL( WSModelHelper.PBReadString( ptProviderInfo, "PTC_HTTPPWS_SYNCURL", m_strSyncURL) );
		// The current duration is the fallback, so a missing property yields 30000 ms (30
		// seconds).
		m_ptdSOAPTimeout = new PTDuration( WSModelHelper.PBReadInt( ptProviderInfo, "PTC_HTTPSOAP_TIMEOUT", m_ptdSOAPTimeout.GetMilliseconds()), NMASK_SUPPORTED_UNITS);
    }
    
    /**
    * @see com.lansadex.uiinfrastructure.editor.EditorHelperModel#SaveSection(XPHashtable)
    * 
    * {@inheritDoc}
    */
    @Override
    public int SaveSection(XPHashtable _htFormData) 
    {
        //  Extract the forms values and set them on the local objects.
        SetSyncURL(WSModelHelper.GetFormElementString(_htFormData, PWSSettingsPluginView.HTMLINPUT_SYNC_URL, GetSyncURL()) );

		// The current duration is the fallback when the form lacks the timeout fields.
		m_ptdSOAPTimeout = WSModelHelper.GetFormElementDuration(_htFormData, PWSSettingsPluginView.HTMLINPUT_TIMEOUT_DURATION, PWSSettingsPluginView.HTMLSELECT_TIMEOUT_UNITS, m_ptdSOAPTimeout );

        // This running result is passed into each check in turn, and each returns the updated
        // value. One value then reflects all three checks.
        int nValid = 1;
        
        // Synchronous URL validation - If remote base URL is specified it may be relative, otherwise, full URL expected
        if (null != m_strBaseURL && m_strBaseURL.length() > 0)
        {
            // With a remote base URL the sync URL may be relative, so only emptiness is rejected.
            nValid = WSModelHelper.ValidateNonEmptyString(m_strSyncURL, m_asOwner, 
                                                          m_asOwner.GetString(1121, "ptmsgs_portaladminmsgs"), nValid);
        }
        else
        {
            // Without a base URL nothing can be prefixed, so a full URL is required.
            nValid = WSModelHelper.ValidateIsURLString(m_strSyncURL, m_asOwner, 
                                                       m_asOwner.GetString(1928, "ptmsgs_portaladminmsgs"), nValid);
        }
        
        // Validate SOAP Timeout
        nValid = WSModelHelper.ValidateDurationRange(m_ptdSOAPTimeout, m_asOwner, 
                                                     m_asOwner.GetString(1929, "ptmsgs_portaladminmsgs"), 
                                                     nValid, 1000L, 5400000L);
                                                     
        // The timeout range checked above is 1000 ms (1 second) to 5400000 ms (90 minutes).
        return nValid;
    }
    
    /**
    *  Indirect Local property accessor.  This is used as the method with which
    *  the form sets the value for this property on the local object.
    *
    *  @param  strSyncURL  The new value for m_strSyncURL.
    */
    public void SetSyncURL(String strSyncURL)
    {
        // Trimming here covers both loading and form save, so validation and storage never see
        // surrounding whitespace.
        m_strSyncURL = XPStringUtility.Trim(strSyncURL);
    }//SetSyncURL

    /**
     *  Property accessor.  This is used as the means by which the correct SOAP timeout
     *  value is retrieved from the view for presentation purposes to the user.
     *
     *  @return  A value from the m_ptdSOAPTimeout object.
     */
    public PTDuration GetDuration()
    {
        return m_ptdSOAPTimeout;
    }

}
