// Stand-in for the platform's PTConfigVarPack, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.application.varpacks;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.uiinfrastructure.application.varpacks.ConfigVarPack;

/**
 * The portal's configuration variable package; the application hands it out as "ConfigVarPack".
 */
public class PTConfigVarPack extends ConfigVarPack
{
    /** The value as a number; an unset or non-numeric value raises an XPException. */
    public int GetConfigValueAsInt(String strSection, String strSubSection, String strAttribute)
    {
        String strValue = GetConfigValueAsString(strSection, strSubSection, strAttribute);
        if (null == strValue || strValue.trim().length() == 0)
        {
            throw new XPException("Configuration variable not set: " + strSection + "/" + strSubSection + "/" + strAttribute);
        }
        try
        {
            return Integer.parseInt(strValue.trim());
        }
        catch (NumberFormatException e)
        {
            throw new XPException("Configuration variable is not a number: " + strSection + "/" + strSubSection + "/" + strAttribute, e);
        }
    }
}
