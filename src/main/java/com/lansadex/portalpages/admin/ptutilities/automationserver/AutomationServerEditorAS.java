package com.lansadex.portalpages.admin.ptutilities.automationserver;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.joblogs.JobLogDownloadDP;
import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

/**
 * Editor space for automation servers. Access requires activity right 31. Init registers the
 * pages, job log views and the server list.
 */
public class AutomationServerEditorAS extends PTEditorAS
{
	// Logging category
    private static OpenLogger log = OpenLogService.GetLogger(
            OpenLogService.GetComponent( "Portal_Admin" ),"com.lansadex.portalpages.admin.ptutilities.automationserver.AutomationServerEditorAS");

    // MVC Class name for use in Forms
    public final static String STR_MVC_CLASS_NAME = "AutomationServerEditor";

	// Item Storage labels
	public static final String strStorageAutomationServerList = "AutomationServerList";

    private static final String sClassName = "com.lansadex.portalpages.admin.ptutilities.automationserver.AutomationServerEditorAS";    

	// Construct the AutomationServerEditorAS
	public Object Create()
	{
		return new AutomationServerEditorAS();
	}

	/**
       check if current user has the right to edit the page
    */
	public boolean CheckBasicAccess( String strPage, String strControl, boolean bSameSpace )
	{
        // the activity right is checked before the basic access
        final int SYSTEM_ADMIN_RIGHT = 31;
        // The activity right is checked first, so a user without it is refused before the parent's
        // basic access check runs.
        if ( !((IPTSession)GetUserSession()).GetSessionInfo().CheckForActivityRight( SYSTEM_ADMIN_RIGHT ) )
            return false;

        return super.CheckBasicAccess( strPage, strControl, bSameSpace );
	}

	public String GetEditorTitle()
	{
		return GetString( 1435 , "ptmsgs_portaladminmsgs" );
	}

	// Get  name of control
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public String GetRepostControlName()
	{
		return "AutomationServerRepost";
	}

	public void Init()
	{
        // Set the model name before calling super's Init
        m_strModelName = "AutomationServer";
		// m_strModelName must be set before super.Init so the parent builds the model under
		// "AutomationServer", which GetModel fetches next.
		super.Init();

        // Get the main model
        IModel myModel = GetModel( "AutomationServer" );

        // Register Pages
        RegisterPage(new AutomationServerDP());
        RegisterPage(new AutomationServerPopUpDP());
        RegisterPage(new JobHistoriesDP());

        // Register PopUp History Models, Views and Controls
        RegisterModel( "JobLogModel" );
        // JobLogModel must be registered before this lookup so the view and control below bind to
        // it.
        IModel myJobLogModel = GetModel( "JobLogModel" );
        RegisterView( "JobHistoryView", myJobLogModel );
        RegisterControl( "JobLogRepost", myJobLogModel );
        RegisterPage(new JobLogDownloadDP());

        // Register PopUp Model, Views and Controls
        RegisterView( "AutomationServerPopUp", myModel );
        // This name must match GetRepostControlName.
        RegisterControl( "AutomationServerRepost", myModel );

        // Set current Display Page
        SetCurrentPage( AutomationServerDP.STR_MVC_CLASS_NAME );

		// AutomationServer option
		// Create a new sub menu
        int nMenuOneID = m_mEditorMenu.StartNewSubMenu( GetString( 1436 , "ptmsgs_portaladminmsgs" ) );
        // add the main properties page
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, AutomationServerDP.STR_MVC_CLASS_NAME );
        // add the history page
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "JobHistories" );

		// List
		// Register models
        RegisterModel(strStorageAutomationServerList, strStorageAutomationServerList);

        // Register views
        IModel myAutomationServerListModel = GetModel( strStorageAutomationServerList );
        // Registered under the same label that AutomationServerDP uses to fetch the list view.
        RegisterView( strStorageAutomationServerList, strStorageAutomationServerList, myAutomationServerListModel );
        RegisterControl( "ExpList", strStorageAutomationServerList, myAutomationServerListModel );

        /*
         * This is the section where we instruct Tips to generate itself
         */
        // get the tips model
        TipsModel tm = (TipsModel)GetModel( "TipsModel" );
        // Tips are optional. Without a TipsModel none are generated, and any error while building
        // them is logged without aborting Init.
        if ( tm != null )
        {
            try
            {
                tm.SetGeneratingClass( sClassName );

                int iTitleId = 78;
                int iTipId = 79;
                int iSecondaryTipId = 80;

                // set the title - this is what shows up in quotes in the TipsControl...
                tm.SetTipTitle( GetString( iTitleId, "ptmsgs_tips" ) );

                // generate the first tip
                HTMLGenericElement e = new HTMLGenericElement( GetString( iTipId, "ptmsgs_tips" ) );
                tm.SetTip( e );

                // generate the secondary tip
                String sSecondary = GetString( iSecondaryTipId, "ptmsgs_tips" );
                // The secondary tip is set only when its string is not the "none_do_not_translate"
                // marker.
                if( "none_do_not_translate".equals( sSecondary ) == false )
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
     * The help topic changes only for the main page and JobHistories. Any other page keeps the
     * previous topic.
     */
    public void SetCurrentPage(IDisplayPage page)
    {
        super.SetCurrentPage(page);
        String sPageName = page.GetName();
        if(AutomationServerDP.STR_MVC_CLASS_NAME.equals(sPageName))
        {
            SetHelpTopic("PT_AutomationServerManager_MainSettings");
        }
        else if("JobHistories".equals(sPageName))
        {
            SetHelpTopic("PT_AutomationServerManager_JobHistories");                        
        }               
    }

}
