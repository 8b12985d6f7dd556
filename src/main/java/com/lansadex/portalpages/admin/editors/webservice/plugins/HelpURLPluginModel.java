package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;

/**
 * This is the plugin model for the Help URL portion of the web service. It holds the help URL
 * of a web service and flags whether the web service supports help settings.
 */

public class HelpURLPluginModel extends EditorHelperModel implements
		IHelpURLPluginModelRO, IWSSubModel {
	public static final String STR_MVC_CLASS_NAME = "HelpURLPlugin";

	IPTWebService m_ptWebService = null;

	private String m_strBaseURL = "";

	private String m_strHelpURL = "";

	public Object Create() {
		return new HelpURLPluginModel();
	}

	/**
	 * InitWSModel must run first. The help URL is written even when empty, and then bit 8 is set
	 * or cleared.
	 */
	public void DoTaskBeforeWSStore() {
		IXPPropertyBag pbProviderInfo = m_ptWebService.GetProviderInfo();

		WSModelHelper
				.PBWrite(pbProviderInfo,
						"PTC_HTTPGADGET_HELPURL",
						m_strHelpURL);

		// Only bit 8 is changed; the other bits read here are written back unchanged. A
		// whitespace-only URL clears the bit but is still stored.
		int nSupportsPersonalization = m_ptWebService
				.GetSupportsPersonalization();
		// bit 8 marks a web service that has help settings
		if ((null != m_strHelpURL) && (0 < m_strHelpURL.trim().length()))
			nSupportsPersonalization |= 8;
		else
			nSupportsPersonalization &= ~8;

		m_ptWebService.SetSupportsPersonalization(nSupportsPersonalization);
	}

	public void DoTaskOnRemoteServerUpdate(String strRemoteServerID,
			String strRemoteServerName, String strRemoteServerBaseURL) {
		m_strBaseURL = strRemoteServerBaseURL;
	}

	public void DoTaskOnWSModeUpdate(int nNewWSMode) {
		// we take no action here
	}

	public String GetBaseURL() {
		return m_strBaseURL;
	}

	public String GetHelpURL() {
		return m_strHelpURL;
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * This section has no client-side validation function.
	 */
	public String GetValidationFunction() {
		return null;
	}

	public void InitWSModel(IPTWebService ptWebService) {
		m_ptWebService = ptWebService;

		IXPPropertyBag pbProviderInfo = m_ptWebService.GetProviderInfo();
		SetHelpURL(WSModelHelper.PBReadString(pbProviderInfo,
				"PTC_HTTPGADGET_HELPURL", m_strHelpURL));
	}

	@Override
	public int SaveSection(XPHashtable _htFormData) {
		int nValid = 1;

		// A help URL absent from the form keeps its current value.
		SetHelpURL(WSModelHelper.GetFormElementString(_htFormData,
				HelpURLPluginView.HTMLINPUT_HELP_URL, m_strHelpURL));

		// a given help URL must be a full URL when there is no remote server base URL
		if (((null != m_strHelpURL) && !(m_strHelpURL.equals("")))
				&& ((null == m_strBaseURL) || (m_strBaseURL.length() <= 0))) {
			nValid = WSModelHelper.ValidateIsURLString(m_strHelpURL, m_asOwner,
					m_asOwner.GetString(
							2625,
							"ptmsgs_portaladminmsgs"), nValid);
		}

		// An empty help URL, or any help URL when a base URL is set, is returned as valid without
		// a check.
		return nValid;
	}

	public void SetHelpURL(String strHelpURL) {
		m_strHelpURL = strHelpURL;
	}
}
