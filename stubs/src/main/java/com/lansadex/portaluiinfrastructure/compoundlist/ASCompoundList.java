// Stand-in for the platform's ASCompoundList, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.compoundlist;

import java.util.ArrayList;
import java.util.List;

import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * A list of link entries that the navigation mediators render (see ListEntry for the types).
 */
public class ASCompoundList implements ICPListEntryIterator
{
    private final List<ListEntry> m_entries = new ArrayList<ListEntry>();
    private int m_nPosition = -1;

    private ListEntry Add(int nType, String strLabel)
    {
        ListEntry entry = new ListEntry(nType, strLabel);
        m_entries.add(entry);
        return entry;
    }

    public void AddLabel(String strLabel)
    {
        Add(100, strLabel);
    }

    public void AddFullURL(String strLabel, String strURL)
    {
        AddFullURL(strLabel, strURL, null);
    }

    public void AddFullURL(String strLabel, String strURL, String strDescription)
    {
        ListEntry entry = Add(101, strLabel);
        entry.m_strFullURL = strURL;
        entry.m_strDescription = strDescription;
    }

    public void AddInternalFullURL(String strLabel, String strURL)
    {
        Add(111, strLabel).m_strFullURL = strURL;
    }

    public void AddCommPageURL(String strLabel, int nCommunityID, int nPageID)
    {
        AddCommPageURL(strLabel, nCommunityID, nPageID, null, -1);
    }

    /** nProfileID is -1 unless the page belongs to a user profile. */
    public void AddCommPageURL(String strLabel, int nCommunityID, int nPageID, String strDescription, int nProfileID)
    {
        ListEntry entry = Add(102, strLabel);
        entry.m_nCommunityID = nCommunityID;
        entry.m_nPageID = nPageID;
        entry.m_strDescription = strDescription;
        entry.m_nProfileID = nProfileID;
    }

    public void AddMyPageURL(String strLabel, int nPageID)
    {
        Add(103, strLabel).m_nPageID = nPageID;
    }

    public void AddDirectoryURL(String strLabel, int nMode, int nFolderID)
    {
        AddDirectoryURL(strLabel, nMode, nFolderID, null);
    }

    public void AddDirectoryURL(String strLabel, int nMode, int nFolderID, String strDescription)
    {
        ListEntry entry = Add(104, strLabel);
        entry.m_nMode = nMode;
        entry.m_nFolderID = nFolderID;
        entry.m_strDescription = strDescription;
    }

    public void AddGenericURL(String strLabel, String strAS, String[] arParamNames, String[] arParamValues, int nNewASType)
    {
        ListEntry entry = Add(107, strLabel);
        entry.m_strEditorAS = strAS;
        entry.m_arParamNames = arParamNames;
        entry.m_arParamValues = arParamValues;
        entry.m_nNewASType = nNewASType;
    }

    /** Documents and users keep their object ID as the page ID. */
    public void AddDocumentURL(String strLabel, int nDocumentID)
    {
        AddDocumentURL(strLabel, nDocumentID, null);
    }

    public void AddDocumentURL(String strLabel, int nDocumentID, String strDescription)
    {
        ListEntry entry = Add(108, strLabel);
        entry.m_nPageID = nDocumentID;
        entry.m_strDescription = strDescription;
    }

    public void AddUserProfileURL(String strLabel, int nUserID)
    {
        AddUserProfileURL(strLabel, nUserID, null);
    }

    public void AddUserProfileURL(String strLabel, int nUserID, String strDescription)
    {
        ListEntry entry = Add(109, strLabel);
        entry.m_nPageID = nUserID;
        entry.m_strDescription = strDescription;
    }

    public void AddSiteMapRootURL(String strLabel, int nCommunityID, int nMode, boolean bIsPreview)
    {
        ListEntry entry = Add(110, strLabel);
        entry.m_nCommunityID = nCommunityID;
        entry.m_nMode = nMode;
        entry.m_bIsPreview = bIsPreview;
    }

    /** Appends every entry of the other list. */
    public void AddCompoundList(ICPListEntryIterator list)
    {
        if (null == list)
        {
            return;
        }
        for (int i = 0; i < list.GetTotalCount(); i++)
        {
            m_entries.add(list.GetEntryAtIndex(i));
        }
    }

    public void SetImageForLastAddedURL(PTImageType image, String strAltText)
    {
        if (!m_entries.isEmpty())
        {
            ListEntry entry = m_entries.get(m_entries.size() - 1);
            entry.m_image = image;
            entry.m_strImageAlt = strAltText;
        }
    }

    /** An image given by its URL, as a portal URL carries it. */
    public void SetImageForLastAddedURL(String strImageURL, String strAltText)
    {
        if (!m_entries.isEmpty())
        {
            ListEntry entry = m_entries.get(m_entries.size() - 1);
            entry.m_strImageURL = strImageURL;
            entry.m_strImageAlt = strAltText;
        }
    }

    public ICPListEntryIterator GetIterator()
    {
        m_nPosition = -1;
        return this;
    }

    public boolean Next()
    {
        if (m_nPosition < m_entries.size())
        {
            m_nPosition++;
        }
        return m_nPosition < m_entries.size();
    }

    public ListEntry GetEntry()
    {
        return (m_nPosition >= 0 && m_nPosition < m_entries.size()) ? m_entries.get(m_nPosition) : null;
    }

    public ListEntry GetEntryAtIndex(int nIndex)
    {
        return (nIndex >= 0 && nIndex < m_entries.size()) ? m_entries.get(nIndex) : null;
    }

    public int GetTotalCount()
    {
        return m_entries.size();
    }
}
