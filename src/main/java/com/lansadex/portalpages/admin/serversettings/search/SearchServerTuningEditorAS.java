/*
 * Sets up the search results tuning editor. It checks an activity right before allowing access,
 * registers the editor's pages, views and controls against one shared model, and builds a menu of
 * four links. It also fills in an optional tip panel. SetCurrentPage then attaches a help topic
 * for some of the pages.
 */
package com.lansadex.portalpages.admin.serversettings.search;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.searchlogreport.SearchLogReportDP;
import com.lansadex.portalpages.admin.editors.searchlogreport.popups.DeleteDialogWarningsDP;
import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

public class SearchServerTuningEditorAS extends PTEditorAS
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.serversettings.search.SearchServerTuningEditorAS");
  public static final String STR_MVC_CLASS_NAME = "SearchServerTuningEditor";
  private static final String sClassName = "com.lansadex.portalpages.admin.serversettings.search.SearchServerTuningEditorAS";

  public Object Create()
  {
    return new SearchServerTuningEditorAS();
  }

  public String GetEditorTitle() {
    return GetString(2574, "ptmsgs_portaladminmsgs");
  }

  public String GetName()
  {
    return "SearchServerTuningEditor";
  }

  public String GetRepostControlName()
  {
    return "SearchServerTuningEditorRepost";
  }

  /**
   * Denies access when the session lacks activity right 42, before any of the base class checks
   * run.
   */
  public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
  {
    IPTSession ptSession = (IPTSession)GetUserSession();
    boolean hasRight = ptSession.GetSessionInfo().CheckForActivityRight(42);
    if (!hasRight) {
      return false;
    }

    return super.CheckBasicAccess(strPage, strControl, bSameSpace);
  }

  public void Init()
  {
    // The model name is set before super.Init() and then used to look up the model, so every page,
    // view and control below is bound to that same model instance.
    this.m_strModelName = "SearchServerTuningEditorModel";
    super.Init();

    IModel myModel = GetModel(this.m_strModelName);
    RegisterPage(new BestBetsListDP());
    RegisterPage(new ThesaurusSettingsDP());
    RegisterPage(new BannerFieldAliasDP());
    RegisterView("BestBetsListView", myModel);
	RegisterView("ThesaurusSettingsView", myModel);
    RegisterView("BannerFieldAliasView", myModel);
    RegisterPage(new SearchLogReportDP());
    RegisterView("SearchLogReport", myModel);
    // The delete-warnings page is registered so it can be shown, but it is not added to the menu
    // below.
    RegisterPage(new DeleteDialogWarningsDP());
    RegisterView("DeleteDialogWarningsView", myModel);
    RegisterControl("DeleteDialogControl", myModel);

    RegisterControl("SearchServerTuningEditorRepost", myModel);

    // BestBetsList is the page the editor opens on.
    SetCurrentPage("BestBetsList");

    // All four pages are links under one sub-menu, whose title comes from the common message
    // bundle.
    int nMenuOneID = this.m_mEditorMenu.StartNewSubMenu(GetString(153, "ptmsgs_portalcommonmsgs"));
    this.m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "BestBetsList");
    this.m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "BannerFieldAlias");
	this.m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "ThesaurusSettings");
    this.m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "SearchLogReport");

    TipsModel tm = (TipsModel)GetModel("TipsModel");
    // The try block is the body of this if, so the tip is set up only when a TipsModel exists.
    if (tm != null)
      try {
        tm.SetGeneratingClass("com.lansadex.portalpages.admin.serversettings.search.SearchServerTuningEditorAS");
        int iTitleId = 135;
        int iTipId = 136;
        int iSecondaryTipId = 137;
        tm.SetTipTitle(GetString(iTitleId, "ptmsgs_tips"));
        HTMLGenericElement e = new HTMLGenericElement(GetString(iTipId, "ptmsgs_tips"));
        tm.SetTip(e);
        String sSecondary = GetString(iSecondaryTipId, "ptmsgs_tips");
        // The bundle returns the marker "none_do_not_translate" when there is no secondary tip,
        // and in that case no secondary tip is set.
        if (!"none_do_not_translate".equals(sSecondary)) {
          e = new HTMLGenericElement(sSecondary);
          tm.SetSecondarTip(e);
        }
      }
      catch (Exception ex) {
        // A failure while building the tip is logged and swallowed, so Init still finishes.
        log.Error(ex, "Couldn't generate tip.");
      }
  }

  /**
   * Calls the base class first and then picks a help topic from the page name. Only three pages
   * are mapped; for others, such as SearchLogReport, no topic is set here.
   */
  public void SetCurrentPage(IDisplayPage page)
  {
    super.SetCurrentPage(page);

    String sPageName = page.GetName();

    if ("BestBetsList".equals(sPageName)) {
      SetHelpTopic("PT_SearchResultsManager_BestBets");
    }
    else if ("ThesaurusSettings".equals(sPageName)) {
      SetHelpTopic("PT_SearchResultsManager_ThesaurusandSpellCorrection");
    }
    else if ("BannerFieldAlias".equals(sPageName))
      SetHelpTopic("PT_SearchResultsManager_BannerFields");
  }
}
