package com.lansadex.taskapi.portalui;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.ptlink.ACommonOpenerURL;
import com.lansadex.portaluiinfrastructure.ptlink.APTURL;
import com.lansadex.portaluiinfrastructure.ptlink.CommonOpenerOpenASURL;
import com.lansadex.portaluiinfrastructure.ptlink.FullURL;
import com.lansadex.portaluiinfrastructure.ptlink.IPTURL;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTSubPortalInfo;
import com.lansadex.taskapi.server.TaskAPIServerSubPortal;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.arraywrapper.PTSortedArrayWrapper;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * Static helpers that build links for the subportal of the current session. This covers the home
 * link and the mandatory links.
 */
public class TaskAPIUISubPortal
{
	/**
	* This field contains the Log Object for this class
	*/
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.taskapi.portalui.TaskAPIUISubportal");

	/**
	 * All members are static, so an instance carries no state.
	 */
	public TaskAPIUISubPortal(){}

	
	/**
	* Verifies if the current subportal is enabled for the given accesstype
	* @param nAccessType the type of access to be checked 
	* @return true if the accesstype matches, false otherwise
	*/
	public static boolean IsSubPortalEnabledForAccessType(AActivitySpace owner, int nAccessType)
	{
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
		//get the access type info from the subportal object
		
		IPTSession ptSession = TaskAPIUICommon.GetPTSession(owner);
		// The subportal info is fetched before nAccessType is checked. Only the GetAccessType call
		// below is inside the try.
		IPTSubPortalInfo ptSubPortal = TaskAPIServerSubPortal.GetCurrentSubPortalInfoObject(ptSession);
			

		
		//check if only one of the input access type is sent
		if ((nAccessType != 1) &&
				(nAccessType != 2) &&
				(nAccessType != 4))
		{
			//invalid access type passed
			return false;
		}
		// Only the single-bit values 1, 2 and 4 get here. A combined value such as 3 was already
		// rejected above.
		try
		{
			// This is a bitwise match. For example, a current access type of 6 with nAccessType 2
			// gives 2 & 6 = 2, so the result is true; with nAccessType 1 it gives 0, so false.
			int nCurrAccessType = ptSubPortal.GetAccessType();
			//check if the current access type matches for the given accestype
			return ((nAccessType & nCurrAccessType) != 0);			
		}
		catch(Exception e)
		{			
			// Any failure reading the access type counts as not enabled, rather than being passed
			// on to the caller.
			log.Warn(e, "Unable to access the Subportal to retrieve the accesstype.");
			return false;
		}			
	}

		
	/**
	* This is obtained through Community API. community API has the software knowledge 
	* of how to construct a community page link and home page link for community. But SubPortal
	* does not have that knowledge. Hence this API need to use TaskAPIUICommunity API to get the link.
	* @param owner the ActivitySpace object on which the call originated from
	* @return null if fails else a ptlink for home page
	*/
	public static IPTURL GetURLForMyHome(AActivitySpace owner)
	{	
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
		IPTSession ptSession = TaskAPIUICommon.GetPTSession(owner);
		IPTSubPortalInfo ptSubPortal = TaskAPIServerSubPortal.GetCurrentSubPortalInfoObject(ptSession);
		// The default page type picks the switch branch below. The ID is read as a community ID or
		// a folder ID depending on that type.
		int nDefaultPageType = ptSubPortal.GetDefaultFirstPageType();
		int nDefaultPageID = ptSubPortal.GetDefaultFirstPageID();

		ACommonOpenerURL ptURL = null;
		
		String label = owner.GetString(698, "ptmsgs_portalcommonmsgs");		
		String strAppBaseURL = TaskAPIUIPortalConfig.GetApplicationBaseURL(owner);
		String strImageServerURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);
		int nUserID = TaskAPIUIUser.GetCurrentUserID(owner);

		Object urlObject;

