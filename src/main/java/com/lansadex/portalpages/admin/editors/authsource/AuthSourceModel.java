/*
 * Backs an editor for an authentication source: SavePage routes each submitted page to a page
 * handler that writes onto the IPTAuthSource from GetObject, while validation messages collect in
 * m_errors until SavePage raises them as one friendly error and clears the buffer. The
 * group-to-default-profile mapping is handled as a four-row grid (group ids, names, profile ids,
 * folder ids) built by mappedGroups, with the default entry as the last column. Action handlers
 * edit that grid and saveGroups writes it back in the display order held in m_groupsOrder, which
 * DoTaskOnStartEditor must first size to the grid's column count. Full-sync groups, deleted-item
 * folders and sync mode are changed by handlers that read ids parsed into m_ActionData by the
 * Extract methods. Store and sub-editor hooks are forwarded to the SetJob and
 * SelectJobObjectEditor models of the owning activity space.
 */
package com.lansadex.portalpages.admin.editors.authsource;

import com.lansadex.openfoundation.io.XPFileSystemObject;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.common.setjob.SetJobModel;
import com.lansadex.portalpages.common.helpers.PropertyValidatorOwner;
import com.lansadex.portalpages.common.helpers.PropertyValue;
import com.lansadex.portalpages.common.helpers.TraceHelper;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTAdminCatalog;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTAuthSource;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTUserGroup;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

public abstract class AuthSourceModel extends ObjEditorModel implements IAuthSourceModelRO, PropertyValidatorOwner
{
    protected static final String templatesDir = "ldap";
    /**
     * The folder name is joined with the platform path separator and a *.xml wildcard; every
     * template method passes this same pattern to the session and addresses templates by index.
     */
    protected static final String templatesPatttern =
        templatesDir + XPFileSystemObject.GetPathSeparator() + "*.xml";

    //Tree Spaces
    public String m_lastTreeSpaceId_ADMINFOLDERTREESPACE = null;
    /**
     * Tree-space ids posted with the main page: SaveMainPage sets the admin-folder one for actions
     * 92 and 88 and this one for actions 98 and 91, and the accessor methods return them
     * unchanged.
     */
    public String m_lastTreeSpaceId_USERGROUPTREESPACE   = null;

    /**
     * Collects validation messages during one SavePage call; SetInvalid separates entries with ";
     * " and skips text already present, and SavePage empties the buffer after raising it.
     */
    public XPStringBuilder m_errors;
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.authsource.AuthSourceModel");
    /**
     * Current action code. SaveMainPage and SavePage4 strip it through removeIdFromAction before
     * switching, while SavePage checks the raw value 2 for full validation and 2 or 4 for the
     * deleted-group folder check.
     */
    public int m_nAction = -1;
    /**
     * Chosen template index, -1 when none; here it is only read back by selectedTemplate.
     */
    public int m_templateSelected = -1;
    /**
     * Category text: loaded from the prefix string (or empty) on start, replaced from the main
     * page form, and required to be non-blank by validatePage1Properties.
     */
    protected String m_sCategory;

    /**
     * Ids parsed from posted checkboxes by the Extract*Checkboxes methods; the remove and checkbox
     * handlers enumerate it, so it has to be filled by an extraction first.
     */
    protected XPArrayList m_ActionData = null;

    /**
     * Display order of grid columns: element j holds the mappedGroups column index shown at
     * position j. saveGroups resets it to identity, so onAddGroup and onMoveGroup permute it only
     * for the save that follows.
     */
    protected XPArrayList m_groupsOrder;

    /**
     * Cached fallback folder id; 0 means not yet resolved by GetDefaultFolderId.
     */
    protected int m_iddefFolder = 0;

    protected Object m_originalPassword;

    /**
     * Computed once on editor start from the created and last-modified times, compared to the
     * millisecond.
     */
    protected boolean m_sameTimeCreatedAndModified;
    
    /**
     * Count returned by the most recent onReenableUsers call; 0 until then.
     */
    protected int m_nReenabled = 0;
    
    /**
     * Loaded from the auth source on start and replaced by the page-3 checkbox; exposed through
     * ImportCrossASMemberships.
     */
    protected boolean m_bImportCrossASMemberships;
    
    /**
     * Creates an empty error buffer and a one-entry order list; DoTaskOnStartEditor appends the
     * remaining column indexes once the grid size is known.
     */
    public AuthSourceModel()
    {
        this.m_errors = new XPStringBuilder();
        this.m_nAction = -1;
        m_groupsOrder = new XPArrayList();
        m_groupsOrder.Add(new Integer(0));  // initial value - any unmapped groups
    }

    /*
     * (non-Javadoc)
     *
     * Inits the model.
     *
     * @see com.lansadex.portaluiinfrastructure.editor.ObjEditorModel#Init(com.lansadex.uiinfrastructure.activityspace.AActivitySpace)
     */
    public void Init(AActivitySpace pASOwner)
    {
        super.Init(pASOwner);
    }

    public XPStringBuilder GetErrorString()
    {
        return this.m_errors;
    }

    /**
     * Forwards to the model registered as "SetJob" in the owning activity space; the cast expects
     * that model to be present under that key.
     */
    public void DoTaskAfterStore()
    {
        SetJobModel smSetJob = (SetJobModel)this.m_asOwner.GetModel("SetJob");
        smSetJob.DoTaskAfterStoreSetJob();
    }

    public void DoTaskBeforeStore()
    {
        SetJobModel smSetJob = (SetJobModel)this.m_asOwner.GetModel("SetJob");
        smSetJob.DoTaskBeforeStoreSetJob();
    }

    public void DoTaskOnComeBackFromSubEditor()
    {
        super.DoTaskOnComeBackFromSubEditor();
        // After the base handling, the same notification is passed to the model registered as
        // "SelectJobObjectEditor".
        SelectPTObjectModel selectPTObjectModel = (SelectPTObjectModel)this.m_asOwner.GetModel("SelectJobObjectEditor");
        selectPTObjectModel.DoTaskOnComeBackFromSubEditor();
    }

    public void DoTaskOnStartEditor(XPHashtable pHtFormData)
    {
        {
            Object[][] vsaMappedUserGroups = mappedGroups(0);  // this causes any old-fashioned data to be read in and saved in a new format
            // One order entry per grid column, default column included; the constructor's initial
            // entry already covers column 0.
            int nlen = vsaMappedUserGroups[0].length;
            for (int i = 1; i < nlen; ++i)
            {
                m_groupsOrder.Add(new Integer(i));
            }
        }
        // Equal timestamps mean the object has not been changed since it was created.
        IPTAuthSource as = (IPTAuthSource)this.GetObject();
        XPDateTime dtc = as.GetCreated();
        XPDateTime dtm = as.GetLastModified();
        m_sameTimeCreatedAndModified = dtc.GetTimeInMilliSeconds() == dtm.GetTimeInMilliSeconds();
        // Editor type 2 makes the main page not mandatory and loads the category from the prefix
        // string, turning null into empty; any other type hides the migration-history link, starts
        // with an empty category and tries to create the deleted-groups folder.
        if (2 == this.GetEditorType())
        {
            ((EditorAS)this.m_asOwner).GetLeftMenu().SetMandatoryPage(false, ((AuthSourceEditorAS)this.m_asOwner).GetPageNameMain());
            m_sCategory = as.GetPrefixString();
            if (m_sCategory == null)
                m_sCategory = "";
        }
        else
        {
            ((EditorAS)this.m_asOwner).GetLeftMenu().HideLink(true, "MigrationHistoryPlugin");
            m_sCategory = "";
            CreateDisabledGroupFolder(as);
        }
        SetJobModel smSetJob = (SetJobModel)this.m_asOwner.GetModel("SetJob");
        smSetJob.DoTaskOnStartSetJob(this.m_ptObject, this.m_Session, this.GetEditorType());
        // Passing -1 as the previous mode makes the menu links follow the current sync mode,
        // unless the source itself reports -1.
        onPossibleChangeOfSyncMode(-1);
        m_bImportCrossASMemberships = as.GetImportCrossASMembers();
    }
    
