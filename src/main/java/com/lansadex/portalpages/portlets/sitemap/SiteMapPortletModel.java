/*
 * Model for a portlet that lists links from one site map folder. GetNewTempData reads the
 * FOLDERID, LINKORDER, SHOWDESC and NUMLINKS settings into fields and opens the folder info. It
 * falls back to folder 0 when probing the configured folder throws. The folder accessors read that
 * info back through GetTempData. GetLinks fills a sorted list and records the folder's total link
 * count, which ShowMoreLink compares with the display limit, so ShowMoreLink reflects the folder
 * only after GetLinks has run.
 */
package com.lansadex.portalpages.portlets.sitemap;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.sitemap.sitemappage.SiteMapModel;
import com.lansadex.portaluiinfrastructure.compoundlist.ASCompoundList;
import com.lansadex.portaluiinfrastructure.compoundlist.ICPListEntryIterator;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletModel;
import com.lansadex.portaluiinfrastructure.statichelpers.GatewayHelpers;
import com.lansadex.server.IPTCommunityInfo;
import com.lansadex.server.IPTCommunityManager;
import com.lansadex.server.IPTSiteMapFolderInfo;
import com.lansadex.server.IPTSiteMapFolderManager;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.form.IRepostModel;

public class SiteMapPortletModel
	extends IntrinsicPortletModel
