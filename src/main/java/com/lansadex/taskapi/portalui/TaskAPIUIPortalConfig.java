package com.lansadex.taskapi.portalui;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.uiparts.NavigationCommonHelpers;
import com.lansadex.portaluiinfrastructure.helpers.PTConfigService;
import com.lansadex.portaluiinfrastructure.ptlink.FullURL;
import com.lansadex.portaluiinfrastructure.ptlink.IPTURL;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;

/**
* @class com.lansadex.taskapi.portalui.TaskAPIUIPortalConfig
* @description  Used to retrieve the Portal Configuration Values for use in a
* UI Instance (i.e. Page & Pagelet). This class is designed to abstract
* the implementation of the portal configuration API from the external developer.
*/
public class TaskAPIUIPortalConfig
{
	/**
	* This field contains a reference to the OpenLogger
	*/
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.taskapi.portalui.TaskAPIUIPortalConfig");

	/**
	* @method com.lansadex.taskapi.portalui.TaskAPIUIPortalConfig.GetApplicationBaseURL
	* @description Gets the base url for the portal.
	* @return The base url for the web application
	*/
	public static final String GetApplicationBaseURL(AActivitySpace owner)
	{
		// Runs the shared argument check on owner before GetCurrentNormalizedBaseURL is called on
		// it. Every method here that takes an owner does this first.
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
		return PTConfigService.getPTInstance().GetApplicationBaseURL(owner.GetCurrentNormalizedBaseURL());
	}//method-GetApplicationBaseURL()----------------------------------------------

	/**
	* @method com.lansadex.taskapi.portalui.TaskAPIUIPortalConfig.GetApplicationBaseURLForFriendlyURL
	* @description Gets the base url for the portal with any "?" removed.
	* @return The base url for the web application
	*/
	public static final String GetApplicationBaseURLForFriendlyURL(AActivitySpace owner)
	{
		// Same lookup as GetApplicationBaseURL. The only difference is that the result has "?"
		// removed.
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
		String baseURL = PTConfigService.getPTInstance().GetApplicationBaseURL(owner.GetCurrentNormalizedBaseURL());
		// Every "?" in the base URL is replaced with nothing. This lets friendly URL path segments
		// be appended directly, without a query marker in between.
		baseURL = com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers.Replace(baseURL, "?", "");
		return baseURL;
	}//method-GetApplicationBaseURLForFriendlyURL()--------------------------------


	/**
	* Gets the base url for the portal pointing to the given activity space.
	* @return The base url for the web application
	*/
	public static final String GetApplicationBaseURLToAS(String strNormalizedBaseURL, String strASName, boolean bIsSubSpace)
	{
		// No owner is involved, so there is no argument check. The caller supplies the normalized
		// base URL itself.
		return PTConfigService.getPTInstance().GetApplicationBaseURLToAS(strNormalizedBaseURL, strASName, bIsSubSpace);
	}

	/**
	* Gets a Portal configuration variable as an integer. 
	* @param strSection                 The name of the section containing the attribute
	* @param strSubSection              The name of the sub-section containing the attribute
	* @param strAttribute               The name of the attribute to retrieved
	* @param owner   The Current ActivitySpace Context.
	* @return The Integer value of the requested attribute or throws 
	*    an OpenFoundation XPException if the attribute cannot be retrieved.
	* @public
	*/
	public static int GetPTConfigVariableAsInt(String strSection, String strSubSection, String strAttribute, AActivitySpace owner)
	{
		// Unlike the String and array variants, a lookup failure here is not turned into a null.
		// An int has no such value, so the error is rethrown.
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
		try
		{
			return PTConfigService.getPTInstance().GetConfigVariableAsInt(strSection, strSubSection, strAttribute, owner);
		}
		catch(XPException xp)
		{
			// Wraps the original exception so that the message names the attribute that failed.
			// The cause is kept for the log.
			throw new XPException("Unable to retrieve the requested attribute: " + strAttribute, xp);
		}
	}//method-GetPTConfigVariableAsInt()-------------------------------------------


	/**
	* Gets a Portal configuraton variable as a String.
	* @param strSection                 The name of the section containing the attribute
	* @param strSubSection              The name of the sub-section containing the attribute
	* @param strAttribute               The name of the attribute to retrieved
	* @param owner   The Current ActivitySpace Context.
	* @return The String value of the requested attribute. null is returned if the
	*    attribute cannot be retrieved. Events are logged as a warning.
	* @public
	*/
	public static String GetPTConfigVariableAsString(String strSection, String strSubSection, String strAttribute, AActivitySpace owner)
	{

		// A missing or unreadable attribute gives null plus a warning, not an exception. Callers
		// must check for null.
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
		try
		{
			return PTConfigService.getPTInstance().GetConfigVariableAsString(strSection, strSubSection, strAttribute, owner);
		}
		catch(XPException xp)
		{
			log.Warn("Unable to retrieve the requested attribute: " + strAttribute + ".", xp);
			return null;
		}
	}//method-GetPTConfigVariableAsString()---------------------------------------

