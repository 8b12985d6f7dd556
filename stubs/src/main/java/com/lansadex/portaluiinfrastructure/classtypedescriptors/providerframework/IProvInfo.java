// Stand-in for the platform's IProvInfo, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.classtypedescriptors.providerframework;

/**
 * Describes a provider: the plug-in that implements some object classes (data sources, crawlers,
 * web services...). The class type manager finds every implementation on the class path.
 */
public interface IProvInfo
{
    String GetProviderCLSID();

    String GetProviderEnglishName();

    String GetProviderLocalizedName(String strLangID);

    String GetBinFileName();

    int[] GetArrayOfClassIDsRelatedTo();

    boolean AppearsInMainCreateNewClassMenu();

    /** The name of the class as this provider implements it; by default the provider's name. */
    default String GetProviderAndClassLocalizedName(String strLangID, int nClassID)
    {
        return GetProviderLocalizedName(strLangID);
    }

    /** The object to choose before creating an object of the class; null when none. */
    default ClassIDProvCLSIDPair RequiresObjectChoiceOnStart(int nClassIDToCreate)
    {
        return null;
    }
}
