/*
 * Base activity space for authentication source editors. Init registers the pages, views, models
 * and controls every such editor shares, then fills the tips model. Subclasses supply the names of
 * their main and numbered views and pages through the abstract getters. The dependency view and
 * both re-enable-users popup views are bound to the editor's own model, and the popup pages look
 * those views up by the exact names registered here. SetCurrentPage chooses a help topic from the
 * name of the page being shown.
 */
package com.lansadex.portalpages.admin.editors.authsource;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.common.setjob.SetJobDP;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

public abstract class AuthSourceEditorAS extends ObjEditorAS
{
    @Override
	public void Init()
    {
        super.Init();

        // Auth source dependency and re-enable users popup pages and views
        RegisterView("AuthSourceDependencies", GetModel(m_strModelName));
        // The popup pages fetch their views by these same strings, so renaming one side without
        // the other breaks the lookup.
        RegisterPage(new AuthSourceReenableUsersPopupDP());
        RegisterView("AuthSourceReenableUsersPopup", GetModel(m_strModelName));
        RegisterPage(new AuthSourceReenableUsersConfirmPopupDP());
        RegisterView("AuthSourceReenableUsersConfirmPopup", GetModel(m_strModelName));
        
        // Job window page, model, control and owner view
        RegisterPage(new SetJobDP());
    	// The SetJob model is registered before the control and the owner view that are bound to
    	// it through GetModel("SetJob").
    	RegisterModel("SetJob");
    	RegisterControl("SetJob", GetModel("SetJob"));
    	RegisterView("ObjectOwner", GetModel("SetJob"));
    	
        // Object selection used by the job window
    	RegisterModel("SelectPTObject", "SelectJobObjectEditor");
    	// The model is looked up by the second name given at registration, so this view and the
    	// ExpList control share the one instance registered just above.
    	RegisterView("SelectPTObject", "SelectJobObjectEditor", GetModel("SelectJobObjectEditor"));
    	RegisterControl("ExpList", "SelectJobObjectEditor", GetModel("SelectJobObjectEditor"));
    	
    	// When no tips model is registered, tip setup is skipped entirely.
    	TipsModel tm = (TipsModel)GetModel("TipsModel");
    	if( tm != null ) {
    		try {
				// Title, tip and secondary tip are read as message ids 12, 13 and 14 of the
				// ptmsgs_tips bundle.
				int iTitleId = 12;
				int iTipId = 13;
				int iSecondaryTipId = 14;
	    		tm.SetTipTitle(GetString(iTitleId, "ptmsgs_tips"));

	    		HTMLGenericElement e = new HTMLGenericElement( GetString(iTipId, "ptmsgs_tips") );
	    		tm.SetTip(e);

	    		String sSecondary = GetString(iSecondaryTipId, "ptmsgs_tips");
	    		// The secondary tip is set only when message 14 differs from the marker value
	    		// none_do_not_translate.
	    		if( !"none_do_not_translate".equals(sSecondary) ) {
		    		e = new HTMLGenericElement(sSecondary);
		    		tm.SetSecondarTip(e);
	    		}
    		} catch( Exception ex ) {
    			// A failure is logged and Init still completes; any tip parts set before the error
    			// stay set.
    			log.Error( ex, "Couldn't generate tip." );
    		}
    	}
    }

	private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Admin"),
			"com.lansadex.portalpages.admin.editors.authsource.AuthSourceEditorAS");

    /**
     * AuthSourceMainDP calls GetViewNameMain on its owner to find the view it renders.
     */
    public abstract String GetViewNameMain();
    public abstract String GetViewName2();
    public abstract String GetViewName3();
    public abstract String GetViewName4();

    public abstract String GetPageNameMain();
    public abstract String GetPageName2();
    public abstract String GetPageName3();
    public abstract String GetPageName4();

    public abstract boolean WantTemplatesSection();

    /**
     * Returns the name under which Init registers the dependency view.
     */
    public String GetDependenciesViewName()
    {
        return "AuthSourceDependencies";
    }

    @Override
	public void SetCurrentPage(IDisplayPage page)
    {
        // Pages other than SetJob and LocNames leave the help topic as it was.
        super.SetCurrentPage(page);
        String sPageName = page.GetName();
        
        if ("SetJob".equals(sPageName)) {
        	SetHelpTopic("PT_SetJob");
        } else if ("LocNames".equals(sPageName)) {
        	SetHelpTopic("PT_AuthenticationSource_PropertiesandNames");
        }
        
    }
}
