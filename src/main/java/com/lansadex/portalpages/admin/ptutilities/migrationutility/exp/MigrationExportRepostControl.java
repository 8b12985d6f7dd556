/*
 * Drives the export side of the migration utility across reposts: a confirmation popup, starting
 * the export, polling it, and handing off to a file download. PerformAction forwards every action
 * to the export selection list and, on action 10, starts the export on the model and redirects to
 * the status popup with action 11 posted back. PollStatus reads the model's status on each call,
 * returning null while it runs, the result popup on failure, and a new download space on success.
 * Data passes between requests through the subsession: confirmation messages under
 * "aysExportMessages" and MWS messages under MWS_MESSAGES_SESSION_KEY.
 */
package com.lansadex.portalpages.admin.ptutilities.migrationutility.exp;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.ptutilities.migrationutility.MigrationUtilityAS;
import com.lansadex.portalpages.admin.ptutilities.migrationutility.MigrationUtilityRepostControl;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public class MigrationExportRepostControl extends MigrationUtilityRepostControl
{

    // LogFacade
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.ptutilities.migrationutility.exp.MigrationExportRepostControl");
    
    public static final String STR_MVC_CLASS_NAME = "MigrationExportRepostControl";
    
    /**
     * Subsession key under which PollStatus stores the model's MWS messages on success; any reader
     * must use this same key.
     */
    public static final String MWS_MESSAGES_SESSION_KEY = "MWS_MESSAGES_SESSION_KEY";

    public Object Create()
    {
        return new MigrationExportRepostControl();
    }

    @Override
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    @Override
    protected void PerformAYSPopup()
    {
        try {
            // Get the Model:
            MigrationUtilityExportModel mainModel = (MigrationUtilityExportModel) m_asOwner.GetModel("MigrationUtilityExportModel");

            // Get the array-list of Are You Sure messages from the Model
            XPArrayList xpalAYSMessages = mainModel.GetAYSMessages();
    
            // Place these messages in the SubSession
            m_asOwner.GetSubSession().SetAttribute("aysExportMessages", xpalAYSMessages);
            
            // create an HTML script
            HTMLScript myScript = new HTMLScript("text/javaScript");
    
            // Get an ASURL
            ASURL asurlPopup = new ASURL(m_asOwner);
            // Set the properties
            asurlPopup.SetLinkCreateNewSpace("AreYouSure", m_asOwner);
            asurlPopup.SetSubSpaceKey("EXPORT_SUBSPACEKEY_AYS");
            asurlPopup.SetDisplayPage("AYSPopupDP");
            asurlPopup.SetControl("AreYouSureControl");
            // The popup control receives only the subsession key name, so the attribute set above
            // must already be stored under exactly that name when the popup loads.
            asurlPopup.AddControlArgument("aysSessionKey", "aysExportMessages");
    
            // Create the script that displays the popup
            XPStringBuilder sb = new XPStringBuilder(200);
            // The URL sits inside single quotes in the generated script, and window.open opens it
            // in a window named Confirm, 400 wide and 350 high.
            sb.Append("window.open('").Append(asurlPopup.GetURLAsString()).Append(
                    "', 'Confirm', 'scrollbar=yes,location=no,menubar=no,height=350,width=400');\n");
    
            myScript.AddInnerHTMLString(sb.ToString());
    
            // Add the script to the current page
            ((EditorDP) ((EditorAS) m_asOwner).GetCurrentPage()).AddScriptToHead(myScript);
            
            // No redirect is set, so the response re-renders the current page, whose head now
            // carries the script that opens the popup.
            SetRedirect(null);
        }
        catch (Exception e) {
            // Failures are only logged, so the page renders without the popup.
            log.Error(e, "Unknown error attempting to open AYSPopup. e: " + e.getMessage());
        }
    }
    
    @Override
    protected void PerformAction(int _nAction)
    {
        // Protected Overridden Method: PerformAction
        super.PerformAction(_nAction);
        ((ExpListControl) m_asOwner.GetControl("STOR_SelectForExport")).PerformRepostAction(_nAction, m_htFormData);

        // The selection list has already received every action, including 10, so its selection is
        // applied before the export starts.
        switch (_nAction) 
        {
            case 10:
                // Tell the Model to start the export, then show the status popup
                ((MigrationUtilityExportModel)m_model).StartExport();
                Redirect startRedirect = new Redirect();
                startRedirect.SetLinkGetCachedSpace(m_asOwner);
                startRedirect.SetDisplayPage("MigrationStatusPopupDP");
                startRedirect.SetControl(((MigrationUtilityAS)m_asOwner).GetRepostControlName());
                // The status popup posts action 11 back to the repost control; in this switch, 11
                // goes to the default case.
                startRedirect.AddControlArgument("in_hi_PostToSelf", 11);
                SetRedirect(startRedirect);
                break;
            default:
                break;
        }
    }

    @Override
    public Redirect PollStatus()
    {
        // Status 2 means success and 3 means failure; any other value, such as 0 or 1, is treated
        // as still running.
        MigrationUtilityExportModel myModel = (MigrationUtilityExportModel) m_model;
        // status 2 = success, 3 = failure
        if (myModel.GetMigrationStatus() != 2) {
            // check to see if the task crossed to fail state
            if (myModel.GetMigrationStatus() == 3) {
                log.Error("Export task failed.");
                Redirect pollPage = new Redirect();
                pollPage.SetLinkGetCachedSpace(m_asOwner);
                pollPage.SetDisplayPage("MigrationResultPopupDP");
                pollPage.SetControl(((MigrationUtilityAS)m_asOwner).GetRepostControlName());
                return pollPage;
            }

            // Export still in progress
            log.Info("Export task in progress.");
            // Null signals that no redirect is wanted while the export is still running.
            return null;
        }
        
        log.Info("Export task successful!");

        // Add messages to the Subsession
        XPArrayList mwsMessages = myModel.GetMWSMessages();
        m_asOwner.GetSubSession().SetAttribute(MWS_MESSAGES_SESSION_KEY, mwsMessages);

        Redirect downloadPage = new Redirect();
        // The download opens in a new MigrationFileDownload space, whose Init registers
        // MigrationDownloadFilePopupDP, the page named on the next line.
        downloadPage.SetLinkCreateNewSpace(MigrationFileDownloadAS.STR_MVC_CLASS_NAME, m_asOwner);
        downloadPage.SetDisplayPage("MigrationDownloadFilePopupDP");
        downloadPage.SetControl("FileDownloadControl");
        downloadPage.AddControlArgument("fdContentType", "application/octet-stream");
        // The argument passes only the session key name "fdDownloadExportFile" to the download
        // control; this method does not store anything under that key.
        downloadPage.AddControlArgument("fdSession", "fdDownloadExportFile");
        return downloadPage;
    }
}
