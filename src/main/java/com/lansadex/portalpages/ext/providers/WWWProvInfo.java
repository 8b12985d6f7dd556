/*
 * Describes the web ("WWW") document provider to the provider framework through fixed answers: the
 * flags, the related class IDs 35, 38 and 18, a hard-coded CLSID and the English name "WWW".
 * Localized names are looked up on every call from the main application's cached "ResourceManager"
 * entry, in the "ptmsgs_provUIWWW" bundle. For class 38 or 18, RequiresObjectChoiceOnStart returns
 * class 35 paired with this provider's own CLSID; for any other ID it returns null.
 */
package com.lansadex.portalpages.ext.providers;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.providerframework.ClassIDProvCLSIDPair;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.providerframework.IDocProvInfo;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

public class WWWProvInfo implements IDocProvInfo
{
	public boolean AppearsInMainCreateNewClassMenu()
	{
		return true;
	} //AppearsInMainCreateNewClassMenu

	public int[] GetArrayOfClassIDsRelatedTo()
	{
		// These three IDs match the cases in GetProviderAndClassLocalizedName; an ID added here
		// without a case there makes that lookup throw.
		int[] arrClassIDs = { 35, 38, 18 };
		return arrClassIDs;
	} //GetArrayOfClassIDsRelatedTo

	public String GetBinFileName()
	{
		// Yields "provUIWWW", the same text that ends the resource bundle name used below.
		return "provUI" + GetProviderEnglishName();
	} //GetBinFileName

	public String GetProviderAndClassLocalizedName(String _strLangID, int _nClassID)
	{
		// The resource manager is fetched from the main application's caching manager on each
		// call, and the cast assumes that entry holds an XPResourceManager.
		IApplication application=ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
		XPResourceManager rm=(XPResourceManager) application.GetCachingManager().GetEntry("ResourceManager");
		switch (_nClassID)
		{
			case 18:
				return rm.GetString(150, "ptmsgs_provUIWWW", _strLangID);
			case 35:
				return rm.GetString(149, "ptmsgs_provUIWWW", _strLangID);
			case 38:
				return rm.GetString(151, "ptmsgs_provUIWWW", _strLangID);
			default:
				// An ID other than 18, 35 or 38 raises an XPException rather than returning null
				// or a default name.
				throw new XPException("The provider: " + GetProviderEnglishName() + " does not apply to object with ID " + _nClassID + ".");
		} //switch
	} //GetProviderAndClassLocalizedName

	public String GetProviderCLSID()
	{
		// This same value is paired with class 35 in RequiresObjectChoiceOnStart.
		return "{C0DD5910-8ADA-11D2-A0C6-0060979C42D8}";
	} //GetProviderCLSID

	public String GetProviderEnglishName()
	{
		return "WWW";
	} //GetProviderEnglishName

	public String GetProviderLocalizedName(String _strLangID)
	{
		IApplication application=ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
		XPResourceManager rm=(XPResourceManager) application.GetCachingManager().GetEntry("ResourceManager");
		return rm.GetString(148, "ptmsgs_provUIWWW", _strLangID);
	} //GetProviderLocalizedName

	public ClassIDProvCLSIDPair RequiresObjectChoiceOnStart(int _nClassIDToCreate)
	{
		// Creating class 38 or 18 returns the pair (35, this CLSID); class 35 and every other ID
		// return null.
		switch (_nClassIDToCreate)
		{
			case 38:
			case 18:
				return new ClassIDProvCLSIDPair(35, GetProviderCLSID());
			default:
				return null;
		} //switch
	} //RequiresObjectChoiceOnStart

	public boolean RequiresOpenDocumentFile()
	{
		return false;
	} //RequiresOpenDocumentFile

	public boolean Supports508DocumentCreation()
	{
		return true;
	} //Supports508DocumentCreation

	public boolean SupportsDocDisplayOptions()
	{
		return false;
	} //SupportsDocDisplayOptions

	public boolean SupportsWebPaths()
	{
		return true;
	} //SupportsWebPaths

}
