package com.lansadex.portalpages.browsing.objectselection;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPSortedDictionary;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.objectselection.portlets.PortletInBundleSelectionAS;
import com.lansadex.portalpages.common.folder.IFolderModel;
import com.lansadex.portalpages.common.folder.IFolderModelRO;
import com.lansadex.portalpages.common.folder.IFolderViewHelper;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.portaluiinfrastructure.search.ISearchResultModel;
import com.lansadex.portaluiinfrastructure.search.SearchSettingCollection;
import com.lansadex.server.IPTAdminCatalog;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTGadgetBundle;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTPageManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.editor.IEditorModelRO;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class ObjectSelectionModel extends EditorModel
	implements IEditorModelRO, IFolderModel, IFolderModelRO, IObjectSelectionModel, IObjectSelectionModelRO
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),"com.lansadex.portalpages.browsing.objectselection.ObjectSelectionModel");
	
	public IFolderViewHelper m_folderViewHelper = null;
	
	//general defines
	public static final String STR_MVC_CLASS_NAME       = "ObjectSelection";

        /**
         * This marker key lives in m_xpsdVisibleSelectedObjects next to the object ID keys.
         */
        public static final String DIRTY = "Dirty";
        
	public static final String HTMLINPUT_HIDDEN_NAME      = "in_hi_Name_";
	public static final String HTMLINPUT_HIDDEN_ALIGNMENT = "in_hi_Alignment_";
	/**
	 * A row index is appended to these prefixes, as in in_hi_ID_3.
	 */
	public static final String HTMLINPUT_HIDDEN_ID        = "in_hi_ID_";

	//Object selection constants
	public static final int MAX_OBJECTS_FOR_FLAT_VIEW = 50;
	public static final int DEFAULT_OBJECTS_FOR_SEARCH_COLUMN_RESULTS = 10;

	//Object selection constants for selected info arrays
	public static final int COL_SELECTED_NAME = 0;
	public static final int COL_OBJECT_MAX    = 2;

	//Object selection constants for column info arrays
	public static final int COL_OBJECT_ID   = 0;
	public static final int COL_OBJECT_INFO = 1;


	//Member variables

	private IObjectSelectionModelHelper m_selectionModelHelper;
	private IPTAdminCatalog             m_ptCatalog;
	private IPTAdminFolder              m_ptCurrentFolder;
	private IPTSession                  m_ptSession;

	private String m_sCurrentFolderName;

	/**
	 * These fields hold a single object picked in non-standard access styles until a repost
	 * consumes it.
	 */
	private String m_str508ObjectID        = new String("");
	private String m_str508ObjectName      = new String("");
	private String m_str508ObjectAlignment = new String("");
	private String m_strParentFormName = "";
	private String m_strParentFormSelectedItems = "";
	private String m_strParentFormSpaceID = "";
	private String m_strParentFormSubmitFunction = "";
        
	//id and name from an invitation id
	private String m_strTemporaryInvitationName = "";

	//member (hash)table needed to support repost actions
	private XPHashtable                m_htFormData;

	//hold the object IDs which are currently selected for the selected page
	//this way, we can determine if an object is currently selected pretty easily
	private XPSortedDictionary m_xpsdNewSelectedObjects;
	/**
	 * Snapshot of the selection taken by RefreshSelectedObjects. m_xpsdNewSelectedObjects is the
	 * working copy.
	 */
	private XPSortedDictionary m_xpsdOldSelectedObjects;
	/**
	 * IDs rendered as selected on the current page. It is used to spot items that were unchecked.
	 */
	private XPSortedDictionary m_xpsdVisibleSelectedObjects;

	//data used in object views
	private int[]                   m_anClassID;
	private int[]                   m_anPropIDsToQuery;
	private IPTObjectManager[]      m_aptObjectManager;

	private ASQueryResultWrapper    m_qrSubFolders;
	private IASQueryResult[]               m_aqrObjects;

	private String[][]                     m_astrHeaders;

	private XPSortedDictionary[]           m_xpDoNotShowObjectID;

	//true if search results are shown instead of the folder view
	private boolean m_bDisplaySearchResults;
	//by default, selection mode is multiple
	private boolean m_bMultipleSelect = true;

	private boolean m_bInitialized = false;
	private boolean m_bSearchInitialized;
        protected SearchSettingCollection m_ssc;

	//by default, we will show the banner
	private boolean m_bShowBanner = true;

	private boolean m_bShowCheckbox = false;

	private int m_nBundleIDSelected;
	/**
	 * This is -1 until a folder opens.
	 */
	private int m_nCurrentFolderID = -1;
	private int m_nFirstItemIndex = 0;
	private int m_nLastItemIndex = 3;

	//current object view we are using
	private int m_nObjectViewIndex;
	//maximum number of object views we are using
	private int m_nObjectViewMax;

	private int m_nOpenFolderID;

	private int m_nSelectorClassID = 0;
	private int m_nSelectorCommunityFolderID = 0;
	/**
	 * It is read into m_ssc only when the collection is built, so SetSortPropertyId does not
	 * change m_ssc after that.
	 */
	private int m_nSortPropertyId = -4;
	private int m_nMaxResultColumns = 1;
	private int[] m_searchResultReturnPropIds = new int[0];
	private int m_nSelectorObjectID = 0;
	private int m_nSelectorPageID = 0;
	private int m_nSelectorCommunityID = 0;
	private boolean m_bIsHomeMyPage = false;
	private int m_nTemporaryInvitationID = 0;
        /**
         * This value is 1-based, and InitializeObjects resets it to 1.
         */
        protected int m_nFirstDisplayableItem = 1;
    	protected int m_nNumberOfItemsPerPage = 10;

	//
	//Constructor
	//
	public ObjectSelectionModel()
	{
	  m_folderViewHelper = new ObjSelFolderViewHelper();
	}

	//this method is called prior to the entire editor taking hold
	//
	//INPUTS:
	//Hashtable of form data
	//
	public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
	{
		m_bInitialized = false;
		m_bDisplaySearchResults = m_selectionModelHelper.GetStartInSearch();
		m_ptSession = (IPTSession) m_asOwner.GetUserSession();

		//read the selector values passed in with the request
		SetValuesFromQueryString(_htFormData);

		m_htFormData = new XPHashtable();

		//let the helper set up the form inputs it needs
		m_selectionModelHelper.InitializeFormInputs(m_htFormData);

		//figure out how many object views we have
		m_nObjectViewMax   = m_selectionModelHelper.GetNumObjectViews();

		//setup arrays
		m_anClassID          = new int[m_nObjectViewMax];
		m_astrHeaders        = new String[m_nObjectViewMax][];
		m_aqrObjects         = new IASQueryResult[m_nObjectViewMax];
		m_aptObjectManager   = new IPTObjectManager[m_nObjectViewMax];
		m_anPropIDsToQuery   = new int[m_nObjectViewMax];
		m_xpDoNotShowObjectID = new XPSortedDictionary[m_nObjectViewMax];
		m_nObjectViewIndex   = 0;

		//initialize the catalog
		if (!(-43 == m_anClassID[0]))
			m_ptCatalog = m_ptSession.GetAdminCatalog();

		//for every object view, get information on the class type and the headers
		//we do NOT do anything with the object ids that should not be displayed at this time
		//this is because the options available in the editor may change as the user works in the editor
		for (int i = 0; i < m_nObjectViewMax; i++) {
			m_anClassID[i]       = m_selectionModelHelper.GetObjectType(i);
			m_astrHeaders[i]     = m_selectionModelHelper.GetHeaders(i);
		}

		InitializeSearchSettingCollection();

		SetupObjectSelection();

		//initialize our sortedDictionaries for new and old objects to keep
		m_xpsdOldSelectedObjects = new XPSortedDictionary();
		m_xpsdNewSelectedObjects = new XPSortedDictionary();
		m_xpsdVisibleSelectedObjects = new XPSortedDictionary();
		// RefreshSelectedObjects clears all three dictionaries, so they must be created just
		// above.
		RefreshSelectedObjects(); //updated values from the selected function
		// Only view 0 gets a do-not-show set. Other views stay null, so DoNotShowObject returns
		// false for them.
		m_xpDoNotShowObjectID[0] = m_selectionModelHelper.GetDoNotShowObjectIDs(this, 0);
		return true;
	}

	/**
	 * Tries the search first when it is flagged. Class -43 lists the gadgets of the bundle with ID
	 * SelectorObjectID. Every other class opens folder 1.
	 */
	private void SetupObjectSelection() {
		if (m_bDisplaySearchResults) {
			ISearchResultModel srm = (ISearchResultModel)m_asOwner.GetModel("SearchResult");
       			m_ssc.add(21, new int []{1});           
			try {
				srm.Search("*", null, null, m_ssc);
			} catch (Exception e) {
				log.Warn(e,"CheckEditorAccessAndStart: " + e.getMessage());
				// The next block is a separate if, not an else, so a failed search falls through
				// to the bundle or folder view.
				m_bDisplaySearchResults = false;
			}
		}
		if (!m_bDisplaySearchResults) {
			if (-43 == m_anClassID[0]) {
				IPTGadgetBundle ptgb = (IPTGadgetBundle) m_ptSession.GetGadgetBundles().Open(m_nSelectorObjectID, false);
				m_sCurrentFolderName = ptgb.GetLocalizedName();
				Object[] aoGadgetTypes = null;
				if (0 == m_nSelectorCommunityFolderID && 0 != m_nSelectorPageID)
					aoGadgetTypes = new Object[] {new Integer(0)};
				else
					aoGadgetTypes = new Object[0];
				ASQueryResultWrapper qrw = new ASQueryResultWrapper(ptgb.QueryGadgets(aoGadgetTypes));
				m_aqrObjects[0] = qrw;
			} else {
				//we are not reading from a bundle, but a regular object view
				OpenSubFolder(1);
			}
		}
	}

	/**
	 * Reuses the class IDs and search settings built in CheckEditorAccessAndStart, so it must run
	 * after that method.
	 */
	public void RefreshObjectSelection() {
		m_bDisplaySearchResults = m_selectionModelHelper.GetStartInSearch();
		m_htFormData = new XPHashtable();
		m_selectionModelHelper.InitializeFormInputs(m_htFormData);
		SetupObjectSelection();
		RefreshSelectedObjects();
	}

	/**
	 * Each helper row holds [0] the object ID and [1] the selected info. The old set maps the ID
	 * string to the ID; the new set maps it to the info. A null array leaves all three sets empty.
	 */
	public void RefreshSelectedObjects() {
		m_xpsdOldSelectedObjects.Clear();
		m_xpsdNewSelectedObjects.Clear();
		m_xpsdVisibleSelectedObjects.Clear();
		Object[][] aoSelectedObjects = m_selectionModelHelper.GetSelectedObjects(this);

		if (null != aoSelectedObjects) {
			for (int i = 0; i < aoSelectedObjects.length; i++) {
				m_xpsdOldSelectedObjects.PutElement(XPConvert.ToString(aoSelectedObjects[i][0]), aoSelectedObjects[i][0]);
				m_xpsdNewSelectedObjects.PutElement(XPConvert.ToString(aoSelectedObjects[i][0]), aoSelectedObjects[i][1]);
			}
		}
	}

	public Object Create()
	{
		return new ObjectSelectionModel();
	}

	//given the current object index (based on the current object view), checks to see if the object should not be shown
	public boolean DoNotShowObject(int nIndex)
	{
		try {
			//if a given object has a set of ids that should not be shown, we do not show it
			if (null == m_xpDoNotShowObjectID[m_nObjectViewIndex] || 0 == m_xpDoNotShowObjectID[m_nObjectViewIndex].GetSize()
					|| !m_xpDoNotShowObjectID[m_nObjectViewIndex].ContainsKey(m_aqrObjects[m_nObjectViewIndex].GetFields(nIndex, 1)))
				return false;
		} catch (Exception e) {
		log.Warn(e,"DoNotShowObject: " + e.getMessage());
			return false;
		}

		return true;
	}

	//given the object id, checks to see if the object should not be shown
	public boolean DoNotShowObjectWithID(int nObjectID)
	{
		try {
			//if a given object has a set of ids that should not be shown, we do not show it
			if (null == m_xpDoNotShowObjectID[m_nObjectViewIndex] || 0 == m_xpDoNotShowObjectID[m_nObjectViewIndex].GetSize()
					|| !m_xpDoNotShowObjectID[m_nObjectViewIndex].ContainsKey(new Integer(nObjectID)))
				return false;
		} catch (Exception e) {
		log.Warn(e,"DoNotShowObject: " + e.getMessage());
			return false;
		}

		return true;
	}

  //----------------------------------------------
	//	implement IFolderRO
	//----------------------------------------------
	@Override
	public void DoTaskOnComeBackFromSubEditor()
	{
		OpenSubFolder(m_nOpenFolderID);
	}
	
	public void Finish()
	{
		// The helper gets both the snapshot and the working selection, so it can tell additions
		// from removals.
		m_selectionModelHelper.SetSelectedObjects(this, m_xpsdOldSelectedObjects, m_xpsdNewSelectedObjects);
	}

	public AActivitySpace GetActivitySpace()
	{
		return m_asOwner;
	}
	
	public int GetCurrentFolderID()
	{
		return m_nCurrentFolderID;
	}
	
	//return the level of the current folder
	public int GetCurrentFolderLevel()
	{
		// This method needs a folder to have been opened by OpenSubFolder.
		return m_ptCurrentFolder.GetFolderLevel();
	}
	
	public String GetCurrentFolderName()
	{
		return m_sCurrentFolderName;
	}

	public int GetCurrentLowerObjectIndex()
	{
		return -1;
	}
	
	public int GetCurrentUpperObjectIndex()
	{
		return -1;
	}
	
