package com.lansadex.portalpages.admin.editors.doctypemap;

import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.portaluiinfrastructure.editor.commonpages.migrationhistory.MigrationHistoryPluginDP;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

/**
 * This class is the ActivitySpace "wrapper" for the Global Document Types Mapping Editor pages.
 */
public class GbDocTypeEditorAS extends ObjEditorAS
{
	//	 ************************************************************
	//						Fields
	// ************************************************************

	private static OpenLogger log = OpenLogService.GetLogger(
		OpenLogService.GetComponent("Portal_Admin"),
		"com.lansadex.portalpages.admin.editors.doctypemap.GbDocTypeEditorAS");

	/** the name of the activity space */
	public final static String STR_MVC_CLASS_NAME = "GbDocTypeMapEditor";

	/**
	 * Prefix for each section's storage name. Section i gets its list model, view and ExpList
	 * control under prefix plus i, e.g. "GbDocTypeListStorage0" for section 0.
	 */
	public final static String strStorageGbDocTypeList =
		"GbDocTypeListStorage";

	// the class name of this activity space
	private static final String sClassName =
		"com.lansadex.portalpages.admin.editors.doctypemap.GbDocTypeEditorAS";

	//	 ************************************************************
	//							Methods
	// ************************************************************

	/**
	 * Creates a new GbDocTypeEditorAS
	 */
	public GbDocTypeEditorAS()
	{
		super();
	}

	/**
	 * This method must be implemented by this class.
	 * It should return a Never Null instance of an IMVCObject.
	 */
	public Object Create()
	{
		return new GbDocTypeEditorAS();
	}

	/**
	 * Returns the title that to be displayed in parenthesis after the object name in the
	 * header.
	 */
	public String GetEditorTitle()
	{
		return GetString(320, "ptmsgs_portaladminmsgs");

	}
	/**
	 * This method must be implemented by this class.
	 * It should return a Unique Name for this IMVCObject within the Application Server it is
	 * running within.
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Returns the name of the repost control of this editor. This control is registered in Init.
	 */
	public String GetRepostControlName()
	{
		return "GbDocTypeMapRepost";
	}

	public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
	{
		// The admin check comes first. Non-administrators are refused without consulting the
		// superclass.
		boolean bInAdminGroup = LansadexHelpers.CheckCurrentUserIsAdmin((IPTSession) this.GetUserSession());
		// make sure that the current user is an administrator
		if (!bInAdminGroup)
		{
			return false;
		}

		return super.CheckBasicAccess(strPage, strControl, bSameSpace);
	}


	/**
	 * This method is invoked by the construction of the object so that it can put together
	 * itself. It invokes the parent's Init so that it can do its thing.
	 */
	public void Init()
	{
		//call superclass
		m_strModelName = "GbDocMapType";
		// m_strModelName must be set before super.Init() runs. The model fetched just below uses
		// this same name.
		super.Init();
		
		IModel myModel = GetModel("GbDocMapType");
		// This name must match what GetRepostControlName returns.
		RegisterControl("GbDocTypeMapRepost", myModel);

		// register MigrationHistory plugin
		this.RegisterModel("MigrationHistoryPlugin");
		this.RegisterView("MigrationHistory", GetModel("MigrationHistoryPlugin"));
		this.RegisterPage(new MigrationHistoryPluginDP());
			
		//
		// attempt to create a tip for this Editor.
		//

		TipsModel tm = (TipsModel) GetModel("TipsModel");
		// Tips are optional. Without a TipsModel this block is skipped, and any failure inside is
		// only logged, so Init still completes.
		if (tm != null)
		{
			try
			{
				// this is the actual class name of this MVCObject. This must be set before anything else.
				tm.SetGeneratingClass(
					"com.lansadex.portalpages.admin.editors.doctypemap.GbDocTypeEditorAS");
				// These are string ids in the "ptmsgs_tips" bundle, not in the admin message
				// bundle.
				int iTitleId = 30;
				int iTipId = 31;
				int iSecondaryTipId = 32;
				tm.SetTipTitle(GetString(iTitleId, "ptmsgs_tips"));
				HTMLGenericElement e = new HTMLGenericElement(GetString(iTipId, "ptmsgs_tips"));
				tm.SetTip(e);

				// if there is a secondary tip, set it, otherwise forget it.
				String sSecondary = GetString(iSecondaryTipId, "ptmsgs_tips");
				// This marker string means there is no secondary tip, so none is set.
				if (!"none_do_not_translate".equals(sSecondary))
				{
					e = new HTMLGenericElement(sSecondary);
					tm.SetSecondarTip(e);
				}
			}
			catch (Exception ex)
			{
				log.Error(ex, "Couldn't generate tip.");
			}
		} //if tm!=null

	} 

