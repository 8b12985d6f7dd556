// Stand-in for the platform's ApprovalPortalItemType, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.approval;

import java.util.ArrayList;
import java.util.List;

import com.lansadex.server.impl.core.PTStore;
import com.lansadex.uiinfrastructure.approval.ApprovalItemType;

/**
 * The kinds of portal objects that can wait for approval, one per object class. Each has a name
 * (also the name of its page) and the class id that the migration manager queries by.
 */
public class ApprovalPortalItemType extends ApprovalItemType
{
    private static final List<ApprovalPortalItemType> m_Types = new ArrayList<ApprovalPortalItemType>();

    public static final ApprovalPortalItemType USER = new ApprovalPortalItemType("User", 1);
    public static final ApprovalPortalItemType GROUP = new ApprovalPortalItemType("Group", 2);
    public static final ApprovalPortalItemType AUTHSOURCE = new ApprovalPortalItemType("AuthSource", 3);
    public static final ApprovalPortalItemType PROFILE_SOURCE = new ApprovalPortalItemType("ProfileSource", PTStore.PROFILESOURCE);
    public static final ApprovalPortalItemType DOCUMENT_TYPE = new ApprovalPortalItemType("DocumentType", PTStore.DOCUMENTTYPE);
    public static final ApprovalPortalItemType DOCUMENT_FOLDER = new ApprovalPortalItemType("DocumentFolder", 17);
    public static final ApprovalPortalItemType DOCUMENT = new ApprovalPortalItemType("Document", 18);
    public static final ApprovalPortalItemType ADMIN_FOLDER = new ApprovalPortalItemType("AdminFolder", 20);
    public static final ApprovalPortalItemType DATASOURCE = new ApprovalPortalItemType("DataSource", 35);
    public static final ApprovalPortalItemType PROPERTY = new ApprovalPortalItemType("Property", 36);
    public static final ApprovalPortalItemType CRAWLER = new ApprovalPortalItemType("Crawler", 38);
    public static final ApprovalPortalItemType FILTER = new ApprovalPortalItemType("Filter", PTStore.FILTER);
    public static final ApprovalPortalItemType PORTLET = new ApprovalPortalItemType("Portlet", 43);
    public static final ApprovalPortalItemType PROPERTYMAP = new ApprovalPortalItemType("PropertyMap", 42);
    public static final ApprovalPortalItemType SAVED_SEARCH = new ApprovalPortalItemType("SavedSearch", PTStore.SAVEDSEARCH);
    public static final ApprovalPortalItemType WEB_SERVICE = new ApprovalPortalItemType("WebService", 47);
    public static final ApprovalPortalItemType REMOTE_SERVER = new ApprovalPortalItemType("RemoteServer", PTStore.GADGETCONTENTSERVER);
    public static final ApprovalPortalItemType EXTERNAL_OPERATION = new ApprovalPortalItemType("ExternalOperation", PTStore.EXTERNALOPERATION);
    public static final ApprovalPortalItemType FEDERATED_PORTAL = new ApprovalPortalItemType("FederatedPortal", PTStore.FEDERATEDPORTAL);
    public static final ApprovalPortalItemType INVITATION = new ApprovalPortalItemType("Invitation", PTStore.INVITATION);
    public static final ApprovalPortalItemType SUBPORTAL = new ApprovalPortalItemType("SubPortal", PTStore.SUBPORTAL);
    public static final ApprovalPortalItemType SITE_MAP_FOLDER = new ApprovalPortalItemType("SiteMapFolder", PTStore.SITEMAPFOLDER);
    public static final ApprovalPortalItemType PORTLET_TEMPLATE = new ApprovalPortalItemType("PortletTemplate", 61);
    public static final ApprovalPortalItemType PORTLET_BUNDLE = new ApprovalPortalItemType("PortletBundle", PTStore.GADGETBUNDLE);
    public static final ApprovalPortalItemType JOB = new ApprovalPortalItemType("Job", 256);
    public static final ApprovalPortalItemType SCHEDULE = new ApprovalPortalItemType("Schedule", 257);
    public static final ApprovalPortalItemType COMMUNITY = new ApprovalPortalItemType("Community", 512);
    public static final ApprovalPortalItemType PAGE = new ApprovalPortalItemType("Page", 514);
    public static final ApprovalPortalItemType PAGE_TEMPLATE = new ApprovalPortalItemType("PageTemplate", PTStore.PAGETEMPLATE);
    public static final ApprovalPortalItemType COMMUNITY_TEMPLATE = new ApprovalPortalItemType("CommunityTemplate", PTStore.COMMUNITYTEMPLATE);

    private String m_strName;
    private int m_nClassID;

    protected ApprovalPortalItemType(String strName, int nClassID)
    {
        m_strName = strName;
        m_nClassID = nClassID;
        m_Types.add(this);
    }

    public int GetClassID()
    {
        return m_nClassID;
    }

    public String GetName()
    {
        return m_strName;
    }

    /** The id of the kind's plural name in the admin messages: its class id, one per kind. */
    public int GetLocalizedNameIDPlural()
    {
        return m_nClassID;
    }

    /** The kind with this name, or null. */
    public ApprovalItemType GetType(String strName)
    {
        for (ApprovalPortalItemType t : m_Types)
        {
            if (t.m_strName.equals(strName))
            {
                return t;
            }
        }
        return null;
    }

    public String toString()
    {
        return m_strName;
    }
}