    /**
     * Creates a child folder under the source's own admin folder, names it from a localized
     * message, stores and unlocks it, then records its id as the deleted-group folder. Nothing
     * happens when the source's admin folder id is not positive; a failure is logged only, so the
     * deleted-group folder id keeps its previous value.
     */
    protected void CreateDisabledGroupFolder(IPTAuthSource as)
    {
    	int nAuthSourceFolderID = as.GetAdminFolderID();    	
    	if (nAuthSourceFolderID > 0)
    	{
    		try
    		{
    			IPTAdminCatalog pCat = this.m_Session.GetAdminCatalog();
    			IPTAdminFolder pDisabledGroupFolder = pCat.CreateAdminFolder(nAuthSourceFolderID, 0);
				pDisabledGroupFolder.SetName(this.m_asOwner.GetString(3167, "ptmsgs_portaladminmsgs"));
    			pDisabledGroupFolder.Store();
    			pDisabledGroupFolder.UnlockObject();
    			int nDisabledGroupFolderID = pDisabledGroupFolder.GetObjectID();
    			// Only a positive id from the stored folder is recorded.
    			if (nDisabledGroupFolderID > 0)
    				as.SetDeletedGroupFolderID(nDisabledGroupFolderID);
    		}
    		catch (XPException xpe)
    		{
    			log.Warn(xpe, "AuthSourceModel::CreateDisabledGroupFolder - Unable to create a 'Groups to Delete' folder for new Authentication Source. User will have to manually create this directory and specify it in the editor.");
    		}
    	}    	
    }


    /**
     * Form values arrive as String arrays. Returns the first entry, or null when the value is
     * missing, the array is empty, or the first entry is blank after trimming; otherwise the
     * untrimmed text comes back, so {" a "} gives " a ". A value that is not a String array fails
     * the cast.
     */
    public String ExtractOneElement(Object o)
    {
        if (null == o)
        {
            return null;
        }

        String[] sa = (String[])o;

        String result = sa != null && sa.length >= 1 ? sa[0] : null;

        if (result == null || result.trim().length() < 1)
            result = null;

        return result;
    }

    public String GetEmptyListInstructions()
    {
        return this.m_asOwner.GetString(2058, "ptmsgs_portaladminmsgs");
    }

    public String GetEmptyListMainMessage()
    {
        return this.m_asOwner.GetString(2057, "ptmsgs_portaladminmsgs");
    }

