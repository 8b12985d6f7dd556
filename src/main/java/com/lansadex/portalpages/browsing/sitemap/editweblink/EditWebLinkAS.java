/*
 * Sets up the activity space that edits a site map link in a pop-up. Init registers the edit form
 * page, which runs the IsValidWebLink check, and a page that closes the pop-up. It then registers
 * one EditWebLinkModel that serves as the view and as both the repost and SetLink controls. The
 * model must be registered before it is fetched and bound, and the repost control name returned
 * below must match its registration.
 */
package com.lansadex.portalpages.browsing.sitemap.editweblink;

import com.lansadex.portalpages.common.uiparts.LansadexAS;
import com.lansadex.uiinfrastructure.form.ClosePopUpDP;

/**
 * Implementation of AS to edit web link object
 *
 */
public class EditWebLinkAS extends LansadexAS
{
    /**
     * Constant for class name
     */
    public static final String STR_MVC_CLASS_NAME = "EditWebLink";

    public EditWebLinkAS()
    {
        super();
    }

    public Object Create()
    {
        return new EditWebLinkAS();
    }

    public String GetName()
    {
        return "EditWebLink";
    }


    public String GetRepostControlName()
    {
        return "RepostControl";
    }


    public void Init()
    {
        super.Init();

        EditWebLinkModel myCastModel = null;

        EditWebLinkDP editweblinkDP = new EditWebLinkDP();
        editweblinkDP.AddToValidationFunction("IsValidWebLink");
        this.RegisterPage(editweblinkDP);

        ClosePopUpDP closeDP = new ClosePopUpDP();
        this.RegisterPage(closeDP);

        this.RegisterModel("EditWebLink");
        myCastModel = (EditWebLinkModel) this.GetModel("EditWebLink");
        this.RegisterView("EditWebLink", myCastModel);
        this.RegisterControl("RepostControl", myCastModel);
        this.RegisterControl("SetLink", myCastModel);
    }
}
