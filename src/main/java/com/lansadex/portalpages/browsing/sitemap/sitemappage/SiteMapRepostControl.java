/*
 * Handles form reposts from the site map. Each action goes first to the base RepostControl and
 * then to the SiteMapFolderPlugInControl registered on the owner space, and the action number then
 * picks what happens next. Several actions end in a redirect back to the SiteMap page carrying the
 * model's community, current folder and mode. Folder creation and action 18 instead close a popup
 * with a script that refreshes or resubmits the opener window. Action 9 only reapplies model
 * state. Failures in action 9, folder creation, move and delete are raised to the current user as
 * friendly errors.
 */
package com.lansadex.portalpages.browsing.sitemap.sitemappage;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.editors.sitemap.sitemapfolderplugin.SiteMapFolderPlugInControl;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.form.ClosePopUpDP;
import com.lansadex.uiinfrastructure.form.RepostControl;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public class SiteMapRepostControl extends RepostControl {

	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.sitemap.sitemappage.SiteMapRepostControl");

	public static final String  STR_MVC_CLASS_NAME      = "SiteMapRepost";
	/**
	 * Action codes handled by this control; the plug-in control receives the same codes first.
	 */
	public static final int     POSTTOSELF_ACTION_DELETE            = 81;
	public static final int     POSTTOSELF_ACTION_MOVE              = 82;
	public static final int     POSTTOSELF_ACTION_CREATE_FOLDER     = 83;
    /**
     * This code has no case below, so here it reaches default and this control sets no redirect
     * for it.
     */
    public static final int     POSTTOSELF_ACTION_OPEN_CREATE_FOLDER = 84;

	/**
	 * Returns a fresh instance rather than this one.
	 */
	public Object Create()
	{
		return new SiteMapRepostControl();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}


    @Override
    protected void PerformAction(int _nAction)
	{
		// The base class handles the action before the plug-in does, and the SiteMap-specific
		// handling follows only after both have run.
		super.PerformAction(_nAction);

		SiteMapFolderPlugInControl plugInControl = (SiteMapFolderPlugInControl)m_asOwner.GetControl("SiteMapFolderPlugInControl");
		plugInControl.PerformRepostAction(_nAction, m_htFormData);
		
		SiteMapModel smModel = (SiteMapModel)m_model;
		// Built once before the switch so several cases can share it; nothing is redirected until
		// SetRedirect is called. Its folder ID is read now, before any move or delete runs.
		Redirect redirect = new Redirect();
		redirect.SetLinkGetCachedSpace(m_asOwner);
		redirect.SetDisplayPage("SiteMap");
		redirect.SetControl("SetSiteMap");
		redirect.AddControlArgument("CommunityID", smModel.GetCommunityID());
		redirect.AddControlArgument("FolderID", smModel.GetCurrentFolderID());
		redirect.AddControlArgument("Mode", smModel.GetMode());
		switch(_nAction){
        case 13:
        case 14:
        case 16:
		case -1:
			// crumb navigation
			if (!"Members".equals(m_asOwner.GetCurrentPage().GetName())) {
				// On the Members page no redirect is set for these actions.
				SetRedirect(redirect);
			}
			break;

		case 1:
			SetRedirect(redirect);
			break;

		case 9:
			try {
				if ("Members".equals(m_asOwner.GetCurrentPage().GetName()))
				{
					// preserve our community ID
					smModel.SetCommunityID(smModel.GetCommunityID());

                    // if we are in a group, preserve it too
                    int nGroupID = smModel.GetCurrentGroupID();
                    // A group ID of 0 is not written back.
                    if (nGroupID != 0)
                        smModel.SetGroupID(nGroupID);
				}
				else
				{
					// preserve our community ID
					smModel.SetCommunityID(smModel.GetCommunityID());

					// preserve our current folder ID
					smModel.OpenSubFolder(smModel.GetCurrentFolderID());

					// Reapplies whichever mode the model is already in.
					if(smModel.IsEditMode()) {
                        smModel.SetEditMode();
                    }
                    else {
                        smModel.SetBrowseMode();
                    }
				}
            } catch (Exception e) {
                log.Error(e, "Server Error");

                // The exception message is used for both error texts; unlike move and delete, this
                // error keeps the default separate-page display.
                UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, e.getMessage(), e.getMessage());
                UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
            }
            break;
		case 18:
			{
				// close the popup and resubmit the opener's form
				ClosePopUpDP closeWebLinkDP = (ClosePopUpDP)m_asOwner.GetPage("ClosePopUp");
				HTMLScript scriptWebLink = new HTMLScript("text/javascript");
				scriptWebLink.AddInnerHTMLString("window.opener.document.mainform.submit();\n");
				closeWebLinkDP.SetScript(scriptWebLink);
				closeWebLinkDP.SetToClose(true);

				// A new redirect replaces the shared SiteMap one, so this action shows only the
				// ClosePopUp page.
				redirect = new Redirect();

				redirect.SetLinkGetCachedSpace(m_asOwner);
				redirect.SetDisplayPage("ClosePopUp");
				SetRedirect(redirect);
			}
			break;
		case POSTTOSELF_ACTION_CREATE_FOLDER:{
				String sName = null;
				String [] sValues = (String[]) m_htFormData.GetElement("in_tx_FolderName");
				// Missing fields are logged and left null, and CreateFolder is still called; only
				// the first submitted value is used.
				if(sValues == null)
					log.Error("Could not get folder name.");
				else
					sName = sValues[0];

				String sDesc = null;
				sValues = (String[]) m_htFormData.GetElement("in_tx_FolderDescription");
				if(sValues == null)
					log.Error("Could not get folder description.");
				else
					sDesc = sValues[0];

				try {
					// A failure is reported, but the popup is still closed and the opener
					// refreshed.
					smModel.CreateFolder(sName, sDesc);
				}
				catch (Exception e) {
					log.Error(e, "Could not create folder.");
					UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, e.getMessage(), e.getMessage());
					UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
				}

				// Close the popup and refresh the originating site map page
				ASURL asurl = new ASURL(m_asOwner);
				asurl.SetLinkGetCachedSpace(m_asOwner);
				asurl.SetDisplayPage("SiteMap");
				asurl.SetControl("SetSiteMap");
				asurl.AddControlArgument("CommunityID", smModel.GetCommunityID());
				// The folder ID is read again after CreateFolder, so the refresh reflects the
				// model's state at that point.
				asurl.AddControlArgument("FolderID", smModel.GetCurrentFolderID());
				asurl.AddControlArgument("Mode", smModel.GetMode());


				ClosePopUpDP closeDP = (ClosePopUpDP)m_asOwner.GetPage("ClosePopUp");
				HTMLScript script = new HTMLScript("text/javascript");
				// The URL is placed inside single quotes in the opener script.
				script.AddInnerHTMLString("window.opener.location='"+asurl.GetURLAsString()+"';");
				closeDP.SetScript(script);
				closeDP.SetToClose(true);

				redirect = new Redirect();

				redirect.SetLinkGetCachedSpace(m_asOwner);
				redirect.SetDisplayPage("ClosePopUp");
				SetRedirect(redirect);
			}
			break;

        case POSTTOSELF_ACTION_MOVE:
            try {
                ((SiteMapModel)m_model).Move();
                // The redirect is also set after the catch, so the page returns to the site map
                // whether or not Move throws.
                SetRedirect(redirect);
            }
            catch (Exception e) {
				UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, e.getMessage(), e.getMessage());
				// Shown inline on the page rather than on a separate error page.
				myError.SetDisplayOnSeparatePage(false);
				UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
            }
			SetRedirect(redirect);
            break;

        case POSTTOSELF_ACTION_DELETE:
            try {
                ((SiteMapModel)m_model).Delete();
            }
            catch (Exception e) {
				UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, e.getMessage(), e.getMessage());
				myError.SetDisplayOnSeparatePage(false);
				UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
            }
			// Set on success and failure alike, so a failed delete still reloads the current
			// folder.
			SetRedirect(redirect);
			break;

        // Any other action leaves the redirect to the base class or the plug-in.
        default:
            break;
		}
	}
}
