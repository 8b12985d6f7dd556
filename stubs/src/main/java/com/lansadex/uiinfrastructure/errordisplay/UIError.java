// Stand-in for the platform's UIError, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.errordisplay;

import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * An error to show the user on the next page: its level, scope, message and details.
 */
public class UIError
{
    private final UIErrorLevel m_level;
    private final UIErrorScope m_scope;
    private final Throwable m_cause;
    private String m_strMessage;
    private String m_strDetails;
    private String m_strHTMLMessage = null;
    private String m_strTitle = null;
    private String m_strActivitySpace = null;
    private boolean m_bDisplayOnSeparatePage = false;
    private boolean m_bClearWithActivitySpaceChange = false;
    private boolean m_bImmediateClear = false;

    public UIError(UIErrorLevel level, UIErrorScope scope, Throwable cause, String strMessage, String strDetails)
    {
        m_level = level;
        m_scope = scope;
        m_cause = cause;
        m_strMessage = strMessage;
        m_strDetails = strDetails;
    }

    public UIError(UIErrorLevel level, UIErrorScope scope, String strMessage, String strDetails)
    {
        this(level, scope, null, strMessage, strDetails);
    }

    public UIErrorLevel GetLevel()
    {
        return m_level;
    }

    public UIErrorScope GetScope()
    {
        return m_scope;
    }

    public Throwable GetCause()
    {
        return m_cause;
    }

    public String GetMessage()
    {
        return m_strMessage;
    }

    public String GetDetails()
    {
        return m_strDetails;
    }

    // Markup shown instead of the (encoded) message.
    public void SetHTMLMessage(String strHTML)
    {
        m_strHTMLMessage = strHTML;
    }

    public String GetHTMLMessage()
    {
        return m_strHTMLMessage;
    }

    public void SetTitle(String strTitle)
    {
        m_strTitle = strTitle;
    }

    public String GetTitle()
    {
        return m_strTitle;
    }

    // The name of the activity space the error belongs to.
    public void SetActivitySpace(String strSpaceName)
    {
        m_strActivitySpace = strSpaceName;
    }

    public String GetActivitySpace()
    {
        return m_strActivitySpace;
    }

    public void SetDisplayOnSeparatePage(boolean b)
    {
        m_bDisplayOnSeparatePage = b;
    }

    public boolean GetDisplayOnSeparatePage()
    {
        return m_bDisplayOnSeparatePage;
    }

    public void SetClearWithActivitySpaceChange(boolean b)
    {
        m_bClearWithActivitySpaceChange = b;
    }

    public boolean GetClearWithActivitySpaceChange()
    {
        return m_bClearWithActivitySpaceChange;
    }

    public void SetImmediateClear(boolean b)
    {
        m_bImmediateClear = b;
    }

    public boolean GetImmediateClear()
    {
        return m_bImmediateClear;
    }

    public void SetHTMLMessage(com.lansadex.xpshared.htmlelements.HTMLElement html)
    {
        m_strHTMLMessage = (null == html) ? null : html.GetDisplayString();
    }
}