		switch(nDefaultPageType) //get the default page type, e.g. Folder, Community etc.
		{
			case 2 : //case of community as default home
				// If the user cannot access the configured community, the ID is replaced with the
				// user's default community. That value may be -1.
				if (!ptSession.GetCommunities().IsObjectAccessible(nDefaultPageID, nUserID, 1))
				{
					//reset the value here.
					nDefaultPageID = TaskAPIUICommunity.GetDefaultCommunityID(owner);					
				}
				
				// -1 means no community is usable. In that case the link falls back to the
				// community selection page instead of a community.
				if(nDefaultPageID != -1)
				{
					urlObject = (ACommonOpenerURL)TaskAPIUICommunity.CreateCommunityCommonOpenerURL(owner, nDefaultPageID, label);
				}
				else
				{
					//no valid defaultpage the user has access to, open the community selection
					CommonOpenerOpenASURL selectionURL = new CommonOpenerOpenASURL(label, strAppBaseURL, "CommunitySelection", nUserID);		
					selectionURL.AddControlParameter("control", "EditorStart");
					selectionURL.AddControlParameter("editorType", 10);
					urlObject = selectionURL;
				}				
				break;
			case 4 : //case of folder as default home				
				urlObject = (ACommonOpenerURL)TaskAPIUIDirectory.CreateCommonOpenerDirectoryFolderURL(owner, label, 1, nDefaultPageID);
				break;
			case 1 : //case of my pages as default home
				// The page ID passed here is always 0. nDefaultPageID is not used for this branch.
				urlObject = (ACommonOpenerURL)TaskAPIUIMyPages.CreateMyPageCommonOpenerURL(owner, 0, label);
				break;
			// Unknown page types return null before the home icon is set. Callers must handle a
			// null link.
			default :
				{
					//case of classes not yet supported
					return null;
				}
		}
		//finally set the configurable image parameters for url and return
		((ACommonOpenerURL)urlObject).SetURLImageType(PTImageType.ICON_HOME, strImageServerURL);
		// Every branch that did not return has just had the ICON_HOME image set on its URL.
		return (IPTURL)urlObject;
	}

	
	/**
	* @method com.lansadex.taskapi.portalui.TaskAPIUISubPortal.GetSubPortalMandatoryLinksAsURLs
	* @description
	* Gets the Sub portal mandatory links
	*/
	public static XPArrayList GetSubPortalMandatoryLinksAsURLs(AActivitySpace owner)
	{
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
		IPTSession ptSession = TaskAPIUICommon.GetPTSession(owner);

		int lLinkClassID, lLinkObjectID, lLinkCommID;
		String strName, strLinkURL, strImageAlt = null;

		// Preview mode returns an empty list, not null, so callers can always iterate the result.
		if (TaskAPIUICommon.IsCurrentPageInPreviewMode(owner))
		{
			return new XPArrayList();
		}

		String strImgSvrURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);

		IPTQueryResult qrMandLinks = TaskAPIServerSubPortal.GetSubPortalMyMandatoryLinks(ptSession);

		// No mandatory links also gives an empty list rather than null.
		if(qrMandLinks == null)
		{
			//no mandatory links
			return new XPArrayList();
		}


		// The empty order string means the links come back sorted by name.
		PTSortedArrayWrapper arrSortedLinks = CreateSortedArray(qrMandLinks, "", owner);

		XPArrayList resultList = new XPArrayList();

		int nNumLinks = arrSortedLinks.GetCount();
		for (int i=0; i < nNumLinks; i++)
		{
			// The sorted wrapper is read with the same column IDs that CreateSortedArray took from
			// the query result.
			strName = (String) arrSortedLinks.GetItem(i, 16);
			strLinkURL = (String) arrSortedLinks.GetItem(i, 524288);

			lLinkClassID = XPConvert.ToInteger(arrSortedLinks.GetItem(i, 1048576));
			lLinkObjectID = XPConvert.ToInteger(arrSortedLinks.GetItem(i, 2097152));
			lLinkCommID = XPConvert.ToInteger(arrSortedLinks.GetItem(i, 4194304));

			IPTURL lLinkURL = null;
			// A class ID not matched below leaves lLinkURL null. That null is still added to the
			// list, so entries can be null.
			switch(lLinkClassID)
			{
				case 517 :	//external URL
					// Only the external URL branch sets an image type. The community branch sets
					// image data by hand, and the others set only "imgalt".
					lLinkURL =  new FullURL(strName, strLinkURL);
					((FullURL)lLinkURL).SetURLImageType(PTImageType.ICON_URL, strImgSvrURL);
					strImageAlt =  owner.GetString(1790, "ptmsgs_portalbrowsingmsgs");
					((FullURL)lLinkURL).SetURLData("imgalt", strImageAlt);
					break;

				case 514 :	//community page
					lLinkURL = TaskAPIUICommunity.CreateCommunityPageCommonOpenerURL(owner, lLinkCommID, lLinkObjectID, strName);
					lLinkURL.SetURLData("img", strImgSvrURL + PTImageType.ICON_COMMUNITY.GetFileName());
					lLinkURL.SetURLData("imgwidth", PTImageType.ICON_COMMUNITY.GetWidth());
					lLinkURL.SetURLData("imgheight", PTImageType.ICON_COMMUNITY.GetHeight());
					strImageAlt = owner.GetString(1787, "ptmsgs_portalbrowsingmsgs");
					lLinkURL.SetURLData("imgalt", strImageAlt);
					break;

				case 18 :	//document
					lLinkURL =  TaskAPIUIDirectory.CreateCommonOpenerDocumentURL(owner, strName, lLinkObjectID);
					strImageAlt =  owner.GetString(1788, "ptmsgs_portalbrowsingmsgs");
					lLinkURL.SetURLData("imgalt", strImageAlt);
					break;

				case 17 :	//folder
					lLinkURL =  TaskAPIUIDirectory.CreateCommonOpenerDirectoryFolderURL(owner, strName, 1, lLinkObjectID);
					strImageAlt =  owner.GetString(1791, "ptmsgs_portalbrowsingmsgs");
					lLinkURL.SetURLData("imgalt", strImageAlt);
					break;

				case 1 :	//user profile page
					lLinkURL =  TaskAPIUICommunity.CreateUserProfilePageCommonOpenerURL(owner, lLinkObjectID, strName);
					strImageAlt =  owner.GetString(1789, "ptmsgs_portalbrowsingmsgs");
					lLinkURL.SetURLData("imgalt", strImageAlt);
					break;
			}

			resultList.Add(lLinkURL);

		}

		return resultList;
	}

	/**
	* Puts the given order of links into the properties for each link and sorts them.
	* If the order is not set, the links are sorted by name.
	* @param qrMandLinks - IPTQueryResult object containing the links to be sorted
	* @param strLinkOrder - comma separated list of link IDs in the requested order
	* @return PTSortedArrayWrapper of sorted Links
	*/
	public static PTSortedArrayWrapper CreateSortedArray(IPTQueryResult qrMandLinks, String strLinkOrder, AActivitySpace owner)
	{
		// parse the order of the links and set the order for each element in the array list
		XPStringTokenizer strTok = new XPStringTokenizer(strLinkOrder, ",");
		// create a hashtable for the order of the links by link ID
		XPHashtable tableLinkOrder = new XPHashtable();

		// The counter continues past the listed IDs, so links missing from strLinkOrder sort after
		// the listed ones, in query order. For example, order "7,3" gives 7→0 and 3→1, and an
		// unlisted link 9 gets 2.
		int nCount = 0;
		// fill up the hash table with ids and their indexes
		while (strTok.HasMoreElements())
		{
			tableLinkOrder.PutElement(new Integer(XPConvert.ToInteger(strTok.GetNextToken())),
				// ID to Index
				new Integer(nCount++));
		}

		int nNumLinks = qrMandLinks.RowCount();
		XPArrayList xparrLinks = new XPArrayList(nNumLinks);

		for (int i = 0; i < nNumLinks; i++)
		{
			// There are nine properties: the eight query fields plus the order index. Their add
			// order must match arrColIDs, with the order index as column 5.
			XPArrayList linkProperties = new XPArrayList(9);
			Object intObjectID, intClassID, intLinkObjectID, intLinkCommID;
			String strGID, strName, strDesc, strURL;

			// read each of the fields for the link
			intObjectID = qrMandLinks.ItemAsObject(i, 1);
			strGID = qrMandLinks.ItemAsString(i, 262144);
			strName = qrMandLinks.ItemAsString(i, 16);
			strDesc = qrMandLinks.ItemAsString(i, 32);
			strURL = qrMandLinks.ItemAsString(i, 524288);
			intClassID = qrMandLinks.ItemAsObject(i, 1048576);
			intLinkObjectID = qrMandLinks.ItemAsObject(i, 2097152);
			intLinkCommID = qrMandLinks.ItemAsObject(i, 4194304);

			// add all the properties as separate columns
			linkProperties.Add(intObjectID);
			linkProperties.Add(strGID);
			linkProperties.Add(strName);
			linkProperties.Add(strDesc);
			linkProperties.Add(strURL);
			linkProperties.Add(intClassID);
			linkProperties.Add(intLinkObjectID);
			linkProperties.Add(intLinkCommID);

			// order of the link if one exists, else append after the ordered links
			Object oIndex = tableLinkOrder.GetElement(intObjectID);
			// A link listed in strLinkOrder keeps its requested position. Any other link gets the
			// next free index.
			if (oIndex != null)
				linkProperties.Add(oIndex);
			else
				linkProperties.Add(new Integer(nCount++));

			xparrLinks.Add(linkProperties);
		}


		// columnIDs
		int[] arrColIDs = new int[]{ 1,
							  262144,
							  16,
							  32,
							  524288,
							  1048576,
							  2097152,
							  4194304, 5};

		// sort order and direction
		int[][] arrSort;

		// The sort key is chosen from whether an order string was given at all, not from whether
		// any IDs in it matched.
		if ("".equals(strLinkOrder))
		{ 	// default order by name
			arrSort = new int[][]{{16, 1}};
		}
		else
		{	// order by the link order column
			arrSort = new int[][]{{5, 1}};
		}

		// an array of all the property arrays from earlier
		Object[][] arrLinks = new Object[9][nNumLinks];


		// copy all the elements from the ArrayList to the array
		for(int j=0; j<nNumLinks; j++)
		{
			arrLinks[0][j] = ((XPArrayList)xparrLinks.GetElement(j)).GetElement(0);
			arrLinks[1][j] = ((XPArrayList)xparrLinks.GetElement(j)).GetElement(1);
			arrLinks[2][j] = ((XPArrayList)xparrLinks.GetElement(j)).GetElement(2);
			arrLinks[3][j] = ((XPArrayList)xparrLinks.GetElement(j)).GetElement(3);
			arrLinks[4][j] = ((XPArrayList)xparrLinks.GetElement(j)).GetElement(4);
			arrLinks[5][j] = ((XPArrayList)xparrLinks.GetElement(j)).GetElement(5);
			arrLinks[6][j] = ((XPArrayList)xparrLinks.GetElement(j)).GetElement(6);
			arrLinks[7][j] = ((XPArrayList)xparrLinks.GetElement(j)).GetElement(7);
			arrLinks[8][j] = ((XPArrayList)xparrLinks.GetElement(j)).GetElement(8);
		}

		// The wrapper is initialized with the column IDs, the column data and the sort spec. The
		// order of links comes from this sort, not from the query.
		PTSortedArrayWrapper arrSortedLinks = new PTSortedArrayWrapper();
		// initialize array and this is where the order of the links is handled and sorted
		arrSortedLinks.Initialize(arrColIDs, arrLinks, arrSort, true);

		return arrSortedLinks;
	}
}
