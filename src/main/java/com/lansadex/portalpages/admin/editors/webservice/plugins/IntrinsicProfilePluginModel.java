package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;

/**
 * <p>Title: IntrinsicProfilePluginModel</p>
 * <p>Description: Plugin that controls the setting of the PROFILE_DATA_CONTENT
 * 			web service parameter.</p>
 */
public class IntrinsicProfilePluginModel extends EditorHelperModel implements IIntrinsicProfilePluginModelRO, IWSSubModel
{
// STATIC DATA MEMBERS

	public static final String STR_MVC_CLASS_NAME = "IntrinsicProfilePlugin";
	/**
	 * Assigned in InitWSModel; DoTaskBeforeWSStore needs it set first.
	 */
	IPTWebService m_ptWebService = null;

// DATA MEMBERS

	// Set to true if this web service does contain profile data content,
	//  false otherwise.
	boolean m_bIsUserProfile;   //defaults to false

// CONSTRUCTORS

/**
 * Constructor. 
 */
public IntrinsicProfilePluginModel()
{
	m_bIsUserProfile = false;
}

// DYNAMIC METHODS

	/**
	 * Public Interface for Create()
	 */
	public Object Create()
	{
		return new IntrinsicProfilePluginModel();
	}

	/**
	 * Public Interface for DoTaskBeforeWSStore()
	 */
	public void DoTaskBeforeWSStore()
	{
		// Update the profile data flag
		int nSupportsPersonalization = m_ptWebService.GetSupportsPersonalization();

		// Bit 0x40 marks profile data content. Only that bit changes, and all other
		// personalization flags are kept.
		nSupportsPersonalization = UpdatePersonalizationFlag(nSupportsPersonalization, 0x40);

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
		
		// Set the state of the user profile to true or false,
		//  depending on whether or not this web service
		//  supports PROFILE_DATA_CONTENT web method.
		if (0 != (ptWebService.GetSupportsPersonalization() & 0x40))
		{
			// When bit 0x40 is clear, the flag keeps its constructor default of false.
			m_bIsUserProfile = true;
		}
	}

	/**
	 * Public Interface for SaveSection(_htFormData)
	 */
	public int SaveSection(XPHashtable _htFormData)
	{
		// A missing in_cb_Profile entry yields false, so saving without it turns profile data off.
		m_bIsUserProfile = WSModelHelper.GetFormElementBool(_htFormData, "in_cb_Profile", false);

		return 1;
	}

/**
 * <p>Returns true if this web service does contain profile data content,
 * 		false otherwise.</p>
 * 
 * @return Returns true if this web service does contain profile data
 * 		content, false otherwise.
 */
public boolean ContainsProfileData()
{
	return m_bIsUserProfile;
}
	/**
	 * <p>Updates the nSupportsPersonalization flag with the correct
	 * 		nPortletPersonalizationRole depending on whether or not
	 * 		m_bIsUserProfile is set.</p>
	 *
	 * @param nSupportsPersonalization The value to update.
	 * @param nPortletPersonalizationRole The personalization role bit that is
	 * 		to be set or removed depending on whether m_bIsUserProfile
	 * 		is true or false. 
	 * @return Returns the updated nSupportsPersonalization value.
	 */
	private int UpdatePersonalizationFlag(int nSupportsPersonalization, int nPortletPersonalizationRole)
	{
        // Example: flags 0x48 become 0x08 with profile data off, and 0x08 becomes 0x48 with it on.
        if (false == m_bIsUserProfile)
            nSupportsPersonalization &= (~nPortletPersonalizationRole); // clear bit flag
        else
            nSupportsPersonalization |= nPortletPersonalizationRole; // set bit flag
		return nSupportsPersonalization;
	}

}
