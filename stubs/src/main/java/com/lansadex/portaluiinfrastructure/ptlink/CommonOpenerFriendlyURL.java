// Stand-in for the platform's CommonOpenerFriendlyURL, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.ptlink;

import com.lansadex.portaluiinfrastructure.friendlyurl.FriendlyURL;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * A friendly link to an object and optionally a child (a page of a community or profile). Its
 * data carries "classid", "objid" and "childid".
 */
public class CommonOpenerFriendlyURL extends ACommonOpenerURL
{
    private final FriendlyURL m_friendlyURL;
    private final AActivitySpace m_owner;

    public CommonOpenerFriendlyURL(String strTitle, int nClassID, int nObjectID, AActivitySpace owner)
    {
        this(strTitle, nClassID, nObjectID, null, 0, null, owner);
    }

    public CommonOpenerFriendlyURL(String strTitle, int nClassID, int nObjectID, String strObjectName, AActivitySpace owner)
    {
        this(strTitle, nClassID, nObjectID, strObjectName, 0, null, owner);
    }

    public CommonOpenerFriendlyURL(String strTitle, int nClassID, int nObjectID, int nChildID, AActivitySpace owner)
    {
        this(strTitle, nClassID, nObjectID, null, nChildID, null, owner);
    }

    public CommonOpenerFriendlyURL(String strTitle, int nClassID, int nObjectID, String strObjectName, int nChildID,
        String strChildName, AActivitySpace owner)
    {
        super(strTitle, "friendlyurl");
        m_owner = owner;
        m_friendlyURL = new FriendlyURL(nClassID, nObjectID);
        m_data.put("classid", String.valueOf(nClassID));
        m_data.put("objid", String.valueOf(nObjectID));
        if (null != strObjectName)
        {
            m_data.put("objname", strObjectName);
        }
        if (nChildID > 0)
        {
            m_friendlyURL.SetChildId(nChildID);
            m_data.put("childid", String.valueOf(nChildID));
        }
        if (null != strChildName)
        {
            m_data.put("childname", strChildName);
        }
    }

    public String GetFullURL()
    {
        return m_friendlyURL.GetFullFriendlyURL(m_owner) + GetParameterString();
    }
}
