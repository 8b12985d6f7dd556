/*
 * Supplies fixed metadata for one provider tied to class ID 47: its CLSID, its English name, a bin
 * file name built from that name, and localized names. Both localized-name methods take the same
 * path: they fetch the main application's cached resource manager and read from the
 * "ptmsgs_provUIRPP" resource, using index 0 for the provider name and index 1 for the
 * provider-and-class name.
 */
package com.lansadex.portalpages.ext.providers;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.providerframework.ClassIDProvCLSIDPair;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.providerframework.IWebServiceProvInfo;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

/**
 This class implements the required interface to supply provider info for the RPP provider
 */
public class RPPProvInfo implements IWebServiceProvInfo
{
  public boolean AppearsInMainCreateNewClassMenu()
  {
	  return true;
  }
  
  public int[] GetArrayOfClassIDsRelatedTo()
  {
	  // 47 is the only related class ID, and it is the only one GetProviderAndClassLocalizedName
	  // accepts.
	  int[] arrClassIDs = new int[]{47};
	  return arrClassIDs; 
  }
  
  public String GetBinFileName()
  {
    // Yields "provUIRPP", because the English name is "RPP".
    return "provUI" + GetProviderEnglishName();
  }
  
  public String GetProviderAndClassLocalizedName(String _strLangID, int _nClassID)
  {
    IApplication app = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
    // The resource manager is looked up from the caching manager on each call, and nothing is kept
    // on this object.
    XPResourceManager rm = (XPResourceManager)app.GetCachingManager().GetEntry("ResourceManager");
        
    switch (_nClassID)
    {
    case 47:
      return rm.GetString(1, "ptmsgs_provUIRPP", _strLangID);
    default:
      // Any other class ID, for example 12, throws an XPException that names the provider and the
      // rejected ID.
      throw new XPException("The provider: " + GetProviderEnglishName() + " does not apply to object with ID " + _nClassID + ".");
    }
  }
  public String GetProviderCLSID()
  {
    return "{F8B2100B-6D65-4E7E-9743-6ACACFD1F023}";
  }

  public String GetProviderEnglishName()
  {
    return "RPP";
  }

  public String GetProviderLocalizedName(String _strLangID)
  {
    IApplication app = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
    XPResourceManager rm = (XPResourceManager)app.GetCachingManager().GetEntry("ResourceManager");
    return rm.GetString(0, "ptmsgs_provUIRPP", _strLangID);
  }

  public ClassIDProvCLSIDPair RequiresObjectChoiceOnStart(int _nClassIDToCreate)
  {
    // Returns null for every class ID, so no class ID and CLSID pair is ever supplied.
    return null;
  }

}
