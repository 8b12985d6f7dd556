/*
 * Keeps the page list of a community editor as an expandable list whose rows hold an ordering
 * Integer in column 0 and a PageData in column 1. InitializePageList must run first, because it
 * sets up the columns, resets the unique-ID counter and creates the hidden-input table and removal
 * list that the other methods use. Rows come in through InitializePages and SetDefaultObjects, or
 * through RepostNewPage, which creates and stores a new page from the template picked in a
 * subspace tree. Each row gets a unique ID and a matching edit-subspace hidden input. On a post,
 * SaveSection copies tracked input values, DeleteRowsOnRepost drops checked rows and records their
 * page IDs, and DoTaskOnComeBackFromSubEditor copies an edited page name back into its row.
 */
package com.lansadex.portalpages.browsing.editors.community;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.page.PageEditorAS;
import com.lansadex.portalpages.admin.editors.page.PageEditorModel;
import com.lansadex.portalpages.common.editpage.PageData;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.portaluiinfrastructure.tree.template.IInheritTemplateModelRO;
import com.lansadex.portaluiinfrastructure.tree.template.TemplateTreeAS;
import com.lansadex.server.IPTPage;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.expandablelist.ExpListModel;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * Besides the rows kept by the superclass, tracks a running page count that rises with each added
 * row and falls by the number deleted, plus the IDs of deleted pages, which callers read through
 * GetPagesToRemove.
 */
