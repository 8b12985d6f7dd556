// Stand-in for the platform's ListEntry, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.compoundlist;

import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * One entry of a compound list. The type says how the entry links: 100 label, 101 full URL,
 * 102 community page, 103 My Page, 104 directory folder, 105 editor, 106 settings page,
 * 107 generic space, 108 document, 109 user, 110 site map root, 111 internal full URL.
 */
public class ListEntry
{
    int m_nType;
    String m_strLabel;
    String m_strDescription;
    String m_strFullURL;
    int m_nCommunityID;
    int m_nPageID;
    int m_nProfileID = -1;
    int m_nFolderID;
    int m_nMode;
    boolean m_bIsPreview;
    String m_strEditorAS;
    String m_strControl;
    String m_strPage;
    String m_strEditorType;
    String[] m_arParamNames;
    String[] m_arParamValues;
    int m_nNewASType;
    PTImageType m_image;
    PTImageType m_image2;
    String m_strImageURL;
    String m_strImageAlt;
    private int m_nTruncationLength = -1;

    ListEntry(int nType, String strLabel)
    {
        m_nType = nType;
        m_strLabel = strLabel;
    }

    public int GetType()
    {
        return m_nType;
    }

    /** The label, cut to the truncation length with "..." when one is set. */
    public String GetLabel()
    {
        if (null == m_strLabel || m_nTruncationLength <= 0 || m_strLabel.length() <= m_nTruncationLength)
        {
            return m_strLabel;
        }
        return m_strLabel.substring(0, m_nTruncationLength) + "...";
    }

    public String GetOrigLabel()
    {
        return m_strLabel;
    }

    public void SetTruncationLength(int nLength)
    {
        m_nTruncationLength = nLength;
    }

    public String GetDescription()
    {
        return m_strDescription;
    }

    public String GetFullURL()
    {
        return m_strFullURL;
    }

    public int GetCommunityID()
    {
        return m_nCommunityID;
    }

    public int GetPageID()
    {
        return m_nPageID;
    }

    /** -1 when the entry is not for a user profile. */
    public int GetProfileID()
    {
        return m_nProfileID;
    }

    public int GetFolderID()
    {
        return m_nFolderID;
    }

    public int GetMode()
    {
        return m_nMode;
    }

    public boolean GetIsPreview()
    {
        return m_bIsPreview;
    }

    public String GetEditorAS()
    {
        return m_strEditorAS;
    }

    public String GetControl()
    {
        return m_strControl;
    }

    public String GetPage()
    {
        return m_strPage;
    }

    public String GetEditorType()
    {
        return m_strEditorType;
    }

    public String[] GetParamNames()
    {
        return m_arParamNames;
    }

    public String[] GetParamValues()
    {
        return m_arParamValues;
    }

    /** 0 opens a new space, 2 reuses a cached one. */
    public int GetNewASType()
    {
        return m_nNewASType;
    }

    public PTImageType GetImage()
    {
        return m_image;
    }

    public PTImageType GetImage2()
    {
        return m_image2;
    }

    /** The alt text, HTML-encoded ("" when there is none). */
    public String GetImageAltTextEncoded()
    {
        return XPHttpUtility.HtmlEncode(m_strImageAlt);
    }
}
