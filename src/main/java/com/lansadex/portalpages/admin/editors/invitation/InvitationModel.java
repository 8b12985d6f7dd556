/*
 * Carries the invitation's default profile ID, user folder ID, user tree space ID and user groups
 * between the posted form and the stored invitation object. DoTaskOnStartEditor reads these from
 * the object when the editor type is 2. It then builds four-column rows for the Everyone group (ID
 * 51) and each stored group, and hands them to the shared "GroupList" selection model through
 * StartSelectPTObject. SavePage and InvitationRepostControl update the fields from posted form
 * data, and DoTaskBeforeStore writes them back, taking the group IDs from the GroupList model
 * minus Everyone. m_objUserGroups changes shape along the way: group IDs after loading, row arrays
 * after DoTaskOnStartEditor, and IDs again before store.
 */
package com.lansadex.portalpages.admin.editors.invitation;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.portaluiinfrastructure.tree.TreeAS;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTInvitation;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * m_nDefaultProfileID and m_nUserFolderID start at -1 and fall back to -1 when reading them from
 * the object fails; SavePage treats a posted profile of -1 as page status 2.
 */
public class InvitationModel
    extends ObjEditorModel implements IInvitationModelRO
{

    // Logger
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.invitation.InvitationModel");

    // MVC Class Name
    public static final String STR_MVC_CLASS_NAME = "Invitation";
    
    //
    // Drop Down Profile Profile Subspace Key
    //
    public static final String	m_sProfileSubspaceKey	= "ProfileEditor";//$NON-NLS-1$
    
    //User Tree Space ID
    private String m_sUserTreeSpaceID ="Default Data";//$NON-NLS-1$
    
    // The Everyone Group Array
    private Object[][] m_objEveryone;
    
    // The Group List Array
    private Object[] m_objUserGroups = null;
    
    // Drop Down Profile ID
    private int m_nDefaultProfileID = -1;
    
    // User Folder
    private int m_nUserFolderID = -1;

    public InvitationModel()
    {
    }
    
    ////////////////////////////////////////////////////////////////////
    //////// Basic Control Functions ////////
    ////////////////////////////////////////////////////////////////////

    /**
     * Create a new instance of this object to be used by the activity space,
     * but not initialized
     */
    public Object Create()
    {
        return new InvitationModel();
    }

    ////////////////////////////////////////////////////////////////////
    //////// Tasks Before and After Store ////////
    ////////////////////////////////////////////////////////////////////

    public void DoTaskAfterStore()
    {
    }

    //set values into PTObject
    public void DoTaskBeforeStore()
    {
    	//set the Drop Down Profile ID
    	try
        {
			((IPTInvitation)m_ptObject).SetDefaultProfileID(m_nDefaultProfileID);
        }
        catch (Exception e)
        {
			log.Error("InvitationModel::DoTaskBeforeStore Unable to set the Default Profile ID: " + m_nDefaultProfileID + ". The following exception occured: " + e);
        	// Each setter failure is logged and rethrown as an XPException with a localized
        	// message. A failed profile write therefore stops the folder and group writes after
        	// it.
        	throw new XPException(m_asOwner.GetString(444, "ptmsgs_portaladminmsgs"), e);
        }
    	
    	//set the User Folder ID
    	try
        {
			((IPTInvitation)m_ptObject).SetUserFolderID(m_nUserFolderID);
        }
        catch (Exception e)
        {
			log.Error("InvitationModel::DoTaskBeforeStore Unable to set the User Folder ID: " + m_nUserFolderID + ". The following exception occured: " + e);
        	throw new XPException(m_asOwner.GetString(446, "ptmsgs_portaladminmsgs"), e);
        }
    	
    	//set the User Group IDs, leaving out the Everyone group (ID 51)
    	PTGrowableSortedArrayWrapper aUserGroups = ((SelectPTObjectModel)m_asOwner.GetModel("GroupList")).GetItems();
    	// The ID array is one slot shorter than the GroupList rows, so it expects one row whose
    	// column 2 holds the Everyone ID 51.
    	m_objUserGroups = new Object[aUserGroups.GetCount()-1];
    	
    	// index starts past the end, so rows before the Everyone row keep their position and rows
    	// after it shift down by one. Example: column-2 IDs 5, 51, 7 store 5 at slot 0, set index
    	// to 1 at i=1, then store 7 at slot i-1=1, giving [5, 7].
    	int index = aUserGroups.GetCount();
    	for(int i=0; i<aUserGroups.GetCount(); i++)
    	{
    		if(XPConvert.ToInteger(aUserGroups.GetItem(i,2)) == 51)
    			index = i;
    		
    		// The Everyone row itself matches neither branch and is dropped.
    		if(i > index)
    			m_objUserGroups[i-1] = aUserGroups.GetItem(i,2);
    		
    		else if(i < index)
    			m_objUserGroups[i] = aUserGroups.GetItem(i,2);
    	}
    	
    	try
        {
			((IPTInvitation)m_ptObject).SetUserGroupIDs(m_objUserGroups);
        }
        catch (Exception e)
        {
			log.Error("InvitationModel::DoTaskBeforeStore Unable to set the User Group IDs. The following exception occured: " + e);
        	throw new XPException(m_asOwner.GetString(447, "ptmsgs_portaladminmsgs"), e);
        }
    }

    //get values from PTObject
    public void DoTaskOnStartEditor(XPHashtable htFormData)
    {
    	// Editor type 2 shows the ObjectSecurity link; any other type hides both ObjectSecurity
    	// and MigrationHistoryPlugin.
    	if(2 == GetEditorType())
    	{
    		((EditorAS)m_asOwner).GetLeftMenu().HideLink(false, "ObjectSecurity");
    	}
    	else
    	{
    		((EditorAS)m_asOwner).GetLeftMenu().HideLink(true, "ObjectSecurity");
    		((EditorAS)m_asOwner).GetLeftMenu().HideLink(true, "MigrationHistoryPlugin");
    	}
    	
    	// Only editor type 2 reads stored values. Each read that fails is logged and falls back to
    	// -1 or null instead of stopping the editor.
    	if(2 == GetEditorType())
    	{
    		//set the Drop Down Profile ID
        	try
            {
    			m_nDefaultProfileID = ((IPTInvitation)m_ptObject).GetDefaultProfileID();
            }
            catch (Exception e)
            {
    			log.Error("InvitationModel::DoTaskOnStartEditor Unable to get the Default Profile ID. The following exception occured: " + e);
    			m_nDefaultProfileID = -1;
            }
            
        	//set the User Folder ID
        	try
            {
    			m_nUserFolderID = ((IPTInvitation)m_ptObject).GetUserFolderID();
            }
            catch (Exception e)
            {
    			log.Error("InvitationModel::DoTaskOnStartEditor Unable to get the User Folder ID. The following exception occured: " + e);
    			m_nUserFolderID = -1;
            }
        	
        	//get the User Group IDs
        	try
            {	
    			m_objUserGroups = (Object[])((IPTInvitation)m_ptObject).GetUserGroupIDs();
            }
            catch (Exception e)
            {
    			log.Error("InvitationModel::DoTaskOnStartEditor Unable to get the User Group IDs. The following exception occured: " + e);
    			m_objUserGroups = null;
            }
    	}
    	//set the Everyone group
    	try
        {
        	//get the Everyone Group Name
    		PTObjectManagerQueryWrapper omUserGroups = new PTObjectManagerQueryWrapper(m_Session.GetUserGroups());
            // Unlike the per-group reads below, a failure building the Everyone row is rethrown as
            // an XPException, so StartSelectPTObject is not reached.
            omUserGroups.QuerySingleObject(51);
            IASQueryResult qrEveryone = omUserGroups;
            //create the group from everyone
            m_objEveryone =  new Object[1][4];
			// Column 0 takes the GroupList model's next index, which is then incremented so that
			// later rows get distinct indices. Column 1 is the constant 2 that also appears in
			// StartSelectPTObject's hidden-object entry and int array. Columns 2 and 3 are fields
			// 1 and 16 of the query result.
			m_objEveryone[0][0] = new Integer(((SelectPTObjectModel)m_asOwner.GetModel("GroupList")).m_nNextIndex);
			((SelectPTObjectModel)m_asOwner.GetModel("GroupList")).m_nNextIndex++;
			m_objEveryone[0][1] = new Integer(2);
			m_objEveryone[0][2] = qrEveryone.GetFields(0, 1);
			m_objEveryone[0][3] = qrEveryone.GetFields(0, 16);
        }
        catch (Exception e)
        {
			log.Error("InvitationModel::DoTaskOnStartEditor Unable to set the everyone user group. The following exception occured: " + e);
        	throw new XPException(m_asOwner.GetString(451, "ptmsgs_portaladminmsgs"), e);
        }
    	
    	try
    	{
	    	// Turns the stored IDs into rows shaped like the Everyone row. If m_objUserGroups is
	    	// null here, the length access throws and the outer catch leaves it null, so
	    	// StartSelectPTObject adds no group rows.
	    	Object[][] objUserGroups = new Object[m_objUserGroups.length][];
	    	int nFound = 0;
	    	for(int i=0; i<m_objUserGroups.length; i++)
	    	{
	    		// A group that cannot be queried is logged and skipped; nFound counts only rows
	    		// that were built, but the failed group's index from m_nNextIndex is still
	    		// consumed, because the increment comes before the query.
	    		try
	    		{
					Object[] objGroup =  new Object[4];
					objGroup[0] = new Integer(((SelectPTObjectModel)m_asOwner.GetModel("GroupList")).m_nNextIndex);
					((SelectPTObjectModel)m_asOwner.GetModel("GroupList")).m_nNextIndex++;
					PTObjectManagerQueryWrapper omUserGroups = new PTObjectManagerQueryWrapper(m_Session.GetUserGroups());
		            omUserGroups.QuerySingleObject(XPConvert.ToInteger(m_objUserGroups[i]));
		            IASQueryResult qrAGroup = omUserGroups;
		            objGroup[1] = new Integer(2);
		    		objGroup[2] = qrAGroup.GetFields(0, 1);
		    		objGroup[3] = qrAGroup.GetFields(0, 16);
		    		objUserGroups[nFound++] = objGroup;
	    		}
	    		catch (Exception e)
	    		{
	    			log.Error("InvitationModel::DoTaskOnStartEditor Unable to load User Group ID: " + m_objUserGroups[i] + ". The following exception occured: " + e);
	    		}
	    	}
	    	// Trims the array to the rows actually built. Example: three IDs with the second one
	    	// failing give nFound 2 and a two-row array.
	    	Object[][] objFoundGroups = new Object[nFound][];
	    	System.arraycopy(objUserGroups, 0, objFoundGroups, 0, nFound);
	    	m_objUserGroups = objFoundGroups;
    	}
    	catch (Exception e)
        {
			log.Error("InvitationModel::DoTaskOnStartEditor Unable to set User Groups. The following exception occured: " + e);
			m_objUserGroups = null;
        }
    	
    	// Runs after both the Everyone row and the group rows are rebuilt, so the selection model
    	// receives the current values.
    	StartSelectPTObject();
    }

    ////////////////////////////////////////////////////////////////////
    //////// Model Specific Functions ////////
    ////////////////////////////////////////////////////////////////////

    public String GetAccessEdit()
    {
        return XPConvert.ToString(7);
    }
    
    /**
     * Get the Drop Down Profile ID
     * @return int - profile id
     */
    public int GetDefaultProfileID()
    {
    	return m_nDefaultProfileID;
    }

	public String GetName()
    {
        return "Invitation";
    }
    
    /**
	 * Returns the query result on all the profiles
	 * @return A query result of the user profiles
	 */
	public IASQueryResult GetProfiles() {
		try
		{
			// Queries the session's users with SimpleQuery(3, 16) and returns the wrapper itself
			// as the query result; any failure is logged and rethrown as an XPException carrying
			// message 445.
			PTObjectManagerQueryWrapper omqr = new PTObjectManagerQueryWrapper(m_Session.GetUsers());

			omqr.SimpleQuery(3, 16);

			return omqr;
		} catch (Exception e) {
			log.Error("InvitationModel::GetProfiles Unable to get the profiles for Drop Down Menu. The following exception occured: " + e);
			throw new XPException(m_asOwner.GetString(445, "ptmsgs_portaladminmsgs"), e);
		}
    }
    
    public String GetUserFolderName()
    {
    	// Opens the admin folder for m_nUserFolderID and returns its localized name. Any exception
    	// is logged and yields null, so callers must allow a null name.
    	try
		{
    		//get the description for this folder
    		IPTAdminFolder objAdminFolder = m_Session.GetAdminCatalog().OpenAdminFolder(m_nUserFolderID, false);
    		return objAdminFolder.GetLocalizedName();
		} catch (Exception e) {
			log.Error("InvitationModel::GetUserFolderName Unable to get the Users' Folder Name. The following exception occured: " + e);
			return null;
		}
    }
    
    /**
     * Get the User Groups
     * @return Object - User Groups in Invitation
     */
    public Object GetUserGroups()
    {
    	// Returned as a bare Object because its shape varies: row arrays after
    	// DoTaskOnStartEditor, a flat ID array after DoTaskBeforeStore, or null when loading
    	// failed.
    	return m_objUserGroups;
    }
    
    /**
     * Get the User TreeSpace ID
     * @return String - tree space id
     */
    public String GetUserTreeSpaceID()
    {
    	return m_sUserTreeSpaceID;
    }
    
    public int SavePage(String strPageName, XPHashtable htFormData)
    {
    	// The base status is replaced on InvMain by the GroupList section's status, which in turn
    	// becomes 2 when no profile is chosen.
    	int nPageStatus = super.SavePage(strPageName, htFormData);
    	if(strPageName.equals("InvMain"))
        {
            nPageStatus = ((SelectPTObjectModel)m_asOwner.GetModel("GroupList")).SaveSection(htFormData);
            // Requires the posted in_se_UserProf field. A value of -1 leaves m_nDefaultProfileID
            // unchanged and forces status 2.
            String data[] = (String[])htFormData.GetElement("in_se_UserProf");
            int _profileID = XPConvert.ToInteger(data[0]);
            if (_profileID == -1) 
            {
                nPageStatus = 2;
            }
            else
            {
                SetDefaultProfileID(_profileID);
            }
            // The tree space field is optional; when it is absent, the current ID, "Default Data"
            // unless set earlier, is kept.
            data = (String[])htFormData.GetElement("in_hi_UserTreeSpaceID");
            if(data != null)
            {
            	SetUserTreeSpaceID(data[0]);
            }
        }
        return nPageStatus;
    }
    
    /**
     * Set the Drop Down Profile ID
     * @param _nDefaultProfileID - profile id
     */
    public void SetDefaultProfileID(int _nDefaultProfileID)
    {
    	m_nDefaultProfileID = _nDefaultProfileID;
    	log.Debug("InvitationModel::SetDefaultProfile New Default Profile ID: " + _nDefaultProfileID);
    }
    
    /**
     * Set the User Folder ID
     * @param _nUserFolderID - user folder id
     */
    public void SetUserFolderID(int _nUserFolderID)
    {
    	m_nUserFolderID = _nUserFolderID;
    	log.Debug("InvitationModel::SetUSerFolder New User Folder ID: " + _nUserFolderID);
    }
    
    /**
     * Set User Folder ID - On Repost Action
     */
    public void SetUserFolderOnRepost()
    {
    	TreeAS asUserTree = (TreeAS) m_asOwner.GetSubSpace("UserTree");
        // Without a UserTree subspace nothing changes. Each selected node overwrites the field, so
        // with several selected the last one wins, and with none the folder ID stays as it was.
        if(asUserTree != null)
        {
            ITreeModelRO myTree = (ITreeModelRO)asUserTree.GetModel("TreeModel");
            XPArrayList mySelected = myTree.GetSelectedItems();
            for(int i = 0; i < mySelected.GetSize(); i++)
            {
                m_nUserFolderID = ((TreeLeafNode)mySelected.GetElement(i)).m_nObjectID;
    			log.Debug("InvitationModel::SetUserFolder New User Folder ID: " + m_nUserFolderID);
            }
        }
    }

    /**
     * Set the User Groups
     * @param _objUserGroups - user groups object
     */
    public void SetUserGroups(Object[] _objUserGroups)
    {
    	m_objUserGroups = _objUserGroups;
    	log.Debug("InvitationModel::SetUserGroups New User Groups Object was set.");
    }
    
    /**
     * Set the User TreeSpace ID
     * @param _sUserTreeSpaceID - tree space id
     */
    public void SetUserTreeSpaceID(String _sUserTreeSpaceID)
    {
    	m_sUserTreeSpaceID = _sUserTreeSpaceID;
    	log.Debug("InvitationModel::SetUserTreeSpaceID New User TreeSpace ID: " + _sUserTreeSpaceID);
    }
    
    /**
     * Start Select PTObject
     * 
     */
    public void StartSelectPTObject()
    {    	
    	SelectPTObjectModel myPTObjectModel = (SelectPTObjectModel)m_asOwner.GetModel("GroupList");
        // Configures the GroupList selection model with localized labels 453 to 455, the group
        // icon, the int array {2} and the value 1, then sets its row icon and tree titles.
        myPTObjectModel.InitializeSelectPTObject(
            m_asOwner.GetString(453, "ptmsgs_portaladminmsgs"),
            m_asOwner.GetString(454, "ptmsgs_portaladminmsgs"), 
            PTImageType.ICON_GROUP,
            m_asOwner.GetString(455, "ptmsgs_portaladminmsgs"), 
            new int[]{2}, 
        	1
        );
        myPTObjectModel.SetDefaultRowIcon(PTImageType.ICON_GROUP);
        myPTObjectModel.SetTreeTitle(m_asOwner.GetString(2213, "ptmsgs_portaladminmsgs"));
        myPTObjectModel.SetTreeSubTitle(m_asOwner.GetString(2214, "ptmsgs_portaladminmsgs"));
        // Everyone is passed only when its row was built and its column-2 value is present. It
        // becomes the default objects and the hidden pair (2, Everyone ID), the same ID 51 that
        // DoTaskBeforeStore later drops from the items.
        if(m_objEveryone != null)
        	if(m_objEveryone[0][2] != null)
        	{
        		myPTObjectModel.SetDefaultObjects(m_objEveryone);
        		int[][] hiddenObject = new int[1][2];
        		hiddenObject[0][0] = 2;
        		hiddenObject[0][1] = XPConvert.ToInteger(m_objEveryone[0][2]);
        		myPTObjectModel.SetHiddenObjects(hiddenObject);
        	}
        // The cast needs m_objUserGroups in the row form that DoTaskOnStartEditor leaves it in.
        if(m_objUserGroups != null)
            myPTObjectModel.GetItems().AddRows((Object[][])m_objUserGroups); 
    }
    
	public ASURL GetASURLToSubEditor() 
	{
		// Builds the link to the EditDefaultProfile sub-editor under the ProfileEditor subspace
		// key, passing 2 and a classID parameter of "1".
		return ((EditorAS)m_asOwner).GoToSubEditor("EditDefaultProfile", m_sProfileSubspaceKey, 2, "classID", XPConvert.ToString(1));//$NON-NLS-1$
	} 
}
