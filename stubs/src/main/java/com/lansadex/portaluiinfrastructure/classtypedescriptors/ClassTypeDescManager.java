// Stand-in for the platform's ClassTypeDescManager, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.classtypedescriptors;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.lansadex.portaluiinfrastructure.classtypedescriptors.providerframework.IProvInfo;
import com.lansadex.uiinfrastructure.activityspace.MVCRegistry;

import com.lansadex.xpshared.htmlelements.HTMLImg;

/**
 * Describes each object class by its ID. Class names come from the message catalog
 * "ptmsgs_classtypenames" (shown as its marker); providers are kept by CLSID. The providers
 * (classes implementing IProvInfo under com/lansadex) are found on the class path at first use.
 */
public class ClassTypeDescManager implements IPTClassTypeDescManager, IFriendlyURLManager
{
    private static final ClassTypeDescManager INSTANCE = new ClassTypeDescManager();

    private final Map<String, String> m_providerNames = new ConcurrentHashMap<String, String>();
    private List<IProvInfo> m_ProvInfos;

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
        GetProvInfos();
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

    public HTMLImg GetDefaultIconForClassType(int nClassID, String strLanguage)
    {
        return GetDefaultIconForClassType(nClassID, strLanguage, null);
    }

    /** The providers that implement the class (none: an empty array). */
    public IProvInfo[] GetRegisteredProvInfoForClassType(int nClassID)
    {
        List<IProvInfo> found = new ArrayList<IProvInfo>();
        for (IProvInfo info : GetProvInfos())
        {
            for (int nID : info.GetArrayOfClassIDsRelatedTo())
            {
                if (nID == nClassID)
                {
                    found.add(info);
                    break;
                }
            }
        }
        return found.toArray(new IProvInfo[0]);
    }

    /** The provider with the English name (any case), or null. */
    public IProvInfo GetRegisteredProvInfoGivenEnglishName(String strEnglishName)
    {
        for (IProvInfo info : GetProvInfos())
        {
            if (info.GetProviderEnglishName().equalsIgnoreCase(strEnglishName))
            {
                return info;
            }
        }
        return null;
    }

    /** A class is extensible when providers implement it. */
    public boolean IsObjectExtensible(int nClassID)
    {
        return null != GetRegisteredProvInfoForClassType(nClassID);
    }

    private synchronized List<IProvInfo> GetProvInfos()
    {
        if (null == m_ProvInfos)
        {
            m_ProvInfos = new ArrayList<IProvInfo>();
            for (IProvInfo info : CreateInstancesOf(IProvInfo.class))
            {
                m_ProvInfos.add(info);
                RegisterProvider(info.GetProviderCLSID(), info.GetProviderEnglishName());
            }
        }
        return m_ProvInfos;
    }

    /** One instance of each concrete class of the portal that is a kind of the type, in class name order. */
    public static <T> List<T> CreateInstancesOf(Class<T> type)
    {
        return MVCRegistry.NewInstancesOf(type);
    }

    /**
     * The name of the activity space that opens an object of the class in the mode (1 edit, 2 browse),
     * as an {@code open=CLASSID&objID=ID&mode=MODE} link asks; null when no space opens it so. A folder
     * (17) is browsed in the directory, a document (18) opens its link, a community (512) on its community page, pages (514) and the user's My Pages (518) on the My Page;
     * everything else opens in its editor, in either mode.
     */
    public String GetActivitySpaceNameForClass(int nClassID, int nMode)
    {
        if (2 == nMode)
        {
            switch (nClassID)
            {
                case 17: return "Dir";
                case 18: return "OpenDoc";
                case 20: return "ObjMgr";
                case 512: return "CommunityPage";
                case 514: case 518: return "MyPage";
                default: break;
            }
        }
        switch (nClassID)
        {
            case 1: return "UserEditor";
            case 2: return "GroupEditor";
            case 3: return "LansadexAuthSourceEditor";
            case 519: return "RuleEditorAS";
            case 8: return "SubPortalEditor";
            case 17: return "FolderEditor";
            case 18: return "CardEditor";
            case 20: return "AdminFolderEditor";
            case 32: case 39: return "FilterEditor";
            case 33: return "SavedSearchEditor";
            case 36: return "PropEditor";
            case 37: case 40: return "DocTypeEditor";
            case 43: return "PortMainPortletEditor";
            case 44: case 64: return "InvitationEditor";
            case 46: return "NetSearchEditor";
            case 47: return "WebServiceEditor";
            case 54: case 520: return "CommTemp";
            case 55: return "GadgetBundleEditor";
            case 56: return "PageTemplateEditor";
            case 58: return "ExternalOperationEditor";
            case 256: return "JobEditor";
            case 512: return "CommunityEditor";
            case 514: return "PageEditor";
            default: return null;
        }
    }

