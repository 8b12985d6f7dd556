package com.lansadex.portalpages.common.uiparts;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.server.IPTServerConfigSettings;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.form.AFormAS;

/**
 * Displays the rules debug messages that are stored in the subsession.
 *
 * The method GetIsRulesDebugEnabled() implements a common way to determine if
 * the rules debug functionality is enabled or not.
 */

public class RulesDebugMSGAS extends AFormAS {

    public static final String STR_MVC_CLASS_NAME = "RulesDebugMSGAS";

    // ------------------------------------------------------------------------
    // IObject Implementation
    // ------------------------------------------------------------------------

    public String GetName() {
        return (STR_MVC_CLASS_NAME);
    }

    public Object Create() {
        return (new RulesDebugMSGAS());
    }

    // ------------------------------------------------------------------------
    // IActivitySpace Implementation
    // ------------------------------------------------------------------------

    public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace) {
        // no access control for this space
        return true;
    }

    @Override
    public String GetRepostControlName() {
        return "RepostControl";
    }

    @Override
    public void Init() {
        super.Init();
        RegisterPage(new RulesDebugMSGDP());
        // The model must be registered before GetModel fetches it and before the control that is
        // bound to it.
        RegisterModel("RulesDebugMSGModel");
        IModel model = GetModel("RulesDebugMSGModel");
        // This name must match GetRepostControlName(), or reposts will not find the control.
        RegisterControl("RepostControl", model);
    }

    /**
     * Functionality is enabled/disabled through 2 mechanisms, both must be on.
     *
     * -  global: The server config setting 75
     * -  per user: The personal setting intEnableRulesDebugMode
     */
    public static boolean GetIsRulesDebugEnabled(AActivitySpace _asOwner) {
        // The owner's user session is cast to IPTSession, so this only works for spaces whose
        // session is one.
        IPTServerConfigSettings config = (IPTServerConfigSettings) ((IPTSession)_asOwner.GetUserSession()).OpenGlobalObject(53, false);
        boolean bRulesDebugEnabled = false;
        // Any exception while reading the global setting leaves the flag false, so an unreadable
        // setting turns the feature off instead of failing the caller.
        try {
            bRulesDebugEnabled = config.GetSettingAsInt(75) == 1;
        } catch (Exception e) {
        }
        Object ret = PTPersonalSettingsHelper.GetPersonalSettingValue("intEnableRulesDebugMode", _asOwner);
        // Both values must be exactly 1. A null personal setting counts as off. The personal
        // setting is read even when the global one is already off.
        bRulesDebugEnabled = bRulesDebugEnabled &&  ret != null && XPConvert.ToInteger(ret) == 1;
        return bRulesDebugEnabled;
    }

}
