/*
 * Describes the RAP provider to the provider framework. It relates the provider to class IDs 3, 7
 * and 47, and gives its CLSID, its English name "RAP" and a UI binary name built from that name.
 * Localized names come from the main application's cached resource manager, from the
 * "ptmsgs_provUIRAP" bundle. RequiresObjectChoiceOnStart says which class-47 object choice must
 * come before creating class 3 or class 7.
 */
package com.lansadex.portalpages.ext.providers;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.providerframework.ClassIDProvCLSIDPair;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.providerframework.IAuthSourceProvInfo;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

/**
 * Provider Information on the Remote Authentication Services provider
**/
public class RAPProvInfo implements IAuthSourceProvInfo
{
	/**
	 * CLSID paired with class 47 when class 7 is created, in place of this provider's own CLSID.
	 */
	public static final String PWS_CLSID = "{F8B2100B-6D65-4E7E-9743-6ACACFD1F023}";

	public boolean AppearsInMainCreateNewClassMenu()
	{
		return true;
	}

	public int[] GetArrayOfClassIDsRelatedTo()
	{

		// The same three IDs are handled by the switch in GetProviderAndClassLocalizedName, so an
		// ID added here also needs a case there or that method throws.
		int[] arrClassIDs = new int[3];

		arrClassIDs[0] = 3;
		arrClassIDs[1] = 7;
		arrClassIDs[2] = 47;

		return arrClassIDs;
	}

	public String GetBinFileName()
	{
		// Gives "provUIRAP", the same stem as the "ptmsgs_provUIRAP" bundle read below.
		return "provUI" +  GetProviderEnglishName();
	}

	public String GetProviderAndClassLocalizedName(String _strLangID, int _nClassID)
	{

     // The main application is looked up on every call, and the resource manager comes from its
     // caching manager entry "ResourceManager". The cast requires that entry to be an
     // XPResourceManager.
     IApplication app = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
     XPResourceManager rm =(XPResourceManager)app.GetCachingManager().GetEntry("ResourceManager");

		switch (_nClassID)
		{
			case 3: return rm.GetString(7, "ptmsgs_provUIRAP", _strLangID);
			case 7: return rm.GetString(8, "ptmsgs_provUIRAP", _strLangID);
			case 47: return rm.GetString(9, "ptmsgs_provUIRAP", _strLangID);
			default: break;
		}
		// Reached for any class ID other than 3, 7 or 47.
		throw new XPException("The provider: " + GetProviderEnglishName() + " does not apply to object with ID " + _nClassID + ".");
	}

	public String GetProviderCLSID()
	{
		return "{8F2AF072-EB29-42F1-9F81-EA871C95B252}";
	}

	public String GetProviderEnglishName()
	{
		return "RAP";
	}

	public String GetProviderLocalizedName(String _strLangID)
	{
    IApplication app = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
    XPResourceManager rm =(XPResourceManager)app.GetCachingManager().GetEntry("ResourceManager");
    return rm.GetString(6, "ptmsgs_provUIRAP", _strLangID);
	}

	public ClassIDProvCLSIDPair RequiresObjectChoiceOnStart(int _nClassIDToCreate)
	{

		// Creating class 3 needs a class-47 choice under this provider's CLSID, and class 7 needs
		// one under PWS_CLSID. Any other ID gets null.
		switch (_nClassIDToCreate)
		{

			case 3: return new ClassIDProvCLSIDPair(47, GetProviderCLSID());
			case 7: return new ClassIDProvCLSIDPair(47, PWS_CLSID);

			default: break;

		}

		return null;

	}

}
