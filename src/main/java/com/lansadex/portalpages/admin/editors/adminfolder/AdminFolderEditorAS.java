package com.lansadex.portalpages.admin.editors.adminfolder;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.portaluiinfrastructure.securitymatrix.ABOBlankResultsDP;
import com.lansadex.portaluiinfrastructure.securitymatrix.ABOBlankSelectDP;
import com.lansadex.portaluiinfrastructure.securitymatrix.ABOPopupResultsDP;
import com.lansadex.portaluiinfrastructure.securitymatrix.ABOPopupSelectDP;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

/**
 * This is the activity space that displays the administrative folder's object editor.
 */
public class AdminFolderEditorAS extends ObjEditorAS
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.adminfolder.AdminFolderEditorAS"); //$NON-NLS-1$

	/**
	 * MVC component name.
	 */
	public static final String STR_MVC_CLASS_NAME="AdminFolderEditor"; //$NON-NLS-1$

	/**
	 * Create a new instance of AdminFolderEditorAS.
	 */
	public Object Create()
	{
		return new AdminFolderEditorAS();
	}

	/**
	 * The editor title.
	 */
	public String GetEditorTitle()
	{
		// editor type 1 is a new object
		if (1 == ((EditorModel) GetModel(this.m_strModelName)).GetEditorType())
		{
			return GetString(16,"ptmsgs_portaladminmsgs");
		}
		// For an existing object, message 2618 is formatted with the object's name.
		return XPResourceManager.FormatMessage(GetString(2618,"ptmsgs_portaladminmsgs"), GetObjectName()); //$NON-NLS-1$
	}

	/**
	 * Returns the MVC class name.
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Returns the name of the folder dependencies view class.
	 * @see AdminFolderDependenciesView
	 */
    public String GetDependenciesViewName()
    {
    	return "AdminFolderDependenciesView"; //$NON-NLS-1$
    }

    /**
	 * Returns the name of the repost control.
	 */
	public String GetRepostControlName()
	{
		return "AdminFolderRepost"; //$NON-NLS-1$
	}

	/**
	 * Do all of the pre-requisite action for this A.S. to be used - add views, set up pages, and such.
	 */
	public void Init()
	{
		IModel myModel;

		// This is set before super.Init() so the base initialization and GetEditorTitle both work
		// against the "AdminFolder" model.
		this.m_strModelName = "AdminFolder"; //$NON-NLS-1$

		super.Init();

		myModel = GetModel("AdminFolder"); //$NON-NLS-1$

		//---ABOBlank select and ABOBlankResults pages tell the controls which ABO repost control to call---

        ABOBlankSelectDP dpABOBlankSelect= new ABOBlankSelectDP();
        // "AdminFolderRepost" must match the name passed to RegisterControl and returned by
        // GetRepostControlName. Rename all of them together.
        dpABOBlankSelect.SetRepostControlName("AdminFolderRepost"); //$NON-NLS-1$
		RegisterPage(dpABOBlankSelect);
        RegisterPage(new ABOPopupSelectDP());

        ABOBlankResultsDP dpABOBlankResults= new ABOBlankResultsDP();
        dpABOBlankResults.SetRepostControlName("AdminFolderRepost"); //$NON-NLS-1$
		RegisterPage(dpABOBlankResults);
        RegisterPage(new ABOPopupResultsDP());

		RegisterView("ABOPopupSelectView", myModel); //$NON-NLS-1$
        RegisterView("ABOPopupResultsView", myModel); //$NON-NLS-1$

        //---Register Advanced Settings DP & View---
        AdminFolderAdvDP myAdvDP = new AdminFolderAdvDP();
        // AdminFolderAdvDP finds its view by the name registered next, so that name must stay
        // "AdminFolderAdvView".
        RegisterPage(myAdvDP);
        RegisterView("AdminFolderAdvView", myModel); //$NON-NLS-1$

		//---Register Dependencies view and set current editor page---
		RegisterView("AdminFolderDependenciesView", myModel); //$NON-NLS-1$

        //---Registers the repost control---
		RegisterControl("AdminFolderRepost", myModel); //$NON-NLS-1$

		//---Set the current page to the Localized display names page---
        SetCurrentPage("LocNames"); //$NON-NLS-1$

        //---Build the editor menu; the advanced settings are left out inside the subportal editor---
        if (!IsSubSpace() || !GetParentSpaceName().equals("SubPortalEditor"))
        {
	        // GetParentSpaceName is only called when this is a subspace, because of the
	        // short-circuit test.
	        int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(18, "ptmsgs_portaladminmsgs"));
	        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "AdminFolderAdvDP");
        }
        // Submenus appear in the order they are started, so the advanced settings, when present,
        // come before this one.
        int nMenuTwoID = m_mEditorMenu.StartNewSubMenu(GetString(1700, "ptmsgs_portaladminmsgs"));
        m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "LocNames"); //$NON-NLS-1$
        m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "ObjectSecurity"); //$NON-NLS-1$
        m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "MigrationHistoryPlugin"); //$NON-NLS-1$
		
		TipsModel tm = (TipsModel)GetModel("TipsModel"); //$NON-NLS-1$
		if(tm != null) //tips model could be null
		{
			try
			{
				// These are message IDs in the "ptmsgs_tips" resource.
				int iTitleId = 9;
				int iTipId = 10;
				int iSecondaryTipId = 11;
				
				tm.SetTipTitle(GetString(iTitleId, "ptmsgs_tips"));
				HTMLGenericElement e = new HTMLGenericElement(GetString(iTipId, "ptmsgs_tips"));
				tm.SetTip(e);
				String sSecondary = GetString(iSecondaryTipId, "ptmsgs_tips");
				// The resource returns "none_do_not_translate" when there is no secondary tip.
				if (!"none_do_not_translate".equals(sSecondary)) //$NON-NLS-1$
				{
					e = new HTMLGenericElement(sSecondary);
					tm.SetSecondarTip(e);
				}
			}
			catch(Exception ex)
			{
				// A tip failure is logged but not rethrown, so the editor still opens without the
				// tip.
				log.Error(ex,"Couldn't generate tip."); //$NON-NLS-1$
			}
		}
	}

	//OVERRIDDEN FUNCTIONS:
	/**
	* SetCurrentPage
	* Sets the current page for this editor
	*/
	public void SetCurrentPage(IDisplayPage page)
	{
		// The base call runs first. The help topic is then changed only for the advanced settings
		// page.
		super.SetCurrentPage(page);

		// page must not be null, or this line throws.
		String sPageName= page.GetName();

		//the advanced settings page has its own help topic
	    if ("AdminFolderAdvDP".equals(sPageName)) //$NON-NLS-1$
	        SetHelpTopic("PT_AdministrativeFolder_SubportalSettings"); //$NON-NLS-1$
	}
}
