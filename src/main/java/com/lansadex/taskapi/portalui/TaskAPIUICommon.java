/*
 * Static helpers for task API UI code with no shared state between calls. They validate arguments,
 * cast an IEnvironment to an AActivitySpace, step from flyout selection spaces up to a community
 * or my-page parent, look up named models on an activity space, and turn a compound list iterator
 * into FullURL objects. They also answer page-state questions such as preview mode or current page
 * name. Most helpers first call ValidateActivitySpaceArgument, so a null owner raises
 * XPIllegalArgumentException before any other work.
 */
package com.lansadex.taskapi.portalui;

import com.lansadex.openfoundation.util.XPClassCastException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.portalpages.browsing.gateway.GatewayModel;
import com.lansadex.portalpages.browsing.myportal.MyPortalModel;
import com.lansadex.portalpages.browsing.sitemap.sitemappage.SiteMapModel;
import com.lansadex.portalpages.common.mediator.CListURLFullLinkMediator;
import com.lansadex.portalpages.common.uiparts.NavigationModel;
import com.lansadex.portaluiinfrastructure.compoundlist.ICPListEntryIterator;
import com.lansadex.portaluiinfrastructure.helpers.PTConfigService;
import com.lansadex.portaluiinfrastructure.ptlink.FullURL;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.uitasks.IEnvironment;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;

public class TaskAPIUICommon {
	/**
	 * Zero falls outside the range that ValidateObjectIDArgument and IsValidObjectIDArgument
	 * accept, since both require a positive id.
	 */
	public static final int INVALID_OBJECTID = 0;

	public static final AActivitySpace GetEnvTypeObject(IEnvironment env) throws XPIllegalArgumentException,
			XPClassCastException {
		// A null env fails here with XPIllegalArgumentException, before the cast is tried.
		ValidateEnvironmentArgumenmt(env);
		AActivitySpace owner = null;

		try {
			owner = (AActivitySpace) env;
		} catch (Exception cce) {
			// A failed cast surfaces as XPClassCastException rather than the runtime
			// ClassCastException.
			throw new XPClassCastException(
					"The provided IEnvironment object it not of the required type, need an AActivityspace.");
		}

		return owner;
	}

	// Getting to the AActivityspace-derived object
	public static final AActivitySpace GetMyPageOrCommunityAActivitySpace(IEnvironment env)
			throws XPIllegalArgumentException, XPClassCastException {
		// Unlike GetEnvTypeObject, a failed cast is not thrown here; the catch below turns it into
		// a null result.
		ValidateEnvironmentArgumenmt(env);
		AActivitySpace owner = null;

		try {
			owner = (AActivitySpace) env;

			// Names are compared ignoring case. CommunityPage, MyPage and SiteMap return the owner
			// unchanged; the two flyout names may move to the parent; any other name yields null.
			String spaceName = owner.GetName();
			// some ActivitySpaces have pages that represent portlet selection
			// etc, we need to shift back up
			if (0 != (spaceName.compareToIgnoreCase("CommunityPage")) && 0 != (spaceName.compareToIgnoreCase("MyPage"))
					&& 0 != (spaceName.compareToIgnoreCase("SiteMap"))) {
				// if it's a flyout selection page
				if (0 == (spaceName.compareToIgnoreCase("FlyoutPortletSelection"))
						|| 0 == (spaceName.compareToIgnoreCase("FlyoutCommunitySelection"))) {
					// go up 1 level if the parent is one of the known ActivitySpaces
					// - community or mypage
					if (null != owner.GetParentSpace()) {
						// Only CommunityPage or MyPage qualify as the parent. For example,
						// FlyoutCommunitySelection under CommunityPage returns the parent, while a
						// flyout under SiteMap returns null.
						spaceName = owner.GetParentSpace().GetName();
						if (0 == (spaceName.compareToIgnoreCase("CommunityPage"))
								|| 0 == (spaceName.compareToIgnoreCase("MyPage"))) {
							owner = owner.GetParentSpace();
						} else {
							owner = null;
						}
					}
				} else {
					// we ARE NOT on a page that can be used for this Task API
					owner = null;
				}
			}
		} catch (Exception cce) {
			// Any exception, such as a failed cast or a null name, gives null, so callers must
			// check the result.
			owner = null;
		}
		return owner;
	}

