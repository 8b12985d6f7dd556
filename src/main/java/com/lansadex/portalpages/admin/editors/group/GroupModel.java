/*
 * Backs the admin editor for a user group. It loads the group's direct members, dynamic members,
 * parent groups and activity rights from the server into the owner's list models, and the page
 * savers push edits back into those models. On store it writes only the differences to the server.
 * DoTaskOnStartEditor must run first, because it sets the remote flag and the user-display limit
 * that the Start methods, the page savers and the store steps read later. DoTaskBeforeStore writes
 * the edited membership rule. DoTaskAfterStore locks the group, applies member, parent-group and
 * rights deltas, stores and unlocks it, and can then recalculate dynamic members.
 */
package com.lansadex.portalpages.admin.editors.group;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPFormat;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.portaluiinfrastructure.filter.FilterForm;
import com.lansadex.portaluiinfrastructure.filter.FilterIterator;
import com.lansadex.portaluiinfrastructure.filter.FlattenedFilter;
import com.lansadex.portaluiinfrastructure.filter.IFilterIteratorRO;
import com.lansadex.portaluiinfrastructure.helpers.PTConfigService;
import com.lansadex.server.IPTFilter;
import com.lansadex.server.IPTObjectPropertyMap;
import com.lansadex.server.IPTPropertyFilterClauses;
import com.lansadex.server.IPTPropertyFilterItem;
import com.lansadex.server.IPTPropertyFilterStatement;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTUserGroup;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.tree.ATreeAS;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * Holds editor state between the start, page-save and store callbacks of one editing session; the
 * list data itself lives in the owner's named sub-models, looked up by string key on each use.
 */