    /**
     * The object classes the portal knows (users 1, groups 2, authentication sources 3, folders 17,
     * documents 18, admin folders 20, data sources 35, properties 36, crawlers 38, filters 39,
     * portlets 43, saved searches 46, web services 47, experiences 57, site map folders 59 and links
     * 60, portlet templates 61 and bundles 62, jobs 256, communities 512, pages 514, page templates
     * 516, community templates 520), and the classes that depend on each (deleted first).
     */
    private static final int[] CLASS_IDS = { 1, 2, 3, 17, 18, 20, 35, 36, 38, 39, 43, 46, 47, 57, 59, 60, 61, 62, 256, 512, 514, 516, 520 };
    private static final int[][] DEPENDENTS = { { 47, 43, 61, 35, 3 }, { 35, 38 }, { 516, 514 }, { 520, 512 }, { 61, 43 } };

    /** The class ids, ordered by their names in the language (names are catalog markers, so by id). */
    public int[] GetOrderedListOfClassIDs(String strLanguage)
    {
        Integer[] ids = new Integer[CLASS_IDS.length];
        for (int i = 0; i < ids.length; i++)
        {
            ids[i] = Integer.valueOf(CLASS_IDS[i]);
        }
        java.util.Arrays.sort(ids, (a, b) -> GetClassTypeLocalizedName(a.intValue(), strLanguage)
            .compareToIgnoreCase(GetClassTypeLocalizedName(b.intValue(), strLanguage)));
        int[] result = new int[ids.length];
        for (int i = 0; i < ids.length; i++)
        {
            result[i] = ids[i].intValue();
        }
        return result;
    }

    /** Documents, folders of the directory and site map links are made elsewhere than the create menu. */
    public boolean AppearsInMainCreateNewClassMenu(int nClassID)
    {
        return 17 != nClassID && 18 != nClassID && 59 != nClassID && 60 != nClassID;
    }

    /** Administrators may create objects of every class. */
    public boolean HasCreateActivityRight(int nClassID, com.lansadex.server.IPTSession session)
    {
        return null != session && session.GetSessionInfo().CheckCurrentUserIsAdmin();
    }

    /** The classes whose objects depend on objects of this class; null when none do. */
    public int[] GetDependentClassTypeIDs(int nClassID)
    {
        for (int[] row : DEPENDENTS)
        {
            if (row[0] == nClassID)
            {
                return java.util.Arrays.copyOfRange(row, 1, row.length);
            }
        }
        return null;
    }

    /** Documents map their properties by document type, not in the global object property map. */
    public boolean AppearsInGlobalObjPropMap(int nClassID)
    {
        return 18 != nClassID;
    }

    /** The classes whose objects the object lock manager lists: those made in the create menu. */
    public IPTClassTypeDesc[] GetLockManagerClassTypes(String strLanguage)
    {
        List<IPTClassTypeDesc> descs = new ArrayList<IPTClassTypeDesc>();
        for (int nClassID : GetOrderedListOfClassIDs(strLanguage))
        {
            if (AppearsInMainCreateNewClassMenu(nClassID))
            {
                descs.add(new ClassTypeDesc(nClassID));
            }
        }
        return descs.toArray(new IPTClassTypeDesc[0]);
    }

    /** The keyword from the portal setting "FriendlyURLs/CLASSID/key", or null. */
    public String LookupFriendlyURLKeyFromClassId(String strClassID)
    {
        return com.lansadex.portaluiinfrastructure.helpers.PTConfigService.getPTInstance().GetSetting("FriendlyURLs", strClassID, "key");
    }

    private class ClassTypeDesc implements IPTClassTypeDesc
    {
        private final int m_nClassID;

        ClassTypeDesc(int nClassID)
        {
            m_nClassID = nClassID;
        }

        public int GetClassID()
        {
            return m_nClassID;
        }

        public String GetClassKey()
        {
            return "Class" + m_nClassID;
        }

        public String GetObjectLockManagerLocalizedName(String strLanguage)
        {
            return GetClassTypeLocalizedName(m_nClassID, strLanguage);
        }
    }
}
