// Stand-in for the platform's IPTSearchRequest, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTSearchRequest
{
    IPTSearchQuery CreateAdvancedQuery(IPTFilter ptFilter);
    IPTSearchQuery CreateBasicQuery(String strText, String strLocale);
    IPTSearchResponse Search(IPTSearchQuery ptQuery);
    void SetSettings(int nSettingID, Boolean bValue);
    void SetSettings(int nSettingID, Integer nValue);
    void SetSettings(int nSettingID, String strValue);
    void SetSettings(int nSettingID, int[] arrValues);
    int GetSettingsAsInt(int nSettingID);
    Object GetSettingsAsObject(int nSettingID);
    Object[] GetSettingsAsObject1DArray(int nSettingID);
    String GetSettingsAsString(int nSettingID);
}
