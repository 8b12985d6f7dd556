// Stand-in for the platform's IPTClassTypeDescManager, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.classtypedescriptors;

/**
 * Describes the portal's object classes and the providers registered for them.
 */
public interface IPTClassTypeDescManager
{
    String GetProviderEnglishNameGivenCLSID(String strProviderCLSID);

    String GetClassTypeLocalizedName(int nClassID, String strLanguage);

    String GetClassTypeLocalizedName(int nClassID, String strLanguage, String strProviderEnglishName);

    com.lansadex.portaluiinfrastructure.classtypedescriptors.providerframework.IProvInfo GetRegisteredProvInfoGivenEnglishName(String strEnglishName);
}
