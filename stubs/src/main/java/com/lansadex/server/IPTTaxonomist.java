// Stand-in for the platform's IPTTaxonomist, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTTaxonomist
{
    void AddDestinationFolder(int p0);
    void AddSourceFolder(int p0);
    Object GetDestinationFolders();
    Object GetInterfaces(String strInterface);
    int GetSettings();
    Object GetSourceFolders();
    void RemoveDestinationFolder(int p0);
    void RemoveSourceFolder(int p0);
    void SetName(String strName);
    void SetSettings(int nSettings);
    void Initialize(IPTSession p0);
}
