// Stand-in for the platform's ASURLContainer, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.activityspace;

/**
 * A link kept for later display with its label; ASURL.CreateFromURLContainerNew makes a new
 * link from it each time.
 */
public class ASURLContainer
{
    private final ASURL m_url;
    private final String m_strLabel;

    public ASURLContainer(ASURL url, String strLabel)
    {
        m_url = url;
        m_strLabel = strLabel;
    }

    public ASURL GetURL()
    {
        return m_url;
    }

    public String GetLabel()
    {
        return m_strLabel;
    }
}
