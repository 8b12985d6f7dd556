package com.lansadex.portalpages.browsing.myportal;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;

/**
 * @Purpose
 * Internal Hardcoded Defaults for this Control.
 * All pre-bound values for this model should be stored here.
 */
public class MyPortalPageArguments
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent(
            "Portal_Browsing"),
            MyPortalPageArguments.class.getName());
    /**
     * The page name defaults to empty, and the page type stays 0 until it is set.
     */
    private String m_MYPAGE_NAME = ""; //$NON-NLS-1$
    private int m_MYPAGE_TYPE;

    public String GetMyPortalPageName()
    {
        return m_MYPAGE_NAME;
    }

    public int GetMyPortalPageType()
    {
        return m_MYPAGE_TYPE;
    }

    /**
     * @param _strPageName
     */
    public void SetMyPortalPageName( String _strPageName)
    {
        m_MYPAGE_NAME = _strPageName;
    }

    /**
     * @param _ptcPageType page type, only values from 0 to 12 are accepted
     */
    public void SetMyPortalPageType( int _ptcPageType )
    {
        // Only values 0 through 12 inclusive are stored. Anything else is logged and the previous
        // type is kept.
        if ( ( _ptcPageType >= 0 ) && ( _ptcPageType <= 12 ) )
        {
            m_MYPAGE_TYPE = _ptcPageType;
        }else
        {
            log.Error("MyPortalPageArguments.SetMyPortalPage - Invalid Page Type value.");   //$NON-NLS-1$
        }
    }
}
