package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;

/**
 * Sub-model for the summary URL, kept in the web service provider info under
 * PTC_HTTPGADGET_SUMMARYURL.
 */
public class SummaryURLPluginModel extends EditorHelperModel implements ISummaryURLPluginModelRO, IWSSubModel
{
    /**
     * SummaryURLPluginModel Class MVC name
     */
	public final static String STR_MVC_CLASS_NAME = "SummaryURLPlugin";

	/**
	 * Set only by InitWSModel; DoTaskBeforeWSStore dereferences it, so InitWSModel must run first.
	 */
	IPTWebService m_ptWebService = null;

	private String m_strBaseURL = "";
	private String m_strSummaryURL = "";

	/**
	 * Class factory method
	 */
	public Object Create()
	{
        return new SummaryURLPluginModel();
	}

	/**
	 * Optional task to run before web service information is stored in the database.
	 */
	public void DoTaskBeforeWSStore()
	{
		IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();
		// Writes the current value even when empty; the key must match the one InitWSModel reads.
		WSModelHelper.PBWrite(ptProviderInfo, "PTC_HTTPGADGET_SUMMARYURL", m_strSummaryURL);
	}

	/**
	 * Optional task to run when updating the remote server.
	 * @param strRemoteServerID ID of new remote server (may be the same as the current remote server).
	 * @param strRemoteServerName Name of new remote server (may be the same as the current remote server).
	 * @param strRemoteServerBaseURL Base URL of new remote server (may be the same as the current remote server).
	 */
	public void DoTaskOnRemoteServerUpdate(String strRemoteServerID, String strRemoteServerName, String strRemoteServerBaseURL)
	{
		m_strBaseURL = strRemoteServerBaseURL;		
	}
	
	/**
	 * Optional task to run when updating the web service mode.
	 * @param nNewWSMode New web service mode (may be the same as the current web service mode).
	 */
	public void DoTaskOnWSModeUpdate(int nNewWSMode)
	{
		return;
	}
	
	/**
	 * Returns the base URL of the external server associated with the plugin
	 * @return String
	 */
	public String GetBaseURL()
	{
		return m_strBaseURL;
	}

	/**
	 * Returns the class name
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Returns the Javascript Validation Function Name
	 * @return String
	 */
	public String GetValidationFunction()
	{
		return null;
	}

	/**
	 * Returns the summary url
	 */
	public String GetSummaryURL()
	{
		return m_strSummaryURL;
	}
	
	/**
	 * Initializes the sub model's web service and other critical information
	 */
	public void InitWSModel(IPTWebService ptWebService)
	{
		m_ptWebService = ptWebService;

		IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();
		// The current field value is the fallback when the property bag has no summary URL.
		SetSummaryURL(WSModelHelper.PBReadString(ptProviderInfo, "PTC_HTTPGADGET_SUMMARYURL", m_strSummaryURL));
	}

	/**
	 * Retrieves all form data from the user for a given section and saves the data
	 * back to the application model for display and storage in the database
	 * @Return int
	 * @param _htFormData Hashtable of all data form elements (FORM elements)
	 */
	public int SaveSection(XPHashtable _htFormData)
	{
        int nValid = 1;

		// When the form has no summary URL field, the current value is kept.
		SetSummaryURL(WSModelHelper.GetFormElementString(_htFormData, SummaryURLPluginView.HTMLINPUT_SUMMARY_URL, m_strSummaryURL));

        // Validate a non-empty summary URL when there is no base URL to prefix it
        if((((null != m_strSummaryURL) &&
             !m_strSummaryURL.equals(""))) &&
            ((null == m_strBaseURL) ||
	         (0 >= m_strBaseURL.length())))
        {
			// nValid starts at 1 and is passed through ValidateIsURLString, which returns the
			// section's result.
			nValid = WSModelHelper.ValidateIsURLString(m_strSummaryURL, m_asOwner, m_asOwner.GetString(2625, "ptmsgs_portaladminmsgs"), nValid);
		}
       
        return nValid;
	}
	
	/**
	 * Sets the summary url
	 */
	public void SetSummaryURL(String strSummaryURL)
	{
		m_strSummaryURL = strSummaryURL;
	}
}