public class GroupModel extends ObjEditorModel implements IGroupModelRO
{
  /**
   * One logger shared by all instances, reporting under the "Portal_Admin" component.
   */
  private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent( "Portal_Admin" ), "com.lansadex.portalpages.admin.editors.group.GroupModel");

  public static final String STR_MVC_CLASS_NAME = "Group";

  private XPArrayList m_xpalRights;
  private XPArrayList m_xpalOriginalParentGroups;
  private XPArrayList m_xpalNonDirectParentGroups;
  /**
   * Set in DoTaskOnStartEditor when the group's authentication source ID is above 1, and nothing
   * in this class clears it again. While true, the membership, dynamic-rule and member-delta paths
   * are switched to read-only handling or skipped.
   */
  private boolean m_bIsRemoteGroup;
  /**
   * Set only by SaveDynamicRulesPage and read once at the end of DoTaskAfterStore, where it
   * triggers UpdateDynamicMembers after the group has been stored.
   */
  private boolean m_bUpdateDynamicMembersOnFinish;
  
  /**
   * User count from the last CheckForTooManyUsersToDisplay call. StartSelectMemberGroups formats
   * it into the empty-list message when users are not displayed.
   */
  private int m_nNumUsers = 0; 
  /**
   * Default limit. CheckForTooManyUsersToDisplay replaces it with the MaxResultsToDisplay
   * configuration value when that value parses as an integer.
   */
  private int m_nMaxResultsToDisplay = 500;
  /**
   * Stays true unless CheckForTooManyUsersToDisplay finds more users than the limit, which it only
   * checks for editor type 2. While false, the member list is not loaded and DoTaskAfterStore
   * skips the user and child-group deltas.
   */
  private boolean m_bDisplayUsers = true;

  // used internally by the group membership filter functionality.
  Object[] m_oArNonRefPropIDs = null;
  /**
   * Membership rule being edited. It is loaded or created in StartDynamicRulesChooser, replaced by
   * SaveDynamicRulesPage, modified in place by UpdateGroupMembershipRow, and written to the group
   * in DoTaskBeforeStore.
   */
  private IPTFilter m_Filter;
  /**
   * Rebuilt around m_Filter by UpdateFilterIterator and re-initialised after each dynamic-rules
   * save; callers read it through GetFilterIterator.
   */
  private FilterIterator m_FilterIterator;

  public GroupModel() {
    m_xpalRights = new XPArrayList();
    m_xpalNonDirectParentGroups = new XPArrayList();
    m_xpalOriginalParentGroups = new XPArrayList();
    m_bIsRemoteGroup = false;
    m_bUpdateDynamicMembersOnFinish = false;
    m_oArNonRefPropIDs = null;
  }
    

  public Object Create() 
  {
    return new GroupModel();
  }

  /**
   * Runs after the base store, against the locked group. It computes member deltas from the member
   * list model and parent-group deltas against m_xpalOriginalParentGroups. Rights deltas come from
   * the rights list compared with the server's current rights. Each failure is logged and rethrown
   * as an XPException with a localized message; the outer catch wraps any of them again with
   * message 423.
   */
  public void DoTaskAfterStore() {
    //commit changes to the group
    try {
      IPTUserGroup ptGroup = (IPTUserGroup)m_ptObject;

      IPTServerContext ptSC = ptGroup;

      try {
        // The lock is taken before any change. If it fails, nothing has been modified yet and only
        // the lock-failure message is thrown.
        ptSC.LockObject();
      }
      catch (Exception ex) {
        log.Error("GroupModel::DoTaskAfterStore Unable to lock the Group.  The following exception occured: " + ex);
        throw new XPException(m_asOwner.GetString(419, "ptmsgs_portaladminmsgs"), ex);
      }

      try 
      {
        // For object ID 51, membership and parent-group changes are skipped entirely; only the
        // activity-rights section below runs.
        if (m_nObjectID != 51) {
          // Deltas are computed only when the full member list was loaded. When users were hidden
          // for exceeding the display limit, the list is not filled from the server, so it cannot
          // stand for the complete wanted membership.
          if(!IsRemoteGroup() && m_bDisplayUsers) {
			XPArrayList xpalUsersToAdd = new XPArrayList();
			XPArrayList xpalUsersToDelete = new XPArrayList();
			XPArrayList xpalGroupsToAdd = new XPArrayList();
			XPArrayList xpalGroupsToDelete = new XPArrayList();
            // The four lists start empty and are filled by CalculateMembershipDeltas. Empty lists
            // are skipped below so that no server call is made with an empty array.
            CalculateMembershipDeltas(xpalUsersToAdd, xpalUsersToDelete, xpalGroupsToAdd, xpalGroupsToDelete);
            if(!xpalUsersToAdd.IsEmpty()) { 
              int[] arChildMembers = ConvertArrListToIntArr(xpalUsersToAdd);
              ptGroup.AddUsers(arChildMembers);
            }
            if(!xpalUsersToDelete.IsEmpty()) { 
              int[] arChildMembers = ConvertArrListToIntArr(xpalUsersToDelete);
              ptGroup.RemoveUsers(arChildMembers);
            }
            if(!xpalGroupsToAdd.IsEmpty()) { 
              int[] arChildMembers = ConvertArrListToIntArr(xpalGroupsToAdd);
              ptGroup.AddChildGroups(arChildMembers);
            }
            if(!xpalGroupsToDelete.IsEmpty()) { 
              int[] arChildMembers = ConvertArrListToIntArr(xpalGroupsToDelete);
              ptGroup.RemoveChildGroups(arChildMembers);
            }
          }
          // Builds a string list of the selected parent group IDs, taken from column 2 of each
          // row.
          PTGrowableSortedArrayWrapper saSelectedParentGroups = 
            ((SelectPTObjectModel)m_asOwner.GetModel("ParentGroupSelectPTObject")).GetItems();
          XPArrayList xpalSelectedParentGroups = new XPArrayList();
          for (int ii=0; ii < saSelectedParentGroups.GetCount(); ii++) {
            // Converted to strings because LoadGroupInfo stores the original parent IDs as
            // strings. Contains would not match an Integer against a String.
            xpalSelectedParentGroups.Add(XPConvert.ToString(saSelectedParentGroups.GetItem(ii,2)));
          }

          //For each parent group currently selected, see if it was present in m_xpalOriginalParentGroups.
          //If it was not, then this is a new parent group, and we should add the child group
          //relationship for that parent group.
          for (int ii=0; ii < xpalSelectedParentGroups.GetSize(); ii++) {
            if ( !m_xpalOriginalParentGroups.Contains(xpalSelectedParentGroups.GetElement(ii)) ) {
              // Each new parent is opened and locked on its own, and the child link is added on
              // the parent's side. The finally block releases the parent's lock even when
              // AddChildGroups or Store throws.
              IPTUserGroup ptParentGroup = (IPTUserGroup) m_Session.GetObjectManagers(2).Open(XPConvert.ToInteger(xpalSelectedParentGroups.GetElement(ii)),false);
              IPTServerContext ptSCParent = ptParentGroup;
              ptSCParent.LockObject();
              try {
                ptParentGroup.AddChildGroups(m_nObjectID);
                ptSCParent.Store();
              } finally {
                ptSCParent.UnlockObject();
              }
            }
          }
          //For each parent group that was originally present, see if the property page passed it back out.
          //If it was not, then this means we should delete that parent group.
          for (int ii=0; ii < m_xpalOriginalParentGroups.GetSize(); ii++) {
            // Mirror of the loop above: for example, originals {"4","9"} with selection {"9","12"}
            // add this group under 12 here and remove it from 4 in this loop.
            if ( !xpalSelectedParentGroups.Contains(m_xpalOriginalParentGroups.GetElement(ii)) ) {
              IPTUserGroup ptParentGroup = (IPTUserGroup) m_Session.GetObjectManagers(2).Open(XPConvert.ToInteger(m_xpalOriginalParentGroups.GetElement(ii)),false);
              IPTServerContext ptSCParent = ptParentGroup;
              ptSCParent.LockObject();
              try {
                ptParentGroup.RemoveChildGroups(m_nObjectID);
                ptSCParent.Store();
              } finally {
                ptSCParent.UnlockObject();
              }
            }
          }
        }
        // Rights are diffed against the server's current rights. For example, server rights {5, 8}
        // with selected rows {8, 9} grant 9 and revoke 5, while 8 is left alone.
        XPArrayList xpalRights = new XPArrayList();
        XPArrayList xpalRemoveRights = new XPArrayList();
        IPTQueryResult ptQRRights = ptGroup.QueryAllActivityRights();
        int[] saRights = null;
        if(null != ptQRRights) {
          saRights = new int[ptQRRights.RowCount()];
          for(int ii=0; ii<ptQRRights.RowCount(); ii++) {
            // Column 1 of each rights row holds the activity-right ID, the same value the rights
            // list model keeps in column 2 of its rows.
            saRights[ii] = ptQRRights.ItemAsInt(ii,1);
          }
        }
        PTGrowableSortedArrayWrapper saData =
            ((SelectActivityRightsModel)m_asOwner.GetModel("GroupSelectActivityRights")).GetItems();

        if( null != saData ) {
          for (int ii = 0; ii < saData.GetCount(); ii++) {
            int nSelectedRightsID = XPConvert.ToInteger(saData.GetItem(ii,2));
            boolean bFound = false;
            // The nested scans compare every selected ID with every server ID. The flag is not
            // reset inside the inner loop, so duplicates on either side still count as found.
            for(int jj=0; jj<saRights.length; jj++) {
              if(nSelectedRightsID == saRights[jj]) {
                bFound = true;
              }
            }
            if(!bFound) {
              xpalRights.Add( new Integer( nSelectedRightsID ) );
            }
          }
          if(xpalRights.GetSize() > 0) 
            ptGroup.GrantActivityRights( xpalRights.ToArray() );  
        }
        // The revoke pass reads saData again, so it relies on the rights list model having
        // returned items above.
        if (null != saRights ) {
          for (int ii = 0; ii < saRights.length; ii++) {
            int nSelectedRightsID = saRights[ii];
            boolean bFound = false;
            for(int jj=0; jj<saData.GetCount(); jj++) {
              if(nSelectedRightsID == XPConvert.ToInteger(saData.GetItem(jj,2))) {
                bFound = true;
              }
            }
            if(!bFound) {
              xpalRemoveRights.Add( new Integer( nSelectedRightsID ) );
            }
          }
          if(xpalRemoveRights.GetSize() > 0) 
            ptGroup.RevokeActivityRights(xpalRemoveRights.ToArray());
        }
      }
      catch (Exception ex) {
        // Releases the group lock on failure. An exception from the unlock itself is swallowed, so
        // the original cause is what gets reported.
        log.Error("GroupModel::DoTaskAfterStore Unable to add to the Group.  The following exception occured: " + ex);
        try {
          ptSC.UnlockObject();          
        } catch (Exception unlockEx) { }

        throw new XPException(m_asOwner.GetString(421, "ptmsgs_portaladminmsgs"), ex);
      }

      try {
        // Store must come before unlock so the changes are committed while the lock is held. If
        // either call fails, the unlock is attempted again before rethrowing with message 422.
        ptSC.Store();
        ptSC.UnlockObject();
        // Reassigns the stored group back into m_ptObject, which the dynamic-member update below
        // reads.
        m_ptObject = ptGroup;
      }
      catch (Exception ex) {
        log.Error("GroupModel::DoTaskAfterStore Unable to store or unlock group.  The following exception occured: " + ex);
        try {
          ptSC.UnlockObject();
        } catch (Exception unlockEx) { }
        throw new XPException(m_asOwner.GetString(422, "ptmsgs_portaladminmsgs"), ex);
      }
    }
    catch (Exception ex) {
      log.Error("GroupModel::DoTaskAfterStore Errors saving the group.  The following exception occured: " + ex);
      throw new XPException(m_asOwner.GetString(423, "ptmsgs_portaladminmsgs"), ex);
    }
    
    try {   
      // Runs only if the store block above completed. A failure here is reported with message
      // 3175, although the group has already been stored by then.
      if ( this.ShouldUpdateDynamicMembersOnFinish() ) 
      {
        // Update calculated membership on save
        IPTUserGroup pGroup = (IPTUserGroup)m_ptObject;
        pGroup.UpdateDynamicMembers();
      }
    } catch (Exception e) {
      log.Error( "GroupModel::DoTaskAfterStore Errors updating the dynamic members of the group.  The following exception occured: {0}", e );
      throw new XPException(m_asOwner.GetString(3175, "ptmsgs_portaladminmsgs"), e);
    }
  }

  /**
   * Fills the four caller-supplied lists by comparing the member list model with the server.
   * Server users and child groups are loaded into ID sets; each model row removes its match from
   * the set or, if absent, is queued for adding. Whatever is left in the sets is queued for
   * deletion. For example, server users {3, 4} and model users {4, 7} give add {7} and delete {3}.
   */
  private void CalculateMembershipDeltas(XPArrayList xpalUsersToAdd, XPArrayList xpalUsersToDelete,
      XPArrayList xpalGroupsToAdd, XPArrayList xpalGroupsToDelete) 
  {
    IPTUserGroup pUserGroup = (IPTUserGroup)m_ptObject;
    
    int nObjectID = ((IPTServerContext) m_ptObject).GetObjectID();

    IPTQueryResult rsChildGroups = pUserGroup.QueryDirectChildGroups();
    // Hashtables keyed by Integer so that the Integer read from column 2 of a model row can be
    // looked up directly.
    XPHashtable htChildGroupsOnServer = ConvertQRToHT(rsChildGroups);
    log.Debug( "CalculateMembershipDeltas found {0} child groups on server for group {1}", htChildGroupsOnServer.GetSize(), nObjectID );
    rsChildGroups = null;
      
    IPTQueryResult rsChildUsers = pUserGroup.QueryUsers();
    XPHashtable htChildUsersOnServer = ConvertQRToHT(rsChildUsers);
    log.Debug( "CalculateMembershipDeltas found {0} child users on server for group {1}", htChildUsersOnServer.GetSize(), nObjectID );
    rsChildUsers = null;
    
    PTGrowableSortedArrayWrapper saData = 
        ((SelectPTObjectModel)m_asOwner.GetModel("GroupMemberSelectPTObject")).GetItems();
    
    log.Debug( "CalculateMemebershipDeltas found a total of {0} child user and group memberships for group {1}", saData.GetCount(), nObjectID );

    for (int ii = 0; ii < saData.GetCount(); ii++) 
    {
      int nClassID = XPConvert.ToInteger(saData.GetItem(ii,1));
      // The cast requires column 2 to hold an Integer, as LoadMembers and the other loaders put
      // there. Column 1 holds the class ID: 1 for users, 2 for groups.
      Integer iObjectID = (Integer)saData.GetItem(ii,2);
      // Rows with any other class ID are neither added nor used to match server entries.
      if (nClassID == 1) 
      {
        if (htChildUsersOnServer.ContainsKey(iObjectID)) {
          htChildUsersOnServer.RemoveElement(iObjectID);
        }
        else {
          xpalUsersToAdd.Add(iObjectID);
        }
      }
      else if (nClassID == 2) {
        if (htChildGroupsOnServer.ContainsKey(iObjectID)) {
          htChildGroupsOnServer.RemoveElement(iObjectID);
        }
        else {
          xpalGroupsToAdd.Add(iObjectID);
        }
      }
    }
    log.Info( "CalculateMembershipDeltas identified {0} user memberships to add to group {1}", xpalUsersToAdd.GetSize(), nObjectID );
    log.Info( "CalculateMembershipDeltas identified {0} group memberships to add to group {1}", xpalGroupsToAdd.GetSize(), nObjectID );
    
    // what remains are the ids that were not found during the iteration over the model values
    // these are the ids that we must delete from the list
    IXPEnumerator xpenum = htChildUsersOnServer.GetKeys();
    // After the loop, only server IDs that had no model row remain, so each of them becomes a
    // removal.
    while (xpenum.MoveNext()) {
      xpalUsersToDelete.Add(xpenum.GetCurrent());
    }
    log.Info( "CalculateMembershipDeltas identified {0} user memberships to delete from group {1}", xpalUsersToDelete.GetSize(), nObjectID );

    // again work through the child groups
    IXPEnumerator xpenum1 = htChildGroupsOnServer.GetKeys();
    while (xpenum1.MoveNext()) {
     xpalGroupsToDelete.Add(xpenum1.GetCurrent());
    }
    log.Info( "CalculateMembershipDeltas identified {0} group memberships to delete from group {1}", xpalGroupsToDelete.GetSize(), nObjectID );
  }

  /**
   * Unboxes each element through XPConvert.ToInteger in enumeration order. A null or empty list
   * yields a zero-length array.
   */
  private int[] ConvertArrListToIntArr(XPArrayList xpList) {
    if (xpList==null || xpList.GetSize()==0)
      return new int[0];
    int[] nArResult = new int[xpList.GetSize()];
    int nPos = 0;
    for (IXPEnumerator xpenum=xpList.GetEnumerator(); xpenum.MoveNext();) {
     nArResult[nPos++] = XPConvert.ToInteger(xpenum.GetCurrent());
    }
    return nArResult;
  }

  /**
   * Builds an ID set from column 1 of a query result, with each ID used as both key and value. A
   * null or empty result gives an empty table rather than null, so callers can look up and
   * enumerate without null checks.
   */
  private XPHashtable ConvertQRToHT(IPTQueryResult pQR) {
    if (pQR==null || pQR.RowCount()==0)
      return new XPHashtable();
    else {
      int nRows = pQR.RowCount();
      XPHashtable xpHT = new XPHashtable(nRows);
      for (int i=0; i<nRows; i++) {
       int nObjectID = pQR.ItemAsInt(i,1);
       Integer iObjectID = new Integer(nObjectID);
       xpHT.PutElement(iObjectID,iObjectID);
      }
      return xpHT;
    }
  }

  /**
   * Copies the edited rule onto the group before the base store. It is skipped for object ID 51
   * and for remote groups, matching the cases where the rule editor is not offered.
   */
  public void DoTaskBeforeStore()
  {
    if ( m_nObjectID != 51 )
    {
      // save the selected filter into the model
      IPTUserGroup ptGroup = (IPTUserGroup)m_ptObject;
      if (!IsRemoteGroup())
      {
        ptGroup.SetDynamicMembershipRule( m_Filter );
      }
    }
  }

