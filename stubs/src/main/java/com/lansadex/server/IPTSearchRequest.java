// Stand-in for the platform's IPTSearchRequest, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTSearchRequest
{
    IPTSearchQuery CreateAdvancedQuery(IPTFilter p0);
    IPTSearchQuery CreateBasicQuery(String p0, String p1);
    IPTSearchResponse Search(IPTSearchQuery p0);
    void SetSettings(int p0, Boolean p1);
    void SetSettings(int p0, Integer p1);
    void SetSettings(int p0, String p1);
    void SetSettings(int p0, int[] p1);
    int GetSettingsAsInt(int p0);
    Object GetSettingsAsObject(int p0);
    Object[] GetSettingsAsObject1DArray(int p0);
    String GetSettingsAsString(int p0);
}
