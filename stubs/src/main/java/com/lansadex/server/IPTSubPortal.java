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
    void SetAccessType(int p0);
    void SetDefaultFirstPage(int p0);
    void SetDefaultFirstPageType(int p0);
    void SetFooterID(int p0);
    void SetHeaderID(int p0);
    void SetLayoutEnabled(boolean p0);
    void SetLayoutOptions(String p0);
    void SetMandatoryLinksID(int p0);
    void SetNavigationScheme(int p0);
    void SetRelatedResourcesAccessType(int p0);
    void SetStyleSheet(String p0);
    void Store();
    void UnlockObject();
    String GetLocalizedName();
}
