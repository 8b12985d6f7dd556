// Stand-in for the platform's IPTSubPortal, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTSubPortal
{
    int GetAccessType();
    int GetDefaultFirstPage();
    int GetDefaultFirstPageType();
    int GetFooterID();
    int GetHeaderID();
    boolean GetLayoutEnabled();
    String GetLayoutOptions();
    int GetMandatoryLinksID();
    String GetName();
    int GetNavigationScheme();
    int GetObjectID();
    int GetRelatedResourcesAccessType();
    String GetStyleSheet();
    boolean LockObject();
    IPTQueryResult QueryAdminFolders();
    void SetAccessType(int nAccessType);
    void SetDefaultFirstPage(int nDefaultFirstPage);
    void SetDefaultFirstPageType(int nDefaultFirstPageType);
    void SetFooterID(int nFooterID);
    void SetHeaderID(int nHeaderID);
    void SetLayoutEnabled(boolean bLayoutEnabled);
    void SetLayoutOptions(String strLayoutOptions);
    void SetMandatoryLinksID(int nMandatoryLinksID);
    void SetNavigationScheme(int nNavigationScheme);
    void SetRelatedResourcesAccessType(int nRelatedResourcesAccessType);
    void SetStyleSheet(String strStyleSheet);
    void Store();
    void UnlockObject();
    String GetLocalizedName();
}
