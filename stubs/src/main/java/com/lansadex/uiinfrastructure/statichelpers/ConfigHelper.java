// Stand-in for the platform's ConfigHelper, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.statichelpers;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.portaluiinfrastructure.helpers.PTConfigService;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * Static access to the portal's settings and the URLs built from them. Settings are read
 * through the ConfigService.
 */
public class ConfigHelper
{
    /** The portal's entry point, relative to the server root. */
    public static final String HTTP_ENTRY_POINT = "/portal/server.pt";
    /** Where images, scripts and style sheets live, relative to the server root. */
    public static final String IMAGE_SERVER_ROOT = "/imageserver/";

    public static String GetConfigVariableAsString(String strSection, String strSubSection, String strAttribute, AActivitySpace asOwner)
    {
        return PTConfigService.getPTInstance().GetConfigVariableAsString(strSection, strSubSection, strAttribute, asOwner);
    }

    public static String GetConfigVariableAsString(String strSection, String strSubSection, String strAttribute, IApplication application)
    {
        return PTConfigService.getPTInstance().GetConfigVariableAsString(strSection, strSubSection, strAttribute, null);
    }

    public static String GetHTTPEntryPoint()
    {
        return HTTP_ENTRY_POINT;
    }

    public static String GetMainApplicationName()
    {
        return "portal";
    }

    /** 0: mixed, 1: every page secured. */
    public static int GetSecurityMode()
    {
        return 0;
    }

    /** The portal's URL up to and including the "?", so a query string can follow. */
    public static String GetApplicationBaseURL(AActivitySpace asOwner)
    {
        return (null == asOwner) ? HTTP_ENTRY_POINT + "?" : asOwner.GetCurrentNormalizedBaseURL();
    }

    public static String GetApplicationBaseURL(String strNormalizedBaseURL, boolean bSecure)
    {
        if (null == strNormalizedBaseURL)
        {
            return HTTP_ENTRY_POINT + "?";
        }
        return strNormalizedBaseURL.endsWith("?") ? strNormalizedBaseURL : strNormalizedBaseURL + HTTP_ENTRY_POINT + "?";
    }

    /** The URL a form of the named space posts to; the form's hidden inputs name the space. */
    public static String GetApplicationBaseURLToAS(String strNormalizedBaseURL, String strASName, boolean bIsSubSpace)
    {
        return GetApplicationBaseURL(strNormalizedBaseURL, false);
    }

    /** Whether the sign-in token cookie must be sent over HTTPS only: when the request came by HTTPS. */
    public static boolean IsLoginTokenSecure(String strRequestURL)
    {
        return null != strRequestURL && strRequestURL.toLowerCase().startsWith("https:");
    }

    /** The image server's base URL (ends with a slash). */
    public static String GetImageServerBaseURL(AActivitySpace asOwner)
    {
        return IMAGE_SERVER_ROOT;
    }

    public static String GetImageServerBaseURL(boolean bSecure)
    {
        return IMAGE_SERVER_ROOT;
    }

    public static String GetPortalImageServerJavaScriptURL(AActivitySpace asOwner)
    {
        return IMAGE_SERVER_ROOT + "js/";
    }

    public static String GetPortalImageServerJavaScriptURL(boolean bSecure)
    {
        return IMAGE_SERVER_ROOT + "js/";
    }

    public static String GetPortalImageServerHelpURL(AActivitySpace asOwner)
    {
        return IMAGE_SERVER_ROOT + "help/";
    }

    public static String GetPortalImageServerConnectionURL(AActivitySpace asOwner)
    {
        return IMAGE_SERVER_ROOT;
    }

    public static String GetStyleSheetsBaseURL(AActivitySpace asOwner)
    {
        return IMAGE_SERVER_ROOT + "css/";
    }

    /** The folder of a script component (no trailing slash). */
    public static String GetJSIncluderComponentVersion(String strComponent)
    {
        return IMAGE_SERVER_ROOT + "jscomponents/" + strComponent;
    }

    /**
     * The script namespace prefix of a component's objects (e.g. "" + "PTStringUtil"): components
     * are served unversioned, so the prefix is empty.
     */
    public static String GetJSIncluderVersionPrefix(String strComponent)
    {
        return "";
    }

    /** The script element that includes a script component. */
    public static HTMLScript GetJSIncluderJSComponentInclude(String strComponent, AActivitySpace asOwner)
    {
        HTMLScript script = new HTMLScript("text/javascript");
        script.SetSrc(GetJSIncluderComponentVersion(strComponent) + "/" + strComponent + ".js");
        return script;
    }

    public static HTMLElementCollection GetJSIncluderJSComponentInclude(String strComponent, boolean bDebug, AActivitySpace asOwner, XPLocale locale)
    {
        HTMLElementCollection scripts = new HTMLElementCollection();
        scripts.AddInnerHTMLElement(GetJSIncluderJSComponentInclude(strComponent, asOwner));
        return scripts;
    }

    /** The scheme, host and port of a URL ("http://host:8080"), to which the entry point is added. */
    public static String GetNormalizedBaseURL(String strURL)
    {
        if (null == strURL)
        {
            return null;
        }
        int nScheme = strURL.indexOf("://");
        if (nScheme < 0)
        {
            return "";
        }
        int nPath = strURL.indexOf('/', nScheme + 3);
        return (nPath < 0) ? strURL : strURL.substring(0, nPath);
    }
}
