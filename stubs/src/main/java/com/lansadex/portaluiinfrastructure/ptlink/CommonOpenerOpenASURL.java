// Stand-in for the platform's CommonOpenerOpenASURL, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.ptlink;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;

/**
 * Opens an activity space by name: BASE?open=space&name=NAME&param=value...
 */
public class CommonOpenerOpenASURL extends ACommonOpenerURL
{
    private final String m_strBaseURL;
    private final String m_strASName;

    public CommonOpenerOpenASURL(String strTitle, String strAppBaseURL, String strASName, int nUserID)
    {
        super(strTitle, "ascommonopener");
        m_strBaseURL = strAppBaseURL;
        m_strASName = strASName;
        m_data.put("name", strASName);
    }

    public CommonOpenerOpenASURL(String strTitle, String strASName, AActivitySpace owner)
    {
        this(strTitle, ConfigHelper.GetApplicationBaseURL(owner), strASName, 0);
    }

    public String GetFullURL()
    {
        return QueryBase(m_strBaseURL) + "open=space&name=" + Encode(m_strASName) + GetParameterString();
    }
}
