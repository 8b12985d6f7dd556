// Stand-in for the platform's IPTStringLocalizationManager, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTStringLocalizationManager
{
    Object GetLocalizedStrings(String[] arrLanguages);
    void SetLocalizedStrings(String[] arrLanguages, Object[][] arrLocalizedStrings);
}
