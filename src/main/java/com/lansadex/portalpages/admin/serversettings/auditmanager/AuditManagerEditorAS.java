/*
 * Sets up the audit manager editor. It names its main model, then registers the main settings page
 * and the two audit query pages, together with their views and the repost control, all against
 * that one model. It opens on the AuditManager page and builds a single left-menu group that links
 * all three pages. Users who are not administrators are refused access before the base checks run.
 * Each page switch picks a help topic by page name, and Init fills the tips model with a localized
 * title and text when that model exists.
 */
package com.lansadex.portalpages.admin.serversettings.auditmanager;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

public class AuditManagerEditorAS extends PTEditorAS 
{
	private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent("Portal_Admin"),
																"com.lansadex.portalpages.admin.serversettings.auditmanager.AuditManagerEditorAS" );
	
	public static final String STR_MVC_CLASS_NAME = "AuditManagerEditor";
		
	/**
	 * Full class name handed to the tips model as its generating class.
	 */
	private static final String sClassName = "com.lansadex.portalpages.admin.serversettings.auditmanager.AuditManagerEditorAS"; 
	
	@Override
	public Object Create() 
	{
		return new AuditManagerEditorAS();
	}
	
	@Override
	public String GetEditorTitle()
	{
		// The editor title is message 1614 of the portal admin bundle.
		return GetString(1614, "ptmsgs_portaladminmsgs");
	}
	
	@Override
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	@Override
	public String GetRepostControlName()
	{
		// Must match the control name registered in Init and the name AuditManagerRepostControl
		// reports for itself.
		return "AuditManagerRepost";
	}
	
	@Override
	public void SetCurrentPage (IDisplayPage page)
	{
	    // The base page switch runs first, and only then is a help topic chosen.
	    super.SetCurrentPage(page);

		//set the help topic
		String sPageName = page.GetName();
		// Calling equals on the literal tolerates a null page name; pages other than the three
		// named keep whatever help topic was set before.
		if ("AuditManager".equals(sPageName)) 
		{
			this.SetHelpTopic("PT_AuditManager_MainSettings");
		} 
		else
		{
		if("AuditQueryCentral".equals(sPageName))
		{	            
	        this.SetHelpTopic("PT_AuditManager_CreateAuditQuery");
	    }
		else
		{
	        if("AuditQueryResult".equals(sPageName))
			{	            
		        this.SetHelpTopic("PT_AuditManager_RunQuery");
		    }
	            
	            }
	    }
	 }
	
	@Override
	public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
	{
		//local var used to store whether the current user is an administrator
		boolean bInAdminGroup = false;
		
		//check whether the current user is in the admin group
		bInAdminGroup = LansadexHelpers.CheckCurrentUserIsAdmin( (IPTSession)this.GetUserSession() );
		
		// Non-administrators are refused without consulting the base check, and administrators
		// still have to pass it.
		if(!bInAdminGroup )
		{
			return false;
		}
		
		//call the base and return the result from that
        return super.CheckBasicAccess(strPage, strControl, bSameSpace);
	}
	
	@Override
	public void Init() 
	{
		//********************************************************************************
		//	register the model
		//********************************************************************************
		/**
		 * This actually stores this model by name; if configurable, would need to pass a param.
		 */
		m_strModelName = "AuditManager";			
		// The model name is assigned before calling the base Init, so any use of m_strModelName
		// during base setup sees this value.
		super.Init();
		
    	//***************************************************************************************
		// Register main Audit Manager model
		//***************************************************************************************
        IModel myModel = GetModel("AuditManager");
		// Every page, view and the repost control registered here share the single AuditManager
		// model fetched just above.
		RegisterPage(new AuditManagerDP());
		RegisterControl("AuditManagerRepost", myModel);
		RegisterView("MessageTypesView", myModel);
		RegisterView("ArchivingAgentView", myModel);
		RegisterView("MessageDeleteView", myModel);
		//***************************************************************************************************
		// Register Search Audit Database DPs & Views
		//***************************************************************************************************
		RegisterPage(new AuditQueryCentralDP());
		RegisterPage(new AuditQueryResultDP());
		RegisterView("SearchCriteriaView", myModel);
		RegisterView("TimesDatesView", myModel);
		RegisterView("DisplayPrefsView", myModel);
		RegisterView("AuditQueryResultView", myModel);
		//*********************************************************************************
		// here you can chose what page will be displayed at the startup
		//*********************************************************************************
		this.SetCurrentPage("AuditManager");
		
		// build the left menu bar for this application
		int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(1615,"ptmsgs_portaladminmsgs"));
    	// All three pages go into the one sub menu, in this order.
    	m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "AuditManager");
    	m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "AuditQueryCentral");
    	m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "AuditQueryResult");

    	//add the tips.
    	TipsModel tm = (TipsModel)GetModel("TipsModel");
        // Tips are optional: when no TipsModel is registered, this step is skipped.
        if (tm != null) {
          try {
              tm.SetGeneratingClass(sClassName);
              // 96, 97 and 98 are message numbers in the ptmsgs_tips bundle for the tip title, the
              // main tip and the secondary tip.
              int iTitleId = 96;// The header title for tips
              int iTipId = 97; //Tips text
              int iSecondaryTipId=98;

              tm.SetTipTitle(GetString(iTitleId, "ptmsgs_tips"  ));
              HTMLGenericElement e = new HTMLGenericElement(GetString(iTipId, "ptmsgs_tips"));
              tm.SetTip(e);
              String sSecondary = GetString( iSecondaryTipId , "ptmsgs_tips" );
              // The secondary tip is set only when message 98 is not the sentinel
              // none_do_not_translate, so the bundle can switch it off.
              if(! "none_do_not_translate".equals(sSecondary)  )
              {
                  e = new HTMLGenericElement(sSecondary);
                  tm.SetSecondarTip(e);
              }

          } catch (Exception ex) {
            // Tip failures are logged and swallowed, so editor setup still completes.
            log.Error( ex, "Couldn't generate tip." );
          }
        }
	}
	
}
