// Stand-in for the platform's IPTTaxonomist, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTTaxonomist
{
    void AddDestinationFolder(int nFolderID);
    void AddSourceFolder(int nFolderID);
    Object GetDestinationFolders();
    Object GetInterfaces(String strInterface);
    int GetSettings();
    Object GetSourceFolders();
    void RemoveDestinationFolder(int nFolderID);
    void RemoveSourceFolder(int nFolderID);
    void SetName(String strName);
    void SetSettings(int nSettings);
    void Initialize(IPTSession ptSession);
}
