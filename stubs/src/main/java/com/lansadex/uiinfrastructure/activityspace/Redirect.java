// Stand-in for the platform's Redirect, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.activityspace;

/**
 * Where the browser goes after a control ran. The dispatcher answers it with an HTTP 302 to
 * GetURL().
 */
public class Redirect extends ASLink
{
    private boolean m_bIsHTTPRedirect = false;
    private boolean m_bIsErrorRedirect = false;

    public Redirect()
    {
    }

    public void SetIsHTTPRedirect(boolean bIsHTTPRedirect)
    {
        m_bIsHTTPRedirect = bIsHTTPRedirect;
    }

    // Marks a redirect made because of an error; the errors raised stay in the sub-session and
    // show on the target page.
    public void SetIsErrorRedirect(boolean bIsErrorRedirect)
    {
        m_bIsErrorRedirect = bIsErrorRedirect;
    }

    public boolean GetIsErrorRedirect()
    {
        return m_bIsErrorRedirect;
    }

    // The URL to send the browser to; a redirect with no target goes back to the given space.
    public String GetURL(AActivitySpace current)
    {
        if (!HasTarget() && null != current)
            SetLinkGetCachedSpace(current);
        if (null == m_asOwner)
            m_asOwner = current;
        return BuildURL();
    }

    // Whether the redirect only shows another page of the space itself (no control, no arguments,
    // not an HTTP redirect): the page is then shown in the same request, so what the control left
    // in the models for this request is still there.
    public boolean GetIsPageOfSpace(AActivitySpace space)
    {
        return !m_bIsHTTPRedirect && !m_bIsErrorRedirect && !m_bCreateNew && null != m_strPage && null == m_strControl
            && m_args.isEmpty() && null == m_strExternalURL && null != m_strSpaceID && m_strSpaceID.equals(space.GetSpaceID())
            && space.GetPageExists(m_strPage);
    }
}
