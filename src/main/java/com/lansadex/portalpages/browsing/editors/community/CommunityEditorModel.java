/*
 * Backs a multi-page community editor: it collects state from its sibling models (page list,
 * community template selector, group, subcommunity and portlet selectors, object security) and
 * writes it onto the community object around each store. Editor type 1 works through a temporary
 * store: CommunityTempStore saves the community early, records the admin folder that results and
 * enables create-new actions that need that folder, and Cancel deletes that folder again.
 * DoTaskBeforeStore and DoTaskAfterStore bracket every store and use m_bTempStore to skip the
 * final-save steps, such as moving the community folder to its destination and writing the
 * no-title-bar preference. Header and footer choices are held as portlet IDs, and a negated ID
 * marks one taken from the community template. The portlet preferences page keeps one sorted
 * portlet list per page, and its title bar states feed that preference.
 */
package com.lansadex.portalpages.browsing.editors.community;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPSortedDictionary;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.gateway.GatewayUtils;
import com.lansadex.portalpages.common.editpage.PageData;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.editor.commonpages.objectsecurity.ObjectSecurityModel;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.portaluiinfrastructure.ptlink.IPTURL;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.portaluiinfrastructure.securitymatrix.IFolderSecurityABOModelRO;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTAccessList;
import com.lansadex.server.IPTAdminCatalog;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTCommunity;
import com.lansadex.server.IPTCommunityTemplate;
import com.lansadex.server.IPTJob;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTPage;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTScheduledOperation;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTSiteMapFolder;
import com.lansadex.server.PT_PREF_TYPES;
import com.lansadex.server.marshalers.PTException;
import com.lansadex.taskapi.portalui.TaskAPIUICommon;
import com.lansadex.taskapi.portalui.TaskAPIUICommunity;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.arraywrapper.PTSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.expandablelist.ExpListModel;
import com.lansadex.uiinfrastructure.statichelpers.HTTPHelpers;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public class CommunityEditorModel
  extends ObjEditorModel
  implements ICommunityEditorModelRO, IPortletPreferencesModelRO, IHeaderAndFooterModel, IFolderSecurityABOModelRO
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.editors.community.CommunityEditorModel");
  public static final String STR_MVC_CLASS_NAME = "CommunityEditor";
  public static final int LIST_KEY_HEADER = 4;
  public static final int LIST_KEY_FOOTER = 5;
  /**
   * Title bar states kept in column 8388608 of each page's portlet list: 0 is given when the
   * portlet's flag bit 0x1 is set or its alignment is 5, and FlipTitleBar refuses to flip it; 1
   * means the portlet is in m_mapPortletsWithNoTitleBars; 2 means it is not.
   */
  public static int COMMUNITYEDITOR_GADGETTITLEBARS_SERVERFALSE = 0;
  public static int COMMUNITYEDITOR_GADGETTITLEBARS_PREFFALSE = 1;
  public static int COMMUNITYEDITOR_GADGETTITLEBARS_PREFTRUE = 2;
  /**
   * Form fields copied by SavePage from the HeaderAndFooterSelector page, one String array per
   * field name, and read back by GetData.
   */
  private XPHashtable m_htFormData = null;
  /**
   * Set of portlet IDs whose title bar is hidden in this community; the values are always Integer
   * 0 and only the keys matter. DoTaskOnStartEditor creates it, ProcessPortletTitleBars fills it,
   * FlipTitleBar toggles entries and GetNoTitleBarPref turns it into the stored preference.
   */
  private XPHashtable m_mapPortletsWithNoTitleBars;
  private XPSortedDictionary m_xpsdOldPages;
  /**
   * One sorted portlet list per community page, indexed by page position; RepostToPortletPrefs
   * builds it when the portlet preferences page is entered, and it stays null until then.
   */
  private PTSortedArrayWrapper[] m_arrSortedPortlets;
  private String m_strHeaderName;
  private String m_strFooterName;
  private boolean m_bFooterFromCommTemp = false;
  private boolean m_bFooterHasCommunityPrefs;
  /**
   * Footer ID the community template supplies: 0 when it supplies none, -1 passed through as is,
   * otherwise the positive portlet ID. SetDefaultHeaderOrFooter resets the footer only while this
   * is 0.
   */
  private int m_nFooterFromCommTemp;
  private boolean m_bHeaderFromCommTemp = false;
  private boolean m_bHeaderHasCommunityPrefs;
  private int m_nHeaderFromCommTemp;
  private int m_nFooterID = 0;
  private int m_nHeaderID = 0;
  /**
   * Last header and footer IDs written to the community, so DoTaskBeforeStore calls SetHeaderID or
   * SetFooterID only when the current choice differs.
   */
  private int m_nOldFooterID = 0;
  private int m_nOldHeaderID = 0;
  private boolean m_bIsTemplateSelector = false;
  /**
   * Becomes true after a successful CommunityTempStore; GetRedirectAfterFinish then skips the
   * friendly-URL redirect.
   */
  private boolean m_bIsTempStored = false;
  /**
   * True only while a temporary store runs, so the before- and after-store steps can tell it from
   * the final store.
   */
  private boolean m_bTempStore = false;
  private boolean m_bCommTempChanged = false;
  /**
   * Admin folder that the first temporary store of a type 1 editor gives the community; 0 until
   * then, and the folder Cancel deletes.
   */
  private int m_nCommFolderID;
  /**
   * Admin folder the object pointed at just before the final type 1 store; DoTaskAfterStore moves
   * the community folder there.
   */
  private int m_nDestinationFolderID;
  private boolean m_bSiteMapDisabled = true;
  private String m_sJobName;
  private String m_sFolderJobCreatedInName;
  /**
   * ID of the scheduled security job, or -1 when none was scheduled or scheduling failed.
   */
  private int m_nABOJobID;
  
  public CommunityEditorModel()
  {
    this.m_htFormData = new XPHashtable();
  }
  
  /**
   * For editor type 2, or before any temporary store, m_nCommFolderID is 0 and nothing happens.
   * Otherwise the admin folder created by the temporary store is deleted, and a failure is only
   * logged so cancelling still completes.
   */
  public void Cancel()
  {
    if (0 != this.m_nCommFolderID)
    {
      try
      {
        IPTAdminCatalog cat = ((IPTSession)this.m_asOwner.GetUserSession()).GetAdminCatalog();
        cat.DeleteAdminFolder(this.m_nCommFolderID);
      }
      catch (Exception e)
      {
        log.Error("Exception deleting temprary stored community folder: " + this.m_nCommFolderID + " Community editor on cancel action.");
      }
      log.Debug("Deleting temporarily saved community folder: " + this.m_nCommFolderID);
    }
  }
  
  /**
   * Saves the community before the user finishes so that it gets an object ID and, for type 1, its
   * own admin folder that pages, groups, subcommunities and portlets can be created in. Any
   * failure is logged and swallowed, so callers see no exception.
   */
  public void CommunityTempStore()
  {
    try
    {
      // The placeholder name and the forced folder are applied only before the first temporary
      // store; later temporary stores keep what the user entered.
      if ((1 == this.m_nEditorType) && (this.m_nCommFolderID == 0))
      {
        this.m_ptObject.SetName(this.m_asOwner.GetString(1516, "ptmsgs_portalbrowsingmsgs"));
        if (this.m_bForceSavedInSuppliedFolder) {
          this.m_ptObject.SetAdminFolderID(this.m_nFolderID);
        }
      }
      // With m_bTempStore set, DoTaskBeforeStore skips the folder swap and DoTaskAfterStore skips
      // the site map rename, the title bar preference and the folder move.
      this.m_bTempStore = true;
      DoTaskBeforeStore();
      // The object is locked only when its lock state is 0; the finally unlocks even when Store
      // throws, and that failure then lands in the outer catch.
      if (0 == this.m_ptObject.GetLockState()) {
        this.m_ptObject.LockObject();
      }
      try
      {
        this.m_ptObject.Store();
      }
      finally
      {
        this.m_ptObject.UnlockObject();
      }
      
      this.m_nObjectID = this.m_ptObject.GetObjectID();
      
      DoTaskAfterStore();
      this.m_bTempStore = false;
      this.m_bIsTempStored = true;
      // Runs once per editor: after the first temporary store the object reports an admin folder,
      // which becomes m_nCommFolderID and is handed to the security model before the create-new
      // actions are set up.
      if ((1 == this.m_nEditorType) && (this.m_nCommFolderID == 0))
      {
        ((ObjectSecurityModel)this.m_asOwner.GetModel("ObjectSecurityObjEditor")).InitializeSecurityPage(this.m_ptObject, this.m_Session);
        this.m_nCommFolderID = this.m_ptObject.GetAdminFolderID();
        ((SelectPTObjectModel)this.m_asOwner.GetModel("ObjectSecurityObjEditor")).SetCommunityFolderID(this.m_nCommFolderID);
        // Unless the caller forced a folder, the community folder is parked in folder 2, skipped
        // when the supplied folder already is 2, until the final store moves it to
        // m_nDestinationFolderID.
        if ((!this.m_bForceSavedInSuppliedFolder) && (2 != this.m_nFolderID)) {
          this.m_Session.GetAdminCatalog().MoveAdminFolder(this.m_nCommFolderID, 2);
        }
        log.Debug("Temporary storing community folder " + GetObject().GetAdminFolderID() + " into folder: " + this.m_nFolderID + ", created community folder: " + this.m_nCommFolderID);
        
        // These create-new actions pass GetCommunityFolderID to the sub-editors, which is only
        // nonzero from this point on for type 1.
        InitSubCommunityCreation((SelectPTObjectModel)this.m_asOwner.GetModel("SubcommunityList"));
        InitCommunityGroupCreation((SelectPTObjectModel)this.m_asOwner.GetModel("CommunityGroupList"));
        InitCommunityPortletCreation((SelectPTObjectModel)this.m_asOwner.GetModel("CommunityPortletList"));
      }
      ((PageListModel)this.m_asOwner.GetModel("PageList")).GetItems().ClearArray();
      
      Object[][] arrDefaultPages = InitializePages(new ASQueryResultWrapper(((IPTCommunity)this.m_ptObject).QueryPages(0)));
      ((PageListModel)this.m_asOwner.GetModel("PageList")).SetDefaultObjects(arrDefaultPages);
    }
    catch (Exception e)
    {
      // Resetting m_bTempStore keeps a later final store from being treated as temporary;
      // m_bIsTempStored stays unchanged on failure.
      log.Error(e, "There was an error temporary storing the community: " + this.m_nObjectID + " into folder: " + GetObject().GetAdminFolderID() + " Exception: " + e.getMessage());
      this.m_bTempStore = false;
    }
    ((PageListModel)this.m_asOwner.GetModel("PageList")).EnableAddButton();
  }
  
  public Object Create()
  {
    return new CommunityEditorModel();
  }
  
  /**
   * Deletes each group ID in turn; a failure on one ID is logged with that ID and the loop goes
   * on. A null or empty array deletes nothing.
   */
  public void DeleteCommGroupsObjects(int[] arnObjToDelete)
  {
    if (null != arnObjToDelete)
    {
      IPTObjectManager omGroups = GetPTSession().GetUserGroups();
      for (int i = 0; i < arnObjToDelete.length; i++)
      {
        int nGroups = 0;
        try
        {
          nGroups = arnObjToDelete[i];
          omGroups.Delete(nGroups);
        }
        catch (Exception e)
        {
          log.Warn("Error deleting a Community Groups with ID: " + nGroups);
        }
      }
    }
  }
  
  /**
   * Same pattern as DeleteCommGroupsObjects, for portlet IDs through the gadget object manager.
   */
  public void DeleteCommPortletObjects(int[] arnObjToDelete)
  {
    if (null != arnObjToDelete)
    {
      IPTObjectManager omPortlet = GetPTSession().GetGadgets();
      for (int i = 0; i < arnObjToDelete.length; i++)
      {
        int nPortletID = 0;
        try
        {
          nPortletID = arnObjToDelete[i];
          omPortlet.Delete(nPortletID);
        }
        catch (Exception e)
        {
          log.Warn("Error deleting a Community Portlet with ID: " + nPortletID);
        }
      }
    }
  }
  
  /**
   * Removes subcommunities by deleting their admin folders rather than the community objects: the
   * IDs are looked up in one query and the folder ID read from each row is deleted. If the query
   * fails nothing is deleted; a failing folder is logged and skipped.
   */
  public void DeleteCommSubcomms(int[] arnObjToDelete)
  {
    if (null != arnObjToDelete)
    {
      IPTObjectManager omSubComms = GetPTSession().GetCommunities();
      IPTQueryResult ptqrSubComms = null;
      IPTAdminCatalog cat = ((IPTSession)this.m_asOwner.GetUserSession()).GetAdminCatalog();
      Object[] arObjIDs = new Object[arnObjToDelete.length];
      for (int i = 0; i < arnObjToDelete.length; i++)
      {
        Integer iObjIDs = new Integer(arnObjToDelete[i]);
        arObjIDs[i] = iObjIDs;
      }
      try
      {
        // Filters the community query on the given IDs, boxed as Integer objects because the
        // filter takes an Object array.
        ptqrSubComms = omSubComms.Query(2049, -1, 16, 0, -1, LansadexHelpers.GetQueryFilter(1, 13, arObjIDs));
      }
      catch (Exception e)
      {
        log.Error(e, "Unable to get Subcommunities for delete: " + e.getMessage());
        return;
      }
      for (int i = 0; i < ptqrSubComms.RowCount(); i++)
      {
        int nCommFolderID = 0;
        try
        {
          nCommFolderID = ptqrSubComms.ItemAsInt(i, 2048);
          cat.DeleteAdminFolder(nCommFolderID);
        }
        catch (Exception e)
        {
          log.Warn(e, "Error deleting a Subcommunity folder with ID: " + nCommFolderID + " : " + e.getMessage());
        }
      }
    }
  }
  
  public boolean DisplayTitleBarColumn()
  {
    return true;
  }
  
  /**
   * Runs after every store of the community, temporary or final. It syncs the community's page
   * assignments with the page list and, on the final store only, also renames the site map root,
   * writes the title bar preference and moves the community folder.
   */
  public void DoTaskAfterStore()
  {
    // The site map root is renamed to localized strings only on the final type 1 store; if it
    // cannot be locked the error is logged and the rest of the method still runs.
    if ((1 == this.m_nEditorType) && (!this.m_bTempStore))
    {
      IPTSiteMapFolder spSiteMapRoot = ((IPTCommunity)this.m_ptObject).GetSiteMapRoot();
      spSiteMapRoot.SetName(this.m_asOwner.GetString(1647, "ptmsgs_portalbrowsingmsgs"));
      spSiteMapRoot.SetDescription(this.m_asOwner.GetString(549, "ptmsgs_portalbrowsingmsgs"));
      if (spSiteMapRoot.LockObject())
      {
        spSiteMapRoot.Store();
        spSiteMapRoot.UnlockObject();
      }
      else
      {
        log.Error("Could not lock the root SiteMap folder of the community to update to localized name: ObjectID=" + spSiteMapRoot.GetObjectID());
      }
    }
    // IDs of pages already assigned to the community, used below to tell which template pages to
    // keep.
    IPTQueryResult ptqrPages = ((IPTCommunity)this.m_ptObject).QueryPages(0);
    XPArrayList xpapPagesAlreadyAddedToCommunity = new XPArrayList(ptqrPages.RowCount());
    for (int i = 0; i < ptqrPages.RowCount(); i++) {
      xpapPagesAlreadyAddedToCommunity.Add(new Integer(ptqrPages.ItemAsInt(i, 1)));
    }
    PTGrowableSortedArrayWrapper aSelectedObjectValues = ((PageListModel)this.m_asOwner.GetModel("PageList")).GetItems();
    
    int nPageCount = aSelectedObjectValues.GetCount();
    XPArrayList xpalPageListPagesToKeep = new XPArrayList(nPageCount);
    // A page is kept when it is already on the community or did not come from the community
    // template. Example: page 10 from the template and assigned, page 11 from the template but not
    // assigned, page 12 the user's own: IDs 10 and 12 are assigned and 11 is dropped.
    for (int i = 0; i < nPageCount; i++)
    {
      PageData myPageModel = (PageData)aSelectedObjectValues.GetItem(i, 1);
      // Every page in the list must already have a positive ID; one without fails the whole store
      // step with an XPException.
      if (0 >= myPageModel.m_nPageID) {
        throw new XPException("Page did not have a valid ID");
      }
      if ((xpapPagesAlreadyAddedToCommunity.Contains(new Integer(myPageModel.m_nPageID))) || (!myPageModel.m_bFromCommTemp)) {
        xpalPageListPagesToKeep.Add(new Integer(myPageModel.m_nPageID));
      }
    }
    int[] anPageIDs = new int[xpalPageListPagesToKeep.GetSize()];
    for (int i = 0; i < xpalPageListPagesToKeep.GetSize(); i++) {
      anPageIDs[i] = XPConvert.ToInteger(xpalPageListPagesToKeep.GetElement(i));
    }
    // AssignPages is called only when at least one page is kept, so an empty list leaves the
    // assignments as they are.
    if (0 < anPageIDs.length) {
      ((IPTCommunity)this.m_ptObject).AssignPages(anPageIDs);
    }
    // Pages the page list marked for removal are deleted on every store, temporary ones included.
    XPArrayList xpPagesToRemove = ((PageListModel)this.m_asOwner.GetModel("PageList")).GetPagesToRemove();
    for (int i = 0; i < xpPagesToRemove.GetSize(); i++) {
      this.m_Session.GetPages().Delete(XPConvert.ToInteger(xpPagesToRemove.GetElement(i)));
    }
    // The comma-separated list from GetNoTitleBarPref is written as an all-users preference only
    // on the final store.
    if (!this.m_bTempStore) {
      ((IPTCommunity)this.m_ptObject).AddPreference("COMPortletHasNoTitleBar", GetNoTitleBarPref(), 0, PT_PREF_TYPES.PT_PREFTYPE_ALL_USERS);
    }
    // The folder move happens only on the final, unforced type 1 store; m_nDestinationFolderID was
    // captured by DoTaskBeforeStore on this same store, so the two must run in that order. A
    // failed move is logged, not thrown.
    if ((1 == this.m_nEditorType) && (!this.m_bForceSavedInSuppliedFolder) && (!this.m_bTempStore)) {
      try
      {
        IPTAdminCatalog cat = ((IPTSession)this.m_asOwner.GetUserSession()).GetAdminCatalog();
        cat.MoveAdminFolder(this.m_nCommFolderID, this.m_nDestinationFolderID);
        log.Info(" Moving community folder: " + this.m_nCommFolderID + " to: " + this.m_nDestinationFolderID);
      }
      catch (Exception e)
      {
        log.Error(e, "Exception moving community folder: " + this.m_nCommFolderID + " to destination folder: " + this.m_nDestinationFolderID + " Exception: " + e.getMessage());
      }
    }
  }
  
  /**
   * Copies editor state onto the community object before each store: template choice, header and
   * footer, and site map flag. On the final type 1 store it also points the object at its
   * community folder.
   */
  public void DoTaskBeforeStore()
  {
    PTGrowableSortedArrayWrapper saData = ((ExpListModel)this.m_asOwner.GetModel("CommunityTemplateSelector")).GetItems();
    
    int nCommunityTemplateID = 0;
    boolean bInheritCommunityTemplate = true;
    // Row 0 of the template selector holds the template ID in column 0 and the inherit flag in
    // column 2; with no row, template 0 and inherit true are used.
    if (0 < saData.GetCount())
    {
      nCommunityTemplateID = XPConvert.ToInteger(saData.GetItem(0, 0));
      bInheritCommunityTemplate = XPConvert.ToBoolean(saData.GetItem(0, 2));
    }
    // The template is set only when it changed. During a temporary store with a nonzero template,
    // the template's header and footer are loaded through SetupHeaderAndFooter so the editor shows
    // them right away.
    if (((IPTCommunity)this.m_ptObject).GetCommunityTemplateID() != nCommunityTemplateID)
    {
      try
      {
        ((IPTCommunity)this.m_ptObject).SetCommunityTemplateID(nCommunityTemplateID);
        this.m_bCommTempChanged = true;
        if ((this.m_bTempStore) && (0 != nCommunityTemplateID))
        {
          IPTCommunityTemplate ptCommTemp = (IPTCommunityTemplate)this.m_Session.GetCommunityTemplates().Open(nCommunityTemplateID, false);
          
          SetupHeaderAndFooter(ptCommTemp.GetHeaderID(), ptCommTemp.GetFooterID());
        }
      }
      catch (Exception e)
      {
        log.Error("CommunityEditorModel::DoTaskBeforeStore Unable to set community template on the community. The following exception occured: " + e);
        // Failures are rethrown as an XPException carrying localized message 235, which aborts the
        // store that called this method.
        throw new XPException(this.m_asOwner.GetString(235, "ptmsgs_portalbrowsingmsgs"), e);
      }
    }
    if (((IPTCommunity)this.m_ptObject).GetInheritCommunityTemplate() != bInheritCommunityTemplate) {
      try
      {
        ((IPTCommunity)this.m_ptObject).SetInheritCommunityTemplate(bInheritCommunityTemplate);
      }
      catch (Exception e)
      {
        log.Error("CommunityEditorModel::DoTaskBeforeStore Unable to set community inherits community template on the community. The following exception occured: " + e);
        throw new XPException(this.m_asOwner.GetString(235, "ptmsgs_portalbrowsingmsgs"), e);
      }
    }
    // A header or footer taken from the community template is stored with a negated ID.
    if (this.m_nHeaderID != this.m_nOldHeaderID)
    {
      int nHeaderID = this.m_nHeaderID;
      // Example: header 57 taken from the template is written as -57; -1 is written unchanged even
      // when it came from the template.
      if ((this.m_bHeaderFromCommTemp) && (this.m_nHeaderID != -1)) {
        nHeaderID = -this.m_nHeaderID;
      }
      ((IPTCommunity)this.m_ptObject).SetHeaderID(nHeaderID);
      // Recording the written value means an unchanged header is not written again on the next
      // store.
      this.m_nOldHeaderID = this.m_nHeaderID;
    }
    if (this.m_nFooterID != this.m_nOldFooterID)
    {
      int nFooterID = this.m_nFooterID;
      if ((this.m_bFooterFromCommTemp) && (this.m_nFooterID != -1)) {
        nFooterID = -this.m_nFooterID;
      }
      ((IPTCommunity)this.m_ptObject).SetFooterID(nFooterID);
      this.m_nOldFooterID = this.m_nFooterID;
    }
    if (((IPTCommunity)this.m_ptObject).GetSiteMapDisabled() != this.m_bSiteMapDisabled) {
      ((IPTCommunity)this.m_ptObject).SetSiteMapDisabled(this.m_bSiteMapDisabled);
    }
    // On the final type 1 store the folder the object currently points at is remembered as the
    // destination, and the object is stored inside its own community folder; DoTaskAfterStore then
    // moves that folder to the destination.
    if ((this.GetEditorType() == 1) && 
      (!this.m_bTempStore))
    {
      this.m_nDestinationFolderID = GetObject().GetAdminFolderID();
      
      GetObject().SetAdminFolderID(this.m_nCommFolderID);
    }
  }
  
  /**
   * For type 1 the community folder's ACL is captured before the base Finish stores everything. If
   * the administrator entries changed, a job is scheduled that applies the changes without
   * propagating all ACLs. For type 2 no ACL is captured and no job is scheduled.
   */
  public void Finish()
  {
    IPTAccessList ptOldACL = null;
    if (this.GetEditorType() == 1) {
      ptOldACL = GetCurrentFolderACL();
    }
    super.Finish();
    if ((null != ptOldACL) && (IsAdminModifiedOnFolder(ptOldACL))) {
      ApplySecurityChangesUsingABO(false);
    }
  }
  
  /**
   * Entering the portlet preferences page does an inline temporary store so the per-page portlet
   * lists are built from the pages just edited; unlike CommunityTempStore, exceptions here reach
   * the caller. Entering the community portlet page reloads that list.
   */
  public void DoTaskOnChangePage(String _sNewSpaceName, String _sNewPageName)
  {
    if (_sNewPageName.equals("CommunityEditorPortletPreferences"))
    {
      this.m_bTempStore = true;
      DoTaskBeforeStore();
      this.m_ptObject.LockObject();
      this.m_ptObject.Store();
      this.m_ptObject.UnlockObject();
      
      DoTaskAfterStore();
      this.m_bTempStore = false;
      
      RepostToPortletPrefs();
    }
    else if (_sNewPageName.equals("CommunityPortlet"))
    {
      RepostToCommunityPortlets();
    }
  }
  
  /**
   * After a sub-editor returns, the list model for the current page is told to refresh. For the
   * group page, each newly created group is also added to the object security list.
   */
  public void DoTaskOnComeBackFromSubEditor()
  {
    super.DoTaskOnComeBackFromSubEditor();
    if ("SubcommunityList".equals(this.m_asOwner.GetCurrentPage().GetName()))
    {
      ((SelectPTObjectModel)this.m_asOwner.GetModel("SubcommunityList")).DoTaskOnComeBackFromSubEditor();
    }
    else if ("CommunityPortlet".equals(this.m_asOwner.GetCurrentPage().GetName()))
    {
      ((SelectPTObjectModel)this.m_asOwner.GetModel("CommunityPortletList")).DoTaskOnComeBackFromSubEditor();
    }
    else if ("CommunityGroup".equals(this.m_asOwner.GetCurrentPage().GetName()))
    {
      // Each create-new entry names its sub-editor activity space in column 1; a group is added
      // only when that subspace exists.
      Object[][] arrCreateNewInfo = ((SelectPTObjectModel)this.m_asOwner.GetModel("CommunityGroupList")).GetCreateNewInfo();
      for (int i = 0; i < arrCreateNewInfo.length; i++)
      {
        String sEditorASName = (String)arrCreateNewInfo[i][1];
        if (this.m_asOwner.GetSubSpaceExists(sEditorASName))
        {
          EditorAS myEditorAS = (EditorAS)this.m_asOwner.GetSubSpace(sEditorASName);
          ObjEditorModel myObjEditorModel = (ObjEditorModel)myEditorAS.GetModel(myEditorAS.m_strModelName);
          int nNewGroupID = myObjEditorModel.GetObjectID();
          String strNewGroupName = myObjEditorModel.GetObjectName();
          
          ObjectSecurityModel myModel = (ObjectSecurityModel)this.m_asOwner.GetModel("ObjectSecurityObjEditor");
          // Takes the next free index from the security model and advances it so row indexes stay
          // unique. The row holds class ID 2, the same one the group list uses, the new group's ID
          // and name, and access level 1 with its label.
          int nIndex = myModel.m_nNextIndex;
          myModel.m_nNextIndex += 1;
          Object[] oNewRow = new Object[9];
          oNewRow[0] = new Integer(nIndex);
          oNewRow[1] = new Integer(2);
          oNewRow[2] = new Integer(nNewGroupID);
          oNewRow[3] = strNewGroupName;
          oNewRow[4] = new Integer(1);
          oNewRow[5] = myModel.GetAccessLevelString(1);
          
          oNewRow[6] = new Boolean(false);
          oNewRow[7] = new Integer(0);
          oNewRow[8] = "";
          myModel.GetItems().AddRow(oNewRow);
        }
      }
      ((SelectPTObjectModel)this.m_asOwner.GetModel("CommunityGroupList")).DoTaskOnComeBackFromSubEditor();
    }
    else if ("CommunityEditorPages".equals(this.m_asOwner.GetCurrentPage().GetName()))
    {
      ((PageListModel)this.m_asOwner.GetModel("PageList")).DoTaskOnComeBackFromSubEditor();
    }
  }
  
  /**
   * Sets up editor state once when the editor opens. The page list is started first, then header,
   * footer and title bars for type 2, then the group, subcommunity and portlet selectors, and the
   * template selector last.
   */
  public void DoTaskOnStartEditor(XPHashtable _htFormData)
  {
    this.m_nABOJobID = -1;
    
    this.m_mapPortletsWithNoTitleBars = new XPHashtable();
    
    StartPageList();
    if (2 == GetEditorType())
    {
      this.m_nHeaderID = ((IPTCommunity)this.m_ptObject).GetHeaderID();
      // Decodes the stored header ID: a positive ID is the community's own, so the template value
      // is 0; below -1 it came from the template, so -57 gives 57; 0 and -1 pass through
      // unchanged.
      if (0 < this.m_nHeaderID) {
        this.m_nHeaderFromCommTemp = 0;
      } else if (-1 > this.m_nHeaderID) {
        this.m_nHeaderFromCommTemp = (-this.m_nHeaderID);
      } else {
        this.m_nHeaderFromCommTemp = this.m_nHeaderID;
      }
      this.m_nFooterID = ((IPTCommunity)this.m_ptObject).GetFooterID();
      if (0 < this.m_nFooterID) {
        this.m_nFooterFromCommTemp = 0;
      } else if (-1 > this.m_nFooterID) {
        this.m_nFooterFromCommTemp = (-this.m_nFooterID);
      } else {
        this.m_nFooterFromCommTemp = this.m_nFooterID;
      }
      // SetupHeaderAndFooter resolves labels and personalization support and replaces m_nHeaderID
      // and m_nFooterID with the resolved IDs, so -57 becomes 57 here.
      SetupHeaderAndFooter(this.m_nHeaderFromCommTemp, this.m_nFooterFromCommTemp);
      
      // The no-title-bar set is loaded before any per-page portlet list is built, because
      // RepostToPortletPrefs reads it.
      ProcessPortletTitleBars();
      
      ((SelectPTObjectModel)this.m_asOwner.GetModel("ObjectSecurityObjEditor")).SetCommunityFolderID(GetFolderID());
      
      this.m_bSiteMapDisabled = ((IPTCommunity)this.m_ptObject).GetSiteMapDisabled();
    }
    else
    {
      // The other editor type starts with no header or footer, and the security and migration
      // history links stay hidden.
      this.m_nHeaderID = 0;
      this.m_nFooterID = 0;
      ((EditorAS)this.m_asOwner).GetLeftMenu().HideLink(true, "ObjectSecurity");
      ((EditorAS)this.m_asOwner).GetLeftMenu().HideLink(true, "MigrationHistoryPlugin");
    }
    // The old IDs match the resolved IDs, so DoTaskBeforeStore writes nothing until the user
    // changes a choice.
    this.m_nOldFooterID = this.m_nFooterID;
    this.m_nOldHeaderID = this.m_nHeaderID;
    StartCommGroupSelectPTObject();
    StartSubCommunitySelectPTObject();
    StartCommPortletSelectPTObject();
    
    // Kept last because, for type 1 with a template ID, it triggers CommunityTempStore, which uses
    // the page list and selectors set up above.
    StartCommunityTemplateSelector(_htFormData);
  }
  
  public void SetUseForceSubPortal(boolean bForce) {}
  
  /**
   * Toggles one portlet's title bar between hidden and shown, using the portlet ID and current
   * state posted in hidden fields. It updates both the no-title-bar set and the portlet's row on
   * every page, and relies on RepostToPortletPrefs having built m_arrSortedPortlets.
   */
  public void FlipTitleBar(XPHashtable _htFormData)
  {
    String sDataKey = "in_hi_flipgadgetid";
    String[] aDataValue = (String[])_htFormData.GetElement(sDataKey);
    int iFlipPortletID = -1;
    if ((null != aDataValue) && (0 != aDataValue.length)) {
      try
      {
        iFlipPortletID = XPConvert.ToInteger(aDataValue[0]);
      }
      catch (Exception e)
      {
        log.Error("CommunityEditorModel::FlipPortletID An exception occured when trying to get the gadget with ID: " + aDataValue[0]);
      }
    }
    // A missing or unparsable portlet ID leaves -1, and the call does nothing.
    if (iFlipPortletID < 0) {
      return;
    }
    sDataKey = "in_hi_flipcurrenttitlebarstate";
    aDataValue = (String[])_htFormData.GetElement(sDataKey);
    int iCurrentTitleBarState = -1;
    if ((null != aDataValue) && (0 != aDataValue.length)) {
      try
      {
        iCurrentTitleBarState = XPConvert.ToInteger(aDataValue[0]);
      }
      catch (Exception e)
      {
        log.Error("CommunityEditorModel::FlipPortletID An exception occured when trying to get the title bar state for gadget with ID: " + aDataValue[0]);
      }
    }
    // Only states 1 and 2 can be flipped; state 0, or a state that could not be parsed, returns
    // without change.
    if ((iCurrentTitleBarState < COMMUNITYEDITOR_GADGETTITLEBARS_PREFFALSE) || 
      (iCurrentTitleBarState > COMMUNITYEDITOR_GADGETTITLEBARS_PREFTRUE)) {
      return;
    }
    int iNewTitleBarState = -1;
    // From 1 to 2 the portlet leaves the no-title-bar set; from 2 to 1 it joins it. The
    // containment checks keep the set free of duplicates.
    if (iCurrentTitleBarState == COMMUNITYEDITOR_GADGETTITLEBARS_PREFFALSE)
    {
      iNewTitleBarState = COMMUNITYEDITOR_GADGETTITLEBARS_PREFTRUE;
      if (this.m_mapPortletsWithNoTitleBars.ContainsKey(new Integer(iFlipPortletID))) {
        this.m_mapPortletsWithNoTitleBars.RemoveElement(new Integer(iFlipPortletID));
      }
    }
    else
    {
      iNewTitleBarState = COMMUNITYEDITOR_GADGETTITLEBARS_PREFFALSE;
      if (!this.m_mapPortletsWithNoTitleBars.ContainsKey(new Integer(iFlipPortletID))) {
        this.m_mapPortletsWithNoTitleBars.PutElement(new Integer(iFlipPortletID), new Integer(0));
      }
    }
    // The same portlet can sit on several pages, so every page's list is searched and each
    // matching row's state column is updated.
    int iTotalPages = GetPageCount();
    for (int iCurrentPageIndex = 0; iCurrentPageIndex < iTotalPages; iCurrentPageIndex++)
    {
      int iTotalPortlets = this.m_arrSortedPortlets[iCurrentPageIndex].GetCount();
      for (int iCurrentPortletRow = 0; iCurrentPortletRow < iTotalPortlets; iCurrentPortletRow++)
      {
        int iPortletID = XPConvert.ToInteger(this.m_arrSortedPortlets[iCurrentPageIndex].GetItem(iCurrentPortletRow, 1));
        if (iPortletID == iFlipPortletID) {
          this.m_arrSortedPortlets[iCurrentPageIndex].SetItem(iCurrentPortletRow, 8388608, new Integer(iNewTitleBarState));
        }
      }
    }
  }
  
  /**
   * Type 1 uses the folder made by the temporary store, which is 0 before it; type 2 uses the
   * folder the base editor reports.
   */
  public int GetCommunityFolderID()
  {
    if (1 == GetEditorType()) {
      return this.m_nCommFolderID;
    }
    return GetFolderID();
  }
  
  public int GetCommunityID()
  {
    return this.m_nObjectID;
  }
  
  /**
   * Returns the first value posted for the field, or an empty string when SavePage never stored
   * it.
   */
  public String GetData(String name)
  {
    String[] values = (String[])this.m_htFormData.GetElement(name);
    if (values == null) {
      return "";
    }
    return values[0];
  }
  
  public boolean GetFooterHasCommunityPrefs()
  {
    return this.m_bFooterHasCommunityPrefs;
  }
  
  public int GetFooterID()
  {
    log.Debug("Footer for this community is: " + this.m_nFooterID);
    return this.m_nFooterID;
  }
  
  public String GetFooterName()
  {
    log.Debug("Footer name for this community is: " + this.m_strFooterName);
    return this.m_strFooterName;
  }
  
  public boolean IsTemplateSelector()
  {
    return this.m_bIsTemplateSelector;
  }
  
  /**
   * The argument is a position in m_arrSortedPortlets, the same index FlipTitleBar and
   * ReversePortletPrefsSort use.
   */
  public PTSortedArrayWrapper GetPortletPreferencesList(int iPageID)
  {
    return this.m_arrSortedPortlets[iPageID];
  }
  
  public boolean GetHeaderHasCommunityPrefs()
  {
    return this.m_bHeaderHasCommunityPrefs;
  }
  
  public int GetHeaderID()
  {
    log.Debug("Header for this community is: " + this.m_nHeaderID);
    return this.m_nHeaderID;
  }
  
  public String GetHeaderName()
  {
    log.Debug("Header name for this community is: " + this.m_strHeaderName);
    return this.m_strHeaderName;
  }
  
  public String GetName()
  {
    return "CommunityEditor";
  }
  
  /**
   * Joins the entries of the no-title-bar set with commas, for example 12 and 40 give "12,40"; an
   * empty set gives an empty string. ProcessPortletTitleBars parses this format back.
   */
  public String GetNoTitleBarPref()
  {
    Object[] arrPortletsWithNoTitleBars = this.m_mapPortletsWithNoTitleBars.GetArray(0);
    int nPortletCount = arrPortletsWithNoTitleBars.length;
    XPStringBuilder sbPortletsWithNoTitleBars = new XPStringBuilder(4 * nPortletCount);
    for (int i = 0; i < nPortletCount; i++)
    {
      if (0 != i) {
        sbPortletsWithNoTitleBars.Append(",");
      }
      sbPortletsWithNoTitleBars.Append(arrPortletsWithNoTitleBars[i]);
    }
    return sbPortletsWithNoTitleBars.ToString();
  }
  
  /**
   * The page list rows keep a PageData object in column 1, which the following page accessors read
   * by row index.
   */
  public int GetPageCount()
  {
    return ((PageListModel)this.m_asOwner.GetModel("PageList")).GetItems().GetCount();
  }
  
  public int GetPageID(int nPageIndex)
  {
    return ((PageData)((PageListModel)this.m_asOwner.GetModel("PageList")).GetItems().GetItem(nPageIndex, 1)).m_nPageID;
  }
  
  public PageData GetPageModelAt(int nPageIndex)
  {
    return (PageData)((PageListModel)this.m_asOwner.GetModel("PageList")).GetItems().GetItem(nPageIndex, 1);
  }
  
  public String GetPageName(int nPageIndex)
  {
    return ((PageData)((PageListModel)this.m_asOwner.GetModel("PageList")).GetItems().GetItem(nPageIndex, 1)).m_strPageName;
  }
  
  /**
   * Before any temporary store, with a saved object, friendly URLs on and the editor opened from
   * the community page, the user is sent to the community's opener URL. Otherwise the base
   * redirect gets community-page or site-map controls carrying this community's ID.
   */
  public Redirect GetRedirectAfterFinish()
  {
    Redirect redirect = null;
    if ((!this.m_bIsTempStored) && (this.m_nObjectID != -1) && (TaskAPIUICommon.UseFriendlyURLS(512)) && ("CommunityPage".equals(this.m_asOwner.GetParentSpaceName())))
    {
      IPTURL m_url = TaskAPIUICommunity.CreateCommunityCommonOpenerURL(this.m_asOwner, this.m_nObjectID, "");
      redirect = new Redirect();
      redirect.SetLinkToExternalURL(m_url.GetFullURL());
    }
    else
    {
      redirect = super.GetRedirectAfterFinish();
      if ("CommunityPage".equals(redirect.GetSpaceName()))
      {
        redirect.SetControl("SetCommunity");
        redirect.AddControlArgument("CommunityID", this.m_nObjectID);
        redirect.AddControlArgument("PageID", 0);
      }
      else if ("SiteMap".equals(redirect.GetSpaceName()))
      {
        redirect.SetControl("SetSiteMap");
        redirect.AddControlArgument("CommunityID", this.m_nObjectID);
        redirect.AddControlArgument("Mode", 0);
      }
    }
    return redirect;
  }
  
  public boolean IsCommunityEditor()
  {
    return true;
  }
  
  public boolean IsSiteMapDisabled()
  {
    return this.m_bSiteMapDisabled;
  }
  
  /**
   * Takes the portlet picked in the footer tree as the community's own footer. More or fewer than
   * one selected item is logged, and the first item is still used when there is one; with none a
   * serious error is raised and the footer stays as it was.
   */
  public void RefreshItemFromFooterTree(XPHashtable _htFormData)
  {
    if (this.m_asOwner.GetSubSpaceExists("TreeFooterSubSpace"))
    {
      AActivitySpace asTree = this.m_asOwner.GetSubSpace("TreeFooterSubSpace");
      ITreeModelRO treeModel = (ITreeModelRO)asTree.GetModel("TreeModel");
      XPArrayList itemList = treeModel.GetSelectedItems();
      if (itemList.GetSize() != 1) {
        log.Error("Footer tree selected wrong number of items.  Expecting 1, got " + itemList.GetSize());
      }
      TreeLeafNode item = (itemList.GetSize() > 0) ? (TreeLeafNode)itemList.GetElement(0) : null;
      if (item == null)
      {
        log.Error("Tree selected item null");
        String strError = "A serious error has occured within this editor. The selected tree item is null";
        UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, strError, strError);
        myError.SetActivitySpace(this.m_asOwner.GetName());
        myError.SetDisplayOnSeparatePage(false);
        myError.SetClearWithActivitySpaceChange(true);
        myError.SetImmediateClear(true);
        UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());
        return;
      }
      this.m_nFooterID = item.m_nObjectID;
      this.m_strFooterName = item.GetName();
      // A footer picked here is not from the template, so DoTaskBeforeStore writes its ID
      // positive.
      this.m_bFooterFromCommTemp = false;
      
      IPTQueryResult ptqrObjects = this.m_Session.GetGadgets().QuerySingleObject(this.m_nFooterID);
      // The gadget row's web service ID decides whether the footer supports community
      // personalization.
      int nWebServiceID = ptqrObjects.ItemAsInt(0, Integer.MIN_VALUE);
      this.m_bFooterHasCommunityPrefs = GatewayUtils.GetWebServiceSupportsPersonalization(nWebServiceID, 2, this.m_Session);
    }
    else
    {
      log.Error("Unable to retrieve the footer portlet tree subspace. Subspace does not exist.");
    }
  }
  
  /**
   * Header counterpart of RefreshItemFromFooterTree, with the same selection checks and
   * personalization lookup.
   */
  public void RefreshItemFromHeaderTree(XPHashtable _htFormData)
  {
    if (this.m_asOwner.GetSubSpaceExists("TreeHeaderSubSpace"))
    {
      AActivitySpace asTree = this.m_asOwner.GetSubSpace("TreeHeaderSubSpace");
      ITreeModelRO treeModel = (ITreeModelRO)asTree.GetModel("TreeModel");
      XPArrayList itemList = treeModel.GetSelectedItems();
      if (itemList.GetSize() != 1) {
        log.Error("Banner tree selected wrong number of items.  Expecting 1, got " + itemList.GetSize());
      }
      TreeLeafNode item = (itemList.GetSize() > 0) ? (TreeLeafNode)itemList.GetElement(0) : null;
      if (item == null)
      {
        log.Error("Tree selected item null");
        String strError = "A serious error has occured within this editor. The selected tree item is null";
        UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, strError, strError);
        myError.SetActivitySpace(this.m_asOwner.GetName());
        myError.SetDisplayOnSeparatePage(false);
        myError.SetClearWithActivitySpaceChange(true);
        myError.SetImmediateClear(true);
        UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());
        return;
      }
      this.m_nHeaderID = item.m_nObjectID;
      this.m_strHeaderName = item.GetName();
      this.m_bHeaderFromCommTemp = false;
      IPTQueryResult ptqrObjects = this.m_Session.GetGadgets().QuerySingleObject(this.m_nHeaderID);
      int nWebServiceID = ptqrObjects.ItemAsInt(0, Integer.MIN_VALUE);
      this.m_bHeaderHasCommunityPrefs = GatewayUtils.GetWebServiceSupportsPersonalization(nWebServiceID, 2, this.m_Session);
    }
    else
    {
      log.Error("Unable to retrieve the footer portlet tree subspace. Subspace does not exist.");
    }
  }
  
  /**
   * Flips the direction of the first sort key of one page's portlet list and re-sorts it. The page
   * position comes from a hidden field, and a missing or unparsable value does nothing.
   */
  public void ReversePortletPrefsSort(XPHashtable _htFormData)
  {
    String sDataKey = "in_hi_sortingpageindex";
    String[] aDataValue = (String[])_htFormData.GetElement(sDataKey);
    int iCurrentPageIndex = -1;
    if ((null != aDataValue) && (0 != aDataValue.length)) {
      try
      {
        iCurrentPageIndex = XPConvert.ToInteger(aDataValue[0]);
      }
      catch (Exception e)
      {
        log.Error("CommunityEditorModel::ReversePortletPrefsSort An exception occured when trying to resort gadget preferences for page with ID: " + aDataValue[0]);
      }
    }
    if (iCurrentPageIndex < 0) {
      return;
    }
    // Direction 1 becomes 0, any other value becomes 1, so repeated calls alternate the order.
    int[][] arrSort = this.m_arrSortedPortlets[iCurrentPageIndex].GetSort();
    int nCurrentDirection = arrSort[0][1];
    if (1 == nCurrentDirection) {
      arrSort[0][1] = 0;
    } else {
      arrSort[0][1] = 1;
    }
    this.m_arrSortedPortlets[iCurrentPageIndex].Sort(arrSort);
  }
  
  /**
   * True once a security job ID was recorded by ApplySecurityChangesUsingABO.
   */
  public boolean ABOJobIDToDisplay()
  {
    return this.m_nABOJobID != -1;
  }
  
  public int GetABOJobID()
  {
    return this.m_nABOJobID;
  }
  
  public String GetCreatedJobName()
  {
    return this.m_sJobName;
  }
  
  public String GetFolderNameForCreatedJobs()
  {
    return this.m_sFolderJobCreatedInName;
  }
  
  /**
   * Reads the ACL of the community's folder: m_nCommFolderID for type 1, the base editor's folder
   * otherwise.
   */
  public IPTAccessList GetCurrentFolderACL()
  {
    int nFolderID;
    if (1 == this.m_nEditorType) {
      nFolderID = this.m_nCommFolderID;
    } else {
      nFolderID = GetFolderID();
    }
    IPTAdminFolder ptFolder = this.m_Session.GetAdminCatalog().OpenAdminFolder(nFolderID, false);
    
    return ptFolder.GetACL();
  }
  
  /**
   * Compares the folder's current ACL with one captured earlier; Finish calls it after the store.
   */
  public boolean IsAdminModifiedOnFolder(IPTAccessList _ptOldACL)
  {
    return GetCurrentFolderACL().IsAdminModified(_ptOldACL);
  }
  
  /**
   * Sets the community folder's job type to 1 when all ACLs are to be propagated and to 3
   * otherwise, stores it and schedules an immediate job. The job name and the name of folder 6 are
   * then looked up for display, each falling back to an empty string. Scheduling failures leave
   * m_nABOJobID at -1 and raise a friendly error.
   */
  public void ApplySecurityChangesUsingABO(boolean bPropagateAllACLs)
  {
    String strErrors = "";
    try
    {
      int nFolderID;
      if (1 == this.m_nEditorType) {
        nFolderID = this.m_nCommFolderID;
      } else {
        nFolderID = GetFolderID();
      }
      IPTAdminFolder ptFolder = this.m_Session.GetAdminCatalog().OpenAdminFolder(nFolderID, false);
      
      // The folder is unlocked in finally even when setting the job type or storing fails.
      ptFolder.LockObject();
      int nAdminFolderJobType;
      
      if (bPropagateAllACLs) {
        nAdminFolderJobType = 1;
      } else {
        nAdminFolderJobType = 3;
      }
      try
      {
        ptFolder.SetJobType(nAdminFolderJobType);
        ptFolder.Store();
      }
      finally
      {
        ptFolder.UnlockObject();
      }
      
      // Any exception while opening, storing or scheduling falls to the catch below, which records
      // -1.
      IPTScheduledOperation ptJob = (IPTScheduledOperation)ptFolder;
      this.m_nABOJobID = ptJob.ScheduleImmediateJob();
    }
    catch (Exception ex)
    {
      this.m_nABOJobID = -1;
    }
    // With ID -1 the open throws, and the name becomes empty.
    try
    {
      IPTJob myTempJob = (IPTJob)this.m_Session.GetObjectManagers(256).Open(this.m_nABOJobID, false);
      this.m_sJobName = myTempJob.GetLocalizedName();
    }
    catch (Exception ex)
    {
      this.m_sJobName = "";
    }
    try
    {
      IPTAdminFolder myTempAdminFolder = this.m_Session.GetAdminCatalog().OpenAdminFolder(6, false);
      this.m_sFolderJobCreatedInName = myTempAdminFolder.GetLocalizedName();
    }
    catch (Exception ex)
    {
      this.m_sFolderJobCreatedInName = "";
    }
    if (this.m_nABOJobID == -1)
    {
      log.Error(this.m_asOwner.GetString(1701, "ptmsgs_portaladminmsgs") + this.m_nClassID);
      strErrors = strErrors + this.m_asOwner.GetString(1701, "ptmsgs_portaladminmsgs") + "<br />";
    }
    // strErrors is nonempty only when scheduling failed; the error is shown on the current
    // activity space and cleared when the space changes.
    if (!"".equals(strErrors))
    {
      UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, strErrors, strErrors);
      myError.SetActivitySpace(this.m_asOwner.GetName());
      myError.SetDisplayOnSeparatePage(false);
      myError.SetClearWithActivitySpaceChange(true);
      myError.SetImmediateClear(true);
      UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());
    }
  }
  
  /**
   * Lets the base editor save first, then saves the parts this editor owns for the page being
   * left, and returns the base status unchanged.
   */
  public int SavePage(String _sPageName, XPHashtable _htFormData)
  {
    int nPageStatus = super.SavePage(_sPageName, _htFormData);
    if (_sPageName.equals("CommunityEditorPages"))
    {
      ((PageListModel)this.m_asOwner.GetModel("PageList")).SaveSection(_htFormData);
      SaveDisableSiteMapSection(_htFormData);
    }
    if (_sPageName.equals("HeaderAndFooterSelector"))
    {
      // Walks the key and element enumerators in step, pairing the i-th key with the i-th element,
      // and copies each pair into m_htFormData.
      int nSize = _htFormData.GetSize();
      IXPEnumerator xpKeys = _htFormData.GetKeys();
      IXPEnumerator xpElements = _htFormData.GetElements();
      for (int i = 0; i < nSize; i++)
      {
        xpKeys.MoveNext();
        xpElements.MoveNext();
        
        this.m_htFormData.PutElement((String)xpKeys.GetCurrent(), (String[])xpElements.GetCurrent());
      }
    }
    else if (_sPageName.equals("CommunityEditorPortletPreferences"))
    {
      SavePortletPrefsPage(_htFormData);
    }
    else if ("SubcommunityList".equals(_sPageName))
    {
      ((SelectPTObjectModel)this.m_asOwner.GetModel("SubcommunityList")).SaveSection(_htFormData);
    }
    return nPageStatus;
  }
  
  /**
   * Resets the header or footer to the default label only when the template supplies none; a
   * template-supplied one cannot be cleared here.
   */
  public void SetDefaultHeaderOrFooter(boolean bHeader)
  {
    if (bHeader)
    {
      if (this.m_nHeaderFromCommTemp == 0)
      {
        this.m_nHeaderID = 0;
        this.m_strHeaderName = this.m_asOwner.GetString(243, "ptmsgs_portalbrowsingmsgs");
        this.m_bHeaderHasCommunityPrefs = false;
        this.m_bHeaderFromCommTemp = false;
      }
    }
    else if (this.m_nFooterFromCommTemp == 0)
    {
      this.m_nFooterID = 0;
      this.m_strFooterName = this.m_asOwner.GetString(244, "ptmsgs_portalbrowsingmsgs");
      this.m_bFooterHasCommunityPrefs = false;
      this.m_bFooterFromCommTemp = false;
    }
  }
  
  /**
   * Passes the current community IDs and template flags so DetermineHeaderOrFooterID can tell the
   * community's own choice from one inherited earlier from a template.
   */
  public void SetupHeaderAndFooter(int nCommTempHeaderID, int nCommTempFooterID)
  {
    DetermineHeaderOrFooterID(nCommTempHeaderID, this.m_nHeaderID, this.m_bHeaderFromCommTemp, true);
    DetermineHeaderOrFooterID(nCommTempFooterID, this.m_nFooterID, this.m_bFooterFromCommTemp, false);
  }
  
  /**
   * Resolves one header or footer from the template's value and the community's current value,
   * then writes ID, template flag, personalization support and label. Every field is assigned only
   * after the lookups, so a failure before that leaves the previous state.
   */
  private void DetermineHeaderOrFooterID(int nCommTempHeaderOrFooterID, int nCommHeaderOrFooterID, boolean bIsCommHeaderOrFooterFromTemplate, boolean bIsHeader)
  {
    int nHeaderOrFooterID = 0;
    boolean bNewHeaderOrFooterFromCommTemp = true;
    boolean bHeaderOrFooterHasCommunityPrefs = false;
    String strLabel = "";
    boolean bUseDefaultLabel = false;
    try
    {
      // The template supplies nothing: a choice inherited from a template is dropped to 0, while
      // the community's own choice is kept.
      if (0 == nCommTempHeaderOrFooterID)
      {
        if (bIsCommHeaderOrFooterFromTemplate) {
          nHeaderOrFooterID = 0;
        } else {
          nHeaderOrFooterID = nCommHeaderOrFooterID;
        }
        bNewHeaderOrFooterFromCommTemp = false;
        if (0 == nHeaderOrFooterID)
        {
          bUseDefaultLabel = true;
          bHeaderOrFooterHasCommunityPrefs = false;
        }
        else
        {
          // A single row means the portlet is visible; its name and web service personalization
          // are used.
          IPTQueryResult ptqrObjects = this.m_Session.GetGadgets().QuerySingleObject(nHeaderOrFooterID);
          if (ptqrObjects.RowCount() == 1)
          {
            strLabel = ptqrObjects.ItemAsString(0, 16);
            int nWebServiceID = ptqrObjects.ItemAsInt(0, Integer.MIN_VALUE);
            bHeaderOrFooterHasCommunityPrefs = GatewayUtils.GetWebServiceSupportsPersonalization(nWebServiceID, 2, this.m_Session);
          }
          else
          {
            bHeaderOrFooterHasCommunityPrefs = false;
            // Opening the portlet tells a deleted portlet apart from one the user may not see.
            try
            {
              this.m_Session.GetGadgets().Open(nHeaderOrFooterID, false);
            }
            catch (Exception ex)
            {
              // The first error code falls back to the default label with ID 0; the second keeps
              // the ID and shows a formatted label containing it. Other errors, or a successful
              // open, leave the label empty.
              if ((ex instanceof PTException))
              {
                PTException ptex = (PTException)ex;
                switch (ptex.GetErrorCode())
                {
                case -2147205120: 
                  bUseDefaultLabel = true;
                  nHeaderOrFooterID = 0;
                  break;
                case -2147024891: 
                  if (bIsHeader) {
                    strLabel = XPResourceManager.FormatMessage(this.m_asOwner.GetString(1672, "ptmsgs_portalbrowsingmsgs"), XPConvert.ToString(nHeaderOrFooterID));
                  } else {
                    strLabel = XPResourceManager.FormatMessage(this.m_asOwner.GetString(1674, "ptmsgs_portalbrowsingmsgs"), XPConvert.ToString(nHeaderOrFooterID));
                  }
                  break;
                default: 
                  break;
                }
              }
            }
          }
        }
      }
      else if (-1 == nCommTempHeaderOrFooterID)
      {
        nHeaderOrFooterID = nCommTempHeaderOrFooterID;
        bHeaderOrFooterHasCommunityPrefs = false;
      }
      else
      {
        // A positive template ID becomes the header or footer; personalization is checked on the
        // portlet itself here rather than on its web service.
        nHeaderOrFooterID = nCommTempHeaderOrFooterID;
        IPTQueryResult ptqrObjects = this.m_Session.GetGadgets().QuerySingleObject(nHeaderOrFooterID);
        if (ptqrObjects.RowCount() == 1)
        {
          strLabel = ptqrObjects.ItemAsString(0, 16);
          bNewHeaderOrFooterFromCommTemp = true;
          bHeaderOrFooterHasCommunityPrefs = GatewayUtils.GetPortletSupportsPersonalization(nHeaderOrFooterID, 2, this.m_Session);
        }
        else
        {
          // Same error code split as above; for the second code the choice stays marked as from
          // the template.
          try
          {
            this.m_Session.GetGadgets().Open(nHeaderOrFooterID, false);
          }
          catch (Exception ex)
          {
            if ((ex instanceof PTException))
            {
              PTException ptex = (PTException)ex;
              switch (ptex.GetErrorCode())
              {
              case -2147205120: 
                bUseDefaultLabel = true;
                bNewHeaderOrFooterFromCommTemp = false;
                nHeaderOrFooterID = 0;
                bHeaderOrFooterHasCommunityPrefs = false;
                break;
              case -2147024891: 
                if (bIsHeader) {
                  strLabel = XPResourceManager.FormatMessage(this.m_asOwner.GetString(1671, "ptmsgs_portalbrowsingmsgs"), XPConvert.ToString(nHeaderOrFooterID));
                } else {
                  strLabel = XPResourceManager.FormatMessage(this.m_asOwner.GetString(1673, "ptmsgs_portalbrowsingmsgs"), XPConvert.ToString(nHeaderOrFooterID));
                }
                bNewHeaderOrFooterFromCommTemp = true;
                bHeaderOrFooterHasCommunityPrefs = false;
                break;
              default: 
                break;
              }
            }
          }
          log.Warn("Couldn't get the stored header ID: " + nHeaderOrFooterID + "  for this community.  The header is set in the community template. ");
        }
      }
      // The template value is recorded unchanged, so SetDefaultHeaderOrFooter can later see
      // whether the template supplies one.
      if (bIsHeader)
      {
        this.m_nHeaderID = nHeaderOrFooterID;
        this.m_bHeaderFromCommTemp = bNewHeaderOrFooterFromCommTemp;
        this.m_bHeaderHasCommunityPrefs = bHeaderOrFooterHasCommunityPrefs;
        this.m_nHeaderFromCommTemp = nCommTempHeaderOrFooterID;
        if (-1 == nCommTempHeaderOrFooterID) {
          this.m_strHeaderName = this.m_asOwner.GetString(1481, "ptmsgs_portalbrowsingmsgs");
        } else if (bUseDefaultLabel) {
          this.m_strHeaderName = this.m_asOwner.GetString(243, "ptmsgs_portalbrowsingmsgs");
        } else {
          this.m_strHeaderName = strLabel;
        }
      }
      else
      {
        this.m_nFooterID = nHeaderOrFooterID;
        this.m_bFooterFromCommTemp = bNewHeaderOrFooterFromCommTemp;
        this.m_bFooterHasCommunityPrefs = bHeaderOrFooterHasCommunityPrefs;
        this.m_nFooterFromCommTemp = nCommTempHeaderOrFooterID;
        if (-1 == nCommTempHeaderOrFooterID) {
          this.m_strFooterName = this.m_asOwner.GetString(1482, "ptmsgs_portalbrowsingmsgs");
        } else if (bUseDefaultLabel) {
          this.m_strFooterName = this.m_asOwner.GetString(244, "ptmsgs_portalbrowsingmsgs");
        } else {
          this.m_strFooterName = strLabel;
        }
      }
    }
    catch (Exception e)
    {
      log.Warn("Couldn't get the stored header or footer ID: " + nHeaderOrFooterID + "  for Community: ");
    }
  }
  
  /**
   * Configures the community group list and, for type 2, loads the groups in the community's admin
   * folder. Groups the user has no admin access to are marked read-only, and create-new for groups
   * is enabled.
   */
  public void StartCommGroupSelectPTObject()
  {
    SelectPTObjectModel mySelectPTObjectModel = (SelectPTObjectModel)this.m_asOwner.GetModel("CommunityGroupList");
    mySelectPTObjectModel.InitializeSelectPTObject(this.m_asOwner.GetString(259, "ptmsgs_portalbrowsingmsgs"), this.m_asOwner.GetString(260, "ptmsgs_portalbrowsingmsgs"), PTImageType.ACTION_ADD, this.m_asOwner.GetString(264, "ptmsgs_portalbrowsingmsgs"), new int[] { 2 }, 2);
    
    mySelectPTObjectModel.SetDefaultRowIcon(PTImageType.ICON_GROUP);
    
    mySelectPTObjectModel.SetEmptyListMessages(this.m_asOwner.GetString(261, "ptmsgs_portalbrowsingmsgs"), this.m_asOwner.GetString(262, "ptmsgs_portalbrowsingmsgs"));
    
    mySelectPTObjectModel.DisableAddButton();
    
    mySelectPTObjectModel.SetDelRowConfirmMsg(this.m_asOwner.GetString(1600, "ptmsgs_portalbrowsingmsgs") + "\\n" + this.m_asOwner.GetString(1603, "ptmsgs_portalbrowsingmsgs"));
    if (2 == GetEditorType())
    {
      int nFolderID = GetObject().GetAdminFolderID();
      IPTObjectManager omGroups = GetPTSession().GetUserGroups();
      IPTQueryResult ptqrGroups = omGroups.Query(17, nFolderID, 16, 0, -1, null);
      int nRows = ptqrGroups.RowCount();
      Object[][] oRows = new Object[nRows][4];
      int[] arrAdminAccessGroups = GetAdminAccessObjects(omGroups);
      // Holds one slot per group without admin access: with 5 groups and 3 admin-access IDs there
      // are 2 slots.
      int[][] arrNoAdminAccessGroups = new int[nRows - arrAdminAccessGroups.length][2];
      int nIndexForNoAdminAccessGroups = 0;
      for (int i = 0; i < nRows; i++)
      {
        oRows[i][0] = new Integer(mySelectPTObjectModel.m_nNextIndex);
        mySelectPTObjectModel.m_nNextIndex += 1;
        oRows[i][1] = new Integer(2);
        oRows[i][2] = new Integer(ptqrGroups.ItemAsInt(i, 1));
        oRows[i][3] = ptqrGroups.ItemAsString(i, 16);
        boolean bHasAdminAccess = false;
        // Each group ID is checked against every admin-access ID.
        for (int j = 0; j < arrAdminAccessGroups.length; j++) {
          if (arrAdminAccessGroups[j] == ptqrGroups.ItemAsInt(i, 1)) {
            bHasAdminAccess = true;
          }
        }
        if (!bHasAdminAccess)
        {
          arrNoAdminAccessGroups[nIndexForNoAdminAccessGroups][0] = 2;
          arrNoAdminAccessGroups[nIndexForNoAdminAccessGroups][1] = ptqrGroups.ItemAsInt(i, 1);
          nIndexForNoAdminAccessGroups++;
        }
      }
      mySelectPTObjectModel.SetDefaultObjects(oRows);
      mySelectPTObjectModel.SetReadOnlyObjects(arrNoAdminAccessGroups);
      
      InitCommunityGroupCreation(mySelectPTObjectModel);
    }
  }
  
  /**
   * Returns the IDs, from column 1, of the objects in the community's admin folder that match the
   * filter on property 8192 with value 15; callers treat these as the ones the user has admin
   * access to.
   */
  private int[] GetAdminAccessObjects(IPTObjectManager om)
  {
    Object[][] qf = LansadexHelpers.GetQueryFilter(8192, 1, new Integer(15));
    IPTQueryResult ptqrAdminAccessObjects = om.Query(1, GetObject().GetAdminFolderID(), 1, 0, -1, qf);
    
    int nAdminAccessObjects = ptqrAdminAccessObjects.RowCount();
    int[] arrAdminAccessObjects = new int[nAdminAccessObjects];
    for (int i = 0; i < nAdminAccessObjects; i++) {
      arrAdminAccessObjects[i] = ptqrAdminAccessObjects.ItemAsInt(i, 1);
    }
    return arrAdminAccessObjects;
  }
  
  /**
   * Only configures the portlet list; its rows are loaded by RepostToCommunityPortlets when the
   * community portlet page is entered. For type 1 create-new is enabled later by
   * CommunityTempStore.
   */
  public void StartCommPortletSelectPTObject()
  {
    SelectPTObjectModel mySelectPTObjectModel = (SelectPTObjectModel)this.m_asOwner.GetModel("CommunityPortletList");
    mySelectPTObjectModel.InitializeSelectPTObject(this.m_asOwner.GetString(265, "ptmsgs_portalbrowsingmsgs"), this.m_asOwner.GetString(266, "ptmsgs_portalbrowsingmsgs"), PTImageType.ICON_PORTLET, this.m_asOwner.GetString(270, "ptmsgs_portalbrowsingmsgs"), new int[] { 43 }, 3);
    
    mySelectPTObjectModel.SetDefaultRowIcon(PTImageType.ICON_PORTLET);
    
    mySelectPTObjectModel.SetEmptyListMessages(this.m_asOwner.GetString(267, "ptmsgs_portalbrowsingmsgs"), this.m_asOwner.GetString(268, "ptmsgs_portalbrowsingmsgs"));
    
    mySelectPTObjectModel.DisableAddButton();
    
    mySelectPTObjectModel.SetDelRowConfirmMsg(this.m_asOwner.GetString(1602, "ptmsgs_portalbrowsingmsgs") + "\\n" + this.m_asOwner.GetString(1603, "ptmsgs_portalbrowsingmsgs"));
    if (this.m_nEditorType == 2) {
      InitCommunityPortletCreation(mySelectPTObjectModel);
    }
  }
  
  /**
   * Configures the subcommunity list and, for type 2, loads the community's subcommunities with
   * create-new enabled.
   */
  public void StartSubCommunitySelectPTObject()
  {
    CommunityEditorSubcommunityModel mySelectPTObjectModel = (CommunityEditorSubcommunityModel)this.m_asOwner.GetModel("SubcommunityList");
    IPTObjectManager ptOM = GetPTSession().GetCommunities();
    int nUserID = GetPTSession().GetSessionInfo().GetCurrentUserID();
    mySelectPTObjectModel.InitializeSelectPTObject(nUserID, ptOM, this.m_asOwner.GetString(253, "ptmsgs_portalbrowsingmsgs"), this.m_asOwner.GetString(254, "ptmsgs_portalbrowsingmsgs"), PTImageType.ACTION_ADD, this.m_asOwner.GetString(258, "ptmsgs_portalbrowsingmsgs"), new int[] { 512 }, 1);
    
    mySelectPTObjectModel.SetDefaultRowIcon(PTImageType.ICON_COMMUNITY);
    
    mySelectPTObjectModel.SetEmptyListMessages(this.m_asOwner.GetString(255, "ptmsgs_portalbrowsingmsgs"), this.m_asOwner.GetString(256, "ptmsgs_portalbrowsingmsgs"));
    
    mySelectPTObjectModel.DisableAddButton();
    
    mySelectPTObjectModel.SetDelRowConfirmMsg(this.m_asOwner.GetString(1601, "ptmsgs_portalbrowsingmsgs") + "\\n" + this.m_asOwner.GetString(1603, "ptmsgs_portalbrowsingmsgs"));
    if (2 == GetEditorType())
    {
      IPTQueryResult ptqrSubcomms = ((IPTCommunity)GetObject()).QuerySubcommunities();
      int nRows = ptqrSubcomms.RowCount();
      Object[][] oRows = new Object[nRows][4];
      // Has one row per subcommunity; rows with admin access hold zeros instead of a class and ID.
      int[][] arrNoAdminAccessCommunities = new int[nRows][2];
      for (int i = 0; i < nRows; i++)
      {
        oRows[i][0] = new Integer(mySelectPTObjectModel.m_nNextIndex);
        mySelectPTObjectModel.m_nNextIndex += 1;
        oRows[i][1] = new Integer(512);
        oRows[i][2] = new Integer(ptqrSubcomms.ItemAsInt(i, 1));
        oRows[i][3] = ptqrSubcomms.ItemAsString(i, 16);
        // A value at most 7 in column 8192 makes the row read-only: 7 gives {512, ID}, 15 gives
        // {0, 0}.
        if (7 >= ptqrSubcomms.ItemAsInt(i, 8192))
        {
          arrNoAdminAccessCommunities[i][0] = 512;
          arrNoAdminAccessCommunities[i][1] = ptqrSubcomms.ItemAsInt(i, 1);
        }
        else
        {
          arrNoAdminAccessCommunities[i][0] = 0;
          arrNoAdminAccessCommunities[i][1] = 0;
        }
      }
      mySelectPTObjectModel.SetDefaultObjects(oRows);
      mySelectPTObjectModel.SetReadOnlyObjects(arrNoAdminAccessCommunities);
      
      InitSubCommunityCreation(mySelectPTObjectModel);
    }
  }
  
  public boolean UsingFooterFromCommunityTemplate()
  {
    return this.m_bFooterFromCommTemp;
  }
  
  public boolean UsingHeaderFromCommunityTemplate()
  {
    return this.m_bHeaderFromCommTemp;
  }
  
  protected void SavePortletPrefsPage(XPHashtable _htFormData) {}
  
  /**
   * Portlets made from the community editor get three extra sub-editor parameters on top of the
   * folder parameters added by InitObjectCreation.
   */
  private void InitCommunityPortletCreation(SelectPTObjectModel _selectModel)
  {
    String[][] strParams = new String[3][2];
    strParams[0][0] = XPConvert.ToString("forcomm");
    strParams[0][1] = XPConvert.ToString(true);
    
    strParams[1][0] = XPConvert.ToString("ShowFreeForm");
    strParams[1][1] = "1";
    
    strParams[2][0] = XPConvert.ToString("ShowHeaderFooter");
    strParams[2][1] = "1";
    
    InitObjectCreation(_selectModel, 43, "PortMainPortletEditor", this.m_asOwner.GetString(269, "ptmsgs_portalbrowsingmsgs"), PTImageType.ICON_PORTLET, strParams, 16);
  }
  
  private void InitCommunityGroupCreation(SelectPTObjectModel _selectModel)
  {
    InitObjectCreation(_selectModel, 2, "GroupEditor", this.m_asOwner.GetString(263, "ptmsgs_portalbrowsingmsgs"), PTImageType.ICON_GROUP, null, 12);
  }
  
  private void InitSubCommunityCreation(SelectPTObjectModel _selectModel)
  {
    InitObjectCreation(_selectModel, 512, "CommunityEditor", this.m_asOwner.GetString(257, "ptmsgs_portalbrowsingmsgs"), PTImageType.ICON_COMMUNITY, null, 4);
  }
  
  /**
   * Enables create-new on a list only when the user holds the given activity right. The sub-editor
   * gets the community folder and a force-save flag first, then any extra parameters; a portlet
   * therefore gets 5 parameters and a group 2. DoTaskOnComeBackFromSubEditor reads the activity
   * space name from column 1 of this entry.
   */
  private void InitObjectCreation(SelectPTObjectModel _selectModel, int _nClassID, String _strASName, String _strLabel, PTImageType _ptImgType, String[][] _strParams, int _nActivityRight)
  {
    if (this.m_Session.GetSessionInfo().CheckForActivityRight(_nActivityRight))
    {
      int nAdditionalParams = 0;
      if (null != _strParams) {
        nAdditionalParams = _strParams.length;
      }
      String[][] strParams = new String[2 + nAdditionalParams][2];
      strParams[0][0] = "folderID";
      strParams[0][1] = XPConvert.ToString(GetCommunityFolderID());
      
      strParams[1][0] = "bForceSaveInFolder";
      strParams[1][1] = XPConvert.ToString(true);
      for (int i = 0; i < nAdditionalParams; i++)
      {
        strParams[(2 + i)][0] = _strParams[i][0];
        strParams[(2 + i)][1] = _strParams[i][1];
      }
      Object[][] arrCreateNewInfo = new Object[1][5];
      arrCreateNewInfo[0][0] = new Integer(_nClassID);
      arrCreateNewInfo[0][1] = _strASName;
      arrCreateNewInfo[0][2] = _strLabel;
      arrCreateNewInfo[0][3] = _ptImgType;
      arrCreateNewInfo[0][4] = strParams;
      _selectModel.SetEnableCreateNew(arrCreateNewInfo);
    }
  }
  
  /**
   * Turns a page query into page list rows of [row index, PageData] and records each page ID in
   * m_xpsdOldPages. A null result gives an empty array; a nonzero value in column 536870912 marks
   * the page as coming from the community template.
   */
  private Object[][] InitializePages(IASQueryResult asqr)
  {
    int nPageCount;
    
    if (null == asqr) {
      nPageCount = 0;
    } else {
      nPageCount = asqr.GetCount();
    }
    Object[][] arrReturn = new Object[nPageCount][];
    
    this.m_xpsdOldPages = new XPSortedDictionary();
    for (int i = 0; i < nPageCount; i++)
    {
      int nPageType = XPConvert.ToInteger(asqr.GetFields(i, 67108864));
      
      int nPageID = XPConvert.ToInteger(asqr.GetFields(i, 1));
      
      int nPageTemplateID = XPConvert.ToInteger(asqr.GetFields(i, 134217728));
      
      boolean bFromCommTemp;
      if (0 == XPConvert.ToInteger(asqr.GetFields(i, 536870912))) {
        bFromCommTemp = false;
      } else {
        bFromCommTemp = true;
      }
      String strPageName = (String)asqr.GetFields(i, 16);
      
      PageData myPageModel = new PageData(nPageID, this.m_nObjectID, nPageTemplateID, bFromCommTemp, nPageType, strPageName);
      
      this.m_xpsdOldPages.PutElement(new Integer(nPageID), "");
      arrReturn[i] = new Object[2];
      arrReturn[i][0] = new Integer(i);
      arrReturn[i][1] = myPageModel;
    }
    return arrReturn;
  }
  
  /**
   * Fills the no-title-bar set from the community's all-users preference, a comma-separated ID
   * list. A missing value is treated as empty; only an XPException is caught and logged, and other
   * exceptions reach the caller.
   */
  private void ProcessPortletTitleBars()
  {
    try
    {
      Object[][] saPortletHasNoTitleBar = ((IPTCommunity)this.m_ptObject).LookupPreference("COMPortletHasNoTitleBar", 0, PT_PREF_TYPES.PT_PREFTYPE_ALL_USERS);
      
      Object oPortletHasNoTitleBar = saPortletHasNoTitleBar[1][0];
      
      String strPortletHasNoTitleBar;
      if (null == oPortletHasNoTitleBar) {
        strPortletHasNoTitleBar = "";
      } else {
        strPortletHasNoTitleBar = (String)oPortletHasNoTitleBar;
      }
      XPStringTokenizer st = new XPStringTokenizer(strPortletHasNoTitleBar, ",");
      if (st.GetTokenCount() > 0) {
        while (st.HasMoreTokens())
        {
          int nPortletID = XPConvert.ToInteger(st.GetNextToken());
          this.m_mapPortletsWithNoTitleBars.PutElement(new Integer(nPortletID), new Integer(0));
        }
      }
    }
    catch (XPException e)
    {
      log.Warn("CommunityEditorModel.ProcessPortletTitleBars: Exception when getting gadgets with no title bars -- probably are none");
    }
  }
  
  /**
   * An unchecked checkbox is not posted at all, so the field's absence means the site map is
   * enabled and its presence means it is disabled.
   */
  private void SaveDisableSiteMapSection(XPHashtable _htFormData)
  {
    String[] sValues = (String[])_htFormData.GetElement("in_cb_DisableSM");
    if (sValues == null) {
      this.m_bSiteMapDisabled = false;
    } else {
      this.m_bSiteMapDisabled = true;
    }
  }
  
  /**
   * Reloads the portlet list from the portlets in the community's admin folder. Portlets without
   * admin access are marked read-only, and the list is cleared first so rows are not duplicated
   * when the page is entered again.
   */
  private void RepostToCommunityPortlets()
  {
    IPTObjectManager omPortlet = GetPTSession().GetGadgets();
    IPTQueryResult ptqrPortlet = omPortlet.Query(17, 
      GetObject().GetAdminFolderID(), 16, 
      0, -1, null);
    int nRows = ptqrPortlet.RowCount();
    Object[][] oRows = new Object[nRows][4];
    int[] arrAdminAccessPortlets = GetAdminAccessObjects(omPortlet);
    int[][] arrNoAdminAccessPortlets = new int[nRows - arrAdminAccessPortlets.length][2];
    int nIndexForNoAdminAccessPortlets = 0;
    SelectPTObjectModel mySelectPTObjectModel = (SelectPTObjectModel)this.m_asOwner.GetModel("CommunityPortletList");
    for (int i = 0; i < nRows; i++)
    {
      oRows[i][0] = new Integer(mySelectPTObjectModel.m_nNextIndex);
      mySelectPTObjectModel.m_nNextIndex += 1;
      oRows[i][1] = new Integer(43);
      oRows[i][2] = new Integer(ptqrPortlet.ItemAsInt(i, 1));
      oRows[i][3] = ptqrPortlet.ItemAsString(i, 16);
      boolean bHasAdminAccess = false;
      for (int j = 0; j < arrAdminAccessPortlets.length; j++) {
        if (arrAdminAccessPortlets[j] == ptqrPortlet.ItemAsInt(i, 1)) {
          bHasAdminAccess = true;
        }
      }
      if (!bHasAdminAccess)
      {
        arrNoAdminAccessPortlets[nIndexForNoAdminAccessPortlets][0] = 43;
        arrNoAdminAccessPortlets[nIndexForNoAdminAccessPortlets][1] = ptqrPortlet.ItemAsInt(i, 1);
        nIndexForNoAdminAccessPortlets++;
      }
    }
    mySelectPTObjectModel.GetItems().ClearArray();
    mySelectPTObjectModel.SetDefaultObjects(oRows);
    mySelectPTObjectModel.SetReadOnlyObjects(arrNoAdminAccessPortlets);
  }
  
  /**
   * Builds one sorted portlet list per page stored on the community, opening each page to read its
   * portlets. Each row holds name, ID, title bar state, personalization type and gadget type, and
   * each list starts sorted on the name column with direction 1.
   */
  private void RepostToPortletPrefs()
  {
    IPTQueryResult ptqrPages = ((IPTCommunity)this.m_ptObject).QueryPages(0);
    
    IPTObjectManager ptPages = this.m_Session.GetPages();
    
    this.m_arrSortedPortlets = new PTSortedArrayWrapper[ptqrPages.RowCount()];
    for (int iCurrentPage = 0; iCurrentPage < ptqrPages.RowCount(); iCurrentPage++)
    {
      IPTPage aPage = (IPTPage)ptPages.Open(ptqrPages.ItemAsInt(iCurrentPage, 1), false);
      
      IPTQueryResult gadgets = aPage.QueryPortlets();
      
      XPArrayList xparrPortlets = new XPArrayList(50);
      for (int j = 0; j < gadgets.RowCount(); j++)
      {
        String strPortletName = gadgets.ItemAsString(j, 16);
        XPArrayList gadgetNameID = new XPArrayList(5);
        int nPortletID = gadgets.ItemAsInt(j, 1);
        
        boolean bServerSuppressTitleBar = false;
        Object oPortletFlags = gadgets.ItemAsObject(j, 8388608);
        if (null != oPortletFlags) {
          // Only bit 0x1 of the flags matters: flags 3 gives 3 & 1 = 1, so the server suppresses
          // the title bar.
          bServerSuppressTitleBar = (XPConvert.ToInteger(oPortletFlags) & 0x1) > 0;
        }
        int nPortletAlignment = gadgets.ItemAsInt(j, 524288);
        
        int nPortletTitleBarState;
        // Server suppression or alignment 5 gives state 0, which FlipTitleBar will not change;
        // otherwise membership in the no-title-bar set picks state 1 or 2.
        if ((bServerSuppressTitleBar) || (nPortletAlignment == 5))
        {
          nPortletTitleBarState = COMMUNITYEDITOR_GADGETTITLEBARS_SERVERFALSE;
        }
        else
        {
          if (this.m_mapPortletsWithNoTitleBars.ContainsKey(new Integer(nPortletID))) {
            nPortletTitleBarState = COMMUNITYEDITOR_GADGETTITLEBARS_PREFFALSE;
          } else {
            nPortletTitleBarState = COMMUNITYEDITOR_GADGETTITLEBARS_PREFTRUE;
          }
        }
        gadgetNameID.Add(strPortletName);
        gadgetNameID.Add(new Integer(nPortletID));
        gadgetNameID.Add(new Integer(nPortletTitleBarState));
        
        Object oPersonalizationType = gadgets.ItemAsObject(j, 262144);
        int nPersonalizationType = 0;
        // A personalization value that is missing or not an Integer is stored as 0.
        if ((null != oPersonalizationType) && ((oPersonalizationType instanceof Integer))) {
          nPersonalizationType = XPConvert.ToInteger(oPersonalizationType);
        }
        gadgetNameID.Add(new Integer(nPersonalizationType));
        
        int nGadgetType = gadgets.ItemAsInt(j, 4194304);
        gadgetNameID.Add(new Integer(nGadgetType));
        
        xparrPortlets.Add(gadgetNameID);
      }
      int[] arrColIDs = new int[5];
      arrColIDs[0] = 16;
      arrColIDs[1] = 1;
      arrColIDs[2] = 8388608;
      arrColIDs[3] = 262144;
      arrColIDs[4] = 4194304;
      
      int[][] arrSort = new int[1][2];
      arrSort[0][0] = 16;
      arrSort[0][1] = 1;
      
      int iNumPortlets = xparrPortlets.GetSize();
      // Initialize takes column-major data, so the per-portlet rows are transposed into five
      // arrays in the order of arrColIDs.
      Object[][] arrPortletsForOnePage = new Object[5][iNumPortlets];
      for (int k = 0; k < iNumPortlets; k++)
      {
        arrPortletsForOnePage[0][k] = ((XPArrayList)xparrPortlets.GetElement(k)).GetElement(0);
        arrPortletsForOnePage[1][k] = ((XPArrayList)xparrPortlets.GetElement(k)).GetElement(1);
        arrPortletsForOnePage[2][k] = ((XPArrayList)xparrPortlets.GetElement(k)).GetElement(2);
        arrPortletsForOnePage[3][k] = ((XPArrayList)xparrPortlets.GetElement(k)).GetElement(3);
        arrPortletsForOnePage[4][k] = ((XPArrayList)xparrPortlets.GetElement(k)).GetElement(4);
      }
      this.m_arrSortedPortlets[iCurrentPage] = new PTSortedArrayWrapper();
      this.m_arrSortedPortlets[iCurrentPage].Initialize(arrColIDs, arrPortletsForOnePage, arrSort, true);
    }
  }
  
  /**
   * Sets up the page list; only type 2 loads stored pages. Type 1 starts empty with the add button
   * disabled until CommunityTempStore enables it.
   */
  private void StartPageList()
  {
    IASQueryResult asqrPages = null;
    
    ((PageListModel)this.m_asOwner.GetModel("PageList")).SetEmptyListMessages(this.m_asOwner.GetString(251, "ptmsgs_portalbrowsingmsgs"), this.m_asOwner.GetString(252, "ptmsgs_portalbrowsingmsgs"));
    if (2 == GetEditorType())
    {
      ASQueryResultWrapper qrw = new ASQueryResultWrapper(((IPTCommunity)this.m_ptObject).QueryPages(0));
      asqrPages = qrw;
    }
    else
    {
      ((PageListModel)this.m_asOwner.GetModel("PageList")).DisableAddButton();
    }
    ((PageListModel)this.m_asOwner.GetModel("PageList")).InitializePageList(this.m_Session, 4);
    ((PageListModel)this.m_asOwner.GetModel("PageList")).SetEnableMoveRowActions(true);
    
    Object[][] arrDefaultPages = InitializePages(asqrPages);
    ((PageListModel)this.m_asOwner.GetModel("PageList")).SetDefaultObjects(arrDefaultPages);
  }
  
  /**
   * Chooses the initial community template: type 2 reads it from the community, while the other
   * type takes it from the request arguments. It then initializes the selector, and for type 1
   * with a template it temporary-stores at once so the template's pages, header and footer show.
   */
  private void StartCommunityTemplateSelector(XPHashtable _htFormData)
  {
    int nCommunityTemplateID;
    
    boolean bInheritCommunityTemplate;
    if (2 == GetEditorType())
    {
      ((CommunityTemplateSelectorModel)this.m_asOwner.GetModel("CommunityTemplateSelector")).SetEmptyListMessages(this.m_asOwner.GetString(251, "ptmsgs_portalbrowsingmsgs"), this.m_asOwner.GetString(252, "ptmsgs_portalbrowsingmsgs"));
      
      nCommunityTemplateID = ((IPTCommunity)this.m_ptObject).GetCommunityTemplateID();
      
      bInheritCommunityTemplate = ((IPTCommunity)this.m_ptObject).GetInheritCommunityTemplate();
    }
    else
    {
      nCommunityTemplateID = HTTPHelpers.GetArgumentAsInt(_htFormData, "ctID", 0);
      // With no inherit argument, inheritance defaults to true exactly when a template ID was
      // given, so ctID 5 alone gives inherit true and no ctID gives false.
      bInheritCommunityTemplate = HTTPHelpers.GetArgumentAsBoolean(_htFormData, "inherit", 0 != nCommunityTemplateID);
      
      ((CommunityTemplateSelectorModel)this.m_asOwner.GetModel("CommunityTemplateSelector")).SetEmptyListMessages(this.m_asOwner.GetString(249, "ptmsgs_portalbrowsingmsgs"), this.m_asOwner.GetString(250, "ptmsgs_portalbrowsingmsgs"));
    }
    ((CommunityTemplateSelectorModel)this.m_asOwner.GetModel("CommunityTemplateSelector")).InitializeCommunityTemplateSelector(this.m_Session, nCommunityTemplateID, bInheritCommunityTemplate, 63);
    if ((1 == GetEditorType()) && (0 != nCommunityTemplateID)) {
      CommunityTempStore();
    }
  }
}
