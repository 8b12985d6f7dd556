// Stand-in for the platform's IPTSession, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.server.search.IPTSearchFactory;

import com.lansadex.openkernel.http.IOKHttpSession;

public interface IPTSession
{
    void Connect(int nUserID, String strPassword, Object token);
    void Connect(String strLoginName, String strPassword, Object token);
    IPTSessionInfo GetSessionInfo();
    IPTUserInfo GetUserInfo();
    String GetToken(int nLifeSpanMinutes);
    IOKHttpSession GetHttpUserSession();
    IPTObjectManager GetObjectManagers(int nClassID);
    Object OpenGlobalObject(int nObjectID, boolean bLock);
    IPTCatalog GetCatalog();
    IPTAdminCatalog GetAdminCatalog();
    IPTMyPages GetMyPages();
    IPTSearchRequest GetSearchRequest();
    IPTObjectManager GetUsers();
    IPTObjectManager GetUserGroups();
    IPTObjectManager GetAuthSources();
    IPTObjectManager GetPages();
    IPTObjectManager GetPageTemplates();
    IPTObjectManager GetCommunities();
    IPTObjectManager GetCommunityTemplates();
    IPTObjectManager GetGadgets();
    IPTObjectManager GetGadgetTemplates();
    IPTObjectManager GetGadgetBundles();
    IPTObjectManager GetWebServices();
    IPTObjectManager GetDataSources();
    IPTObjectManager GetFilters();
    IPTObjectManager GetProperties();
    IPTObjectManager GetSiteMapFolders();
    IPTObjectManager GetSubPortals();
    void ChangePassword(String strOldPassword, String strNewPassword);
    IPTObjectManager GetCrawlers();
    IPTObjectManager GetDocumentTypes();
    IPTObjectManager GetExpressions();
    IPTObjectManager GetFederatedPortals();
    IPTObjectManager GetGadgetContentServers();
    IPTObjectManager GetGuestLogins();
    IPTObjectManager GetInvitations();
    IPTObjectManager GetProfilePages();
    IPTObjectManager GetProfileSections();
    IPTObjectManager GetSavedSearches();
    IPTObjectManager GetUserInterfaces();
    IPTLogAnalysis GetLogAnalysis();
    IPTScheduler GetScheduler();
    IPTSearchFactory GetSearchFactory();
    int GetNumberOfSerializedPropertyBags(String strPattern);
    IXPPropertyBag GetSerializedPropertyBag(String strPattern, int nIndex);
    String GetSerializedPropertyBagName(String strPattern, int nIndex);
    int GetSettingsAsInt(int nSetting);
    String GetSettingsAsString(int nSetting);
    void SetSettings(int nSetting, int nValue);
    IPTUser GetUser();
    String GetVersion();
    IPTSession ImpersonateUser(int nUserID);

    /** A registry of the server by id (3: the document accessors). */
    Object OpenRegistry(int nRegistryID);
}
