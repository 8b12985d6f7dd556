/*
 * Handles a job log page's post-to-self requests: it reads the posted action code, then turns
 * posted form fields into calls on the page model. The model is a JobLogModel, and the handled
 * actions cover history paging, log paging, search, jump to page, job detail, deleting history,
 * aborting jobs and file download. Init must run first, because m_asOwner and m_model stay null
 * until then and most paths use them. m_htFormData holds the posted fields;
 * MyPerformReadOnlyAction can supply it from a copy before dispatching.
 */
package com.lansadex.portalpages.common.joblogs;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.form.RepostControl;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePicker;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePickerMgr;

public class JobLogRepostControl extends RepostControl
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"), "com.lansadex.portalpages.common.joblogs.JobLogRepostControl");
  public static final String STR_MVC_CLASS_NAME = "JobLogRepost";
  /**
   * Action codes posted back by the page: history paging is 21 to 25, job detail and log paging 30
   * to 36, then download 37, exit search 39 and abort 40. PerformAction switches on these.
   */
  public static final int POSTTOSELF_ACTION_DELETEHISTORY = 21;
  public static final int POSTTOSELF_ACTION_FIRSTHISTORYPAGE = 22;
  public static final int POSTTOSELF_ACTION_PREVIOUSHISTORYPAGE = 23;
  public static final int POSTTOSELF_ACTION_NEXTHISTORYPAGE = 24;
  public static final int POSTTOSELF_ACTION_LASTHISTORYPAGE = 25;
  public static final int POSTTOSELF_ACTION_JOBDETAIL_POPUP = 30;
  public static final int POSTTOSELF_ACTION_FIRSTLOGPAGE = 31;
  public static final int POSTTOSELF_ACTION_PREVIOUSLOGPAGE = 32;
  public static final int POSTTOSELF_ACTION_NEXTLOGPAGE = 33;
  public static final int POSTTOSELF_ACTION_LASTLOGPAGE = 34;
  public static final int POSTTOSELF_ACTION_LOGSEARCH = 35;
  public static final int POSTTOSELF_ACTION_JUMPTOPAGE = 36;
  public static final int POSTTOSELF_ACTION_ABORT = 40;
  public static final int POSTTOSELF_ACTION_DOWNLOAD = 37;
  public static final int POSTTOSELF_ACTION_EXITSEARCH = 39;
  public static final int FILTERMODE = 1;
  /**
   * Both references are set by Init; m_model is cast to JobLogModel and IJobLogModelRO, so it must
   * implement both.
   */
  protected AActivitySpace m_asOwner = null;
  protected IModel m_model = null;

  public void Init(IModel model, AActivitySpace space)
  {
    super.Init(model, space);

    this.m_asOwner = space;
    this.m_model = model;
  }

  /**
   * Returns a fresh instance with no owner or model, which must go through Init before any action
   * runs.
   */
  public Object Create()
  {
    return new JobLogRepostControl();
  }

  /**
   * Matches STR_MVC_CLASS_NAME and the control name set on the download redirect.
   */
  public String GetName()
  {
    return "JobLogRepost";
  }

  /**
   * In low-bandwidth style the action code comes from the in_hi_PostToSelf form field; other
   * styles use the base class. If the field is absent, m_nAction is left unchanged.
   */
  protected void SetRepostAction()
  {
    if (AccessStyles.LOW_BANDWIDTH == this.m_asOwner.GetAccessStyle())
    {
      if (this.m_htFormData.ContainsKey("in_hi_PostToSelf"))
      {
        String[] data = (String[])this.m_htFormData.GetElement("in_hi_PostToSelf");
        // The length check runs before data[0] is read; an empty array or a null value only logs a
        // warning.
        if ((0 == data.length) || (null == data[0]))
          log.Warn("JobLogRepostControl::SetRepostAction Repost action ID was not in Query String.");
        else {
          this.m_nAction = XPConvert.ToInteger(data[0]);
          log.Debug("JobLogRepostControl::SetRepostAction Repost action ID value: " + this.m_nAction);
        }
      }

    }
    else
      super.SetRepostAction();
  }

  public void PublicPerformAction(int _nAction) {
    PerformAction(_nAction);
  }

  protected void PerformAction(int _nAction)
  {
    // The base class acts first; codes not listed below get no further handling here.
    super.PerformAction(_nAction);
    switch (_nAction) {
    case POSTTOSELF_ACTION_FIRSTLOGPAGE:
      SetNewPage(this.m_htFormData, POSTTOSELF_ACTION_FIRSTLOGPAGE);
      break;
    case POSTTOSELF_ACTION_PREVIOUSLOGPAGE:
      SetNewPage(this.m_htFormData, POSTTOSELF_ACTION_PREVIOUSLOGPAGE);
      break;
    case POSTTOSELF_ACTION_NEXTLOGPAGE:
      SetNewPage(this.m_htFormData, POSTTOSELF_ACTION_NEXTLOGPAGE);
      break;
    case POSTTOSELF_ACTION_LASTLOGPAGE:
      SetNewPage(this.m_htFormData, POSTTOSELF_ACTION_LASTLOGPAGE);
      break;
    case POSTTOSELF_ACTION_LOGSEARCH:
      SetNewPage(this.m_htFormData, POSTTOSELF_ACTION_LOGSEARCH);
      break;
    case POSTTOSELF_ACTION_JUMPTOPAGE:
      SetNewPage(this.m_htFormData, POSTTOSELF_ACTION_JUMPTOPAGE);
      break;
    case POSTTOSELF_ACTION_DELETEHISTORY:
      // The cutoff date comes from the DP_DeleteThrough picker. An empty string means no date was
      // chosen, and then nothing is deleted.
      JSDatePickerMgr myMgr = ((IJobLogModelRO)this.m_model).GetDatePickerControlManager();
      JSDatePicker myDatePicker = (JSDatePicker)myMgr.GetComponent("DP_DeleteThrough");
      String strDeleteFrom = myDatePicker.GetSelectedDateAsString();
      if (!strDeleteFrom.equals(""))
      {
        XPDateFormat myDateFormat = XPDateFormat.GetDateInstance(2);

        ((JobLogModel)this.m_model).DeleteJobHistory(myDateFormat.Parse(strDeleteFrom));
      }

      break;
    case POSTTOSELF_ACTION_FIRSTHISTORYPAGE:
      SetNewHistoryPageID(this.m_htFormData, POSTTOSELF_ACTION_FIRSTHISTORYPAGE);
      break;
    case POSTTOSELF_ACTION_PREVIOUSHISTORYPAGE:
      SetNewHistoryPageID(this.m_htFormData, POSTTOSELF_ACTION_PREVIOUSHISTORYPAGE);
      break;
    case POSTTOSELF_ACTION_NEXTHISTORYPAGE:
      SetNewHistoryPageID(this.m_htFormData, POSTTOSELF_ACTION_NEXTHISTORYPAGE);
      break;
    case POSTTOSELF_ACTION_LASTHISTORYPAGE:
      SetNewHistoryPageID(this.m_htFormData, POSTTOSELF_ACTION_LASTHISTORYPAGE);
      break;
    case POSTTOSELF_ACTION_JOBDETAIL_POPUP:
      PerformJobDetailPopupAction(this.m_htFormData);
      break;
    case POSTTOSELF_ACTION_EXITSEARCH:
      SetNewPage(this.m_htFormData, POSTTOSELF_ACTION_EXITSEARCH);
      break;
    case POSTTOSELF_ACTION_ABORT:
      AbortJob(this.m_htFormData);
      break;
    case POSTTOSELF_ACTION_DOWNLOAD:
      // Stays 0 when in_hi_ActiveInstance holds null, so only a positive parsed ID retrieves a
      // file.
      int intInstanceID = 0;
      String strInstanceID = ((String[])this.m_htFormData.GetElement("in_hi_ActiveInstance"))[0];
      if (null != strInstanceID)
      {
        intInstanceID = XPConvert.ToInteger(strInstanceID);
      }

      if (intInstanceID > 0)
      {
        ((JobLogModel)this.m_model).RetrieveFileForDownload(intInstanceID);
        // After the model fetches the file, the response is redirected through this control to the
        // download display page in the cached activity space.
        Redirect repostURL = new Redirect();
        repostURL.SetLinkGetCachedSpace(this.m_asOwner);
        repostURL.SetControl("JobLogRepost");
        repostURL.SetDisplayPage(JobLogDownloadDP.STR_MVC_CLASS_NAME);
        SetRedirect(repostURL);
      }
      break;
    }
  }

  /**
   * Runs some actions with a supplied copy of the form data. The four history paging codes always
   * replace m_htFormData with the copy. Code 1, download and abort use the copy only when no form
   * data is set yet. Any other code does nothing.
   */
  public void MyPerformReadOnlyAction(int _nAction, XPHashtable m_htFormData_Copy)
  {
    switch (_nAction) {
    case POSTTOSELF_ACTION_FIRSTHISTORYPAGE:
    case POSTTOSELF_ACTION_PREVIOUSHISTORYPAGE:
    case POSTTOSELF_ACTION_NEXTHISTORYPAGE:
    case POSTTOSELF_ACTION_LASTHISTORYPAGE:
      this.m_htFormData = m_htFormData_Copy;
      PerformAction(_nAction);
      m_htFormData_Copy = null;
      break;
    case 1:
    case POSTTOSELF_ACTION_DOWNLOAD:
    case POSTTOSELF_ACTION_ABORT:
      if (this.m_htFormData == null) {
        this.m_htFormData = m_htFormData_Copy;
      }
      PerformAction(_nAction);
      m_htFormData_Copy = null;
    }
  }

  /**
   * Leaves search mode, then takes the row, job name and run time from the ndrow, jobname and
   * runtime fields. The log view resets to page 1.
   */
  private void PerformJobDetailPopupAction(XPHashtable _htFormData)
  {
    ((JobLogModel)this.m_model).ExitSearchMode();

    ((JobLogModel)this.m_model).SetRowToDisplay(XPConvert.ToInteger(((String[])_htFormData.GetElement("ndrow"))[0]));
    ((JobLogModel)this.m_model).SetJobName(((String[])_htFormData.GetElement("jobname"))[0]);
    ((JobLogModel)this.m_model).SetRunTime(((String[])_htFormData.GetElement("runtime"))[0]);
    ((JobLogModel)this.m_model).SetCurrentLogPage(1);
  }

  /**
   * Works out the target history page from the posted current and last page numbers. For example,
   * with current page 3, previous sets 2 and next sets 4; last uses in_hi_LastPage. The value goes
   * to the model as computed here.
   */
  private void SetNewHistoryPageID(XPHashtable _htFormData, int intAction)
  {
    // Both page fields are parsed for every action, including first page, so the form must always
    // send them.
    int intCurrentPage = XPConvert.ToInteger(((String[])_htFormData.GetElement("in_hi_CurrentPage"))[0]);
    int intLastPage = XPConvert.ToInteger(((String[])_htFormData.GetElement("in_hi_LastPage"))[0]);
    switch (intAction) {
    case POSTTOSELF_ACTION_FIRSTHISTORYPAGE:
      ((JobLogModel)this.m_model).SetCurrentPage(1);
      break;
    case POSTTOSELF_ACTION_PREVIOUSHISTORYPAGE:
      ((JobLogModel)this.m_model).SetCurrentPage(intCurrentPage - 1);
      break;
    case POSTTOSELF_ACTION_NEXTHISTORYPAGE:
      ((JobLogModel)this.m_model).SetCurrentPage(intCurrentPage + 1);
      break;
    case POSTTOSELF_ACTION_LASTHISTORYPAGE:
      ((JobLogModel)this.m_model).SetCurrentPage(intLastPage);
      break;
    }
  }

  /**
   * The whole form data goes to KillJobs. A failure is logged and raised as a serious error for
   * the current user in this activity space; it is not rethrown.
   */
  private void AbortJob(XPHashtable _htFormData)
  {
    try {
      ((JobLogModel)this.m_model).KillJobs(_htFormData);
    }
    catch (Exception e) {
      log.Error("JobLogRepostModel::AbortJob " + this.m_asOwner.GetString(632, "ptmsgs_portalcommonmsgs") + e);
      UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, null, this.m_asOwner.GetString(632, "ptmsgs_portalcommonmsgs") + e, "");

      myError.SetActivitySpace(this.m_asOwner.GetName());
      UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());
    }
  }

  /**
   * Log paging follows the same arithmetic as SetNewHistoryPageID but calls SetCurrentLogPage. The
   * search, jump and exit-search actions also change the model's search mode.
   */
  private void SetNewPage(XPHashtable _htFormData, int intAction)
  {
    int intCurrentPage = XPConvert.ToInteger(((String[])_htFormData.GetElement("in_hi_CurrentPage"))[0]);
    int intLastPage = XPConvert.ToInteger(((String[])_htFormData.GetElement("in_hi_LastPage"))[0]);
    switch (intAction) {
    case POSTTOSELF_ACTION_FIRSTLOGPAGE:
      ((JobLogModel)this.m_model).SetCurrentLogPage(1);
      break;
    case POSTTOSELF_ACTION_PREVIOUSLOGPAGE:
      ((JobLogModel)this.m_model).SetCurrentLogPage(intCurrentPage - 1);
      break;
    case POSTTOSELF_ACTION_NEXTLOGPAGE:
      ((JobLogModel)this.m_model).SetCurrentLogPage(intCurrentPage + 1);
      break;
    case POSTTOSELF_ACTION_LASTLOGPAGE:
      ((JobLogModel)this.m_model).SetCurrentLogPage(intLastPage);
      break;
    // The page is reset to 1 before the search text from in_tx_SearchString is applied, so results
    // start on the first page.
    case POSTTOSELF_ACTION_LOGSEARCH:
      ((JobLogModel)this.m_model).SetCurrentLogPage(1);
      String strTargetText = ((String[])_htFormData.GetElement("in_tx_SearchString"))[0];
      ((JobLogModel)this.m_model).SetLogSearchPage(strTargetText);

      break;
    // Search mode is left before jumping, so the in_hi_JumpToPage number applies to the unfiltered
    // log.
    case POSTTOSELF_ACTION_JUMPTOPAGE:
      ((JobLogModel)this.m_model).ExitSearchMode();
      int intJumpToPage = XPConvert.ToInteger(((String[])_htFormData.GetElement("in_hi_JumpToPage"))[0]);

      ((JobLogModel)this.m_model).SetCurrentLogPage(intJumpToPage);
      break;
    // Exit search resets to page 1 and then leaves search mode.
    case POSTTOSELF_ACTION_EXITSEARCH:
      ((JobLogModel)this.m_model).SetCurrentLogPage(1);
      ((JobLogModel)this.m_model).ExitSearchMode();
    }
  }
}
