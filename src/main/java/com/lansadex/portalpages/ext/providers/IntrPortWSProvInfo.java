/*
 * Describes a web-service provider to a provider framework through fixed values: an identifier
 * string, an English name that also forms the bin file name, and one related class ID. Localized
 * names come from the main application's cached "ResourceManager" entry.
 */
package com.lansadex.portalpages.ext.providers;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.providerframework.ClassIDProvCLSIDPair;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.providerframework.IWebServiceProvInfo;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

public class IntrPortWSProvInfo implements IWebServiceProvInfo
{
  public String GetProviderCLSID()
  {
    return "{6BD5EA2D-544C-464B-8F08-33136FCAFD6E}";
  }

  public String GetProviderEnglishName() {
    return "IntrPortWS";
  }

  public String GetProviderLocalizedName(String _strLangID)
  {
    // Index 2 in the provider's message table gives the plain provider name, while index 3 gives
    // the name paired with class 47.
    IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
    XPResourceManager rm = (XPResourceManager)application.GetCachingManager().GetEntry("ResourceManager");
    return rm.GetString(2, "ptmsgs_provUIIntrPortWS", _strLangID);
  }

  public String GetBinFileName() {
    // Yields "provUIIntrPortWS".
    return "provUI" + GetProviderEnglishName();
  }

  public boolean AppearsInMainCreateNewClassMenu()
  {
    return true;
  }

  public int[] GetArrayOfClassIDsRelatedTo()
  {
    // Must match the switch in GetProviderAndClassLocalizedName, which accepts only 47.
    int[] arrClassIDs = { 47 };
    return arrClassIDs;
  }

  public String GetProviderAndClassLocalizedName(String _strLangID, int _nClassID)
  {
    IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
    XPResourceManager rm = (XPResourceManager)application.GetCachingManager().GetEntry("ResourceManager");
    switch (_nClassID)
    {
    case 47:
      return rm.GetString(3, "ptmsgs_provUIIntrPortWS", _strLangID);
    }
    // Any class ID other than 47 falls through to this exception.
    throw new XPException("The provider: " + GetProviderEnglishName() + " does not apply to object with ID " + _nClassID + ".");
  }

  public ClassIDProvCLSIDPair RequiresObjectChoiceOnStart(int _nClassIDToCreate)
  {
    // Null signals that creating needs no prior object choice.
    return null;
  }
}