	// Parameter Validation
	static void ValidateEnvironmentArgumenmt(IEnvironment env) throws XPIllegalArgumentException {
		if (null == env) {
			throw new XPIllegalArgumentException("Invalid IEnvironment object provided - its value is null.");
		}
	}

	static void ValidateActivitySpaceArgument(AActivitySpace owner) throws XPIllegalArgumentException {
		if (null == owner) {
			throw new XPIllegalArgumentException("Invalid actvityspace object provided - its value  is null.");
		}
	}

	static void ValidateObjectIDArgument(int nObjectID) throws XPIllegalArgumentException {
		// For example, 0 and -5 throw, while 1 passes.
		if (nObjectID <= 0) {
			throw new XPIllegalArgumentException("Invalid object id provided: " + nObjectID + " - must be positive.");
		}
	}

	/**
	 * Same positive-id rule as ValidateObjectIDArgument, but it reports the result instead of
	 * throwing.
	 */
	static boolean IsValidObjectIDArgument(int nObjectID) {
		if (nObjectID > 0) {
			return true;
		}
		return false;
	}

	static public FullURL[] GetFullURLFromListEntryIterator(AActivitySpace owner, ICPListEntryIterator cpList) {
		ValidateActivitySpaceArgument(owner);

		// A null list yields an empty array, and the loop guard below never dereferences it.
		int nListCount = (null != cpList) ? cpList.GetTotalCount() : 0;
		FullURL[] arURLs = new FullURL[nListCount];

		for (int i = 0; (null != cpList) && (i < nListCount); i++) {
			String strText;
			String strFullURL;
			FullURL url;
			// A new mediator over the same owner and list is built for each index, and it supplies
			// entry i as an anchor.
			CListURLFullLinkMediator mediator = new CListURLFullLinkMediator(owner, cpList);
			HTMLAnchor anchor = (HTMLAnchor) mediator.GetEntryAtIndex(i);
			strFullURL = anchor.GetHRef();
			strText = anchor.GetInnerHTML();

			// The anchor's inner HTML becomes the text argument and its href becomes the URL
			// argument, in that order.
			url = new FullURL(strText, strFullURL);

			arURLs[i] = url;
		}
		return arURLs;
	}

	// Getting to the IPTSession object-derived object
	public static final IPTSession GetPTSession(AActivitySpace owner) {
		ValidateActivitySpaceArgument(owner);

		IPTSession session = null;

		try {
			session = (IPTSession) owner.GetUserSession();
		} catch (Exception cce) {
			// A session that is not an IPTSession is reported as XPClassCastException.
			throw new XPClassCastException("Invalid AActivityspace provided - unable to get the IPTSession.");
		}

		return session;
	}

	// Helper methods for getting to NavigationModel
	public static boolean GetNavigationModelExists(AActivitySpace owner) {
		ValidateActivitySpaceArgument(owner);
		return owner.GetModelExists("NavigationModel");
	}

	public static NavigationModel GetNavigationModel(AActivitySpace owner) {
		ValidateActivitySpaceArgument(owner);
		// When the model is absent this throws, unlike the MyPortal, SiteMap and Gateway getters,
		// which return null.
		if (TaskAPIUICommon.GetNavigationModelExists(owner))
			return (NavigationModel) owner.GetModel("NavigationModel");
		else
			throw new XPIllegalArgumentException(
					"Invalid activityspace object, Unable to  get NavigationModel from activityspace");
	}

	// Helper methods for getting the Model object
	public static boolean GetASModelExist(AActivitySpace owner, String strModelName) {
		ValidateActivitySpaceArgument(owner);
		return owner.GetModelExists(strModelName);
	}

	public static Object GetASModel(AActivitySpace owner, String strModelName) {
		ValidateActivitySpaceArgument(owner);
		// There is no existence check here; whatever the activity space returns for the name is
		// passed through.
		return owner.GetModel(strModelName);
	}

