// Stand-in for the platform's ASCache, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.activityspace;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.uiinfrastructure.web.PortalSession;

/**
 * The activity spaces a browser session keeps, by space ID. Each session's cache is in its
 * sub-session under STR_SESSION_KEY.
 */
public class ASCache
{
    public static final String STR_SESSION_KEY = "SandboxASCache";

    private final PortalSession m_session;

    public ASCache(PortalSession session)
    {
        m_session = session;
    }

    // The space of that ID when it has that name (any name when strName is null), else null.
    public AActivitySpace GetSpace(String strName, String strSpaceID)
    {
        AActivitySpace space = m_session.GetSpace(strSpaceID);
        if (null == space || (null != strName && !strName.equals(space.GetName())))
            return null;
        return space;
    }

    // The IDs of the spaces.
    public IXPEnumerator GetKeys()
    {
        XPArrayList keys = new XPArrayList();
        for (String strID : m_session.GetSpaces().keySet())
            keys.Add(strID);
        return keys.GetEnumerator();
    }

    // The space of that ID, or null.
    public Object GetAttribute(String strSpaceID)
    {
        return m_session.GetSpace(strSpaceID);
    }

    // Drops every space but the one serving the current request (with the spaces it hangs under).
    public void ClearCache()
    {
        AActivitySpace keep = m_session.GetCurrentSpace();
        while (null != keep && keep.IsSubSpace())
            keep = keep.GetParentSpace();
        m_session.DropSpacesExcept(keep);
    }
}
