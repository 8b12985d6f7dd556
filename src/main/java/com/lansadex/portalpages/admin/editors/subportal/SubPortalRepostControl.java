/*
 * Handles a post-to-self repost for the sub-portal editor. The base class handles the action
 * first. Four embedded controls, fetched by name from the owning space, then each receive the same
 * action code and form data. Only after that does the switch run any step specific to the action:
 * three tree-submit codes refresh the model, and action 18 sets up the ClosePopUp page and
 * redirects to it.
 */
package com.lansadex.portalpages.admin.editors.subportal;

import com.lansadex.portalpages.browsing.editors.sitemap.sitemapfolderplugin.SiteMapFolderPlugInControl;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorRepostControl;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;
import com.lansadex.uiinfrastructure.form.ClosePopUpDP;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public class SubPortalRepostControl extends ObjEditorRepostControl
{
    public static final String  STR_MVC_CLASS_NAME = "SubPortalRepost";
    /**
     * These codes are matched in the switch in PerformAction; 40 and 41 call the same model method
     * with 0 and 1, while 42 calls a separate guest method.
     */
    public static final int     POSTTOSELF_ACTION_COMMTREESUBMIT = 40;
    public static final int     POSTTOSELF_ACTION_FOLDERTREESUBMIT = 41;
    public static final int     POSTTOSELF_ACTION_GUESTTREESUBMIT = 42;
        
    /**
     * Factory method: returns a new instance with none of this instance's form data or owner.
     */
    public Object Create()
    {
        return new SubPortalRepostControl();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
    // Passes the repost action to the embedded controls, then handles the
    // tree submits and the commit for this editor.
    protected void PerformAction(int _nAction)
    {
        // The base class and every embedded control see the action before this editor's own
        // switch, so anything they store is in place when the model is refreshed below.
        super.PerformAction(_nAction);
        ((SiteMapFolderPlugInControl)m_asOwner.GetControl("SiteMapFolderPlugInControl")).PerformRepostAction(_nAction, m_htFormData);
        ((ExpListControl) m_asOwner.GetControl("SelectPTObjectHeader")).PerformRepostAction(_nAction, m_htFormData);
        ((ExpListControl) m_asOwner.GetControl("SelectPTObjectFooter")).PerformRepostAction(_nAction, m_htFormData);
        ((ExpListControl) m_asOwner.GetControl("SelectPTObjectFolder")).PerformRepostAction(_nAction, m_htFormData);
        
        // Any other code does nothing further here beyond the calls above.
        switch (_nAction)
        {
            // Passes 0 here and 1 for the folder-tree action; the model method chooses its
            // behaviour from that argument.
            case SubPortalRepostControl.POSTTOSELF_ACTION_COMMTREESUBMIT:
                ((SubPortalModel) m_model).RefreshItemFromTree(0);
                break;
            case SubPortalRepostControl.POSTTOSELF_ACTION_FOLDERTREESUBMIT:
                ((SubPortalModel)m_model).RefreshItemFromTree(1);
                break;
            // The guest tree does not use the index argument; it has its own refresh method.
            case SubPortalRepostControl.POSTTOSELF_ACTION_GUESTTREESUBMIT:
                ((SubPortalModel) m_model).RefreshSelectedGuestFromTree();
                break;
            case 18:
                // Close the pop-up once the user chooses "OK"
                ClosePopUpDP closeWebLinkDP = (ClosePopUpDP)m_asOwner.GetPage("ClosePopUp");
                HTMLScript scriptWebLink = new HTMLScript("text/javascript");
                // The script submits the form named mainform in the window that opened this
                // pop-up, so that page posts again and can pick up what was chosen here.
                scriptWebLink.AddInnerHTMLString("window.opener.document.mainform.submit();\n");
                closeWebLinkDP.SetScript(scriptWebLink);
                // Both the script and the close flag are set on the shared ClosePopUp page before
                // the redirect shows it.
                closeWebLinkDP.SetToClose(true);               
                // The redirect targets the cached space of the owner with ClosePopUp as its
                // display page; SetRedirect hands it to the base class to act on.
                Redirect redirect = new Redirect();
                redirect.SetLinkGetCachedSpace(m_asOwner);
                redirect.SetDisplayPage("ClosePopUp");
                SetRedirect(redirect);
                break;
        }        
    }
}
