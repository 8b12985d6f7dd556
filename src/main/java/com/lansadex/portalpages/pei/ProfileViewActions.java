/*
 * Sends a USER_VIEW analytics event when a profile page finishes rendering in the community space.
 * OnPageStart does nothing. OnPageFinish checks the space name, the MyPortal model's profile flag
 * and a positive profile ID, then records the viewer's ID and the viewed profile's ID. It returns
 * null in every case.
 */
package com.lansadex.portalpages.pei;

import com.lansadex.analytics.openusage.ASEventFactory;
import com.lansadex.analytics.openusage.IManagedEvent;
import com.lansadex.portalpages.browsing.myportal.MyPortalModel;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.pei.IPageActions;
import com.lansadex.xpshared.htmlelements.HTMLComment;

public class ProfileViewActions implements IPageActions {

	public ProfileViewActions() {
	}

	@Override
	public void OnPageStart(AActivitySpace _asCurrentSpace, Object _oUserSession, String _strServerName) {
		// do none for now
		return;
	}

	/**
	 * Sends a USER_VIEW analytics event when a user profile page is viewed.
	 */
	@Override
	public HTMLComment OnPageFinish(AActivitySpace _asCurrentSpace, Object _oUserSession, String _strServerName) {
		if ("CommunityPage".equals(_asCurrentSpace.GetName())) {
			MyPortalModel model = (MyPortalModel) _asCurrentSpace.GetModel("MyPortal");
			// A missing model, a non-profile page, or a profile ID of zero or less all skip the
			// event.
			if (null != model && model.m_bIsProfilePage && model.GetProfileID() > 0) {
				IManagedEvent userView = ASEventFactory.createManagedEvent("USER_VIEW",
						"http://www.bea.com/analytics/graffiti");
				int nCurrentUserId = ((IPTSession) _oUserSession).GetSessionInfo().GetCurrentUserID();
				userView.setParameter("USER_ID", new Integer(nCurrentUserId));
				int nViewedUserId = model.GetProfileID();
				userView.setParameter("VIEWED_USER_ID", new Integer(nViewedUserId));
				userView.sendEvent();
			}
		}

		// No comment is returned, so return null.
		return null;
	}
}
