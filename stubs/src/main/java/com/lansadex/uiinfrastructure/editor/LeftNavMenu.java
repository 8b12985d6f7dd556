// Stand-in for the platform's LeftNavMenu, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.editor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The editor's left menu: sub-menus (titles) of links to the editor's pages by page name. Links
 * and whole sub-menus can be hidden.
 */
public class LeftNavMenu
{
    public static class SubMenu
    {
        public String m_strTitle;
        public boolean m_bHidden;
        public List<String> m_listPages = new ArrayList<String>();
    }

    private final List<SubMenu> m_listSubMenus = new ArrayList<SubMenu>();
    private final Set<String> m_setHidden = new HashSet<String>();
    private final Set<String> m_setMandatory = new HashSet<String>();
    private final java.util.Map<String, String> m_mapValidation = new java.util.HashMap<String, String>();

    /** Starts a sub-menu; returns its id for AddLinkToSubMenu. */
    public int StartNewSubMenu(String strTitle)
    {
        SubMenu sm = new SubMenu();
        sm.m_strTitle = strTitle;
        m_listSubMenus.add(sm);
        return m_listSubMenus.size() - 1;
    }

    public void AddLinkToSubMenu(int nSubMenuID, String strPageName)
    {
        m_listSubMenus.get(nSubMenuID).m_listPages.add(strPageName);
    }

    public void AddLinkToSubMenu(int nSubMenuID, String strPageName, boolean bHidden)
    {
        AddLinkToSubMenu(nSubMenuID, strPageName);
        HideLink(bHidden, strPageName);
    }

    public void HideLink(boolean bHide, String strPageName)
    {
        if (bHide)
        {
            m_setHidden.add(strPageName);
        }
        else
        {
            m_setHidden.remove(strPageName);
        }
    }

    public void HideSubMenu(boolean bHide, int nSubMenuID)
    {
        m_listSubMenus.get(nSubMenuID).m_bHidden = bHide;
    }

    public boolean IsLinkHidden(String strPageName)
    {
        return m_setHidden.contains(strPageName);
    }

    /** Marks a page the user must visit (shown with "*"). */
    public void SetMandatoryPage(boolean bMandatory, String strPageName)
    {
        if (bMandatory)
        {
            m_setMandatory.add(strPageName);
        }
        else
        {
            m_setMandatory.remove(strPageName);
        }
    }

    public void RemovePageFromMandatoryArray(String strPageName)
    {
        m_setMandatory.remove(strPageName);
    }

    public boolean GetIsMandatoryPage(String strPageName)
    {
        return m_setMandatory.contains(strPageName);
    }

    /** A script expression that must be true before the link to the page is followed. */
    public void AddJavaScriptValidationToLink(String strPageName, String strValidation)
    {
        m_mapValidation.put(strPageName, strValidation);
    }

    public String GetJavaScriptValidation(String strPageName)
    {
        return m_mapValidation.get(strPageName);
    }

    public List<SubMenu> GetSubMenus()
    {
        return m_listSubMenus;
    }
}