implements ISiteMapPortletModelRO, IRepostModel
{
	
	/**
	 * Used only to warn when building the link list fails.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Portlets"),
		"com.lansadex.portalpages.portlets.sitemap.SiteMapPortletModel");
	public final static String STR_MVC_CLASS_NAME = "SiteMapPortlet";
    // How to sort the links
    private String m_strLinkOrder = "";

    // User's preference on showing descriptions
    private boolean m_bShowDescriptions;
    
    // The folder ID associated with this portlet.
    private int m_nFolderID;
    
    // Max num links to display
    private int m_nMaxNumLinksToDisplay = 10;
    
    // Total number of links in this folder (not just ones requested to display).
    private int m_nNumTotalLinks;
    
	public Object Create() {
		return new SiteMapPortletModel();
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	public boolean ControlExists() {
		return true;
	}

	public void Finish() { }

	/**
	 * E.g. container class 512 with object 7 gives 7, while any other container class gives 0.
	 */
	public int GetCommunityID() {
		// 512 is the community container class
		if (512 == m_nContainerClassID) {
			return m_nContainerObjectID;
		}
		return 0;
	}

	public String GetData() {
		// Nothing to do except have view ask for data.
		return null;
	}

	public String GetFolderName() {
		// Check for no site map folder set.
		IPTSiteMapFolderInfo ptSiteMapFolderInfo = (IPTSiteMapFolderInfo)GetTempData();
		// A null info or object ID 0 means no folder is set, so the localized fallback name is
		// shown.
		if (ptSiteMapFolderInfo == null || 0 == ptSiteMapFolderInfo.GetObjectID() ) {
            return m_asOwner.GetString(589,"ptmsgs_portalcommonmsgs");
		}
		String strName = ptSiteMapFolderInfo.GetName();
		if ("".equals(strName) || null == strName) {
		    strName = m_asOwner.GetString(589,"ptmsgs_portalcommonmsgs");
		}
		return strName;
	}

	public boolean GetHasEditAccessToCommunity() {
		// Check for rights to edit the community.
		IPTCommunityManager ptOM = (IPTCommunityManager)m_ptSession.GetCommunities();
		// Outside a community, the ID passed is 0; a null result or object ID 0 yields no edit
		// access.
		IPTCommunityInfo ptCommunityInfo = ptOM.CachedOpenCommunityInfo(GetCommunityID(), false);
		if (ptCommunityInfo == null || 0 == ptCommunityInfo.GetObjectID() ) {
			return false;
		}
		// Community and folder edit checks use level 7, while the folder read check below uses
		// level 1.
		return ptCommunityInfo.GetAccessLevel() >= 7;
	}

	public boolean GetHasEditAccessToFolder() {
		// Check for rights to edit the folder.
		IPTSiteMapFolderInfo ptSiteMapFolderInfo = (IPTSiteMapFolderInfo)GetTempData();
		if (ptSiteMapFolderInfo == null || 0 == ptSiteMapFolderInfo.GetObjectID() ) {
			return false;
		}
		return ptSiteMapFolderInfo.GetAccessLevel() >= 7;
	}

	public boolean GetHasReadAccessToFolder() {
		// Check for rights to read the folder.
		IPTSiteMapFolderInfo ptSiteMapFolderInfo = (IPTSiteMapFolderInfo)GetTempData();
		if (ptSiteMapFolderInfo == null || 0 == ptSiteMapFolderInfo.GetObjectID() ) {
			return false;
		}
		return ptSiteMapFolderInfo.GetAccessLevel() >= 1;
	}

	public ICPListEntryIterator GetLinks() {
		ASCompoundList cpList = new ASCompoundList();
		try{
			IPTSiteMapFolderInfo ptSiteMapFolderInfo = (IPTSiteMapFolderInfo)GetTempData();
			if (ptSiteMapFolderInfo == null || 0 == ptSiteMapFolderInfo.GetObjectID() ) {
				return cpList;
			}
			// CreateSortedLinks fills cpList in the configured order and returns the folder's
			// total count. On any exception, the warning is logged and the list built so far is
			// returned.
			m_nNumTotalLinks = SiteMapModel.CreateSortedLinks(ptSiteMapFolderInfo,cpList,m_strLinkOrder,m_asOwner);
		}catch (Exception e){
			log.Warn("Failed getting links for community links portlet.");
		}
		
		return cpList;
	}

	public int GetNumLinksToDisplay() {
		return m_nMaxNumLinksToDisplay;
	}

	public String GetPrefsURL() {
		return GatewayHelpers.ConstructCommunityPrefsLink(m_asOwner, GetPortletID(), GetCommunityID(), m_nPageID, true);
	}

	public Redirect GetRedirectAfterFinish() {
		return null;
	}

	public int SavePage(String sNewName, XPHashtable htFormData)
	{
		return 1;
	}

	public void SetData(String strData) {
		// No data for this portlet
	}

	public void SetFolderID(int nFolderID)
	{
		m_nFolderID = nFolderID;
	}

	public int GetFolderID() { return m_nFolderID; }

	public boolean ShowDescriptions() {
		return m_bShowDescriptions;
	}

	public boolean ShowMoreLink() {
		// If no folder set, no more link.
		if (m_nFolderID == 0 )
			return false;
		
		// E.g. limit 10 with 12 total links gives true, and 10 total gives false. Before GetLinks
		// runs, the total is 0, so the result is false.
		return (m_nMaxNumLinksToDisplay < m_nNumTotalLinks);		
	}

	private void SetLinkOrder(String strLinkOrder) {
		m_strLinkOrder = strLinkOrder;
	}

	private void SetNumLinksToDisplay(int intNumLinksToDisplay) {
		m_nMaxNumLinksToDisplay = intNumLinksToDisplay;
	}

	private void SetShowDescriptions(int intShowDesc) {
		// Only the value 1 turns descriptions on; 0 or any other value turns them off.
		m_bShowDescriptions = (1 == intShowDesc);
	}

	/**
	 * Reads the portlet settings and returns the site map folder info,
	 * falling back to folder 0 when the configured folder cannot be accessed.
	 **/
	public Object GetNewTempData()
	{
		// Reset before parsing so that, without a FOLDERID setting, the portlet uses folder 0.
		SetFolderID(0);
		// Settings come back as parallel columns, with names in ar[0] and values in ar[1]; null
		// means no settings.
		Object ar[][] = GetSettingValues(4, null);
		String strSettingName = null;
		if (null != ar)
		{
			int nLen = ar[0].length;
			int i=0;
			while (i < nLen)
			{
				strSettingName = (String)ar[0][i];
				// Names must match exactly and unknown names are ignored; if a name repeats, the
				// later value wins.
				if (strSettingName.equals("FOLDERID"))
				{
					this.SetFolderID(XPConvert.ToInteger(ar[1][i]));
				}
				else if (strSettingName.equals("LINKORDER"))
				{
					String strLinkOrder = (String) ar[1][i];
					this.SetLinkOrder(strLinkOrder);
				}
				else if (strSettingName.equals("SHOWDESC"))
				{
					this.SetShowDescriptions(XPConvert.ToInteger(ar[1][i]));
				}
				else if (strSettingName.equals("NUMLINKS"))
				{
					this.SetNumLinksToDisplay(XPConvert.ToInteger(ar[1][i]));
				}
                
				i++;
			}
			
		}
		int nSiteMapFolder = GetFolderID();
		
		IPTSiteMapFolderManager ptOM = (IPTSiteMapFolderManager)m_ptSession.GetSiteMapFolders();
		IPTSiteMapFolderInfo ptSiteMapFolderInfo = ptOM.CachedOpenSiteMapFolderInfo(nSiteMapFolder);
		// Reading the access level serves as a probe for the configured folder. If it throws, the
		// ID is reset to 0 and folder 0's info is reopened, so ShowMoreLink then reports false.
		// Folder 0 itself is never probed.
		try{
			// Probe access; failure falls back to folder 0.
			if(nSiteMapFolder != 0) 
				ptSiteMapFolderInfo.GetAccessLevel();
		}catch(Exception e){
			SetFolderID(0);
			ptSiteMapFolderInfo = ptOM.CachedOpenSiteMapFolderInfo(0);
		}
		
		return ptSiteMapFolderInfo;	
	}

}
