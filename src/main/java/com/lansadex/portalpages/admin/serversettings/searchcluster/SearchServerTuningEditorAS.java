/*
 * Sets up the search results tuning editor, which has three pages sharing one model: best bets,
 * banner field aliases and thesaurus settings. Init names the model, calls the base Init, then
 * registers pages, views and the repost control, opens best bets first, builds the menu and
 * optionally fills the tips model. Access requires activity right 42 before the base class checks
 * run. SetCurrentPage attaches a help topic to each known page.
 */
package com.lansadex.portalpages.admin.serversettings.searchcluster;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

public class SearchServerTuningEditorAS extends PTEditorAS
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.serversettings.searchcluster.SearchServerTuningEditorAS");
    public static final String STR_MVC_CLASS_NAME = "SearchServerTuningEditor_searchAdminUI";
    private static final String sClassName = "com.lansadex.portalpages.admin.serversettings.searchcluster.SearchServerTuningEditorAS";
    
    public Object Create()
    {
        return new SearchServerTuningEditorAS();
    }

    public String GetEditorTitle()
    {
        return GetString(2574, "ptmsgs_portaladminmsgs");
    }
    
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public String GetRepostControlName()
    {
        return "SearchServerTuningEditorRepost";
    }

    public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
    {
        IPTSession ptSession = (IPTSession)GetUserSession();
        // A session without activity right 42 is refused immediately; only sessions that have it
        // reach the base class checks.
        boolean hasRight = ptSession.GetSessionInfo().CheckForActivityRight(42);
        if (!hasRight)
        {
            return false;
        }
        return super.CheckBasicAccess(strPage, strControl, bSameSpace);
    }
    
    public void Init()
    {
        // The model name is assigned before super.Init. It is then used to fetch the model that
        // all three views and the repost control share.
        m_strModelName = "SearchServerTuningEditorModel";
        
        super.Init();
        
        IModel myModel = GetModel(m_strModelName);
        RegisterPage(new BestBetsListDP() );
        RegisterPage( new ThesaurusSettingsDP() );
        RegisterPage( new BannerFieldAliasDP());
        
        RegisterView("BestBetsListView",myModel);
        RegisterView("ThesaurusSettingsView",myModel);
        RegisterView("BannerFieldAliasView",myModel);
        
        // Register Controls
        RegisterControl("SearchServerTuningEditorRepost", myModel);
        SetCurrentPage("BestBetsList");

        // The menu links follow a different order from registration: best bets, banner fields,
        // then thesaurus.
        int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(153, "ptmsgs_portalcommonmsgs"));
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "BestBetsList" );
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "BannerFieldAlias" );
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "ThesaurusSettings" );
        
        // The tips model may be absent, in which case tip setup is skipped. Any exception during
        // setup is only logged, so Init still completes.
        TipsModel tm = (TipsModel)(Object)this.GetModel("TipsModel");
        
        if(tm != null)
        {
            try
            {
                tm.SetGeneratingClass(sClassName);
                
                int iTitleId = 135;
                int iTipId = 136;
                int iSecondaryTipId = 137;
                
                tm.SetTipTitle(this.GetString(iTitleId,"ptmsgs_tips"));
                
                HTMLGenericElement e = new HTMLGenericElement(this.GetString(iTipId,"ptmsgs_tips"));
                tm.SetTip(e);
                
                String sSecondary = this.GetString(iSecondaryTipId,"ptmsgs_tips");
                // This sentinel value marks a tip with no secondary text, so no secondary tip is
                // set.
                if(!"none_do_not_translate".equals(sSecondary))
                {
                    e = new HTMLGenericElement(sSecondary); 
                    tm.SetSecondarTip(e);
                }
               
            }
            catch(Exception ex)
            {
                log.Error(ex, "Couldn't generate tip.");
            }
        }
        
    }
    
    public void SetCurrentPage(IDisplayPage page)
    {
        // The base class records the new page first; a name matching none of the three cases
        // leaves the help topic unchanged.
        super.SetCurrentPage(page);
        String sPageName = page.GetName();
        if("BestBetsList".equals(sPageName))
        {
            this.SetHelpTopic("PT_SearchResultsManager_BestBets");
        }
        else if("ThesaurusSettings".equals(sPageName))
        {
            this.SetHelpTopic("PT_SearchResultsManager_ThesaurusandSpellCorrection");
        }
        else if("BannerFieldAlias".equals(sPageName))
        {
            this.SetHelpTopic("PT_SearchResultsManager_BannerFields");
        }
    }
}
