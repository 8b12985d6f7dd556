/*
 * Handles a request to reorder portlets within or between page regions. It reads the page, the
 * community, the region numbers and the underscore-separated portlet ID lists from the request
 * arguments, and saves the new order through the model. It then selects the profile and the
 * community or page on the model. Init must run first. A null return means success or an early
 * stop, and an error Redirect is returned when the final selection fails.
 */
package com.lansadex.portalpages.browsing.myportal;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.statichelpers.HttpUtils;

public class ReorderPortletsControl implements IControl {
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.myportal.ReorderPortletsControl");
	public static final String STR_MVC_CLASS_NAME = "ReorderPortlets";
	public static final String STR_SOURCE_REGION = "SourceRegion";
	public static final String STR_SOURCE_REGION_PORTLET_LIST = "SourcePortletList";
	public static final String STR_TARGET_REGION = "TargetRegion";
	public static final String STR_TARGET_REGION_PORTLET_LIST = "TargetPortletList";
	private static final String STR_PORTLET_SEPARATOR = "_";
		
	private AActivitySpace m_asOwner;
	private IMyPortalModel m_asModel;
			
	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
	{							
		// Guest sessions return at once, before any argument is read or any order is saved.
		if (MyPortalModel.IsGuestSession(m_asOwner))
			return null;

		// Page ID
		String[] saPageID = (String[])arguments.GetElement("PageID");

		// Page ID, target list and target region are required; if any is missing, the method
		// returns null without changing anything. Only the first value of each argument is used.
		if (saPageID == null)
		{
			log.Error("could not find page ID in query string.");
			return null;
		}

		int nPageID = XPConvert.ToInteger(saPageID[0]);
		
		// Mypage or community page
		String[] saCommunityID = (String[])arguments.GetElement("CommunityID");
		// Zero, the default when no CommunityID is sent, leads to the SetPage branch at the end
		// instead of SetCommunity.
		int nCommunityID = 0;
		
		if (saCommunityID == null)
		{
			log.Debug("could not find community ID in query string; will assume this is a mypage.");
		}
		else
		{
			nCommunityID = XPConvert.ToInteger(saCommunityID[0]);
		}
		
		// Source portlet list	
		String[] saSourcePortletIDs =  (String[])arguments.GetElement(STR_SOURCE_REGION_PORTLET_LIST);
		
		if (null == saSourcePortletIDs)
		{		
			log.Debug("could not find source portlet list for source region in query string. Assuming reordering of same column.");
		}
		
		// target portlet list
		String[] saTargetPortletIDs =  (String[])arguments.GetElement(STR_TARGET_REGION_PORTLET_LIST);
		
		if (null == saTargetPortletIDs)
		{		
			log.Error("could not find target portlet list for target region in query string.");
			return null;
		}
		
		// Source region
		String[] saSourceRegion =  (String[])arguments.GetElement(STR_SOURCE_REGION);
		
		// -1 marks an absent source region and selects the same-list branch below.
		int nSourceRegion = -1;
		
		if (null == saSourceRegion)
		{
			log.Debug("could not find source region number in query string. Assuming reordering of same column.");
		}
		else
			nSourceRegion = XPConvert.ToInteger(saSourceRegion[0]);

		// Target region
		String[] saTargetRegion =  (String[])arguments.GetElement(STR_TARGET_REGION);
		
		int nTargetRegion = 0;
		
		if (null == saTargetRegion)
		{
			log.Error("could not find target region number in query string.");
			return null;
		}
		
		nTargetRegion = XPConvert.ToInteger(saTargetRegion[0]);				
		
		int[] arrSourcePortletIDs = null;
		int[] arrTargetPortletIDs = null;
		
		XPStringTokenizer tok;
		String oneID;
		int i;

		if (null != saSourcePortletIDs)
		{
			// Splits the list on underscores; for example, "12_7_30" gives {12, 7, 30}. The array
			// is sized from the token count, so it holds exactly these IDs.
			tok = new XPStringTokenizer(saSourcePortletIDs[0], STR_PORTLET_SEPARATOR);
			arrSourcePortletIDs = new int[tok.GetTokenCount()];
			i=0;
			while (tok.HasMoreTokens())
			{   		
				oneID = tok.GetNextToken();
				arrSourcePortletIDs[i++] = XPConvert.ToInteger(oneID);
				log.Debug("Source Portlet ID: " + oneID);
			}
		}

		if (null != saTargetPortletIDs)
		{
			tok = new XPStringTokenizer(saTargetPortletIDs[0], STR_PORTLET_SEPARATOR);
			arrTargetPortletIDs = new int[tok.GetTokenCount()];
			i=0;
			while (tok.HasMoreTokens())
			{   		
				oneID = tok.GetNextToken();
				arrTargetPortletIDs[i++] = XPConvert.ToInteger(oneID);			
				log.Debug("Target Portlet ID: " + oneID);
			}
		}
	
		log.Debug("Source Region = "+nSourceRegion+", Target Region = "+nTargetRegion);
		
		// With no source region, or one equal to the target, only the target list is saved. A move
		// across regions saves the source list first, then the target list.
		if (-1 == nSourceRegion || nSourceRegion == nTargetRegion) //i.e. the same list
		{
			m_asModel.ReassignPortlets(arrTargetPortletIDs, nTargetRegion, nPageID);
		}
		else
		{
			m_asModel.ReassignPortlets(arrSourcePortletIDs, nSourceRegion, nPageID);
			m_asModel.ReassignPortlets(arrTargetPortletIDs, nTargetRegion, nPageID);
		}
				
		//set profile
		int nProfileID = 0;

		// For community 2, the profile defaults to -1 unless a ProfileID argument is given, and
		// the help topic switches to the user profile section. Other communities use profile 0.
		if (nCommunityID == 2)
		{
			nProfileID = -1;
			String[] saProfileID = (String[])arguments.GetElement("ProfileID");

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
		
		Redirect redirect = null; 
		
		if (0 != nCommunityID)
		{
			boolean bSetCommunitySuccessful = false;

			// SetCommunity is skipped when setting the profile failed, and either failure yields
			// the error redirect.
			if (bSetProfileSuccessful)
			{
				bSetCommunitySuccessful = m_asModel.SetCommunity(nCommunityID, nPageID);
			}
			
			if (!bSetProfileSuccessful || !bSetCommunitySuccessful)
			{
				//error redirect
				redirect = new Redirect();
				// The error redirect reruns the SetCommunity control on the cached space with the
				// same community and page. It adds ProfileID only when it is not -1.
				redirect.SetIsErrorRedirect(true);
				redirect.SetLinkGetCachedSpace(m_asOwner);
				redirect.SetControl("SetCommunity");
				redirect.AddControlArgument("CommunityID", nCommunityID);
				redirect.AddControlArgument("PageID", nPageID);
				
				if (nProfileID != -1)
				{
					redirect.AddControlArgument("ProfileID", nProfileID);
				}
			}
		}
		else
		{
			// Without a community, the page itself is set, and a failure redirects to the SetPage
			// control with only the page ID.
			boolean bSuccessful = m_asModel.SetPage(nPageID);

			if (!bSuccessful)
			{
				//error redirect
				redirect = new Redirect();
				redirect.SetIsErrorRedirect(true);
				redirect.SetLinkGetCachedSpace(m_asOwner);
				redirect.SetControl("SetPage");
				redirect.AddControlArgument("PageID", nPageID);
			}
		}
		
		return redirect;
	}
	
	public Object Create()
	{
		return new ReorderPortletsControl();
	}
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	/**
	 * Must be called before CheckActionSecurityAndExecute. The model is cast to IMyPortalModel, so
	 * any other model type fails here with a ClassCastException.
	 */
	public void Init(IModel model, AActivitySpace space)
	{
		m_asModel = (IMyPortalModel) model;
		m_asOwner = space;
	}

}
