// Stand-in for the platform's IPTSiteMapFolder, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTSiteMapFolder extends IPTObject
{
    IPTSiteMapLink CreateLink();
    IPTSiteMapFolder CreateSubfolder(String strName, String strDescription);
    void DeleteLink(int nLinkID);
    String GetDescription();
    int GetFolderDepth();
    String GetGID();
    Object GetInterfaces(String strInterface);
    boolean GetIsLocalized();
    Object GetLocalizedDescriptions();
    String GetLocalizedName();
    Object GetLocalizedNames();
    int GetLockState();
    String GetName();
    int GetObjectID();
    int GetParentFolderID();
    String GetPath();
    String GetPrimaryLang();
    boolean LockObject();
    IPTSiteMapLink OpenLink(int nLinkID);
    IPTQueryResult QueryLinks();
    IPTQueryResult QuerySubfolders(boolean p0);
    void SetIsLocalized(boolean bIsLocalized);
    void SetName(String strName);
    void Store();
    void UnlockObject();
}
