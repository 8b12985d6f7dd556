/*
 * Sets up the job editor activity space. Init names the model "Job" and registers the main and
 * history pages, the dependencies view, the job-log model with its view and repost control, the
 * operation selector stored as SelectPTObjectJob, the schedule, timeout and logging views, the log
 * download page and the job repost control. It then opens on the main page, builds two editor
 * submenus and fills the tips model if one exists. SetCurrentPage chooses a help topic for the
 * page being shown. Other classes in this package look up these registrations by name and use the
 * picker key constants declared here.
 */
package com.lansadex.portalpages.admin.editors.job;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.joblogs.JobLogDownloadDP;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

public class JobEditorAS extends ObjEditorAS
{
  /**
   * Shared by all instances; used here only to record a failure while building tips.
   */
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.job.JobEditorAS");

  public Object Create()
	{
		return new JobEditorAS();
	}

	public static final String STR_MVC_CLASS_NAME = "JobEditor";
	/**
	 * The selector model, view and control are all registered under this storage key, and
	 * JobDependenciesView and JobRepostControl look them up by the same string.
	 */
	public static final String m_strStorageSelectPTObject = "SelectPTObjectJob";
	private static final String sClassName = "com.lansadex.portalpages.admin.editors.job.JobEditorAS";

  public String GetDependenciesViewName()
  {
    return "JobDependencies";
  }
  
	/**
	 * Editor type 1 is a new-object editor and gets a fixed title; any other type formats string
	 * 2619 with the object's name.
	 */
	public String GetEditorTitle()
	{
		// 1: new object editor
		if (1 == ((EditorModel)GetModel(m_strModelName)).GetEditorType())
			return GetString(458, "ptmsgs_portaladminmsgs");
		else
			return XPResourceManager.FormatMessage(GetString(2619, "ptmsgs_portaladminmsgs"), GetObjectName());
	}

	public String GetName()
	{
		return "JobEditor";
	}

	public String GetRepostControlName()
	{
		return "JobRepost";
	}

  /**
   * Keys into the date-time picker manager; JobDependenciesView reads RUN_ONCE_DATEPICKER and
   * NEXT_RUN_DATEPICKER to describe the schedule.
   */
  public static final String RUN_ONCE_DATEPICKER = "DTP_RunOnce";
  public static final String NEXT_RUN_DATEPICKER = "DTP_NextRun";
  public static final String NOT_AFTER_DATEPICKER = "DTP_NotAfter";
  public static final String SUSPEND_BEGIN_TIMEPICKER = "TP_Begin";
  public static final String SUSPEND_END_TIMEPICKER = "TP_End";		
  
	public void Init()
	{
		this.m_strModelName = "Job";		// MEMO: This must be set before super.Init()
		super.Init();
		
		IModel myModel = GetModel(this.m_strModelName);
	
		//===================================================
		// Display Pages
		//===================================================
		MainDP jobMainDP = new MainDP();
		// The following view needs to be created before the RegisterPage calls
    this.RegisterView(this.GetDependenciesViewName(), myModel);
		RegisterPage(jobMainDP);
		// MEMO: AddToValidationFunction needs to be after the RegisterPage for jobMainDP.
		// The validation function is in the js specific to jobMainDP.
		jobMainDP.AddToValidationFunction("WarnFolderRegistered");
		
		// HistoryDP looks up JobLogModel and JobHistoryView inside its display methods, so both
		// must be registered before that page renders.
		RegisterPage(new HistoryDP());

		//===================================================
		// Embedded MVC Objects
		//===================================================
    // First register the model
    this.RegisterModel("JobLogModel");
    // Fetched once so the history view and the log repost control are registered against the same
    // model object.
    IModel myJobLogModel = GetModel("JobLogModel");
    
    // Then use that to create the views and controls
    //view to display all logs
    this.RegisterView("JobHistoryView", myJobLogModel);    
    //repost for the above view
    this.RegisterControl("JobLogRepost", myJobLogModel);
  
    // Register the SelectPTObject
		this.RegisterModel("SelectPTObject", m_strStorageSelectPTObject);
		// The selector view and control below are registered against this one model object under
		// the same storage key.
		IModel mySelectPTObjectModel = this.GetModel(m_strStorageSelectPTObject);
		// Register SelectPTObject View and Control
		this.RegisterView("SelectPTObject", m_strStorageSelectPTObject, mySelectPTObjectModel);
		this.RegisterControl("ExpList", m_strStorageSelectPTObject, mySelectPTObjectModel);

		//===================================================
		// Internal View Objects
		//===================================================
		this.RegisterView("JobTimeout", myModel);
		this.RegisterView("JobSchedule", myModel);
		this.RegisterView("JobLogging", myModel);

		//===================================================
    this.RegisterPage(new JobLogDownloadDP());
    
		//===================================================
		// Internal Controls Objects
		//===================================================
		this.RegisterControl(JobRepostControl.STR_MVC_CLASS_NAME, myModel);
		
		// The page names used here and in the menu links are the same strings SetCurrentPage
		// compares when choosing a help topic.
		SetCurrentPage("JobMain");
		
		//===================================================
		// MainMenu
		int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(460, "ptmsgs_portaladminmsgs"));
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "JobMain");
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "JobHistory");
		
		int nMenuTwoID = m_mEditorMenu.StartNewSubMenu(GetString(1839, "ptmsgs_portaladminmsgs"));
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "LocNames");
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "ObjectSecurity");
    m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "MigrationHistoryPlugin");

    //===========================
    // LINK TIPS
    //===========================
    TipsModel tm = (TipsModel)GetModel("TipsModel");
    // The tips model may be absent; without it, tip setup is skipped entirely.
    if ( tm != null )
    {
      try
      {
        tm.SetGeneratingClass(sClassName);

        // Ids 42, 43 and 44 index the ptmsgs_tips bundle for the title, the main tip and the
        // secondary tip.
        int iTitleId = 42;
        int iTipId = 43;
        int iSecondaryTipId = 44;

        //Get strings for building tips
        tm.SetTipTitle(this.GetString(iTitleId, "ptmsgs_tips"));
        HTMLGenericElement e = new HTMLGenericElement(this.GetString(iTipId, "ptmsgs_tips"));
        tm.SetTip(e);

        String sSecondary =  this.GetString(iSecondaryTipId, "ptmsgs_tips");
        // The value none_do_not_translate marks that there is no secondary tip, so a secondary tip
        // is set only for any other string.
        if(!"none_do_not_translate".equals(sSecondary))
        {
          e = new HTMLGenericElement(sSecondary);
        	tm.SetSecondarTip(e);
        }
      }
      catch (Exception ex)
      {
        // Any failure while building tips is logged and swallowed, so the rest of editor setup
        // still completes.
        log.Error(ex, "Couldn't generate tip.");				
      }
    }

    //===========================
	}

  /**
   * Runs the superclass page switch first, then sets a help topic for JobMain and JobHistory; for
   * any other page, this method changes no topic.
   */
  public void SetCurrentPage(IDisplayPage page)
  {       
      //call SetCurrentPage on super
      super.SetCurrentPage(page);
      //Do our own stuff
      String sPageName = page.GetName();
      if ("JobMain".equals(sPageName))
      {    	  
    	  this.SetHelpTopic("PT_Job_MainSettings");
      }
      else if ("JobHistory".equals(sPageName))
      {
    	  this.SetHelpTopic("PT_Job_JobHistory");	  
      }
  }
	
}
