/*
 * Describes a web-service provider to the portal's provider framework: it applies to one class ID,
 * appears in the main create-new menu, needs no object choice at creation and reports fixed
 * identifiers. Both localized-name methods read strings from the resource manager cached by the
 * main application, so that cache entry must exist before they are called.
 */
package com.lansadex.portalpages.ext.providers;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.providerframework.ClassIDProvCLSIDPair;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.providerframework.IWebServiceProvInfo;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

public class RemPortWSProvInfo implements IWebServiceProvInfo {
  @Override
public boolean AppearsInMainCreateNewClassMenu() {
    return true;
  }

  @Override
public int[] GetArrayOfClassIDsRelatedTo() {
    // Only class ID 47 is listed, matching the single case GetProviderAndClassLocalizedName
    // accepts.
    int[] arrClassIDs = {47};
    return arrClassIDs;
  }

  @Override
public String GetBinFileName() {
    // Built from the English name, so this yields "provUIRemPortWS".
    return "provUI" + GetProviderEnglishName();
  }

  @Override
public String GetProviderAndClassLocalizedName(String _strLangID, int _nClassID) {
	IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
    // Fetched from the application cache on each call; no field holds it.
    XPResourceManager rm = (XPResourceManager)(application.GetCachingManager().GetEntry("ResourceManager"));
    switch (_nClassID) {
      case 47:
    	// Index 1 of the same key; the provider-only name uses index 0.
    	return rm.GetString(1, "ptmsgs_provUIRemPortWS", _strLangID);
      default:
        // Any other ID, e.g. 48, throws naming that ID.
        throw new XPException("The provider: " + GetProviderEnglishName() + " does not apply to object with ID " + _nClassID + ".");
    }
  }

  @Override
public String GetProviderCLSID() {
    return "{61266621-F525-11D3-9BE3-0050DAC4C6FA}";
  }

  @Override
public String GetProviderEnglishName() {
    return "RemPortWS";
  }

  @Override
public String GetProviderLocalizedName(String _strLangID) {
	IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
    XPResourceManager rm = (XPResourceManager)(application.GetCachingManager().GetEntry("ResourceManager"));
    return rm.GetString(0, "ptmsgs_provUIRemPortWS", _strLangID);
  }

  @Override
public ClassIDProvCLSIDPair RequiresObjectChoiceOnStart(int _nClassIDToCreate) {
    return null; //this Provider will not require an object choice at object creation time
  }

}