	/**
	* Gets the values of a Portal configuration variable.
	* @return The values of the requested attribute. null is returned if the
	*    attribute cannot be retrieved. A warning is logged for this event.
	* @public
	*/
	public static Object[] GetPTConfigVariables(String strSection, String strSubSection, String strAttribute, AActivitySpace owner)
	{

		// Same failure rule as GetPTConfigVariableAsString: warn and return null.
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
		try
		{
			return PTConfigService.getPTInstance().GetConfigVariables(strSection, strSubSection, strAttribute, owner);
		}
		catch(XPException xp)
		{
			log.Warn("Unable to retrieve the requested attribute: " + strAttribute + ".", xp);
			return null;
		}
	}//method-GetPTConfigVariables()----------------------------------------------

	/**
	* Returns the Main Application Name
	* @implemented
	* @return The main application name.          
	*/
	public static final String GetMainApplicationName()
	{
		return com.lansadex.uiinfrastructure.statichelpers.ConfigHelper.GetMainApplicationName();
	}//method-GetMainApplicationName()---------------------------------------------


	/**
	* @method com.lansadex.taskapi.portalui.TaskAPIUIPortalConfig.GetImageServerBaseURL
	* @description
	* Returns the base image server URL.
	* @implemented
	* @return The FULL path to the image server base URL.
	*/
	public static final String GetImageServerBaseURL(AActivitySpace owner)
	{
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
		return com.lansadex.uiinfrastructure.statichelpers.ConfigHelper.GetImageServerBaseURL(owner);
	}//method-GetImageServerBaseURL()----------------------------------------------

	/**
	* @method com.lansadex.taskapi.portalui.TaskAPIUIPortalConfig.GetPortalImageServerJavaScriptURL
	* @description
	* Returns the path to the portal JavaScript on the image server.
	*/
	public static final String GetPortalImageServerJavaScriptURL(AActivitySpace owner)
	{
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
		// Only the secured-space flag of owner is passed on. The JavaScript location therefore
		// depends on whether the current space is secured, not on the owner itself.
		return com.lansadex.uiinfrastructure.statichelpers.ConfigHelper.GetPortalImageServerJavaScriptURL(owner.GetIsSecuredSpace());
	}//method-GetPortalImageServerJavaScriptURL()--------------------------------


	/**
	* Returns the path to the Style Sheets base Path
	* @implemented
	* @return Path to the Style Sheets.
	*/
	public static final String GetStyleSheetsBaseURL(AActivitySpace owner)
	{
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
		return com.lansadex.uiinfrastructure.statichelpers.ConfigHelper.GetStyleSheetsBaseURL(owner);
	}//method-GetStyleSheetsBaseURL()----------------------------------------------


	/**
	* @method com.lansadex.taskapi.portalui.TaskAPIUIPortalConfig.GetPortalImageServerHelpURL
	* @description
	* Returns the base url to help files.
	* @return The base portal image server help URL.
	*/
	public static final String GetPortalImageServerHelpURL(AActivitySpace owner)
	{
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
		return com.lansadex.uiinfrastructure.statichelpers.ConfigHelper.GetPortalImageServerHelpURL(owner);
	}//method-GetPortalImageServerHelpURL()----------------------------------------

	/**
	* @method com.lansadex.taskapi.portalui.TaskAPIUIPortalConfig.GetSecurityMode
	* @description
	* Returns which security mode in which the application has been configured to use.
	*/
	public static final int GetSecurityMode()
	{
		return com.lansadex.uiinfrastructure.statichelpers.ConfigHelper.GetSecurityMode();
	}//method-GetSecurityMode()----------------------------------------------------

	/**
	* @method com.lansadex.taskapi.portalui.TaskAPIUIPortalConfig.GetNavSettingValueAsInt
	* @description
	* Returns the Navigation Settings value requesed to be retrieved as an integer
	* @return The Navigation Settings value requesed to be retrieved as an integer
	*/
	public static int GetNavSettingValueAsInt(String strKey, AActivitySpace owner)
	{
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
		return NavigationCommonHelpers.GetNavSettingsValueAsInt(strKey, owner);
	}//method-GetNavSettingValueAsInt()--------------------------------------------


