/*
 * Checks access to the change password editor and saves a password change.
 * CheckEditorAccessAndStart rejects guests and users whose authentication source ID is not 1,
 * raising a friendly error for each. SavePage runs in a fixed order: it asks any cached password
 * action handlers to veto the change, reads the three password fields from the form, checks that
 * the new entries match and lie within the length limits, proves the old password by connecting a
 * separate session with it, rejects a new password equal to the old one, and only then changes the
 * password on the user's own session. Every failure returns 2, most after raising an error; only a
 * completed change returns 1.
 */
package com.lansadex.portalpages.browsing.portalsettings.password;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.pei.IPasswordActions;
import com.lansadex.server.IPTSession;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.login.LoginHelper;
import com.lansadex.uiinfrastructure.web.IApplication;

/** Model class for Change Password Interface 
 *
 */
public class PasswordModel extends EditorModel
{
    ////////////////////////////////////////////////////////////////////////////////////////
    // ----------------------------- Constant Definitions ---------------------------------
    ////////////////////////////////////////////////////////////////////////////////////////

    //////////////////////////////////////////////////
    ///  Constants
    //////////////////////////////////////////////////
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.portalsettings.password.PasswordModel");
    /**
     * Shared with PasswordAS and PasswordDP so that all three are found under one name.
     */
    public static final String STR_MVC_CLASS_NAME = "ChangePassword";
    /**
     * Both bounds are inclusive: a new password of 5 to 20 characters passes, while 4 or 21
     * characters fails.
     */
    public static final int MAX_PASSWORD_LENGTH = 20;
    public static final int  MIN_PASSWORD_LENGTH = 5;

    ////////////////////////////////////////////////////////////////////////////////////////
    // ----------------------------------  Methods  ---------------------------------------
    ////////////////////////////////////////////////////////////////////////////////////////

    //////////////////////////////////////////////////
    ///  Business Methods
    //////////////////////////////////////////////////
    public PasswordModel()
    {
    }

    public Object Create()
    {
        return new PasswordModel();
    }
    
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
    {
        IPTSession ptSession = (IPTSession)m_asOwner.GetUserSession();
        // The guest test comes first, so GetUser is only called for signed-in sessions.
        if (LoginHelper.INSTANCE.GetIsGuestUser(ptSession))
        {
            UIError myError = new UIError(UIErrorLevel.FRIENDLY,
                    UIErrorScope.CURRENT_USER,
                    null,
                    m_asOwner.GetString(1295, "ptmsgs_portalbrowsingmsgs"),
                    "");
            UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
            return false;
        
        }
        // Users from any authentication source other than ID 1 get a different message from
        // guests.
        if (ptSession.GetUser().GetAuthenticationSourceID() != 1)
        {
            UIError myError = new UIError(UIErrorLevel.FRIENDLY,
                    UIErrorScope.CURRENT_USER,
                    null,
                    m_asOwner.GetString(1294, "ptmsgs_portalbrowsingmsgs"),
                    "");
            UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
            return false;
        }
        
        return true;
    }

    /**
     * Does nothing; SavePage holds all of this model's work.
     */
    public void Finish()
    {
    }
    
