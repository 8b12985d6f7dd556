/*
 * Backs an admin-only editor for portal-wide server settings. Each getter reads its value on first
 * use, either from the user's portal session or from global object 53 cast to
 * IPTServerConfigSettings, and then keeps it in a field. SavePage hands posted form data to
 * SaveMainPage or SavePortalUrlsPage, which overwrite those fields through the setters. Finish
 * then writes the fields back, each write in its own try block, and ClearCachedValues empties the
 * caches so later reads go to the server again. Init must run first, because the getters, Finish
 * and UpdateLoginTokenKey all reach the session through the parent that Init stores.
 */
package com.lansadex.portalpages.admin.serversettings.general;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPSecureRandom;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.login.PTLoginHelper;
import com.lansadex.server.IPTServerConfigSettings;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

/**
 * Three cache conventions live side by side. String fields use null to mean not loaded and int
 * fields use -1. Boolean fields are paired with a separate "Set" flag, because false is a real
 * value and cannot mark the unloaded state.
 */
public class SetServerSettingsModel extends EditorModel implements ISetServerSettingsModelRO {


    /// <summary>
    /// The log for component SetServerSettingsModel
    /// </summary>
    private static OpenLogger log =
            OpenLogService.GetLogger(OpenLogService.
                    GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.serversettings.general.SetServerSettingsModel");

    /**
     * Activity space supplied by Init. Every server read or write goes through its user session,
     * so any method that touches settings throws a NullPointerException if it runs before Init.
     */
    private AActivitySpace m_asasParent     = null;

    /**
     * Cached string settings, where null means not loaded. The matching getter fetches on its next
     * call, so a null returned by the server also leads to a fresh fetch on every call.
     */
    private String sDefaultLocale = null;
    private String sDefaultTimeZone = null;
    private String sDocumentDisplayURL = null;
    /**
     * Cached int settings that use -1 as the not-loaded mark. A server value of -1 cannot be told
     * apart from that mark and is read again on every call. SaveMainPage stores only values of
     * zero or more, so posted data never sets -1.
     */
    private int iMinutesToLockAccounts = -1;
    private int iMinutesToTrackFailedLogins = -1;
    private int iNumberOfFailedLoginsAllowed = -1;
    private String sPrimaryWebServerURL = null;
    private String sSoapServerURL = null;
    private String sSharedFilesPath = null;
    /**
     * Posted invite cipher key, which this class never reads from the server. The flag on the next
     * line becomes true only through SetInviteCipherKey and decides whether Finish writes the key
     * at all.
     */
    private String sInviteCipherKey = null;
    private boolean bInviteCipherKeySet = false;
    /**
     * Array taken from the application's caching manager in Init and returned as is by
     * GetServerSettings. It is null when the cache holds no "DisplayServerSettings" entry.
     */
    private Object[] settings;

    /**
     * The form data is not consulted; only the admin check on the session's current user decides
     * the result.
     */
    public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
    {
        IPTSession ptSession = (IPTSession)m_asasParent.GetUserSession();

        // must be an admin to run this editor
        if (!ptSession.GetSessionInfo().CheckCurrentUserIsAdmin())
        {
            // A false return keeps the editor from starting for a non-admin user.
            return false;
        }
        return true;
    }

    /**
     * Factory for a fresh model. The new instance has no parent until its own Init is called.
     */
    public Object Create()
    {
        return new SetServerSettingsModel();
    }

    public void DoTaskAfterStore()
    {
    }


    @Override
    public void DoTaskBeforeStore()
    {
    }

    @Override
    public void DoTaskOnStartEditor(XPHashtable _htFormData)
    {
    }

    /**
     * Every value written here is obtained through its getter, which loads from the server when
     * its cache mark says not loaded. A setting that the admin never posted is therefore read and
     * written back as the server holds it. Each setting has its own try block, so a failing write
     * is logged and the remaining settings are still written.
     */
    public void Finish()
    {
        log.Debug("Finish()");
        IPTSession ptSession = (IPTSession)m_asasParent.GetUserSession();
        try
        {
            // The config object is reopened for each setting rather than shared across blocks, so
            // a failure to open it affects only the setting in that block.
            IPTServerConfigSettings config =
                    (IPTServerConfigSettings)ptSession.OpenGlobalObject(53, true);
            // The primary web server URL is written to config setting 2, while
            // GetPrimaryWebServerURL reads it from session setting 21.
            config.SetSetting(2, GetPrimaryWebServerURL());
        }
        catch(Exception ex)
        {
            log.Error(ex, "Error in SetServerSettingsModel::Finish: ");
        }
        try
        {
            IPTServerConfigSettings config =
                    (IPTServerConfigSettings)ptSession.OpenGlobalObject(53, true);
            // Config setting 63 is both the read and the write target for the SOAP server URL.
            config.SetSetting(63, GetSoapServerURL());
        }
        catch(Exception ex)
        {
            log.Error(ex, "Error in SetServerSettingsModel::Finish: ");
        }
        try
        {
            IPTServerConfigSettings config =
                    (IPTServerConfigSettings)ptSession.OpenGlobalObject(53, true);
            // Config setting 1 is both the read and the write target for the shared files path.
            config.SetSetting(1, GetSharedFilesPath());
        }
        catch(Exception ex)
        {
            log.Error(ex, "Error in SetServerSettingsModel::Finish: ");
        }
        try
        {
            // The numeric-ID and numeric-login flags go through the session's settings as 1 or 0,
            // not through the config object, which matches where their getters read them.
            if(GetAutoAssignNumericID())
                ptSession.SetSettings(61, 1);
            else
                ptSession.SetSettings(61, 0);
        }
        catch(Exception ex)
        {
            log.Error(ex, "Error in SetServerSettingsModel::Finish: ");
        }
        try
        {
            IPTServerConfigSettings config =
                    (IPTServerConfigSettings)ptSession.OpenGlobalObject(53, true);
            // The document display URL is written to config setting 3, while GetDocumentDisplayURL
            // reads session setting 22.
            config.SetSetting(3, GetDocumentDisplayURL());
        }
        catch(Exception ex)
        {
            log.Error(ex, "Error in SetServerSettingsModel::Finish: ");
        }
        try
        {
            IPTServerConfigSettings config =
                    (IPTServerConfigSettings)ptSession.OpenGlobalObject(53, true);
            // The locale and time zone strings are written to the same config settings, 39 and 40,
            // that their getters read.
            config.SetSetting(39, GetDefaultLocale());
        }
        catch(Exception ex)
        {
            log.Error(ex, "Error in SetServerSettingsModel::Finish: ");
        }
        try
        {
            IPTServerConfigSettings config =
                    (IPTServerConfigSettings)ptSession.OpenGlobalObject(53, true);
            config.SetSetting(40, GetDefaultTimeZone());
        }
        catch(Exception ex)
        {
            log.Error(ex, "Error in SetServerSettingsModel::Finish: ");
        }
        try
        {
            if(GetAllowNumericAuthentication())
                ptSession.SetSettings(60, 1);
            else
                ptSession.SetSettings(60, 0);
                                         }
        catch(Exception ex)
        {
            log.Error(ex, "Error in SetServerSettingsModel::Finish: ");
        }
        try
        {
            // The flag is stored as 1 or 0. GetEnableAccountLocking treats only 1 as true.
            if(GetEnableAccountLocking())
            {
                IPTServerConfigSettings config =
                        (IPTServerConfigSettings)ptSession.OpenGlobalObject(53, true);
                config.SetSetting(14, 1);
            } else
            {
                IPTServerConfigSettings config =
                        (IPTServerConfigSettings)ptSession.OpenGlobalObject(53, true);
                config.SetSetting(14, 0);
                                         }
        }
        catch(Exception ex)
        {
            log.Error(ex, "Error in SetServerSettingsModel::Finish: ");
        }
        try
        {
            IPTServerConfigSettings config =
                    (IPTServerConfigSettings)ptSession.OpenGlobalObject(53, true);
            // The three lockout numbers are written in turn to settings 13, 11 and 12. If none was
            // posted, each value is whatever the server already held.
            config.SetSetting(13, GetMinutesToLockAccounts());
        }
        catch(Exception ex)
        {
            log.Error(ex, "Error in SetServerSettingsModel::Finish: ");
        }
        try
        {
            IPTServerConfigSettings config =
                    (IPTServerConfigSettings)ptSession.OpenGlobalObject(53, true);
            config.SetSetting(11, GetMinutesToTrackFailedLogins());
        }
        catch(Exception ex)
        {
            log.Error(ex, "Error in SetServerSettingsModel::Finish: ");
        }
        try
        {
            IPTServerConfigSettings config =
                    (IPTServerConfigSettings)ptSession.OpenGlobalObject(53, true);
            config.SetSetting(12, GetNumberOfFailedLoginsAllowed());
        }
        catch(Exception ex)
        {
            log.Error(ex, "Error in SetServerSettingsModel::Finish: ");
        }
        try
        {
            IPTServerConfigSettings config =
                    (IPTServerConfigSettings)ptSession.OpenGlobalObject(53, true);
            // The config object is opened even when no key was posted. The write happens only if
            // SetInviteCipherKey has run since the last ClearCachedValues.
            if (bInviteCipherKeySet)
            {
                config.SetSetting(74, GetInviteCipherKey());
            }
        }
        catch(Exception ex)
        {
            log.Error(ex, "Error in SetServerSettingsModel::Finish: ");
        }
        try
        {
            // Besides config setting 10, the login helper receives the new state for this activity
            // space's application, so both places carry the same flag.
            if(GetAllowUserCreation())
            {
                IPTServerConfigSettings config =
                        (IPTServerConfigSettings)ptSession.OpenGlobalObject(53, true);
                config.SetSetting(10, 1);
                PTLoginHelper.SetAllowUserCreation(m_asasParent, m_asasParent.GetApplication(), true);
            } else
            {
                IPTServerConfigSettings config =
                        (IPTServerConfigSettings)ptSession.OpenGlobalObject(53, true);
                config.SetSetting(10, 0);
                PTLoginHelper.SetAllowUserCreation(m_asasParent, m_asasParent.GetApplication(), false);
                                         }
        }
        catch(Exception ex)
        {
            log.Error(ex, "Error in SetServerSettingsModel::Finish: ");
        }
        // save debug modes for subportal rules and portlet errors:
        try
        {
            IPTServerConfigSettings config =
                    (IPTServerConfigSettings)ptSession.OpenGlobalObject(53, true);
            // The subportal rules and portlet errors debug flags are stored as 1 or 0 in settings
            // 75 and 78.
            if(GetEnableSubportalRulesDebugMode())
            {
                config.SetSetting(75, 1);
            } else
            {
                config.SetSetting(75, 0);
            }
        }
        catch(Exception ex)
        {
            log.Error(ex, "Error in SetServerSettingsModel::Finish: ");
        }
        try
        {
            IPTServerConfigSettings config =
                    (IPTServerConfigSettings)ptSession.OpenGlobalObject(53, true);
            if(GetEnablePortletErrorsDebugMode())
            {
                config.SetSetting(78, 1);
            } else
            {
                config.SetSetting(78, 0);
            }
        }
        catch(Exception ex)
        {
            log.Error(ex, "Error in SetServerSettingsModel::Finish: ");
        }
        // Runs after all writes, so the next getter call reads what the server now holds rather
        // than the posted values.
        ClearCachedValues();
    }


    /**
     * The load flag is set before the server read. If GetSettingsAsInt throws, the flag stays true
     * and later calls return the field's current value without retrying. Only a stored 1 maps to
     * true; 0 or any other number gives false.
     */
    public boolean GetAllowNumericAuthentication()
    {
        log.Debug("GetAllowNumericAuthentication() - bAllowNumericAuthentication: " + XPConvert.ToString(bAllowNumericAuthentication));
        if(!bAllowNumericAuthenticationSet)
        {
            log.Debug("Obtaining from portal server");
            bAllowNumericAuthenticationSet = true;
            IPTSession ptSession = (IPTSession)m_asasParent.GetUserSession();
            if(ptSession.GetSettingsAsInt(60) == 1)
            {
                bAllowNumericAuthentication = true;
            } else
            {
                bAllowNumericAuthentication = false;
            }
        }
               return bAllowNumericAuthentication;
    }

    /**
     * Same lazy pattern, but it reads config setting 10 from the global object instead of the
     * session settings.
     */
    public boolean GetAllowUserCreation()
    {
        if(!bAllowUserCreationSet)
        {
            bAllowUserCreationSet = true;
            IPTSession ptSession = (IPTSession)m_asasParent.GetUserSession();
            IPTServerConfigSettings config =
                    (IPTServerConfigSettings)ptSession.OpenGlobalObject(53, true);
            if (config.GetSettingAsInt(10) == 1)
            {
                bAllowUserCreation = true;
            } else
            {
                bAllowUserCreation = false;
            }
        }
        return bAllowUserCreation;
    }


    /**
     * Reads session setting 61 once. A 1 gives true, and any other value gives false.
     */
    public boolean GetAutoAssignNumericID()
    {
        if(!bAutoAssignNumericIDSet)
        {
            bAutoAssignNumericIDSet = true;
            IPTSession ptSession = (IPTSession)m_asasParent.GetUserSession();
            if(ptSession.GetSettingsAsInt(61) == 1)
            {
                bAutoAssignNumericID = true;
            } else
            {
                bAutoAssignNumericID = false;
            }
        }
        return bAutoAssignNumericID;
    }

    /**
     * Loads config setting 39 only while the field is null. A value from a setter or an earlier
     * load skips the server call.
     */
    public String GetDefaultLocale()
    {
        if(sDefaultLocale == null)
        {
            IPTSession ptSession = (IPTSession)m_asasParent.GetUserSession();
            IPTServerConfigSettings config =
                    (IPTServerConfigSettings)ptSession.OpenGlobalObject(53, true);
            sDefaultLocale = config.GetSettingAsString(39);
        }
        return sDefaultLocale;
    }

    /**
     * Logs the cached value before and after the lazy load. Comparing the two log lines shows
     * whether this call went to the server.
     */
    public String GetDefaultTimeZone()
    {
        log.Debug("GetDefaultTimeZone() - sDefaultTimeZone: " + sDefaultTimeZone);
        if(sDefaultTimeZone == null)
        {
            IPTSession ptSession = (IPTSession)m_asasParent.GetUserSession();
            IPTServerConfigSettings config =
                    (IPTServerConfigSettings)ptSession.OpenGlobalObject(53, true);
            sDefaultTimeZone = config.GetSettingAsString(40);
        }
        log.Debug("GetDefaultTimeZone() - sDefaultTimeZone: " + sDefaultTimeZone);
        return sDefaultTimeZone;
    }


    /**
     * Reads session setting 22, not the config object.
     */
    public String GetDocumentDisplayURL()
    {
        if(sDocumentDisplayURL == null)
        {
            IPTSession ptSession = (IPTSession)m_asasParent.GetUserSession();
            sDocumentDisplayURL = ptSession.GetSettingsAsString(22);
        }
        return sDocumentDisplayURL;
    }

    /**
     * Reads config setting 14 once, where 1 means locking is on.
     */
    public boolean GetEnableAccountLocking()
    {
        if(!bEnableAccountLockingSet)
        {
            bEnableAccountLockingSet = true;
            IPTSession ptSession = (IPTSession)m_asasParent.GetUserSession();
            IPTServerConfigSettings config =
                    (IPTServerConfigSettings)ptSession.OpenGlobalObject(53, true);
            if(config.GetSettingAsInt(14) == 1)
            {
                bEnableAccountLocking = true;
            } else
            {
                bEnableAccountLocking = false;
            }
        }
        return bEnableAccountLocking;
    }

    /**
     * Reads config setting 75 once and caches it with its own load flag.
     */
    public boolean GetEnableSubportalRulesDebugMode()
    {
        if(!bEnableDebugSubportalRulesModeSet)
        {
            bEnableDebugSubportalRulesModeSet = true;
            IPTSession ptSession = (IPTSession)m_asasParent.GetUserSession();
            IPTServerConfigSettings config =
                    (IPTServerConfigSettings)ptSession.OpenGlobalObject(53, true);
            if(config.GetSettingAsInt(75) == 1)
            {
                bEnableDebugSubportalRulesMode = true;
            } else
            {
                bEnableDebugSubportalRulesMode = false;
            }
        }
        return bEnableDebugSubportalRulesMode;
    }

    /**
     * Reads config setting 78 once and caches it with its own load flag.
     */
    public boolean GetEnablePortletErrorsDebugMode()
    {
        if(!bEnableDebugPortletErrorsModeSet)
        {
            bEnableDebugPortletErrorsModeSet = true;
            IPTSession ptSession = (IPTSession)m_asasParent.GetUserSession();
            IPTServerConfigSettings config =
                    (IPTServerConfigSettings)ptSession.OpenGlobalObject(53, true);
            if(config.GetSettingAsInt(78) == 1)
            {
                bEnableDebugPortletErrorsMode = true;
            } else
            {
                bEnableDebugPortletErrorsMode = false;
            }
        }
        return bEnableDebugPortletErrorsMode;
    }

    /**
     * Loads config setting 1 while the field is null.
     */
    public String GetSharedFilesPath()
    {
        if(sSharedFilesPath == null)
        {
            IPTSession ptSession = (IPTSession)m_asasParent.GetUserSession();
            IPTServerConfigSettings config =
                    (IPTServerConfigSettings)ptSession.OpenGlobalObject(53, true);
            sSharedFilesPath = config.GetSettingAsString(1);
        }
        return sSharedFilesPath;
    }


    /**
     * Loads config setting 63 while the field is null.
     */
    public String GetSoapServerURL()
    {
        if(sSoapServerURL == null)
        {
            IPTSession ptSession = (IPTSession)m_asasParent.GetUserSession();
            IPTServerConfigSettings config =
                    (IPTServerConfigSettings)ptSession.OpenGlobalObject(53, true);
            sSoapServerURL = config.GetSettingAsString(63);
        }
        return sSoapServerURL;
    }

    /**
     * Returns the cached minutes and loads config setting 13 only when the field holds -1. For
     * example, after a posted "30" it returns 30 without calling the server.
     */
    public int GetMinutesToLockAccounts()
    {
        if(iMinutesToLockAccounts == -1)
        {
            IPTSession ptSession = (IPTSession)m_asasParent.GetUserSession();
            IPTServerConfigSettings config =
                    (IPTServerConfigSettings)ptSession.OpenGlobalObject(53, true);
            iMinutesToLockAccounts = config.GetSettingAsInt(13);
        }
        return iMinutesToLockAccounts;
    }

    /**
     * Loads config setting 11 only while the field holds -1.
     */
    public int GetMinutesToTrackFailedLogins()
    {
        if(iMinutesToTrackFailedLogins == -1)
        {
            IPTSession ptSession = (IPTSession)m_asasParent.GetUserSession();
            IPTServerConfigSettings config =
                    (IPTServerConfigSettings)ptSession.OpenGlobalObject(53, true);
            iMinutesToTrackFailedLogins = config.GetSettingAsInt(11);
        }
        return iMinutesToTrackFailedLogins;
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Loads config setting 12 only while the field holds -1. A posted "0" is kept as 0 and is not
     * reloaded.
     */
    public int GetNumberOfFailedLoginsAllowed()
    {
        if(iNumberOfFailedLoginsAllowed == -1)
        {
            IPTSession ptSession = (IPTSession)m_asasParent.GetUserSession();
            IPTServerConfigSettings config =
                    (IPTServerConfigSettings)ptSession.OpenGlobalObject(53, true);
            iNumberOfFailedLoginsAllowed = config.GetSettingAsInt(12);
        }
        return iNumberOfFailedLoginsAllowed;
    }

    /**
     * Reads session setting 21 rather than the config object.
     */
    public String GetPrimaryWebServerURL()
    {
        if(sPrimaryWebServerURL == null)
        {
            IPTSession ptSession = (IPTSession)m_asasParent.GetUserSession();
            sPrimaryWebServerURL = ptSession.GetSettingsAsString(21);
        }
        return sPrimaryWebServerURL;
    }

    /**
     * Returns the array reference loaded by Init, or null if the cache had none.
     */
    public Object[] GetServerSettings()
    {
        return settings;
    }

    /**
     * Stores the parent before the base Init runs and fetches the cached settings array from the
     * main application named by AppConstants.MAIN_APPLICATION_NAME.
     */
    @Override
    public void Init(AActivitySpace parent)
    {
        m_asasParent = parent;
        IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
        settings = (Object[])application.GetCachingManager().GetEntry("DisplayServerSettings");
        super.Init(parent);
    }

    public void RepostAdvPage()
    {
    }

    public void RepostMainPage()
    {
    }

    /**
     * Routes posted data by exact, case-sensitive page name, and any other name saves nothing. The
     * status is 1 in every case, so problems inside the save methods are not reported through it.
     */
    public int SavePage(String _sPageName, XPHashtable _htFormData)
    {
        int nPageStatus = 1;
        if(_sPageName.equals("SetServerSettingsDP"))
        {
            SaveMainPage(_htFormData);
        } else
        if(_sPageName.equals("PortalURLsDP"))
        {
            SavePortalUrlsPage(_htFormData);
        }
        return nPageStatus;
    }

    /**
     * Logs the call and replaces the cached value. The load flag is not touched here.
     */
    public void SetAllowNumericAuthentication(boolean b)
    {
        log.Debug("SetAllowNumericAuthentication()");
        bAllowNumericAuthentication = b;
    }


    public void SetAllowUserCreation(boolean b)
    {
        bAllowUserCreation = b;
    }

    public void SetAutoAssignNumericID(boolean b)
    {
        bAutoAssignNumericID = b;
    }


    /**
     * Replaces the cached string, which makes the field non-null so the getter will not reload it.
     */
    public void SetDefaultLocale(String s)
    {
        sDefaultLocale = s;
    }


    public void SetDefaultTimeZone(String s)
    {
        sDefaultTimeZone = s;
    }

    public void SetDocumentDisplayURL(String s)
    {
        sDocumentDisplayURL = s;
    }

    public void SetSoapServerURL(String s)
    {
        sSoapServerURL = s;
    }


    public void SetSharedFilesPath(String s)
    {
        sSharedFilesPath = s;
    }

    public void SetEnableAccountLocking(boolean b)
    {
        bEnableAccountLocking = b;
    }

    public void SetEnableDebugSubportalRulesMode(boolean b)
    {
        bEnableDebugSubportalRulesMode = b;
    }

    public void SetEnableDebugPortletErrorsMode(boolean b)
    {
        bEnableDebugPortletErrorsMode = b;
    }

    /**
     * Stores the minutes as given. Callers in this class pass only values of zero or more.
     */
    public void SetMinutesToLockAccounts(int i)
    {
        iMinutesToLockAccounts = i;
    }

    public void SetMinutesToTrackFailedLogins(int i)
    {
        iMinutesToTrackFailedLogins = i;
    }

    public void SetNumberOfFailedLoginsAllowed(int i)
    {
        iNumberOfFailedLoginsAllowed = i;
    }

    public void SetPrimaryWebServerURL(String s)
    {
        sPrimaryWebServerURL = s;
    }



    /**
     * Only the first value of each posted field is used. A missing checkbox field counts as
     * unchecked, since browsers leave unchecked boxes out of a post, so each checkbox setting
     * falls back to false.
     */
    protected int SaveMainPage(XPHashtable _htFormData)
    {
        int nPageStatus = 1;
        log.Debug("SaveMainPage()");

        // XPConvert.ToBoolean turns the posted checkbox string into the flag that Finish later
        // writes as config setting 10.
        String data[] = (String[])_htFormData.GetElement("in_cb_aucta");
        if (data != null)
            SetAllowUserCreation(XPConvert.ToBoolean(data[0]));
        else
            SetAllowUserCreation(false);

        data = (String[])_htFormData.GetElement("in_cb_anli");
        if (data != null)
        {
            log.Debug("SaveMainPage() - data is PARAM_ALLOW_NUMERIC_LOGIN");
            log.Debug("SaveMainPage() - data[0]: " + data[0]);

            SetAllowNumericAuthentication(XPConvert.ToBoolean(data[0]));
        }
        else
        {
            SetAllowNumericAuthentication(false);
        }

        data = (String[])_htFormData.GetElement("in_cb_aaids");
        if (data != null)
            SetAutoAssignNumericID(XPConvert.ToBoolean(data[0]));
        else
            SetAutoAssignNumericID(false);

        data = (String[])_htFormData.GetElement("in_cb_eal");
        if (data != null)
            SetEnableAccountLocking(XPConvert.ToBoolean(data[0]));
        else
            SetEnableAccountLocking(false);


       // The first posted string is parsed. For example, "15" stores 15, "-3" logs a warning and
       // keeps the previous value, and "abc" makes XPConvert.ToInteger throw an XPException that
       // is logged while the previous value again stays. A missing field also leaves the value as
       // it was.
       data =  (String[]) _htFormData.GetElement("in_tx_mttfl");
       if (data != null)
       {
           int iPostedVal = 0;
           String sPostedVal = data[0];
           try
           {
               iPostedVal = XPConvert.ToInteger(sPostedVal);
               if (iPostedVal >=0)
               {
                   SetMinutesToTrackFailedLogins(iPostedVal);
               }
               else
               {
                   log.Warn("Error in SetServerSettingsModel when attempting to store Minutes To Track Failed Logins" +
                           "- value '{0}' is not an allowed value.  Change not stored.", sPostedVal);
               }
           }
           catch(XPException xpe)
           {
               log.Warn(xpe, "Error in SetServerSettingsModel when attempting to store Minutes To Track Failed Logins" +
                       "- value '{0}' could not be converted to an integer.  Change not stored.", sPostedVal);
           }
       }

        // Same parse, range check and fallback as the block above. Zero is accepted and stored.
        data =  (String[]) _htFormData.GetElement("in_tx_nfa");
        if (data != null)
        {
            int iPostedVal = 0;
            String sPostedVal = data[0];
            try
            {
                iPostedVal = XPConvert.ToInteger(sPostedVal);

                if (iPostedVal >=0)
                {
                    SetNumberOfFailedLoginsAllowed(iPostedVal);
                }
                else
                {
                    log.Warn("Error in SetServerSettingsModel when attempting to store Number Of Failed Logins Allowed" +
                            "- value '{0}' is not an allowed value.", sPostedVal);
                }
            }
            catch(XPException xpe)
            {
                log.Warn(xpe, "Error in SetServerSettingsModel when attempting to store Number Of Failed Logins " +
                        "- value '{0}' could not be converted to a number.  Change not stored.", sPostedVal);
            }
        }

        // Same handling again for the lock duration, which Finish writes to setting 13.
        data =  (String[]) _htFormData.GetElement("in_tx_mtla");
        if (data != null)
        {
            int iPostedVal = 0;
            String sPostedVal = data[0];
            try
            {
                iPostedVal = XPConvert.ToInteger(sPostedVal);
                if (iPostedVal >=0)
                {
                    SetMinutesToLockAccounts(iPostedVal);
                }
                else
                {
                    log.Warn("Error in SetServerSettingsModel when attempting to store Minutes To Lock Accounts" +
                            "- value '{0}' is not an allowed value.", sPostedVal);
                }
            }
            catch(XPException xpe)
            {
                log.Warn(xpe, "Error in SetServerSettingsModel when attempting to store Minutes To Lock Accounts " +
                        "- value '{0}' could not be converted to a number.  Change not stored.", sPostedVal);
            }
        }


        // Select fields are applied only when present. A missing field keeps whatever was cached
        // or is loaded later, unlike the checkboxes, which fall back to false.
        data = (String[])_htFormData.GetElement("in_se_dl");
        if (data != null)
            SetDefaultLocale(data[0]);

        data = (String[])_htFormData.GetElement("in_se_dtz");
        if (data != null)
            SetDefaultTimeZone(data[0]);

        // Any posted value, including an empty string, marks the key for writing in Finish.
        data = (String[])_htFormData.GetElement("in_se_icky");
        if (data != null)
            SetInviteCipherKey(data[0]);

        // The debug checkboxes follow the checkbox rule, so an absent field turns the mode off.
        data = (String[])_htFormData.GetElement("in_cb_srdebugmode");
        if (data != null)
            SetEnableDebugSubportalRulesMode(XPConvert.ToBoolean(data[0]));
        else
            SetEnableDebugSubportalRulesMode(false);

        data = (String[])_htFormData.GetElement("in_cb_pedebugmode");
        if (data != null)
            SetEnableDebugPortletErrorsMode(XPConvert.ToBoolean(data[0]));
        else
            SetEnableDebugPortletErrorsMode(false);

        return nPageStatus;
    }


    /**
     * Applies each of the four URL and path fields when present. Absent fields keep their cached
     * or later-loaded values, and nothing is validated here.
     */
    protected void SavePortalUrlsPage(XPHashtable _htFormData)
    {
        log.Debug("SavePortalUrlsPage()");

        String data[] = (String[])_htFormData.GetElement("in_tx_pwsu");
        if (data != null)
            SetPrimaryWebServerURL(data[0]);

        data = (String[])_htFormData.GetElement("in_tx_dfu");
        if (data != null)
            SetDocumentDisplayURL(data[0]);


        data = (String[])_htFormData.GetElement("in_tx_ssu");
        if (data != null)
            SetSoapServerURL(data[0]);


        data = (String[])_htFormData.GetElement("in_tx_sfp");
        if (data != null)
            SetSharedFilesPath(data[0]);
    }

    /**
     * Resets the cached values so they are read again from the portal server.
     */
    private void ClearCachedValues()
    {
        // Resets the string caches to null and the int caches to -1. It also sets the
        // user-creation, numeric-login, numeric-ID and account-locking values and their load flags
        // to false, and drops the invite key together with its write mark.
        log.Debug("ClearCachedValues()");
        bAllowUserCreation = false;
        bAllowNumericAuthentication = false;
        bAutoAssignNumericID = false;
        bEnableAccountLocking = false;
        bAllowUserCreationSet = false;
        bAllowNumericAuthenticationSet = false;
        bAutoAssignNumericIDSet = false;
        bEnableAccountLockingSet = false;
        iMinutesToTrackFailedLogins = -1;
        iNumberOfFailedLoginsAllowed = -1;
        iMinutesToLockAccounts = -1;
        sDefaultLocale = null;
        sDefaultTimeZone = null;
        sPrimaryWebServerURL = null;
        sSoapServerURL = null;
        sSharedFilesPath = null;
        sDocumentDisplayURL = null;
        sInviteCipherKey = null;
        bInviteCipherKeySet = false;
    }


    // ************************************************************************************
    //
    //                  PRIVATE DATA MEMBERS
    //
    // ************************************************************************************

    /** AllowNumericAuthentication value, and true once it has been cached
     */
    private boolean bAllowNumericAuthentication = false;
    /**
     * Load mark for the value above, set to true by the getter just before the server read and
     * cleared by ClearCachedValues.
     */
    private boolean bAllowNumericAuthenticationSet = false;

    /** AllowUserCreation value, and true once it has been cached
     */
    private boolean bAllowUserCreation = false;
    private boolean bAllowUserCreationSet = false;


    /** AutoAssignNumericID value, and true once it has been cached
     */
    private boolean bAutoAssignNumericID = false;
    private boolean bAutoAssignNumericIDSet = false;

    /** EnableAccountLocking value, and true once it has been cached
     */
    private boolean bEnableAccountLocking = false;
    private boolean bEnableAccountLockingSet = false;

    /** EnableSubportalRulesDebugMode value, and true once it has been cached
     */
    private boolean bEnableDebugSubportalRulesMode = false;
    private boolean bEnableDebugSubportalRulesModeSet = false;

    /** EnablePortletErrorsDebugMode value, and true once it has been cached
     */
    private boolean bEnableDebugPortletErrorsMode = false;
    private boolean bEnableDebugPortletErrorsModeSet  = false;

    /**
     * The name of this model.  Used by the GetName, which is used by the MVC
     * stuff on this side to relate models and views together.
     */
    public static final String STR_MVC_CLASS_NAME = "SetServerSettingsModel";

    /**
     * Replaces the login token key right away, separately from Finish and the cached fields.
     * Unlike the other calls here, it opens global object 53 with false as the second argument.
     */
    public void UpdateLoginTokenKey()
    {
        log.Debug("Called UpdateLoginTokenKey");
        IPTSession ptSession = (IPTSession)m_asasParent.GetUserSession();
        IPTServerConfigSettings SCS = (IPTServerConfigSettings)ptSession.OpenGlobalObject(53,false);
        XPSecureRandom rand = new XPSecureRandom();
        // The new key is the string forms of two XPSecureRandom ints joined end to end. Its length
        // varies with the digits and signs of the two numbers.
        String sNewKey = XPConvert.ToString(rand.NextInt())+XPConvert.ToString(rand.NextInt());
        SCS.SetSetting(65, sNewKey);
    }

    /**
     * Returns the invite cipher key
     */
    public String GetInviteCipherKey()
    {
        // Returns only what SetInviteCipherKey stored since the last clear, or null otherwise,
        // because no server read happens here.
        return sInviteCipherKey;

    }

    /**
     * Set the invite cipher key
     */
    public void SetInviteCipherKey(String sKey)
    {
        sInviteCipherKey = sKey;

        // This flag is what lets Finish write the key to config setting 74.
        bInviteCipherKeySet = true;
    }
}