    /**
     * Runs the base save first, then routes the form to one handler by comparing the page name
     * with the owner's page names; a page that matches none keeps the status from the base save.
     */
    public int SavePage(String pPageName, XPHashtable pHtFormData)
    {
        TraceHelper.Trace("SavePage(" + pPageName + ")");
        TraceHelper.TraceQueryString(pHtFormData);

        int nPageStatus = super.SavePage(pPageName, pHtFormData);

        if (pPageName.equals(((AuthSourceEditorAS)this.m_asOwner).GetPageNameMain()))
        {
            nPageStatus = SaveMainPage(pHtFormData);
        }
        else if (pPageName.equals(((AuthSourceEditorAS)this.m_asOwner).GetPageName2()))
        {
            nPageStatus = SavePage2(pHtFormData);
        }
        else if (pPageName.equals(((AuthSourceEditorAS)this.m_asOwner).GetPageName3()))
        {
            nPageStatus = SavePage3(pHtFormData);
        }
        else if (pPageName.equals(((AuthSourceEditorAS)this.m_asOwner).GetPageName4()))
        {
            nPageStatus = SavePage4(pHtFormData);
        }
        else if (pPageName.equals("SetJob"))
        {
            SetJobModel smSetJob = (SetJobModel)this.m_asOwner.GetModel("SetJob");
            nPageStatus = smSetJob.SaveSection(pHtFormData);
        }

        // Action 2 validates every page, the main page validates page 1, and any other page except
        // pages 3 and 4 validates page 2.
        if (m_nAction == 2)
        	validateAllProperties();
        else if (pPageName.equals(((AuthSourceEditorAS)this.m_asOwner).GetPageNameMain()))
        	validatePage1Properties();
        else if (!pPageName.equals(((AuthSourceEditorAS)this.m_asOwner).GetPageName3()) &&
        		 !pPageName.equals(((AuthSourceEditorAS)this.m_asOwner).GetPageName4()))
        	validatePage2Properties();

        // -1 is what onChangeCheckboxForSyncGroup stores when the deleted-groups box is ticked, so
        // under actions 2 and 4 that state is reported as invalid until onChangeFolderForSyncGroup
        // sets a real folder.
        if (m_nAction == 2 || m_nAction == 4)
        {
        	IPTAuthSource as = (IPTAuthSource) this.GetObject();
        	int folderid = as.GetDeletedGroupFolderID();
        	if (folderid == -1)
        		SetInvalid(this.m_asOwner.GetString(2441, "ptmsgs_portaladminmsgs"));
        }

        // Any collected messages set the page status to 2, are raised as one friendly error for
        // the current user behind a localized prefix, and are cleared so the next request starts
        // empty.
        if (this.m_errors.GetLength() > 0)
        {
            nPageStatus = 2;
            String msg = this.m_asOwner.GetString(2055, "ptmsgs_portaladminmsgs") + " " + this.m_errors.ToString();
            UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, msg, msg);
            UIErrorHandler.RaiseError(myError,
                                                   this.m_asOwner.GetSubSession(),
                                                   this.m_asOwner.GetApplication());

            this.m_errors.SetLength(0);
        }
        return nPageStatus;
    }

    protected void validateAllProperties()
    {
    	validatePage1Properties();
    	validatePage2Properties();
    }
    
    /**
     * The category message is added only when no other error is pending, so it does not stack
     * behind earlier messages; a null or whitespace-only category fails.
     */
    protected void validatePage1Properties()
    {
    	if (m_errors.GetLength() == 0)
    	{
	    	if (m_sCategory == null || m_sCategory.trim().length() == 0)
	    	{
	    		String sErrorMsg = this.m_asOwner.GetString(3122, "ptmsgs_portaladminmsgs");
	    		this.m_errors.Append(sErrorMsg);
	    	}
    	}
    }
    
    /**
     * Empty here, so page-2 validation adds nothing unless a subclass overrides it.
     */
    protected void validatePage2Properties()
    {
    }
    
    /**
     * Queries user groups, capped at 10000 rows and optionally filtered on this object's id, and
     * returns a 4 x n grid of ids and names. The profile and folder rows are left null to match
     * the mappedGroups layout. When the query finds nothing the result is null, not an empty grid,
     * which is why callers test for null.
     */
    public Object[][] allGroups(boolean doFilterByAuthSource)
    {
        PTObjectManagerQueryWrapper wrapper = new PTObjectManagerQueryWrapper(this.m_Session.GetUserGroups());

        int fields = 17;
        Object[][] filter = null;

        if (doFilterByAuthSource)
        {
            filter = LansadexHelpers.GetQueryFilter(131072, 1, new Integer(this.GetObjectID()));
        }

        wrapper.SetMaxRows(10000);
        wrapper.Query(fields, -1, null, filter);
        int n = wrapper.GetCount();

        Object[][] result = null;
        if (n > 0)
        {
            result = new Object[4][n];
            for (int i = 0; i < n; ++i)
            {
                int id = XPConvert.ToInteger(wrapper.GetItem(i, 1));
                String name = (String)wrapper.GetItem(i, 16);
                result[0][i] = new Integer(id);
                result[1][i] = name;
                result[2][i] = null;
                result[3][i] = null;
            }
        }

        return result;
    }

    public AActivitySpace asOwner()
    {
        return this.m_asOwner;
    }

    /**
     * Queries authentication sources through a three-condition filter whose last condition
     * compares against this object's id, and returns a 2 x (n+1) grid of ids and names. A fixed
     * entry with id 3 and a localized label is always appended, so with no matches the grid holds
     * only that entry.
     */
    public Object[][] authPartners()
    {
        PTObjectManagerQueryWrapper wrapper = new PTObjectManagerQueryWrapper(this.m_Session.GetAuthSources());

        int fields = 17;
        Object[][] filter = new Object[3][3];
        filter[0][0] = new Integer(33554432);
        filter[1][0] = new Integer(2);
        filter[2][0] = new Integer(3);
        filter[0][1] = new Integer(524288);
        filter[1][1] = new Integer(2);
        filter[2][1] = new Integer(1);
        filter[0][2] = new Integer(1);
        filter[1][2] = new Integer(2);
        filter[2][2] = new Integer(this.GetObjectID());

        wrapper.Query(fields, -1, null, filter);
        int n = wrapper.GetCount();

        Object[][] result = new Object[2][n + 1];
        int indPartner;
        for (indPartner = 0; indPartner < n; ++indPartner)
        {
            int id = XPConvert.ToInteger(wrapper.GetItem(indPartner, 1));
            String name = (String)wrapper.GetItem(indPartner, 16);
            result[0][indPartner] = new Integer(id);
            result[1][indPartner] = name;
        }
        // indPartner equals n after the loop, so the fixed entry lands in the extra last column.
        result[0][indPartner] = new Integer(3);
        result[1][indPartner] = this.m_asOwner.GetString(3064, "ptmsgs_portaladminmsgs");

        return result;
    }

    /**
     * SavePage3 stores only values from 10 to 1000 here.
     */
    public int bulkCopyNum()
    {
        IPTAuthSource as = (IPTAuthSource)this.GetObject();
        return as.GetBulkCopyNum();
    }

    public void copyDataFromAuthSourceToPropValues(XPArrayList m_props, IPTAuthSource as, int idx_start)
    {
        as.GetProviderInfo();

        IXPEnumerator i = m_props.GetEnumerator();

        while (i.MoveNext())
        {
            PropertyValue pv = (PropertyValue)i.GetCurrent();
            String id = (String)pv.idServer();
        }
    }
    
    /**
     * Appends a message to m_errors unless the same text is already contained in it, separating
     * entries with "; ". Text starting with the native-exception prefix is cut to the part inside
     * its first square brackets when that part is at least ten characters long: "Native exception:
     * x [Folder does not exist]" is stored as "Folder does not exist".
     */
    protected void SetInvalid(String s)
    {
    	if (s.startsWith("Native exception:"))
    	{
    		int b = s.indexOf('[');
    		if (b >= 0)
    		{
    			int e = s.indexOf(']', b);
    			if (e > b+10)
    				s = s.substring(b+1, e);
    		}
    	}
    	// This is a substring test, so a message contained in a longer stored one is also dropped.
    	if (m_errors.ToString().indexOf(s) >= 0)
    		return;
    	if (m_errors.GetLength() > 0)
    		m_errors.Append("; ");
    	m_errors.Append(s);    	
    }

    /**
     * Writes the provider property bag back as read; a failure from the setter is recorded through
     * SetInvalid instead of being thrown.
     */
    public void copyDataFromPropValuesToAuthSource(XPArrayList m_props, IPTAuthSource as, int idx_start)
    {
        IXPPropertyBag ptBag = as.GetProviderInfo();
        try
        {
			as.SetProviderInfo(ptBag);
		} 
        catch (Exception e) 
		{
			SetInvalid(e.getMessage());
		}
    }
    
    public String GetAuthSourceCategory() {
    	return m_sCategory;
    }

    /**
     * Queries users with the query's second argument set to 3 and returns a 2 x (n+1) grid of ids
     * and names; the extra last column has a null id and a null name, leaving an empty trailing
     * entry.
     */
    public Object[][] defaultProfiles()
    {
        PTObjectManagerQueryWrapper wrapper = new PTObjectManagerQueryWrapper(this.m_Session.GetUsers());

        int fields = 17;
        wrapper.Query(fields, 3, null, null);
        int n = wrapper.GetCount();

        Object[][] result = new Object[2][n + 1];
        for (int i = 0; i < n; ++i)
        {
            int id = XPConvert.ToInteger(wrapper.GetFields(i, 1));
            String name = (String)wrapper.GetFields(i, 16);
            result[0][i] = new Integer(id);
            result[1][i] = name;
        }
        result[0][n] = null;

        return result;
    }

    /**
     * Returns the deleted-group folder id, which onChangeCheckboxForSyncGroup sets to 0 or -1 and
     * onChangeFolderForSyncGroup sets to a chosen folder.
     */
    public int deferredGroupFolderID()
    {
        IPTAuthSource as = (IPTAuthSource)this.GetObject();
        return as.GetDeletedGroupFolderID();
    }

    public int deletedUserFolderID()
    {
        IPTAuthSource as = (IPTAuthSource)this.GetObject();
        return as.GetDeletedUserFolderID();
    }

    /**
     * Builds a 4 x n grid of full-sync group ids with looked-up names and null profile and folder
     * rows, in the allGroups layout; with no sync groups it returns a grid with zero columns
     * rather than null.
     */
    public Object[][] fullySyncedGroups()
    {
        IPTAuthSource as = (IPTAuthSource)this.GetObject();
        Object[] vsaGroupIds = as.GetFullSyncGroups();

        int n = vsaGroupIds == null ? 0 : vsaGroupIds.length;

        Object[][] result = new Object[4][n];
        for (int i = 0; i < n; ++i)
        {
            result[0][i] = vsaGroupIds[i];
            result[1][i] = userGroupName(XPConvert.ToInteger(vsaGroupIds[i]));
            result[2][i] = null;
            result[3][i] = null;
        }

        return result;
    }

    /**
     * Maps display position j to a column index of the mappedGroups grid; j must be within the
     * current order list.
     */
    public int groupsOrder(int j)
    {
        return XPConvert.ToInteger(m_groupsOrder.GetElement(j));
    }

    public String lastTreeSpaceId_ADMINFOLDERTREESPACE()
    {
        return this.m_lastTreeSpaceId_ADMINFOLDERTREESPACE;
    }

    public String lastTreeSpaceId_USERGROUPTREESPACE()
    {
        return this.m_lastTreeSpaceId_USERGROUPTREESPACE;
    }

    /**
     * Builds comma-separated pairs for the mapped groups, each id preceded by the value in clsid,
     * and skips the default entry, whose id is 0. Groups 5 and 9 give "2,5,2,9"; with no groups
     * the result is null rather than an empty string.
     */
    public String listOfMappedGroups()
    {
        XPStringBuilder sb = new XPStringBuilder(100);
        Object[][] mappedgroups = mappedGroups(0);
        if (mappedgroups != null)
        {
            String clsid = XPConvert.ToString(2);
            // sep stays 0 until the first pair is written, so commas go only between pairs.
            char sep = 0;
            for (int i = 0; i < mappedgroups[0].length; ++i)
            {
                int id = XPConvert.ToInteger(mappedgroups[0][i]);
                if (id != 0)
                {
                    if (sep == 0)
                        sep = ',';
                    else
                        sb.Append(sep);
                    sb.Append(clsid).Append(',').Append(XPConvert.ToString(id));
                }
            }
        }
        
        return sb.GetLength() == 0 ? null : sb.ToString();
    }

    /**
     * Uses the same pair format as listOfMappedGroups, built from the full-sync ids; null when
     * there are none or all of them are 0.
     */
    public String listOfSyncGroups()
    {
        XPStringBuilder sb = new XPStringBuilder(100);
        IPTAuthSource as = (IPTAuthSource)this.GetObject();
        Object[] obs = as.GetFullSyncGroups();
        if (obs != null && obs.length != 0)
        {
            String clsid = XPConvert.ToString(2);
            char sep = 0;
            for (int i = 0; i < obs.length; ++i)
            {
                int id = XPConvert.ToInteger(obs[i]);
                if (id != 0)
                {
                    if (sep == 0)
                        sep = ',';
                    else
                        sb.Append(sep);
                    sb.Append(clsid).Append(',').Append(XPConvert.ToString(id));
                }
            }
        }

        return sb.GetLength() == 0 ? null : sb.ToString();
    }

    /**
     * Lists the groups returned by unmappedGroups in the same pair format, and only when the
     * mapped grid has at least one column.
     */
    public String listOfUnmappedGroups()
    {
        XPStringBuilder sb = new XPStringBuilder(100);
        
        int nmappedgroups = 0;
        Object[][] mappedgroups = mappedGroups(0);
        nmappedgroups = (mappedgroups == null || mappedgroups[0] == null) ? 0 : mappedgroups[0].length;
        if (nmappedgroups > 0)
        {
        	Object[][] unmappedgroups = unmappedGroups();
        	int nunmappedgroups = (unmappedgroups == null || unmappedgroups[0] == null) ? 0 : unmappedgroups[0].length;
	        String clsid = XPConvert.ToString(2);
	        char sep = 0;
	        for (int i = 0; i < nunmappedgroups; ++i)
	        {
	            int id = XPConvert.ToInteger(unmappedgroups[0][i]);
	            if (id != 0)
	            {
	                if (sep == 0)
	                    sep = ',';
	                else
	                    sb.Append(sep);
	                sb.Append(clsid).Append(',').Append(XPConvert.ToString(id));
	            }
	        }
        }
        
        return sb.GetLength() == 0 ? null : sb.ToString();
    }
    
    /**
     * Lists, in the same pair format, the groups from the unfiltered query that are absent from
     * the query filtered on this object's id. Filtered ids go into a hashtable, and matching
     * entries of the full grid are nulled so the output loop skips them; when the filtered query
     * is empty, every group is listed, and no groups at all gives null.
     */
    public String listOfAlienGroups()
    {
        XPStringBuilder sb = new XPStringBuilder(100);
        
        Object[][] allgroups = allGroups(false);
        int nallgroups = (allgroups == null || allgroups[0] == null) ? 0 : allgroups[0].length;
        
        if (nallgroups > 0)
        {
        	Object[][] ourgroups = allGroups(true);
        	int nourgroups = (ourgroups == null || ourgroups[0] == null) ? 0 : ourgroups[0].length;
        	if (nourgroups > 0)
        	{
        		XPHashtable our = new XPHashtable(nourgroups);
        		for (int i = 0; i < nourgroups; ++i)
        			our.PutElement(ourgroups[0][i], "");
        		ourgroups = null;
        		for (int i = 0; i < nallgroups; ++i)
        		{
        			if (our.GetElement(allgroups[0][i]) != null)
        				allgroups[0][i] = null;
        		}
        	}
	        String clsid = XPConvert.ToString(2);
	        char sep = 0;
	        for (int i = 0; i < nallgroups; ++i)
	        {
	        	Object oid = allgroups[0][i];
	        	if (oid != null)
	        	{
		            int id = XPConvert.ToInteger(oid);
		            if (id != 0)
		            {
		                if (sep == 0)
		                    sep = ',';
		                else
		                    sb.Append(sep);
		                sb.Append(clsid).Append(',').Append(XPConvert.ToString(id));
		            }
	        	}
	        }
        }
        
        return sb.GetLength() == 0 ? null : sb.ToString();
    }
    
    /**
     * Returns one pair for the new-group folder, preceded by 20 instead of 2. newGroupFolderId may
     * store a fallback folder on the source first, and any exception while opening the folder
     * makes the result null.
     */
    public String listOfNewGroupsFolder()
    {
        XPStringBuilder sb = new XPStringBuilder(10);
    	int id = newGroupFolderId();
    	IPTSession ptSession = (IPTSession)this.m_asOwner.GetUserSession();
    	try
    	{
        	ptSession.GetAdminCatalog().OpenAdminFolder(id, false);
    	}
    	catch (Exception e)
    	{
    		return null;
    	}
        String clsid = XPConvert.ToString(20);
        sb.Append(clsid).Append(',').Append(XPConvert.ToString(id));
        
        return sb.GetLength() == 0 ? null : sb.ToString();
    }
    
    /**
     * Joins two pair lists with a comma, returns whichever list is non-null when the other is
     * null, and returns null when both are null.
     */
    public String joinLists(String lst1, String lst2)
    {
    	String result = null;
    	
    	if (lst1 == null)
    		result = lst2;
    	else if (lst2 == null)
    		result = lst1;
    	else
    		result = lst1 + ',' + lst2;
    	
        return result;
    }

    /**
     * 
     * @param reserveTopRows this many rows at the top are always empty
     * @return the mapped groups (ids, names, profile ids, folder ids), with the default entry in the last row
     */
    public Object[][] mappedGroups(int reserveTopRows)
    {
        IPTAuthSource as = (IPTAuthSource)this.GetObject();
        
        Object[] vsaGroupIds = as.GetDefaultProfilesMap_GroupIDs();
        Object[] vsaUserIds = as.GetDefaultProfilesMap_UserIDs();
        Object[] vsaFolderIds = as.GetDefaultProfilesMap_FolderIDs();
        
        boolean modified = false;

        int n  = vsaGroupIds == null ? 0 : vsaGroupIds.length;
        
        n += reserveTopRows;

        // The extra column at index n holds the default entry, so the grid always has at least one
        // column: with 2 mapped groups and reserveTopRows 1 it has 4 columns, namely blank, group,
        // group, default.
        Object[][] mappedgroups = new Object[4][n + 1];
        
        for (int i = 0; i < reserveTopRows; ++i)
        {
            mappedgroups[0][i] = null;
            mappedgroups[1][i] = null;
            mappedgroups[2][i] = null;
            mappedgroups[3][i] = null;
        }
        
        for (int i = reserveTopRows; i < n; ++i)
        {
            int j = i - reserveTopRows;
            
            mappedgroups[0][i] = vsaGroupIds[j];
            mappedgroups[1][i] = userGroupName(XPConvert.ToInteger(vsaGroupIds[j]));
            mappedgroups[2][i] = vsaUserIds[j];
            // A mapped group with a missing or 0 folder gets the fallback folder, and the grid is
            // then written back through saveGroups before it is returned.
            if ((vsaFolderIds[j] == null) || (XPConvert.ToInteger(vsaFolderIds[j]) == 0))
            {
            	vsaFolderIds[j] = new Integer(GetDefaultFolderId());
            	modified = true;
            }
            mappedgroups[3][i] = vsaFolderIds[j];
        }
        int iddefUser = GetDefaultProfileId();
        int iddefFolder = as.GetNewUserFolderID();
        // A new-user folder id of 0 is replaced by the fallback and flagged for saving, so the
        // default column carries a folder too.
        if (iddefFolder == 0)
        {
        	iddefFolder = GetDefaultFolderId();
        	modified = true;
        }
        mappedgroups[0][n] = new Integer(0);
        mappedgroups[1][n] = this.m_asOwner.GetString(2047, "ptmsgs_portaladminmsgs");
        mappedgroups[2][n] = new Integer(iddefUser);
        mappedgroups[3][n] = new Integer(iddefFolder);
        
        if (modified)
        	saveGroups(mappedgroups);

        return mappedgroups;
    }

    
    /**
     * Returns the new-group folder. When the source has none (0), the fallback from
     * GetDefaultFolderId is stored on the source; a setter failure is recorded through SetInvalid
     * and the fallback is still returned.
     */
    public int newGroupFolderId()
    {
        IPTAuthSource as = (IPTAuthSource)this.GetObject();
        
        int folderid = as.GetNewGroupFolderID();
    	if (folderid == 0)
    	{
    		folderid = GetDefaultFolderId();
            try
            {
            	as.SetNewGroupFolderID(folderid);
            }
            catch (Exception e)
            {
    			SetInvalid(e.getMessage());           
            }
    	}
        return folderid;
    }

    public int numTemplates()
    {
        return this.GetPTSession().GetNumberOfSerializedPropertyBags(templatesPatttern);
    }

    /**
     * SavePage3 resets this id to 0 unless the mode is 3 and a partner is posted.
     */
    public int selectedPartnerId()
    {
        IPTAuthSource as = (IPTAuthSource)this.GetObject();

        return as.GetAuthPartnerID();
    }

    public int selectedTemplate()
    {
        return this.m_templateSelected;
    }

    /**
     * SavePage3 reads a partner only for mode 3, and onPossibleChangeOfSyncMode hides the SetJob
     * and page-4 links for mode 2.
     */
    public int supportSyncMode()
    {
        IPTAuthSource as = (IPTAuthSource)this.GetObject();
        return as.GetSupportsSync();
    }

    public int syncType()
    {
    	IPTAuthSource as = (IPTAuthSource)this.GetObject();
    	return as.GetSyncType();
    }

    public IXPPropertyBag templateContents(int idx)
    {
        return this.GetPTSession().GetSerializedPropertyBag(templatesPatttern, idx);
    }

    public String templateName(int idx)
    {
        return this.GetPTSession().GetSerializedPropertyBagName(templatesPatttern, idx);
    }

    /**
     * Returns the groups from the filtered allGroups query whose ids match no column of the mapped
     * grid, copying all four rows. The size is total groups minus mapped columns plus one, where
     * the plus one offsets the default column counted in the mapped length: 10 groups with 3
     * mapped gives 10 - 4 + 1 = 7. With no groups found the size is not positive and null is
     * returned.
     */
    public Object[][] unmappedGroups()
    {
        Object[][] mappedgroups = mappedGroups(0);
        Object[][] allgroups = allGroups(true);

        int nmappedgroups = (mappedgroups == null || mappedgroups[0] == null) ? 0 : mappedgroups[0].length;
        int nallgroups = (allgroups == null || allgroups[0] == null) ? 0 : allgroups[0].length;

        if (nmappedgroups == 0)
            return allgroups;

        int nunmappedgroups = nallgroups - nmappedgroups + 1;

        Object[][] unmappedgroups = null;
        
        if (nunmappedgroups > 0)
        {
	        unmappedgroups = new Object[4][ nunmappedgroups];
	
	        int j = 0;
	        for (int i = 0; i < nallgroups; ++i)
	        {
	            int ida = XPConvert.ToInteger(allgroups[0][i]);
	
	            boolean skip = false;
	            int k = 0;
	            // This is a linear scan that stops at the first match; the default column's id 0
	            // takes part in the comparison.
	            while (!skip && k < nmappedgroups)
	            {
	                int idm = XPConvert.ToInteger(mappedgroups[0][k]);
	                skip = (idm == ida);
	                ++ k;
	            }
	            if (skip)
	                continue;
	
	            for (int n = 0; n < 4; ++n)
	                unmappedgroups[n][j] = allgroups[n][i];
	            ++j;
	        }
        }

        return unmappedgroups;
    }

    /**
     * After the embedded id is removed, the action code decides what the main page captures:
     * tree-space ids for the user-group or admin-folder pickers, or the posted group checkboxes
     * into m_ActionData. Posted default-profile choices are applied afterwards, and the returned
     * status is always 1.
     */
    protected int SaveMainPage(XPHashtable pHtFormData)
    {
        int nPageStatus = 1;

        int nAction = this.removeIdFromAction(GetAction());

        switch (nAction)
        {
            case 98:
            case 91:
                m_lastTreeSpaceId_USERGROUPTREESPACE = ExtractOneElement(pHtFormData.GetElement("in_hi_SpaceID_UG"));
                break;
            case 92:
            case 88:
                m_lastTreeSpaceId_ADMINFOLDERTREESPACE = ExtractOneElement(pHtFormData.GetElement("in_hi_SpaceID_AF"));
                break;
            case 99:
            	ExtractCheckboxes((String[])pHtFormData.GetElement("in_cb_group"));
            	break;
            default:
                break;
        }
        String sCategory = ExtractOneElement(pHtFormData.GetElement("in_tx_AuthenticationSourceCategory"));
        // A non-blank category is kept in m_sCategory and written as RAP_AUTH_CATEGORY into the
        // provider bag; a blank one yields null from ExtractOneElement and leaves both unchanged.
        if (sCategory != null)
        {
            m_sCategory = sCategory;
            IPTAuthSource as = (IPTAuthSource)this.GetObject();
            IXPPropertyBag ptBag = as.GetProviderInfo();
            ptBag.Write("RAP_AUTH_CATEGORY", m_sCategory != null ? m_sCategory : "");
            as.SetProviderInfo(ptBag);
        }
        this.ExtractAndSaveDefaultProfiles(pHtFormData);
        
        return nPageStatus;
    }

    /**
     * Accepts the page without reading the form.
     */
    protected int SavePage2(XPHashtable pHtFormData)
    {
        int nPageStatus = 1;
        return nPageStatus;
    }

    protected int SavePage3(XPHashtable pHtFormData)
    {
        int nPageStatus = 1;

        IPTAuthSource as = (IPTAuthSource)this.GetObject();

        String s = ExtractOneElement(pHtFormData.GetElement("in_ra_AuthenticationAndSynchronizationChoice"));
        
        int oldmode = this.supportSyncMode(); 
        // A missing sync-mode value falls back to mode 1; the old mode is read first so
        // onPossibleChangeOfSyncMode can compare against it at the end.
        int newmode = s == null ? 1 : XPConvert.ToInteger(s);
        try
        {
        	as.SetSupportsSync(newmode);
        }
		catch (Exception e)
        {
			SetInvalid(e.getMessage());
		}

        // The sync type is changed only when a value is posted.
        s = ExtractOneElement(pHtFormData.GetElement("in_ra_SynchronizationType"));
        try
        {
        	if (null != s)
        		as.SetSyncType(XPConvert.ToInteger(s));
        }
		catch (Exception e)
        {
			SetInvalid(e.getMessage());
		}
        
        // validate that batch size (if entered) is a number between 10 and 1000
        s = ExtractOneElement(pHtFormData.GetElement("in_tx_BatchSize"));
        try
        {
        	if (null != s)
        	{
        		// Out-of-range values and values that fail conversion both record message 2700 and
        		// leave the stored size unchanged: 5 or "abc" is rejected, while 500 is stored.
        		int nImport = XPConvert.ToInteger(s);
        		if (nImport >= 10 && nImport <= 1000)
        			as.SetBulkCopyNum(XPConvert.ToInteger(s));
        		else
        		{
    				String msg = m_asOwner.GetString(2700, "ptmsgs_portaladminmsgs");
    				SetInvalid(msg);
        		}
        	}
        }
		catch (Exception e)
        {
			String msg = m_asOwner.GetString(2700, "ptmsgs_portaladminmsgs");
			SetInvalid(msg);
		}
        
        // A partner is read only in mode 3; in any other mode, or when no partner is posted, the
        // partner id is reset to 0.
        if (newmode == 3)
        	s = ExtractOneElement(pHtFormData.GetElement("in_se_Partners"));
        else
        	s = null;
        if (s != null)
        {
        	try
        	{
        		as.SetAuthPartnerID(XPConvert.ToInteger(s));
        	}
			catch (Exception e)
			{
				String msg = m_asOwner.GetString(2060, "ptmsgs_portaladminmsgs");
				SetInvalid(msg);
			}
        }
        else
        {
        	try
        	{
        		as.SetAuthPartnerID(0);
        	}
			catch (Exception e)
			{
				SetInvalid(e.getMessage());
			}
        }
        onPossibleChangeOfSyncMode(oldmode);

        // Only the exact value "1" sets the flag; an unchecked box submits nothing, so the flag is
        // cleared.
        s = ExtractOneElement(pHtFormData.GetElement("in_cb_CrossAsMemberships"));
        if (s != null && s.equals("1"))
        	m_bImportCrossASMemberships = true;
        else
        	m_bImportCrossASMemberships = false;

        return nPageStatus;
    }

    /**
     * Action 89 reads group checkboxes through ExtractSyncCheckboxes, which keeps -1 for
     * remove-all, and action 88 reads the in_cb_disabled boxes; other actions change nothing, and
     * the returned status is always 1.
     */
    protected int SavePage4(XPHashtable pHtFormData)
    {
        int nPageStatus = 1;

        int nAction = this.removeIdFromAction(GetAction());

        switch (nAction)
        {
            case 89:
                ExtractSyncCheckboxes((String[])pHtFormData.GetElement("in_cb_group"));
                break;
            case 88:
                ExtractDisabledCheckboxes((String[])pHtFormData.GetElement("in_cb_disabled"));
                break;
            default:
                break;
        }

        return nPageStatus;
    }

    protected int GetAction()
    {
        return this.m_nAction;
    }

    protected void SetDefaultFolderId(int id)
    {
        m_iddefFolder = id;
    }

    /**
     * Returns the ID of the admin folder, which can be used as a default place to create users/folders, etc.
     * 
     * @return id of the admin folder
     */
    protected int GetDefaultFolderId()
    {
        // Resolves lazily and caches the result: the new-group folder first, then the new-user
        // folder, then the source's own admin folder, each tried only while the value is still 0.
        // Once the value is non-zero, only SetDefaultFolderId replaces it.
        if (m_iddefFolder == 0)
        {
            IPTAuthSource as = (IPTAuthSource)this.GetObject();
            m_iddefFolder = as.GetNewGroupFolderID();
            if (m_iddefFolder == 0)
                m_iddefFolder = as.GetNewUserFolderID();
            if (m_iddefFolder == 0)
	            m_iddefFolder = as.GetAdminFolderID();
        }
        return m_iddefFolder;
    }

    protected int GetDefaultProfileId()
    {
        IPTAuthSource as = (IPTAuthSource) this.GetObject();
        return as.GetDefaultProfileForNewUsers();
    }

    /**
     * Creates the list on first use and empties it afterwards, so handlers see only the ids from
     * the latest extraction.
     */
    protected void ClearActionData()
    {
        if (m_ActionData == null)
            m_ActionData = new XPArrayList();
        else
            m_ActionData.Clear();
    }

    /**
     * Values that fail conversion become 0 and are dropped together with real zeros, so id 0, the
     * default entry, is never collected; a null array leaves the list empty.
     */
    protected void ExtractCheckboxes(String[] sa)
    {
        this.ClearActionData();
        for (int i = 0; sa != null && i < sa.length; ++i)
        {
            int id = 0;
            try
            {
                id = XPConvert.ToInteger(sa[i]);
            }
            catch (Exception e)
            {
            }
            if (id != 0)
                m_ActionData.Add(new Integer(id));
        }
    }

    /**
     * Same parsing as ExtractCheckboxes, applied to the in_cb_disabled field posted with action 88
     * of page 4.
     */
    protected void ExtractDisabledCheckboxes(String[] sa)
    {
        this.ClearActionData();
        for (int i = 0; sa != null && i < sa.length; ++i)
        {
            int id = 0;
            try
            {
                id = XPConvert.ToInteger(sa[i]);
            }
            catch (Exception e)
            {
            }
            if (id != 0)
                m_ActionData.Add(new Integer(id));
        }
    }

    /**
     * True only when the first value starts with '1', so "1" and "10" count as true, while "0",
     * "true" or a missing value count as false.
     */
    protected boolean ExtractOneBoolElement(Object o)
    {
        String s = ExtractOneElement(o);
        return s != null && s.length() >= 1 && s.charAt(0) == '1';
    }

    /**
     * Replaces the full-sync list with every group from the filtered query; an empty query stores
     * an empty array rather than null.
     */
    public void onAddAllSyncGroups()
    {
        Object[][] allgroups = allGroups(true);
        int nallgroups = (allgroups == null || allgroups[0] == null) ? 0 : allgroups[0].length;
        
    	Object[] newsyncgroups = new Object[nallgroups];
    	for (int i = 0; i < nallgroups; ++i)
    	{
    		newsyncgroups[i] = allgroups[0][i];
    	}
    	IPTAuthSource as = (IPTAuthSource)this.GetObject();
    	try
    	{
    		as.SetFullSyncGroups(newsyncgroups);
    	}
		catch (Exception e)
		{
			SetInvalid(e.getMessage());
		}
    }

    /**
     * Appends id to the full-sync list unless it is already there, and stores nothing for a
     * duplicate. The inner loop checks all old ids on the first pass, so dup is settled before
     * index 1 is copied: old {4,7} plus 9 gives {4,7,9}.
     */
    public void onAddSyncGroup(int id)
    {
    	IPTAuthSource as = (IPTAuthSource)this.GetObject();
    	Object[] oldids = as.GetFullSyncGroups();    	
    	int oldlen = oldids == null ? 0 : oldids.length;
    	Object[] newids = new Object[oldlen + 1];
    	int i = 0;
    	boolean dup = false;
    	while (i < oldlen && !dup)
    	{
    		newids[i] = oldids[i];
    		for (int j = 0; j < oldlen && !dup; ++ j)
    			dup |= id == XPConvert.ToInteger(oldids[j]);
    		++i;
    	}
    	if (!dup)
    	{
    		newids[i] = new Integer(id);
    	
	    	try
	    	{
	    		as.SetFullSyncGroups(newids);
	    	}
			catch (Exception e)
			{
				SetInvalid(e.getMessage());
			}
    	}
    }

    /**
     * Removes each id from m_ActionData by blanking its first matching slot, then compacts the
     * remaining ids in order; old {4,7,9} with ids {7} stores {4,9}. An id of -1 clears the whole
     * list, and null is stored when nothing remains.
     */
    public void onRemoveSyncGroup()
    {
    	IPTAuthSource as = (IPTAuthSource)this.GetObject();
    	Object[] oldids = as.GetFullSyncGroups();
    	if (oldids == null || oldids.length < 1)
    		return;

    	Object[] newids = new Object[oldids.length];
    	for (int i = 0; i < oldids.length; ++i)
    		newids[i] = oldids[i];

    	IXPEnumerator j = m_ActionData.GetEnumerator();
    	while (j.MoveNext())
    	{
    		int id = XPConvert.ToInteger(j.GetCurrent());
    		if (id == -1)  // -1 removes all sync groups
    		{
    			newids = null;
    			break;
    		}
    		for (int i = 0; i < oldids.length; ++i)
    		{
    			if (XPConvert.ToInteger(oldids[i]) == id)
    			{
    				newids[i] = null;
    				break;
    			}
    		}
    	}

    	Object[] newids2 = null;
    	if (newids != null)
    	{
    		int n = 0;
    		for (int i = 0; i < newids.length; ++i)
    		{
    			if (newids[i] != null)
    				++n;
    		}
    		if (n == 0)
    			newids = null;
    		else
    		{
    			newids2 = new Object[n];
    			int k = 0;
    			for (int i = 0; i < newids.length; ++i)
    			{
    				if (newids[i] != null)
    					newids2[k++] = newids[i];
    			}
    		}
    	}

    	try
    	{
    		as.SetFullSyncGroups(newids2);
    	}
		catch (Exception e)
		{
			SetInvalid(e.getMessage());
		}
    }
    
    /**
     * Delegates to AuthSourceRepostControl; SaveMainPage and SavePage4 compare only its result
     * with their action codes.
     */
    protected static int removeIdFromAction(int action)
    {
        return AuthSourceRepostControl.removeIdFromAction(action);
    }

    /**
     * Uses -2 as the failure marker instead of 0, so -1 (remove all) and 0 are kept and only
     * values that fail conversion are dropped.
     */
    protected void ExtractSyncCheckboxes(String[] sa)
    {
        this.ClearActionData();
        for (int i = 0; sa != null && i < sa.length; ++i)
        {
            int id = -2;
            try
            {
                id = XPConvert.ToInteger(sa[i]);
            }
            catch (Exception e)
            {
            }
            if (id != -2)
                m_ActionData.Add(new Integer(id));
        }
    }

    /**
     * Adds id as the first mapped group, with the default profile and folder. mappedGroups(1)
     * leaves column 0 blank for it; the order list gets a 0 at the front and every later entry is
     * raised by one, so {0,1,2} becomes {0,0,1,2} and then {0,1,2,3}, and saveGroups writes the
     * new group first.
     */
    public void onAddGroup(int id)
    {
        Object[][] mappedgroups = mappedGroups(1);
        mappedgroups[0][0] = new Integer(id);
        mappedgroups[1][0] = userGroupName(id);
        mappedgroups[2][0] = new Integer(GetDefaultProfileId());
        mappedgroups[3][0] = new Integer(GetDefaultFolderId());

        m_groupsOrder.Insert(0, new Integer(0));
        for (int i = mappedgroups[0].length - 1; i > 0; -- i)
        	m_groupsOrder.SetElement(i, new Integer(XPConvert.ToInteger(m_groupsOrder.GetElement(i)) + 1));

        saveGroups(mappedgroups);
    }

    /**
     * Kind k (1 for the deleted-users folder, 2 for the deleted-groups folder) counts as checked
     * when m_ActionData contains k. A checked kind stores -1 as that folder id and an unchecked
     * one stores 0; other values of k change nothing.
     */
    public void onChangeCheckboxForSyncGroup(int k)
    {
        boolean bChecked = false;
        if (!this.m_ActionData.IsEmpty())
        {
            IXPEnumerator i = m_ActionData.GetEnumerator();
            while (i.MoveNext())
            {
                if (XPConvert.ToInteger(i.GetCurrent()) == k)
                	bChecked = true;
            }
        }
        IPTAuthSource as = (IPTAuthSource)this.GetObject();
        try
        {
        	if (!bChecked)
        	{
        		switch (k)
        		{
        			case 1:
        				as.SetDeletedUserFolderID(0);
        				break;
        			case 2:
           				as.SetDeletedGroupFolderID(0);
       					break;
       				default:
       					break;
       			}
        	}
        	else
        	{
        		switch (k)
        		{
        			case 1:
        				as.SetDeletedUserFolderID(-1);
        				break;
        			case 2:
           				as.SetDeletedGroupFolderID(-1);
       					break;
       				default:
       					break;
       			}
        	}
        }
        catch (Exception e)
        {
			SetInvalid(e.getMessage());
        }
    }

    /**
     * Walks the grid in display order and sets the folder of the first column whose id equals id.
     * Id 0 targets the default entry and also seeds the cached fallback folder if it is still
     * unresolved. The grid is saved even when no column matches.
     */
    public void onChangeFolder(int id, int folderid)
    {
        Object[][] mappedgroups = mappedGroups(0);
        
        for (int j = 0; j < mappedgroups[0].length; ++j)
        {
            int i = XPConvert.ToInteger(m_groupsOrder.GetElement(j));
            int idi = XPConvert.ToInteger(mappedgroups[0][i]);
            if (idi != id)
                continue;

            mappedgroups[3][i] = new Integer(folderid);

            if (id == 0 && m_iddefFolder == 0)
                SetDefaultFolderId(folderid);

            break;
        }

        saveGroups(mappedgroups);
    }

    /**
     * Stores the folder directly on the source; newGroupFolderId and listOfNewGroupsFolder read it
     * back.
     */
    public void onChangeFolderForNewGroups(int folderid)
    {
        IPTAuthSource as = (IPTAuthSource)this.GetObject();
        try
        {
        	as.SetNewGroupFolderID(folderid);
        }
        catch (Exception e)
        {
			SetInvalid(e.getMessage());
        }
    }
    
    /**
     * Id 1 sets the deleted-users folder and id 2 the deleted-groups folder; other ids are
     * ignored.
     */
    public void onChangeFolderForSyncGroup(int id, int folderid)
    {
        IPTAuthSource as = (IPTAuthSource)this.GetObject();
        try
        {
    		switch (id)
    		{
    			case 1:
    				as.SetDeletedUserFolderID(folderid);
    				break;
    			case 2:
       				as.SetDeletedGroupFolderID(folderid);
   					break;
   				default:
   					break;
   			}
        }
        catch (Exception e)
        {
			SetInvalid(e.getMessage());
        }
    }

    /**
     * Moves group id in display order: dir -1 or 1 steps up or down, -2 moves it to the top and 2
     * to the last slot before the default column. Adjacent swaps slide the others over, so order
     * {0,1,2,3} with the group at position 0 and dir 2 becomes {1,2,0,3}. Targets outside 0 to
     * length-2 are ignored, keeping the default column last.
     */
    public void onMoveGroup(int id, int dir)
    {
        Object[][] mappedgroups = mappedGroups(0);
        for (int j = 0; j < mappedgroups[0].length; ++j)
        {
            int i = XPConvert.ToInteger(m_groupsOrder.GetElement(j));
            int idi = XPConvert.ToInteger(mappedgroups[0][i]);
            if (idi != id)
                continue;

            int k = -1;
            switch (dir)
            {
                case -1:
                    k = j - 1;
                    break;
                case 1:
                    k = j + 1;
                    break;
                case -2:
                    k = 0;
                    break;
                case 2:
                    // length - 1 - 1 is the last position before the default column.
                    k = mappedgroups[0].length - 1 - 1;
                    break;
                default:
                	break;
            }
            if (k >= 0 && k <= mappedgroups[0].length - 1 -1)
            {
            	if (dir > 0)
            	{
	            	for (int n = j; n < k; ++ n)
	            	{
	            		Object tmp = m_groupsOrder.GetElement(n);
	            		m_groupsOrder.SetElement(n, m_groupsOrder.GetElement(n + 1));
	            		m_groupsOrder.SetElement(n + 1, tmp);
	            	}
            	}
            	else
            	{
	            	for (int n = j; n > k; -- n)
	            	{
	            		Object tmp = m_groupsOrder.GetElement(n);
	            		m_groupsOrder.SetElement(n, m_groupsOrder.GetElement(n - 1));
	            		m_groupsOrder.SetElement(n - 1, tmp);
	            	}
            	}
            }
            break;
        }

        saveGroups(mappedgroups);
    }

    /**
     * When the mode differs from oldmode, hides the SetJob and page-4 links for mode 2 and shows
     * them for any other mode; an unchanged mode leaves the menu alone.
     */
    public void onPossibleChangeOfSyncMode(int oldmode)
    {
        int mode = supportSyncMode();
        if (mode != oldmode)
        {
            boolean authonly = (mode == 2);
            ((EditorAS)this.m_asOwner).GetLeftMenu().HideLink(authonly, "SetJob");
            ((EditorAS)this.m_asOwner).GetLeftMenu().HideLink(authonly, ((AuthSourceEditorAS)this.m_asOwner).GetPageName4());
        }
    }

    /**
     * Nulls each grid column whose id is listed in m_ActionData, or every group column for -1; the
     * default column (id 0) is skipped, and saveGroups leaves nulled columns out.
     */
    public void onRemoveGroup()
    {
        Object[][] mappedgroups = mappedGroups(0);
        if (mappedgroups == null)
            return;
        IXPEnumerator j = m_ActionData.GetEnumerator();
        while (j.MoveNext())
        {
            int id = XPConvert.ToInteger(j.GetCurrent());
            for (int i = 0; i < mappedgroups[0].length; ++i)
            {
                if (mappedgroups[0][i] == null)
                    continue;
                int idi = XPConvert.ToInteger(mappedgroups[0][i]);
                if (idi == 0)
                    continue;
                if (idi == id || id == -1)
                	mappedgroups[0][i] = null;
            }
        }

        saveGroups(mappedgroups);
    }

    /**
     * Keeps the count returned by the source for GetNumReenabledUsers.
     */
    public void onReenableUsers()
    {
        IPTAuthSource as = (IPTAuthSource)this.GetObject();
        m_nReenabled = as.EnableAgentDisabledUsers();
    }
    
    public int GetNumDisabledUsers()
    {
        IPTAuthSource as = (IPTAuthSource)this.GetObject();
        return as.GetAgentDisabledUsersCount();        
    }
    
    public int GetNumReenabledUsers()
    {
    	return m_nReenabled;
    }

    /**
     * Writes the grid back in display order. The default column (id 0) sets the new-user profile
     * and folder, every other non-null column is appended to the profile map, and nulled columns
     * are dropped. The order list must hold an entry for each column. Arrays trimmed to the kept
     * count are passed, or null for all three when no groups remain, in which case the map is also
     * switched off.
     */
    protected void saveGroups(Object[][] mappedgroups)
    {
        int n = mappedgroups[0].length - 1;
        Object[] vsaUserGroupIDs = new Object[n];
        Object[] vsaUserIDs = new Object[n];
        Object[] vsaFolderIDs = new Object[n];

        IPTAuthSource as = (IPTAuthSource)this.GetObject();

        int nAddedGroups = 0;
        
        for (int j = 0; j < mappedgroups[0].length; ++j)
        {
            int i = XPConvert.ToInteger(m_groupsOrder.GetElement(j));
            if (mappedgroups[0][i] == null)
                continue;
            int groupid = XPConvert.ToInteger(mappedgroups[0][i]);
            if (groupid == 0)
            {
                try
                {
                	as.SetDefaultProfileForNewUsers(XPConvert.ToInteger(mappedgroups[2][i]));
					as.SetNewUserFolderID(XPConvert.ToInteger(mappedgroups[3][i]));
				}
				catch (Exception e)
				{
					SetInvalid(e.getMessage());
				}
            }
            else
            {
            	vsaUserGroupIDs[nAddedGroups] = mappedgroups[0][i];
            	vsaUserIDs[nAddedGroups] = mappedgroups[2][i];
            	vsaFolderIDs[nAddedGroups] = mappedgroups[3][i];
            	++nAddedGroups;
            }
        }
        
        Object[] vsaUserGroupIDs2 = null;
        Object[] vsaUserIDs2 = null;
        Object[] vsaFolderIDs2 = null;
        if (nAddedGroups > 0)
        {
        	vsaUserGroupIDs2 = new Object[nAddedGroups];
        	vsaUserIDs2 = new Object[nAddedGroups];
        	vsaFolderIDs2 = new Object[nAddedGroups];
        	for (int i = 0; i < nAddedGroups; ++i)
        	{
        		vsaUserGroupIDs2[i] = vsaUserGroupIDs[i];
        		vsaUserIDs2[i] = vsaUserIDs[i];
        		vsaFolderIDs2[i] = vsaFolderIDs[i];
        	}
        }

        try
        {
        	as.SetDefaultProfilesMap(vsaUserGroupIDs2, vsaUserIDs2, vsaFolderIDs2);
           	as.SetUseDefaultProfilesMap(nAddedGroups > 0);
        }
        catch (Exception e)
        {
			SetInvalid(e.getMessage());
        }


        // The saved map now follows display order, so the order list is reset to identity, keeping
        // its size.
        for (int i = 0; i < m_groupsOrder.GetSize(); ++i)
            m_groupsOrder.SetElement(i, new Integer(i));
    }

    /**
     * Reads in_se_Profiles_<group id> for each column, the default entry included as
     * in_se_Profiles_0, and updates the profile row. Negative values and values that fail
     * conversion are logged and ignored; the grid is saved only when a profile actually changed.
     */
    protected void ExtractAndSaveDefaultProfiles(XPHashtable pHtFormData)
    {
    	Object[][] mappedgroups = mappedGroups(0);
    	if (mappedgroups == null)
    		return;
    	boolean modified = false;
    	
    	for (int i = 0; i < mappedgroups[0].length; ++ i)
    	{
    		if (mappedgroups[0][i] == null)
    			continue;
    		int id = XPConvert.ToInteger(mappedgroups[0][i]);
    		String value = ExtractOneElement(pHtFormData.GetElement("in_se_Profiles_" + id));
    		if (value != null)
    		{
    			int dpid = -1;
    			try
    			{
    				dpid = XPConvert.ToInteger(value);
    			}
    			catch (Exception e)
    			{
    			}
    			if (dpid < 0)
    			{
    				log.Error("AuthSourceModel::ExtractDefaultProfiles Unexpected non-numeric value " + value);
    			}
    			else
    			{
    				int newdpid = dpid;
    				modified |= newdpid != XPConvert.ToInteger(mappedgroups[2][i]);
    				mappedgroups[2][i] = new Integer(newdpid);
    			}
    		}
    	}

    	if (modified)
    		saveGroups(mappedgroups);
    }
    
    /**
     * Returns the folder's path when every non-zero folder in the grid is the same id, and null
     * when two differ, when all are 0, or when the folder cannot be opened. Folders {5,5,5} give
     * the path of 5, and {5,8} gives null; a 0 that comes after a non-zero folder also gives null.
     */
    public String userFolderPathIfSingle()
    {
    	String result = null;
    	
    	int folderid = 0;
    	Object[][] mappedgroups = mappedGroups(0);
    	for (int i = 0; i < mappedgroups[0].length; ++ i)
    	{
    		Object tmp = mappedgroups[3][i];
    		if (tmp == null)
    			continue;
    		int folderidi = XPConvert.ToInteger(tmp);
    		if (folderidi != folderid)
    		{
    			if (folderid != 0)
    			{
    				folderid = 0;
    				break;
    			}
    			folderid = folderidi;
    		}
    	}
    	
    	if (folderid != 0)
    	{
    		IPTAdminFolder ptFolder = this.m_Session.GetAdminCatalog().OpenAdminFolder(folderid, false);
    		if (ptFolder != null)
    			result = ptFolder.GetPath();
    	}

        return result;
    }
    
    /**
     * Id 0 gets the localized default-entry label. Any other id gets the group's localized name,
     * or, when opening the group fails, a localized prefix followed by ": " and the id.
     */
    protected String userGroupName(int id)
    {
    	String result = this.m_asOwner.GetString(2047, "ptmsgs_portaladminmsgs");
    	if (id != 0)
    	{
    		try
	    	{
    			IPTUserGroup ptGroup = (IPTUserGroup) this.m_Session.GetUserGroups().Open(id, false);
	    		result = ptGroup.GetLocalizedName();
	    	}
			catch (Exception e)
	    	{
				result = this.m_asOwner.GetString(2052, "ptmsgs_portaladminmsgs") + ": " + XPConvert.ToString(id);
			}
    	}
    	
    	return result;
    }

	public boolean sameTimeCreatedAndModified()
	{
		return m_sameTimeCreatedAndModified;
	}

	public boolean ImportCrossASMemberships()
	{
		return m_bImportCrossASMemberships;
	}

}
