/*
 * Describes the incoming network search provider to the portal's provider framework: a fixed
 * English name, an identifier string, localized names and the single class ID it serves. Localized
 * names are looked up on each call through the main application's cached resource manager, in the
 * resource file ptmsgs_provUIIncomingNetworkSearch. The class ID accepted by
 * GetProviderAndClassLocalizedName is the same one returned by GetArrayOfClassIDsRelatedTo.
 */
package com.lansadex.portalpages.ext.providers;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.providerframework.ClassIDProvCLSIDPair;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.providerframework.INetSearchProvInfo;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

public class IncomingNetworkSearchProvInfo implements INetSearchProvInfo
{

	public String GetProviderEnglishName()
	{
		return "IncomingNetworkSearch";
	}

	public String GetProviderCLSID()
	{
		return "{16153543-D12F-460F-9331-E7F1595F3A1E}";
	}

	public String GetProviderLocalizedName(String _strLangID)
	{
		IApplication myApp = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
		// The cache entry named ResourceManager is cast to XPResourceManager, so any other kind of
		// object stored under that key fails here with a ClassCastException.
		XPResourceManager rmpTheManager = (XPResourceManager)myApp.GetCachingManager().GetEntry("ResourceManager");

		int nLocalizedName = 47;
		String sFileName = "ptmsgs_provUIIncomingNetworkSearch";

		return rmpTheManager.GetString(nLocalizedName,sFileName,_strLangID);
	}

	public String GetBinFileName()
	{
		// Built from the English name, so it yields provUIIncomingNetworkSearch; renaming the
		// provider changes this value too.
		return "provUI" + this.GetProviderEnglishName();
	}

	public String GetProviderAndClassLocalizedName(String _strLangID, int _nClassID)
	{
		IApplication myApp = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
		XPResourceManager rmpTheManager = (XPResourceManager)myApp.GetCachingManager().GetEntry("ResourceManager");

		int nLocalizedName = 0;
		String sFileName = "ptmsgs_provUIIncomingNetworkSearch";

		switch( _nClassID )
		{
			case 46:
				nLocalizedName = 48;
				break;
			// Any class ID other than 46 is rejected with an XPException instead of returning a
			// name.
			default:
				throw new XPException("The provider: " + this.GetProviderEnglishName() + " does not apply" +
				" to object with ID " + _nClassID + ".");
		}

		return rmpTheManager.GetString(nLocalizedName, sFileName, _strLangID);
	}

	public int[] GetArrayOfClassIDsRelatedTo()
	{
		int[] arrClassIDs ={46};
		return arrClassIDs;
	}

	public ClassIDProvCLSIDPair RequiresObjectChoiceOnStart(int _nClassIDToCreate)
	{
		return null;
	}

	public boolean AppearsInMainCreateNewClassMenu()
	{
		return true;
	}

}
