/*
 * Handles a request to unsubscribe from a community. It reads the community id from the request,
 * sets it on the owner space's "MyPortal" model, unsubscribes through the model passed to Init and
 * flags the confirmation page. Init must run first because it sets both fields.
 */
package com.lansadex.portalpages.common.uiparts;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.myportal.MyPortalModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.constants.AccessStyles;

public class UnsubscribeCurCommunityControl implements IControl
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"), "com.lansadex.portalpages.common.uiparts.UnsubscribeCurCommunityControl");
    public static final String STR_MVC_CLASS_NAME = "UnsubscribeCurCommunity";

    private AActivitySpace m_asOwner;
    
    private MyPortalModel m_asModel;
    
    /**
     * The parameter key for the community id, also used as the argument name on the redirect.
     */
    public static final String m_CommunityID = "CommunityID"; 

	public Redirect CheckActionSecurityAndExecute(XPHashtable hashParams)
	{
		int nCommID = -1;
		
		// A missing key or an empty value array throws here and is logged. The method then returns
		// null, which gives no redirect, the same result as a standard-view success.
		try
		{
			//Read in the Community ID
			nCommID = XPConvert.ToInteger((((String[]) hashParams.GetElement(UnsubscribeCurCommunityControl.m_CommunityID))[0]));
		}
		catch (Exception e)
		{
			log.Error("Unable to unsubscribe community, the Community ID is missing or invalid.");
			return null;
		}
		MyPortalModel portalMod = (MyPortalModel) m_asOwner.GetModel("MyPortal");
		portalMod.SetCommunity(nCommID, 0);
		m_asModel.UnsubscribeCommunity();
		m_asModel.SetShowUnsubscribeCommConfirmPage( true );
		// The standard view stays in place. Other styles open a new CommunityPage space through
		// the SetCommunity control with page 0.
		if(m_asOwner.GetAccessStyle() == AccessStyles.STANDARD)
			return null;
		Redirect redirect = new Redirect();
		redirect.SetLinkCreateNewSpace("CommunityPage", m_asOwner);
		redirect.SetControl("SetCommunity");
		redirect.AddControlArgument(UnsubscribeCurCommunityControl.m_CommunityID, m_asModel.GetCommunityID());
		redirect.AddControlArgument("PageID", 0);
		return redirect;
		
	}

	public void Init(IModel model, AActivitySpace space)
	{
		m_asOwner = space;
		m_asModel = (MyPortalModel) model;		
	}
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public UnsubscribeCurCommunityControl()
	{
	}

	public Object Create()
	{
		return new UnsubscribeCurCommunityControl();
	}
}
