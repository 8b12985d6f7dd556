/*
 * Handles the delete request from the search log report popup by storing the chosen reports on the
 * model and redirecting to the delete warnings page. It takes only the first value of the
 * "reports" argument and passes it to the model's SetDeleteReports. It returns a Redirect bound to
 * the owning activity space. Init must run before CheckActionSecurityAndExecute, because that is
 * where both the model and the owner space are set.
 */
package com.lansadex.portalpages.admin.editors.searchlogreport.popups;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.serversettings.search.SearchServerTuningEditorModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

public class DeleteDialogControl implements IControl
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
        "com.lansadex.portalpages.admin.editors.searchlogreport.popups.DeleteDialogControl");
    public static final String STR_MVC_CLASS_NAME = "DeleteDialogControl";
    public static final String REPORTS = "reports";

    private AActivitySpace m_asOwner = null;

    /**
     * Set by Init and cast to SearchServerTuningEditorModel on each execute, so any other model
     * type fails there with a ClassCastException.
     */
    IModel _model = null;

    /**
     * Factory method: it returns a fresh instance with no model or owner until Init is called on
     * it.
     */
    public Object Create()
    {
        return new DeleteDialogControl();
    }
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    public void Init(IModel model, AActivitySpace space)
    {
        m_asOwner = space;
        _model = model;
    }

    /**
    * Stores the reports to delete in the model and redirects to the delete warnings page.
    */
    public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
    {
        if(log.IsDebugEnabled())
        {
            log.Error("DeleteDialogControl in CheckActionSecurityAndExecute");
        }

        String[] vals = (String[]) arguments.GetElement(REPORTS);
        // A missing or empty "reports" argument returns null instead of a Redirect. When several
        // values arrive, only the first is kept and the rest are ignored.
        if(vals == null || vals.length == 0) return null;
        String delString = vals[0];
        if(log.IsDebugEnabled())
        {
            log.Error("DeleteDialogControl setting delString to " + delString + " in CheckActionSecurityAndExecute.");
        }
        ((SearchServerTuningEditorModel)_model).SetDeleteReports(delString);

        Redirect result = new Redirect();
        // Binds the redirect to the same activity space that owns this control, so the warnings
        // page is resolved within it.
        result.SetLinkGetCachedSpace(m_asOwner);
        result.SetDisplayPage(DeleteDialogWarningsDP.STR_MVC_CLASS_NAME);
        return result;
    }
}
