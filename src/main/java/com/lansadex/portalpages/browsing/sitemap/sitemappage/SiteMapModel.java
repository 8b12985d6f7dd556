/*
 * Backs a community's site-map pages: one model serves folder links, the member and group lists,
 * and the list of sub-communities. It chooses between them by the current page name: "Members",
 * "SubCommunities", or anything else for the folder's links. Call Init first, then SetCommunityID,
 * then SetBrowseMode or SetEditMode. Those last two query the server for the current folder's
 * links and subfolders, build sorted arrays from them, and store the results in
 * SiteMapModelTempData. The getters used while rendering then read from there. Form posts come in
 * through SavePage, which records the selected links and folders and the move target for Move and
 * Delete, or places the folder in a new portlet on chosen pages.
 */
package com.lansadex.portalpages.browsing.sitemap.sitemappage;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.editors.sitemap.sitemapfolderplugin.SiteMapFolderPlugInModel;
import com.lansadex.portalpages.browsing.myportal.PortletColumnConstants;
import com.lansadex.portalpages.common.folder.IFolderModel;
import com.lansadex.portalpages.common.folder.IFolderViewHelper;
import com.lansadex.portaluiinfrastructure.compoundlist.ASCompoundList;
import com.lansadex.portaluiinfrastructure.compoundlist.ICPListEntryIterator;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.server.IPTCommunity;
import com.lansadex.server.IPTCommunityInfo;
import com.lansadex.server.IPTCommunityManager;
import com.lansadex.server.IPTGadget;
import com.lansadex.server.IPTGadgetTemplate;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTPage;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTSiteMapFolder;
import com.lansadex.server.IPTSiteMapFolderInfo;
import com.lansadex.server.IPTSiteMapFolderManager;
import com.lansadex.server.IPTSiteMapLink;
import com.lansadex.server.IPTUserGroup;
import com.lansadex.server.PT_PREF_TYPES;
import com.lansadex.taskapi.portalui.TaskAPIUISubPortal;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.AClearModel;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.arraywrapper.PTSortedArrayWrapper;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.form.IRepostModel;
import com.lansadex.uiinfrastructure.form.pagination.IPaginationModel;
import com.lansadex.uiinfrastructure.form.sort.ISortModel;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.uiinfrastructure.tree.ATreeAS;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * State that outlives a request lives in the fields below: community, current folder, mode, group
 * path and pagination bounds. Objects derived from server queries are cached in the
 * SiteMapModelTempData returned by GetMyTempData and filled lazily on first use.
 */
public class SiteMapModel extends AClearModel implements ISiteMapModelRO,
		IFolderModel, IRepostModel, ISortModel,
		IPaginationModel

