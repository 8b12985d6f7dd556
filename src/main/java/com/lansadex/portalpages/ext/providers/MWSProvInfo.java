/*
 * Describes the "MWS" provider to the provider framework. It relates only to class ID 47, stays
 * out of the main create-new menu, and builds its binary file name from its English name. Both
 * localized-name methods read message 1 under key "ptmsgs_provUIMWS" from the "ResourceManager"
 * entry cached by the main application.
 */
package com.lansadex.portalpages.ext.providers;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.providerframework.ClassIDProvCLSIDPair;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.providerframework.IWebServiceProvInfo;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

public class MWSProvInfo implements IWebServiceProvInfo {

	@Override
	public boolean AppearsInMainCreateNewClassMenu() {
		return false;
	}

	@Override
	public int[] GetArrayOfClassIDsRelatedTo() {
		// This single class ID must match the one case the switch in
		// GetProviderAndClassLocalizedName accepts, so change both together.
		int[] arrClassIDs = {47};
		return arrClassIDs;
	}

	@Override
	public String GetBinFileName() {
		// Yields "provUIMWS".
		return "provUI" + GetProviderEnglishName();
	}

	@Override
	public String GetProviderAndClassLocalizedName(String _strLangID,
			int _nClassID) {
		IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
		XPResourceManager rm = (XPResourceManager)application.GetCachingManager().GetEntry("ResourceManager");
		
		// Any other class ID throws; for example, 12 gives "The provider: MWS does not apply to
		// object with ID 12."
		switch (_nClassID)
		{			
			case 47:
				return rm.GetString(1, "ptmsgs_provUIMWS", _strLangID);
			default:
				throw new XPException("The provider: " + GetProviderEnglishName() + " does not apply to object with ID " + _nClassID + ".");
		}
	}

	@Override
	public String GetProviderCLSID() {
		return "{EE53E757-C9E2-4ea5-87B6-21CB12F3E741}";
	}

	@Override
	public String GetProviderEnglishName() {
		return "MWS";
	}

	@Override
	public String GetProviderLocalizedName(String _strLangID) {
		IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
		XPResourceManager rm = (XPResourceManager)application.GetCachingManager().GetEntry("ResourceManager");

		// This is the same lookup as the class-specific name, so for a given language both methods
		// return the same text.
		return rm.GetString(1, "ptmsgs_provUIMWS", _strLangID);
	}

	@Override
	public ClassIDProvCLSIDPair RequiresObjectChoiceOnStart(
			int _nClassIDToCreate) {
		return null;
	}
}
