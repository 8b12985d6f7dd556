// Stand-in for the platform's FriendlyURL, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.friendlyurl;

import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * The address of an object (and optionally a child page of it). It is given in the form the
 * dispatcher opens: BASE?open=CLASSID&objID=ID&mode=2, with the child as PageID.
 */
public class FriendlyURL
{
    private final int m_nClassID;
    private final int m_nObjectID;
    private int m_nChildID;

    public FriendlyURL(int nClassID, int nObjectID)
    {
        m_nClassID = nClassID;
        m_nObjectID = nObjectID;
    }

    public void SetChildId(int nChildID)
    {
        m_nChildID = nChildID;
    }

    public String GetFullFriendlyURL(AActivitySpace owner)
    {
        String strURL = PTOpenerLinks.GetOpenerURL("open=" + m_nClassID + "&objID=" + m_nObjectID, 2, owner);
        if (m_nChildID > 0)
        {
            strURL = strURL + "&PageID=" + m_nChildID;
        }
        return strURL;
    }
}
