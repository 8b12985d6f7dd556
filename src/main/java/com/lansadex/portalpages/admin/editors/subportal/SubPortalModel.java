/*
 * Backs the subportal editor: it reads a subportal's settings into fields when the editor opens,
 * updates those fields from each posted settings page, and writes them to the server objects in
 * the store hooks. DoTaskOnStartEditor seeds the header, footer and folder pickers, the
 * mandatory-links site-map plug-in and the guest-login object, and reads stored values only when
 * the editor type is 2. SavePage routes each page to a Save*Page method that only changes fields.
 * DoTaskBeforeStore copies them onto m_ptObject, DoTaskAfterStore tags admin folders and saves the
 * guest login, and Cancel cleans up an unused links folder and makes a later Finish fail.
 */
package com.lansadex.portalpages.admin.editors.subportal;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPDictionary;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.editors.community.CommunityEditorModel;
import com.lansadex.portalpages.browsing.editors.folder.FolderEditorModel;
import com.lansadex.portalpages.browsing.editors.sitemap.sitemapfolderplugin.SiteMapFolderPlugInModel;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.portaluiinfrastructure.layout.LayoutService;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTFolder;
import com.lansadex.server.IPTGuestLogin;
import com.lansadex.server.IPTGuestLoginManager;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSiteMapFolder;
import com.lansadex.server.IPTSubPortal;
import com.lansadex.server.IPTUser;
import com.lansadex.server.impl.community.SubPortalUtils;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.application.varpacks.ConfigVarPack;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * Holds the editor's working copy of one subportal. The Get* methods expose it read-only through
 * ISubPortalModelRO, while the Set* and Save*Page methods change it. Nothing reaches the server
 * objects until DoTaskBeforeStore and DoTaskAfterStore run.
 */
public class SubPortalModel extends ObjEditorModel implements ISubPortalModelRO {
    /**
     * Shared logger for every instance, registered under the Portal_Admin component.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
            "com.lansadex.portalpages.admin.editors.subportal.SubPortalModel");
    /**
     * Returned by GetName as the model's MVC class name; it is a fixed string and not the name of
     * the subportal being edited.
     */
    public static final String STR_MVC_CLASS_NAME = "SubPortal";
    /**
     * Mandatory-links ID meaning the subportal has no links folder. InitializeSiteMapPlugIn
     * creates a new folder when it sees this value, and SaveFeaturesPage also uses it as the zero
     * default first page.
     */
    public static final int NO_MANDATORY_LINKS = 0;
    /**
     * Appended to the subportal name to name its guest login, so a subportal named Sales gets a
     * guest login named "Sales Login Settings".
     */
    private static final String LOGIN_SETTINGS_SUFFIX = " Login Settings";
    /**
     * Subspace key set by SetCommSubSpaceID and returned by GetCommSubSpaceID; this class stores
     * it but never reads it itself.
     */
    private String m_strCommSubSpaceID = "";
    /**
     * Stored by SetFolderSubSpaceID and returned by GetFolderSubSpaceID; it is not read anywhere
     * else here.
     */
    private String m_strFolderSubSpaceID = "";
    /**
     * Display name of the home community. It is filled from the community query, from the tree or
     * from a newly created community, and it stays empty when the stored community is missing.
     */
    private String m_strHomeCommunityName = "";
    private String m_strHomeFolderName = "";
    /**
     * Sum of the enabled feature bits 1, 2 and 4. SaveFeaturesPage tests bit 2 for the community
     * landing page and bit 4 for the folder landing page, and the constructor default 7 has all
     * three bits set.
     */
    private int m_intAccessType;
    /**
     * Object ID of the landing community or folder. A value of 0 means none was chosen, and
     * DoTaskBeforeStore then writes a page only when the type is 4.
     */
    private int m_intDefaultFirstPage = 0;
    /**
     * Landing page type: 1, 2 or 4 from a valid form or setter, or 0 when SaveFeaturesPage
     * receives any other value. Type 1 carries no page ID.
     */
    private int m_intDefaultFirstPageType;
    /**
     * Gadget IDs of the chosen footer and header; 0 means none is selected.
     */
    private int m_intFooterID = 0;
    private int m_intHeaderID = 0;
    /**
     * Chosen stylesheet. Null stands for the default, which SaveBannerPage sets when the form
     * posts an empty choice.
     */
    private String m_strStyleSheet = null;
    /**
     * Stylesheet choices read from community-themes.txt; this stays null if loading that file
     * fails.
     */
    private IXPDictionary m_styleSheets = null;
    private int m_intHomeCommunityID = 0;
    private int m_intHomeFolderID = 0;
    /**
     * Set when the query for the stored default community returns no rows; it is exposed through
     * GetHomeCommunityError.
     */
    private boolean m_bHomeCommunityError = false;
    /**
     * Navigation scheme. The constructor sets -7, and DoTaskBeforeStore skips writing the scheme
     * when it is 0.
     */
    private int m_intNavigationScheme;
    /**
     * Layout flag and comma-joined layout options; they are read from and written back to the
     * subportal as a pair.
     */
    private boolean m_bLayoutEnabled = true;
    private String m_strLayoutOptions = "";
    /**
     * Sum of up to five related-resource bits (1, 2, 4, 8 and 16) built by SaveFeaturesPage. The
     * constructor default 31 is all five added together.
     */
    private int m_intRelatedResourcesAccessTypes = 0;
    /**
     * Items from the folder picker after the features page is saved. Column 2 of each row holds
     * the admin folder ID that DoTaskAfterStore tags.
     */
    private PTGrowableSortedArrayWrapper m_arrFolderIDs;
    /**
     * Reset to true whenever a folder created in the folder sub-editor is picked up.
     */
    private boolean m_bFolderUnclassified = true;
    /**
     * Site-map folder for mandatory links. It is opened or created in InitializeSiteMapPlugIn,
     * replaced from the plug-in in SaveNavPage, and set to null once an empty folder has been
     * deleted before store.
     */
    private IPTSiteMapFolder m_ptLinksFolder;
    /**
     * Guest-login object tied to this subportal. It is null only if InitializeGuestLoginPlugIn
     * failed, and then guest settings are never saved.
     */
    private IPTGuestLogin m_ptGuestLogin;
    /**
     * True when the guest login was created in this editor session rather than opened from the
     * server; DoTaskAfterStore skips locking such a new object.
     */
    private boolean m_bNewGuestLogin;
    /**
     * Guest-login settings edited on the login page. They are copied onto m_ptGuestLogin only in
     * DoTaskAfterStore, and only while m_bIsGuestLoginDirty is set.
     */
    private String m_strGLGuestUserName;
    /**
     * Guest user ID picked in this session. A value of 0 means none was picked, and a 0 is never
     * written to the guest login.
     */
    private int m_nGLGuestUserID = 0;
    private String m_strGuestTreeSubSpaceID = "";
    private boolean m_bGLGuestRedirectToLogin;
    private boolean m_bGLRedirectOnLogout;
    private int m_nGLSSOVendor;
    /**
     * Set whenever a guest setting changes value; cleared after loading and after a successful
     * save.
     */
    private boolean m_bIsGuestLoginDirty = false;
    /**
     * Admin folder IDs that were tagged with this subportal when the editor opened, each mapped to
     * 0. DoTaskAfterStore sets a folder to 1 when it is still selected and untags every folder
     * left at 0.
     */
    private XPHashtable m_htInitFolderValues;
    /**
     * Set by Cancel; Finish refuses to store once it is true.
     */
    private boolean m_bCancelled = false;

    /**
     * Defaults for a new subportal: all three access bits (7), all five related-resource bits
     * (31), landing type 1 and navigation scheme -7. DoTaskOnStartEditor replaces them with stored
     * values when editing an existing subportal.
     */
    public SubPortalModel() {
        m_intAccessType = 7;
        m_intRelatedResourcesAccessTypes = 31;
        m_intDefaultFirstPageType = 1;
        m_intNavigationScheme = -7;
    }

    /**
     * Factory that makes a fresh, unloaded model of this type.
     */
    public Object Create() {
        return new SubPortalModel();
    }

