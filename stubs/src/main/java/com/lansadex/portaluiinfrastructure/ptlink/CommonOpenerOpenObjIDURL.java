// Stand-in for the platform's CommonOpenerOpenObjIDURL, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.ptlink;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;

/**
 * Opens an object: BASE?open=CLASSID&objID=ID&mode=MODE&param=value...
 * (mode 1 edits the object, mode 2 browses it).
 */
public class CommonOpenerOpenObjIDURL extends ACommonOpenerURL
{
    private final String m_strBaseURL;
    private final int m_nClassID;
    private final int m_nObjectID;
    private final int m_nMode;

    public CommonOpenerOpenObjIDURL(String strTitle, String strAppBaseURL, int nClassID, int nObjectID, int nMode, int nUserID)
    {
        super(strTitle, "objcommonopener");
        m_strBaseURL = strAppBaseURL;
        m_nClassID = nClassID;
        m_nObjectID = nObjectID;
        m_nMode = nMode;
        m_data.put("clsid", String.valueOf(nClassID));
        m_data.put("objid", String.valueOf(nObjectID));
        m_data.put("mode", String.valueOf(nMode));
    }

    public CommonOpenerOpenObjIDURL(String strTitle, int nClassID, int nObjectID, int nMode, AActivitySpace owner)
    {
        this(strTitle, ConfigHelper.GetApplicationBaseURL(owner), nClassID, nObjectID, nMode, 0);
    }

    public String GetFullURL()
    {
        return QueryBase(m_strBaseURL) + "open=" + m_nClassID + "&objID=" + m_nObjectID + "&mode=" + m_nMode
            + GetParameterString();
    }
}
