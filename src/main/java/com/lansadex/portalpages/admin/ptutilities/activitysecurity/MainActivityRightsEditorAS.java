package com.lansadex.portalpages.admin.ptutilities.activitysecurity;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTSessionInfo;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

public class MainActivityRightsEditorAS extends PTEditorAS
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), 
            ("com.lansadex.portalpages.admin.ptutilities.activitysecurity.MainActivityRightsEditorAS"));
	
	public static final String STR_MVC_CLASS_NAME = "MainActivityRightsEditor";
	
    /**
     * The list model, its view and its ExpList control are all registered under this key. It has
     * the same value as MainActivityRightsListModel.STR_MVC_CLASS_NAME.
     */
    public static final String strStorageActivityRightsList = "ActivityRightsList";

	/**
	 * This name is passed to the tips model as the class that generated the tip.
	 */
	private static final String sClassName = "com.lansadex.portalpages.admin.ptutilities.activitysecurity.MainActivityRightsEditorAS";

	public Object Create() { return new MainActivityRightsEditorAS(); }
	
	public String GetEditorTitle() { return GetString(1350,  "ptmsgs_portaladminmsgs"); }
	
	public String GetName() { return STR_MVC_CLASS_NAME; }
	
	public String GetRepostControlName() { return "MainActivityRightsRepost"; }

	// prevent people without activity manager from going to the editor
	public boolean CheckBasicAccess( String strPage, String strControl, boolean bSameSpace )
	{
		IPTSession ptSession = (IPTSession)GetUserSession();
		IPTSessionInfo ptSessionInfo = ptSession.GetSessionInfo();
		// Activity right 31 must be held before the base access checks even run. Without it,
		// access is refused.
		if( !ptSessionInfo.CheckForActivityRight( 31 ) )
		{
			return false;
		}
		return super.CheckBasicAccess( strPage, strControl, bSameSpace );
	}

	public void Init() 
	{		
		//Set default name for this editor.
		m_strModelName = MainActivityRightsDP.STR_MVC_CLASS_NAME;
		
		//Initialize the EditorAS.		
		super.Init();
		
		//Obtain handles to models.
		IModel myModel = GetModel(MainActivityRightsDP.STR_MVC_CLASS_NAME);
		
		//Create editor pages and add them to this ActivitySpace.
		RegisterPage(new MainActivityRightsDP());

		//Done create pages, register repost that returns back to page with repost info.
        RegisterControl( GetRepostControlName(), myModel );

		//Now register pages with the internal editor page model.
		SetCurrentPage(MainActivityRightsDP.STR_MVC_CLASS_NAME);

		//Now, registers this editor as having a sub menu.
		int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(1351, "ptmsgs_portaladminmsgs"));
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, MainActivityRightsDP.STR_MVC_CLASS_NAME);

		//Only the model for Activity rights is a list.
		//	and it is main model of this page, so register it
		//	using default "unique" string.
		//We will custom name the view to be add to the page.
		RegisterModel(MainActivityRightsEditorAS.strStorageActivityRightsList, MainActivityRightsEditorAS.strStorageActivityRightsList);
		// Model, view and control share one key, so the DP can fetch the view by that same name.
		IModel myActivityRightsListModel = GetModel(MainActivityRightsEditorAS.strStorageActivityRightsList);
        RegisterView(MainActivityRightsEditorAS.strStorageActivityRightsList,MainActivityRightsEditorAS.strStorageActivityRightsList, myActivityRightsListModel);
        RegisterControl( "ExpList", MainActivityRightsEditorAS.strStorageActivityRightsList, myActivityRightsListModel);
		
		
		// add the Tips Model so the help tip appears
		TipsModel tm = (TipsModel)GetModel( "TipsModel" );
		// The tip is only set up when a TipsModel is registered. Any failure while building it is
		// logged, and Init still completes.
		if( null != tm )
		{
			try
			{
				tm.SetGeneratingClass( sClassName );
				int iTitleId = 75;
				int iTipId = 76;
				int iSecondaryTipId = 77;

				tm.SetTipTitle( GetString( iTitleId, "ptmsgs_tips" ) );
				HTMLGenericElement e = new HTMLGenericElement( GetString( iTipId, "ptmsgs_tips" ) );
				tm.SetTip( e );

				String sSecondary = GetString( iSecondaryTipId, "ptmsgs_tips" ); 
				// The marker string "none_do_not_translate" means there is no secondary tip, so
				// SetSecondarTip is skipped.
				if( ! "none_do_not_translate".equals( sSecondary ) )
				{
					e = new HTMLGenericElement( sSecondary );
					tm.SetSecondarTip( e );
				}
			}
			catch( Exception ex )
			{
				log.Error( ex, "Couldn't generate tip." );
			}
		}
   }

    /**
     * The base switch runs first. Only MainActivityRightsDP sets a help topic here, and other
     * pages keep the current one.
     */
    public void SetCurrentPage(IDisplayPage page)
    {
        super.SetCurrentPage(page);
        String sPageName = page.GetName();
        if (MainActivityRightsDP.STR_MVC_CLASS_NAME.equals(sPageName))
        {
            SetHelpTopic("PT_ActivityManager_MainSettings");
        }
    }
}
