/*
 * Selects a community page on the model from request arguments: a required community ID, a page
 * ID, a preview flag and, for community 2, a profile ID. It sets the profile, stores the raw
 * request headers, then sets the community. On failure it returns an error Redirect back to this
 * same control with the same arguments. Null means success or a missing community ID. Init must
 * supply the model and space first.
 */
package com.lansadex.portalpages.browsing.myportal;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.statichelpers.HttpUtils;

public class SetCommunityControl implements IControl
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.myportal.SetCommunityControl");
	public static final String STR_MVC_CLASS_NAME = "SetCommunity";
	public static final String STR_COMMUNITY_ID = "CommunityID";
	public static final String STR_PAGE_ID = "PageID";
	public static final String PROFILEID = "ProfileID";
	public static final String PREVIEW = "Preview";
	private AActivitySpace m_asOwner;
	private IMyPortalModel m_asModel;
			
	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
	{				
		// Community ID
		String[] saCommunityID = (String[])arguments.GetElement(STR_COMMUNITY_ID);

		if (saCommunityID == null)
		{
			log.Error("could not find community ID in query string.");
			return null;
		}

		int nCommunityID = XPConvert.ToInteger(saCommunityID[0]);
		
		// Page ID
		int nPageID = 0;
		String[] saPageID = (String[])arguments.GetElement(STR_PAGE_ID);
		
		// A missing page ID stays 0 and a negative one is raised to 0; for example, -5 becomes 0.
		if (saPageID != null)
			nPageID = XPConvert.ToInteger(saPageID[0]);
		
		if (0 > nPageID)
			nPageID = 0;
		
		boolean bIsPreviewPage = false;

		String[] saIsPreview = (String[])arguments.GetElement(PREVIEW);
		
		// Only the presence of the Preview argument matters; its value is never read.
		if (saIsPreview != null)
			bIsPreviewPage = true;
		
		m_asModel.SetIsPreviewPage(bIsPreviewPage);
		
		int nProfileID = 0;

		// Community 2 starts with profile -1 and takes ProfileID when it is supplied. Other
		// communities keep profile 0.
		if (nCommunityID == 2)
		{
			nProfileID = -1;

			String[] saProfileID = (String[])arguments.GetElement(PROFILEID);
			
			if (saProfileID != null)
			{
				nProfileID = XPConvert.ToInteger(saProfileID[0]);
			}
			m_asOwner.SetHelpTopic("PT_SectionUserProfile");
		}
				
		boolean bSetProfileSuccessful = m_asModel.SetProfileID(nProfileID);
		
		//store raw headers
		String strHeaders = HttpUtils.GetRawHeaders(m_asOwner.GetCurrentHTTPRequest());

		m_asModel.SetRawHeaders(strHeaders);
				
		boolean bSetCommunitySuccessful = false;

		// The community is set only after the profile was set successfully.
		if (bSetProfileSuccessful)
		{
			bSetCommunitySuccessful = m_asModel.SetCommunity(nCommunityID, nPageID);
		}
		
		Redirect redirect = null;
		
		if (!bSetProfileSuccessful || !bSetCommunitySuccessful)
		{
			//error redirect
			redirect = new Redirect();
			redirect.SetIsErrorRedirect(true);
			redirect.SetLinkGetCachedSpace(m_asOwner);
			redirect.SetControl(STR_MVC_CLASS_NAME);
			redirect.AddControlArgument(STR_COMMUNITY_ID, nCommunityID);
			redirect.AddControlArgument(STR_PAGE_ID, nPageID);
			
			// ProfileID is left out of the retry when it stayed -1.
			if (nProfileID != -1)
			{
				redirect.AddControlArgument(PROFILEID, nProfileID);
				
			}
		}
		
		return redirect;
	}
	
	public Object Create()
	{
		return new SetCommunityControl();
	}
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	public void Init(IModel model, AActivitySpace space)
	{
		m_asModel = (IMyPortalModel) model;
		m_asOwner = space;
	}
}