    @Override
    public void DoTaskOnStartEditor(XPHashtable _htFormData) {
        // The pickers and the links plug-in are prepared before any stored values are read, since
        // each of them queries m_ptObject on its own.
        StartSelectPTHeader();
        StartSelectPTFooter();
        StartSelectPTFolder();
        InitializeSiteMapPlugIn();

        // Editor type 2 is the branch that loads an existing subportal. Every read sits in its own
        // try, so a failure logs the step and throws an XPException with the matching localized
        // message, which aborts the editor start.
        if (2 == GetEditorType()) {
            try {
                m_intAccessType = ((IPTSubPortal) m_ptObject).GetAccessType();
            } catch (Exception e) {
                log.Error("SubPortalModel::DoTaskOnStartEditor Unable to get the Access Type. The following exception occured: " +
                        e);
                throw new XPException(m_asOwner.GetString(904, "ptmsgs_portaladminmsgs"), e);
            }

            try {
                m_intDefaultFirstPageType = ((IPTSubPortal) m_ptObject).GetDefaultFirstPageType();
            } catch (Exception e) {
                log.Error("SubPortalModel::DoTaskOnStartEditor Unable to get the Default First Page Type. The following exception occured: " +
                        e);
                throw new XPException(m_asOwner.GetString(906, "ptmsgs_portaladminmsgs"), e);
            }

            try {
                // Type 1 has no page ID, so the stored page is read only for other types. For type
                // 1 the field keeps its earlier value, which is 0 on a fresh model.
                if (m_intDefaultFirstPageType != 1) {
                    m_intDefaultFirstPage = ((IPTSubPortal) m_ptObject).GetDefaultFirstPage();
                }
            } catch (Exception e) {
                log.Error("SubPortalModel::DoTaskOnStartEditor Unable to get the Default First Page. The following exception occured: " +
                        e);

                throw new XPException(m_asOwner.GetString(905, "ptmsgs_portaladminmsgs"), e);
            }

            try {
                // Turns the stored page ID into a display name: type 2 is looked up as a
                // community, and every other type as a catalog folder.
                if (0 != m_intDefaultFirstPage) {
                    if (2 == m_intDefaultFirstPageType) {
                        IPTQueryResult myQueryResult = m_Session.GetCommunities().QuerySingleObject(m_intDefaultFirstPage);

                        if (myQueryResult.RowCount() > 0) {
                            // Column 16 is the column this class reads as the object name in every
                            // query result.
                            m_strHomeCommunityName = myQueryResult.ItemAsString(0, 16);
                            m_intHomeCommunityID = m_intDefaultFirstPage;
                        } else {
                            // No row means the stored community no longer resolves. The name stays
                            // empty, and the error flag is raised instead of throwing.
                            m_bHomeCommunityError = true;
                        }
                    } else {
                        try {
                            IPTFolder myFolder = m_Session.GetCatalog().OpenFolder(m_intDefaultFirstPage, false);
                            m_strHomeFolderName = myFolder.GetLocalizedName();
                            m_intHomeFolderID = m_intDefaultFirstPage;
                        } catch (Exception e) {
                            log.Error("SubPortalModel::DoTaskOnStartEditor: Unbable to retrieve home folder, setting to Root Folder.");
                            m_intDefaultFirstPage = m_Session.GetCatalog().GetRootFolder().GetObjectID();
                            m_strHomeFolderName = m_Session.GetCatalog().GetRootFolder().GetLocalizedName();
                        }
                    }
                }
            } catch (Exception e) {
                log.Error("SubPortalModel::DoTaskOnStartEditor Unable to get the Default First Page Name. The following exception occured: " +
                        e);
                throw new XPException(m_asOwner.GetString(905, "ptmsgs_portaladminmsgs"), e);
            }

            try {
                m_intFooterID = ((IPTSubPortal) m_ptObject).GetFooterID();
            } catch (Exception e) {
                log.Error("SubPortalModel::DoTaskOnStartEditor Unable to get the Footer ID. The following exception occured: " +
                        e);
                throw new XPException(m_asOwner.GetString(907, "ptmsgs_portaladminmsgs"), e);
            }

            try {
                m_intHeaderID = ((IPTSubPortal) m_ptObject).GetHeaderID();
            } catch (Exception e) {
                log.Error("SubPortalModel::DoTaskOnStartEditor Unable to get the Header ID. The following exception occured: " +
                        e);
                throw new XPException(m_asOwner.GetString(908, "ptmsgs_portaladminmsgs"), e);
            }

            try {
                m_intNavigationScheme = ((IPTSubPortal) m_ptObject).GetNavigationScheme();
            } catch (Exception e) {
                log.Error("SubPortalModel::DoTaskOnStartEditor Unable to get the Navigation Scheme. The following exception occured: " +
                        e);
                throw new XPException(m_asOwner.GetString(910, "ptmsgs_portaladminmsgs"), e);
            }

            try {
                m_intRelatedResourcesAccessTypes = ((IPTSubPortal) m_ptObject).GetRelatedResourcesAccessType();
            } catch (Exception e) {
                log.Error("SubPortalModel::DoTaskOnStartEditor Unable to get the Related Resources Access Types. The following exception occured: " +
                        e);
                throw new XPException(m_asOwner.GetString(911, "ptmsgs_portaladminmsgs"), e);
            }

            try {
                m_bLayoutEnabled = ((IPTSubPortal) m_ptObject).GetLayoutEnabled();
                m_strLayoutOptions = ((IPTSubPortal) m_ptObject).GetLayoutOptions();
            } catch (Exception e) {
                log.Error(e, "SubPortalModel::DoTaskOnStartEditor Unable to get the Layout Mode.");
                throw new XPException(m_asOwner.GetString(3199, "ptmsgs_portaladminmsgs"), e);
            }
            ((EditorAS) m_asOwner).GetLeftMenu().HideLink(false, "ObjectSecurity");
        } else {
            ((EditorAS) m_asOwner).GetLeftMenu().HideLink(true, "ObjectSecurity");
            ((EditorAS) m_asOwner).GetLeftMenu().HideLink(true, "MigrationHistoryPlugin");
        }

        // Get StyleSheet options from community-themes.txt
        try {
            // Get locale for stylesheetlist
            XPLocale locale = PTPersonalSettingsHelper.GetPersonalSettingValue_Locale(m_asOwner);

            // Retrieve URL for community-themes.txt
            String communityThemesURL = GetCommunityThemesURL();
            if (!("http://".equals(communityThemesURL.substring(0, 7))) &&
                    !("https://".equals(communityThemesURL.substring(0, 8)))) {
                String strRequestScheme = m_asOwner.GetCurrentHTTPRequest().GetScheme();
                String strRequestServer = m_asOwner.GetCurrentHTTPRequest().GetServerName();
                int iRequestPort = m_asOwner.GetCurrentHTTPRequest().GetServerPort();
                communityThemesURL = strRequestScheme + "://" + strRequestServer + ":" + iRequestPort
                        + communityThemesURL;
            }
            // Loads the localized stylesheet choices. Any failure in this block is only logged, so
            // the editor still opens with m_styleSheets null.
            m_styleSheets = SubPortalUtils.getStyleSheetList(communityThemesURL, locale);

            if (null != m_ptObject) {
                // The current stylesheet is read only when a subportal object is present; a null
                // result means the default.
                m_strStyleSheet = ((IPTSubPortal) m_ptObject).GetStyleSheet();
            }
        } catch (Exception e) {
            log.Error("SubPortalModel::DoTaskOnStartEditor Unable to get the stylesheet options. The following exception occured: " +
                        e);
        }

        // The guest login is set up last. Its lookup and creation failures are only logged, but a
        // failure to read its properties throws.
        InitializeGuestLoginPlugIn();
    }

