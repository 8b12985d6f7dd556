/*
 * Sets up the change password editor by naming its model, registering one page and one view,
 * adding a menu entry that links to that page, setting a help topic and adding a client-side
 * password check to the page's validation. Every registration uses the name ChangePassword, the
 * same name that PasswordDP and PasswordModel return, so the page, view and model are found by it.
 * Access is refused for guest sessions and for users whose authentication source ID is not 1, the
 * same two cases PasswordModel rejects before editing starts.
 */
package com.lansadex.portalpages.browsing.portalsettings.password;

import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IModel;

public class PasswordAS extends PTEditorAS
{
    ////////////////////////////////////////////////////////////////////////////////////////
    // ----------------------------- Constant Definitions ---------------------------------
    ////////////////////////////////////////////////////////////////////////////////////////

    //////////////////////////////////////////////////
    ///  Constants
    //////////////////////////////////////////////////
    public static final String STR_MVC_CLASS_NAME = "ChangePassword";

    ////////////////////////////////////////////////////////////////////////////////////////
    // ----------------------------------  Methods  ---------------------------------------
    ////////////////////////////////////////////////////////////////////////////////////////

    //////////////////////////////////////////////////
    ///  Business Methods
    //////////////////////////////////////////////////
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }


    public String GetEditorTitle()
    {
        // The editor title uses the same localized string as the submenu heading added in Init.
        return GetString(1305, "ptmsgs_portalbrowsingmsgs");
    }
    //////////////////////////////////////////////////
    ///  Standard Methods
    //////////////////////////////////////////////////
    public Object Create()
    {
        return new PasswordAS();
    }

    public void Init()
    {
        // The model name is assigned before super.Init() runs, and GetModel below looks the model
        // up by this name.
        m_strModelName = STR_MVC_CLASS_NAME;

        super.Init();
        IModel myModel = GetModel(m_strModelName);
        PasswordDP passwordDP = new PasswordDP();
        // The same page instance is kept after registering so the validation function can be
        // extended at the end of Init.
        RegisterPage(passwordDP);

        SetCurrentPage(STR_MVC_CLASS_NAME);
        RegisterView(STR_MVC_CLASS_NAME, myModel);

        // StartNewSubMenu returns the ID that the next call needs to attach the link to this
        // submenu.
        int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(1305, "ptmsgs_portalbrowsingmsgs"));
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, STR_MVC_CLASS_NAME);

        this.SetHelpTopic("PT_ChangePassword_MainSettings");

        // Add the JavaScript Password Checking Function
        passwordDP.AddToValidationFunction("CheckPassword");
    }

    // Guests and users from other authentication sources have no access
    public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
    {
        // The guest check runs first, so the user object is only read for signed-in sessions.
        boolean isGuest = LansadexHelpers.IsGuestSession(this);
        if (isGuest)
            return false;
        else
        {
            // Only authentication source ID 1 is allowed; any other ID returns false.
            int id = ((IPTSession)GetUserSession()).GetUser().GetAuthenticationSourceID();
            if (id != 1)
                return false;
            else
                return true;
        }
    }
}
