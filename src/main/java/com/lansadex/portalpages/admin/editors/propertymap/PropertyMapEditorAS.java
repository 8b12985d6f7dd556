/*
 * Sets up the property map administration editor and limits access to administrators. Init wires
 * the main model, its view, the repost control and the main and migration history pages, then
 * makes the main page current. It also builds a two-entry editor menu and fills the tips panel.
 * SetCurrentPage attaches a help topic whenever the main page is shown.
 */
package com.lansadex.portalpages.admin.editors.propertymap;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.portaluiinfrastructure.editor.commonpages.migrationhistory.MigrationHistoryPluginDP;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

public class PropertyMapEditorAS extends ObjEditorAS
{		
    /**
     * Failures while building the tips are logged through this component logger.
     */
    private static OpenLogger log = OpenLogService.GetLogger(
            OpenLogService.GetComponent("Portal_Admin"),
            "com.lansadex.portalpages.admin.editors.propertymap.PropertyMapEditorAS");
    public static final String STR_MVC_CLASS_NAME = "PropertyMapEditor";
    private static final String sClassName = "com.lansadex.portalpages.admin.editors.propertymap.PropertyMapEditorAS";

    /**
     * Returns a fresh editor instance on each call rather than this one.
     */
    public Object Create()
    {
        return new PropertyMapEditorAS();
    }

    public String GetEditorTitle()
    {
        return GetString(700, "ptmsgs_portaladminmsgs");
    }

    public String GetName()
    {
        return "PropertyMapEditor";
    }

    public String GetRepostControlName()
    {
        return "PropertyMapEditorRepost";
    }

    public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
    {
        // Non-administrators are refused before the base check runs, so access needs both the
        // admin test and the base rules to pass.
        boolean bInAdminGroup = LansadexHelpers.CheckCurrentUserIsAdmin((IPTSession) this.GetUserSession());
        if (!bInAdminGroup)
        {
            return false;
        }
        return super.CheckBasicAccess(strPage, strControl, bSameSpace);
    }

    public void Init()
    {
        m_strModelName = "PropertyMapEditor";
        super.Init();

        // The main view and the repost control are registered on the same model instance obtained
        // here.
        IModel myModel = GetModel("PropertyMapEditor");
        RegisterPage(new PropertyMapEditorMainDP());
        RegisterView("PropertyMapEditorMain", myModel);

        RegisterControl("PropertyMapEditorRepost", myModel);

        // The migration history model is registered before GetModel is called for it, so its view
        // receives that model.
        this.RegisterModel("MigrationHistoryPlugin"); 
        this.RegisterView("MigrationHistory", this.GetModel("MigrationHistoryPlugin"));
        this.RegisterPage(new MigrationHistoryPluginDP()); 
        
        SetCurrentPage("PropertyMapEditorMain");

        // Each submenu gets one link: the first to the main page, the second to the migration
        // history page.
        int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(1866,
                "ptmsgs_portaladminmsgs"));
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "PropertyMapEditorMain");
        
        
        int nMenuTwoID = m_mEditorMenu.StartNewSubMenu(GetString(1867,
                "ptmsgs_portaladminmsgs"));
        m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "MigrationHistoryPlugin");
        
        TipsModel tm = (TipsModel)this.GetModel("TipsModel");
        // Without a tips model the whole tips setup is skipped.
        if(tm != null)
        {
            try
            {
                tm.SetGeneratingClass(sClassName);
                int iTitleId = 60;
                int iTipId = 61;
                int iSecondaryTipId = 62;
                
                tm.SetTipTitle(GetString(iTitleId, "ptmsgs_tips"));
                HTMLGenericElement e = new HTMLGenericElement(this.GetString(iTipId, "ptmsgs_tips"));
                tm.SetTip(e);
                
                String sSecondary = this.GetString(iSecondaryTipId, "ptmsgs_tips");
                
                // The sentinel string marks that no secondary tip exists, so SetSecondarTip is
                // called only for real text.
                if (!"none_do_not_translate".equals(sSecondary))
                {
                    e = new HTMLGenericElement(sSecondary);
                    tm.SetSecondarTip(e);
                }
            }
            catch(Exception ex)
            {
                // Any failure while building tips is logged and swallowed, so the editor still
                // finishes initializing.
                log.Error(ex, "Couldn't generate tip.");
            }
        }
    }

    @Override
    public void SetCurrentPage(IDisplayPage page) {
        super.SetCurrentPage(page);
        
        String sPageName = page.GetName();
        // Only the main page sets a help topic here; other pages keep whatever topic is already
        // set.
        if (PropertyMapEditorMainDP.STR_MVC_CLASS_NAME.equals(sPageName)) {
            this.SetHelpTopic(
                    "PT_GlobalDocumentPropertyMap_DocumentPropertyMap");
        }
    }    
}
