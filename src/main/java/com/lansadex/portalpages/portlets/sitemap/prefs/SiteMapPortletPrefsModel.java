/*
 * Holds the site map portlet preferences and the site map folder whose links the portlet shows.
 * DoTaskOnStartEditor reads the stored settings, opens the saved folder or creates one under the
 * community's site map root, and hands the folder to the plug-in and sorted links models. SavePage
 * copies form input into the fields and the sorted links model. Finish stores the folder and its
 * links, then writes folder ID, link order, description flag and link count back as settings.
 * Cancel deletes a folder created in this session; folder ID 0 means no folder.
 */
package com.lansadex.portalpages.portlets.sitemap.prefs;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.editors.sitemap.sitemapfolderplugin.SiteMapFolderPlugInModel;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.prefs.IntrinsicPortletPrefsEditorModel;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.server.IPTCommunity;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTSiteMapFolder;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

public class SiteMapPortletPrefsModel extends IntrinsicPortletPrefsEditorModel
	implements ISiteMapPortletPrefsModelRO
{
	private static OpenLogger log = OpenLogService.GetLogger(
		OpenLogService.GetComponent("Portal_Portlets"),
		SiteMapPortletPrefsModel.class.getName());

	public static final String STR_MVC_CLASS_NAME = "SiteMapPortletPrefs";
	public static final String SETTING_NAME_FOLDERNAME = "FOLDERNAME";
	public static final String SETTING_NAME_FOLDERID = "FOLDERID";
	public static final String SETTING_NAME_LINKORDER = "LINKORDER";
	public static final String SETTING_NAME_SHOWDESC = "SHOWDESC";
	public static final String SETTING_NAME_NUMLINKS = "NUMLINKS";

	protected IPTSiteMapFolder m_ptSiteMapFolder;
	/**
	 * Stays 0 until a folder is read from settings or created; SetFolderID will not replace a
	 * positive value.
	 */
	protected int m_nFolderID = 0;
	/**
	 * Number of links the portlet shows: 10 unless settings or the form give another.
	 */
	protected int m_nNumLinks = 10;
	/**
	 * 1 shows link descriptions; any other value hides them.
	 */
	protected int m_nShowDescriptions = 0;

	/**
	 * True when this editor session created the folder, so Cancel knows to delete it.
	 */
	private boolean m_bNewlyCreatedFolder = false;

	public SiteMapPortletPrefsModel()
	{
	}

	public void ActionOnRepost()
	{
	}

	public Object Create()
	{
		return new SiteMapPortletPrefsModel();
	}

	/**
	 * Creates a subfolder under the site map root of community m_nCommunityID, named by a
	 * localized string, and makes it the current folder. Exceptions are logged and not rethrown.
	 */
	public void CreateFolder()
	{
		try
		{
			IPTObjectManager omCommunity = m_ptSession.GetCommunities();
			IPTCommunity objCommunity = (IPTCommunity) omCommunity.Open(m_nCommunityID, false);
			IPTSiteMapFolder objSiteMapFolder = objCommunity.GetSiteMapRoot();
			IPTSiteMapFolder objNewFolder = objSiteMapFolder.CreateSubfolder(
				m_asOwner.GetString(683, "ptmsgs_portalcommonmsgs"),
				"");
			SetFolderID(objNewFolder.GetObjectID());
			m_ptSiteMapFolder = objNewFolder;
		}
		catch (Exception e)
		{
			log.Error("CommunityEditorModel::CreateFolder: An exception occured when trying to create a new folder.");
		}
	}

	public void DoTaskOnStartEditor(XPHashtable _htFormData)
	{
		// Settings come back as two parallel rows: row 0 holds names and row 1 the value at the
		// same index. Unknown names are ignored.
		Object arSettings[][] = GetSettingValues(4, null);
		String strLinkOrder = "";
		if (null != arSettings)
		{
			for (int i = 0; i < arSettings[0].length; i++)
			{
				String strSettingName = (String) arSettings[0][i];
				if (strSettingName.equals("FOLDERID"))
				{
					int nFolderID = XPConvert.ToInteger(arSettings[1][i]);
					SetFolderID(nFolderID);
				}
				else if (strSettingName.equals("LINKORDER"))
					strLinkOrder = (String) arSettings[1][i];
				else if (strSettingName.equals("SHOWDESC"))
					m_nShowDescriptions = XPConvert.ToInteger(arSettings[1][i]);
				else if (strSettingName.equals("NUMLINKS"))
					m_nNumLinks = XPConvert.ToInteger(arSettings[1][i]);
			}

		}
		// Cleared so that a failed open and create leaves the folder null and skips the plug-in
		// and link list setup below.
		m_ptSiteMapFolder = null;
		int nSiteMapFolder = GetFolderID();
		// With no saved folder, one is created and marked so that Cancel can remove it.
		if (0 == nSiteMapFolder)
		{
			CreateFolder();
			m_bNewlyCreatedFolder = true;
		}
		else
			try
			{
				IPTObjectManager ptOM = m_ptSession.GetSiteMapFolders();
				m_ptSiteMapFolder = (IPTSiteMapFolder) ptOM.Open(nSiteMapFolder, false);
			}
			catch (Exception e)
			{
				// The saved folder could not be opened, so the fields fall back to defaults. The
				// ID is zeroed first because SetFolderID ignores calls while the ID is positive.
				// With a saved ID of 42 that fails to open, the new folder's ID replaces 42 only
				// after this reset.
				m_nFolderID = 0;
				m_nNumLinks = 10;
				m_nShowDescriptions = 0;
				CreateFolder();
				m_bNewlyCreatedFolder = true;
			}
		// Only a folder that was opened or created reaches the plug-in and link list models; the
		// link list gets the link order string read from settings.
		if (m_ptSiteMapFolder != null)
		{
			SiteMapFolderPlugInModel plugInModel = (SiteMapFolderPlugInModel) m_asOwner.GetModel("SiteMapFolderPlugInModel");
			plugInModel.InitializePlugIn(m_ptSiteMapFolder);
			((SiteMapPortletPrefsSortedLinksModel) m_asOwner.GetModel("SiteMapPortletPrefsSortedLinks")).InitializeLinkList(m_ptSession, 1, strLinkOrder);
		}
	}

	/**
	 * Does nothing without a folder. Otherwise the plug-in model's folder is locked, stored and
	 * unlocked, and its links are stored. Any failure there raises a friendly error for the
	 * current user on the same page and returns before any setting is written.
	 */
	public void Finish()
	{
		if (m_nFolderID != 0)
		{
			String strLinkOrder = "";
			SiteMapFolderPlugInModel plugInModel = (SiteMapFolderPlugInModel) m_asOwner.GetModel("SiteMapFolderPlugInModel");
			try
			{
				IPTObject objFolder = plugInModel.GetPTObject();
				objFolder.LockObject();
				objFolder.Store();
				objFolder.UnlockObject();
				plugInModel.StoreLinks();
			}
			catch (Exception e)
			{
				log.Error("Could not store folder or links: " + e);

				//make an error
				UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER,
					null, m_asOwner.GetString(1625, "ptmsgs_portalbrowsingmsgs"),
					m_asOwner.GetString(1625, "ptmsgs_portalbrowsingmsgs"));
				//let the handler place the error
				myError.SetDisplayOnSeparatePage(false);
				UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
				return;
			}
			// Link order is taken from the sorted links model only when the folder has links;
			// otherwise an empty string is stored.
			if (!HasNoLinks())
				strLinkOrder = ((SiteMapPortletPrefsSortedLinksModel) m_asOwner.GetModel("SiteMapPortletPrefsSortedLinks")).GetItemsAsStringForStore();
			int nPortletPrefToChange = -1;
			// Settings are written to a preference type derived from the current one: 1 maps to 2,
			// 2 to 1 and 3 to 4. Any other type writes no settings, though the folder was already
			// stored.
			switch (GetPrefType())
			{
				case 1:
					nPortletPrefToChange = 2;
					break;

				case 2:
					nPortletPrefToChange = 1;
					break;

				case 3:
					nPortletPrefToChange = 4;
					break;

				default:
					break;
			}
			if (-1 != nPortletPrefToChange)
			{
				SetSettingValue(nPortletPrefToChange, "FOLDERID", new Integer(GetFolderID()));
				SetSettingValue(nPortletPrefToChange, "LINKORDER", strLinkOrder);
				SetSettingValue(nPortletPrefToChange, "SHOWDESC", new Integer(m_nShowDescriptions));
				SetSettingValue(nPortletPrefToChange, "NUMLINKS", new Integer(m_nNumLinks));
			}
		}
	}

	/**
	 * Deletes the folder by ID through the user session's site map folder manager, and only when
	 * this editor session created it; a folder loaded from settings is kept. Delete failures are
	 * only logged.
	 */
	public void Cancel()
	{
		if (m_bNewlyCreatedFolder)
			try
			{
				((IPTSession) m_asOwner.GetUserSession()).GetSiteMapFolders().Delete(m_nFolderID);
			}
			catch (Exception e)
			{
				log.Error("Could not delete folder: " + m_nFolderID + " An error occured: " + e);
			}
	}

	public int GetFolderID()
	{
		return m_nFolderID;
	}

	public ASQueryResultWrapper GetLinks()
	{
		if (m_ptSiteMapFolder != null)
		{
			return new ASQueryResultWrapper(m_ptSiteMapFolder.QueryLinks());
		}
		else
			return null;
	}

	public String GetName()
	{
		return "SiteMapPortletPrefs";
	}

	public int GetNumLinksToDisplay()
	{
		return m_nNumLinks;
	}

	public boolean GetSiteMapFolderIsNull()
	{
		return m_ptSiteMapFolder == null;
	}

	/**
	 * True when there is no folder ID, no open folder, or the folder's link query returns zero
	 * rows; the count check calls GetLinks a second time.
	 */
	public boolean HasNoLinks()
	{
		if (m_nFolderID == 0)
			return true;
		ASQueryResultWrapper qrLinks = GetLinks();
		if (qrLinks == null)
			return true;
		else
			return GetLinks().GetCount() == 0;
	}

	public boolean OrderAlpha()
	{
		return ((SiteMapPortletPrefsSortedLinksModel) m_asOwner.GetModel("SiteMapPortletPrefsSortedLinks")).IsAlpha();
	}

	/**
	 * Only the main page's form is copied into the model; other page names are ignored, and 1 is
	 * returned in every case.
	 */
	public int SavePage(String _sPageName, XPHashtable _htFormData)
	{
		if (_sPageName.equals("SiteMapPortletPrefs"))
			SaveMainPage(_htFormData);
		return 1;
	}

	public boolean ShowDescriptions()
	{
		return 1 == m_nShowDescriptions;
	}

	/**
	 * With a folder, the plug-in model saves its part of the form first. A checkbox counts as
	 * checked when its field is present with at least one value. An absent link count field keeps
	 * the previous m_nNumLinks, such as 10 on a new folder.
	 */
	protected void SaveMainPage(XPHashtable _htFormData)
	{
		if (m_nFolderID != 0)
		{
			((SiteMapFolderPlugInModel) m_asOwner.GetModel("SiteMapFolderPlugInModel")).SaveSection(_htFormData);
			String data[] = (String[]) _htFormData.GetElement("in_cb_description");
			if (null != data && 0 != data.length)
				m_nShowDescriptions = 1;
			else
				m_nShowDescriptions = 0;
			data = (String[]) _htFormData.GetElement("in_cb_alpha");
			if (null != data && 0 != data.length)
				((SiteMapPortletPrefsSortedLinksModel) m_asOwner.GetModel("SiteMapPortletPrefsSortedLinks")).SetAlphaOrdering(true);
			else
				((SiteMapPortletPrefsSortedLinksModel) m_asOwner.GetModel("SiteMapPortletPrefsSortedLinks")).SetAlphaOrdering(false);
			data = (String[]) _htFormData.GetElement("in_tx_numlinks");
			if (null != data && 0 != data.length)
				m_nNumLinks = XPConvert.ToInteger(data[0]);
		}
	}

	/**
	 * Sets the ID only while the current one is 0 or below. With two FOLDERID settings of 7 and
	 * then 9, the ID stays 7.
	 */
	private void SetFolderID(int nFolderID)
	{
		if (m_nFolderID > 0)
			return;
		m_nFolderID = nFolderID;
	}
}
