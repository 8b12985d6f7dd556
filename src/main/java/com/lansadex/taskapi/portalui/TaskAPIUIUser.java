package com.lansadex.taskapi.portalui;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.ptlink.CommonOpenerOpenASURL;
import com.lansadex.portaluiinfrastructure.ptlink.IPTURL;
import com.lansadex.server.IPTSession;
import com.lansadex.taskapi.server.TaskAPIServerUser;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.web.ISessionManager;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * Static helpers that answer questions about the current user from the active tab. Every public
 * method except GetURLForMyHome checks the owner argument before it touches the session or
 * settings.
 */
public class TaskAPIUIUser
{

	private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Browsing"), TaskAPIUIUser.class.getName());

	/**
	 * This method returns the value of the specified personal setting for the current user.
	 * 
	 * @param owner
	 *            The current active tab
	 * @param sSettingName
	 *            The name of the personal setting
	 * @return The value of the setting
	 */
	public static Object GetPersonalSettingValue(AActivitySpace owner, String sSettingName)
	{
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

		return PTPersonalSettingsHelper.GetPersonalSettingValue(sSettingName, owner);
	}

	/**
	 * This method gets the XPLocale object for the current user
	 * 
	 * @param owner
	 *            The current active tab
	 * @return The XPLocale object corresponding to the current user's personal setting
	 */
	public static XPLocale GetPersonalSettingsLocale(AActivitySpace owner)
	{
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

		// The setting is cast to String, so a stored value of another type throws
		// ClassCastException here.
		String strLocaleID = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLocale",
				owner);

