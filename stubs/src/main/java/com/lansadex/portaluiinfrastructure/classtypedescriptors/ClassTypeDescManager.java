// Stand-in for the platform's ClassTypeDescManager, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.classtypedescriptors;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.lansadex.xpshared.htmlelements.HTMLImg;

/**
 * Describes each object class by its ID. Class names come from the message catalog
 * "ptmsgs_classtypenames" (shown as its marker); providers are kept by CLSID.
 */
public class ClassTypeDescManager implements IPTClassTypeDescManager
{
    private static final ClassTypeDescManager INSTANCE = new ClassTypeDescManager();

    private final Map<String, String> m_providerNames = new ConcurrentHashMap<String, String>();

    public static ClassTypeDescManager GetInstance()
    {
        return INSTANCE;
    }

    /** Records a provider's English name under its CLSID. */
    public void RegisterProvider(String strProviderCLSID, String strEnglishName)
    {
        m_providerNames.put(strProviderCLSID.toUpperCase(), strEnglishName);
    }

    /** The provider's English name, or null when no provider has the CLSID. */
    public String GetProviderEnglishNameGivenCLSID(String strProviderCLSID)
    {
        return (null == strProviderCLSID) ? null : m_providerNames.get(strProviderCLSID.toUpperCase());
    }

    public String GetClassTypeLocalizedName(int nClassID, String strLanguage)
    {
        return "[ptmsgs_classtypenames:" + nClassID + "]";
    }

    public String GetClassTypeLocalizedName(int nClassID, String strLanguage, String strProviderEnglishName)
    {
        String strName = GetClassTypeLocalizedName(nClassID, strLanguage);
        return (null == strProviderEnglishName || strProviderEnglishName.length() == 0) ? strName
            : strName + " " + strProviderEnglishName;
    }

    /** The class's icon, portal/public/img/icon_class&lt;id&gt;.gif, with the class name as alt text. */
    public HTMLImg GetDefaultIconForClassType(int nClassID, String strLanguage, String strProviderEnglishName)
    {
        return new HTMLImg("portal/public/img/icon_class" + nClassID + ".gif",
            GetClassTypeLocalizedName(nClassID, strLanguage, strProviderEnglishName));
    }

    /** The activity space that opens objects of the class: its editor (mode 1 edit, 0 create) or browsing space (mode 2); null when none. */
    public String GetOpenerSpaceName(int nClassID, int nMode)
    {
        return null;
    }
}
