package com.lansadex.portalpages.portlets.userprofile.eoddisplay.prefs;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.IDescriptionModelRO;
import com.lansadex.portaluiinfrastructure.editor.commonpages.localizednames.LocNamesModel;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.prefs.IntrinsicPortletPrefsEditorModel;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTProfilePage;
import com.lansadex.server.IPTProfileSection;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * Model of the EOD display portlet preferences editor. It manages the profile
 * page associated with the portlet and its profile sections (categories).
 * <p>
 * Provides <code>ActionOn<i>XXX</i></code> methods for the repost actions
 * of the editor pages (add new category, rename category).
 */
public class EODPortletPrefsModel extends IntrinsicPortletPrefsEditorModel
								  implements IEODPortletPrefsModelRO, IDescriptionModelRO
{
    /**
     * Logger for this class.
     */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Portlets"),
    		EODPortletPrefsModel.class.getName());
    
    public static final String STR_MVC_CLASS_NAME = "EODPortletPrefs";
   
    /**
     * Setting key for the id of the Layout (PCP) portal page.
     */
    public static final String SETTING_PROFILEPAGEID = "LAYOUTID";
    
    // Instance attributes
    /**
     * Profile page associated with this portlet page.
     */
    private IPTProfilePage m_profilePage;
    
    /**
     * Holds the keys of profile sections created in this editor, in the form built by
     * GetProfileSectionKey. StoreObject does not lock objects with these keys.
     */
    private XPArrayList m_newObjectKeys;
    
    /**
     * Index of object to be renamed.
     */
    private int m_nIndRenameObj;

    //--------------------------------------------------------------------------
    // Construction
    //--------------------------------------------------------------------------
    /**
     * No-argument constructor for registration w/ Model Factory Service.
     */
    public EODPortletPrefsModel()
    {
        super();
        m_newObjectKeys = new XPArrayList();
        SetHideLeftNav(true);
    } 

    /**
     * Joins the strings rather than adding numbers: section ID 12 gives "6012" and ID 7 gives
     * "607".
     */
    public static String GetProfileSectionKey(int _intSectionID) {
        // 60 is the profile section object type
        return "60" + _intSectionID;
    }
    
    /**
     * Handles the add-category repost. Returns 2 when no name was posted and 1 once the section is
     * created and listed.
     */
    public int ActionOnRepost_NewCtg(XPHashtable _htFormData)
	{
		// determine if this is a blank pop-up window (during add new category)
		String[] strNewName = (String[])_htFormData.GetElement("in_hi_NewCtg");
		// Only an exactly empty first value is rejected, so a name made only of spaces is
		// accepted.
		if (strNewName == null || strNewName[0].equals(""))
		{
			log.Error("EODPortletPrefs::ActionOnRepost_NewCtg() category name cannot be null or blank.");
			return 2;
		}
		String[] strNewDesc = (String[])_htFormData.GetElement("in_hi_NewCtgDesc");
		
		// The new section is created in the profile page's admin folder and starts with no child
		// properties. SaveMainPage later refuses to save any section that has no properties.
		IPTObjectManager profileSectionMgr = ((IPTSession)m_asOwner.GetUserSession()).GetProfileSections();
		IPTProfileSection newProfileSection = 
			(IPTProfileSection)profileSectionMgr.Create(m_profilePage.GetAdminFolderID());
		newProfileSection.SetName(strNewName[0]);
		newProfileSection.SetDescription(strNewDesc[0]);
		newProfileSection.SetChildProperties(new Object[0]);
		// Register the new profile section
		((EODPortletPrefsEditorAS)m_asOwner).RegisterProfileSection(newProfileSection.GetObjectID());
		
		EODPortletPrefsProfileSectionListModel profilePageModel = 
			(EODPortletPrefsProfileSectionListModel)m_asOwner.GetModel("storageProfileSectionList");
		
		// Manually populate the LEATS:
		// nIndex, nType, nID, strName, oObject
		Object[][] oRow = new Object[1][5];
		// The counter is read and then advanced, so each manually added row gets its own index.
		oRow[0][0] = new Integer(profilePageModel.m_nNextIndex);
        profilePageModel.m_nNextIndex++;
		oRow[0][1] = new Integer(60); 
		oRow[0][2] = new Integer(newProfileSection.GetObjectID());
		oRow[0][3] = newProfileSection.GetName();
		oRow[0][4] = newProfileSection;
		
		// An empty list has no items yet, so the new row becomes the default object set. Otherwise
		// the row is appended.
		PTGrowableSortedArrayWrapper items = profilePageModel.GetItems();
		// Populate the default object. 
		if (null == items) {
			profilePageModel.SetDefaultObjects(oRow);
		} 
		else {
			items.AddRows(oRow);
		}

		// Items are read again because they were null before SetDefaultObjects. The count passed
		// here includes the new row.
		profilePageModel.StartCtgSelectPTObject(newProfileSection, profilePageModel.GetItems().GetCount());
		
		// add this new profile section key to be used to know what object not to lock when storing or exiting
		m_newObjectKeys.Add(EODPortletPrefsModel.GetProfileSectionKey(newProfileSection.GetObjectID()));
		// successful action
		return 1;
	}

    public void ActionOnRepost_RenameCtg(XPHashtable _htFormData)
	{
		// get the index of the profile section we are renaming from the passthru value
		String[] strIndSection = (String[])_htFormData.GetElement("in_hi_PassthruArgs");
		
		// The row index is kept in a field so that RenameObjDone writes the new name into the same
		// row. The list order must not change between the two reposts.
		m_nIndRenameObj = XPConvert.ToInteger(strIndSection[0]);
		
		EODPortletPrefsProfileSectionListModel profileSectionListModel = 
			(EODPortletPrefsProfileSectionListModel)m_asOwner.GetModel("storageProfileSectionList");
        
        PTGrowableSortedArrayWrapper arProfileSections = profileSectionListModel.GetItems();
		IPTProfileSection ptProfileSection = 
			(IPTProfileSection)arProfileSections.GetItem(m_nIndRenameObj, 4);
		// If there is no object in that row, the names editor is left uninitialized and nothing is
		// renamed.
		if (ptProfileSection == null)
		{
			return;
		}
		// have the loc names editor initialized
		LocNamesModel locNamesModel = (LocNamesModel)m_asOwner.GetModel("LocNames");
		locNamesModel.InitializeNameDescEditor(ptProfileSection, 14);
	}

    public void ActionOnRepost_RenameObjDone(XPHashtable _htFormData) 
	{
		LocNamesModel locNamesModel = 
			(LocNamesModel)m_asOwner.GetModel("LocNames");	
        locNamesModel.SaveSection(_htFormData);
        locNamesModel.Finish();
		// update the list, so that changes to profile section name are reflected properly
		EODPortletPrefsProfileSectionListModel profileSectionListModel = (EODPortletPrefsProfileSectionListModel) m_asOwner.GetModel("storageProfileSectionList");
		PTGrowableSortedArrayWrapper arProfileSections = profileSectionListModel.GetItems();
		// Only the name column of the stored row is refreshed here, so the list shows the new
		// name.
		arProfileSections.SetItem(m_nIndRenameObj, 3, locNamesModel.GetPrimaryName());
	}

    /**
     * Unlocks the profile page object then calls the super's <code>Cancel</code>.
     */
    @Override
    public void Cancel()
    {
        // The profile page is unlocked before the base cancel, except when its lock state is 2.
        if (m_profilePage.GetLockState() != 2)
        {
            m_profilePage.UnlockObject();
        }
        super.Cancel();
    }
    
    /**
     * Initializes the profile page associated with this portal page if any.
     */
    @Override
    public void DoTaskOnStartEditor(XPHashtable _htFormData)
    {
        super.DoTaskOnStartEditor(_htFormData);

        // Get profile page if exists.
        int nProfilePageID = GetProfilePageIDFromPrefs();
        IPTObjectManager profilePageMgr = ((IPTSession)m_asOwner.GetUserSession()).GetProfilePages();
        // -1 means no saved setting, so a new profile page is created. Otherwise the stored page
        // is opened.
        if (nProfilePageID == -1)
        {
            m_profilePage = 
            	(IPTProfilePage)profilePageMgr.Create(4);
        }
        else
        {
            m_profilePage = 
            	(IPTProfilePage)profilePageMgr.Open(nProfilePageID, true);
        }
        // The page name is overwritten with the portlet name on every start, including for an
        // existing page.
        m_profilePage.SetName(this.GetPortletName());
        ((EODPortletPrefsEditorAS)m_asOwner).InitProfilePage(this, m_profilePage);
        
        // This must run after m_profilePage is set, because it loads the category list from that
        // page.
        this.InitializeProfilePage();
    }

    /**
     * Reads the layout id associated with this portlet from the admin settings.
     * @return the profile page id, or -1 if none is set
     */
    private int GetProfilePageIDFromPrefs() {
    	int nProfilePageID = -1;
        // Any failure, including a setting value that cannot be converted, is logged at Info level
        // and yields -1, which makes the editor create a new page.
        try
        {
            Object oSetting = this.GetSettingValue(
            	2, SETTING_PROFILEPAGEID);
            if (oSetting != null)
            {
            	nProfilePageID = XPConvert.ToInteger(oSetting);
            }
        }
        catch (Exception e)
        {
            log.Info(e, "EODPortletPrefs::InitLayoutIDFromPrefs No Admin Settings Found.");
        }
        
        return nProfilePageID;
    }
    
    public int GetProfilePageID() {
    	// Valid only after DoTaskOnStartEditor has assigned m_profilePage.
    	return m_profilePage.GetObjectID();
    }

    public Object Create()
    {
        return new EODPortletPrefsModel();
    }


    /**
     * Save all data 
     */
    public void Finish() 
    {
        // Save Profile Section
        ///////////////////////////////////////////////
        // Loop thru profile sections to store them.
        EODPortletPrefsProfileSectionListModel profileSectionListModel = (EODPortletPrefsProfileSectionListModel) m_asOwner.GetModel("storageProfileSectionList");
        PTGrowableSortedArrayWrapper arProfileSections = profileSectionListModel.GetItems();
        
        // Every listed section is stored and unlocked by StoreObject before the page itself is
        // stored.
        for (int indSection = 0; indSection < arProfileSections.GetCount(); indSection++)
        {
            IPTProfileSection ptProfileSection = 
            	(IPTProfileSection)arProfileSections.GetItem(indSection
            		, 4); 
            StoreObject(ptProfileSection, EODPortletPrefsModel.GetProfileSectionKey(ptProfileSection.GetObjectID()));
        }

        // Store Profile Page
        ///////////////////////////////////////////////
        // Store the profile page.
        this.GetProfilePage().Store();
        
        // Unlock the profile page.
        this.GetProfilePage().UnlockObject();
        
        // Store the admin settings.
        SetSettingValue(2,
        	SETTING_PROFILEPAGEID, new Integer(m_profilePage.GetObjectID()));        
    }

	/**
	 * @see com.lansadex.portaluiinfrastructure.intrinsicportlets.prefs.BasePortletPrefsEditorModel#GetName()
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
    
    	@Override
		public void Init(AActivitySpace _asOwner) 
		{
			super.Init(_asOwner);
		}
    /**
     *  This class uses the description
     * 
     * @return always false
     */
    public boolean IsDescriptionDisabled()
    {
    	return false;
    }

    public int SavePage(String _sPageName, XPHashtable _htFormData)
    {
	    // Pages not named here have nothing to save and report success (1).
	    if(_sPageName.equals("EODDisplayPrefsLocNames"))
		{
			return SaveRenameObject(_htFormData);
		}
		else if(_sPageName.equals("EODDisplayPrefsMain"))
		{
			return SaveMainPage(_sPageName, _htFormData);
		}
		else
		{
			return 1;
		}		
    }

	/**
	 * Checks whether the user has the activity right.
	 * @return true if the user has the right, false otherwise.
	 */
	protected boolean CheckActivityRight()
	{
		return ((IPTSession)m_asOwner.GetUserSession()).GetSessionInfo().CheckForActivityRight(
			39);
	}
	
	/**
	 * Stores a single object and unlocks it.
	 * @param _object to be saved.
	 * @param _key profile section key of the object
	 */
	protected void StoreObject(IPTObject _object, String _key)
	{
		log.Debug(GetName() + "::StoreObject Object ownerId= " + 
			_object.GetOwnerID());
		// The finally block unlocks the object even when the store fails, and also unlocks new
		// objects that were never locked here.
		try
		{
		    // Lock the object, unless it was newly created in this editor.
			if ( !m_newObjectKeys.Contains(_key))
				_object.LockObject();
		    
		    // Stores this object to the db.
		    _object.Store();
		}
		catch (Exception e)
		{
			log.Error(e, "EODPortletPrefsModel::StoreObject Unable to store the Object.");
			// Store errors are rethrown with a localized message, and the original exception is
			// kept as the cause.
			throw new XPException(
				m_asOwner.GetString(994, "ptmsgs_portaladminmsgs")
				, e);
		}
		finally
		{
			_object.UnlockObject();
		}

	}

	/**
	 * Return the profile page. 
	 * @return profile page
	 */
	public IPTProfilePage GetProfilePage() {
		return m_profilePage;
	}
	
	private void InitializeProfilePage() {
	    /*  Init the category list. */
		EODPortletPrefsProfileSectionListModel catModel = 
			(EODPortletPrefsProfileSectionListModel)m_asOwner.GetModel(
				"storageProfileSectionList");
		// The list only accepts objects of type 60, which are profile sections.
		catModel.InitializeSelectPTObject("", m_asOwner.GetString(988, "ptmsgs_portaladminmsgs")
		, PTImageType.SPACER
		, ""
		, new int[]{60}
		,1);
	    catModel.SetNoRowIcons(true);
	        catModel.SetTableInstructions(m_asOwner.GetString(
	            2447, "ptmsgs_portaladminmsgs"));
			catModel.SetEmptyListMessages(
				m_asOwner.GetString(1906, "ptmsgs_portaladminmsgs")
				, m_asOwner.GetString(1907, "ptmsgs_portaladminmsgs"));
			
			// New categories come through ActionOnRepost_NewCtg, not the list's own add button.
			catModel.DisableAddButton();
			
			catModel.SetDeleteIconAlt(m_asOwner.GetString(65, "ptmsgs_portaladminmsgs"));
			catModel.SetDelRowConfirmMsg(m_asOwner.GetString(2366, "ptmsgs_portaladminmsgs"));
		catModel.LoadProfileSections(m_profilePage);
		catModel.SetEnableMoveRowActions(true);
	}
	
    private void MoveProfileSection(String _strProfileSectionKey, int _position) {
    }

    private int SaveMainPage(String _sPageName, XPHashtable _htFormData)
    {
        int nSaveStatus = 1;
      
        EODPortletPrefsProfileSectionListModel profilePageModel = (EODPortletPrefsProfileSectionListModel)m_asOwner.GetModel("storageProfileSectionList");
        PTGrowableSortedArrayWrapper arProfileSections = profilePageModel.GetItems();
        int cnt = arProfileSections.GetCount();
        
        // With no sections, nothing is saved and the page's child sections stay unchanged.
        if (cnt == 0) {
            nSaveStatus = 2;
            UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null,
        			m_asOwner.GetString(48, "ptmsgs_portletsmsgs"), 
        			m_asOwner.GetString(48, "ptmsgs_portletsmsgs"));
            UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
            return nSaveStatus;
        }
        
        // A property may only appear in one profile section.
        for (int indCurrSection = 0; indCurrSection < arProfileSections.GetCount(); indCurrSection++) {
            int nCurrSectionID = XPConvert.ToInteger(arProfileSections.GetItem(indCurrSection, 2));
            String strProfileSectionKey = EODPortletPrefsModel.GetProfileSectionKey(nCurrSectionID);
            EODPortletPrefsSelectPTObjectModel profileSectionModel = (EODPortletPrefsSelectPTObjectModel) m_asOwner.GetModel(strProfileSectionKey);
            
            // Each section is compared only with the sections after it, so each pair is checked
            // once. For three sections the pairs are (0,1), (0,2) and (1,2).
            for (int indNextSection = indCurrSection + 1; indNextSection < arProfileSections.GetCount(); indNextSection++) {
	            int nNextSectionID = XPConvert.ToInteger(arProfileSections.GetItem(indNextSection, 2));
	            String strNextProfileSectionKey = EODPortletPrefsModel.GetProfileSectionKey(nNextSectionID);
	            EODPortletPrefsSelectPTObjectModel nextProfileSectionModel = (EODPortletPrefsSelectPTObjectModel) m_asOwner.GetModel(strNextProfileSectionKey);
            
	            for (int indRow = 0; indRow < profileSectionModel.GetNumObjects(); indRow++) {
	                // Column 2 of a row holds the object ID, matching the row layout built in
	                // ActionOnRepost_NewCtg.
	                int propID = XPConvert.ToInteger(profileSectionModel.GetItems().GetItem(indRow, 2));
	                if (nextProfileSectionModel.ContainsObject(36, propID)) {
	                    nSaveStatus = 2;
	    		        UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null,
	    	    			m_asOwner.GetString(45, "ptmsgs_portletsmsgs"), 
	    	    			m_asOwner.GetString(45, "ptmsgs_portletsmsgs"));
	    		        UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
				        // The first duplicate property stops the whole save before any section is
				        // saved.
				        return nSaveStatus;
	                }
	            }
            }
        }
        
        XPArrayList xpalProfileSections = new XPArrayList();
        
        for (int indSection = 0; indSection < arProfileSections.GetCount(); indSection++) {
            // Get the profile section from the list
            int nSectionID = XPConvert.ToInteger(arProfileSections.GetItem(indSection, 2));
            String strProfileSectionKey = EODPortletPrefsModel.GetProfileSectionKey(nSectionID);
            EODPortletPrefsSelectPTObjectModel profileSectionModel = (EODPortletPrefsSelectPTObjectModel) m_asOwner.GetModel(strProfileSectionKey);
            
            // A failed section save sets status 2, but the loop still continues so that titles are
            // refreshed for every section.
            if (2 == profileSectionModel.SaveSection(_htFormData)) {
	            nSaveStatus = 2; 
            }            	
            
            IPTProfileSection ptProfileSection = 
            	(IPTProfileSection)arProfileSections.GetItem(indSection
            	, 4);
            // Names and descriptions are HTML-encoded because they are shown as section title and
            // instructions.
            profileSectionModel.SetSectionTitle(XPHttpUtility.HtmlEncode(ptProfileSection.GetName()));
            if (ptProfileSection.GetDescription().equals("") ) {
                profileSectionModel.SetTableInstructions(m_asOwner.GetString(
                        2153, "ptmsgs_portaladminmsgs"));
            } else {
            	profileSectionModel.SetTableInstructions(XPHttpUtility.HtmlEncode(ptProfileSection.GetDescription()));
            }
            
            // Modify the Profile Section Object to update the list of children.
            // 	Get a list of the IDs from the properties list in the profile section
            //	Set the array when done.
            if (nSaveStatus == 1) {
		        XPArrayList xpalPropertyIDs = new XPArrayList();
		        
		        PTGrowableSortedArrayWrapper properties = profileSectionModel.GetItems();
		        cnt = properties.GetCount();
		        // A section with no properties stops the save. Sections handled earlier keep their
		        // in-memory child properties, but SetChildSections is not reached.
		        if (cnt == 0) {
		            nSaveStatus = 2;
		    		UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null,
		    			m_asOwner.GetString(49, "ptmsgs_portletsmsgs"), 
		    			m_asOwner.GetString(49, "ptmsgs_portletsmsgs"));
		    		UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
		    		return nSaveStatus;
		        }
		
		        for (int i = 0; i < cnt; i++) {
		            Object objPropID = properties.GetItem(i, 2);
		            xpalPropertyIDs.Add(objPropID);
		        }
		        ptProfileSection.SetChildProperties(xpalPropertyIDs.ToArray());
            }
            
        	// The page's section order follows the list order.
        	xpalProfileSections.Add(new Integer(nSectionID));
        		
        }

        // Set the profile page child sections.
        m_profilePage.SetChildSections(xpalProfileSections.ToArray());
        
        return nSaveStatus;
    }

    private int SaveRenameObject(XPHashtable _htFormData) {
		LocNamesModel locNamesModel =
			(LocNamesModel)m_asOwner.GetModel("LocNames");	
        // Only the names editor's status is passed through. The list row is updated later, in
        // RenameObjDone.
        if (2 == locNamesModel.SaveSection(_htFormData)) {
            return 2;
        } 
        
        return 1;
    }
    
    public int GetPortletID()
    {
        return m_nPortletID;
    }
}
