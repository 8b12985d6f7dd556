// Stand-in for the platform's PTDocTypesVarPack, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.application.varpacks;

import com.lansadex.portaluiinfrastructure.helpers.PTConfigService;

/**
 * Localized names of document type images, keyed by the image's UUID and a language. A name is read
 * from the portal setting "DocTypes/UUID/LANGUAGE"; no name gives "".
 */
public class PTDocTypesVarPack extends PTVarPack
{
    public PTDocTypesVarPack()
    {
        super("PTDocTypesVarPack");
    }

    protected void Load()
    {
    }

    public String GetLocalizedName(String strUUID, String strLangID)
    {
        String strKey = strUUID + "/" + strLangID;
        Object o = GetVarPackValue(strKey);
        if (null == o)
        {
            String strName = PTConfigService.getPTInstance().GetSetting("DocTypes", strUUID, strLangID);
            o = (null == strName) ? "" : strName;
            synchronized (this)
            {
                m_Values.put(strKey, o);
            }
        }
        return (String) o;
    }
}
