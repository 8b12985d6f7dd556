/*
 * Activity space for the locale settings editor. Init names the model "Locale" and fetches it,
 * registers the page, the "LocaleViewTest" view and the repost control against it, then makes
 * "LocaleMain" current and adds it to a sub-menu. It then fills the optional tips model.
 * CheckBasicAccess turns away guest sessions unless they are editing the default profile.
 */
package com.lansadex.portalpages.browsing.portalsettings.localesettings;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

public class LocaleSettingsEditorAS extends PTEditorAS
{
	private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent( "Portal_Browsing" ),
	        "com.lansadex.portalpages.browsing.portalsettings.localesettings.LocaleSettingsEditorAS" );
	/**
	 * Passed to the tips model as the generating class.
	 */
	private static final String sClassName = "com.lansadex.portalpages.browsing.portalsettings.localesettings.LocaleSettingsEditorAS";

	public static final String STR_MVC_CLASS_NAME = "LocaleSettings";
	public static final String strStorageSelectPTObject = "SelectUserPTObject";

	public Object Create()
	{
		return new LocaleSettingsEditorAS();
	}

	/**
	 * Must match the name under which Init registers the control and
	 * LocaleSettingsRepostControl.GetName.
	 */
	public String GetRepostControlName()
	{
		return "LocaleSettingsRepost";
	}

	public String GetEditorTitle()
	{
		// Both branches return message 1499, so the title does not depend on the editor type.
		if (1 == ((EditorModel)GetModel(this.m_strModelName)).GetEditorType())
		{
			return this.GetString(1499,"ptmsgs_portalbrowsingmsgs");
		}
		else
		{
			return this.GetString(1499,"ptmsgs_portalbrowsingmsgs");
		}
	}

	public String GetName()
	{
		return "LocaleSettings";
	}

	public void Init()
	{
		// Set before super.Init and before GetModel below looks the model up by this name.
		this.m_strModelName = "Locale";
		super.Init();

		IModel myModel = this.GetModel( this.m_strModelName );

		LocaleSettingsDP  localeDP   = new LocaleSettingsDP();

		this.RegisterPage( localeDP );

		// The view name is the one LocaleSettingsDP.PageDisplay fetches.
		this.RegisterView( "LocaleViewTest", myModel);
		this.RegisterControl( "LocaleSettingsRepost", myModel );

		// Matches LocaleSettingsDP.GetName.
		this.SetCurrentPage("LocaleMain");

		int nMenuOneID = this.m_mEditorMenu.StartNewSubMenu(this.GetString(1032,"ptmsgs_portalbrowsingmsgs"));
		this.m_mEditorMenu.AddLinkToSubMenu( nMenuOneID, "LocaleMain" );
		
		TipsModel tm = (TipsModel) GetModel("TipsModel");
		// The tips model is optional; without it the tip setup is skipped.
		if(tm != null)
		{
			try{
				tm.SetGeneratingClass(sClassName);
				int iTitleId = 120;
				int iTipId = 121;
				int iSecondaryTipId = 122;
				tm.SetTipTitle(GetString(iTitleId, "ptmsgs_tips"));
				HTMLGenericElement e = new HTMLGenericElement(GetString(iTipId, "ptmsgs_tips"));
				tm.SetTip(e);
				String sSecondary = GetString(iSecondaryTipId, "ptmsgs_tips");
				// This sentinel message text means no secondary tip, so SetSecondarTip is not
				// called.
				if(!"none_do_not_translate".equals(sSecondary))
				{
					e = new HTMLGenericElement(sSecondary);
					tm.SetSecondarTip(e);
				}

			}
			catch(Exception ex)
			{
				// Any exception while building tips is logged, and Init still completes.
				log.Error(ex, "Couldn't generate tip.");
			}
		}
	}

	public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
	{
		// Guest can change locale settings if they're editing the default profile settings
		boolean isGuest = LansadexHelpers.IsGuestSession(this);
		// Guest and not editing the default profile gives false; a guest editing the default
		// profile, or any non-guest, gives true.
		if (isGuest && !LansadexHelpers.IsEditingDefaultProfile(this))
		{
			return false;
		}
		return true;
	}	
}