public class PageListModel extends ExpListModel implements IPageListModelRO
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.editors.community.PageListModel");

	/**
	 * Returned by GetName, and used by InitializePages as the key for looking up a PageListModel
	 * in the owner.
	 */
	public static final String STR_MVC_CLASS_NAME = "PageList";
	
	//the number of columns in the table controller
	public static final int EXPLIST_COL_MAX = 2;
	/**
	 * Index of the PageData within each row array; index 0 holds the ordering Integer.
	 */
	public static final int EXPLIST_COL_PAGE_MODEL = 1;


	//the types of columns in the table
	public static final int EXPLIST_COL_PAGE_NAME = 2;

	public static final int EXPLIST_COL_PAGE_FROMCOMMTEMP = 3;

	/**
	 * Name of the subspace holding the template tree that RepostNewPage reads the new page's
	 * template from.
	 */
	public static final String SUBSPACE_NAME_NEWPAGETREE = "NewPageSubspace";
	/**
	 * Prefix joined with a row's unique ID to name that row's page editor subspace, so the row
	 * with ID 3 uses EditPageSubspace3.
	 */
	public static final String SUBSPACE_NAME_EDITPAGE = "EditPageSubspace";
	
	private static final int INITIAL_UNIQUE_ID = 0;
	
	//by default, we want 25 page models to be shown at a given time
	public static final int EXPLIST_DEFAULT_INITIAL_SIZE = 25;
	
	//column widths of the name, template and ordering columns
	public static final String NAME_COLUMN_WIDTH = "80%";
	public static final String TEMPLATE_COLUMN_WIDTH = "120";
	public static final String ORDERING_COLUMN_WIDTH = "20";

	//ids of pages removed from the list
	XPArrayList m_xpPagesToRemove;	

	protected IPTSession m_Session;

	//the values of the hidden inputs tracked by this list
	private XPHashtable m_htFormData;

	/**
	 * Next ID handed out by GetNextAvailableUniqueID; InitializePageList resets it to 0.
	 */
	private int m_nNextAvailableUniqueID;

	protected int m_nPageCount;
	
	/**
	 * Left empty, so a repost adds no rows through this method.
	 */
	public void AddRowsOnRepost(XPHashtable _htFormData)
	{
	}

	public Object Create()
	{
		return new PageListModel();
	}

	/**
	 * Acts only when the posted data holds this list's delete-checkbox key. The rows named by
	 * GetArrayOfObjToDelete are read first so their page IDs can be recorded, and then all of them
	 * are removed in one call.
	 */
	public void DeleteRowsOnRepost(XPHashtable _htFormData)
	{
		String sDataKey = GetUniqueString("in_cb_DelRow");
		
		if (_htFormData.ContainsKey(sDataKey))
		{
			int[] aRowsToDelete = GetArrayOfObjToDelete(_htFormData);
			if ( m_saData.GetCount() > 0 )
			{
				for (int i=0; i<aRowsToDelete.length; i++)
				{
					PageData myPageModel = (PageData)m_saData.GetItem(aRowsToDelete[i], EXPLIST_COL_PAGE_MODEL);
					// make sure not to add if id=0
					Object oPageID = new Integer(myPageModel.m_nPageID);
					// Contains keeps each ID listed once, even if the same page is deleted on
					// several posts.
					if (0 != myPageModel.m_nPageID)
					{
						if (!m_xpPagesToRemove.Contains(oPageID))
							m_xpPagesToRemove.Add(oPageID);
					}
				}
				// Removal comes after the loop so the indexes read above still point at the
				// intended rows.
				m_saData.RemoveRows(aRowsToDelete);	
				// The count drops by the number of indexes; for example, 5 pages minus 2 checked
				// rows leaves 3.
				m_nPageCount -= aRowsToDelete.length;
			}
		}
	}
	
	/**
	 * Returns the stored value of a tracked hidden input, or an empty string when the name is not
	 * tracked or its value is null.
	 */
	public String GetInputValue(String name)
	{
		String value = (String) m_htFormData.GetElement(name);
		if (value == null)
			return "";
		else
			return value;
	}
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Post-increment: after a reset the first call returns 0, the next returns 1, and so on.
	 */
	public int GetNextAvailableUniqueID()
	{
		return m_nNextAvailableUniqueID++;
		
	}

	public int GetPageCount()
	{
		return m_nPageCount;
	}
	
	public XPArrayList GetPagesToRemove()
	{
		return m_xpPagesToRemove;
	}
	
	/**
	 * Must run before the other methods, since it creates m_htFormData and m_xpPagesToRemove and
	 * resets the ID counter.
	 */
	public void InitializePageList(IPTSession _Session, int _nListKey)
	{
		ResetUniqueID();

		m_Session = _Session;		

		//Initialize the table columns
		Object[][] arrExpListColInfo = new Object[3][5];
		
		// Each column entry holds the column type, its header text and its width, followed by two
		// more settings that are passed unchanged to InitializeExpandableList.
		arrExpListColInfo[0][0] = new Integer(EXPLIST_COL_PAGE_NAME);
		arrExpListColInfo[0][1] = m_asOwner.GetString(305, "ptmsgs_portalbrowsingmsgs");
		
		arrExpListColInfo[0][2] = NAME_COLUMN_WIDTH;
				
		arrExpListColInfo[0][3] = "1";
		arrExpListColInfo[0][4] = Boolean.FALSE;

		arrExpListColInfo[1][0] = new Integer(EXPLIST_COL_PAGE_FROMCOMMTEMP);
		arrExpListColInfo[1][1] = m_asOwner.GetString(1857, "ptmsgs_portalbrowsingmsgs");
				
		arrExpListColInfo[1][2] = TEMPLATE_COLUMN_WIDTH;
				
		arrExpListColInfo[1][3] = "1";
		arrExpListColInfo[1][4] = Boolean.FALSE;

		// The third column shows the page model with no header text and uses the narrow ordering
		// width.
		arrExpListColInfo[2][0] = new Integer(EXPLIST_COL_PAGE_MODEL);
		arrExpListColInfo[2][1] = "";
		arrExpListColInfo[2][2] = ORDERING_COLUMN_WIDTH;
		arrExpListColInfo[2][3] = "1";
		arrExpListColInfo[2][4] = Boolean.FALSE;

		super.InitializeExpandableList(m_asOwner.GetString(306, "ptmsgs_portalbrowsingmsgs"),
										arrExpListColInfo, PTImageType.ICON_DOCUMENT, 
										m_asOwner.GetString(314, "ptmsgs_portalbrowsingmsgs"), _nListKey);
		
		// The tracked inputs start with the three fixed hidden fields; a per-row edit input is
		// added as each row is created.
		m_htFormData = new XPHashtable();
		m_htFormData.PutElement("in_hi_TemplateTreeSpaceID", "");
		m_htFormData.PutElement("in_hi_NewPageTreeSpaceID", "");
		m_htFormData.PutElement("in_hi_PageIndex", "");
		
		m_xpPagesToRemove = new XPArrayList();
		
	}	
	
	/**
	 * The single sort rule starts with column 0, the ordering Integer, and storage is first sized
	 * for 25 rows.
	 */
	public void InitializeSortedArray(PTGrowableSortedArrayWrapper _saData)
	{
		
		int[] arrColumns = { 0, 1 };
		int[][] arrSort = new int[1][2];
		arrSort[0][0] = 0;
		arrSort[0][1] = 1;

		_saData.Initialize(arrColumns, null, arrSort, true, EXPLIST_DEFAULT_INITIAL_SIZE);
		
	}


	/**
	 * Reads the row index posted in in_hi_PageIndex and builds that row's editor subspace name
	 * from its unique ID. If that subspace exists, copies the editor's object name into the row's
	 * PageData so the list shows the edited name.
	 */
	public void DoTaskOnComeBackFromSubEditor()
	{
		int nEditPageIndex = XPConvert.ToInteger((String) m_htFormData.GetElement("in_hi_PageIndex"));		

		String strSubspaceName = SUBSPACE_NAME_EDITPAGE + XPConvert.ToString(((PageData)GetItems().GetItem(nEditPageIndex, EXPLIST_COL_PAGE_MODEL)).m_nUniqueID);

		if (m_asOwner.GetSubSpaceExists(strSubspaceName))
		{
		PageEditorAS asEditPage = (PageEditorAS) m_asOwner.GetSubSpace(strSubspaceName);
		
				
		PageEditorModel myEditPage = (PageEditorModel) asEditPage.GetModel("PageEditorModel");
		PageData myPageModel = (PageData)GetItems().GetItem(nEditPageIndex, EXPLIST_COL_PAGE_MODEL);
		myPageModel.m_strPageName = myEditPage.GetObjectName();
		}
	}

	/**
	 * Only the first selected tree item is used as the page template, and nothing happens if the
	 * tree subspace does not exist.
	 */
	public void RepostNewPage()
	{
		if (m_asOwner.GetSubSpaceExists(SUBSPACE_NAME_NEWPAGETREE))
		{
			TemplateTreeAS asTree = (TemplateTreeAS)m_asOwner.GetSubSpace(SUBSPACE_NAME_NEWPAGETREE);
			ITreeModelRO myTree = (ITreeModelRO)asTree.GetModel("TreeModel");				
			XPArrayList mySelected = myTree.GetSelectedItems();

			int nPageTemplateID = ((TreeLeafNode)mySelected.GetElement(0)).m_nObjectID;
			IInheritTemplateModelRO inheritModel = (IInheritTemplateModelRO)asTree.GetModel("InheritTemplate");
			boolean bInheritPageTemplate = inheritModel.IsTemplateInherited();

			AddPageToCommunity(nPageTemplateID, bInheritPageTemplate);
		}
	}
	
	public void EnableAddButton()
	{
		m_bAddButtonDisabled = false;
	}
	
	public void SetAddLabel(String _label)
	{
		m_sAddLabel = _label;	
	}

	//besides what the superclass saves, copy the posted values of the tracked hidden inputs
	public int SaveSection(com.lansadex.openfoundation.util.XPHashtable _htFormData)
	{
		int nReturn = super.SaveSection(_htFormData);
		
		// Posted values arrive as String arrays. The first pass keeps the first element for each
		// tracked key present in the post, and the second stores only the non-empty ones, so an
		// empty post leaves the earlier value in place.
		IXPEnumerator xpKeys = m_htFormData.GetKeys();
		com.lansadex.openfoundation.util.XPHashtable tempFormData = new com.lansadex.openfoundation.util.XPHashtable();
		
		
		while(xpKeys.MoveNext())
		{
			String strKey = (String)xpKeys.GetCurrent();
			if (_htFormData.ContainsKey(strKey))
			{
				String[] data = (String[])_htFormData.GetElement(strKey);
				if (null != data)
				{
					if (0 != data.length)
						tempFormData.PutElement(strKey, data[0]);
				}					
			}
		}
		
		IXPEnumerator xpKeys2 = tempFormData.GetKeys();		
		while(xpKeys2.MoveNext())
		{
			String strKey = (String)xpKeys2.GetCurrent();
			if (_htFormData.ContainsKey(strKey))
			{
				String data = (String) tempFormData.GetElement(strKey);
				if (null != data)
				{
					if (0 != data.length())
						m_htFormData.PutElement(strKey, data);
				}					
			}
		}
		return nReturn;
	}
	
	/**
	 * Replaces the count with the number of given rows. Each PageData gets a fresh unique ID and
	 * has its edit-subspace input registered before the rows are added.
	 */
	public void SetDefaultObjects(Object[][] _arrRows)
	{
		m_nPageCount = 0;
		
		//give each row a unique id and a hidden input for its edit subspace
		for (int i=0; i<_arrRows.length; i++)
		{
			int nUniqueID = GetNextAvailableUniqueID();
			((PageData)_arrRows[i][EXPLIST_COL_PAGE_MODEL]).m_nUniqueID = nUniqueID;
			m_htFormData.PutElement("in_hi_EditPageSpaceID" + XPConvert.ToString(nUniqueID), "");

			m_nPageCount++;
		}
		
		super.GetItems().AddRows(_arrRows);
		
	}

	/**
	 * Ignores the row and the form data and returns 1.
	 */
	protected int SaveRow(PTGrowableSortedArrayWrapper _saData, int _nRowIndex, XPHashtable _htFormData)
	{
		return 1;
	}

	/**
	 * Creates the page in the community's folder, applies the template and its defaults, then
	 * stores and unlocks the page. It then appends a row whose ordering Integer is the current
	 * count: with 4 pages the new row gets 4 and the count becomes 5.
	 */
	private void AddPageToCommunity(int nPageTemplateID, boolean bInheritPageTemplate)
	{
		//create a new IPT Page in this folder
		IPTPage ptPage = (IPTPage) m_Session.GetPages().Create(((CommunityEditorModel)m_asOwner.GetModel("CommunityEditor")).GetCommunityFolderID());		
		ptPage.SetPageTemplateID(nPageTemplateID);
		ptPage.SetInheritPageTemplate(bInheritPageTemplate);
		ptPage.SetDefaultsFromPageTemplate(nPageTemplateID);
				
		//let's set it to notdeletable false by default
		ptPage.SetNotDeletable(false);
		
		ptPage.Store();
		ptPage.UnlockObject();
				
		PageData newPageModel = new PageData(ptPage.GetObjectID(), ((CommunityEditorModel)m_asOwner.GetModel("CommunityEditor")).GetCommunityID(), ptPage.GetPageTemplateID(), ptPage.GetNotDeletable(), ptPage.GetPageType(), ptPage.GetLocalizedName());
			
		newPageModel.m_nUniqueID = GetNextAvailableUniqueID();

		m_htFormData.PutElement("in_hi_EditPageSpaceID" + XPConvert.ToString(newPageModel.m_nUniqueID), "");
		
		Object[] arrRow = new Object[2];
		arrRow[0] = new Integer (m_nPageCount);
		arrRow[1] = newPageModel;
		
		GetItems().AddRow(arrRow);
		m_nPageCount++;
	}
		
	/**
	 * Builds one row per query result, with an ordering Integer equal to the row's position. A
	 * null result yields an empty array and leaves the add label unchanged.
	 */
	protected Object[][] InitializePages(IASQueryResult asqr)
	{	

		if (null == asqr)
		{
			m_nPageCount = 0;
		}
		else
		{
			m_nPageCount = asqr.GetCount();
		}
		
		Object[][] arrReturn = new Object[m_nPageCount][];

		if (0 < m_nPageCount)
		{
			SetAddLabel(m_asOwner.GetString(313, "ptmsgs_portalbrowsingmsgs"));
				
			for (int i = 0; i < m_nPageCount; i++)
			{
				int nPageType = XPConvert.ToInteger(asqr.GetFields(i, 67108864));
				int nPageTemplateID = XPConvert.ToInteger(asqr.GetFields(i, 1));
				// Every page built here is marked as coming from the community template.
				boolean bFromCommTemp = true;
				String strPageName = (String)asqr.GetFields(i, 65536);
				
				PageData myPageModel = new PageData(nPageTemplateID, bFromCommTemp, nPageType, strPageName);
				
				// The ID is fetched from the model that the owner holds under STR_MVC_CLASS_NAME.
				myPageModel.m_nUniqueID = ((PageListModel)m_asOwner.GetModel(PageListModel.STR_MVC_CLASS_NAME)).GetNextAvailableUniqueID();

				arrReturn[i] = new Object[2];
				arrReturn[i][0] = new Integer(i);
				arrReturn[i][1] = myPageModel;
				m_htFormData.PutElement("in_hi_EditPageSpaceID" + XPConvert.ToString(myPageModel.m_nUniqueID), "");
			}
		}		

		return arrReturn;
	}



	private void ResetUniqueID()
	{
		m_nNextAvailableUniqueID = INITIAL_UNIQUE_ID;
	}


}