    @Override
    public void Finish() {
        // Refuses to store after Cancel has run: it raises a serious user error and throws, so
        // super.Finish is never reached.
        if (m_bCancelled) {
            log.Info("Subportal editor attempting to save after already being cancelled.  This is not possible.  Ignoring.");

            String strCancelledMessage = m_asOwner.GetString(3155, "ptmsgs_portaladminmsgs");
            UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, null,
                    strCancelledMessage, strCancelledMessage);

            UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
            throw new XPException(strCancelledMessage);
        }
        super.Finish();
    }

    @Override
    public void DoTaskBeforeStore() {
        // The links folder is handled first, and its failures are only reported to the user. A
        // failure in any later setter throws and leaves the remaining setters unapplied.
        try {
        	// m_ptLinksFolder is null once an earlier pass deleted an empty folder, so there is
        	// nothing to store.
        	if(null!=m_ptLinksFolder){
        		SiteMapFolderPlugInModel myModel = (SiteMapFolderPlugInModel) m_asOwner.GetModel("SiteMapFolderPlugInModel");
        		//don't create an empty file
        		XPArrayList arrLinks = myModel.GetLinks();
        		// A folder that holds links is stored and unlocked, its object ID is recorded on
        		// the subportal, and only then does the plug-in store the links themselves.
        		if (arrLinks.GetSize() > 0) {
        			// The lock is taken only when GetLockState does not already return 2; the
        			// folder is unlocked after storing in either case.
        			if (m_ptLinksFolder.GetLockState() != 2) {
        				m_ptLinksFolder.LockObject();
        			}
        			m_ptLinksFolder.Store();
        			m_ptLinksFolder.UnlockObject();
        			((IPTSubPortal) m_ptObject).SetMandatoryLinksID(m_ptLinksFolder.GetObjectID());
        			myModel.StoreLinks();
        		} else {
        			if(m_ptLinksFolder.GetLockState() != 2) {
        				//delete the empty file
        				m_Session.GetSiteMapFolders().Delete(m_ptLinksFolder.GetObjectID());
        			}
        			((IPTSubPortal) m_ptObject).SetMandatoryLinksID(NO_MANDATORY_LINKS);
        			m_ptLinksFolder = null;
        		}
    		}
        } catch (Exception e) {
        	// Releases the folder lock taken above. The error is shown to the user but not
        	// rethrown, so the subportal's own settings below are still applied.
        	if(null!=m_ptLinksFolder){
        		m_ptLinksFolder.UnlockObject();
        	}
            XPStringBuilder sb = new XPStringBuilder(100);
            sb.Append(m_asOwner.GetString(2101, "ptmsgs_portaladminmsgs")).Append(e);
            log.Error("SubPortalModel::DoTaskBeforeStore " + sb.ToString());
            UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, null,
                    sb.ToString(), sb.ToString());
            UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
        }

        // Access Types
        try {
            ((IPTSubPortal) m_ptObject).SetAccessType(m_intAccessType);
        } catch (Exception e) {
            log.Error("SubPortalModel::DoTaskBeforeStore Unable to set the Access Type with value: " +
                    m_intAccessType + ". The following exception occured: " + e);
            throw new XPException(m_asOwner.GetString(912, "ptmsgs_portaladminmsgs"), e);
        }

        // Default First Page Type
        try {
            ((IPTSubPortal) m_ptObject).SetDefaultFirstPageType(m_intDefaultFirstPageType);
        } catch (Exception e) {
            log.Error("SubPortalModel::DoTaskBeforeStore Unable to set the Default First Page Type with value: " +
                    m_intDefaultFirstPageType + ". The following exception occured: " + e);
            throw new XPException(m_asOwner.GetString(914, "ptmsgs_portaladminmsgs"), e);
        }

        // Default First Page
        try {
            // With no page chosen, only type 4 gets a value, the catalog root folder. For other
            // types with 0 nothing is written, so the subportal keeps whatever page it had.
            if (0 == m_intDefaultFirstPage) {
                if (4 == m_intDefaultFirstPageType) {
                    ((IPTSubPortal) m_ptObject).SetDefaultFirstPage(m_Session.GetCatalog().GetRootFolder().
                            GetObjectID());
                }
            } else {
                ((IPTSubPortal) m_ptObject).SetDefaultFirstPage(m_intDefaultFirstPage);
            }
        } catch (Exception e) {
            log.Error("SubPortalModel::DoTaskBeforeStore Unable to set the Default First Page with value: " +
                    m_intDefaultFirstPage + ". The following exception occured: " + e);
            throw new XPException(m_asOwner.GetString(913, "ptmsgs_portaladminmsgs"), e);
        }

        // FooterID
        try {
            ((IPTSubPortal) m_ptObject).SetFooterID(m_intFooterID);
        } catch (Exception e) {
            log.Error("SubPortalModel::DoTaskBeforeStore Unable to set the Footer ID with value: " +
                    m_intFooterID + ". The following exception occured: " + e);
            throw new XPException(m_asOwner.GetString(915, "ptmsgs_portaladminmsgs"), e);
        }

        // Header ID
        try {
            ((IPTSubPortal) m_ptObject).SetHeaderID(m_intHeaderID);
        } catch (Exception e) {
            log.Error("SubPortalModel::DoTaskBeforeStore Unable to set the Header ID with value: " +
                    m_intHeaderID + ". The following exception occured: " + e);
            throw new XPException(m_asOwner.GetString(916, "ptmsgs_portaladminmsgs"), e);
        }

        // Style Sheets
        try {
            ((IPTSubPortal) m_ptObject).SetStyleSheet(m_strStyleSheet);
        } catch (Exception e) {
            log.Error("SubPortalModel::DoTaskBeforeStore Unable to set the Style Sheet with value: " +
                    m_strStyleSheet + ". The following exception occured: " + e);
            throw new XPException(e);
        }

        // Navigation Scheme
        try {
            // A scheme of 0 is not written, which leaves the stored scheme as it was.
            if (0 != m_intNavigationScheme) {
                ((IPTSubPortal) m_ptObject).SetNavigationScheme(m_intNavigationScheme);
            }
        } catch (Exception e) {
            log.Error("SubPortalModel::DoTaskBeforeStore Unable to set the Navigation Scheme with value: " +
                    m_intNavigationScheme + ". The following exception occured: " + e);
            throw new XPException(m_asOwner.GetString(918, "ptmsgs_portaladminmsgs"), e);
        }

        // Related Resource Access Types
        try {
            ((IPTSubPortal) m_ptObject).SetRelatedResourcesAccessType(m_intRelatedResourcesAccessTypes);
        } catch (Exception e) {
            log.Error(
                    "SubPortalModel::DoTaskBeforeStore Unable to set the Related Resources Access Types with value: " +
                            m_intRelatedResourcesAccessTypes + ". The following exception occured: " + e);
            throw new XPException(m_asOwner.GetString(919, "ptmsgs_portaladminmsgs"), e);
        }
        
		// Layout
		try {
			((IPTSubPortal) m_ptObject).SetLayoutEnabled(m_bLayoutEnabled);
            ((IPTSubPortal) m_ptObject).SetLayoutOptions(m_strLayoutOptions);
		} catch (Exception e) {
			log.Error(e, "SubPortalModel::DoTaskBeforeStore Unable to set the Layout mode with value: " +
					m_bLayoutEnabled);
			throw new XPException(m_asOwner.GetString(3200, "ptmsgs_portaladminmsgs"), e);
		}
    }

    @Override
    public void DoTaskAfterStore() {
        // Runs after the subportal itself is stored. It tags each selected admin folder with the
        // subportal's object ID, untags folders that were deselected, and then saves the guest
        // login if any guest setting changed. A folder error stops the folder work and shows a
        // friendly error, but the guest-login step still runs.
        int intFolderID = 0;

        try {
            // Put the Subportal ID on the selected folders
            if ((null != m_arrFolderIDs) && (m_arrFolderIDs.GetCount() > 0)) {
                for (int i = 0; i < m_arrFolderIDs.GetCount(); i++) {
                    intFolderID = XPConvert.ToInteger(m_arrFolderIDs.GetItem(i, 2));

                    IPTSubPortal ptscSubPortal = (IPTSubPortal) m_ptObject;
                    int myObjectID = ptscSubPortal.GetObjectID();

                    // Folders are tagged only when the subportal has a positive object ID;
                    // otherwise the loop does nothing for any folder.
                    if (myObjectID > 0) {
                        Object myFolderID = new Integer(intFolderID);

                        // Update boolean value to indicate that this folder has
                        // been set
                        if ((null != m_htInitFolderValues) && m_htInitFolderValues.ContainsKey(myFolderID)) {
                            m_htInitFolderValues.PutElement(myFolderID, new Integer(1));
                        }
                        // Each folder is opened, given the subportal's object ID as its folder
                        // type, stored and unlocked before the next folder is handled.
                        IPTAdminFolder myFolder = m_Session.GetAdminCatalog().OpenAdminFolder(intFolderID,
                                true);
                        myFolder.SetFolderType(myObjectID);
                        myFolder.Store();
                        myFolder.UnlockObject();
                    }
                }
            }

            // Remove the Subportal ID on folders that have been unselected
            if (null != m_htInitFolderValues) {
                // Any folder still mapped to 0 was tagged at start but is no longer selected, so
                // its folder type is reset to 0.
                IXPEnumerator myEnum = m_htInitFolderValues.GetKeys();
                while (myEnum.MoveNext()) {
                    // If this folder wasn't updated already
                    if (0 == XPConvert.ToInteger(m_htInitFolderValues.GetElement(myEnum.
                            GetCurrent()))) {
                        IPTAdminFolder myFolder = m_Session.GetAdminCatalog().OpenAdminFolder(
                                XPConvert.ToInteger(myEnum.GetCurrent()), true);
                        myFolder.SetFolderType(0);
                        myFolder.Store();
                        myFolder.UnlockObject();
                    }
                }
            }
        } catch (Exception e) {
            log.Error(
                    "SubPortalModel::DoTaskAfterStore Unable to set the subportal property on the selected folders. The following exception occured: " +
                            e);
            XPStringBuilder sb = new XPStringBuilder(100);
            sb.Append(m_asOwner.GetString(1896, "ptmsgs_portaladminmsgs")).Append(intFolderID);

            UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null,
                    sb.ToString(), sb.ToString());
            UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
        }

        // Guest-login settings are saved only if some page or tree selection changed one of them.
        if (null == m_ptGuestLogin) {
            log.Warn("The guest login object is null for subportal " + m_ptObject.GetName());
        } else {
            if (m_bIsGuestLoginDirty) {
                try {
                    // Only set a guest user ID that is not 0
                    if (0 != m_nGLGuestUserID) {
                        m_ptGuestLogin.SetGuestUserID(m_nGLGuestUserID);
                    }
                    m_ptGuestLogin.SetGuestRedirectToLogin(m_bGLGuestRedirectToLogin);
                    m_ptGuestLogin.SetRedirectOnLogout(m_bGLRedirectOnLogout);
                    m_ptGuestLogin.SetSSOVendor(m_nGLSSOVendor);
                    // Keep the name in line with the subportal name
                    m_ptGuestLogin.SetName(((IPTSubPortal) m_ptObject).GetName() + LOGIN_SETTINGS_SUFFIX);

                    // Only a login opened from the server is locked before storing. One created in
                    // this session is stored without locking, and the finally block unlocks in
                    // both cases.
                    if (!m_bNewGuestLogin) {
                        m_ptGuestLogin.LockObject();
                    }
                    m_ptGuestLogin.Store();
                    // The dirty flag is cleared only after a successful store. A failed save is
                    // logged, and the changes stay pending in the fields.
                    m_bIsGuestLoginDirty = false;
                } catch (Exception e) {
                    log.Error("SubPortalModel::DoTaskAfterStore Unable to save the Guest Login object of the subportal " +
                                m_ptObject.GetName() + ". The following exception occured: " + e);
                } finally {
                    m_ptGuestLogin.UnlockObject();
                }
            }
        }
    }

    @Override
    public void Cancel() {
        // Cancels the base editor first. It then deletes a links folder that holds no links and,
        // if the subportal still carries a links ID, clears that ID and stores the subportal. Each
        // path that completes sets m_bCancelled, so Finish refuses to store afterwards.
        super.Cancel();

        // Clean up a links folder that may still be left over when the editor is cancelled.
        if (null != m_ptLinksFolder) {
            // With lock state 2 the folder is left as it is, and only the cancelled flag is set.
            if (m_ptLinksFolder.GetLockState() == 2) {
                m_bCancelled = true;
                return;
            }

            // A folder that already holds links is kept; only an empty one is deleted.
            IPTQueryResult ptqrLinks = m_ptLinksFolder.QueryLinks();
            if (ptqrLinks.RowCount() == 0) {
                // Only delete the links folder if it holds no links.
                m_Session.GetSiteMapFolders().Delete(m_ptLinksFolder.GetObjectID());

                IPTSubPortal ptSubportal = (IPTSubPortal) m_ptObject;
                // After the delete, a non-zero mandatory-links ID on the subportal would point at
                // the removed folder. The ID is reset, and the subportal is locked, stored and
                // unlocked here directly, since Finish refuses to store after cancel.
                if (ptSubportal.GetMandatoryLinksID() != NO_MANDATORY_LINKS) {
                    // The subportal still refers to the deleted folder.  Reset to NO_MANDATORY_LINKS
                    ptSubportal.SetMandatoryLinksID(NO_MANDATORY_LINKS);
                    ptSubportal.LockObject();
                    try {
                        ptSubportal.Store();
                    } catch (Exception e) {
                        XPStringBuilder sb = new XPStringBuilder(100);
                        sb.Append(m_asOwner.GetString(2101, "ptmsgs_portaladminmsgs")).Append(e);
                        log.Error("SubPortalModel::Cancel " + sb.ToString());
                        UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, null,
                                sb.ToString(), sb.ToString());
                        UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
                    } finally {
                        ptSubportal.UnlockObject();
                    }
                }
            }
        }
        m_bCancelled = true;
    }

    @Override
    public void DoTaskOnComeBackFromSubEditor() {
        // Picks up results when control returns from a sub-editor. The folder picker refreshes
        // first, and then any folder or community created in a sub-editor becomes the home folder
        // or home community. Each sub-editor subspace is deleted after it is read, so its result
        // is taken only once.
        super.DoTaskOnComeBackFromSubEditor();

        ((SelectPTObjectModel) m_asOwner.GetModel("SelectPTObjectFolder")).DoTaskOnComeBackFromSubEditor();

        //
        // if a new folder has been created in the tree, put it's id here
        AActivitySpace myFolderSpace = m_asOwner.GetSubSpace("FolderEditor");
        if (null != myFolderSpace) {
            int nHomeFolderID =
                    ((FolderEditorModel) myFolderSpace.GetModel("Folder Editor")).GetObjectID();
            m_intHomeFolderID = nHomeFolderID;
            m_strHomeFolderName = ((FolderEditorModel) myFolderSpace.GetModel("Folder Editor")).GetObjectName();
            m_asOwner.DeleteSubSpace("FolderEditor");
            // A newly created folder resets the unclassified flag to true.
            m_bFolderUnclassified = true;
        }

        //
        // if a new community has been created in the tree, put it's id here
        AActivitySpace myCommSpace = m_asOwner.GetSubSpace("CommunityEditor");
        if (null != myCommSpace) {
            m_intHomeCommunityID = ((CommunityEditorModel) myCommSpace.GetModel("CommunityEditor")).GetCommunityID();
            m_strHomeCommunityName =
                    ((CommunityEditorModel) myCommSpace.GetModel("CommunityEditor")).GetObjectName();
            m_asOwner.DeleteSubSpace("CommunityEditor");
        }
    }

    // *********************************************************************************
    //  ****** ASURL Getters
    // *********************************************************************************
    public ASURL GetASURLToCommunity(String _sSubSpaceKey) {
        // use the default subspace key when none is given
        if (null == _sSubSpaceKey) {
            _sSubSpaceKey = "CommunityEditor";
        }
        // Opens the community editor as a sub-editor under the given subspace key and passes the
        // number 512 as the classID parameter. DoTaskOnComeBackFromSubEditor looks for a result
        // only under the CommunityEditor key, so only the default key is picked up there.
        return ((EditorAS) m_asOwner).GoToSubEditor("CommunityEditor",
                _sSubSpaceKey,
                1,
                "classID",
                XPConvert.ToString(512));
    }
    
    public ASURL GetASURLToFolder(String _sSubSpaceKey) {
        // use the default subspace key when none is given
        if (null == _sSubSpaceKey) {
            _sSubSpaceKey = "FolderEditor";
        }
        // Same pattern for the folder editor with classID 17. The come-back handler reads its
        // result only from the FolderEditor subspace.
        return ((EditorAS) m_asOwner).GoToSubEditor("FolderEditor",
                _sSubSpaceKey,
                1,
                "classID",
                XPConvert.ToString(17));
    }
    
    public ASURL GetASURLToAdminFolder(String _sSubSpaceKey) {
        // use the default subspace key when none is given
        if (null == _sSubSpaceKey) {
            _sSubSpaceKey = "AdminFolderEditor";
        }
        // Opens the admin-folder editor as a sub-editor with classID 20; StartSelectPTFolder
        // offers the same editor as the picker's create-new target.
        return ((EditorAS) m_asOwner).GoToSubEditor("AdminFolderEditor",
                _sSubSpaceKey,
                1,
                "classID",
                XPConvert.ToString(20));
    }

    public void RefreshItemFromTree(int intObjectType) {
        // Copies the single item selected in a tree subspace into the home community (object type
        // 0) or the home folder (any other type). A selection count other than one raises a
        // friendly error and changes nothing. A folder the user can't access raises an error
        // naming it and also leaves the home folder as it was.
        String strSubSpaceID = "";
        if (0 == intObjectType) {
            strSubSpaceID = "SubPortalCommTreeSubSpace";
        } else {
            strSubSpaceID = "SubPortalFolderTreeSubSpace";
        }

        if (m_asOwner.GetSubSpaceExists(strSubSpaceID)) {
            AActivitySpace asTree = m_asOwner.GetSubSpace(strSubSpaceID);
            ITreeModelRO treeModel = (ITreeModelRO) asTree.GetModel("TreeModel");
            XPArrayList itemList = treeModel.GetSelectedItems();
            // Exactly one item is required, since only one home object can be set; zero or several
            // selections are reported and ignored.
            if (itemList.GetSize() != 1) {
                log.Error(
                        "Tree selected wrong number of items.  Expecting 1, got " + itemList.GetSize());
                UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null,
                        "None Selected", "Extended Error Message...");
                UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
                return;
            }
            TreeLeafNode item = (TreeLeafNode) itemList.GetElement(0);
            if (item == null) {
                log.Error("Tree selected item null");
                return;
            }

            if (0 == intObjectType) {
                m_intHomeCommunityID = item.m_nObjectID;
                m_strHomeCommunityName = item.GetName();
            } else {
                // A folder choice is checked with IsCatalogObjectAccessible before it is taken;
                // the community branch has no such check.
                if (!(GetPTSession().GetCatalog().IsCatalogObjectAccessible(17,
                        item.m_nObjectID, 3))) {
                    String errorMsg =
                            XPResourceManager.FormatMessage(m_asOwner.GetString(1725,
                                    "ptmsgs_portalbrowsingmsgs"), item.GetName());
                    UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null,
                            errorMsg, errorMsg);
                    UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(),
                            m_asOwner.GetApplication());
                } else {
                    m_intHomeFolderID = item.m_nObjectID;
                    m_strHomeFolderName = item.GetName();
                }
            }
        }
    }

    public void RefreshSelectedGuestFromTree() {
        // Takes the guest user from the guest-tree subspace. Each selected item whose ID differs
        // from the current one replaces it, marks the guest login dirty and reloads the login
        // name, so with several items the last differing one wins. Nothing happens when the
        // subspace doesn't exist.
        AActivitySpace asGuestTree = m_asOwner.GetSubSpace("SubportalGuestTree");

        if (asGuestTree != null) {
            ITreeModelRO myTree = (ITreeModelRO) asGuestTree.GetModel("TreeModel");

            //
            // get the selected objects from the tree
            XPArrayList mySelected = myTree.GetSelectedItems();
            for (int i = 0; i < mySelected.GetSize(); i++) {
                int tmp = ((TreeLeafNode) mySelected.GetElement(i)).m_nObjectID;
                if (tmp != m_nGLGuestUserID) {
                    m_nGLGuestUserID = tmp;
                    m_bIsGuestLoginDirty = true;
                    IPTUser ptGuestUser = (IPTUser) (m_Session.GetUsers().Open(m_nGLGuestUserID, false));
                    m_strGLGuestUserName = ptGuestUser.GetLoginName();
                    log.Debug("SubPortalModel::SaveLoginSettingsPage New guest user ID: {0}", m_nGLGuestUserID);
                }
            }
        }
    }

    public void StartSelectPTFolder() {
        // Sets up the multi-select admin-folder picker, with a create-new entry that opens
        // AdminFolderEditor. For an existing subportal (editor type 2) it preloads the folders now
        // tagged with it and records each in m_htInitFolderValues as 0, which DoTaskAfterStore
        // later compares against the current selection.
        SelectPTObjectModel mySelectPTObjectModel = (SelectPTObjectModel) m_asOwner.GetModel(
                "SelectPTObjectFolder");

        mySelectPTObjectModel.InitializeSelectPTObject(m_asOwner.GetString(1891, "ptmsgs_portaladminmsgs"),
                m_asOwner.GetString(781, "ptmsgs_portaladminmsgs"), PTImageType.ICON_FOLDER,
                m_asOwner.GetString(1893, "ptmsgs_portaladminmsgs"),
                new int[]{20},
                4);
        mySelectPTObjectModel.SetDefaultRowIcon(PTImageType.ICON_FOLDER);

        mySelectPTObjectModel.SetTreeMultiSelect(true);
        mySelectPTObjectModel.SetTreeLeafType(3);
        mySelectPTObjectModel.SetTreeSubTitle(m_asOwner.GetString(1897, "ptmsgs_portaladminmsgs"));
        mySelectPTObjectModel.SetTreeTitle(m_asOwner.GetString(1897, "ptmsgs_portaladminmsgs"));

        mySelectPTObjectModel.SetEmptyListMessages(m_asOwner.GetString(1894, "ptmsgs_portaladminmsgs"),
                m_asOwner.GetString(1895, "ptmsgs_portaladminmsgs"));

        // One create-new row: column 0 holds the number 20, which is also the picker's class list,
        // column 1 the sub-editor key, column 2 the label and column 3 the icon.
        Object[][] arrCreateNewInfo = new Object[1][4];
        arrCreateNewInfo[0][0] = new Integer(20);
        arrCreateNewInfo[0][1] = "AdminFolderEditor";
        arrCreateNewInfo[0][2] = m_asOwner.GetString(1903, "ptmsgs_portaladminmsgs");
        arrCreateNewInfo[0][3] = PTImageType.ICON_FOLDER;
        mySelectPTObjectModel.SetEnableCreateNew(arrCreateNewInfo);

        if (2 == GetEditorType()) {
            try {
                ASQueryResultWrapper ptqrFolders =
                        new ASQueryResultWrapper(((IPTSubPortal) m_ptObject).QueryAdminFolders());

                int intCount = ptqrFolders.GetCount();
                // The table is created even when no folder is tagged, so after store the untag
                // loop runs over an empty table. For editor types other than 2 the table stays
                // null and that loop is skipped.
                m_htInitFolderValues = new XPHashtable(intCount);

                if (intCount > 0) {
                    // Rows follow the picker's layout: column 1 holds the number 20, column 2 the
                    // folder ID and column 3 its name; column 0 is left null.
                    Object[][] oRows = new Object[intCount][4];
                    // multi select items
                    for (int i = 0; i < intCount; i++) {
                        String strObjName = (String) ptqrFolders.GetFields(i, 16);
                        Object oObjID = ptqrFolders.GetFields(i, 1);

                        oRows[i][1] = new Integer(20);
                        oRows[i][2] = oObjID;
                        oRows[i][3] = strObjName;
                        m_htInitFolderValues.PutElement(oObjID, new Integer(0));
                    }
                    mySelectPTObjectModel.SetDefaultObjects(oRows);
                }
            } catch (Exception e) {
                log.Error(
                        "SubPortalModel::StartSelectPTObject\tAn error occurred when trying populate the folder select list.  Exception: " +
                                e);
            }
        }
    }

    public void StartSelectPTFooter() {
        // Sets up the single-select footer picker and filters its tree to alignment 4. For an
        // existing subportal it preloads the footer gadget the subportal now uses. Load failures
        // are logged and leave the picker without a default row.
        SelectPTObjectModel mySelectPTObjectModel = (SelectPTObjectModel) m_asOwner.GetModel(
                "SelectPTObjectFooter");
        int nPortletAlignment = 4; // to display only footer

        mySelectPTObjectModel.InitializeSelectPTObject(m_asOwner.GetString(926, "ptmsgs_portaladminmsgs"),
                m_asOwner.GetString(927, "ptmsgs_portaladminmsgs"), PTImageType.ICON_FOOTER,
                m_asOwner.GetString(928, "ptmsgs_portaladminmsgs"),
                new int[]{43},
                3);
        mySelectPTObjectModel.SetDefaultRowIcon(PTImageType.ICON_FOOTER);

        mySelectPTObjectModel.SetTreeMultiSelect(false);
        mySelectPTObjectModel.SetTreeSubTitle(m_asOwner.GetString(1898, "ptmsgs_portaladminmsgs"));
        mySelectPTObjectModel.SetTreeTitle(m_asOwner.GetString(1898, "ptmsgs_portaladminmsgs"));
        mySelectPTObjectModel.SetTreeQueryFilter(43,
                524288,
                new int[]{nPortletAlignment});

        mySelectPTObjectModel.SetEmptyListMessages(m_asOwner.GetString(929, "ptmsgs_portaladminmsgs"),
                m_asOwner.GetString(930, "ptmsgs_portaladminmsgs"));

        if (2 == GetEditorType()) {
            try {
                PTObjectManagerQueryWrapper ptqrFooters;
                ptqrFooters = new PTObjectManagerQueryWrapper(m_Session.GetGadgets());
                // Queries the gadget whose ID is the stored footer ID. With no matching gadget the
                // count is 0, and no default row is set.
                ptqrFooters.QuerySingleObject(((IPTSubPortal) m_ptObject).GetFooterID());

                int intCount = ptqrFooters.GetCount();
                if (intCount > 0) {
                    // Only one row is allocated: the loop writes every result into row 0, so if
                    // several results came back the last one would be kept.
                    Object[][] oRows = new Object[1][4];
                    // single select items
                    for (int i = 0; i < intCount; i++) {
                        String strObjName = (String) ptqrFooters.GetItem(i, 16);
                        Object oObjID = ptqrFooters.GetItem(i, 1);

                        oRows[0][1] = new Integer(43);
                        oRows[0][2] = oObjID;
                        oRows[0][3] = strObjName;
                    }
                    mySelectPTObjectModel.SetDefaultObjects(oRows);
                }
            } catch (Exception e) {
                log.Error("SubPortalModel::StartSelectPTObject\tAn error occurred when trying populate the Footer select list.  Exception: " +
                        e);
            }
        }
    }

    public void StartSelectPTHeader() {
        // Mirrors the footer setup for the header picker, using tree alignment 3, the banner icon
        // and the stored header ID.
        SelectPTObjectModel mySelectPTObjectModel = (SelectPTObjectModel) m_asOwner.GetModel(
                "SelectPTObjectHeader");
        int nPortletAlignment = 3; // to display only header

        mySelectPTObjectModel.InitializeSelectPTObject(m_asOwner.GetString(923, "ptmsgs_portaladminmsgs"),
                m_asOwner.GetString(924, "ptmsgs_portaladminmsgs"), PTImageType.ICON_BANNER,
                m_asOwner.GetString(925, "ptmsgs_portaladminmsgs"),
                new int[]{43},
                2);

        mySelectPTObjectModel.SetTreeQueryFilter(43,
                524288,
                new int[]{nPortletAlignment});

        mySelectPTObjectModel.SetDefaultRowIcon(PTImageType.ICON_BANNER);

        mySelectPTObjectModel.SetTreeMultiSelect(false);
        mySelectPTObjectModel.SetTreeSubTitle(m_asOwner.GetString(1899, "ptmsgs_portaladminmsgs"));
        mySelectPTObjectModel.SetTreeTitle(m_asOwner.GetString(1899, "ptmsgs_portaladminmsgs"));

        mySelectPTObjectModel.SetEmptyListMessages(m_asOwner.GetString(931, "ptmsgs_portaladminmsgs"),
                m_asOwner.GetString(932, "ptmsgs_portaladminmsgs"));

        if (2 == GetEditorType()) {
            try {
                PTObjectManagerQueryWrapper ptqrHeaders = new PTObjectManagerQueryWrapper(m_Session.
                        GetGadgets());

                ptqrHeaders.QuerySingleObject(((IPTSubPortal) m_ptObject).GetHeaderID());

                int intCount = ptqrHeaders.GetCount();
                if (intCount > 0) {
                    Object[][] oRows = new Object[1][4];
                    // single select items
                    for (int i = 0; i < intCount; i++) {
                        String strObjName = (String) ptqrHeaders.GetItem(i, 16);
                        Object oObjID = ptqrHeaders.GetItem(i, 1);

                        oRows[0][1] = new Integer(43);
                        oRows[0][2] = oObjID;
                        oRows[0][3] = strObjName;
                    }
                    mySelectPTObjectModel.SetDefaultObjects(oRows);
                }
            } catch (Exception e) {
                log.Error("SubPortalModel::StartSelectPTObject\tAn error occurred when trying populate the Header select list.  Exception: " +
                        e);
            }
        }
    }

    public void InitializeSiteMapPlugIn() {
        // Prepares the mandatory-links site-map folder and passes it to the plug-in model. An
        // existing subportal with a links ID opens that folder; otherwise a new folder is created
        // with a localized default name, to be stored or deleted later in DoTaskBeforeStore or
        // Cancel. A failure raises a serious error and leaves the plug-in uninitialized.
        SiteMapFolderPlugInModel mySiteMapFolderModel =
                (SiteMapFolderPlugInModel) (m_asOwner.GetModel("SiteMapFolderPlugInModel"));
        try {
            if (2 == GetEditorType()) {
                int intLinksFolder =
                        ((IPTSubPortal) m_ptObject).GetMandatoryLinksID();
                if (intLinksFolder != NO_MANDATORY_LINKS) {
                    m_ptLinksFolder = (IPTSiteMapFolder)
                        m_Session.GetSiteMapFolders().Open(intLinksFolder, false);
                } else {
                    m_ptLinksFolder = (IPTSiteMapFolder)
                        m_Session.GetSiteMapFolders().Create(2);
                    m_ptLinksFolder.SetName(m_asOwner.GetString(2530, "ptmsgs_portaladminmsgs"));
                    m_ptLinksFolder.SetIsLocalized(true);
                }
            } else {
                m_ptLinksFolder = (IPTSiteMapFolder)
                    m_Session.GetSiteMapFolders().Create(2);
                m_ptLinksFolder.SetName(m_asOwner.GetString(2530, "ptmsgs_portaladminmsgs"));
                m_ptLinksFolder.SetIsLocalized(true);
            }
            mySiteMapFolderModel.InitializePlugIn(m_ptLinksFolder);
        } catch (Exception e) {
            log.Error("SubPortalModel::InitializeSiteMapPlugIn " +
                    (m_asOwner.GetString(2099, "ptmsgs_portaladminmsgs")) + e);
            UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, null,
                    (m_asOwner.GetString(2099, "ptmsgs_portaladminmsgs")), "");
            UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
        }
    }

    public void InitializeGuestLoginPlugIn() {
        // Finds or creates the guest login for this subportal and copies its settings into the
        // guest fields. For a new subportal (editor type 1) no lookup is done; otherwise the login
        // is opened by subportal ID. When none exists, a new one is created with defaults: guest
        // user ID 2, both redirects on and the configured default SSO vendor.
        try {
            IPTSubPortal ptscSubPortal = (IPTSubPortal) m_ptObject;
            int nSubPortalID = ptscSubPortal.GetObjectID();

            IPTObjectManager ptObjMgr = m_Session.GetGuestLogins();
            IPTGuestLoginManager ptGuestLoginMgr = (IPTGuestLoginManager) ptObjMgr;

            if (1 == GetEditorType()) { // editor type = new
                m_ptGuestLogin = null;
            } else {
                m_ptGuestLogin = (IPTGuestLogin) ptGuestLoginMgr.OpenBySubPortalID(nSubPortalID, false);
            }

            // Reached with null both for a new subportal and for an existing one that has no guest
            // login yet.
            if (null == m_ptGuestLogin) {
                // create
                m_ptGuestLogin = (IPTGuestLogin) ptObjMgr.Create(2);
                m_ptGuestLogin.SetSubPortalID(nSubPortalID);
                m_bNewGuestLogin = true;

                // set the defaults
                m_ptGuestLogin.SetGuestUserID(2);
                m_ptGuestLogin.SetGuestRedirectToLogin(true);
                m_ptGuestLogin.SetRedirectOnLogout(true);
                m_ptGuestLogin.SetSSOVendor(GetDefaultSSOVendor());
            } else {
                m_bNewGuestLogin = false;
            }
        } catch (Exception e) {
            log.Error(e, "SubPortalModel::InitializeGuestLoginPlugIn encountered an error.");
        }

        // The guest user ID is not copied here and stays 0 until a page or the tree picks one.
        // DoTaskAfterStore therefore keeps the stored guest user unless a new one is chosen.
        if (null == m_ptGuestLogin) {
            log.Error("The guest login object is null for subportal " + m_ptObject.GetName());
        } else {
            try {
                m_strGLGuestUserName = m_ptGuestLogin.GetGuestUserName();
                m_bGLGuestRedirectToLogin = m_ptGuestLogin.GetGuestRedirectToLogin();
                m_bGLRedirectOnLogout = m_ptGuestLogin.GetRedirectOnLogout();
                m_nGLSSOVendor = m_ptGuestLogin.GetSSOVendor();
                // Clearing the flag here means a newly created login that holds only its defaults
                // is not saved unless some setting later changes; GetIsNewGuestLogin reports that
                // state.
                m_bIsGuestLoginDirty = false;
            } catch (Exception e) {
                log.Error("SubPortalModel::DoTaskOnStartEditor Unable to get the guest login properties. The following exception occured: " +
                        e);
                throw new XPException(m_asOwner.GetString(2821, "ptmsgs_portaladminmsgs"), e);
            }
        }
    }

    @Override
    public int SavePage(String _sPageName, XPHashtable _htFormData) {
        // Runs the base save and then hands the page to its handler by name. Only the features
        // page's status replaces the base status; the other handlers' results are ignored, and an
        // unknown page name returns the base status.
        int nPageStatus = super.SavePage(_sPageName, _htFormData);

        if (_sPageName.equals("SubPortalFeatures")) {
            nPageStatus = SaveFeaturesPage(_htFormData);
        } else if (_sPageName.equals("SubPortalBanner")) {
            SaveBannerPage(_htFormData);
        } else if (_sPageName.equals("SubPortalNavigation")) {
            SaveNavPage(_htFormData);
        } else if (_sPageName.equals("SubPortalLogin")) {
            SaveLoginSettingsPage(_htFormData);
        } else if (_sPageName.equals("SubPortalLayout")) {
            SaveLayoutSettingsPage(_htFormData);
        }
        return nPageStatus;
    }

    //
    //
    // The type of this subportal
    // 0 = Subportal has not been selected yet
    // 1 = subportal is set to land on MyPages by default
    // 2 = subportal is set to land on CommunitiesHomepage by default
    protected int SaveFeaturesPage(XPHashtable _htFormData) {
        // Page save status codes:
        // 1 = SAVE_OK
        // 2 = SAVE_E_MISSING_INPUT
        int nPageStatus = 1;

        // Saves the folder picker first and keeps its items for DoTaskAfterStore. A failure is
        // only logged and leaves the earlier list in place.
        try {
            ((SelectPTObjectModel) m_asOwner.GetModel("SelectPTObjectFolder")).SaveSection(
                    _htFormData);
            m_arrFolderIDs = ((SelectPTObjectModel)
                    m_asOwner.GetModel("SelectPTObjectFolder")).GetItems();
        } catch (Exception e) {
            log.Error("SubPortalModel::RefreshMandatoryLinksID\tAn error occurred when trying to save the Folder ID.  Exception: " +
                    e);
        }

        String[] data;

        // *** Access Types ***
        try {
            // The feature bits are rebuilt from zero because an unchecked box posts nothing. Each
            // checked box adds its value, so if the boxes post 1, 2 and 4, checking all gives 7
            // and checking the last two gives 6.
            m_intAccessType = 0;

            //<input type="checkbox">, if it has no "checked" attribute, the form won't post it's data at all
            data = (String[]) _htFormData.GetElement("in_cb_MyPages");
            if ((null != data) && !(data[0].equals(""))) {
                m_intAccessType = XPConvert.ToInteger(data[0]);
            }

            data = (String[]) _htFormData.GetElement("in_cb_Communities");
            if ((null != data) && !(data[0].equals(""))) {
                m_intAccessType += XPConvert.ToInteger(data[0]);
            }

            data = (String[]) _htFormData.GetElement("in_cb_Directory");
            if ((null != data) && !(data[0].equals(""))) {
                m_intAccessType += XPConvert.ToInteger(data[0]);
            }

            log.Debug("SubPortalModel::SaveFeaturesPage New Access Type: " + m_intAccessType);
        } catch (Exception e) {
            log.Error("SubPortalModel::SaveFeaturesPage An error occured when trying to save the Access Type. Exception: " +
                        e);
        }

        // no access types only gets a warning
        if (0 == m_intAccessType) {
            log.Warn("SubPortalModel::SaveFeaturesPage No Access Types specified.");
        }

        // *** Default First Page Type ***
        data = (String[]) _htFormData.GetElement("in_ra_FirstPageType");
        // Types 1, 2 and 4 are kept, and each also becomes the access type when no feature box was
        // checked; for example, no boxes and type 2 give access type 2. Any other posted value
        // sets type 0.
        if ((null != data) && !(data[0].equals(""))) {
            try {
                int intType = XPConvert.ToInteger(data[0]);
                if (intType == 1) {
                    m_intDefaultFirstPageType = intType;
                    if (0 == m_intAccessType) {
                        m_intAccessType = intType;
                    }
                } else if (intType == 2) {
                    m_intDefaultFirstPageType = intType;
                    if (0 == m_intAccessType) {
                        m_intAccessType = intType;
                    }
                } else if (intType == 4) {
                    m_intDefaultFirstPageType = intType;
                    if (0 == m_intAccessType) {
                        m_intAccessType = intType;
                    }
                } else {
                    m_intDefaultFirstPageType = 0;
                }

                log.Debug("SubPortalModel::SaveFeaturesPage New Default First Page: " + m_intDefaultFirstPageType);
            } catch (Exception e) {
                log.Error("SubPortalModel::SaveFeaturesPage\tAn error occurred when trying to save the Default First Page.  Exception: " +
                        e);
            }
        }

        // *** Default First Page ***
        try {
            // Picks the posted ID field for the landing page: the community ID only when bit 2 is
            // set and the type is 2, the folder ID only when bit 4 is set and the type is 4. In
            // every other case data stays null.
            data = null;
            // If access type is communities
            if ((0 != (2 & m_intAccessType)) &&
                    (2 == m_intDefaultFirstPageType)) {
                data = (String[]) _htFormData.GetElement("in_hi_CommunityID");
            }
            // If access type is directory
            if ((0 != (4 & m_intAccessType)) &&
                    (4 == m_intDefaultFirstPageType)) {
                data = (String[]) _htFormData.GetElement("in_hi_FolderID");
            }

            if (1 != m_intDefaultFirstPageType) {
                // An empty or "0" ID counts as missing. Missing input with type 0 or 2 returns
                // status 2 with a friendly error, while type 4 falls back to the catalog root
                // folder. For example, access type 1 with type 4 leaves data null and lands on the
                // root.
                if ((null != data) && !(data[0].equals("")) && !(data[0].equals("0"))) {
                    m_intDefaultFirstPage = XPConvert.ToInteger(data[0]);

                    log.Debug("SubPortalModel::SaveFeaturesPage New Default First Page Type: " +
                            m_intDefaultFirstPage);
                } else {
                    if (m_intDefaultFirstPageType == 0) {
                        nPageStatus = 2; // missing input
                        UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER,
                                null,
                                (m_asOwner.GetString(937, "ptmsgs_portaladminmsgs")),
                                (m_asOwner.GetString(937, "ptmsgs_portaladminmsgs")));
                        UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(),
                                m_asOwner.GetApplication());
                    }

                    if (m_intDefaultFirstPageType == 2) {
                        nPageStatus = 2; // missing input
                        UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER,
                                null,
                                (m_asOwner.GetString(935, "ptmsgs_portaladminmsgs")),
                                (m_asOwner.GetString(936, "ptmsgs_portaladminmsgs")));
                        UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(),
                                m_asOwner.GetApplication());
                    }
                    
                    if (m_intDefaultFirstPageType == 4) {
                        m_intDefaultFirstPage = m_Session.GetCatalog().GetRootFolder().GetObjectID();
                        m_intHomeFolderID = m_intDefaultFirstPage;
                        m_strHomeFolderName = m_Session.GetCatalog().GetRootFolder().GetLocalizedName();
                    } 
                }
            } else {
                // Type 1 has no page, so the page is reset to 0 through the NO_MANDATORY_LINKS
                // constant.
                m_intDefaultFirstPage = NO_MANDATORY_LINKS;
            }
        } catch (Exception e) {
            log.Error(
                    "SubPortalModel::SaveFeaturesPage\tAn error occurred when trying to save the Default First Page Type.  Exception: " +
                            e);
        }

        // *** Related Resources Access Types ***
        try {
            // Rebuilt from zero like the access type, with each checked box adding its value; if
            // the five boxes post 1, 2, 4, 8 and 16, checking all of them gives 31.
            m_intRelatedResourcesAccessTypes = 0;
            data = (String[]) _htFormData.GetElement("in_cb_RelComm");
            if ((null != data) && !(data[0].equals(""))) {
                m_intRelatedResourcesAccessTypes = XPConvert.ToInteger(data[0]);
            } else {
                m_intRelatedResourcesAccessTypes = 0;
            }

            data = (String[]) _htFormData.GetElement("in_cb_RelFolders");
            if ((null != data) && !(data[0].equals(""))) {
                m_intRelatedResourcesAccessTypes += XPConvert.ToInteger(data[0]);
            }

            data = (String[]) _htFormData.GetElement("in_cb_RelPortlets");
            if ((null != data) && !(data[0].equals(""))) {
                m_intRelatedResourcesAccessTypes += XPConvert.ToInteger(data[0]);
            }

            data = (String[]) _htFormData.GetElement("in_cb_RelExperts");
            if ((null != data) && !(data[0].equals(""))) {
                m_intRelatedResourcesAccessTypes += XPConvert.ToInteger(data[0]);
            }

            data = (String[]) _htFormData.GetElement("in_cb_RelContentMgrs");
            if ((null != data) && !(data[0].equals(""))) {
                m_intRelatedResourcesAccessTypes += XPConvert.ToInteger(data[0]);
            }
        } catch (Exception e) {
            log.Error(
                    "SubPortalModel::SaveFeaturesPage\tAn error occurred when trying to save the Related Resources.  Exception: " +
                            e);
        }

        return nPageStatus;
    }

    /**
     * Takes the header and footer from the first item of each single-select picker, using column 2
     * as the gadget ID and 0 when the picker is empty. It then reads the stylesheet choice and
     * finally saves both pickers' form sections. Each part logs its own failure, and the method
     * returns status 1 whenever it completes.
     */
    protected int SaveBannerPage(XPHashtable _htFormData) {
        // Page save status codes:
        // 1 = SAVE_OK
        int nPageStatus = 1;

        // Banners are single select
        PTGrowableSortedArrayWrapper arrIDs;

        // *** Header ***
        try {
            arrIDs = ((SelectPTObjectModel)
                    m_asOwner.GetModel("SelectPTObjectHeader")).GetItems();

            if (0 != arrIDs.GetCount()) {
                m_intHeaderID = XPConvert.ToInteger(arrIDs.GetItem(0, 2));

                log.Debug("SubPortalModel::RefreshHeaderFooter New header: " + m_intHeaderID);
            } else {
                m_intHeaderID = 0;
            }
        } catch (Exception e) {
            log.Error(
                    "SubPortalModel::RefreshHeaderFooter\tAn error occurred when trying to save the Header.  Exception: " +
                            e);
        }

        // *** Footer ***
        try {
            arrIDs = ((SelectPTObjectModel)
                    m_asOwner.GetModel("SelectPTObjectFooter")).GetItems();

            if (0 != arrIDs.GetCount()) {
                m_intFooterID = XPConvert.ToInteger(arrIDs.GetItem(0, 2));

                log.Debug("SubPortalModel::RefreshHeaderFooter New Header ID: " + m_intHeaderID);
                log.Debug("SubPortalModel::RefreshHeaderFooter New Footer ID: " + m_intFooterID);
            } else {
                m_intFooterID = 0;
            }
        } catch (Exception e) {
            log.Error(
                    "SubPortalModel::RefreshHeaderFooter\tAn error occurred when trying to save the Footer.  Exception: " +
                            e);
        }

        // *** Style Sheet ***
        try {
        	String[] data = (String[]) _htFormData.GetElement("in_se_StyleSheet");
        	// An empty posted value means the default stylesheet and is stored as null, which is
        	// the value DoTaskBeforeStore writes for the default.
        	if (data.length > 0) {
        		m_strStyleSheet = data[0];
        		// set to null if we are setting the value to default
        		if ("".equals(m_strStyleSheet)) {
        			m_strStyleSheet = null;
        		}
        	}
		} catch (Exception e) {
			log.Error("SubPortalModel::SaveBannerPage\tAn error occurred when trying to save the Stylesheet.  Exception: " +
                            e);
		}

        ((SelectPTObjectModel) m_asOwner.GetModel("SelectPTObjectHeader")).SaveSection(
                _htFormData);
        ((SelectPTObjectModel) m_asOwner.GetModel("SelectPTObjectFooter")).SaveSection(
                _htFormData);

        return nPageStatus;
    }

    /**
     * Takes the posted navigation scheme, then lets the site-map plug-in save its form section and
     * adopts the plug-in's object as the links folder, so DoTaskBeforeStore stores whatever the
     * plug-in now holds. A plug-in failure shows a friendly error and returns status 2.
     */
    protected int SaveNavPage(XPHashtable _htFormData) {
        int nPageStatus = 1;

        // *** Navigation ***
        try {
            final String[] data = (String[]) _htFormData.GetElement("in_ra_Navigation");
            if ((null != data) && (!(data[0].equals("")))) {
                m_intNavigationScheme = XPConvert.ToInteger(data[0]);
                log.Debug("SubPortalModel::SaveNavPage New Navigation Scheme: " + m_intNavigationScheme);
            }
        } catch (Exception e) {
            log.Error("SubPortalModel::SaveNavPage\tAn error occurred when trying to save the Navigation Scheme.  Exception: " +
                    e);
        }

        // *** Mandatory Links ***
        try {
            ((SiteMapFolderPlugInModel) m_asOwner.GetModel("SiteMapFolderPlugInModel")).
                    SaveSection(_htFormData);
            m_ptLinksFolder =
                    ((SiteMapFolderPlugInModel) m_asOwner.GetModel("SiteMapFolderPlugInModel")).
                    GetPTObject();
        } catch (Exception e) {
            log.Error("SubPortalModel::SaveNavPage " + (m_asOwner.GetString(2100,
                    "ptmsgs_portaladminmsgs")) + e);
            UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null,
                    (m_asOwner.GetString(2100, "ptmsgs_portaladminmsgs")) + e, "");
            UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
            nPageStatus = 2;
        }

        return nPageStatus;
    }

    /**
     * Updates each guest-login field from the form in its own try, so one bad field doesn't stop
     * the rest. A field marks the guest login dirty only when its value actually changes, and a
     * missing or empty field leaves the current value. The method returns status 1 whenever it
     * completes.
     */
    protected int SaveLoginSettingsPage(XPHashtable _htFormData) {
        int nPageStatus = 1;

        try {
            final String[] data = (String[]) _htFormData.GetElement("in_hi_guest");
            String str;
            int tmp;
            IPTUser ptGuestUser;
            if (null != data && data.length > 0) {
                str = data[0];
                if (null != str && !("".equals(str))) {
                    // A changed non-zero guest ID also reopens the user to refresh the displayed
                    // login name.
                    tmp = XPConvert.ToInteger(str);
                    // A guest user ID of 0 is ignored
                    if (0 != tmp) {
                        if (tmp != m_nGLGuestUserID) {
                            m_nGLGuestUserID = tmp;
                            m_bIsGuestLoginDirty = true;
                            ptGuestUser = (IPTUser) (m_Session.GetUsers().Open(m_nGLGuestUserID, false));
                            m_strGLGuestUserName = ptGuestUser.GetLoginName();
                        }
                    }
                    log.Debug("SubPortalModel::SaveLoginSettingsPage New guest user ID: {0}", m_nGLGuestUserID);
                }
            }
        } catch (Exception e) {
            log.Error("SubPortalModel::SaveLoginSettingsPage\tAn error occurred when trying to save the guest user ID.  Exception: " +
                    e);
        }

        try {
            final String[] data = (String[]) _htFormData.GetElement("in_ra_login");
            String str;
            boolean tmp;
            if (null != data && data.length > 0) {
                str = data[0];
                if (null != str && !("".equals(str))) {
                    // Converted with XPConvert.ToBoolean and compared with the current flag, so
                    // posting the same value again doesn't dirty the login.
                    tmp = XPConvert.ToBoolean(str);
                    if (tmp != m_bGLGuestRedirectToLogin) {
                        m_bGLGuestRedirectToLogin = tmp;
                        m_bIsGuestLoginDirty = true;

                        log.Debug("SubPortalModel::SaveLoginSettingsPage New guest redirect to login: {0}", m_bGLGuestRedirectToLogin);
                    }
                }
            }
        } catch (Exception e) {
            log.Error("SubPortalModel::SaveLoginSettingsPage\tAn error occurred when trying to save the guest redirect to login setting.  Exception: " +
                    e);
        }

        try {
            final String[] data = (String[]) _htFormData.GetElement("in_ra_logout");
            String str;
            boolean tmp;
            if (null != data && data.length > 0) {
                str = data[0];
                if (null != str && !("".equals(str))) {
                    tmp = XPConvert.ToBoolean(str);
                    if (tmp != m_bGLRedirectOnLogout) {
                        m_bGLRedirectOnLogout = tmp;
                        m_bIsGuestLoginDirty = true;

                        log.Debug("SubPortalModel::SaveLoginSettingsPage New guest redirect to login: {0}", m_bGLRedirectOnLogout);
                    }
                }
            }
        } catch (Exception e) {
            log.Error("SubPortalModel::SaveLoginSettingsPage\tAn error occurred when trying to save the redirect on logout setting.  Exception: " +
                    e);
        }

        try {
            // only look for the SSO Vendor if a default vendor is configured; with no form value, 0 becomes 1
            if (0 != GetDefaultSSOVendor()) {
                final String[] data = (String[]) _htFormData.GetElement("in_cb_sso");
                String str;
                int tmp;
                if (null != data && data.length > 0) {
                    str = data[0];
                    if (null != str && !("".equals(str))) {
                        tmp = XPConvert.ToInteger(str);
                        if (tmp != m_nGLSSOVendor) {
                            m_nGLSSOVendor = tmp;
                            m_bIsGuestLoginDirty = true;

                            log.Debug("SubPortalModel::SaveLoginSettingsPage New SSO Vendor: {0}", m_nGLSSOVendor);
                        }
                    }
                } else if (m_nGLSSOVendor == 0) {
                    m_nGLSSOVendor = 1;
                    m_bIsGuestLoginDirty = true;
                }
            }
        } catch (Exception e) {
            log.Error("SubPortalModel::SaveLoginSettingsPage\tAn error occurred when trying to save the SSO Vendor.  Exception: " + e);
        }

        try {
            final String[] data = (String[]) _htFormData.GetElement("in_hi_guest_tree");

            if (data != null) {
                // Stores the guest-tree subspace key posted by the page, so GetGuestTreeSubSpaceID
                // can return it.
                SetGuestTreeSubSpaceID(data[0]);
            }
        } catch (Exception e) {
            log.Error("SubPortalModel::SaveLoginSettingsPage\tAn error occurred when trying to save the SSO Vendor.  Exception: " + e);
        }

        return nPageStatus;
    }

    /**
     * Applies only when LayoutService reports page layouts as enabled. A posted checkbox sets the
     * layout flag, true only for value 1, and rebuilds the options by joining the selected values
     * with commas, so a and b become "a,b". An absent checkbox turns layouts off but keeps the
     * previous options.
     */
    protected int SaveLayoutSettingsPage(XPHashtable _htFormData) {
        int nPageStatus = 1;
        
        try {
            // Ignore the layout setting if page layouts are not enabled.
            if (LayoutService.getChooserInstance().GetPageLayoutsEnabled(m_asOwner)) {
                final String[] data = (String[]) _htFormData.GetElement("in_cb_layout");
                String str;
                if (null != data && data.length > 0) {
                    str = data[0];
                    if (null != str && !("".equals(str))) {
                        int tmp = XPConvert.ToInteger(str);
                        m_bLayoutEnabled = tmp == 1;
                    }

                    String[] options = (String[]) _htFormData.GetElement("in_se_layout");
                    m_strLayoutOptions = "";
                    for (int i = 0; i < options.length; i++) {
                        m_strLayoutOptions += (i != 0 ? "," : "") + options[i];
                    }
                } else {
                    m_bLayoutEnabled = false;
                }
            }
        } catch (Exception e) {
            log.Error(e, "SubPortalModel::SaveLayoutSettingsPage\tAn error occurred when trying to save the Layout Settings.");
        }

        return nPageStatus;
    }

    /**
     * Accepts only the single values 1, 2 and 4. Anything else, including sums such as 3 that
     * SaveFeaturesPage can build, resets the access type to 7 and logs a warning.
     */
    public void SetAccessType(int _intAccessType) {
        switch (_intAccessType) {
            case 1:
            case 2:
            case 4:
                m_intAccessType = _intAccessType;
                log.Debug("SubPortalModel::SetAccessType succeeded.  New value: " +
                        _intAccessType);
                break;
            default:
                m_intAccessType = 7; // default is everything
                log.Warn("SubPortalModel::SetAccessType failed, Default used instead.  Received invalid AccessType: " +
                        _intAccessType);
                break;
        }
    }

    public void SetCommSubSpaceID(String _strCommSubSpaceID) {
        m_strCommSubSpaceID = _strCommSubSpaceID;
        log.Debug("SubPortalModel::SetCommSubSpaceID succeeded.  New value: " + _strCommSubSpaceID);
    }

    /**
     * Stores any value without checks, unlike the type setter below.
     */
    public void SetDefaultFirstPage(int _intDefaultFirstPage) {
        m_intDefaultFirstPage = _intDefaultFirstPage;
        log.Debug("SubPortalModel::SetDefaultFirstPage succeeded.  New value: " +
                _intDefaultFirstPage);
    }

    /**
     * Accepts 1, 2 or 4; any other value, including 0, becomes 2 with a warning.
     */
    public void SetDefaultFirstPageType(int _intDefaultFirstPageType) {
        switch (_intDefaultFirstPageType) {
            case 1:
            case 2:
            case 4:
                m_intDefaultFirstPageType = _intDefaultFirstPageType;
                log.Debug("SubPortalModel::SetDefaultFirstPageType succeeded.  New value: " + _intDefaultFirstPageType);
                break;
            default:
                m_intDefaultFirstPageType = 2; // default is communities
                log.Warn(
                        "SubPortalModel::SetDefaultFirstPageType failed, Communities used instead.  Received invalid AccessType: " +
                                _intDefaultFirstPageType);
                break;
        }
    }

    public void SetFolderSubSpaceID(String _strFolderSubSpaceID) {
        m_strFolderSubSpaceID = _strFolderSubSpaceID;
        log.Debug("SubPortalModel::SetFolderSubSpaceID succeeded.  New value: " +
                _strFolderSubSpaceID);
    }

    public void SetFooterID(int _intFooterID) {
        m_intFooterID = _intFooterID;
        log.Debug("SubPortalModel::SetFooterID succeeded.  New value: " + _intFooterID);
    }

    public void SetHeaderID(int _intHeaderID) {
        m_intHeaderID = _intHeaderID;
        log.Debug("SubPortalModel::SetHeaderID succeeded.  New value: " + _intHeaderID);
    }

    public void SetNavigationScheme(int _intNavigationScheme) {
        m_intNavigationScheme = _intNavigationScheme;
        log.Debug("SubPortalModel::SetNavigationScheme succeeded.  New value: " +
                _intNavigationScheme);
    }

    /**
     * Accepts only one of the five single bits. Any other value, even the constructor default 31,
     * is logged as an error, and the current value is left unchanged.
     */
    public void SetRelatedResourcesAccessTypes(int _intRelatedResourcesAccessTypes) {
        switch (_intRelatedResourcesAccessTypes) {
            case 1:
            case 2:
            case 4:
            case 8:
            case 16:
                m_intRelatedResourcesAccessTypes = _intRelatedResourcesAccessTypes;
                log.Debug(
                        "SubPortalModel::SetRelatedResourcesAccessTypes succeeded.  New value: " +
                                _intRelatedResourcesAccessTypes);
                break;
            default:
                log.Error(
                        "SubPortalModel::SetRelatedResourcesAccessTypes failed.  Received invalid value: " +
                                _intRelatedResourcesAccessTypes);
                break;
        }
    }

    public void SetLayoutEnabled(boolean _bLayoutEnabled) {
        m_bLayoutEnabled = _bLayoutEnabled;
    }

    public void SetHomeCommunityError(boolean _bHomeCommunityError) {
        m_bHomeCommunityError = _bHomeCommunityError;
    }

    public String GetLayoutOptions() {
        return m_strLayoutOptions;
    }

    public void SetLayoutOptions(String _strOptions) {
        m_strLayoutOptions = _strOptions;
    }

    public boolean GetHomeCommunityError() {
        return m_bHomeCommunityError;
    }

    public int GetHomeCommunityID() {
        return m_intHomeCommunityID;
    }

    public void SetHomeCommunityID(int homeCommunityID) {
        m_intHomeCommunityID = homeCommunityID;
    }

    public void SetHomeCommunityName(String homeCommunityName) {
        m_strHomeCommunityName = homeCommunityName;
    }

    public String GetHomeCommunityName() {
        return m_strHomeCommunityName;
    }

    public void SetHomeFolderID(int homeFolderID) {
        m_intHomeFolderID = homeFolderID;
    }

    public int GetHomeFolderID() {
        return m_intHomeFolderID;
    }

    public void SetHomeFolderName(String homeFolderName) {
        m_strHomeFolderName = homeFolderName;
    }

    public String GetHomeFolderName() {
        return m_strHomeFolderName;
    }

    public int GetAccessType() {
        return m_intAccessType;
    }

    public String GetCommSubSpaceID() {
        return m_strCommSubSpaceID;
    }

    public int GetDefaultFirstPage() {
        return m_intDefaultFirstPage;
    }

    public int GetDefaultFirstPageType() {
        return m_intDefaultFirstPageType;
    }

    public String GetFolderSubSpaceID() {
        return m_strFolderSubSpaceID;
    }

    public int GetFooterID() {
        return m_intFooterID;
    }

    public int GetHeaderID() {
        return m_intHeaderID;
    }
    
    public String GetStyleSheet() {
    	return m_strStyleSheet;
    }
    
    public IXPDictionary GetStyleSheetOptions() {
    	return m_styleSheets;
    }

    /**
     * True only for a guest login created in this session whose settings no page or tree selection
     * has changed yet.
     */
    public boolean GetIsNewGuestLogin() {
        return m_bNewGuestLogin && !m_bIsGuestLoginDirty;
    }

    public String GetGuestUserName() {
        return m_strGLGuestUserName;
    }

    public int GetGuestUserID() {
        return m_nGLGuestUserID;
    }

    public String GetGuestTreeSubSpaceID() {
        return m_strGuestTreeSubSpaceID;
    }

    public void SetGuestTreeSubSpaceID(String subspaceID) {
        m_strGuestTreeSubSpaceID = subspaceID;
    }

    public boolean GetGuestRedirectToLogin() {
        return m_bGLGuestRedirectToLogin;
    }

    public boolean GetRedirectOnLogout() {
        return m_bGLRedirectOnLogout;
    }

    public int GetSSOVendor() {
        return m_nGLSSOVendor;
    }

    /**
     * Reads the Authentication/SSOVendor/value entry from the configuration variable package. An
     * empty or missing entry logs an error and yields 0, which makes SaveLoginSettingsPage skip
     * the SSO field.
     */
    public int GetDefaultSSOVendor() {
        int nResult = 0;
        ConfigVarPack vpConfig = (ConfigVarPack) m_asOwner.GetApplication().GetVarPackManager().
                GetVariablePackage("ConfigVarPack");
        String str = vpConfig.GetConfigValueAsString("Authentication", "SSOVendor", "value");
        if (null != str && !("".equals(str))) {
            nResult = XPConvert.ToInteger(str);
        } else {
            log.Error("Cannot get SSOVendor info from PTconfig.xml");
        }

        return nResult;
    }

    /**
     * Returns the fixed MVC class name, not the name of the subportal being edited.
     */
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    public int GetNavigationScheme() {
        return m_intNavigationScheme;
    }

    public int GetRelatedResourcesAccessTypes() {
        return m_intRelatedResourcesAccessTypes;
    }

    public boolean GetLayoutEnabled() {
        return m_bLayoutEnabled;
    }

    public boolean GetFolderUnclassified() {
        return m_bFolderUnclassified;
    }

    public void SetFolderUnclassified(boolean bFolderUnclassified) {
        m_bFolderUnclassified = bFolderUnclassified;
    }

    /**
     * @return the URL of the community-themes.txt file on the image server
     */
    protected String GetCommunityThemesURL() {
        String strImgSrvURL = ConfigHelper.GetPortalImageServerConnectionURL(m_asOwner);

        final String strFwdSlash = "/";
        XPStringBuilder sb = new XPStringBuilder();

        sb.Append(strImgSrvURL);
        // Adds a slash only when the base doesn't already end with one, so bases ending in
        // "/imageserver" and "/imageserver/" both give
        // "/imageserver/lansadex/common/public/css/community-themes.txt" with no doubled slash.
        if (XPStringUtility.CharAt(strFwdSlash, 0) != sb.CharAt(sb.GetLength() - 1)) {
            sb.Append(strFwdSlash);
        }
        sb.Append("lansadex").Append(strFwdSlash);
        sb.Append("common").Append(strFwdSlash);
        sb.Append("public").Append(strFwdSlash);
        sb.Append("css").Append(strFwdSlash);
        sb.Append("community-themes.txt");

        return sb.ToString();
    }

}