//this method should always return false for object selection
	public boolean GetDisplayPaginationHiddenInputs()
	{
		return false;
	}
	
	//return true if searches should show instead of folders
	public boolean GetDisplaySearch()
	{
		return m_bDisplaySearchResults;
	}

	//this method should always return false for object selection
	public boolean GetDisplaySortHiddenInputs()
	{
		return false;
	}

	//return the current index for the first item
	public int GetFirstFolderIndex()
	{
		return m_nFirstItemIndex;
	}

	public int GetFolderColumnCount()
	{
        //we have two columns
		return (2);
	}

	public IASQueryResult GetFolderObjectCount()
	{
	    ASQueryResultWrapper asqr = null;

		try {
			// Returns null when the count query throws.
			asqr = new ASQueryResultWrapper(m_ptCurrentFolder.QueryObjectsCount(false));
		} catch (Exception e) {
			log.Error("GetFolderObjectCount: " + e.getMessage());
		}

		return asqr;
	}

	//return 1 PT query result containing information about all sub-folders for the parent folder
	public IASQueryResult GetFolderQueryResult()
	{
		return m_qrSubFolders;
	}
	
	public IFolderViewHelper GetFolderViewHelper()
	{
		return m_folderViewHelper;
	}
	
	//return number of headers to show with the current object view
	public int GetHeaderCount()
	{
		if (null == m_astrHeaders || null == m_astrHeaders[m_nObjectViewIndex])
			return 0;

		return (m_astrHeaders[m_nObjectViewIndex].length);
	}

	// Returns true if the header row should include a Checkbox
    public boolean GetHeaderHasCheckbox() {
        return true;
    }

    /**
     * Header row for the list (folder).
     * 
     * @return HTMLTableRow Representing the header; always null here.
     */
    public HTMLTableRow GetHeaderRow() {
        return null;
    }
	
    public String GetHeaderText(int nHeaderIndex)
	{
		return m_astrHeaders[m_nObjectViewIndex][nHeaderIndex];
	}

	//return the stored form value for the input, or an empty string
	public String GetInputValue(String strInput)
	{
		// Stored values are single strings. Unknown inputs return "".
		String value = (String) m_htFormData.GetElement(strInput);
		if (value == null)
			return "";
		return value;
	}
	
    /**
     * returns false if the user is unable to collapse the left nav and hide the list of
     * items
     */
	public boolean GetIsCollapsable()
	{
		return false;
	}
	
	public boolean GetIsFolderSelected(int nFolderID)
	{
		return false;
	}

	//return true if the object is currently selected
	public boolean GetIsObjectSelected(int nObjectID)
	{
		// Each selected ID the view asks about is recorded in the visible set, so SaveMainPage can
		// later drop items that were shown checked but not posted back. A DIRTY key means the set
		// was handed to a parent, so a new dictionary is started and the parent's reference keeps
		// its old contents.
		boolean bReturn = m_xpsdNewSelectedObjects.ContainsKey(XPConvert.ToString(nObjectID));
		if (m_xpsdVisibleSelectedObjects.ContainsKey(DIRTY))//if dirty
			m_xpsdVisibleSelectedObjects = new XPSortedDictionary();
		if (bReturn)
			m_xpsdVisibleSelectedObjects.PutElement(XPConvert.ToString(nObjectID),"");

		return bReturn;
	}
	public int GetLastFolderIndex()
	{
		return m_nLastItemIndex;
	}
	
		
	//return true if more than one object can be selected
	public boolean GetMultipleSelect()
	{
		return m_bMultipleSelect;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	public int GetNumObjects()
	{
		return -1;
	}
	
	public int GetNumSubSubFolders()
	{
		return 0;
	}
	
	public int GetNumSubSubFoldersToDisplay()
	{
		return 0;
	}
	
	public String GetObjectBannerTitle()
	{
		return m_selectionModelHelper.GetObjectBannerTitle(m_sCurrentFolderName, m_nObjectViewIndex);
	}

	//return number of columns to show with an array of objects
	public int GetObjectColumnCount()
	{
		return (1);
	}
	
	//return the count of the current array of objects
	public int GetObjectCount()
	{
		if (null == m_aqrObjects[m_nObjectViewIndex])
			return 0;

		return (m_aqrObjects[m_nObjectViewIndex].GetCount());
	}

	//get field for the current array (dependent on index set in index)
	public Object GetObjectFields(int nIndex, int ptPropID)
	{
		return m_aqrObjects[m_nObjectViewIndex].GetFields(nIndex, ptPropID);
	}

	//get the class id of the current object view
	public int GetObjectType()
	{
		return m_anClassID[m_nObjectViewIndex];
	}
	
	//see if we want to return different subtypes depending on the content
	public int GetObjectSubType(int nIndex)
	{
		return -1;
	}
	
	//object views are never collapsed in object selection
	public boolean GetObjectViewIsCollapsed()
	{
		return false;
	}
		
  public IPTSession GetPTSession()
  {
  	return m_ptSession;
  }
	
	public int GetParentFolderID()
	{
		return m_ptCurrentFolder.GetParentFolderID();
	}
	
	public Object[] GetParentFolderIDs()
	{
		return m_ptCurrentFolder.GetParentIDs();
	}
	
	public String GetParentFormName() {
		return m_strParentFormName;
	}
	
	public String GetParentFormSelectedItems() {
		return m_strParentFormSelectedItems;
	}

	public String GetParentFormSpaceID() {
		return m_strParentFormSpaceID;
	}
	
	public String GetParentFormSubmitFunction() {
		return m_strParentFormSubmitFunction;
	}	
	public String GetPath()
	{
		return m_ptCurrentFolder.GetPath();
	}

	@Override
	public Redirect GetRedirectAfterFinish() {
	    Redirect redirect = m_selectionModelHelper.GetRedirectAfterFinish(this);
	    if(null != redirect) {
	        return redirect;
	    } else {
	    	return super.GetRedirectAfterFinish();
	    }
	}
	
	//SelectedObjectsForParent contains the object IDs that are currently selected.  Under certain circumstances, this may include objects
	//that were previously selected.  If the objects should no longer be selected, we should remove them from the list for the parent.
	//This collection shows the items that should be removed.
	public XPSortedDictionary GetRemovedObjectsForParent()
	{
	  // The DIRTY key makes the next GetIsObjectSelected call start a fresh visible set. Anyone
	  // enumerating the returned dictionary must skip this key, as RepostAddPortletsFromBundle
	  // does.
	  m_xpsdVisibleSelectedObjects.PutElement(DIRTY,"");//making it dirty; need to be reconcilied w/next time it is queried
		return m_xpsdVisibleSelectedObjects;

	}

    public boolean GetSearchStarted() {
        return m_bSearchInitialized;
    }
    
	public String GetSelectedNamesAsString()
	{
		// The builder size is only a hint of 4 characters per entry. With nothing selected,
		// message 745 is returned. Otherwise the names are taken from slot 0 of each value, in key
		// order, joined with ", ".
		XPStringBuilder sb = new XPStringBuilder(4 * m_xpsdNewSelectedObjects.GetSize());
		if (0 == m_xpsdNewSelectedObjects.GetSize())
			sb.Append(m_asOwner.GetString(745, "ptmsgs_portalbrowsingmsgs"));
		else {
			IXPEnumerator xpenum = m_xpsdNewSelectedObjects.GetKeys();
			int i = 0;
			while (xpenum.MoveNext()) {
				if (0 != i)
					sb.Append(", ");
				sb.Append((String)(((Object[])m_xpsdNewSelectedObjects.GetElement(xpenum.GetCurrent()))[COL_SELECTED_NAME]));
				++i;
			}
		}
		return sb.ToString();
	}
	
	public XPSortedDictionary GetSelectedObjectsForParent()
	{
		return m_xpsdNewSelectedObjects;
	}

	public IObjectSelectionModelHelper GetSelectionModelHelper() {
		return m_selectionModelHelper;
	}

	public int GetSelectorClassID()
	{
		return m_nSelectorClassID;
	}

	public int GetSelectorCommunityFolderID() {
		return m_nSelectorCommunityFolderID;
	}

	public int GetSelectorObjectID() {
		return m_nSelectorObjectID;
	}

	public int GetSelectorPageID() {
		return m_nSelectorPageID;
	}

	public int GetSelectorCommunityID() {
		return m_nSelectorCommunityID;
	}

	public boolean GetShowCheckbox()
	{
		return m_bShowCheckbox;
	}

	//this method should always return false for object selection
	public boolean GetShowEditIcon()
	{
		return false;
	}
	
	public boolean GetShowFolderBanner()
	{
		return m_bShowBanner;
	}
	
		public boolean GetShowPagination()
	{
		return false;
	}
	
	//return the sort direction
	public int GetSortDirection()
	{
		return -1;
	}
	
	//tell the view if we are sorting on this variable or not so we can reverse
	public boolean GetSortable()
	{
		return false;
	}
	
	//tell the view which header we are sorting on so we can reverse
	public int GetSortedHeader()
	{
		return -1;
	}
	
	public String GetSpaceID() {
		return m_asOwner.GetSpaceID();
	}

	public int GetSubFolderCount(int nFolderLevel)
	{
		return GetSubFolderCount();
	}
	
	public int GetSubFolderCount()
	{
		// This method needs m_qrSubFolders to have been loaded by opening a folder.
		return m_qrSubFolders.GetCount();
	}

	public XPArrayList GetSubSubFolderInfo(int nSubFolderIndex, int nInfoType)
	{
		return null;
	}
        
	public int GetTemporaryInvitationID() {
        return m_nTemporaryInvitationID;
    }
    
	public String GetTemporaryInvitationName() {
        return m_strTemporaryInvitationName;
    }
    
	public boolean InRootFolder()
	{
		// Folder 1 is the root, the same folder SetupObjectSelection opens first.
		return m_nCurrentFolderID == 1;
	}
	
	/**
	 * The folder and its ID are stored before the subfolders and objects load, because both
	 * loading steps read them. Opening a folder always leaves search mode.
	 */
	public void OpenSubFolder(int _nFolderID)
	{
              	
		//if we are opening a new folder, we are no longer in a search
		m_bDisplaySearchResults = false;
		IPTAdminFolder ptFolder = GetAdminFolder(_nFolderID);
		if (null == ptFolder)
			return;
		m_ptCurrentFolder = ptFolder;
		
		m_nCurrentFolderID = _nFolderID;
		m_sCurrentFolderName = m_ptCurrentFolder.GetLocalizedName();
                
		InitializeSubFolders();
            for (int i = 0; i < m_nObjectViewMax; i++)
		InitializeObjects(i, _nFolderID);
	}
	
	public void RepostAddObject()
	{
		Object[] aoSelectedInfo = null;
		// Class 43 stores the alignment in slot 1. An empty alignment becomes "0".
		if (43 == m_anClassID[0]) {
			aoSelectedInfo = new Object[2];
			String strAlignment = m_str508ObjectAlignment;
			if ("".equals(strAlignment))
				strAlignment = "0";

			aoSelectedInfo[1] = new Integer(XPConvert.ToInteger(strAlignment));
		} else
			aoSelectedInfo = new Object[1];

		aoSelectedInfo[0] = m_str508ObjectName;
		// The 508 fields are cleared after use so a later repost cannot add the same object twice.
		m_xpsdNewSelectedObjects.PutElement(m_str508ObjectID, aoSelectedInfo);
		m_str508ObjectID = "";
		m_str508ObjectName = "";
		m_str508ObjectAlignment = "";
	}
	
	/**
	 * Merges the selection made in the bundle subspace named "Bundle" plus the posted bundle ID.
	 * Removals run before additions, so an item in both lists ends up selected. A missing input
	 * gives the name "Bundlenull".
	 */
	public void RepostAddPortletsFromBundle()
	{
      	
		String strCurrentBundleID = (String)m_htFormData.GetElement("in_hi_currentBundle");
		String strSubspaceName = "Bundle" + strCurrentBundleID;

		if (m_asOwner.GetSubSpaceExists(strSubspaceName)) {

			PortletInBundleSelectionAS asSelection = (PortletInBundleSelectionAS) m_asOwner.GetSubSpace(strSubspaceName);

			ObjectSelectionModel mySelectionModel = (ObjectSelectionModel) asSelection.GetModel(ObjectSelectionModel.STR_MVC_CLASS_NAME);

			XPSortedDictionary xpsdRemoveGadgets= mySelectionModel.GetRemovedObjectsForParent();
			IXPEnumerator xpeKeys = xpsdRemoveGadgets.GetKeys();
			while (xpeKeys.MoveNext()) {
				if (!DIRTY.equals(xpeKeys.GetCurrent()))	// skip the dirty marker added by GetRemovedObjectsForParent
					m_xpsdNewSelectedObjects.RemoveElement(xpeKeys.GetCurrent());				
			}
			
			XPSortedDictionary xpsdAddGadgets = mySelectionModel.GetSelectedObjectsForParent();
			xpeKeys = xpsdAddGadgets.GetKeys();
			while (xpeKeys.MoveNext())
				m_xpsdNewSelectedObjects.PutElement(xpeKeys.GetCurrent(), xpsdAddGadgets.GetElement(xpeKeys.GetCurrent()));
							
		}
	}
	
	public void RepostOpenFolder()
	{
		OpenSubFolder(m_nOpenFolderID);
	}
	
	public void RepostRemoveObject()
	{
		m_xpsdNewSelectedObjects.RemoveElement(m_str508ObjectID);
		m_str508ObjectID = "";
		m_str508ObjectName = "";
		m_str508ObjectAlignment = "";
	}
	
	public void RepostSelectPortletBundle()
	{
		Object[] aoGadgetTypes = null;
		if (0 == m_nSelectorCommunityFolderID && 0 != m_nSelectorPageID)
			aoGadgetTypes = new Object[] {new Integer(0)};
		else
			aoGadgetTypes = new Object[0];

		IASQueryResult asqr = null;
		ASQueryResultWrapper qrw = new ASQueryResultWrapper(((IPTGadgetBundle) m_ptSession.GetGadgetBundles().Open(m_nBundleIDSelected, false)).QueryGadgets(aoGadgetTypes));
		asqr = qrw;
		// Only rows whose field 8192 is at least 3 are added. The name from field 16 replaces slot
		// 0 of the helper's info.
		for (int i = 0; i < asqr.GetCount(); i++) {
			if (3 <= XPConvert.ToInteger(asqr.GetFields(i, 8192))) {
				String strObjectID = XPConvert.ToString(asqr.GetFields(i, 1));

				Object[] aoSelectedInfo = m_selectionModelHelper.GetSelectedInfo(i, asqr);
				aoSelectedInfo[0] = asqr.GetFields(i, 16);
				m_xpsdNewSelectedObjects.PutElement(strObjectID, aoSelectedInfo);
			}
		}

		// The bundle ID is reset so the same bundle is not added again on the next repost.
		m_nBundleIDSelected = 0;
	}
	
	public void RepostToSearch()
	{
	}
	
	//called during a repost to ensure that data from this page's previous data is stored before getting replaced
	//
	//ACTION:
	//this method will make sure any new data is properly submitted during a submission
	public int SavePage(String _sPageName, XPHashtable _htFormData)
	{
		String myQuery = GetParameter(_htFormData, "in_tx_query");
		//if we are doing a query, we want to reset the sort order
		if ((null != myQuery) && (!myQuery.equals(""))) {
			String[] mySort = {""};
			_htFormData.PutElement("in_se_OrganizationMenu", mySort);

			//set the search to just the first field
			String[] myOrderBy = {"0"};
			_htFormData.PutElement("in_hi_req_orderby", myOrderBy);
		}

		if (m_selectionModelHelper.GetShouldSavePage())
			SaveMainPage(_htFormData);
		//for each page model input, make sure the data was properly submitted

		XPHashtable htTempData = new XPHashtable();
		String strKey;
		IXPEnumerator xpKeys = m_htFormData.GetKeys();
		while (xpKeys.MoveNext()) {
			strKey = (String) xpKeys.GetCurrent();
			if (_htFormData.ContainsKey(strKey)) {
                String [] data = (String []) _htFormData.GetElement(strKey);
				if (null != data && 0 != data.length) {
					htTempData.PutElement(strKey, data[0]);
        }
			}
		}

		IXPEnumerator xpKeys2 = htTempData.GetKeys();
		while (xpKeys2.MoveNext()) {
			strKey = (String) xpKeys2.GetCurrent();

			if (_htFormData.ContainsKey(strKey)) {
				String data = (String) htTempData.GetElement(strKey);
				// Empty posted values never overwrite a stored value.
				if (null != data && 0 != data.length()) {
					m_htFormData.PutElement(strKey, data);
				}
			}
		}

		return 1;
	}

	private String GetParameter(XPHashtable _hashTable, String _sKey) {
		String[] array = (String[]) _hashTable.GetElement(_sKey);
		if (null != array) {
			return array[0];
		}
		return null;
	}

	public void SetDisplaySearch(boolean _bDisplaySearch)
	{
		m_bDisplaySearchResults = _bDisplaySearch;
	}
	
	public void SetFirstItemIndex(int nFirstItemIndex)
	{
		m_nFirstItemIndex = nFirstItemIndex;
	}
	
	public void SetHost(String strHost)
	{
	}
	
	public void SetLastItemIndex(int nLastItemIndex)
	{
		m_nLastItemIndex = nLastItemIndex;
	}
	
	public void SetNeverFlatView(boolean bNeverFlatView)
	{
	}
	
	public void SetNumSubSubFolders(int nSubSubFolders)
	{
	}

	public void SetObjectViewIndex(int nObjectViewIndex)
	{
		m_nObjectViewIndex = nObjectViewIndex;
	}
	
	public void SetSelectionModelHelper(IObjectSelectionModelHelper selectionModelHelper)
	{
		this.m_selectionModelHelper = selectionModelHelper;
	}
	
	public void SetShowFolderBanner(boolean bShowBanner)
	{
		m_bShowBanner = bShowBanner;
	}

    public void SetTemporaryInvitationID(int nTemporaryInvitationID) {
        m_nTemporaryInvitationID = nTemporaryInvitationID;
    }
    
	public void SetTemporaryInvitationName(String strTemporaryInvitationName) {
        m_strTemporaryInvitationName = strTemporaryInvitationName;
    }
    
	public boolean ShowObjectBanner()
	{
		return true;
	}

	//if a post comes in from the main page, we want to make sure the data is properly stored
	protected void SaveMainPage(XPHashtable _htFormData)
	{
		if (_htFormData.ContainsKey("in_hi_openFolderID")) {
			String[] openFolderIDdata = (String[])_htFormData.GetElement("in_hi_openFolderID");
			// Only a non-empty value replaces the stored folder ID. RepostOpenFolder and
			// DoTaskOnComeBackFromSubEditor reopen it.
			if ((null != openFolderIDdata) && (0 < openFolderIDdata.length) && (null != openFolderIDdata[0]) && (!"".equals(openFolderIDdata[0])))
				m_nOpenFolderID = XPConvert.ToInteger(openFolderIDdata[0]);
		}
		
		if (_htFormData.ContainsKey("in_hi_selectBundle")) {
			String[] bundleIDdata = (String[])_htFormData.GetElement("in_hi_selectBundle");
			if ((null != bundleIDdata) && (0 < bundleIDdata.length) && (null != bundleIDdata[0]) && (!"".equals(bundleIDdata[0])))
				m_nBundleIDSelected = XPConvert.ToInteger(bundleIDdata[0]);
		}
		
		String[] astrObjectInputs = null;
		if (_htFormData.ContainsKey(m_selectionModelHelper.GetObjectInputName(0))) {
			astrObjectInputs       = (String[])_htFormData.GetElement(m_selectionModelHelper.GetObjectInputName(0));
			// In non-standard access styles one object is posted at a time. Its ID is the first
			// value, and its name is read from field 16 through view 0's object manager. The
			// result waits for RepostAddObject or RepostRemoveObject.
			if ((AccessStyles.STANDARD != m_asOwner.GetAccessStyle()) && (0 < astrObjectInputs.length)) {
				m_str508ObjectID = astrObjectInputs[0];
					if (null == m_aptObjectManager[0])
						m_aptObjectManager[0] = m_selectionModelHelper.GetObjectMan(m_ptSession, 0);
					IPTQueryResult ptQR = m_aptObjectManager[0].QuerySingleObject(XPConvert.ToInteger(m_str508ObjectID));
					m_str508ObjectName = ptQR.ItemAsString(0, 16);
				if (43 == m_anClassID[0])
					m_str508ObjectAlignment = XPConvert.ToString(2);
			}
		}
		
		// An empty array makes the loop below do nothing when no object input was posted.
		if (null == astrObjectInputs)
			astrObjectInputs = new String[0];

		// In standard style the posted values are row indexes. Row n maps to HTMLINPUT_HIDDEN_ID +
		// n, HTMLINPUT_HIDDEN_NAME + n and, for class 43, HTMLINPUT_HIDDEN_ALIGNMENT + n; for
		// example, value "4" reads in_hi_ID_4.
		if (AccessStyles.STANDARD == m_asOwner.GetAccessStyle()) {
			
			//we need to remove the old object IDs that shouldn't be shown for pages or favicons
			//this is because :
			//1) We can't update the array every time the user changes views (i.e., between personal and public favicons)
			//2) The user can change their options in the favicon editor so that the object is no longer in one of the lists
			if (43 == m_anClassID[0] || 512 == m_anClassID[0]) {
				// IDs in the do-not-show set are taken out of the visible set, so the cleanup
				// below never deselects objects the user could not see.
				IXPEnumerator doNotShowObjects = m_xpDoNotShowObjectID[m_nObjectViewIndex].GetKeys();
				while (doNotShowObjects.MoveNext()) {
					String strObjectID = XPConvert.ToString(doNotShowObjects.GetCurrent());
					m_xpsdVisibleSelectedObjects.RemoveElement(strObjectID);

				}
		
			}
	
	
			for (int i = 0; i < astrObjectInputs.length; i++) {
	
				int nIndex          = XPConvert.ToInteger(astrObjectInputs[i]);
	
				//get and store the name and ID
				String strObjectID = (((String[])_htFormData.GetElement(HTMLINPUT_HIDDEN_ID + nIndex)))[0];
	
				String strAlignment;
				if (43 == m_anClassID[0])
					strAlignment = (((String[])_htFormData.GetElement(HTMLINPUT_HIDDEN_ALIGNMENT + nIndex)))[0];
				else
					strAlignment = "";
				String strName = (((String[])_htFormData.GetElement(HTMLINPUT_HIDDEN_NAME + nIndex)))[0];
	
				//actually add the information to the proper arrays
				AddNewlySelected(strObjectID, strAlignment, strName);
			}
	
			//now clean up any objects removed from the previous page that were previously selected but shouldn't now be
			IXPEnumerator xpeKeys = m_xpsdVisibleSelectedObjects.GetKeys();
			while (xpeKeys.MoveNext())
				m_xpsdNewSelectedObjects.RemoveElement(xpeKeys.GetCurrent());
	
		}
	

		// The bundle view (-43) keeps its visible set, because the parent reads it through
		// GetRemovedObjectsForParent. Every other view starts the next page with an empty set.
		if (-43 != m_anClassID[0])
			m_xpsdVisibleSelectedObjects = new XPSortedDictionary();

  	  	if (_htFormData.ContainsKey("in_hi_ViewType")) {
			String[] sValues = (String[])_htFormData.GetElement("in_hi_ViewType"); 
			if (sValues != null && sValues[0] != null) {
				boolean bSearch = m_bDisplaySearchResults;
				try {
					bSearch = XPConvert.ToBoolean(sValues[0]);
				}
				catch (Exception e) {
					log.Error("Unable to convert view type to boolean: " + sValues[0]);
				}
				// m_bSearchInitialized is set only when the posted view type actually changes the
				// mode. A value that cannot be converted keeps the current mode.
				if (bSearch != m_bDisplaySearchResults) {
					m_bDisplaySearchResults = bSearch;
					m_bSearchInitialized = true;
				}
			}
		}             
	}
	
	public void AddNewlySelected(String _strObjectID, String _strAlignment, String _strName)
	{
		//an object that was already visible and selected stays selected; otherwise store it as newly selected
		if (m_xpsdVisibleSelectedObjects.ContainsKey(_strObjectID)) {
			m_xpsdVisibleSelectedObjects.RemoveElement(_strObjectID);
		} else {
			Object[] aoSelectedInfo = null;
			if ((43 == m_anClassID[0]) || (-43 == m_anClassID[0])) {
				aoSelectedInfo = new Object[2];
				if ("".equals(_strAlignment))
					_strAlignment =  "0";

				aoSelectedInfo[1] = new Integer(XPConvert.ToInteger(_strAlignment));
			} else
				aoSelectedInfo = new Object[1];

			aoSelectedInfo[0] = XPHttpUtility.HtmlDecode(_strName);
                        
			m_xpsdNewSelectedObjects.PutElement(_strObjectID, aoSelectedInfo);
		}
	}

	public void RemoveObject(String _strObjectID)
	{
		m_xpsdNewSelectedObjects.RemoveElement(_strObjectID);
	}

	/**
	 * Overwrites the first element of the first three rows of the helper's filter in place. The
	 * helper must return at least three rows, each with at least one element.
	 */
	private Object[][] GetQueryFilter(int _nObjectIndex) {
		Object[][] ptqf = m_selectionModelHelper.GetQueryFilter(this, _nObjectIndex);
		ptqf[0][0] = new Integer(8192);       	   	
		ptqf[1][0] = new Integer(6);     	  
		ptqf[2][0] = new Integer(3);
		return ptqf;

	}
	
	//get an IPTAdminFolder and handle any exceptions along the way
	//returns null if there was an exception or the parameters were otherwise invalid
  	 private IPTAdminFolder GetAdminFolder(int _nFolderID)
  	 {
		IPTAdminFolder temp = null;
		try {
			temp = m_ptCatalog.OpenAdminFolder(_nFolderID, false);
		} catch (Exception e) {
			log.Error(e,"ObjectSelectionModel::GetAdminFolder An exception occured when trying to open the folder with id : " 
			+ _nFolderID + ". ");
		}
		return temp;
   	 }

protected void InitializeSearchSettingCollection() {        
        m_ssc = new SearchSettingCollection();
        m_ssc.add(35, m_nSortPropertyId);
        m_ssc.add(40,m_searchResultReturnPropIds );
        
        // Adjust the number per page to be closest multiple of MaxResultsPerRow
        if (m_nMaxResultColumns > 1) {
            // This rounds down to a multiple of the column count: with 3 columns, 10 - 10 % 3 = 9.
            // With one column, setting 11 is not added.
            int nItemsToDisplay = DEFAULT_OBJECTS_FOR_SEARCH_COLUMN_RESULTS - DEFAULT_OBJECTS_FOR_SEARCH_COLUMN_RESULTS % m_nMaxResultColumns;
            m_ssc.add(11, new Integer(nItemsToDisplay));
        }
        m_ssc.add(15, new Integer(1));
        m_ssc.add(17, m_anClassID);        
        m_ssc.add(37,new Integer(3));
        
        // For class 43, gadget values are {0} on a my page and {0, 1} otherwise.
        if (43 == m_anClassID[0]) {
            m_ssc.add(70, Boolean.TRUE);
            int [] anGadgetValues = IsMyPage() ? new int[1] : new int[2];
            anGadgetValues[0] = 0;            
            if (!IsMyPage())
                anGadgetValues[1] = 1;
            m_ssc.add(71, anGadgetValues);
            m_ssc.add(72, new int[] {1, 2});
            m_ssc.add(74, "noncommunityfolder");
        }
        m_ssc.add(23, Boolean.TRUE);
	}

	/**
	 * Class IDs of 0 or less get their objects from the helper. Otherwise each view's object
	 * manager is loaded once. Views are filled in index order, and m_bInitialized is set when the
	 * last view's manager loads.
	 */
	private void InitializeObjects(int _nObjectIndex, int _nFolderID) {

		//	gadgets only come from bundles - since this is an object selection model they don't come
		//	from the catalog
		Object[][] ptqfObjects = GetQueryFilter(_nObjectIndex);

		if (0 >= m_anClassID[_nObjectIndex]) {
			m_aqrObjects[_nObjectIndex] = m_selectionModelHelper.GetObjects(m_ptSession, m_ptCurrentFolder);
			m_bInitialized = true;
		} else {
			//load the object manager the first time
			if (null == m_aptObjectManager[_nObjectIndex]) { 
				m_aptObjectManager[_nObjectIndex] = m_selectionModelHelper.GetObjectMan(m_ptSession, _nObjectIndex);
				m_anPropIDsToQuery[_nObjectIndex] = m_selectionModelHelper.GetPropIDsToQuery(_nObjectIndex);
				if (m_nObjectViewMax - 1 == _nObjectIndex)
					m_bInitialized = true;
			}

			//only query if we are not in the root folder (or the object manager doesn't exist)
			if (1 != m_nCurrentFolderID && m_aptObjectManager[_nObjectIndex] != null) {
				PTObjectManagerQueryWrapper omqw = new PTObjectManagerQueryWrapper(m_aptObjectManager[_nObjectIndex]);
				omqw.Query(m_anPropIDsToQuery[_nObjectIndex], m_nCurrentFolderID, null, ptqfObjects);
				m_aqrObjects[_nObjectIndex] = omqw;
				//let the helper add form inputs for the queried objects
				m_selectionModelHelper.AddFormInputsForEachObject(m_htFormData, m_aqrObjects[_nObjectIndex], _nObjectIndex);
			} else
				m_aqrObjects[_nObjectIndex] = null;
		}

		//paging starts over at the first item after the objects are reloaded
		m_nFirstDisplayableItem = 1;
	}
	
	private void InitializeSubFolders() {
		Object[][] ptqfSubFolders = null;
		if (43 == m_anClassID[0]) {
			ptqfSubFolders = new Object[3][1];
			ptqfSubFolders[0][0] = new Integer(536870912);
			ptqfSubFolders[1][0] = new Integer(2);
			ptqfSubFolders[2][0] = new Integer(1);

		}
		try {
			// If this query throws, m_qrSubFolders keeps its earlier value, which is null before
			// any folder has loaded.
			m_qrSubFolders = new ASQueryResultWrapper(m_ptCurrentFolder.QuerySubfolders(536870961, 0, new Integer(16), 0, -1, ptqfSubFolders));
		} catch (Exception e) {
			log.Error(e,"InitializeObjects - Get Subfolders: " + e.getMessage());
		}
	}
	
	/**
	 * Each parameter's first value is parsed as an int. Missing keys keep their current values.
	 * Runs before InitializeSearchSettingCollection, whose IsMyPage result depends on the
	 * community folder resolved here.
	 */
	private void SetValuesFromQueryString(XPHashtable _htFormData) {
	    
		if(_htFormData.ContainsKey("SelectorPageID")) {
			m_nSelectorPageID = XPConvert.ToInteger(((String [])_htFormData.GetElement("SelectorPageID"))[0]);
		}
		if(_htFormData.ContainsKey("SelectorCommunityID")) {
			m_nSelectorCommunityID = XPConvert.ToInteger(((String [])_htFormData.GetElement("SelectorCommunityID"))[0]);
		}
	    if(_htFormData.ContainsKey("SelectorClassID")) {
	        m_nSelectorClassID = XPConvert.ToInteger(((String [])_htFormData.GetElement("SelectorClassID"))[0]);
	    }
	    if(_htFormData.ContainsKey("SelectorObjectID")) {
	    		m_nSelectorObjectID = XPConvert.ToInteger(((String [])_htFormData.GetElement("SelectorObjectID"))[0]);
	    } 
	    if(_htFormData.ContainsKey("SelectorFolderID")) {
	        m_nSelectorCommunityFolderID = XPConvert.ToInteger(((String [])_htFormData.GetElement("SelectorFolderID"))[0]);
	    }
	    if(_htFormData.ContainsKey("MaxResultColumns")) {
	        m_nMaxResultColumns = XPConvert.ToInteger(((String [])_htFormData.GetElement("MaxResultColumns"))[0]);
	    }
	    if(_htFormData.ContainsKey("SortPropID")) {
	        m_nSortPropertyId = XPConvert.ToInteger(((String [])_htFormData.GetElement("SortPropID"))[0]);
	    }
	    
	   if(_htFormData.ContainsKey("SearchReturnProps")) {
	       //the tokenizer has no element count, so the list is built dynamically
	       String strPropIds = XPConvert.ToString(((String [])_htFormData.GetElement("SearchReturnProps"))[0]);
	       XPStringTokenizer list  = new XPStringTokenizer(strPropIds,",",false);
	       XPArrayList tempList = new XPArrayList();
           
	       while (list.HasMoreTokens()) {
		       try {
			       // Tokens that throw are skipped, so the array holds only the tokens that were
			       // read.
			       tempList.Add(list.GetNextToken());
		       } catch (XPException xp){}
	       }
                             
	       m_searchResultReturnPropIds = new int[tempList.GetSize()];
	       for (int i = 0; i < tempList.GetSize(); i++){
	           int val = XPConvert.ToInteger(tempList.GetElement(i));
	           // Negative IDs are made positive: "5,-7" gives {5, 7}. Integer.MIN_VALUE stays
	           // negative, because its negation overflows.
	           m_searchResultReturnPropIds[i] = val < 0 ? -val : val;
	       }
	   }     
	    // Page ID and object ID mirror each other when one is 0. For example, SelectorObjectID=200
	    // with no SelectorPageID sets both to 200.
	    if (m_nSelectorPageID == 0 && m_nSelectorObjectID != 0) {
	    	m_nSelectorPageID = m_nSelectorObjectID;
	    } else if (m_nSelectorObjectID == 0 && m_nSelectorPageID != 0) {
	    	m_nSelectorObjectID = m_nSelectorPageID;
	    }
	    
		// When no folder was passed and this is not class 56, the community folder is read from
		// field 2048 of the page row. An empty result leaves it at 0.
		if (0 == m_nSelectorCommunityFolderID && 56 != m_nSelectorClassID) {
			IPTQueryResult ptqrPage = m_ptSession.GetPages().QuerySingleObject(m_nSelectorObjectID);
	    	    if (null != ptqrPage && 0 < ptqrPage.RowCount())
	    	    	m_nSelectorCommunityFolderID = ptqrPage.ItemAsInt(0, 2048);
		}
	    
		if (IsMyPage()) {
			
			int nPageID = m_nSelectorObjectID;
			if (0 != nPageID) {
                try {
				IPTPageManager pm = (IPTPageManager) m_ptSession.GetPages();
				m_bIsHomeMyPage = pm.CachedOpenPageInfo(nPageID, true, true).GetIsFirstPageInContainer();
                } catch (XPException xpe) {
                    //page info could not be read; treat it as the home page only if the user has no my pages
                    IPTQueryResult ptqrPage2 = m_ptSession.GetMyPages().QueryPages(0);
                    m_bIsHomeMyPage = 0 == ptqrPage2.RowCount();
                }
			}
		}

	    if (_htFormData.ContainsKey("Form")) {	    	    	    	
	    	m_strParentFormName = ((String [])_htFormData.GetElement("Form"))[0];
	    }

	    if (_htFormData.ContainsKey("Input")) {	    	    	    	
	    	m_strParentFormSpaceID = ((String [])_htFormData.GetElement("Input"))[0];
	    }

	    if (_htFormData.ContainsKey("Submit")) {
	    	m_strParentFormSubmitFunction  = ((String [])_htFormData.GetElement("Submit"))[0];
	   }
	    
	}
	
    public SearchSettingCollection GetSearchSettingCollection(){
        return m_ssc;
    }
    
    public IASQueryResult GetBreadCrumbPath() {
	   return new ASQueryResultWrapper(m_ptCurrentFolder.GetPathAsQueryResult());
	}
    
	public boolean IsHomeMyPage()
	{
		return m_bIsHomeMyPage;
	}

	public boolean IsCommunityPage()
	{
		// A positive community folder ID means a community page and zero or less means a my page.
		// Class 56 is neither.
		return 0 < m_nSelectorCommunityFolderID && 56 != m_nSelectorClassID;
	}

	public boolean IsMyPage()
	{
		return 0 >= m_nSelectorCommunityFolderID && 56 != m_nSelectorClassID;
	}

	public boolean IsPageTemplate()
	{
		return 56 == m_nSelectorClassID;
	}
	
    public void SetSortPropertyId(int sortPropertyId){        
        log.Debug("Object selection search result sort property id set to: " + sortPropertyId);        
        m_nSortPropertyId = sortPropertyId;
    }

    public int GetSortPropertyId() {
    	return m_nSortPropertyId;
    }

    public void SetFirstDisplayableItem(int _nFirstItem)
    {
    	m_nFirstDisplayableItem = _nFirstItem;
    }

    public void SetItemsPerPage(int _nItemsPerPage)
    {
    	m_nNumberOfItemsPerPage = _nItemsPerPage;
    }
    
    public int GetFirstDisplayableItem()
    {
    	return m_nFirstDisplayableItem;
    }

    /**
     * m_nMaxResultColumns must be nonzero when there are no subfolders, because its remainder is
     * taken. For example, 10 per page with 3 columns gives 9.
     */
    public int GetItemsPerPage()
    {
    	//if we are in a folder with no sub folders or we are in the root folder
    	//adjust items per page accounting for how many columns we have (folder views should have no columns
    	//to account for)
    	if (0 == GetSubFolderCount()) {
    		return m_nNumberOfItemsPerPage - m_nNumberOfItemsPerPage % m_nMaxResultColumns;
    	} else {
    		return m_nNumberOfItemsPerPage;
    	}
    }
    
    /**
     * Sums the counts across views and skips views without results.
     */
    public int GetTotalItems()
    {
		int nTotalItems = 0;
		for (int i = 0; i < m_aqrObjects.length; i++) {
			if (null != m_aqrObjects[i]) {
				nTotalItems += m_aqrObjects[i].GetCount();
			}
		}
		return nTotalItems;
    }
}