		return (new XPLocale(strLocaleID));
	}

	/**
	 * This method returns whether the current user is a guest user.
	 * 
	 * @param owner
	 *            The current active tab
	 * @return True if the current user is a guest user.
	 */
	public static boolean IsCurrentUserGuestUser(AActivitySpace owner)
	{
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
		ISessionManager sessionMan = owner.GetSubSession();
		
		Object sesValid = sessionMan.GetAttribute("bSessionValid"); 
		// If the session never stored "bSessionValid", the user is treated as signed in, not as a
		// guest. Only a stored value that converts to false marks a guest.
		if (sesValid == null)
		{
			return false;
		}
		
		return !XPConvert.ToBoolean(sesValid);
	}

	/**
	 * This method will return the current user's unique identifier from the directory.
	 * 
	 * @param owner
	 *            The current active tab
	 * @return The current user's unique auth ID
	 */
	public static int GetCurrentUserID(AActivitySpace owner)
	{
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
		IPTSession ptSession = TaskAPIUICommon.GetPTSession(owner);

		return TaskAPIServerUser.GetCurrentUserID(ptSession);
	}

	/**
	 * This method will return the friendly name for the current user.
	 * 
	 * @param owner
	 *            The current active tab
	 * @return The current user's friendly name
	 */
	public static String GetCurrentUserName(AActivitySpace owner)
	{
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
		IPTSession ptSession = TaskAPIUICommon.GetPTSession(owner);

		return TaskAPIServerUser.GetCurrentUserName(ptSession);
	}

	/**
	 * This method returns the URL to My Home
	 * 
	 * @param owner
	 *            The current active tab
	 * @return The URL of My Home
	 */
	public static IPTURL GetURLForMyHome(AActivitySpace owner)
	{
		return TaskAPIUISubPortal.GetURLForMyHome(owner);
	}

	/**
	 * This method returns the URL for Login/Logoff
	 * 
	 * @param owner
	 *            The current active tab
	 * @return The URL for Login/Logoff
	 */
	public static IPTURL GetURLForLoginLogoff(AActivitySpace owner)
	{
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
		String strText = "";
		CommonOpenerOpenASURL url = null;
		String strApplBaseURL = TaskAPIUIPortalConfig.GetApplicationBaseURL(owner);
		String strImageServerURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);
		String strASName = "Login";
		// The user ID is read for both link kinds, before the guest check, because both URLs are
		// built with it.
		int nUserID = TaskAPIUIUser.GetCurrentUserID(owner);

		// Guests get a Login link. Signed-in users get a Logoff link, but only outside edit
		// default profile mode and preview mode. In either of those modes the method returns null,
		// so callers must handle a missing link.
		if (IsCurrentUserGuestUser(owner))
		{
			strText = owner.GetString(336, "ptmsgs_portalcommonmsgs");

			url = new CommonOpenerOpenASURL(strText, strApplBaseURL, strASName, nUserID);
			url.AddControlParameter("control", "Login");
			url.AddControlParameter("login", "");
		}
		else if (!TaskAPIUICommon.IsCurrentPageInEditDefaultProfileMode(owner)
				&& !TaskAPIUICommon.IsCurrentPageInPreviewMode(owner))
		{
			strText = owner.GetString(335, "ptmsgs_portalcommonmsgs");

			url = new CommonOpenerOpenASURL(strText, strApplBaseURL, strASName, nUserID);
			url.AddControlParameter("control", "Login");
			url.AddControlParameter("doLogout", "");
			// Logoff also asks for the session to be cleared, not just the user signed out.
			url.AddControlParameter("clearsession", "true");
		}

		// The icon is set only when a link was built, because url stays null in edit default
		// profile and preview modes.
		if (url != null)
		{
			url.SetURLImageType(PTImageType.ICON_LOGIN, strImageServerURL);
		}

		return url;
	}

	/**
	 * 
	 * This method returns to the client if the current user has access to the given activity right
	 * 
	 * @param owner
	 *            The current active tab
	 * @param nActivityRightID
	 *            A server function constant for the activity right
	 * @return True if the current user has access to the given activity right
	 */
	public static boolean HasAccessToActivityRight(AActivitySpace owner, int nActivityRightID)
	{
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
		IPTSession ptSession = TaskAPIUICommon.GetPTSession(owner);

		return TaskAPIServerUser.DoesUserHaveAccessToActivityRight(ptSession, nActivityRightID);
	}

	/**
	 * This method returns the welcome message for the current user
	 * 
	 * @param owner
	 *            The current active tab
	 * @return The welcome message.
	 */
	public static String GetWelcomeMessage(AActivitySpace owner)
	{
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
		IPTSession ptSession = TaskAPIUICommon.GetPTSession(owner);

		String strGreeting = null;

		try
		{
			ISessionManager mgrSession = owner.GetSubSession();
			if (mgrSession == null)
			{
				// Without a subsession the personal settings cannot be read, so the default
				// message 315 is used.
				strGreeting = owner.GetString(315, "ptmsgs_portalcommonmsgs");
			}
			else
			{
				strGreeting = (String)PTPersonalSettingsHelper.GetPersonalSettingValue(
						"strGreeting", owner);
				// A null or empty greeting setting both fall back to message 546, formatted with
				// the user's name.
				if (strGreeting == null || "".equals(strGreeting))
				{
					strGreeting = XPResourceManager.FormatMessage(
							owner.GetString(546, "ptmsgs_portalcommonmsgs"), TaskAPIServerUser
									.GetCurrentUserName(ptSession));
				}
			}
		}
		catch (Exception e)
		{
			// Any failure while reading the setting or formatting the message also gives default
			// message 315, so this method never throws from that block.
			strGreeting = owner.GetString(315, "ptmsgs_portalcommonmsgs");
		}

		return strGreeting;
	}

	/**
	 * This method returns to the client if the current user has administrative rights in the
	 * portal.
	 * 
	 * @param owner
	 *            The current active tab
	 * @return True if the current user has administrative rights
	 */
	public static boolean IsCurrentUserAdministrator(AActivitySpace owner)
	{
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
		IPTSession ptSession = TaskAPIUICommon.GetPTSession(owner);

		// 30 is the administrator activity right
		return TaskAPIServerUser.DoesUserHaveAccessToActivityRight(ptSession, 30);
	}

	/**
	 * This method returns to the client if the current user has access to the Admin link on the
	 * current page.
	 * 
	 * @param owner
	 *            The current active tab
	 * @return True if the user should see the Admin link
	 */
	public static boolean HasAdminLinkAccess(AActivitySpace owner)
	{
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
		TaskAPIUICommon.GetPTSession(owner);

		// Short-circuit order: the administrator right is checked first, so the preview mode and
		// access style checks run only for administrators. The link shows only in the standard
		// access style.
		return (IsCurrentUserAdministrator(owner)
				&& !TaskAPIUICommon.IsCurrentPageInPreviewMode(owner) && IsAccessStyleStandard(owner));
	}

	/**
	 * Get current Access Style user used.
	 * 
	 * Access style refers to the special client that users can use to access portal services,
	 * represented by the AccessStyles enum class: Standard, Low Bandwidth, and Section 508
	 * Accessible. The method GetAccessStyle mainly will be called by the following 3 methods:
	 * IsAccessStyleLowBandwidth IsAccessStyleAccessibility IsAccessStyleStandard
	 * 
	 * @param owner
	 *            the current active tab
	 * @return current access style used
	 */
	public static AccessStyles GetAccessStyle(AActivitySpace owner)
	{
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

		// IsAccessStyleStandard, IsAccessStyleAccessibility and IsAccessStyleLowBandwidth each
		// compare this value against one AccessStyles constant.
		return owner.GetAccessStyle();
	}

	/**
	 * This method returned to the client if the current access style is standard.
	 * 
	 * @param owner
	 *            The current active tab
	 * @return true if the current access style is standard
	 */
	public static boolean IsAccessStyleStandard(AActivitySpace owner)
	{
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

		AccessStyles style = GetAccessStyle(owner);

		return (style == AccessStyles.STANDARD);
	}

	/**
	 * This method returned to the client if the current access style is Accessibility.
	 * 
	 * @param owner
	 *            The current active tab
	 * @return true if the current access style is Accessibility
	 */
	public static boolean IsAccessStyleAccessibility(AActivitySpace owner)
	{
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

		AccessStyles style = GetAccessStyle(owner);

		return (style == AccessStyles.SECTION_508);
	}

	/**
	 * This method returned to the client if the current access style is low bandwidth
	 * 
	 * @param owner
	 *            The current active tab
	 * @return true if the current access style is LoW Bandwidth
	 */
	public static boolean IsAccessStyleLowBandwidth(AActivitySpace owner)
	{
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

		AccessStyles style = GetAccessStyle(owner);

		return (style == AccessStyles.LOW_BANDWIDTH);
	}

	/**
	 * This method returns to the client the URL to the My Account page
	 * 
	 * @param owner
	 *            The current active tab
	 * @return THe URL for the My Account page
	 */
	public static IPTURL GetURLForMyAccountPage(AActivitySpace owner)
	{
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
		CommonOpenerOpenASURL url = null;

		// Guests and preview mode get no link, and the method returns null.
		if (!IsCurrentUserGuestUser(owner) && !TaskAPIUICommon.IsCurrentPageInPreviewMode(owner))
		{
			String strText = owner.GetString(296, "ptmsgs_portalcommonmsgs");
			String strApplBaseURL = TaskAPIUIPortalConfig.GetApplicationBaseURL(owner);
			String strASName = "PortalSettings";
			int nUserID = TaskAPIUIUser.GetCurrentUserID(owner);

			url = new CommonOpenerOpenASURL(strText, strApplBaseURL, strASName, nUserID);
		}

		return url;
	}
}