    public int SavePage(String _sPageName, XPHashtable _htFormData)
    {
        IApplication application = m_asOwner.GetApplication();
        // The cache entry "PasswordActions" is read as an array of handlers; when it is absent the
        // whole veto step is skipped.
        Object[] oa =  ((Object[])application.GetCachingManager().GetEntry("PasswordActions"));
        if (oa != null) {
            String sErrorMsgs = "";
            for (int x=0; x < oa.length; x++) {
                // Null entries are skipped, and each non-null entry must implement
                // IPasswordActions or the cast throws.
                Object o = oa[x];
                log.Debug("PasswordModel.SavePage - About to call OnChangePassword on an: " + o);
                if (o != null) {
                    IPasswordActions iActions = (IPasswordActions)o;
                    
                    // Handlers see the raw form data before any of the checks below, including
                    // before the old password is proven.
                    String sError = iActions.OnBeforeChangePassword(m_asOwner, (IPTSession)m_asOwner.GetUserSession(), _htFormData);
                    if ((null != sError) && (sError.length() > 0)) {
                        // Messages are joined with a trailing space, so handlers returning "A" and
                        // "B" give "A B ".
                        sErrorMsgs += sError+" ";
                    }
                }
            }
            // Every handler runs before this test, so one non-empty message vetoes the save and
            // the user sees all messages together, raised at WARNING level.
            if ((null != sErrorMsgs) && (sErrorMsgs.length() > 0)) {
                UIError myError = new UIError(UIErrorLevel.WARNING,
                        UIErrorScope.CURRENT_USER,
                        null,
                        sErrorMsgs,
                        sErrorMsgs);
                UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
             return 2; 
            }
        }
        
        
        
        // Form values are arrays and only the first element is used; a missing field is logged and
        // returns 2 without raising a UI error.
        String[] sValues = (String[])_htFormData.GetElement("in_pw_OldPassword");
        if ( sValues == null )
        {
            // Could not find old password in form data.
            log.Error("Could not find old password in form data.");
            return 2;
        }
        // Retrieve old password.
        String strOldPassword = sValues[0];
        
        // Read the same way as the old password; a missing field again returns 2 with only a log
        // entry.
        sValues = (String[])_htFormData.GetElement("in_pw_NewPassword");
        if ( sValues == null )
        {
            // Could not find new password in form data.
            log.Error("Could not find new password in form data.");
            return 2;
        }
        // Retrieve new password.
        String strNewPassword = sValues[0];
        
        // The confirmation field is read last, and its absence is treated like the other two
        // fields.
        sValues = (String[])_htFormData.GetElement("in_pw_ConfirmNewPassword");
        if ( sValues == null )
        {
            // Could not find confirm new password in form data.
            log.Error("Could not find confirm new password in form data.");
            return 2;
        }
        // Retrieve confirm new password.
        String strConfirmNewPassword = sValues[0];
        
        // make sure retyped password matches.
        if ( !strNewPassword.equals(strConfirmNewPassword))
        {
            // New passwords do not match.
            log.Info("New passwords do not match.");
            // The match is tested before length, so a mismatch is reported even when the new
            // password is also out of range.
            UIError myError = new UIError(UIErrorLevel.FRIENDLY,
                    UIErrorScope.CURRENT_USER,
                    null,
                    m_asOwner.GetString(1290, "ptmsgs_portalbrowsingmsgs"),
                    "");
            UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
            return 2;
        }
        else if ( strNewPassword.length() > MAX_PASSWORD_LENGTH )
        {
            // New passwords too long.
            log.Info("New passwords too long.");
            // Reached only when both entries match, so testing the new password alone covers the
            // confirmation too.
            UIError myError = new UIError(UIErrorLevel.FRIENDLY,
                    UIErrorScope.CURRENT_USER,
                    null,
                    m_asOwner.GetString(1291, "ptmsgs_portalbrowsingmsgs"),
                    "");
            UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
            return 2;
        }
        else if ( strNewPassword.length() < MIN_PASSWORD_LENGTH )
        {
    
            // New passwords too short.
            log.Info("New passwords too short.");
            // The lower bound is tested last among the form checks, after the match and the upper
            // bound.
            UIError myError = new UIError(UIErrorLevel.FRIENDLY,
                    UIErrorScope.CURRENT_USER,
                    null,
                    m_asOwner.GetString(1628, "ptmsgs_portalbrowsingmsgs"),
                    "");
            UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
            return 2;
        }
        
        // The user's own session is kept for the final change; the old password is proven on a
        // separate session instead.
        IPTSession myRealIPTSession = (IPTSession)m_asOwner.GetUserSession();
        int nUserID = myRealIPTSession.GetSessionInfo().GetCurrentUserID();
        try
        {
            // A fresh session is connected with the current user's ID and the typed old password
            // only to prove that password; any exception from creating or connecting, not just a
            // wrong password, is reported as a bad old password.
            IPTSession myTestIPTSession = PortalObjectsFactory.CreateSession();
            myTestIPTSession.Connect(nUserID, strOldPassword, null);
        }
        catch (Exception e)
        {
            log.Info(e, "Could not connect with old password.");
            UIError myError = new UIError(UIErrorLevel.FRIENDLY,
                    UIErrorScope.CURRENT_USER,
                    null,
                    m_asOwner.GetString(1292, "ptmsgs_portalbrowsingmsgs"),
                    "");
            UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
            return 2;
        }
        
        // Reached only after the old password is proven, so a new password equal to it is rejected
        // here with its own message.
        if ( XPStringUtility.Compare(strNewPassword, strOldPassword) == 0 )
        {
            log.Info("Old and new password cannot be the same.");
            UIError myError = new UIError(UIErrorLevel.FRIENDLY,
                    UIErrorScope.CURRENT_USER,
                    null,
                    m_asOwner.GetString(1744, "ptmsgs_portalbrowsingmsgs"),
                    "");
            UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
            return 2;
        }
        try
        {
            // The change is made on the real session with both values; any exception is logged and
            // returned as 2 with a friendly error.
            myRealIPTSession.ChangePassword(strOldPassword, strNewPassword);
        }
        catch (Exception e) 
        {
            log.Info(e, "Could not change password.");
            UIError myError = new UIError(UIErrorLevel.FRIENDLY,
                    UIErrorScope.CURRENT_USER,
                    null,
                    m_asOwner.GetString(1293, "ptmsgs_portalbrowsingmsgs"),
                    "");
            UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
            return 2;
        }
        // 1 is returned only after every check and the change itself have succeeded.
        return 1;
    }

}