	/**
	 * Gets a list of the sections and create a separate list of pages for each. Finish by adding
	 * them to the menu
	 */

	public void InitGlobalDocumentSections()
	{

		try
		{
			int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(321, "ptmsgs_portaladminmsgs"));

			IModel myModel = GetModel("GbDocMapType");

			IASQueryResult asqrSections = ((IGbDocTypeModelRO)myModel).GetSections();
			// Each section gets its own page, menu link, list model, view and ExpList control, all
			// keyed by index i. SetModelID(i) ties the list model to its section. Only section 0
			// becomes the current page. With zero sections nothing is registered and no current
			// page is set, but the migration history submenu is still added.
			for (int i = 0; i < asqrSections.GetCount(); i++)
			{
				GbDocTypeMainDP myGbDocTypeDP = new GbDocTypeMainDP(i);
				RegisterPage(myGbDocTypeDP, myGbDocTypeDP.GetName());

				if (i == 0)
				{
					SetCurrentPage(myGbDocTypeDP);
				}

				// Here is where the left nav will be created.
				m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, myGbDocTypeDP.GetName());

				// say that the the target XML object for this class will be GbDocTypeList
				RegisterModel("GbDocTypeList", strStorageGbDocTypeList + i);

				// ask for the model that we registered indirectly above
				IModel myGbDocTypeListModel = GetModel(strStorageGbDocTypeList + i);

				((GbDocTypeListModel) myGbDocTypeListModel).SetModelID(i);

				//register the view so that we can "setmodel" a different model.
				RegisterView(
					"GbDocTypeList",
					strStorageGbDocTypeList + i,
					myGbDocTypeListModel);				
				
				//This will implicity register the generic control for ExpList (the repost control that
				// gets engaged for the List Control. NOTE: The Control is responsible
				// for figuring out which List Model is to respond to the controls request.
				RegisterControl(
					"ExpList",
					strStorageGbDocTypeList + i,
					myGbDocTypeListModel);				

			}

			// Adding the MigrationHistory plugin to the left nav menu			
			int nMenuTwoID = m_mEditorMenu.StartNewSubMenu(GetString(1806, "ptmsgs_portaladminmsgs"));
			// This link name must match the name that SetCurrentPage checks to pick the migration
			// history help topic.
			m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "MigrationHistoryPlugin");

		}
		catch (Exception e)
		{
			//output a log message
			log.Error("GbDocTypeEditorAS :: Could not get sections - " + e);
		}

	}

	/**
	 * Overriding the base class to set the help topic.
	 */
	public void SetCurrentPage(IDisplayPage page)
	{
		super.SetCurrentPage(page);

		//get name of ipdisplaypage
		String sPageName = page.GetName();
		// Drops the last character, the section index, so every section page maps to one help
		// topic; e.g. "GbDocTypeMapMain0" becomes "GbDocTypeMapMain".
		String sGlobalDocTypePageName =
			XPStringUtility.Substring(sPageName, 0, sPageName.length() - 1);

		if ("GbDocTypeMapMain".equals(sGlobalDocTypePageName))
		{
			this.SetHelpTopic("PT_GlobalDocumentTypeMap");
		}
		else if ("MigrationHistoryPlugin".equals(sPageName))
		{
			this.SetHelpTopic("PT_MigrationHistoryandStatus");
		}
	}

}