	// Helper methods for getting to Model objects
	public static MyPortalModel GetMyPortalPageModel(AActivitySpace owner) {
		ValidateActivitySpaceArgument(owner);
		MyPortalModel model = null;
		try {
			// A missing model or a wrong type leaves model null, because the exception is
			// swallowed.
			model = (MyPortalModel) owner.GetModel("MyPortal");
		} catch (Exception ignore) {
		}

		return model;
	}

	public static boolean GetMyPortalPageModelExists(AActivitySpace owner) {
		ValidateActivitySpaceArgument(owner);
		return owner.GetModelExists("MyPortal");
	}

	public static SiteMapModel GetSiteMapPageModel(AActivitySpace owner) {
		ValidateActivitySpaceArgument(owner);
		SiteMapModel model = null;
		try {
			model = (SiteMapModel) owner.GetModel("SiteMap");
		} catch (Exception ignore) {
		}

		return model;
	}

	public static boolean GetSiteMapPageModelExists(AActivitySpace owner) {
		ValidateActivitySpaceArgument(owner);
		return owner.GetModelExists("SiteMap");
	}

	public static GatewayModel GetGatewayPageModel(AActivitySpace owner) {
		ValidateActivitySpaceArgument(owner);
		GatewayModel model = null;
		try {
			model = (GatewayModel) owner.GetModel("Gateway");
		} catch (Exception ignore) {
		}

		return model;
	}

	public static boolean GetGatewayPageModelExists(AActivitySpace owner) {
		ValidateActivitySpaceArgument(owner);
		return owner.GetModelExists("Gateway");
	}

	// Helper methods for working with certain state properties
	public static String GetActivitySpaceName(AActivitySpace owner) {
		ValidateActivitySpaceArgument(owner);
		return owner.GetName();
	}

	// preview mode
	public static boolean IsCurrentPageInPreviewMode(AActivitySpace owner) {
		ValidateActivitySpaceArgument(owner);

		boolean bIsPreviewPage = false;

		// With neither model present the result stays false.
		if (TaskAPIUICommon.GetASModelExist(owner, "MyPortal")) {
			MyPortalModel myPortalModel = (MyPortalModel) owner.GetModel("MyPortal");
			bIsPreviewPage = myPortalModel.IsPreviewPage();
		}
		// When both models exist, the SiteMap value overwrites the MyPortal value because it is
		// assigned last.
		if (owner.GetModelExists("SiteMap")) {
			SiteMapModel siteMapModel = (SiteMapModel) owner.GetModel("SiteMap");
			bIsPreviewPage = siteMapModel.IsPreviewPage();
		}

		return bIsPreviewPage;
	}

	// Edit Default profile mode
	public static boolean IsCurrentPageInEditDefaultProfileMode(AActivitySpace owner) {
		ValidateActivitySpaceArgument(owner);
		return LansadexHelpers.IsEditingDefaultProfile(owner);
	}

	// Page Name
	public static boolean IsCurrentActivitySpace(AActivitySpace owner, String strASName) {
		ValidateActivitySpaceArgument(owner);
		if (null == strASName) {
			return false;
		}

		// This comparison is case-sensitive, unlike the name checks in
		// GetMyPageOrCommunityAActivitySpace.
		return strASName.equals(TaskAPIUICommon.GetActivitySpaceName(owner));
	}

	public static boolean IsCurrentDisplayPage(AActivitySpace owner, String strPageName) {
		ValidateActivitySpaceArgument(owner);
		if (null == strPageName) {
			return false;
		}

		// This compares against the current page of the activity space, not the activity space's
		// own name.
		return strPageName.equals(owner.GetCurrentPage().GetName());
	}
	
	/**
	 * Gets a value indicating whether friendly URls are in use or not.
	 * @return true if friendly URLs are in use; otherwise false.
	 */

	public static final boolean UseFriendlyURLS(int classId)
	{
		// Passes null query string arguments to the two-argument overload.
		return UseFriendlyURLS(classId, null);
	}
	
	
	public static final boolean UseFriendlyURLS(int classId, String queryStringArgs)
	{
		// The decision comes entirely from the PTConfigService instance for the given class id and
		// arguments.
		return PTConfigService.getPTInstance().UseFriendlyURLS(classId,queryStringArgs);
	}
}
