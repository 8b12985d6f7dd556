/*
 * Describes the OutgoingNetworkSearch provider to the portal UI framework. Its identity strings
 * are fixed, and the bin file name is built from the English name. It reports fixed capability
 * flags and the two class IDs it serves. It supplies localized names from the
 * `ptmsgs_provUIOutgoingNetworkSearch` bundle, using the resource manager that the main
 * application caches under "ResourceManager". Both localization methods fetch that manager afresh
 * on every call, so they depend on the main application being registered and the cache entry being
 * present.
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
 * Implements the class that presents information about the OutgoingNetworkSearch provider
 */
public class OutgoingNetworkSearchProvInfo implements IWebServiceProvInfo
{
   // Overridable methods
   public boolean AppearsInMainCreateNewClassMenu()
   {
      return true;
   }
   
   public String GetBinFileName()
   {
      // Builds the name by prefixing "provUI" to the English name, giving
      // "provUIOutgoingNetworkSearch", the same string used as the bundle name in the localization
      // methods below.
      return "provUI" + GetProviderEnglishName();
   }

   public String GetProviderCLSID()
   {
      return "{4AB4F51D-FF6E-4157-8690-CD6BD2BDCF37}";
   }

   public String GetProviderEnglishName()
   {
      return "OutgoingNetworkSearch";
   }

   public boolean Supports508DocumentCreation()
   {
      return false;
   }
   
   public boolean SupportsGadgetAutoImport()
   {
      return false;
   }

   public boolean RequiresOpenDocumentFile()
   {
      return false;
   }

   public boolean SupportsDocDisplayOptions()
   {
      return false;
   }
   
   public ClassIDProvCLSIDPair RequiresObjectChoiceOnStart(int _nClassIDToCreate)
   {
      // creating the interface class (46) requires choosing an instance class (47)
      if (_nClassIDToCreate == 46)
      {
         // The pair carries this provider's own CLSID, so the required choice is made among class
         // 47 objects of this same provider; any other requested ID, including 47 itself, gets
         // null.
         return new ClassIDProvCLSIDPair(47, GetProviderCLSID());
      }
      else
      {
         return null;
      }
   }
      
   /**
    * Returns the classtypeIDs that this provider provides an
    * interface for.  One provider can implement multiple class types,
    * and will get the class ID as a parameter to its overriden
    * methods.
    *
    * @return the array of classTypeIDs
    */
   public int[] GetArrayOfClassIDsRelatedTo()
   {
      // These IDs must stay in step with the switch in GetProviderAndClassLocalizedName, which
      // throws for any ID without a case there.
      int[] arrClassIDs = new int[] {46, 47};
      return arrClassIDs;
   }
   
   public String GetProviderAndClassLocalizedName(String _strLangID, int _nClassID)
   {
      // The cast assumes the cached "ResourceManager" entry is an XPResourceManager; any other
      // type fails here with ClassCastException before the switch runs.
      IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
      XPResourceManager rm = (XPResourceManager)application.GetCachingManager().GetEntry("ResourceManager");
      switch(_nClassID)
      {
      case 46:
         return rm.GetString(id_provider_name_object_interface, "ptmsgs_provUIOutgoingNetworkSearch", _strLangID);
      case 47:
         return rm.GetString(id_provider_name_object_instances, "ptmsgs_provUIOutgoingNetworkSearch", _strLangID);
      default:
         // Any class ID outside the two handled cases, for example 12, ends here with an
         // XPException naming both the provider and the rejected ID.
         throw new XPException("The provider: " + GetProviderEnglishName() + " does not apply to object with ID " +  _nClassID + ".");
      }
   }
   
   public String GetProviderLocalizedName(String _strLangID)
   {
      IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
      XPResourceManager rm = (XPResourceManager)application.GetCachingManager().GetEntry("ResourceManager");
      // Uses string index 27 of the provider bundle, in the language given by _strLangID.
      return rm.GetString(id_provider_name, "ptmsgs_provUIOutgoingNetworkSearch", _strLangID);
   }

   // **************************
   // *          Data          *
   // **************************
   private final static int id_provider_name = 27;
   /**
    * These three constants are string indexes into the `ptmsgs_provUIOutgoingNetworkSearch`
    * bundle: 27 for the provider name, 28 for class 46, and 29 for class 47.
    */
   private final static int id_provider_name_object_interface = 28;
   private final static int id_provider_name_object_instances = 29;
}
