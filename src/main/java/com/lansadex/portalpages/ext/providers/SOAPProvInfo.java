/*
 * Describes the SOAP provider to the portal's provider framework: fixed identity strings, the four
 * class IDs it applies to, and localized names read from the "ptmsgs_provUISOAP" bundle. Each name
 * lookup fetches the main application's cached "ResourceManager" on every call, so nothing is held
 * in this object. GetBinFileName and the error text build on GetProviderEnglishName, and
 * RequiresObjectChoiceOnStart pairs class IDs with GetProviderCLSID.
 */
package com.lansadex.portalpages.ext.providers;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.providerframework.ClassIDProvCLSIDPair;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.providerframework.IDocProvInfo;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

public class SOAPProvInfo implements IDocProvInfo
{
    public boolean AppearsInMainCreateNewClassMenu()
    {
        return true;
    }

    public int[] GetArrayOfClassIDsRelatedTo()
    {
        // These are the same IDs that the switch in GetProviderAndClassLocalizedName and
        // RequiresObjectChoiceOnStart handle; adding one here without a case there makes the name
        // lookup throw.
        int[] arrClassIDs = { 35, 38, 18, 47 };
        return arrClassIDs;
    }

    public String GetBinFileName()
    {
        // Yields "provUISOAP", the same text as the bundle name passed to every GetString call
        // here.
        return "provUI" + GetProviderEnglishName();
    }

    public String GetProviderAndClassLocalizedName(String _strLangID, int _nClassID)
    {
        IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
        XPResourceManager rm = (XPResourceManager)application.GetCachingManager().GetEntry("ResourceManager");

        // Each supported class ID reads its own message index; for example, class 18 reads message
        // 42 and class 47 reads message 44.
        switch (_nClassID)
        {
        case 35:
            return rm.GetString(41, "ptmsgs_provUISOAP", _strLangID);
        case 38:
            return rm.GetString(43, "ptmsgs_provUISOAP", _strLangID);
        case 18:
            return rm.GetString(42, "ptmsgs_provUISOAP", _strLangID);
        case 47:
            return rm.GetString(44, "ptmsgs_provUISOAP", _strLangID);
        }

        // Any other ID reaches this line; for example, 12 gives "The provider: SOAP does not apply
        // to object with ID 12."
        throw new XPException("The provider: " + GetProviderEnglishName() + " does not apply to object with ID " + _nClassID + ".");
    }

    public String GetProviderCLSID()
    {
        return "{E9C41937-42FB-41DC-B6C6-59A118F8E9CA}";
    }

    public String GetProviderEnglishName()
    {
        return "SOAP";
    }

    public String GetProviderLocalizedName(String _strLangID)
    {
        IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
        XPResourceManager rm = (XPResourceManager)application.GetCachingManager().GetEntry("ResourceManager");
        return rm.GetString(40, "ptmsgs_provUISOAP", _strLangID);
    }

    /**
     * Classes 38 and 18 ask for an object of class 35 first, and class 35 asks for one of class
     * 47, each paired with this provider's CLSID; any other ID, including 47, returns null.
     */
    public ClassIDProvCLSIDPair RequiresObjectChoiceOnStart(int _nClassIDToCreate)
    {
        if ((_nClassIDToCreate == 38) ||
            (_nClassIDToCreate == 18))
        {
            return new ClassIDProvCLSIDPair(35, GetProviderCLSID());
        }
        if (_nClassIDToCreate == 35)
        {
            return new ClassIDProvCLSIDPair(47, GetProviderCLSID());
        }
        return null;
    }

    public boolean RequiresOpenDocumentFile()
    {
        return true;
    }

    public boolean Supports508DocumentCreation()
    {
        return false;
    }

    public boolean SupportsDocDisplayOptions()
    {
        return false;
    }

    public boolean SupportsWebPaths()
    {
        return false;
    }
}
