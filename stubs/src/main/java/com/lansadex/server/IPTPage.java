// Stand-in for the platform's IPTPage, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTPage
{
    void AddPortlet(int nPortletID, int nColumn);
    void AssignPortlets(int[] arrPortletIDs, int nColumn);
    int GetAdminFolderID();
    boolean GetInheritPageTemplate();
    String GetLocalizedName();
    boolean GetNotDeletable();
    int GetObjectID();
    int GetPageTemplateID();
    int GetPageType();
    IPTQueryResult QueryPortlets();
    void RemovePortlet(int nPortletID);
    void SetDefaultsFromPageTemplate(int nPageTemplateID);
    void SetInheritPageTemplate(boolean bInheritPageTemplate);
    void SetNotDeletable(boolean bNotDeletable);
    void SetPageTemplateID(int nPageTemplateID);
    void SetPageType(int nPageType);
    void Store();
    void UnlockObject();
    Object GetInterfaces(String strInterface);
    int GetLockState();
    String GetName();
    boolean LockObject();
    IPTMyPortalGadgetContent QueryPortletContent(int p0, int p1, IPTState p2, String p3, int p4, boolean p5);
    void SetName(String strName);
}