	/**
	* @method com.lansadex.taskapi.portalui.TaskAPIUIPortalConfig.GetNavSettingsValueAsString
	* @description
	* Returns the Navigation settings value given the key, to be retrieved as String
	* @return Value of the key as a string
	*/
	public static String GetNavSettingsValueAsString(String strKey, AActivitySpace owner)
	{
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
		return NavigationCommonHelpers.GetNavSettingsValueAsString(strKey, owner);
	}

	/**
	* @method com.lansadex.taskapi.portalui.TaskAPIUIPortalConfig.GetNavSettingsValueAsStringArray
	* @description
	* Returns the Navigation settings value given the key, split at commas.
	* @return Value of the key as an array of strings. If the string is not present, null is returned
	*/
	public static String[] GetNavSettingsValueAsStringArray(String strKey, AActivitySpace owner)
	{
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
		// A missing key returns null before any parsing. An empty array is never used to mean "not
		// set".
		String strVal = NavigationCommonHelpers.GetNavSettingsValueAsString(strKey, owner);
		if (null == strVal)
			return null;
		String [] result = null;
		try
		{
			XPStringTokenizer tok = new XPStringTokenizer(strVal, ",");
			// The array is sized from the token count before reading. Each token fills exactly one
			// slot, e.g. "a,b,c" gives {"a","b","c"}.
			result = new String[tok.GetTokenCount()];
			int i=0;
			while(tok.HasMoreTokens())
			{
				result[i++] = tok.GetNextToken();
			}
		}
		catch(Exception e)
		{
			// A parse failure is logged with the raw value. The method then returns null, just as
			// for a missing key.
			log.Warn("Unable to parse the attribute value. Expecting a comma separated String, read value:" + strVal, e);
			result = null;
		}
		return result;
	}

	/**
	* @method com.lansadex.taskapi.portalui.TaskAPIUIPortalConfig.GetNavSettingsValueAsIntArray
	* @description
	* Returns the Navigation settings value given the key, to be retrieved as Integer Array
	* @return Value of the key as an integer array
	*/
	public static int[] GetNavSettingsValueAsIntArray(String strKey, AActivitySpace owner)
	{
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
		// A missing key returns null, but a malformed value throws. This differs from the String
		// array variant, which returns null in both cases.
		String strVal = NavigationCommonHelpers.GetNavSettingsValueAsString(strKey, owner);
		if (null == strVal)
			return null;
		int [] result = null;
		try
		{
			XPStringTokenizer tok = new XPStringTokenizer(strVal, ",");
			result = new int[tok.GetTokenCount()];
			int i=0;
			while(tok.HasMoreTokens())
			{
				// Each token must convert to an int, e.g. "3,5,8" gives {3,5,8}. A token like "a"
				// in "3,a" ends the whole parse with the XPException below.
				result[i++] = XPConvert.ToInteger(tok.GetNextToken());
			}
		}
		catch (Exception e)
		{
			throw new XPException("Error parsing NavigationSetting value - need to be a comma separated list of integers. Value: " + strVal);
		}
		return result;
	}

	/**
	* @method com.lansadex.taskapi.portalui.TaskAPIUIPortalConfig.GetURLForCurrentPageHelp
	* @description
	* Returns the URL object for the Current Page Help
	*/
	public static IPTURL GetURLForCurrentPageHelp(AActivitySpace owner)
	{
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);

		// The link text comes from the common message bundle. The href and onclick come from the
		// same help anchor, so the link matches the standard help anchor.
		String strText = owner.GetString(337, "ptmsgs_portalcommonmsgs");
		HTMLAnchor helpAnchor = HTMLConstructHelpers.GetHelpAnchor(owner);
		String strImageServerURL = GetImageServerBaseURL(owner);
		FullURL url = new FullURL(strText, helpAnchor.GetHRef());
		// The anchor's onclick script is carried as "jsaction". A renderer can then run the same
		// script the help anchor would.
		url.SetURLData("jsaction", helpAnchor.GetOnClick());
		// The image is a full path: the image server base URL with the ICON_HELP file name
		// appended. The width and height come from that same image type.
		url.SetURLData("img", strImageServerURL + PTImageType.ICON_HELP.GetFileName());
		url.SetURLData("imgwidth", PTImageType.ICON_HELP.GetWidth());
		url.SetURLData("imgheight", PTImageType.ICON_HELP.GetHeight());
		return url;
	}
}
