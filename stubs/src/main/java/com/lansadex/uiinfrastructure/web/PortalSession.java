// Stand-in for the platform's browser session, which is not part of this source.
package com.lansadex.uiinfrastructure.web;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.server.IPTSession;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASCache;

/**
 * What one browser (one session cookie) keeps: its activity spaces by ID, its user session (a
 * guest IPTSession at first), its sub-session attributes, and the request being served.
 */
public class PortalSession
{
    public static final int GUEST_USER_ID = 2;

    private final String m_strID;
    private Object m_oUserSession;
    private final SessionManager m_subSession = new SessionManager();
    private final SessionManager m_persistentSubSession = new SessionManager();
    // In order of last use: the last entry is the most recently used space.
    private final LinkedHashMap<String, AActivitySpace> m_spaces = new LinkedHashMap<String, AActivitySpace>(16, 0.75f, true);
    private int m_nNextSpaceID = 1;

    private IXPRequest m_xpRequest = null;
    private String m_strRequestURL = null;
    private String m_strBaseURL = AActivitySpace.DEFAULT_BASE_URL;
    private AActivitySpace m_currentSpace = null;

    public PortalSession(String strID)
    {
        m_strID = strID;
        m_oUserSession = NewGuestSession();
        m_subSession.SetAttribute(ASCache.STR_SESSION_KEY, new ASCache(this));
    }

    // A session of the guest user.
    public static IPTSession NewGuestSession()
    {
        IPTSession session = PortalObjectsFactory.CreateSession();
        session.Connect(GUEST_USER_ID, null, null);
        return session;
    }

    public String GetID()
    {
        return m_strID;
    }

    public Object GetUserSession()
    {
        return m_oUserSession;
    }

    public void SetUserSession(Object oUserSession)
    {
        m_oUserSession = oUserSession;
    }

    public ISessionManager GetSubSession()
    {
        return m_subSession;
    }

    public ISessionManager GetPersistentSubSession()
    {
        return m_persistentSubSession;
    }

    // Gives a new space the next ID and keeps it.
    public synchronized void AddSpace(AActivitySpace space)
    {
        String strID = String.valueOf(m_nNextSpaceID++);
        space.SetPortalSession(this, strID);
        m_spaces.put(strID, space);
    }

    public synchronized AActivitySpace GetSpace(String strID)
    {
        return null == strID ? null : m_spaces.get(strID);
    }

    // The most recently used space of that name, or null.
    public synchronized AActivitySpace GetSpaceByName(String strName)
    {
        AActivitySpace found = null;
        for (AActivitySpace space : m_spaces.values())
        {
            if (strName.equals(space.GetName()) && !space.IsSubSpace())
                found = space;
        }
        return found;
    }

    public synchronized void RemoveSpace(String strID)
    {
        if (null != strID)
            m_spaces.remove(strID);
    }

    // Drops every space but the one given (when the user changes, their pages go).
    public synchronized void DropSpacesExcept(AActivitySpace keep)
    {
        List<AActivitySpace> spaces = new ArrayList<AActivitySpace>(m_spaces.values());
        for (AActivitySpace space : spaces)
        {
            if (space != keep && !space.IsSubSpace() && m_spaces.containsKey(space.GetSpaceID()))
                space.Drop();
        }
    }

    public synchronized Map<String, AActivitySpace> GetSpaces()
    {
        return new LinkedHashMap<String, AActivitySpace>(m_spaces);
    }

    // The request being served.
    public void SetCurrentRequest(IXPRequest xpRequest, String strRequestURL, String strBaseURL)
    {
        m_xpRequest = xpRequest;
        m_strRequestURL = strRequestURL;
        m_strBaseURL = strBaseURL;
    }

    public IXPRequest GetCurrentHTTPRequest()
    {
        return m_xpRequest;
    }

    public String GetCurrentRequestURL()
    {
        return m_strRequestURL;
    }

    public String GetBaseURL()
    {
        return m_strBaseURL;
    }

    // The space serving the current request.
    public void SetCurrentSpace(AActivitySpace space)
    {
        m_currentSpace = space;
    }

    public AActivitySpace GetCurrentSpace()
    {
        return m_currentSpace;
    }
}
