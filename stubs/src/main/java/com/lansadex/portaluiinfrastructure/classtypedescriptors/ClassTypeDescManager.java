// Stand-in for the platform's ClassTypeDescManager, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.classtypedescriptors;

import java.util.ArrayList;
import java.util.List;

import com.lansadex.portaluiinfrastructure.classtypedescriptors.providerframework.IProvInfo;
import com.lansadex.server.impl.core.PTStore;
import com.lansadex.uiinfrastructure.activityspace.MVCRegistry;

import com.lansadex.xpshared.htmlelements.HTMLImg;

/**
 * Describes each object class by its ID. Class names come from the message catalog
 * "ptmsgs_classtypenames" (shown as its marker). The providers (classes implementing IProvInfo
 * under com/lansadex), looked up by CLSID or by name, are found on the class path at first use.
 */
public class ClassTypeDescManager implements IPTClassTypeDescManager, IFriendlyURLManager
{
    private static final ClassTypeDescManager INSTANCE = new ClassTypeDescManager();

    private List<IProvInfo> m_ProvInfos;

    public static ClassTypeDescManager GetInstance()
    {
        return INSTANCE;
    }

    /** The English name of the provider with the CLSID (any case), or null when no provider has it. */
    public String GetProviderEnglishNameGivenCLSID(String strProviderCLSID)
    {
        for (IProvInfo info : GetProvInfos())
        {
            if (null != strProviderCLSID && strProviderCLSID.equalsIgnoreCase(info.GetProviderCLSID()))
            {
                return info.GetProviderEnglishName();
            }
        }
        return null;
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
        return 0 != GetRegisteredProvInfoForClassType(nClassID).length;
    }

    private synchronized List<IProvInfo> GetProvInfos()
    {
        if (null == m_ProvInfos)
        {
            m_ProvInfos = MVCRegistry.NewInstancesOf(IProvInfo.class);
        }
        return m_ProvInfos;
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
            case PTStore.USER: return "UserEditor";
            case PTStore.USERGROUP: return "GroupEditor";
            case PTStore.AUTHSOURCE: return "LansadexAuthSourceEditor";
            case PTStore.EXPRESSION: return "RuleEditorAS";
            case PTStore.SUBPORTAL: return "SubPortalEditor";
            case PTStore.FOLDER: return "FolderEditor";
            case PTStore.CARD: return "CardEditor";
            case PTStore.ADMINFOLDER: return "AdminFolderEditor";
            case PTStore.FILTER: return "FilterEditor";
            case PTStore.SAVEDSEARCH: return "SavedSearchEditor";
            case PTStore.PROPERTY: return "PropEditor";
            case PTStore.DOCUMENTTYPE: return "DocTypeEditor";
            case PTStore.GADGET: return "PortMainPortletEditor";
            case PTStore.INVITATION: return "InvitationEditor";
            case PTStore.NETSEARCH: return "NetSearchEditor";
            case PTStore.WEBSERVICE: return "WebServiceEditor";
            case PTStore.GADGETCONTENTSERVER: return "RemoteServerEditor";
            case PTStore.COMMUNITYTEMPLATE: return "CommTemp";
            case PTStore.GADGETBUNDLE: return "GadgetBundleEditor";
            case PTStore.PAGETEMPLATE: return "PageTemplateEditor";
            case PTStore.EXTERNALOPERATION: return "ExternalOperationEditor";
            case PTStore.SITEMAPFOLDER: return "SiteMapFolderEditor";
            case PTStore.PROFILESECTION: return "LockboxEditor";
            case PTStore.GADGETTEMPLATE: return "PortTempPortletEditor";
            case PTStore.JOB: return "JobEditor";
            case PTStore.COMMUNITY: return "CommunityEditor";
            case PTStore.PAGE: return "PageEditor";
            default: return null;
        }
    }

    /**
     * The object classes the portal knows (the server store's class ids), and the classes that depend
     * on each (deleted first).
     */
    private static final int[] CLASS_IDS = { PTStore.USER, PTStore.USERGROUP, PTStore.AUTHSOURCE, PTStore.PROFILESOURCE, PTStore.SUBPORTAL, PTStore.FOLDER,
        PTStore.CARD, PTStore.ADMINFOLDER, PTStore.FILTER, PTStore.SAVEDSEARCH, PTStore.DATASOURCE, PTStore.PROPERTY,
        PTStore.DOCUMENTTYPE, PTStore.CRAWLER, PTStore.GADGET, PTStore.INVITATION, PTStore.NETSEARCH, PTStore.WEBSERVICE,
        PTStore.GADGETCONTENTSERVER, PTStore.COMMUNITYTEMPLATE, PTStore.GADGETBUNDLE, PTStore.PAGETEMPLATE,
        PTStore.EXTERNALOPERATION, PTStore.SITEMAPFOLDER, PTStore.PROFILESECTION, PTStore.GADGETTEMPLATE, PTStore.JOB,
        PTStore.COMMUNITY, PTStore.PAGE };
    private static final int[][] DEPENDENTS = { { PTStore.WEBSERVICE, PTStore.GADGET, PTStore.GADGETTEMPLATE, PTStore.DATASOURCE, PTStore.AUTHSOURCE },
        { PTStore.DATASOURCE, PTStore.CRAWLER }, { PTStore.PAGETEMPLATE, PTStore.PAGE }, { PTStore.COMMUNITYTEMPLATE, PTStore.COMMUNITY },
        { PTStore.GADGETTEMPLATE, PTStore.GADGET } };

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

    /** Documents, folders of the directory, site map folders and lockboxes are made elsewhere than the create menu. */
    public boolean AppearsInMainCreateNewClassMenu(int nClassID)
    {
        return PTStore.FOLDER != nClassID && PTStore.CARD != nClassID && PTStore.SITEMAPFOLDER != nClassID && PTStore.PROFILESECTION != nClassID;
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

    /**
     * The space that opens an object of the class as the provider (English name) implements it:
     * the provider's name before the class's editor name ("SOAP" + "DataSourceEditor"), when such
     * a space exists; else the class's own space.
     */
    public String GetActivitySpaceNameForClass(int nClassID, int nMode, String strProviderEnglishName)
    {
        String strSuffix = null;
        switch (nClassID)
        {
            case 3: strSuffix = "AuthSourceEditor"; break;
            case 7: strSuffix = "ProfileSourceEditor"; break;
            case 35: strSuffix = "DataSourceEditor"; break;
            case 38: strSuffix = "CrawlerEditor"; break;
            case 46: strSuffix = "NetworkSearchEditor"; break;
            case 47: strSuffix = "WebServiceEditor"; break;
            default: break;
        }
        if (2 != nMode && null != strSuffix && null != strProviderEnglishName
            && com.lansadex.uiinfrastructure.activityspace.MVCRegistry.GetSpaceExists(strProviderEnglishName + strSuffix))
        {
            return strProviderEnglishName + strSuffix;
        }
        return GetActivitySpaceNameForClass(nClassID, nMode);
    }
}
