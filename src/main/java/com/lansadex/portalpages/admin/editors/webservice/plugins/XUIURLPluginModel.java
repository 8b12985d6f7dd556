/*
 * Holds the XUI URL setting of a web service and moves it between the service's provider-info
 * property bag and the admin edit form. InitWSModel has to run first: it keeps the web service and
 * loads PTC_HTTPGADGET_XUIURL from its provider info. SaveSection takes the posted value under
 * XUIURLPluginView.HTMLINPUT_XUI_URL and validates it, and DoTaskBeforeWSStore writes it back
 * under the same key. The base URL comes only from DoTaskOnRemoteServerUpdate and decides whether
 * validation applies.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;

/**
 * Contains the Model for the XUI Plugin
 */
public class XUIURLPluginModel extends EditorHelperModel implements IXUIURLPluginModelRO, IWSSubModel
{
	public static final String STR_MVC_CLASS_NAME = "XUIURLPlugin";

	/**
	 * Set by InitWSModel; DoTaskBeforeWSStore reads provider info through it, so that method
	 * depends on InitWSModel having run.
	 */
	IPTWebService m_ptWebService = null;

	/**
	 * Empty until a remote server update supplies a base URL.
	 */
	private String m_strBaseURL = "";
	private String m_strXUIURL = "";


    public Object Create()
    {
        return new XUIURLPluginModel();
    }

    // --------- IWSSubModel ----------------------------------------------------------

    public void DoTaskBeforeWSStore()
    {
        IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();
		// Same property key that InitWSModel reads, so a stored value round-trips.
		WSModelHelper.PBWrite(ptProviderInfo, "PTC_HTTPGADGET_XUIURL", m_strXUIURL);
    }
    
    public void DoTaskOnRemoteServerUpdate(String strRemoteServerID, String strRemoteServerName, String strRemoteServerBaseURL)
    {
        m_strBaseURL = strRemoteServerBaseURL;
    }

    public void DoTaskOnWSModeUpdate(int nNewWSMode)
    {
        // nothing to do
    }

	public String GetBaseURL()
	{
		return m_strBaseURL;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
    
	public String GetValidationFunction()
	{
		return null;
	}

	public String GetXUIURL()
	{
		return m_strXUIURL;
	}

	public void InitWSModel(IPTWebService ptWebService)
	{
		m_ptWebService = ptWebService;

		IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();
        // The current value (empty at first) is the fallback, and the result is trimmed by
        // SetXUIURL.
        SetXUIURL(WSModelHelper.PBReadString(ptProviderInfo, "PTC_HTTPGADGET_XUIURL", m_strXUIURL));
	}

	public int SaveSection(XPHashtable _htFormData)
	{
        // 1 means valid; ValidateIsURLString takes the running flag and returns the updated one.
        int nValid = 1;

        SetXUIURL(WSModelHelper.GetFormElementString(_htFormData, XUIURLPluginView.HTMLINPUT_XUI_URL, m_strXUIURL));
        
        // Validation runs only without a base URL, e.g. base "" with "abc" is checked, but any
        // base URL lets every value through.
        if (null == m_strBaseURL || m_strBaseURL.length() <= 0)
        {
            // Without a base URL, a non-empty XUI URL must be a valid URL
            if (null != m_strXUIURL && m_strXUIURL.length() > 0)
            {
                nValid =
                    WSModelHelper.ValidateIsURLString(
                        m_strXUIURL,
                        m_asOwner,
                        m_asOwner.GetString(2625, "ptmsgs_portaladminmsgs"),
                        nValid);
            }
        }

        return nValid;
    }

	public void SetXUIURL(String strXUIURL)
	{
		// Every stored value is trimmed, e.g. "  /xui " becomes "/xui".
		m_strXUIURL = strXUIURL.trim();
	}


}