/**
 * Prepares every list model for the editor. The remote flag and the user-display check must be set
 * before the Start methods, because those methods read IsRemoteGroup and m_bDisplayUsers to pick
 * read-only or editable setups. The group data is loaded only for editor type 2.
 */
public void DoTaskOnStartEditor(XPHashtable _htFormData)
{
  log.FunctionBegin("GroupModel::DoTaskOnStartEditor");
  IPTUserGroup ptGroup = (IPTUserGroup)m_ptObject;
  // Any authentication source ID above 1 marks the group as remote.
  if(ptGroup.GetAuthenticationSourceID() > 1) {
    m_bIsRemoteGroup = true;
  }
  
  // The dynamic-rules menu link is hidden for remote groups and for object IDs 51 and 1, the same
  // cases in which StartDynamicRulesChooser builds no filter.
  if(m_bIsRemoteGroup || ptGroup.GetObjectID()==51
          || (ptGroup.GetObjectID() == 1) )
  {
    ((EditorAS)m_asOwner).GetLeftMenu().HideLink( true, "GroupDynamicRules" );
  }
  // The user-count check only happens for editor type 2; for other types m_bDisplayUsers keeps its
  // default of true.
  if ( 2 == GetEditorType() )
  {
    CheckForTooManyUsersToDisplay();
  }
  StartSelectMemberGroups();
  StartDynamicMemberListRO();
  StartSelectParentGroups();
  StartDynamicRulesChooser();
  StartSelectDynMemberPreviewPopup();
  StartSelectedRightsList();
  StartInheritedRightsList();
  
  // For object ID 51, all three membership lists are made read-only after they are initialised,
  // since the Start calls above would otherwise leave the parent list editable.
  if (m_nObjectID==51) {
    ((SelectPTObjectModel)m_asOwner.GetModel("GroupMemberSelectPTObject")).SetIsListReadOnly(true);
    ((SelectPTObjectModel)m_asOwner.GetModel("GroupDynMemberSelectPTObject")).SetIsListReadOnly(true);
    ((SelectPTObjectModel)m_asOwner.GetModel("ParentGroupSelectPTObject")).SetIsListReadOnly(true);
  }

  // The first call runs while the member list is still empty. For editor type 2 it is called again
  // after LoadGroupInfo, so that loaded child groups are hidden from the parent chooser too.
  SetHiddenParentGroups();

  if ( 2 == GetEditorType() )
  {
    LoadGroupInfo();
    // Needs the parent list and m_xpalNonDirectParentGroups, which are both filled by
    // LoadGroupInfo, so it must follow that call.
    SetHiddenMemberGroups();
    SetHiddenParentGroups();
  }
  else if ( 1 == GetEditorType() )
  {
    ( ( EditorAS )m_asOwner ).GetLeftMenu().HideLink( true, "ObjectSecurity" );
    ( ( EditorAS )m_asOwner ).GetLeftMenu().HideLink( true, "MigrationHistoryPlugin" );
  }
  log.FunctionEnd("GroupModel::DoTaskOnStartEditor");
}

  public String GetName()
  {
    return STR_MVC_CLASS_NAME;
  }

  public boolean IsRemoteGroup()
  {
    return( m_bIsRemoteGroup );
  }
  
  protected boolean ShouldUpdateDynamicMembersOnFinish() 
  {
    if ( log.IsDebugEnabled() ) 
    {
      log.Debug( "GroupModel.ShouldUpdateDynamicMembersOnFinish(): value is '{0}' for group {1}.", 
          XPConvert.ToString(m_bUpdateDynamicMembersOnFinish), m_nObjectID );
    }
    return m_bUpdateDynamicMembersOnFinish;
  }
  
  protected void SetUpdateDynamicMembersOnFinish(boolean b) 
  {
    m_bUpdateDynamicMembersOnFinish = b;
    if ( log.IsDebugEnabled() ) {
      log.Debug( "GroupModel.SetUpdateDynamicMembersOnFinish(): value was set to '{0}' for group {1}.",
        XPConvert.ToString(m_bUpdateDynamicMembersOnFinish),
        m_nObjectID );
    }
  }
  
  public IFilterIteratorRO GetFilterIterator()
  {
    return m_FilterIterator;
  }

  /**
   * Unpaged form: -1 rows with 0 skipped loads all users and then all direct child groups.
   */
  public Object[][] LoadMembers() {
    return LoadMembers(-1,0);
  }

  /**
   * Builds list-model rows for direct members, users first and then groups. Each row uses indexes
   * 1 to 3 for class ID, object ID and label; index 0 stays null. Skipping and the row limit are
   * passed only to the user query.
   */
  public Object[][] LoadMembers(int nMaxRows, int nRowsToSkip) {
    IPTUserGroup ptGroup = (IPTUserGroup)m_ptObject;
    IPTQueryResult ptQRGroups = null;
    int nNumUsers = 0;
    int nNumGroups = 0;
    IPTQueryResult ptQRUsers = ptGroup.QueryUsers(false, true, nMaxRows, nRowsToSkip);
    if(null != ptQRUsers) {
      nNumUsers = ptQRUsers.RowCount();
    }

    // Child groups are added only when the user page was not full, or when there is no limit. For
    // example, with nMaxRows 20, a page of 20 users returns no groups, while a page of 12 users
    // also appends every direct child group.
    if (nNumUsers<nMaxRows || (-1==nMaxRows)) {
      ptQRGroups = ptGroup.QueryDirectChildGroups();
    }
    if(null != ptQRGroups) {
      nNumGroups = ptQRGroups.RowCount();
    }

    // Sized for both result sets; group rows start at offset nNumUsers.
    Object[][] arMembers = new Object[nNumUsers + nNumGroups][4];

    for(int ii=0; ii<nNumUsers; ii++) {
      int nUserID = ptQRUsers.ItemAsInt(ii, 1);
      String sUserName = ptQRUsers.ItemAsString(ii, 16);
      // The label joins the value in column 16 with the value in column 1073741824 in parentheses,
      // the same format used for the dynamic-member lists.
      sUserName += " (" + ptQRUsers.ItemAsString(ii, 1073741824 ) + ")";
      arMembers[ii][1] = new Integer(1);
      arMembers[ii][2] = new Integer(nUserID);
      arMembers[ii][3] = sUserName;
    }
        
    for(int ii=0; ii<nNumGroups; ii++) {
      int nGroupID = ptQRGroups.ItemAsInt(ii, 1);
      String sGroupName = ptQRGroups.ItemAsString(ii, 16);
      arMembers[ii+nNumUsers][1] = new Integer(2);
      arMembers[ii+nNumUsers][2] = new Integer(nGroupID);
      arMembers[ii+nNumUsers][3] = sGroupName;
    }    
    return arMembers;
  }

  /**
   * Decides whether the member list can be shown. It reads the configured limit and counts the
   * group's users through QueryUsersCount(false, true), which are the same flags LoadMembers
   * passes to QueryUsers. For example, with the default limit of 500, a group of 500 users is
   * displayed and one of 501 is not.
   */
  protected void CheckForTooManyUsersToDisplay() {
    //get max number of users to display for a group
    String strMaxResults = PTConfigService.getPTInstance().GetConfigVariableAsString("Administration", "MaxResultsToDisplay", "value", m_asOwner);
    if ( null != strMaxResults ) {
      try {
        // A value that does not parse is logged and ignored, so the previous limit, 500 unless
        // already changed, stays in force.
        m_nMaxResultsToDisplay = XPConvert.ToInteger( strMaxResults );
      } catch ( Exception e ) {
          log.Info( "Invalid setting value found in portal configuration: MaxResultsToDisplay" );
      }
    }
    IPTUserGroup ptGroup = (IPTUserGroup)m_ptObject;
    if ( null != ptGroup ) {
      m_nNumUsers = ptGroup.QueryUsersCount(false, true);
      if ( m_nNumUsers <= m_nMaxResultsToDisplay ) {
        m_bDisplayUsers = true;
      } else {
        m_bDisplayUsers = false;
        log.Info( "Group being edited contains too many users to display." );
      }
    }
  }
  
  /**
   * Fills the five list models from server queries and records two ID lists used later.
   * m_xpalOriginalParentGroups is the baseline for parent-group deltas in DoTaskAfterStore.
   * m_xpalNonDirectParentGroups holds the non-direct ancestors that SetHiddenMemberGroups hides.
   * Any failure is logged and rethrown with message 424.
   */
  public void LoadGroupInfo() {
    try {
      log.FunctionBegin("GroupModel::LoadGroupInfo");
      IPTUserGroup ptGroup = (IPTUserGroup)m_ptObject;

      Object[][] arMembers = null;

      // When users are over the display limit, the member model gets no default objects, so its
      // list stays as initialised.
      if ( m_bDisplayUsers ) {
        arMembers = LoadMembers();
      }
      
      if ( null != arMembers )
        ((SelectPTObjectModel)m_asOwner.GetModel("GroupMemberSelectPTObject")).SetDefaultObjects(arMembers);

      //add dynamic members...
      IPTQueryResult ptQRDynUsers = ptGroup.QueryUsers(true,false);
      int nNumDynUsers = 0;
      if(null != ptQRDynUsers) {
        nNumDynUsers = ptQRDynUsers.RowCount();
      }
      Object[][] arDynMembers = new Object[nNumDynUsers][4];
      for(int ii=0; ii<nNumDynUsers; ii++) {
        int nDynUserID = ptQRDynUsers.ItemAsInt(ii, 1);
        String sDynUserName = ptQRDynUsers.ItemAsString(ii, 16);
        sDynUserName += " (" + ptQRDynUsers.ItemAsString(ii, 1073741824 ) + ")";
        arDynMembers[ii][1] = new Integer(1);
        arDynMembers[ii][2] = new Integer(nDynUserID);
        arDynMembers[ii][3] = sDynUserName;
      }
      ((SelectPTObjectModel)m_asOwner.GetModel("GroupDynMemberSelectPTObject")).SetDefaultObjects(arDynMembers);


      //add parent groups...
      IPTQueryResult ptQRParentGroups = ptGroup.QueryDirectParentGroups();
      int nNumParentGroups = 0;
      if(null != ptQRParentGroups) {
        nNumParentGroups = ptQRParentGroups.RowCount();
      }
      Object[][] arParentGroups = new Object[nNumParentGroups][4];
      for(int ii=0; ii<nNumParentGroups; ii++) {
        int nParentGroupID = ptQRParentGroups.ItemAsInt(ii,1);
        String sParentGroupName = ptQRParentGroups.ItemAsString(ii,16);
        arParentGroups[ii][1] = new Integer(2);
        arParentGroups[ii][2] = new Integer(nParentGroupID);
        arParentGroups[ii][3] = sParentGroupName;

        //put the objects in the original parent group array list so that when the user
        //is done editing members, we can find out what was originally there, and generate
        //the correct calls to the server.
        m_xpalOriginalParentGroups.Add(XPConvert.ToString(nParentGroupID));
      }
      ((SelectPTObjectModel)m_asOwner.GetModel("ParentGroupSelectPTObject")).SetDefaultObjects(arParentGroups);
      
      // Starts from every ancestor in the flattened parent query and then removes the direct
      // parents. For example, flattened {4, 7, 9} with direct parent {4} leaves {"7", "9"}.
      IPTQueryResult ptQRFlattenedParentGroups = ptGroup.QueryFlattenedParentGroups();
      int nNumFlattenedParentGroups = 0;
      if(null != ptQRFlattenedParentGroups) {
        nNumFlattenedParentGroups = ptQRFlattenedParentGroups.RowCount();
      }

      for(int ii=0; ii<nNumFlattenedParentGroups; ii++) {
        int nFlattenedParentGroupID = ptQRFlattenedParentGroups.ItemAsInt(ii,1);

        //collect all ancestor groups; the direct parents are removed below
        m_xpalNonDirectParentGroups.Add(XPConvert.ToString(nFlattenedParentGroupID));
      }

      //take out those objects that are direct parents
      for (int ii=0; ii<nNumParentGroups; ii++) {
        int removeGroupID = XPConvert.ToInteger(arParentGroups[ii][2]);
        m_xpalNonDirectParentGroups.Remove(XPConvert.ToString(removeGroupID));
      }
      //add rights...
      IPTQueryResult ptQRRights = ptGroup.QueryAllActivityRights();
      int nNumRights = 0;
      if(null != ptQRRights) {
        nNumRights = ptQRRights.RowCount();
      }
      // Rights rows use class ID 6 in column 1, which the rights list models read.
      Object[][] arRights = new Object[nNumRights][4];
      for(int ii=0; ii<nNumRights; ii++) {
        int nActivityID = ptQRRights.ItemAsInt(ii, 1);
        String sRightName = ptQRRights.ItemAsString(ii, 16);
        arRights[ii][1] = new Integer(6);
        arRights[ii][2] = new Integer(nActivityID);
        arRights[ii][3] = sRightName;
      }
      ((SelectActivityRightsModel)m_asOwner.GetModel("GroupSelectActivityRights")).SetDefaultObjects(arRights);

      //add inherited rights...
      IPTQueryResult ptQRInheritedRights = ptGroup.QueryAllInheritedActivityRights();
      int nNumInheritedRights = 0;
      if(null != ptQRInheritedRights) {
        nNumInheritedRights = ptQRInheritedRights.RowCount();
      }
      Object[][] arInheritedRights = new Object[nNumInheritedRights][4];
      for(int ii=0; ii<nNumInheritedRights; ii++) {
        int nActivityID = ptQRInheritedRights.ItemAsInt(ii, 1);
        String sRightName = ptQRInheritedRights.ItemAsString(ii, 16);
        arInheritedRights[ii][1] = new Integer(6);
        arInheritedRights[ii][2] = new Integer(nActivityID);
        arInheritedRights[ii][3] = sRightName;
      }
      ((SelectActivityRightsModel)m_asOwner.GetModel("GroupSelectInheritedRights")).SetDefaultObjects(arInheritedRights);
      
      log.FunctionEnd("GroupModel::LoadGroupInfo");
    }
    catch (Exception ex) {
      log.Error("GroupModel::LoadGroupInfo Errors loading the group.  The following exception occured: " + ex);
      throw new XPException(m_asOwner.GetString(424, "ptmsgs_portaladminmsgs"), ex);
    }
  }

  /**
   * The base class saves the page first. Its status is then replaced for the three page names
   * handled here, and any other page keeps the base status.
   */
  public int SavePage(String _sPageName, XPHashtable _htFormData)
  {
    int nPageStatus = super.SavePage(_sPageName, _htFormData);
    if (_sPageName.equals("GroupMainDP"))
      nPageStatus = SaveMainSettingsPage(_htFormData);
    else if (_sPageName.equals("GroupActivityRightsDP"))
      nPageStatus = SaveActivityRightsPage(_htFormData);
    else if (_sPageName.equals("GroupDynamicRules"))
      nPageStatus = SaveDynamicRulesPage(_htFormData);

    return nPageStatus;
  }

  /**
   * Sets up the editable list of directly granted rights. The list becomes read-only with its add
   * button disabled when the session lacks activity right 34 or when the group is object ID 1.
   * Either condition alone is enough.
   */
  public void StartSelectedRightsList()
  {
    SelectActivityRightsModel myActivityRightsModel = (SelectActivityRightsModel)m_asOwner.GetModel("GroupSelectActivityRights");
    myActivityRightsModel.InitializeSelectList( m_asOwner.GetString(415, "ptmsgs_portaladminmsgs"), m_asOwner.GetString(416, "ptmsgs_portaladminmsgs"), PTImageType.ICON_ACTIVITY_RIGHT, 
      m_asOwner.GetString(414, "ptmsgs_portaladminmsgs"), new int[0], 1, false);
    //set empty list message(s)
    myActivityRightsModel.SetEmptyListMessages( m_asOwner.GetString(417, "ptmsgs_portaladminmsgs"), m_asOwner.GetString(418, "ptmsgs_portaladminmsgs") );
    
    //check rights on current user
    if( !m_Session.GetSessionInfo().CheckForActivityRight(34) )
    {
      myActivityRightsModel.SetIsListReadOnly(true);
      myActivityRightsModel.DisableAddButton();
    }
    if (m_nObjectID==1) {
      myActivityRightsModel.SetIsListReadOnly(true); 
      myActivityRightsModel.DisableAddButton();
    }
    myActivityRightsModel.SetRowIcon(PTImageType.ICON_ACTIVITY_RIGHT);
  }
  
  /**
   * The inherited rights list is always read-only, with no add label. LoadGroupInfo fills it from
   * QueryAllInheritedActivityRights.
   */
  public void StartInheritedRightsList()
  {
    SelectActivityRightsModel myInheritedRightsModel = (SelectActivityRightsModel)m_asOwner.GetModel("GroupSelectInheritedRights");
    myInheritedRightsModel.InitializeSelectList( m_asOwner.GetString(2165, "ptmsgs_portaladminmsgs"), m_asOwner.GetString(416, "ptmsgs_portaladminmsgs"), PTImageType.ICON_ACTIVITY_RIGHT, 
      "", new int[0], 2, true);
    myInheritedRightsModel.SetIsListReadOnly(true);
    myInheritedRightsModel.SetRowIcon(PTImageType.ICON_ACTIVITY_RIGHT);
  }

  /**
   * Chooses one of three member-list setups. Remote groups and over-limit groups get read-only
   * lists with different empty messages; the over-limit message includes the user count. All other
   * groups get an editable chooser that accepts groups and users.
   */
  public void StartSelectMemberGroups()
  {
    SelectPTObjectModel myMemberSelectPTObjectModel = (SelectPTObjectModel)m_asOwner.GetModel("GroupMemberSelectPTObject");
    if(IsRemoteGroup()) {
      myMemberSelectPTObjectModel.InitializeReadOnlySelectPTObject(m_asOwner.GetString(410, "ptmsgs_portaladminmsgs"), 
                                     m_asOwner.GetString(411, "ptmsgs_portaladminmsgs"), new int[] { 2, 1 }, 3);
      myMemberSelectPTObjectModel.SetEmptyListMessages( m_asOwner.GetString(412, "ptmsgs_portaladminmsgs"), m_asOwner.GetString(2707, "ptmsgs_portaladminmsgs") );
    }
    else if ( !m_bDisplayUsers ){
      myMemberSelectPTObjectModel.InitializeReadOnlySelectPTObject(m_asOwner.GetString(410, "ptmsgs_portaladminmsgs"), 
                                     m_asOwner.GetString(411, "ptmsgs_portaladminmsgs"), new int[] { 2, 1 }, 3);
      // Fills the user count into the localized message pattern 3220.
      String sMsg = XPFormat.Format(m_asOwner.GetString(3220, "ptmsgs_portaladminmsgs"), new Object[] {XPConvert.ToString(m_nNumUsers)});
      myMemberSelectPTObjectModel.SetEmptyListMessages(m_asOwner.GetString(3219, "ptmsgs_portaladminmsgs"),sMsg);
    }
    else {
      myMemberSelectPTObjectModel.InitializeSelectPTObject(m_asOwner.GetString(410, "ptmsgs_portaladminmsgs"), 
                                     m_asOwner.GetString(411, "ptmsgs_portaladminmsgs"), PTImageType.ICON_GROUP, 
                                     m_asOwner.GetString(409, "ptmsgs_portaladminmsgs"), new int[] { 2, 1 }, 3);
      myMemberSelectPTObjectModel.SetEmptyListMessages( m_asOwner.GetString(412, "ptmsgs_portaladminmsgs"), m_asOwner.GetString(413, "ptmsgs_portaladminmsgs") );
    }

    myMemberSelectPTObjectModel.SetTreeTitle(m_asOwner.GetString(1830, "ptmsgs_portaladminmsgs"));
    myMemberSelectPTObjectModel.SetTreeSubTitle(m_asOwner.GetString(1831, "ptmsgs_portaladminmsgs"));
    myMemberSelectPTObjectModel.SetRowIconByClassID(1, PTImageType.ICON_USER);
    myMemberSelectPTObjectModel.SetRowIconByClassID(2, PTImageType.ICON_GROUP);
    
    // Pagination is keyed by the model's own name; PreviewMembershipFilter uses the same kind of
    // key to reset the popup list.
    myMemberSelectPTObjectModel.EnablePagination( "GroupMemberSelectPTObject" );
  }
  
  
  /**
   * The dynamic-member list is read-only in every case. Only the second empty-list message differs
   * between editable groups and the remote or object 51 and 1 cases.
   */
  public void StartDynamicMemberListRO()
  {
    SelectPTObjectModel myMemberSelectPTObjectModel = (SelectPTObjectModel)m_asOwner.GetModel("GroupDynMemberSelectPTObject");
    if(!IsRemoteGroup() && m_ptObject.GetObjectID()!=51 && m_ptObject.GetObjectID()!=1) {
      myMemberSelectPTObjectModel.InitializeReadOnlySelectPTObject(m_asOwner.GetString(2704, "ptmsgs_portaladminmsgs"), 
                                     m_asOwner.GetString(411, "ptmsgs_portaladminmsgs"), new int[] { 2, 1 }, 5);
      myMemberSelectPTObjectModel.SetEmptyListMessages( m_asOwner.GetString(2705, "ptmsgs_portaladminmsgs"), m_asOwner.GetString(2708, "ptmsgs_portaladminmsgs") );
    }
    else {
      myMemberSelectPTObjectModel.InitializeReadOnlySelectPTObject(m_asOwner.GetString(2704, "ptmsgs_portaladminmsgs"), 
                                     m_asOwner.GetString(411, "ptmsgs_portaladminmsgs"), new int[] { 2, 1 }, 5);
      myMemberSelectPTObjectModel.SetEmptyListMessages( m_asOwner.GetString(2705, "ptmsgs_portaladminmsgs"), m_asOwner.GetString(2706, "ptmsgs_portaladminmsgs") );
    }
    myMemberSelectPTObjectModel.SetRowIconByClassID(1, PTImageType.ICON_USER);
            
    myMemberSelectPTObjectModel.EnablePagination( "GroupDynMemberSelectPTObject" );
  }

  /**
   * The parent chooser accepts only class 2 objects and is always editable here;
   * DoTaskOnStartEditor makes it read-only afterwards for object ID 51.
   */
  public void StartSelectParentGroups()
  {
    SelectPTObjectModel myParentGroupSelectPTObjectModel = (SelectPTObjectModel)m_asOwner.GetModel("ParentGroupSelectPTObject");
    myParentGroupSelectPTObjectModel.InitializeSelectPTObject(m_asOwner.GetString(2429, "ptmsgs_portaladminmsgs"), 
                                     m_asOwner.GetString(2430, "ptmsgs_portaladminmsgs"), PTImageType.ICON_GROUP, 
                                     m_asOwner.GetString(2428, "ptmsgs_portaladminmsgs"), new int[] { 2 }, 4);
    myParentGroupSelectPTObjectModel.SetEmptyListMessages( m_asOwner.GetString(2431, "ptmsgs_portaladminmsgs"), m_asOwner.GetString(2432, "ptmsgs_portaladminmsgs") );


    myParentGroupSelectPTObjectModel.SetTreeTitle(m_asOwner.GetString(2433, "ptmsgs_portaladminmsgs"));
    myParentGroupSelectPTObjectModel.SetTreeSubTitle(m_asOwner.GetString(2434, "ptmsgs_portaladminmsgs"));
    myParentGroupSelectPTObjectModel.SetDefaultRowIcon(PTImageType.ICON_GROUP);
    
    myParentGroupSelectPTObjectModel.EnablePagination( "ParentGroupSelectPTObject" );
  }

  /**
   * Only non-remote groups other than object IDs 51 and 1 get a rule editor. For those groups,
   * m_Filter is loaded from the group, or a new empty search filter is used when the group has no
   * rule. In the other cases m_Filter and m_FilterIterator stay null.
   */
  public void StartDynamicRulesChooser()
  {
    if ( IsRemoteGroup() || ( m_ptObject.GetObjectID() == 51 ) || ( m_ptObject.GetObjectID() == 1 ) )
    {
      // show nothing...
    }
    else
    {
      m_Filter = ((IPTUserGroup)m_ptObject).GetDynamicMembershipRule();
      if (null==m_Filter)
        m_Filter = PortalObjectsFactory.CreateSearchFilter();

      UpdateFilterIterator();
    }
  }
  
  /**
   * Replaces the iterator with a fresh one over the current m_Filter. It has to be rebuilt after
   * the filter is changed in place, as UpdateGroupMembershipRow does.
   */
  private void UpdateFilterIterator()
  {
    m_FilterIterator = new FilterIterator( m_Session, m_Filter, m_asOwner );
    m_FilterIterator.SetAllowablePropertyIDs(GetUserNonReferenceProperties(m_Session));
    m_FilterIterator.SetIncludeGroupMembership(true);
  }

  /**
   * Returns the user property IDs usable in group membership rules, with -1
   * (group membership) as the last entry. Returns null on error.
   */
  public Object[] GetUserNonReferenceProperties(IPTSession ptSession)
  {
    // The first successful result is cached for the life of the model. Later calls return it
    // unchanged, even if m_Filter has since gained other property operands.
    if( m_oArNonRefPropIDs != null )
      return m_oArNonRefPropIDs;
    try
    {
      IPTObjectPropertyMap ptPropMap =
        (IPTObjectPropertyMap)ptSession.OpenGlobalObject(4, false);

      // Lists the property mappings for class 1; each row supplies the property type in column
      // 65536 and the property ID in column 1.
      IPTQueryResult ptQR = ptPropMap.QueryClassPropertyMappings(1,
        65537);

      int nRowCount = ptQR.RowCount();
      XPArrayList xpAlUserValidProperties = new XPArrayList(nRowCount);

      // First, we establish those properties that can be referenced
      for( int i = 0; i < nRowCount; i++ )
      {
        int nPropType = ptQR.ItemAsInt(i, 65536);

        int nPropID = ptQR.ItemAsInt(i, 1);

        // only certain property data types may be used in group membership rules.
        if( ( ( nPropType == 7 )
                || ( nPropType == 5 )
                || ( nPropType == 3 )
                || ( nPropType == 73 )
                || ( nPropType == 8 ) )
                && ptSession.GetSessionInfo().CheckPropertySearchRight(nPropID) )
        {
          // A property is offered only if its type is one of the five listed values and the
          // session has search rights on it.
          xpAlUserValidProperties.Add(new Integer(nPropID));
        }
      }

      // second we go through the filter to ensure that any properties
      // in the filter are included in the valid properties ( else the
      // filter fails to load when we come out of the sub space.
      FlattenedFilter ff = new FlattenedFilter(m_Filter);
      int nNumItems = ff.GetNumItems();
      for( int i = 0; i < nNumItems; i++ )
      {
        if( ff.GetItem(i).GetType() != 1 )
          continue; // skip non-statement items
        IPTPropertyFilterStatement statement = (IPTPropertyFilterStatement)ff.GetItem(i);
        int nPropID = statement.GetOperand();

        // A negative operand ends the scan, so statements after it are not checked for missing
        // properties.
        if (nPropID == -1)
          break;

        if( nPropID < 0 ) // we do not support group, contains, etc membership
          break;

        // Operands that are already in the list are not added again. Any other operand is appended
        // even without search rights, so an existing rule can still be displayed.
        int nNumCurrentProps = xpAlUserValidProperties.GetSize();
        boolean bFoundMatch = false;
        for( int j = 0; j < nNumCurrentProps; j++ )
        {
          int nCurrPropID = XPConvert.ToInteger( xpAlUserValidProperties.GetElement(j) );
          if( nPropID == nCurrPropID )
          {
            bFoundMatch = true;
            break;
          }
        }
        if( !bFoundMatch )
          xpAlUserValidProperties.Add( new Integer( nPropID ) );
      }

      // One extra slot is reserved for the membership marker. For example, valid IDs {10, 12} give
      // [10, 12, -1].
      Object[] oArUserProperties = new Object[xpAlUserValidProperties.GetSize() + 1];
      int nPos = 0;
      for( IXPEnumerator xpEnum = xpAlUserValidProperties.GetEnumerator(); xpEnum.MoveNext(); )
        oArUserProperties[nPos++] = xpEnum.GetCurrent();

      // We add group membership as the last point always
      oArUserProperties[xpAlUserValidProperties.GetSize()] = new Integer(-1);  // -1 indicate this is a group
                                                                              // i.e. membership rule

      m_oArNonRefPropIDs = oArUserProperties;

      return m_oArNonRefPropIDs;
    }
    catch (Exception e)
    {
      // The error is logged and null is returned; nothing is cached, so the next call tries again.
      log.Error(e, "An error occurred when trying get the list of valid user properties.");
    }

    return null;  // Indicate error
  }

  /**
   * The preview popup only gets titles and empty messages for editable groups; in every case it
   * shows user icons and is paged under its own name.
   */
  public void StartSelectDynMemberPreviewPopup()
  {
    SelectPTObjectModel myMemberSelectPTObjectModel = (SelectPTObjectModel)m_asOwner.GetModel("GroupDynMemberPreviewPopup");
    if(!IsRemoteGroup() && m_ptObject.GetObjectID()!=51 && m_ptObject.GetObjectID()!=1) {
      myMemberSelectPTObjectModel.InitializeReadOnlySelectPTObject(m_asOwner.GetString(2714, "ptmsgs_portaladminmsgs"), 
                                     m_asOwner.GetString(411, "ptmsgs_portaladminmsgs"), new int[] { 2, 1 }, 5);
      myMemberSelectPTObjectModel.SetEmptyListMessages( m_asOwner.GetString(2716, "ptmsgs_portaladminmsgs"), m_asOwner.GetString(2717, "ptmsgs_portaladminmsgs") );
    }
    myMemberSelectPTObjectModel.SetRowIconByClassID(1, PTImageType.ICON_USER);
            
    myMemberSelectPTObjectModel.EnablePagination( "GroupDynMemberPreviewPopup" );
  }


  /**
   * Marks, for the member chooser, every group that must not be picked as a member: direct parents
   * as currently selected in the parent list, non-direct ancestors, and the group itself. For
   * example, 2 selected parents and 3 non-direct ancestors give 6 entries, with the group's own ID
   * last.
   */
  public void SetHiddenMemberGroups()
  {
    log.FunctionBegin("GroupModel::SetHiddenMemberGroups");
    
    SelectPTObjectModel myMemberSelectPTObjectModel = (SelectPTObjectModel)m_asOwner.GetModel("GroupMemberSelectPTObject");

    XPArrayList xpalParentGroups = new XPArrayList();
    PTGrowableSortedArrayWrapper saData = 
        ((SelectPTObjectModel)m_asOwner.GetModel("ParentGroupSelectPTObject")).GetItems();
    for (int ii = 0; ii < saData.GetCount(); ii++) {      
      xpalParentGroups.Add(saData.GetItem(ii,2));    
    }
    // The +1 reserves the final slot for the group's own ID.
    int totalSize = xpalParentGroups.GetSize() + m_xpalNonDirectParentGroups.GetSize() + 1;
    int[][] aHiddenGroups = new int[totalSize][2];
    
    for (int ii = 0; ii < xpalParentGroups.GetSize(); ii++) {      
      // Each hidden entry is a pair of class ID 2 followed by the object ID.
      aHiddenGroups[ii][0] = 2;
      aHiddenGroups[ii][1] = XPConvert.ToInteger( xpalParentGroups.GetElement(ii) );
    }
    
    for (int ii = 0; ii < m_xpalNonDirectParentGroups.GetSize(); ii++) {      
      aHiddenGroups[ii+xpalParentGroups.GetSize()][0] = 2;
      aHiddenGroups[ii+xpalParentGroups.GetSize()][1] = XPConvert.ToInteger( m_xpalNonDirectParentGroups.GetElement(ii) );
    }
    
    IPTUserGroup ptGroup = (IPTUserGroup)m_ptObject;
    IPTServerContext ptSC = ptGroup;    

    aHiddenGroups[totalSize-1][0] = 2;
    aHiddenGroups[totalSize-1][1] = ptSC.GetObjectID();    

    // The hidden set is cleared first, so repeated calls replace it rather than add to it.
    myMemberSelectPTObjectModel.ClearHiddenObjects();
    myMemberSelectPTObjectModel.SetHiddenObjects(aHiddenGroups);   
    
    log.FunctionEnd("GroupModel::SetHiddenMemberGroups");
  }

  /**
   * Marks, for the parent chooser, the groups that must not be picked as parents: child groups
   * currently in the member list, the group itself, and object ID 51. For example, 3 child groups
   * give 5 entries, ending with this group's ID and then 51.
   */
  public void SetHiddenParentGroups()
  {
    SelectPTObjectModel myParentGroupSelectPTObjectModel = (SelectPTObjectModel)m_asOwner.GetModel("ParentGroupSelectPTObject");

    XPArrayList xpalGroups = new XPArrayList();
    
    PTGrowableSortedArrayWrapper saData = 
        ((SelectPTObjectModel)m_asOwner.GetModel("GroupMemberSelectPTObject")).GetItems();
    for (int ii = 0; ii < saData.GetCount(); ii++) {
      int nClassID = XPConvert.ToInteger(saData.GetItem(ii,1));
      if (nClassID == 2) {
        xpalGroups.Add(saData.GetItem(ii,2));    
      }
    }

    // Two fixed slots at the end: one for this group's own ID and one for object ID 51.
    int totalSize = xpalGroups.GetSize() + 1 + 1;
    int[][] aHiddenGroups = new int[totalSize][2];
    
    for (int ii = 0; ii < xpalGroups.GetSize(); ii++) {      
      aHiddenGroups[ii][0] = 2;
      aHiddenGroups[ii][1] = XPConvert.ToInteger( xpalGroups.GetElement(ii) );
    }
    
    IPTUserGroup ptGroup = (IPTUserGroup)m_ptObject;
    IPTServerContext ptSC = ptGroup;    

    aHiddenGroups[totalSize-2][0] = 2;
    aHiddenGroups[totalSize-2][1] = ptSC.GetObjectID();    
    aHiddenGroups[totalSize-1][0] = 2;
    aHiddenGroups[totalSize-1][1] = 51;
    myParentGroupSelectPTObjectModel.ClearHiddenObjects();
    myParentGroupSelectPTObjectModel.SetHiddenObjects(aHiddenGroups);
  }

  /**
   * Saves the rights list from the form into its model and returns status 1. The server is changed
   * later, in DoTaskAfterStore.
   */
  protected int SaveActivityRightsPage(XPHashtable _htFormData)
  {
    int nPageStatus = 1;
    ((SelectActivityRightsModel)m_asOwner.GetModel("GroupSelectActivityRights")).SaveSection(_htFormData);
    return nPageStatus;
  }

  protected int SaveMainSettingsPage(XPHashtable _htFormData)
  {
    int nPageStatus = 1;
    // Remote groups keep their read-only member list unsaved, but the parent-group list is saved
    // for every group.
    if(!IsRemoteGroup()) ((SelectPTObjectModel)m_asOwner.GetModel("GroupMemberSelectPTObject")).SaveSection(_htFormData);
    ((SelectPTObjectModel)m_asOwner.GetModel("ParentGroupSelectPTObject")).SaveSection(_htFormData);
    return nPageStatus;
  }

  /**
   * Builds a rule from the form for groups that have a rule editor. A filter with more than 10
   * statements raises a friendly error and returns status 2. In every editable case the iterator
   * is re-initialised and the dynamic-member update is flagged for the store.
   */
  protected int SaveDynamicRulesPage(XPHashtable _htFormData) {
    
    int nPageStatus = 1;
    
    if ( IsRemoteGroup() || ( m_ptObject.GetObjectID() == 51) 
        || ( m_ptObject.GetObjectID() == 1) )
    { 
      // show nothing...
    }
    else
    {
      IPTFilter filter = FilterForm.BuildFilterFromForm( m_asOwner, _htFormData );
      // A null result keeps the previous m_Filter.
      if ( null != filter) 
      {
        // verify that filter is not too complex for purposes of Group Membership
        FlattenedFilter ff = new FlattenedFilter(filter);
        // An over-complex filter is still assigned to m_Filter below; only the status and the
        // raised error show that it was rejected.
        if ( CountNumStatements(ff) > 10) {
          UIError myError = new UIError( UIErrorLevel.FRIENDLY,
                                         UIErrorScope.CURRENT_USER,
                                         null,  // no exception for this type
                                         m_asOwner.GetString(3174, "ptmsgs_portaladminmsgs"),
                                         m_asOwner.GetString(3174, "ptmsgs_portaladminmsgs")
                                        );
          UIErrorHandler.RaiseError( myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication() );
          nPageStatus = 2;
        }
        m_Filter = filter;
      }
      
      // Set form with (possibly) new filter
      m_FilterIterator.InitFromFilter(m_Filter); 
	  //set ShouldUpdateDynamicMembersOnFinish flag
      SetUpdateDynamicMembersOnFinish(true);        
    }
    return nPageStatus;
  }

  /**
   * Counts the flattened items that are not type 2. For example, 5 items of which 2 are of type 2
   * give 3.
   */
  private int CountNumStatements ( FlattenedFilter ff ) {
    int nNumStatements = ff.GetNumItems();
    for(int n = 0; n < ff.GetNumItems(); n++)
    {
      if(ff.GetItem(n).GetType() == 2) 
      { 
        --nNumStatements;
      }
    }
    return nNumStatements;
  }

    /**
     * Runs the current m_Filter through PreviewDynamicMembershipRule and shows the matching users
     * in the preview popup. The popup's items are cleared and its pagination reset to -1, -1
     * before the new rows are set, so no rows from an earlier preview remain.
     */
    public void PreviewMembershipFilter()
    {
      log.FunctionBegin("GroupModel::PreviewMembershipFilter");
      log.Debug( "Space name: " + m_asOwner.GetName() +
                 ", Space ID: " + m_asOwner.GetSpaceID() +
                 ", Parent Space Name: " + m_asOwner.GetParentSpaceName() + 
                 ", Parent Space ID: " + m_asOwner.GetParentSpaceID());
      IPTUserGroup ptGroup = (IPTUserGroup)m_ptObject;

      //add dynamic members...
      IPTQueryResult ptQRDynUsers = ptGroup.PreviewDynamicMembershipRule(m_Filter);
      int nNumDynUsers = 0;
      if(null != ptQRDynUsers) {
        nNumDynUsers = ptQRDynUsers.RowCount();
        log.Debug( "Number of dynamic users from query: " + nNumDynUsers );
      }
      Object[][] arDynMembers = new Object[nNumDynUsers][4];
      for(int ii=0; ii<nNumDynUsers; ii++) {
        int nDynUserID = ptQRDynUsers.ItemAsInt(ii, 1);
        String sDynUserName = ptQRDynUsers.ItemAsString(ii, 16);
        sDynUserName += " (" + ptQRDynUsers.ItemAsString(ii, 1073741824 ) + ")";
        log.Debug( "Processing result: " + sDynUserName + " to model" );
        arDynMembers[ii][1] = new Integer(1);
        arDynMembers[ii][2] = new Integer(nDynUserID);
        arDynMembers[ii][3] = sDynUserName;
      }
      ((SelectPTObjectModel)m_asOwner.GetModel("GroupDynMemberPreviewPopup")).GetItems().ClearArray();
      int nListKey = ((SelectPTObjectModel)m_asOwner.GetModel("GroupDynMemberPreviewPopup")).GetListKey();
      ((SelectPTObjectModel)m_asOwner.GetModel("GroupDynMemberPreviewPopup")).SetPagination( nListKey, -1, -1 );
      ((SelectPTObjectModel)m_asOwner.GetModel("GroupDynMemberPreviewPopup")).SetDefaultObjects(arDynMembers);
      log.FunctionEnd("GroupModel::PreviewMembershipFilter");
    }

    /**
     * Reads the form value "group|statement", for example "2|3" for clause 2 and statement 3. It
     * takes the first node selected in the group chooser sub-space and writes that group into the
     * matching rule statement, or writes null when nothing is selected. Nothing happens when the
     * key, the value or the sub-space is missing.
     */
    public void ModifyMemberOfRow(XPHashtable _htFormData) 
    {
      String sDataKey = "in_hi_groupChooser_rowIndex";
      if ( _htFormData.ContainsKey(sDataKey) )
      {
        String[] aDataValue = (String[])_htFormData.GetElement( sDataKey );
        if ( ( null != aDataValue ) && ( aDataValue.length > 0 ) )
        {          
          int nPipeLoc = XPStringUtility.IndexOf(aDataValue[0],'|');
          // The pipe must have at least one character on each side. For "2|3" the pipe is at 1 and
          // the length is 3, so it passes; "|3" fails the first test and "2|" the second.
          if ( nPipeLoc < 1 || nPipeLoc > ( aDataValue[0].length() - 2 ) ) 
          {
            return; // data is not valid
          }
          String sGroupIndex = XPStringUtility.Substring( aDataValue[0], 0, nPipeLoc );
          int nGroupIndex = XPConvert.ToInteger( sGroupIndex );
          String sStatementIndex = XPStringUtility.Substring( aDataValue[0], nPipeLoc + 1 );
          int nStatementIndex = XPConvert.ToInteger( sStatementIndex );
          
          // now go get the tree state from the subspace
          if ( m_asOwner.GetSubSpaceExists("GroupChooserSubSpace") ) 
          {
            ATreeAS asTree = (ATreeAS)m_asOwner.GetSubSpace("GroupChooserSubSpace");
            ITreeModelRO myTree = (ITreeModelRO)asTree.GetModel("TreeModel");
            XPArrayList mySelectedItems = myTree.GetSelectedItems();
            // Only the first selected node is used, even if several are selected.
            if ( 0 < mySelectedItems.GetSize() )
            {
              String strGroupObjectName = ((TreeLeafNode)(mySelectedItems.GetElement(0))).GetName();
              int nGroupObjectID = ((TreeLeafNode)(mySelectedItems.GetElement(0))).m_nObjectID;
              Integer iGroupObjectID = new Integer(nGroupObjectID);
              UpdateGroupMembershipRow(nGroupIndex, nStatementIndex, iGroupObjectID, strGroupObjectName);
            }
            else
            {
              UpdateGroupMembershipRow(nGroupIndex, nStatementIndex, null, null);
            }
          }
        }
      }
    }
    
    /**
     * Finds the nGroupIndex-th clause group in m_Filter and sets the value of its
     * nStatementIndex-th item, counted from 1, to oGroupID. It changes nothing when the filter is
     * missing, the clause is not found, the clause is not type 2, the index is above the clause
     * count, or the item there is not a statement. sGroupName is not used.
     */
    public void UpdateGroupMembershipRow(int nGroupIndex, int nStatementIndex, Object oGroupID, String sGroupName )
    {
      if (m_Filter == null)
        return;

      IPTPropertyFilterItem pPropFilter = m_Filter.GetPropertyFilter();
      // A new index wrapper is created inside FindNthClause, so numbering starts afresh for each
      // lookup.
      IPTPropertyFilterItem pGroupPropFilter = FindNthClause( nGroupIndex, null, pPropFilter );
      if ( null == pGroupPropFilter )
      {
        return;   // EARLY RETURN
      }
      if ( pGroupPropFilter.GetType() == 2 ) 
      {	
        IPTPropertyFilterClauses pGroupPropFilterClauses = (IPTPropertyFilterClauses)pGroupPropFilter;
        int nClauseCount = pGroupPropFilterClauses.GetCount();
        if ( nStatementIndex > nClauseCount )
        {
          return; // statement to update is not found       EARLY RETURN
        }
        // The statement index counts from 1, so index 3 reads clause item 2.
        IPTPropertyFilterItem pSubFilter = (IPTPropertyFilterItem)pGroupPropFilterClauses.GetItem( nStatementIndex - 1 );
        if ( pSubFilter.GetType() == 1 ) 
        {
          IPTPropertyFilterStatement pStatement = (IPTPropertyFilterStatement)pSubFilter;
          // The filter is changed in place, so the iterator is rebuilt in the next step to match
          // it.
          pStatement.SetValue(oGroupID);
          // Now update the filter iterator
          UpdateFilterIterator(); 
        } 
      } 
    }
    
    /**
     * Depth-first search that numbers the filter's type 2 clause groups in pre-order, using one
     * counter in the shared wrapper. The root matches if the index equals the counter's starting
     * value. Each nested type 2 item increments the counter before it is searched, and numbering
     * carries across sibling branches. It returns null when the index is never reached.
     */
    private IPTPropertyFilterItem FindNthClause
    (
      int nClauseIndex, 
      RecursiveFilterIndexWrapper pIndexWrapper, 
      IPTPropertyFilterItem pPropFilter 
    )
    {
      if ( null == pIndexWrapper ) {
        pIndexWrapper = new RecursiveFilterIndexWrapper();
      }
      // Checked on entry, so the item whose increment made the counter equal the index is returned
      // from this call.
      if ( nClauseIndex == pIndexWrapper.nFilterIndex ) 
      {
        return pPropFilter;
      }
      int nPropFilterType = pPropFilter.GetType();
      if ( nPropFilterType == 2 ) 
      { 
        IPTPropertyFilterClauses pPropFilterClauses = (IPTPropertyFilterClauses)pPropFilter;
        for ( int i = 0; i < pPropFilterClauses.GetCount(); i++ ) 
        {
          IPTPropertyFilterItem pSubItem = (IPTPropertyFilterItem)pPropFilterClauses.GetItem(i);
          if (pSubItem.GetType() == 2) 
          {
            // Only type 2 items are numbered; statements at any depth never advance the counter.
            pIndexWrapper.nFilterIndex++;
            IPTPropertyFilterItem pCandidate = FindNthClause( nClauseIndex, pIndexWrapper, pSubItem);
            // Once the counter equals the index, the match was this sub-item or a descendant of
            // it, so the search stops and passes the match up.
            if ( nClauseIndex == pIndexWrapper.nFilterIndex ) 
            {
              return pCandidate;      // EARLY RETURN
            } 
          } 
        }
      } 
      return null;
    }    
}
