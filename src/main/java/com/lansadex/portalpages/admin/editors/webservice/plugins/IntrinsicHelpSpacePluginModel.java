package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;

/**
 * <p>Title: IntrinsicHelpSpacePluginModel</p>
 * <p>Description: Plugin that controls the setting of the help space URL
 * 			parameter of the web service.</p>
 */
public class IntrinsicHelpSpacePluginModel extends EditorHelperModel implements IIntrinsicHelpSpacePluginModelRO, IWSSubModel
{
// STATIC DATA MEMBERS

	public static final String STR_MVC_CLASS_NAME = "IntrinsicHelpSpacePlugin";
    /**
     * Set by InitWSModel; DoTaskBeforeWSStore dereferences it, so InitWSModel must run first.
     */
    IPTWebService m_ptWebService = null;

// DATA MEMBERS

	// The URL pointing to the help content for this web service.
	private String m_strHelpURL = "";

// DYNAMIC METHODS

	/**
	 * Public Interface for Create()
	 */
	public Object Create()
	{
		return new IntrinsicHelpSpacePluginModel();
	}

	/**
	 * Public Interface for DoTaskBeforeWSStore()
	 */
	public void DoTaskBeforeWSStore()
	{
        IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();
        WSModelHelper.PBWrite(ptProviderInfo, "PTC_I_GADGET_HELP_URL", m_strHelpURL);
        
        int nSupportsPersonalization = m_ptWebService.GetSupportsPersonalization();
        // Bit 0x8 tracks whether a help URL exists. Any non-blank URL sets it; null, empty or
        // whitespace-only clears it. Other bits are kept.
        if (null != m_strHelpURL && 0 < m_strHelpURL.trim().length())
            nSupportsPersonalization |= 0x8;
        else
            nSupportsPersonalization &= ~0x8;
        m_ptWebService.SetSupportsPersonalization(nSupportsPersonalization);
	}

	/**
	 * Public Interface for DoTaskOnRemoteServerUpdate()
	 */
	public void DoTaskOnRemoteServerUpdate( String strRemoteServerID,
										String strRemoteServerName,
										String strRemoteServerBaseURL)
	{
	}

	/**
	 * Public Interface for DoTaskOnWSModeUpdate()
	 */
	public void DoTaskOnWSModeUpdate( int nNewWSMode )
	{
	}

	/**
	 * Public Interface for GetHelpURL()
	 */
	public String GetHelpURL()
	{
		return m_strHelpURL;
	}

	/**
	 * Public Interface for GetName()
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Public Interface for GetValidationFunction()
	 */
	public String GetValidationFunction()
	{
		return null;
	}

	/**
	 * Public Interface for InitWSModel(ptWebService)
	 */
	public void InitWSModel(IPTWebService ptWebService)
	{
        m_ptWebService = ptWebService;
        IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();
        // The current value (empty on a new model) is passed as the default for when the property
        // bag has no help URL.
        SetHelpURL(WSModelHelper.PBReadString(ptProviderInfo, "PTC_I_GADGET_HELP_URL", m_strHelpURL));
	}

	/**
	 * Public Interface for SaveSection(_htFormData)
	 */
	public int SaveSection(XPHashtable _htFormData)
	{
		// The current URL is the default when the form lacks the field. This section has no
		// validation, so it always returns 1.
		SetHelpURL(WSModelHelper.GetFormElementString(_htFormData, IntrinsicHelpSpacePluginView.HTMLINPUT_HELP_SPACE, m_strHelpURL));
		return 1;
	}

	/**
	 * Public Interface for SetHelpURL(m_strHelpURL)
	 */
	public void SetHelpURL(String strHelpURL)
	{
		m_strHelpURL = strHelpURL;
	}
}