{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.sitemap.sitemappage.SiteMapModel");

	  public static final String STR_MVC_CLASS_NAME = "SiteMap";

	  /**
	   * OpenSubFolder treats this value as a request for the site-map root of the current
	   * community.
	   */
	  public static final int NO_FOLDER_SELECTED = -1;

	  /**
	   * The constructor starts the current folder at this value, and SetBrowseMode and
	   * GetCurrSiteMapFolder replace it with the root folder ID on first use.
	   */
	  public static final int FOLDERID_NOT_INITIALIZED = -2;

	  private static final String m_userInterface508 = "http://www.portal-vendor.example/uis/section508";

	  /**
	   * Starts at 516 (set in the constructor) and changes only through SetObjectType.
	   */
	  public int m_nObjectType = -1;

	  protected IPTSession m_ptSession;

	  private AActivitySpace m_asOwner = null;

	  /**
	   * Group breadcrumb, ordered from outermost to current; the last element is the current
	   * group. An empty list means the view shows the community's single members and top-level
	   * groups instead of a group. Created in Init, so any method touching it before Init fails.
	   */
	  private XPArrayList m_arrGroupIDs;

	  private int m_nCommunityID;

	  /**
	   * Starts at -1 here but the constructor overwrites it with -2, so it reads as -2 until a
	   * folder is resolved.
	   */
	  private int m_nCurrentFolderID = -1;

	  /**
	   * 0 is browse mode and 1 is edit mode, as tested by IsBrowseMode and IsEditMode; only
	   * SetBrowseMode and SetEditMode assign it.
	   */
	  private int m_nMode;

	  private int m_nSiteMapRootID;

	  private String m_strSitemapRootName;

	  private boolean m_bIsPreviewPage = false;

	  /**
	   * 1-based pagination bounds recorded by SetPagination, one pair for the link list and one
	   * for the member list; -1 means no bound has been posted yet, and the getters then fall back
	   * to defaults.
	   */
	  public int m_nFirstLinkObjectCount = -1;

	  public int m_nLastLinkObjectCount = -1;

	  public int m_nFirstMemberObjectCount = -1;

	  public int m_nLastMemberObjectCount = -1;

	  /**
	   * Uses the literal -2, which equals FOLDERID_NOT_INITIALIZED, so the root folder is
	   * substituted the first time the folder is needed.
	   */
	  public SiteMapModel() {
			this.m_nCurrentFolderID = -2;

			this.m_nObjectType = 516;
		}

	  /**
	   * Requires Init to have run, since the group list is created there.
	   */
	  public void ClearGroups()
		{
			this.m_arrGroupIDs.Clear();
		}

	  /**
	   * Factory used to obtain a fresh, uninitialised model; the new instance still needs Init.
	   */
	  public Object Create() {
			return new SiteMapModel();
		}


	  /**
	   * Splits the flat subfolder query result into top-level folders (depth 1) and, for each of
	   * them, its deeper descendants. A row deeper than 1 is attached to the most recent depth-1
	   * row before it, so the code relies on the server returning each top-level folder directly
	   * followed by its descendants. For example, rows A(1), A1(2), B(1), B1(2), B2(3) give top
	   * level [A, B], with A mapped to [A1] and B mapped to [B1, B2]. Requires m_asqrSubFolders to
	   * be loaded first.
	   */
	  public void CreateSortedSubFolders()
		{
			int nTotalSize = GetMyTempData().m_asqrSubFolders.GetCount();
			// Counted up front so one list per top-level folder can be created before the rows are
			// walked.
			int nNumParents = GetNumParents();

		 
			XPArrayList xparrSubFolders = new XPArrayList();

			GetMyTempData().m_tableSortedSubSubFolders = new XPHashtable();
			XPArrayList xparrAllSubSubFolders = new XPArrayList(nNumParents);

			for (int i = 0; i < nNumParents; i++)
			{
				XPArrayList xparrCurrSubSubFolders = new XPArrayList();
				xparrAllSubSubFolders.Add(xparrCurrSubSubFolders);
			}

			// Stays -1 until the first depth-1 row, so deeper rows that arrive before any depth-1
			// row are dropped.
			int nCurrParentIndex = -1;

			for (int i = 0; i < nTotalSize; i++)
			{
				// Five values per row, in the same order as arrColIDs below; the copy loops index
				// them by position, so both orders must stay aligned.
				XPArrayList folderProperties = new XPArrayList(5);
				Object intAccessLevel = GetMyTempData().m_asqrSubFolders.GetFields(i, 8192);
				Object intFolderID = GetMyTempData().m_asqrSubFolders.GetFields(i, 1);
				String strFolderName = (String)GetMyTempData().m_asqrSubFolders.GetFields(i, 16);
				Object intParentID = GetMyTempData().m_asqrSubFolders.GetFields(i, 1048576);
				Object intFolderDepth = GetMyTempData().m_asqrSubFolders.GetFields(i, 131072);

				folderProperties.Add(intAccessLevel);
				folderProperties.Add(intFolderID);
				folderProperties.Add(strFolderName);
				folderProperties.Add(intParentID);
				folderProperties.Add(intFolderDepth);

				// A depth-1 row starts a new parent group, and the index moves forward so that the
				// following deeper rows land in that group's list.
				if (1 == XPConvert.ToInteger(intFolderDepth))
				{
					xparrSubFolders.Add(folderProperties);
					++nCurrParentIndex;
				}
				else if (-1 != nCurrParentIndex)
				{
					// The lists in xparrAllSubSubFolders are in the same order as the depth-1 rows
					// in xparrSubFolders, so both can be addressed with nCurrParentIndex.
					XPArrayList currSubSubFolders = (XPArrayList)xparrAllSubSubFolders.GetElement(nCurrParentIndex);
					currSubSubFolders.Add(folderProperties);
				}
			}

			// Property IDs for the five columns, in the order the values were added to each row.
			int[] arrColIDs = { 8192, 1, 16, 1048576, 131072 };

			// A single sort key: column 16 with direction flag 1, the same spec used for the links
			// and sub-subfolders.
			int[][] arrSort = new int[1][2];
			arrSort[0][0] = 16;
			arrSort[0][1] = 1;

			int nNumSubFolders = xparrSubFolders.GetSize();
			// PTSortedArrayWrapper takes column-major data: the first index is the column and the
			// second is the row.
			Object[][] arrSubFolders = new Object[5][nNumSubFolders];

			// Bounded by nNumParents; this equals nNumSubFolders, because each depth-1 row is both
			// counted by GetNumParents and added to xparrSubFolders.
			for (int j = 0; j < nNumParents; j++)
			{
				arrSubFolders[0][j] = ((XPArrayList)xparrSubFolders.GetElement(j)).GetElement(0);
				arrSubFolders[1][j] = ((XPArrayList)xparrSubFolders.GetElement(j)).GetElement(1);
				arrSubFolders[2][j] = ((XPArrayList)xparrSubFolders.GetElement(j)).GetElement(2);
				arrSubFolders[3][j] = ((XPArrayList)xparrSubFolders.GetElement(j)).GetElement(3);
				arrSubFolders[4][j] = ((XPArrayList)xparrSubFolders.GetElement(j)).GetElement(4);

				Object intCurrFolderID = ((XPArrayList)xparrSubFolders.GetElement(j)).GetElement(1);

				XPArrayList currSubSubFolders = (XPArrayList)xparrAllSubSubFolders.GetElement(j);
				int nCurrNumSubSubFolders = currSubSubFolders.GetSize();
				Object[][] arrCurrSubSubFolders = new Object[5][nCurrNumSubSubFolders];

				for (int k = 0; k < nCurrNumSubSubFolders; k++)
				{
					arrCurrSubSubFolders[0][k] = ((XPArrayList)currSubSubFolders.GetElement(k)).GetElement(0);
					arrCurrSubSubFolders[1][k] = ((XPArrayList)currSubSubFolders.GetElement(k)).GetElement(1);
					arrCurrSubSubFolders[2][k] = ((XPArrayList)currSubSubFolders.GetElement(k)).GetElement(2);
					arrCurrSubSubFolders[3][k] = ((XPArrayList)currSubSubFolders.GetElement(k)).GetElement(3);
					arrCurrSubSubFolders[4][k] = ((XPArrayList)currSubSubFolders.GetElement(k)).GetElement(4);
				}

				PTSortedArrayWrapper arrSortedCurrSubSubFolders = new PTSortedArrayWrapper();
				arrSortedCurrSubSubFolders.Initialize(arrColIDs, arrCurrSubSubFolders, arrSort, true);

				// Keyed by the folder ID object taken from the query result;
				// GetSortedSubSubFoldersFromParentID looks it up again with a new Integer, so it
				// relies on that object matching by equals.
				GetMyTempData().m_tableSortedSubSubFolders.PutElement(intCurrFolderID, arrSortedCurrSubSubFolders);
			}

			GetMyTempData().m_arrSortedSubFolders = new PTSortedArrayWrapper();

			GetMyTempData().m_arrSortedSubFolders.Initialize(arrColIDs, arrSubFolders, arrSort, true);
		}

	  /**
	   * Deletes the posted link selection from the current folder, then recursively deletes each
	   * posted folder. Processing stops with an XPException at the first failure, and whatever was
	   * already deleted stays deleted. The selection arrays are reset only as each phase
	   * completes, so they must have been filled by SavePage before this runs.
	   */
	  public void Delete()
		{
			for (int i = 0; i < GetMyTempData().m_arrSelectedLinks.length; ++i)
			{
				try
				{
					GetCurrSiteMapFolder().DeleteLink(GetMyTempData().m_arrSelectedLinks[i]);
				}
				catch (Exception e)
				{
					// The localized message has the exception's text appended, so the underlying
					// cause reaches the user-facing error.
					throw new XPException(this.m_asOwner.GetString(1619, "ptmsgs_portalbrowsingmsgs") + e);
				}
			}

			// Links are cleared before the folders are processed, so a folder failure leaves the
			// link selection empty but the folder selection intact.
			GetMyTempData().m_arrSelectedLinks = new int[0];
			IPTSiteMapFolderManager ptOM = (IPTSiteMapFolderManager)GetMyTempData().m_objOMSiteMapFolders.GetInterfaces("IPTSiteMapFolderManager");

			for (int i = 0; i < GetMyTempData().m_arrSelectedFolders.length; i++)
			{
				Object[] deleteResults = ptOM.RecursiveDelete(GetMyTempData().m_arrSelectedFolders[i]);
				// A nonzero first element of the result is treated as failure, even though
				// RecursiveDelete itself returned normally.
				if (XPConvert.ToInteger(deleteResults[0]) != 0)
				{
					throw new XPException(this.m_asOwner.GetString(1620, "ptmsgs_portalbrowsingmsgs"));
				}
			}

			GetMyTempData().m_arrSelectedFolders = new int[0];
		}

	  public boolean DoNotShowObject(int nIndex)
		{
			return false;
		}

	  /**
	   * Nothing runs on finish; GetRedirectAfterFinish likewise returns null.
	   */
	  public void Finish()
		{
		}

	  /**
	   * Fills cpList straight from the folder's link query, in server order, and uses each link's
	   * own name as the image text. Rows whose class ID matches none of the cases add nothing to
	   * the list.
	   */
	  public static void GetASCompoundListForSiteMapFolder(IPTSiteMapFolderInfo ptSiteMapFolderInfo, ASCompoundList cpList)
		{
			IPTQueryResult qrLinks = ptSiteMapFolderInfo.QueryLinks();
			int lNumLinks = qrLinks.RowCount();

			for (int i = 0; i < lNumLinks; ++i)
			{
				String strName = qrLinks.ItemAsString(i, 16);
				String strDescription = qrLinks.ItemAsString(i, 32);
				String strLinkURL = qrLinks.ItemAsString(i, 524288);

				int lLinkClassID = qrLinks.ItemAsInt(i, 1048576);
				int lLinkObjectID = qrLinks.ItemAsInt(i, 2097152);
				int lLinkCommID = qrLinks.ItemAsInt(i, 4194304);

				switch (lLinkClassID)
				{
				case 1:
					cpList.AddUserProfileURL(strName, lLinkObjectID, strDescription);
					cpList.SetImageForLastAddedURL(PTImageType.ICON_USER, strName);
					break;
				case 17:
					cpList.AddDirectoryURL(strName, 1, lLinkObjectID, strDescription);
					cpList.SetImageForLastAddedURL(PTImageType.ICON_FOLDER, strName);
					break;
				case 18:
					cpList.AddDocumentURL(strName, lLinkObjectID, strDescription);
					cpList.SetImageForLastAddedURL(PTImageType.ICON_DOCUMENT, strName);
					break;
				case 514:
					// Passes the link's community ID as well as the object ID, with -1 as the
					// final argument.
					cpList.AddCommPageURL(strName, lLinkCommID, lLinkObjectID, strDescription, -1);
					cpList.SetImageForLastAddedURL(PTImageType.ICON_COMMUNITY, strName);
					break;
				case 517:
					cpList.AddFullURL(strName, strLinkURL, strDescription);
					//This is set without localization.
					cpList.SetImageForLastAddedURL(PTImageType.ICON_URL, strName);
					break;
				}

			}
		}


	  /**
	   * Same mapping as the overload above, but it reads from an already-sorted wrapper, so values
	   * arrive as Objects and are converted with XPConvert. The image text is a localized string
	   * chosen per link class rather than the link name.
	   */
	  public static void GetASCompoundListForSiteMapFolder(PTSortedArrayWrapper arrSortedLinks, ASCompoundList cpList, AActivitySpace owner)
		{
			int lNumLinks = arrSortedLinks.GetCount();

			for (int i = 0; i < lNumLinks; ++i)
			{
				String strName = (String)arrSortedLinks.GetItem(i, 16);
				String strDescription = (String)arrSortedLinks.GetItem(i, 32);
				String strLinkURL = (String)arrSortedLinks.GetItem(i, 524288);

				int lLinkClassID = XPConvert.ToInteger(arrSortedLinks.GetItem(i, 1048576));
				int lLinkObjectID = XPConvert.ToInteger(arrSortedLinks.GetItem(i, 2097152));
				int lLinkCommID = XPConvert.ToInteger(arrSortedLinks.GetItem(i, 4194304));

				switch (lLinkClassID)
				{
				case 1:
					cpList.AddUserProfileURL(strName, lLinkObjectID, strDescription);
					cpList.SetImageForLastAddedURL(PTImageType.ICON_USER, owner.GetString(1789, "ptmsgs_portalbrowsingmsgs"));
					break;
				case 17:
					cpList.AddDirectoryURL(strName, 1, lLinkObjectID, strDescription);
					cpList.SetImageForLastAddedURL(PTImageType.ICON_FOLDER, owner.GetString(1791, "ptmsgs_portalbrowsingmsgs"));
					break;
				case 18:
					cpList.AddDocumentURL(strName, lLinkObjectID, strDescription);
					cpList.SetImageForLastAddedURL(PTImageType.ICON_DOCUMENT, owner.GetString(1788, "ptmsgs_portalbrowsingmsgs"));
					break;
				case 514:
					cpList.AddCommPageURL(strName, lLinkCommID, lLinkObjectID, strDescription, -1);
					cpList.SetImageForLastAddedURL(PTImageType.ICON_COMMUNITY, owner.GetString(1787, "ptmsgs_portalbrowsingmsgs"));
					break;
				case 517:
					cpList.AddFullURL(strName, strLinkURL, strDescription);
					cpList.SetImageForLastAddedURL(PTImageType.ICON_URL, owner.GetString(1790, "ptmsgs_portalbrowsingmsgs"));
					break;
				}

			}
		}

	  /**
	   * Sorts the folder's links by the order spec strLinkOrder, appends them to cpList, and
	   * returns the number of links. The count comes from the sorted wrapper, so it includes rows
	   * whose class ID produced no entry.
	   */
	  public static int CreateSortedLinks(IPTSiteMapFolderInfo ptSiteMapFolderInfo, ASCompoundList cpList, String strLinkOrder, AActivitySpace owner)
		{
			IPTQueryResult qrMandLinks = ptSiteMapFolderInfo.QueryLinks();

			PTSortedArrayWrapper arrSortedLinks = TaskAPIUISubPortal.CreateSortedArray(qrMandLinks, strLinkOrder, owner);

			int nNumLinks = arrSortedLinks.GetCount();

			GetASCompoundListForSiteMapFolder(arrSortedLinks, cpList, owner);

			return nNumLinks;
		}

	  public int GetCommunityID()
		{
			return this.m_nCommunityID;
		}

	  /**
	   * Returns the community's pages as a 3-column sorted wrapper of name, page ID and the value
	   * read into nTopicPos, sorted on that third column. It returns null when the page query
	   * throws, so callers must check for null.
	   */
	  public PTSortedArrayWrapper GetCommunityPages()
		{
			IPTQueryResult pages = null;
			try
			{
				pages = GetCurrCommunity().QueryPages(0);
			}
			catch (Exception e)
			{
				log.Error(e, "Could not open community pages. ");

				return null;
			}

			XPArrayList xparrPages = new XPArrayList(50);

			// RowCount is read on every pass; the initial capacity of 50 only sizes the list and
			// does not limit it.
			for (int j = 0; j < pages.RowCount(); j++)
			{
				String strPageName = pages.ItemAsString(j,16);

				XPArrayList pageNameID = new XPArrayList(3);

				int nPageID = pages.ItemAsInt(j, 1);

				int nTopicPos = pages.ItemAsInt(j, 268435456);

				pageNameID.Add(strPageName);
				pageNameID.Add(new Integer(nPageID));
				pageNameID.Add(new Integer(nTopicPos));

				xparrPages.Add(pageNameID);
			}

			int[] arrColIDs = { 16, 1, 268435456 };

			int[][] arrSort = new int[1][2];
			// Sorts on the third column, the value stored as nTopicPos, rather than on the page
			// name.
			arrSort[0][0] = 268435456;

			arrSort[0][1] = 1;

			int iNumPages = xparrPages.GetSize();
			Object[][] arrPagesObjectArray = new Object[3][iNumPages];
			for (int k = 0; k<iNumPages; k++)
			{

			  arrPagesObjectArray[0][k] = ((XPArrayList)xparrPages.GetElement(k)).GetElement(0);
			  arrPagesObjectArray[1][k] = ((XPArrayList)xparrPages.GetElement(k)).GetElement(1);
			  arrPagesObjectArray[2][k] = ((XPArrayList)xparrPages.GetElement(k)).GetElement(2);
			}

			PTSortedArrayWrapper arrSortedPages = new PTSortedArrayWrapper();

			arrSortedPages.Initialize(arrColIDs,arrPagesObjectArray, arrSort, true);

			return arrSortedPages;
		}

	  public int GetCurrentFolderID() {
			return this.m_nCurrentFolderID;
		}

	  /**
	   * Returns 0 when the folder cannot be opened, including when GetCurrSiteMapFolder returns
	   * null, since the resulting exception is caught here.
	   */
	  public int GetCurrentFolderLevel()
		{
			int nFolderLevel = 0;

			try
			{
				nFolderLevel = GetCurrSiteMapFolder().GetFolderDepth();
			}
			catch (Exception e)
			{
				log.Error(e, "Error Getting Folder Depth. ");
			}

			return nFolderLevel;
		}

	  public String GetCurrentFolderName() {
			String strName;
			try {
				strName = GetCurrSiteMapFolder().GetLocalizedName();
			} catch (Exception e) {
				log.Error(e, "Error getting Community Knowledge Directory Name. ");
				// Falls back to a generic localized label so the page still renders a heading when
				// the folder cannot be read.
				strName = this.m_asOwner.GetString(981,
						"ptmsgs_portalbrowsingmsgs");
			}
			return strName;
		}

	  /**
	   * Any failure, such as a group that can no longer be opened, is logged and reported as 0
	   * members.
	   */
	  public int GetCurrentGroupMemberCount()
		{
			int nGroupMemberCount = 0;

			try {
				nGroupMemberCount = GetCurrentGroupMembers().GetCount();

			} catch (Exception e) {
				log.Error(e, "Error Getting Group Member Count. ");
			}

			return nGroupMemberCount;
		}


	  /**
	   * With an empty group path this returns the community's single members (QueryMembers(1)).
	   * Otherwise it returns the users of the last group in the path. Both results are cached in
	   * temp data, and SetGroupID does not reset m_objCurrUsers, so a changed path shows new users
	   * only once the temp data is renewed.
	   */
	  public IASQueryResult GetCurrentGroupMembers()
		{
			int nGroupLen = this.m_arrGroupIDs.GetSize();

			if(nGroupLen == 0)
			{
				return GetSingleMembers();
			}

			if (null == GetMyTempData().m_objCurrUsers)
			{
				GetMyTempData().m_objCurrUsers = new ASQueryResultWrapper(GetCurrentGroup().QueryUsers());
			}

			return GetMyTempData().m_objCurrUsers;
		}

	  public String GetCurrentGroupName()
		{
			if (this.m_arrGroupIDs.GetSize() == 0)
			{
				return this.m_asOwner.GetString(976, "ptmsgs_portalbrowsingmsgs");
			}

			return GetCurrentGroup().GetLocalizedName();
		}

	  /**
	   * Computes the 1-based index of the first item shown on the current page of the member or
	   * link list. If no bound was posted it returns 1, a bound below 1 is raised to 1, and a
	   * bound past the total restarts at 1. For example, a posted 41 with 30 links yields 1, and a
	   * posted 21 with 30 links yields 21.
	   */
	  public int GetCurrentLowerObjectCount()
		{
			int nResult = 1;
			if ("Members".equals(this.m_asOwner.GetCurrentPage().GetName()))
			{
				if (this.m_nFirstMemberObjectCount == -1)
					return nResult;
				nResult = this.m_nFirstMemberObjectCount >= 1 ? this.m_nFirstMemberObjectCount : 1;

				IASQueryResult asQR;
				try
				{
					asQR = GetCurrentGroupMembers();
				}
				catch (Exception e)
				{
					// If the members cannot be loaded, the list restarts at its first item instead
					// of failing the render.
					return 1;
				}
				if (nResult > asQR.GetCount())
				{
					nResult = 1;
				}
			}
			else
			{
				if (this.m_nFirstLinkObjectCount == -1)
					return nResult;
				nResult = this.m_nFirstLinkObjectCount >= 1 ? this.m_nFirstLinkObjectCount : 1;

				if (nResult > GetMyTempData().m_asclLinks.GetTotalCount())
				{
					nResult = 1;
				}
			}

			return nResult;
		}

	  /**
	   * Computes the 1-based index of the last item shown. Without a posted bound it is the
	   * smaller of the total and the page size; with one, it is the smaller of the bound and the
	   * total. For example, with 45 links and a page size of 20 it gives 20 when nothing was
	   * posted, and 45 when 60 was posted.
	   */
	  public int GetCurrentUpperObjectCount()
		{
			int nResult = 1;

			if ("Members".equals(this.m_asOwner.GetCurrentPage().GetName()))
			{
				IASQueryResult asQR;
				try
				{
					asQR = GetCurrentGroupMembers();
				}
				catch (Exception e)
				{
					return 1;
				}

				// Uses the total when it fits on one page and the page size otherwise, giving the
				// default upper bound for the first page.
				nResult = asQR.GetCount() <= GetPaginationSize() ? asQR.GetCount() : GetPaginationSize();

				if (this.m_nLastMemberObjectCount == -1)
					return nResult;
				nResult = this.m_nLastMemberObjectCount <= asQR.GetCount() ? this.m_nLastMemberObjectCount : asQR.GetCount();
			}
			else
			{
				// The link branch counts entries in m_asclLinks, so it requires SetBrowseMode or
				// SetEditMode to have built that list.
				nResult = GetMyTempData().m_asclLinks.GetTotalCount() <= GetPaginationSize() ? GetMyTempData().m_asclLinks.GetTotalCount() : GetPaginationSize();

				if (this.m_nLastLinkObjectCount == -1)
					return nResult;
				nResult = this.m_nLastLinkObjectCount <= GetMyTempData().m_asclLinks.GetTotalCount() ? m_nLastLinkObjectCount : GetMyTempData().m_asclLinks.GetTotalCount();
			}

			return nResult;
		}

	  public boolean GetDisplayPaginationHiddenInputs()
		{
			return true;
		}

	  public boolean GetDisplaySortHiddenInputs()
		{
			return false;
		}

	  public int GetFirstFolderIndex()
		{
			return GetMyTempData().m_nStartAt;
		}

	  public int GetFolderColumnCount()
		{
			return GetMyTempData().m_nNumFoldCol;
		}

	  public IASQueryResult GetFolderObjectCount()
		{
			return null;
		}

	  public IASQueryResult GetFolderQueryResult()
		{
			return GetMyTempData().m_asqrSubFolders;
		}

	  public IFolderViewHelper GetFolderViewHelper()
		{
			return GetMyTempData().m_folderViewHelper;
		}

	  /**
	   * Builds the "up one level" link for the group breadcrumb. An empty path goes back to the
	   * SiteMap page, with community and mode as arguments. A one-element path goes to the Members
	   * page through SetGroup with no group argument. A longer path calls SetGroup with the
	   * second-to-last ID. For example, the path [10, 20, 30] yields GroupID=20, which SetGroupID
	   * then uses to cut the path back to [10, 20].
	   */
	  public ASURL GetGroupGoUpURL()
		{
			ASURL url = new ASURL(this.m_asOwner);
			int nGroupLen = this.m_arrGroupIDs.GetSize();

			if(nGroupLen == 0)
			{
				url.SetLinkGetCachedSpace(m_asOwner);
				url.SetDisplayPage("SiteMap");
				url.SetControl("SetSiteMap");
				url.AddControlArgument("CommunityID", XPConvert.ToString(this.GetCommunityID()));
				url.AddControlArgument("Mode", XPConvert.ToString(this.GetMode()));
			}
			else if(nGroupLen == 1)
			{
				url.SetLinkGetCachedSpace(this.m_asOwner);
				url.SetDisplayPage("Members");
				url.SetControl("SetGroup");
			}
			else
			{
				int nParentID = XPConvert.ToInteger(this.m_arrGroupIDs.GetElement(nGroupLen -2 ));

				url.SetLinkGetCachedSpace(m_asOwner);
				url.SetControl("SetGroup");
				url.AddControlArgument("GroupID", XPConvert.ToString(nParentID));
			}
			return url;

		}

	  /**
	   * Joins the localized names of the groups in the path, each URL-encoded and preceded by a
	   * backslash; a path of two groups gives "\first\second". A group that fails to open is
	   * logged and left out, so the result can be shorter than the path.
	   */
	  public String GetGroupPath()
		{
			String strGroupPath = "";
			IPTObjectManager objOMGroups = this.m_ptSession.GetUserGroups();
			for (int i = 0; i < this.m_arrGroupIDs.GetSize(); i++)
			{
				

				try
				{
					  IPTUserGroup currGroup = (IPTUserGroup)objOMGroups.Open(XPConvert.ToInteger(this.m_arrGroupIDs.GetElement(i)), false);
					
					strGroupPath = strGroupPath + "\\";
					strGroupPath = strGroupPath + XPHttpUtility.UrlEncode(currGroup.GetLocalizedName(), "UTF-8");
				}
				catch (Exception e)
				{
					log.Error(e, "Could not open UserGroup. ");
				}
			}
			return strGroupPath;
		}

	  /**
	   * Grants edit access only when the current folder opens and the session's access level on it
	   * is at least 7; a missing folder or an open failure gives false.
	   */
	  public boolean GetHasEditAccessToFolder()
		{
			 IPTSiteMapFolder objFolder = null ;
			try
			{
			   objFolder = GetCurrSiteMapFolder();
			}
			catch(Exception e)
			{
				log.Error(e, "Unable to get current site map folder. ");
				return false;
			}
			if (objFolder == null)
			{
				return false;
			}

			IPTServerContext objSC = (IPTServerContext) objFolder.GetInterfaces("IPTServerContext");

			return objSC.GetAccessLevel() >= 7;
		}

	  /**
	   * Edit mode on the SiteMap page adds a checkbox column and a second text column, giving 3
	   * headers instead of 1.
	   */
	  public int GetHeaderCount()
		{
			if(IsEditMode() && "SiteMap".equals(this.m_asOwner.GetCurrentPage().GetName()))
			{
				return 3;
			}
			return 1;
		}

	  public boolean GetHeaderHasCheckbox()
		{
			if(IsEditMode() && "SiteMap".equals(this.m_asOwner.GetCurrentPage().GetName()))
			{
				return true;
			}
			return false;
		}

	  public HTMLTableRow GetHeaderRow()
		{
			return null;
		}

	  public String GetHeaderText(int nHeaderIndex)
		{
			// Returns the checkbox input name "in_cb_Object" rather than a label; SavePage reads
			// the selected link IDs back under that same name.
			if ((nHeaderIndex == 0) && (IsEditMode() && ("SiteMap".equals(this.m_asOwner.GetCurrentPage().GetName()))))
			{
				return "in_cb_Object";
			}
			else if ((nHeaderIndex == 0) || ((nHeaderIndex == 1) && IsEditMode()))
			{
				return this.m_asOwner.GetString(203, "ptmsgs_portalbrowsingmsgs");
			}
			else
			{
				return this.m_asOwner.GetString(974, "ptmsgs_portalbrowsingmsgs");
			}
		}

	  public boolean GetIsCollapsable()
		{
			return false;
		}

	  public boolean GetIsFolderSelected(int nFolderID)
		{
			return false;
		}

	  public boolean GetIsObjectSelected(int nObjectID)
		{
			return false;
		}

	  public int GetLastFolderIndex()
		{
			return GetMyTempData().m_nShowMax;
		}

	  public ICPListEntryIterator GetListIterator() {
			return GetMyTempData().m_asclLinks;
		}

	  public int GetMode() {
			return this.m_nMode;
		}

	  public String GetName() {
			return "SiteMap";
		}

	  /**
	   * Reads m_ptSession, so Init must already have run when the base class first asks for temp
	   * data.
	   */
	  public Object GetNewTempData() {
			SiteMapModelTempData tempData = new SiteMapModelTempData();

			tempData.m_folderViewHelper = new SiteMapFolderViewHelper();

			tempData.m_objOMSiteMapFolders = this.m_ptSession.GetSiteMapFolders();

			

			return tempData;
		}

	  public int GetNumObjects() {
			return GetMyTempData().m_asclLinks.GetTotalCount();
		}

	  /**
	   * Read from configuration on every call, so a change takes effect on the next render without
	   * resetting the model.
	   */
	  public int GetPaginationSize()
		{
			return PTConfigHelper.GetConfigVariableAsInt("Communities", "CommKnowledgeDirLinksPerPage", "value", this.m_asOwner);
		}

	  public int GetNumSubSubFoldersToDisplay()
		{
			return 0;
		}

	  /**
	   * Picks the banner by page name and HTML-encodes the inserted name before formatting it into
	   * the message. The folder branch reads m_objSMCurrentFolder directly, so that folder must
	   * already have been opened through GetCurrSiteMapFolder.
	   */
	  public String GetObjectBannerTitle()
		{
			if ("Members".equals(this.m_asOwner.GetCurrentPage().GetName()))
			{
				return XPResourceManager.FormatMessage(this.m_asOwner.GetString(1555, "ptmsgs_portalbrowsingmsgs"), XPHttpUtility.HtmlEncode(GetCurrentGroupName()));
			}
			if ("SubCommunities".equals(this.m_asOwner.GetCurrentPage().GetName()))
			{
				return this.m_asOwner.GetString(1556, "ptmsgs_portalbrowsingmsgs");
			}
			return XPResourceManager.FormatMessage(this.m_asOwner.GetString(983, "ptmsgs_portalbrowsingmsgs"), XPHttpUtility.HtmlEncode(GetMyTempData().m_objSMCurrentFolder.GetLocalizedName()));
		}

	  public int GetObjectColumnCount()
		{
			return GetMyTempData().m_nNumDocCol;
		}

	  /**
	   * Counts whatever list the current page shows. The default branch counts m_arrSortedLinks,
	   * so it requires SetBrowseMode or SetEditMode to have run.
	   */
	  public int GetObjectCount()
		{
			if ("Members".equals(this.m_asOwner.GetCurrentPage().GetName()))
			{
				try
				{
					return GetCurrentGroupMemberCount();
				}
				catch (Exception e)
				{
					log.Error(e, "Error Getting Object Count. ");
				}

				return 0;
			}

			if ("SubCommunities".equals(this.m_asOwner.GetCurrentPage().GetName()))
			{
				return GetSubCommunities().GetCount();
			}

			return GetMyTempData().m_arrSortedLinks.GetCount();
		}

	  /**
	   * Reads one field from the same source that GetObjectCount counts, so an index valid for one
	   * is valid for the other. On the Members page a failure is logged and yields null.
	   */
	  public Object GetObjectFields(int nIndex, int nPropID)
		{
			if ("Members".equals(this.m_asOwner.GetCurrentPage().GetName()))
			{
				try
				{
					IASQueryResult asQR = this.GetCurrentGroupMembers();
					return asQR.GetFields(nIndex, nPropID);
				}
				catch (Exception e)
				{
					log.Error(e, "Error getting object fields. ");

					return null;
				}
			}
			if ("SubCommunities".equals(this.m_asOwner.GetCurrentPage().GetName()))
			{
				return this.GetSubCommunities().GetFields(nIndex, nPropID);
			}
			return GetMyTempData().m_arrSortedLinks.GetItem(nIndex, nPropID);
		}

	  public int GetObjectType() {
			return this.m_nObjectType;
		}

	  public int GetObjectSubType(int nIndex)
		{
			return -1;
		}

	  public boolean GetObjectViewIsCollapsed()
		{
			return false;
		}

	  /**
	   * Takes the second-to-last ID from the folder's slash-separated GID path; "5/12/30" gives
	   * 12. With one segment, or none because the lookup failed, it returns the current folder ID.
	   * InRootFolder relies on that fallback.
	   */
	  public int GetParentFolderID()
		{
			Object[] objArrIDs = GetParentFolderIDs();
			int length = objArrIDs.length;

			if (length > 1)
			{
				return XPConvert.ToInteger(objArrIDs[(length - 2)]);
			}

			return this.m_nCurrentFolderID;
		}

	  /**
	   * Splits the current folder's GID on "/" and converts each token to an Integer. If opening
	   * the folder fails before tokenizing, the empty array from the start is returned.
	   */
	  public Object[] GetParentFolderIDs()
		{
			Object[] objArrIDs = new Object[0];
			try
			{
				String strGID = GetCurrSiteMapFolder().GetGID();

				XPStringTokenizer xpStrTok = new XPStringTokenizer(strGID, "/", false);

				objArrIDs = new Object[xpStrTok.GetTokenCount()];

				int i = 0;
				while (xpStrTok.HasMoreElements())
				{
					objArrIDs[i] = new Integer(XPConvert.ToInteger(xpStrTok.GetNextElement()));
					i++;
				}
			}
			catch (Exception e)
			{
				log.Error(e, "Error Getting Parent Folder IDs. ");
			}

			return objArrIDs;
		}

	  /**
	   * Copies the breadcrumb in order, with the current group last; it is empty at community
	   * level.
	   */
	  public Object[] GetParentGroupIDs()
		{
			return this.m_arrGroupIDs.ToArray();
		}


	  /**
	   * Returns the empty string when the folder cannot be opened.
	   */
	  public String GetPath()
		{
			String strPath = "";
			try
			{
				strPath = GetCurrSiteMapFolder().GetPath();
			}
			catch (Exception e)
			{
				log.Error(e, "Unable to get site map folder path.");
			}
			return strPath;
		}

	  public Redirect GetRedirectAfterFinish()
		{
			return null;
		}

	  public boolean GetShowCheckbox()
		{
			return IsEditMode();
		}

	  public boolean GetShowFolderBanner()
		{
			return false;
		}

	  /**
	   * Pagination is turned off only on the SubCommunities page; the Members page and the link
	   * page both paginate.
	   */
	  public boolean GetShowPagination()
		{
			if ("Members".equals(this.m_asOwner.GetCurrentPage().GetName()))
			{
				return true;
			}
			if ("SubCommunities".equals(this.m_asOwner.GetCurrentPage().GetName()))
			{
				return false;
			}
			return true;
		}

	  public int GetSiteMapRootID()
		{
			return this.m_nSiteMapRootID;
		}

	  /**
	   * Looks the root up again on every call and also stores the name in m_strSitemapRootName.
	   * Unlike most getters here, an open failure is rethrown as XPException instead of being
	   * swallowed.
	   */
	  public String GetSiteMapRootName()
		{
			try
			{
				IPTSiteMapFolderManager smFolderMan = (IPTSiteMapFolderManager)GetMyTempData().m_objOMSiteMapFolders.GetInterfaces("IPTSiteMapFolderManager");

				this.m_strSitemapRootName = smFolderMan.CachedOpenSiteMapFolderInfo(this.m_nSiteMapRootID).GetName();
			}
			catch (Exception e)
			{
				log.Error(e, "Could not open current folder. ");

				throw new XPException("Could not open Community Knowledge Directory Folder. ", e);
			}

			return this.m_strSitemapRootName;
		}

	  public int GetSortDirection() {
			return 1;
		}

	  public boolean GetSortable() {
			return false;
		}

	  public int GetSortedHeader() {
			return 1;
		}

	  public PTSortedArrayWrapper GetSortedSubFolders()
		{
			return GetMyTempData().m_arrSortedSubFolders;
		}

	  /**
	   * Returns null for an ID that was not a top-level folder when CreateSortedSubFolders last
	   * ran.
	   */
	  public PTSortedArrayWrapper GetSortedSubSubFoldersFromParentID(int intFolderID)
		{
			return (PTSortedArrayWrapper)GetMyTempData().m_tableSortedSubSubFolders.GetElement(new Integer(intFolderID));
		}

	  public String GetSpaceID()
		{
			return this.m_asOwner.GetSpaceID();
		}


	  /**
	   * The community's sub-communities are queried once and cached in temp data.
	   */
	  public ASQueryResultWrapper GetSubCommunities() {
			if (null == GetMyTempData().m_objSubCommunities)
			{
				IPTCommunityManager ptOM = (IPTCommunityManager)this.m_ptSession.GetCommunities().GetInterfaces("IPTCommunityManager");
				IPTCommunityInfo ptCommunityInfo = ptOM.CachedOpenCommunityInfo(this.m_nCommunityID, false);
				GetMyTempData().m_objSubCommunities = new ASQueryResultWrapper(ptCommunityInfo.GetSubcommunities());
			}
			return GetMyTempData().m_objSubCommunities;
		}

	  /**
	   * The level is not used; every level reports the top-level subfolder count.
	   */
	  public int GetSubFolderCount(int nLevel)
		{
			return GetSubFolderCount();
		}

	  public int GetSubFolderCount()
		{
			return GetMyTempData().m_arrSortedSubFolders.GetCount();
		}

	  /**
	   * With an empty group path this counts the community's top-level groups; otherwise it counts
	   * the direct children of the current group.
	   */
	  public int GetSubGroupCount()
		{
			if (this.m_arrGroupIDs.GetSize() != 0)
			{
				return this.GetSubGroups().GetCount();
			}
			return GetTopLevelGroups().GetCount();
		}

	  /**
	   * m_objDirectChildGroups is cached without regard to which group is current, so SetGroupID
	   * alone does not change what is returned.
	   */
	  public IASQueryResult GetSubGroups()
		{
			if (this.m_arrGroupIDs.GetSize() != 0)
			{
				if (null == GetMyTempData().m_objDirectChildGroups)
				{
					GetMyTempData().m_objDirectChildGroups = new ASQueryResultWrapper(GetCurrentGroup().QueryDirectChildGroups());
				}

				return GetMyTempData().m_objDirectChildGroups;
			}
			return GetTopLevelGroups();
		}

	  public ASQueryResultWrapper GetTopLevelGroups()
		{
			if (null == GetMyTempData().m_objQRTopLevelGroups)
			{
				// QueryMembers(2) fills this cache, while GetSingleMembers uses QueryMembers(1).
				GetMyTempData().m_objQRTopLevelGroups = new ASQueryResultWrapper(GetCurrCommunity().QueryMembers(2));
			}

			return GetMyTempData().m_objQRTopLevelGroups;
		}

	  /**
	   * True when the folder's GID has at most one segment, because GetParentFolderID then returns
	   * the current ID. For example, GID "5" gives true and "5/12" gives false.
	   */
	  public boolean InRootFolder()
		{
			return this.m_nCurrentFolderID == GetParentFolderID();
		}

	  /**
	   * Must run before anything that uses the session or the group list, including the creation
	   * of temp data in GetNewTempData.
	   */
	  public void Init(AActivitySpace parent)
		{
			this.m_asOwner = parent;
			this.m_ptSession = (IPTSession)this.m_asOwner.GetUserSession();

			this.m_arrGroupIDs = new XPArrayList();
		}

	  public boolean IsBrowseMode() {
			return this.m_nMode == 0;
		}

	  public boolean IsEditMode() {
			return this.m_nMode == 1;
		}

	  /**
	   * Reads the header from the cached info of m_nCommunityID. On failure it raises a friendly
	   * UI error for the current user and returns 0.
	   */
	  public int GetHeaderID(int nCommunityID)
		{
			try
			{
				return GetCurrCommunityInfo().GetHeaderID();
			}
			catch (Exception e)
			{
				UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, e, this.m_asOwner.GetString(1520, "ptmsgs_portalbrowsingmsgs"), this.m_asOwner.GetString(1521, "ptmsgs_portalbrowsingmsgs"));

				UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());
			}

			return 0;
		}

	  /**
	   * Returns the empty string after raising a friendly UI error when the community info cannot
	   * be read.
	   */
	  public String GetStyleSheet(int nCommunityID)
		{
			try
			{

				return GetCurrCommunityInfo().GetStyleSheet();
			}
			catch (Exception e)
			{
				UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, e, this.m_asOwner.GetString(1522, "ptmsgs_portalbrowsingmsgs"), this.m_asOwner.GetString(1523, "ptmsgs_portalbrowsingmsgs"));

				UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());
			}

			return "";
		}

	  /**
	   * Moves the posted links and then the posted folders into m_nMoveToFolderID, but only when a
	   * destination was set; -1 means none was set. Each link is reparented and stored one at a
	   * time. The first failure throws, skipping the reset below, so the selection and destination
	   * stay in place for a retry.
	   */
	  public void Move()
		{
			if (-1 != GetMyTempData().m_nMoveToFolderID)
			{
				for (int i = 0; i < GetMyTempData().m_arrSelectedLinks.length; i++)
				{
					try
					{
						IPTSiteMapLink currLink = GetCurrSiteMapFolder().OpenLink(GetMyTempData().m_arrSelectedLinks[i]);

						currLink.SetParentFolderID(GetMyTempData().m_nMoveToFolderID);
						currLink.Store();
					}
					catch (Exception e)
					{
						throw new XPException(this.m_asOwner.GetString(978, "ptmsgs_portalbrowsingmsgs"));
					}

				}

				IPTSiteMapFolderManager ptOM = (IPTSiteMapFolderManager)GetMyTempData().m_objOMSiteMapFolders.GetInterfaces("IPTSiteMapFolderManager");

				for (int i = 0; i < GetMyTempData().m_arrSelectedFolders.length; i++)
				{
					try
					{
						ptOM.MoveFolder(GetMyTempData().m_arrSelectedFolders[i], GetMyTempData().m_nMoveToFolderID);
					}
					catch (Exception e)
					{
						// The message includes the ID of the folder that failed to move, so the
						// user can tell which one it was.
						throw new XPException(XPResourceManager.FormatMessage(this.m_asOwner.GetString(1736, "ptmsgs_portalbrowsingmsgs"), XPConvert.ToString(GetMyTempData().m_arrSelectedFolders[i])));
					}

				}

			}

			GetMyTempData().m_arrSelectedLinks = new int[0];
			GetMyTempData().m_arrSelectedFolders = new int[0];
			GetMyTempData().m_nMoveToFolderID = -1;
		}

	  /**
	   * Only updates the ID. The folder already cached in temp data is kept, so
	   * GetCurrSiteMapFolder returns the new folder only once the temp data is renewed.
	   */
	  public void OpenSubFolder(int ID)
		{
			if (ID == -1)
			{
				this.m_nCurrentFolderID = this.m_nSiteMapRootID;
			}
			else
			{
				this.m_nCurrentFolderID = ID;
			}
		}

	  /**
	   * Handles posts from two pages and always returns 1. From the "SiteMap" page it records the
	   * checked links and folders and the move destination. From the "DisplayInPortlet" page it
	   * puts the current folder into a new portlet on each checked page.
	   */
	  public int SavePage(String _sPageName, XPHashtable _htFormData) {
			if (_sPageName.equals(STR_MVC_CLASS_NAME))
			{
				// A missing "in_cb_Object" value means nothing was checked, so the selection
				// becomes an empty array rather than null.
				String[] sValues = (String[])_htFormData.GetElement(
						"in_cb_Object");

				if (sValues == null)
				{
					log.Debug("could not find link id(s) in query string.");

					GetMyTempData().m_arrSelectedLinks = new int[0];
				}
				else
				{
					GetMyTempData().m_arrSelectedLinks = new int[sValues.length];

					for (int i = 0; i < sValues.length; i++)
					{
						GetMyTempData().m_arrSelectedLinks[i] = XPConvert
								.ToInteger(sValues[i]);
					}
				}
				sValues = (String[])_htFormData.GetElement(
						"in_cb_Folder");
				if (sValues == null)
				{
					log.Debug("could not find folder id(s) in query string.");

					GetMyTempData().m_arrSelectedFolders = new int[0];
				}
				else
				{
					GetMyTempData().m_arrSelectedFolders = new int[sValues.length];

					for (int i = 0; i < sValues.length; i++)
					{
						GetMyTempData().m_arrSelectedFolders[i] = XPConvert
								.ToInteger(sValues[i]);
					}
				}

				// Runs on every SiteMap post, so a destination picked in the folder tree is
				// captured before Move reads it.
				ProcessMovePost(_htFormData);
			}



			if (_sPageName.equals("DisplayInPortlet"))
			{
				try
				{
					String[] sPages = (String[])_htFormData.GetElement("in_cb_Page");
					int nFolderID = GetCurrentFolderID();
					IPTSiteMapFolder ptFolder = GetCurrSiteMapFolder();
					if ((sPages != null) && (sPages.length > 0))
					{
						IPTCommunity ptCommunity = GetCurrCommunity();
						if (ptCommunity == null)
						{
							UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, this.m_asOwner.GetString(979, "ptmsgs_portalbrowsingmsgs"), this.m_asOwner.GetString(980, "ptmsgs_portalbrowsingmsgs"));

							UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());
						}

						// Creates the portlet from gadget template 5 in the community's admin
						// folder, then copies the folder's name, description and localization
						// settings onto it.
						IPTGadgetTemplate ptSiteMapFolderPortletTemplate = (IPTGadgetTemplate)this.m_ptSession.GetGadgetTemplates().Open(5, false);
						IPTGadget ptNewPortlet = ptSiteMapFolderPortletTemplate.CreateGadgetInstance(this.m_ptSession, ptCommunity.GetAdminFolderID(), this.m_nCommunityID);

						ptNewPortlet.SetName(ptFolder.GetName());
						ptNewPortlet.SetDescription(ptFolder.GetDescription());
						ptNewPortlet.SetIsLocalized(ptFolder.GetIsLocalized());
						ptNewPortlet.SetLocalizedDescriptions(ptFolder.GetLocalizedDescriptions());
						ptNewPortlet.SetLocalizedNames(ptFolder.GetLocalizedNames());
						ptNewPortlet.SetPrimaryLang(ptFolder.GetPrimaryLang());

						IPTServerContext ptSC = (IPTServerContext)ptNewPortlet.GetInterfaces("IPTServerContext");

						// The portlet is stored before its object ID is read; that ID links the
						// folder preference and the page placements to it.
						ptSC.Store();
						ptSC.UnlockObject();

						int nPortletID = ptSC.GetObjectID();

						Object[][] aSettings = new Object[2][1];
						aSettings[0][0] = "FOLDERID";
						// The "FOLDERID" preference, assigned for all users below, ties the new
						// portlet to the folder being viewed.
						aSettings[1][0] = new Integer(nFolderID);

						ptCommunity.AssignPreferences(aSettings, false, nPortletID, PT_PREF_TYPES.PT_PREFTYPE_ALL_USERS);

						// A portlet ID of 0 skips placement entirely, and a page ID of 0 is
						// skipped in the loop.
						if (nPortletID != 0)
						{
							for (int i = 0; i < sPages.length; i++)
							{
								int nPageID = XPConvert.ToInteger(sPages[i]);
								if (nPageID != 0)
								{
									IPTPage ptPage = (IPTPage)this.m_ptSession.GetPages().Open(nPageID, false);

									if (ptPage == null)
									{
										UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, this.m_asOwner.GetString(979, "ptmsgs_portalbrowsingmsgs"), this.m_asOwner.GetString(980, "ptmsgs_portalbrowsingmsgs"));

										UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());
									}
									else
									{
										int nPageType = ptPage.GetPageType();
										// Page types 0 and 4 get the portlet in the wide column;
										// every other type gets the narrow column.
										int nColumnForPortlet = PortletColumnConstants.NARROW_ONE.ToInt();
										if ((nPageType == 0) || (nPageType == 4))
										{
											nColumnForPortlet = PortletColumnConstants.WIDE_ONE.ToInt();
										}
										ptPage.AddPortlet(nPortletID, nColumnForPortlet);
									}

								}

							}

						}

					}

				}
				catch (Exception e)
				{
					// Any failure in the whole placement sequence ends here with the same friendly
					// error, so portlets or pages already changed stay changed.
					UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, this.m_asOwner.GetString(979, "ptmsgs_portalbrowsingmsgs"), this.m_asOwner.GetString(980, "ptmsgs_portalbrowsingmsgs"));

					UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());
				}

			}

			return 1;
		}

	  /**
	   * Loads the current folder's links from its cached folder info and its subfolders with
	   * QuerySubfolders(true). It then rebuilds both sorted structures, shows 2 folder columns and
	   * switches the owner to the SiteMap page. SetCommunityID must have run first so that the
	   * root folder ID is known.
	   */
	  public void SetBrowseMode()
		{
			this.m_nMode = 0;

			IPTSiteMapFolderManager ptOM = (IPTSiteMapFolderManager)this.m_ptSession.GetSiteMapFolders().GetInterfaces("IPTSiteMapFolderManager");

			// Resolves the not-yet-initialized marker to the root before the folder info is
			// opened.
			if (this.m_nCurrentFolderID == -2)
				this.m_nCurrentFolderID = this.m_nSiteMapRootID;
			IPTSiteMapFolderInfo folderInfo = ptOM.CachedOpenSiteMapFolderInfo(this.m_nCurrentFolderID);

			GetMyTempData().m_asqrLinks = new ASQueryResultWrapper(folderInfo.QueryLinks());
			GetMyTempData().m_asqrSubFolders = new ASQueryResultWrapper(GetCurrSiteMapFolder().QuerySubfolders(true));
			// The subfolders must be built before the links; both read from the query results
			// assigned just above.
			CreateSortedSubFolders();

			CreateSortedLinks();

			GetMyTempData().m_nNumFoldCol = 2;

			this.m_asOwner.SetCurrentPage(this.m_asOwner.GetPage("SiteMap"));

			this.m_asOwner.SetHelpTopic("pt_communityknowledgedirectory_browsing");
		}

	  /**
	   * Besides storing the ID, this loads and caches the community info to read the site-map
	   * root, and it throws XPException if that fails.
	   */
	  public void SetCommunityID(int nCommunityID)
		{
			this.m_nCommunityID = nCommunityID;

			this.m_nSiteMapRootID = GetCurrCommunityInfo().GetSiteMapRootID();
		}

	  /**
	   * Enters edit mode only when the user has access level 7 on the current folder and the owner
	   * uses the standard access style; otherwise it falls back to SetBrowseMode. Edit mode
	   * queries subfolders with false instead of true, shows one folder column, and initialises
	   * the folder plug-in model with the same folder.
	   */
	  public void SetEditMode()
		{
			IPTServerContext objSC = (IPTServerContext)GetCurrSiteMapFolder().GetInterfaces("IPTServerContext");

			boolean bObjectIsAccessible = GetMyTempData().m_objOMSiteMapFolders.IsObjectAccessible(objSC.GetObjectID(), this.m_ptSession.GetSessionInfo().GetCurrentUserID(), 7);

			if ((bObjectIsAccessible) && (this.m_asOwner.GetAccessStyle() == AccessStyles.STANDARD))
			{
				this.m_nMode = 1;
				GetMyTempData().m_asqrLinks = new ASQueryResultWrapper(GetCurrSiteMapFolder().QueryLinks());
				GetMyTempData().m_asqrSubFolders = new ASQueryResultWrapper(GetCurrSiteMapFolder().QuerySubfolders(false));
				CreateSortedSubFolders();

				CreateSortedLinks();

				GetMyTempData().m_nNumFoldCol = 1;

				SiteMapFolderPlugInModel plugInModel = (SiteMapFolderPlugInModel)this.m_asOwner.GetModel("SiteMapFolderPlugInModel");

				plugInModel.InitializePlugIn(GetCurrSiteMapFolder());

				this.m_asOwner.SetCurrentPage(this.m_asOwner.GetPage("SiteMap"));

				this.m_asOwner.SetHelpTopic(" pt_communityknowledgedirectory_editfolders");
			}
			else
			{
				SetBrowseMode();
			}
		}

	  public void SetFirstItemIndex(int nFirstItemIndex)
		{
			GetMyTempData().m_nStartAt = nFirstItemIndex;
		}

	  /**
	   * Returns 0 when the path is empty, meaning community level.
	   */
	  public int GetCurrentGroupID()
		{
			int nGroupLen = this.m_arrGroupIDs.GetSize();
			int nCurrGroupID = 0;
			if(nGroupLen > 0)
			{
				nCurrGroupID = XPConvert.ToInteger(this.m_arrGroupIDs.GetElement(nGroupLen-1));
			}
			return nCurrGroupID;
		}

	  /**
	   * Behaves like a breadcrumb. An ID already in the path cuts everything after it, and a new
	   * ID is appended. For example, [10, 20, 30] with 20 becomes [10, 20], and with 40 becomes
	   * [10, 20, 30, 40]. The cached group objects in temp data are not cleared here.
	   */
	  public void SetGroupID(int nGroupID)
		{
			Object intGroupID = new Integer(nGroupID);

			if (this.m_arrGroupIDs == null)
			{
				this.m_arrGroupIDs = new XPArrayList();
			}
			if (this.m_arrGroupIDs.Contains(intGroupID))
			{
				int index = this.m_arrGroupIDs.IndexOf(intGroupID);
				for (int i = this.m_arrGroupIDs.GetSize() - 1; i >= index + 1; --i)
				{
					this.m_arrGroupIDs.RemoveAt(i);
				}
			}
			else
			{
				this.m_arrGroupIDs.Add(intGroupID);
			}
		}

	  /**
	   * Checks access level 3 on the group for the current user.
	   */
	  public boolean IsGroupAccessible(int nGroupID)
		{
			IPTObjectManager om = this.m_ptSession.GetUserGroups();
			return om.IsObjectAccessible(XPConvert.ToInteger(nGroupID), this.m_ptSession.GetSessionInfo().GetCurrentUserID(), 3);
		}

	  public void SetLastItemIndex(int nLastItemIndex)
		{
			GetMyTempData().m_nShowMax = nLastItemIndex;
		}

	  public void SetObjectType(int nNewObjectType) {
			this.m_nObjectType = nNewObjectType;
		}

	  /**
	   * The bounds go to the member pair or the link pair depending on the current page; the
	   * getters above then clamp them to the list size.
	   */
	  public void SetPagination(int nPaginationID, int nPaginationLowerBound, int nPaginationUpperBound)
		{
			if ("Members".equals(this.m_asOwner.GetCurrentPage().GetName()))

			{
				this.m_nFirstMemberObjectCount = nPaginationLowerBound;
				this.m_nLastMemberObjectCount = nPaginationUpperBound;
			}
			else
			{
				this.m_nFirstLinkObjectCount = nPaginationLowerBound;
				this.m_nLastLinkObjectCount = nPaginationUpperBound;
			}
		}

	  public void SetSort(int nSortID, int nSortHeader, int nSortDirection)
		{
		}

	  public boolean ShowObjectBanner()
		{
			return true;
		}

	  /**
	   * Reports the site map as disabled until the community info has been loaded into temp data,
	   * for example by SetCommunityID.
	   */
	  public boolean SiteMapDisabled()
		{
			if (GetMyTempData().m_objCommunityInfo != null)
			{
				return GetMyTempData().m_objCommunityInfo.GetSiteMapDisabled();
			}

			return true;
		}

	  /**
	   * Creates the subfolder under whichever folder is cached as current. The sorted folder
	   * arrays are not rebuilt here, so they show the new folder only after SetBrowseMode or
	   * SetEditMode runs again.
	   */
	  public void CreateFolder(String strName, String strDesc)
		{
			GetCurrSiteMapFolder().CreateSubfolder(strName, strDesc);
		}

	  /**
	   * Copies each link row into eight columns in the order of arrColIDs, sorts them on column 16
	   * with flag 1, and then rebuilds m_asclLinks from the sorted rows. The compound list and the
	   * sorted array therefore share one order. Requires m_asqrLinks to be loaded.
	   */
	  private void CreateSortedLinks()
		{
			int nNumLinks = GetMyTempData().m_asqrLinks.GetCount();

			XPArrayList xparrLinks = new XPArrayList(nNumLinks);

			for (int i = 0; i < nNumLinks; i++)
			{
				XPArrayList linkProperties = new XPArrayList(8);

				Object intObjectID = GetMyTempData().m_asqrLinks.GetFields(i, 1);

				String strGID = (String)GetMyTempData().m_asqrLinks.GetFields(i, 262144);

				String strName = (String)GetMyTempData().m_asqrLinks.GetFields(i, 16);

				String strDesc = (String)GetMyTempData().m_asqrLinks.GetFields(i, 32);

				String strURL = (String)GetMyTempData().m_asqrLinks.GetFields(i, 524288);


				Object intClassID = GetMyTempData().m_asqrLinks.GetFields(i, 1048576);

			   Object intLinkObjectID = GetMyTempData().m_asqrLinks.GetFields(i, 2097152);


				Object intLinkCommID = GetMyTempData().m_asqrLinks.GetFields(i, 4194304);


				linkProperties.Add(intObjectID);

				linkProperties.Add(strGID);

				linkProperties.Add(strName);

				linkProperties.Add(strDesc);

				linkProperties.Add(strURL);

				linkProperties.Add(intClassID);

				linkProperties.Add(intLinkObjectID);

				linkProperties.Add(intLinkCommID);

				xparrLinks.Add(linkProperties);
			}

			int[] arrColIDs = { 1, 262144, 16, 32, 524288, 1048576, 2097152, 4194304};

			int[][] arrSort = new int[1][2];
			arrSort[0][0] = 16;
			arrSort[0][1] = 1;

			// Column-major again, with one row slot per link; zero links gives empty columns and
			// an empty list.
			Object[][] arrLinks = new Object[8][nNumLinks];

			for (int j = 0; j < nNumLinks; j++)
			{
				arrLinks[0][j] = ((XPArrayList)xparrLinks.GetElement(j)).GetElement(0);
				arrLinks[1][j] = ((XPArrayList)xparrLinks.GetElement(j)).GetElement(1);
				arrLinks[2][j] = ((XPArrayList)xparrLinks.GetElement(j)).GetElement(2);
				arrLinks[3][j] = ((XPArrayList)xparrLinks.GetElement(j)).GetElement(3);
				arrLinks[4][j] = ((XPArrayList)xparrLinks.GetElement(j)).GetElement(4);
				arrLinks[5][j] = ((XPArrayList)xparrLinks.GetElement(j)).GetElement(5);
				arrLinks[6][j] = ((XPArrayList)xparrLinks.GetElement(j)).GetElement(6);
				arrLinks[7][j] = ((XPArrayList)xparrLinks.GetElement(j)).GetElement(7);
			}

			GetMyTempData().m_arrSortedLinks = new PTSortedArrayWrapper();

			GetMyTempData().m_arrSortedLinks.Initialize(arrColIDs, arrLinks, arrSort, true);

			GetMyTempData().m_asclLinks = new ASCompoundList();

			GetASCompoundListForSiteMapFolder(GetMyTempData().m_arrSortedLinks, GetMyTempData().m_asclLinks, this.m_asOwner);
		}

	  /**
	   * Opens the community info once per temp data and rethrows any failure as XPException;
	   * GetHeaderID and GetStyleSheet catch that and turn it into a UI error.
	   */
	  private IPTCommunityInfo GetCurrCommunityInfo()
		{
			if (GetMyTempData().m_objCommunityInfo == null)
			{
				try
				{
					IPTCommunityManager ptOM = (IPTCommunityManager)this.m_ptSession.GetCommunities().GetInterfaces("IPTCommunityManager");
					GetMyTempData().m_objCommunityInfo = ptOM.CachedOpenCommunityInfo(this.m_nCommunityID, false);
				}
				catch (Exception e)
				{
					log.Error(e, "Could not open current community. ");
					throw new XPException("Could not open CommunityInfo on Community Knowledge Directory Page. ", e);
				}
			}
			return GetMyTempData().m_objCommunityInfo;
		}

	  /**
	   * The full community object is cached separately from its info; pages, members and portlet
	   * preferences go through this one.
	   */
	  private IPTCommunity GetCurrCommunity()
		{
			if (GetMyTempData().m_objCommunity == null)
			{
				try
				{
					GetMyTempData().m_objCommunity = (IPTCommunity)this.m_ptSession.GetCommunities().Open(this.m_nCommunityID, false);
				}
				catch (Exception e)
				{
					log.Error(e, "Could not open current community. ");

					throw new XPException("Could not open Community on Community Knowledge Directory Page. ", e);
				}
			}
			return GetMyTempData().m_objCommunity;
		}

	  /**
	   * Opens the current folder once per temp data, first replacing the not-initialized marker
	   * with the root ID. If the open fails, it records a serious UI error that includes the
	   * folder ID and returns null. Callers that dereference the result without a null check will
	   * throw.
	   */
	  private IPTSiteMapFolder GetCurrSiteMapFolder()
		{
			if (GetMyTempData().m_objSMCurrentFolder == null)
			{
				if (this.m_nCurrentFolderID == -2)
					this.m_nCurrentFolderID = this.m_nSiteMapRootID;
				try
				{
					GetMyTempData().m_objSMCurrentFolder = (IPTSiteMapFolder)GetMyTempData().m_objOMSiteMapFolders.Open(this.m_nCurrentFolderID, false);
				}
				catch (Exception e)
				{
					log.Error(e, "Could not open current folder. ");
					GeneralHelpers.SetUIError(this.m_asOwner, 
							OpenLogService.GetComponent("Portal_Admin"),
							"GetCurrSiteMapFolder ", e, true, 
							com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel.SERIOUS, 
							XPResourceManager.FormatMessage(
									this.m_asOwner.GetString(1887, "ptmsgs_portalbrowsingmsgs"),
									XPConvert.ToString(this.m_nCurrentFolderID)));
				}
			}

			return GetMyTempData().m_objSMCurrentFolder;
		}

	  /**
	   * Opens the last ID in the group path and caches it. An open failure, such as a deleted group,
	   * is logged and rethrown as XPException with the message the site map shows for a group that
	   * cannot be reached.
	   */
	  private IPTUserGroup GetCurrentGroup()
		{
			if (null == GetMyTempData().m_objCurrUserGroup)

			{
				// Relies on a non-empty path; every caller shown checks the path size before
				// calling.
				int nGroupLen = this.m_arrGroupIDs.GetSize();
				int nCurrGroupID = XPConvert.ToInteger(this.m_arrGroupIDs.GetElement(nGroupLen-1));
				IPTObjectManager objOMGroups = this.m_ptSession.GetUserGroups();

				try
				{
					GetMyTempData().m_objCurrUserGroup = (IPTUserGroup)objOMGroups.Open(nCurrGroupID, false);
				}
				catch (Exception e)
				{
					log.Error(e, "Could not open UserGroup. ");
					throw new XPException(this.m_asOwner.GetString(602, "ptmsgs_portalbrowsingmsgs"), e);
				}
			}
			return GetMyTempData().m_objCurrUserGroup;
		}
	  private SiteMapModelTempData GetMyTempData() {
			return (SiteMapModelTempData)GetTempData();
		}

	  /**
	   * Counts the depth-1 rows, the same test CreateSortedSubFolders uses to start a new parent.
	   */
	  private int GetNumParents()
		{
			int nTotalSize = GetMyTempData().m_asqrSubFolders.GetCount();
			int nNumParents = 0;
			for (int i = 0; i < nTotalSize; i++)
			{
				int nDepth = XPConvert.ToInteger(GetMyTempData().m_asqrSubFolders.GetFields(i, 131072));
				if (1 == nDepth)
					++nNumParents;
			}
			return nNumParents;
		}

	  /**
	   * Used at community level, when the group path is empty; it is cached like the other member
	   * queries.
	   */
	  private ASQueryResultWrapper GetSingleMembers()
		{
			if (null == GetMyTempData().m_objQRSingleMembers)
			{
				GetMyTempData().m_objQRSingleMembers = new ASQueryResultWrapper(GetCurrCommunity().QueryMembers(1));
			}

			return GetMyTempData().m_objQRSingleMembers;
		}

	  public boolean IsPreviewPage()
		{
			return this.m_bIsPreviewPage;
		}

	  /**
	   * Nothing shown here clears this flag again.
	   */
	  public void SetToPreviewPage()
		{
			this.m_bIsPreviewPage = true;
		}

	  /**
	   * Reads the destination from the folder-tree subspace, if one exists, and then deletes that
	   * subspace so the next post starts without it. With no tree the previous destination is
	   * kept; Move resets it to -1 once it finishes.
	   */
	  private void ProcessMovePost(XPHashtable _htFormData)
		{
			if (this.m_asOwner.GetSubSpaceExists("SiteMapFolderTree"))
			{
				ATreeAS asUserTree = (ATreeAS)this.m_asOwner.GetSubSpace("SiteMapFolderTree");
				ITreeModelRO myTree = (ITreeModelRO)asUserTree.GetModel("TreeModel");
				XPArrayList mySelected = myTree.GetSelectedItems();

				GetMyTempData().m_nMoveToFolderID = -1;

				for (int i = 0; i < mySelected.GetSize(); i++)
				{
					// Each selected node overwrites the value, so the last one wins; with nodes at
					// locations 7 and then 9 selected, the destination is 9.
					GetMyTempData().m_nMoveToFolderID = XPConvert.ToInteger(((TreeLeafNode)mySelected.GetElement(i)).m_strLocation);
				}
				this.m_asOwner.DeleteSubSpace("SiteMapFolderTree");

				log.Debug("move folder id: " + GetMyTempData().m_nMoveToFolderID);
			}
		}

	  /**
	   * Per-request cache returned by GetMyTempData. It holds query results, opened server objects
	   * and the built sorted structures, plus the selections from the last post. Most of it is
	   * filled lazily or by SetBrowseMode and SetEditMode.
	   */
	  static class SiteMapModelTempData
		{
		  public ASCompoundList m_asclLinks;
		  public ASQueryResultWrapper m_objCurrUsers;
		  public ASQueryResultWrapper m_objDirectChildGroups;
		  public ASQueryResultWrapper m_objQRSingleMembers;
		  public ASQueryResultWrapper m_objQRTopLevelGroups;
		  public ASQueryResultWrapper m_objSubCommunities;
		  public IASQueryResult m_asqrLinks;
		  public IASQueryResult m_asqrSubFolders;
		  public IPTCommunityInfo m_objCommunityInfo;
		  public IPTCommunity m_objCommunity;
		  public IPTObjectManager m_objOMSiteMapFolders;
		  public IPTSiteMapFolder m_objSMCurrentFolder;
		  public IPTUserGroup m_objCurrUserGroup;
		  public PTSortedArrayWrapper m_arrSortedLinks;
		  public PTSortedArrayWrapper m_arrSortedSubFolders;
		  public XPHashtable m_tableSortedSubSubFolders;
		  /**
		   * Filled from the posted checkbox values by SavePage and read by Move and Delete, which
		   * empty them after a run that completes.
		   */
		  public int[] m_arrSelectedFolders;
		  public int[] m_arrSelectedLinks;
		  public int[] m_arrSubSubOrderedIndices;
		  public int m_nCurrentChildIndexForIterating;
		  public int m_nCurrentParentFolderIDForIterating;
		  public int m_nCurrentParentIndexForIterating;
		  /**
		   * Set by ProcessMovePost, where -1 means no node was selected, and reset to -1 by Move.
		   */
		  public int m_nMoveToFolderID;
		  public int m_nNumDocCol = 1;
		  public int m_nNumDocOnPage = 20;
		  /**
		   * Starts at 2; SetBrowseMode keeps 2 and SetEditMode sets 1.
		   */
		  public int m_nNumFoldCol = 2;
		  /**
		   * Read by GetLastFolderIndex and replaced by SetLastItemIndex, with m_nStartAt as the
		   * matching first index.
		   */
		  public int m_nShowMax = 20;
		  public int m_nStartAt = 0;
		  public IFolderViewHelper m_folderViewHelper;
		}
}
