package com.lansadex.portalpages.admin.serversettings.general;

import com.lansadex.uiinfrastructure.editor.IEditorModelRO;

/**
* Read-only view of the server settings model.
*/
public interface ISetServerSettingsModelRO extends IEditorModelRO {
    //
    // PROPERTIES
    //
    public String GetDefaultLocale();
    /**
     * DefaultLanguageSettingsView passes this and GetDefaultLocale as the preselected dropdown
     * values.
     */
    public String GetDefaultTimeZone();
    public boolean GetAutoAssignNumericID();
    public String GetDocumentDisplayURL();
    public boolean GetEnableAccountLocking();
    public String GetSoapServerURL();
    public String GetSharedFilesPath();
    public int GetMinutesToLockAccounts();
    public int GetMinutesToTrackFailedLogins();
    public int GetNumberOfFailedLoginsAllowed();
    //
    // OPERATIONS
    //
    public String GetPrimaryWebServerURL();

    public Object[] GetServerSettings();

    /**
     * When true, NewUserCreationView renders its checkbox checked. GetAllowNumericAuthentication
     * and GetAutoAssignNumericID do the same in NumericAuthenticationView.
     */
    public boolean GetAllowUserCreation();

    /**
    * This method checks if portal subportal rules debug mode is enabled
    */
    public boolean GetEnableSubportalRulesDebugMode();

    /**
     * This method checks if portal portlet errors debug mode is enabled.
     * @return true if debug mode enabled
     */
    public boolean GetEnablePortletErrorsDebugMode();
    public boolean GetAllowNumericAuthentication();
}
