/*
 * Sets up the activity space for editing a default profile. Init registers the frame-set page, the
 * top page and the close-popup page, then one model under the name "EditDefaultProfile", and wires
 * that single model instance in as the view of the top page and as both named controls, so every
 * request in this space works on the same model state.
 */
package com.lansadex.portalpages.admin.editors.defaultprofile;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.uiparts.LansadexAS;
import com.lansadex.uiinfrastructure.form.ClosePopUpDP;

public class EditDefaultProfileAS extends LansadexAS
{
    static private OpenLogger			log							= OpenLogService
																				.GetLogger(
																						OpenLogService
																								.GetComponent("Portal_Admin"),
																						"com.lansadex.portalpages.admin.editors.defaultprofile.EditDefaultProfileAS");

    public static final String STR_MVC_CLASS_NAME					= "EditDefaultProfile";

    public EditDefaultProfileAS()
    {
        super();
    }

    public Object Create()
    {
        return new EditDefaultProfileAS();
    }

    public String GetName()
    {
        return "EditDefaultProfile";
    }

    public String GetRepostControlName()
    {
        // Matches the name the model is registered under as a control at the end of Init, the
        // control that answers post events.
        return "EditDefaultProfile";
    }

    public void Init()
    {
        super.Init();
        RegisterPage(new EditDefaultProfileDP());
        RegisterPage(new EditDefaultProfileTopDP());
        RegisterPage(new ClosePopUpDP());
        RegisterModel("EditDefaultProfile");
        // The cast holds only if the model registered under this name is an
        // EditDefaultProfileModel.
        EditDefaultProfileModel myModel = (EditDefaultProfileModel) GetModel("EditDefaultProfile");
        RegisterView("EditDefaultProfileTop", myModel);
        RegisterControl("SetEditDefaultProfile", myModel);
        // This control responds to the post event.
        RegisterControl("EditDefaultProfile", myModel);
    }
}
