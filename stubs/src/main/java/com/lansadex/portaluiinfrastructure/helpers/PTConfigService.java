// Stand-in for the platform's PTConfigService, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.helpers;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.ClassTypeDescManager;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.application.varpacks.ConfigVarPack;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;

/**
 * The portal's configuration, as the configuration variable package holds it; a variable that is
 * found nowhere reads as the empty string.
 */
public class PTConfigService
{
    private static final PTConfigService INSTANCE = new PTConfigService();

    private final ConfigVarPack m_config = new ConfigVarPack();

    private PTConfigService()
    {
    }

    public static PTConfigService getPTInstance()
    {
        return INSTANCE;
    }

    /** The value of the variable, or null when it is not set. */
    public String GetSetting(String strSection, String strSubSection, String strAttribute)
    {
        return m_config.GetConfigValueAsString(strSection, strSubSection, strAttribute);
    }

    public String GetConfigVariableAsString(String strSection, String strSubSection, String strAttribute, AActivitySpace owner)
    {
        String strValue = GetSetting(strSection, strSubSection, strAttribute);
        return (null == strValue) ? "" : strValue;
    }

    public int GetConfigVariableAsInt(String strSection, String strSubSection, String strAttribute, AActivitySpace owner)
    {
        String strValue = GetConfigVariableAsString(strSection, strSubSection, strAttribute, owner);
        try
        {
            return Integer.parseInt(strValue.trim());
        }
        catch (NumberFormatException e)
        {
            throw new XPException("Configuration variable is not a number: " + strAttribute, e);
        }
    }

    /** A comma-separated value gives one element per item. */
    public Object[] GetConfigVariables(String strSection, String strSubSection, String strAttribute, AActivitySpace owner)
    {
        String[] arParts = GetConfigVariableAsString(strSection, strSubSection, strAttribute, owner).split(",");
        Object[] arValues = new Object[arParts.length];
        for (int i = 0; i < arParts.length; i++)
        {
            arValues[i] = arParts[i].trim();
        }
        return arValues;
    }

    /** The base URL ready for query arguments: ".../server.pt?". */
    public String GetApplicationBaseURL(String strNormalizedBaseURL)
    {
        String strBase = (null == strNormalizedBaseURL) ? "" : strNormalizedBaseURL;
        if (strBase.endsWith("?") || strBase.endsWith("&"))
        {
            return strBase;
        }
        if (strBase.indexOf('?') >= 0)
        {
            return strBase + "&";
        }
        if (strBase.endsWith("server.pt"))
        {
            return strBase + "?";
        }
        return strBase + (strBase.endsWith("/") || strBase.length() == 0 ? "" : "/") + "server.pt?";
    }

    public String GetApplicationBaseURLToAS(String strNormalizedBaseURL, String strASName, boolean bIsSubSpace)
    {
        return ConfigHelper.GetApplicationBaseURLToAS(strNormalizedBaseURL, strASName, bIsSubSpace);
    }

    public String GetImageServerBaseURL(AActivitySpace owner)
    {
        return ConfigHelper.GetImageServerBaseURL(owner);
    }

    public ClassTypeDescManager GetPTClassTypeDescrManager()
    {
        return ClassTypeDescManager.GetInstance();
    }

    /** Friendly links are used for a class only when "FriendlyURLs/Class&lt;id&gt;/value" is 1. */
    public boolean UseFriendlyURLS(int nClassID, String strQueryStringArgs)
    {
        return "1".equals(GetSetting("FriendlyURLs", "Class" + nClassID, "value"));
    }
}
