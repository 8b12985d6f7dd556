/*
 * Names the form fields posted by the server settings editor and handles its post-to-self actions.
 * Views build their inputs with these PARAM names, and the login token key view triggers
 * POSTTOSELF_ACTION_UPDATE_KEY. PerformAction runs the model's token-key update for that action
 * and then hands every action to the base control.
 */
package com.lansadex.portalpages.admin.serversettings.general;

import com.lansadex.uiinfrastructure.editor.EditorRepostControl;

public class SetServerSettingsRepostControl extends EditorRepostControl
{
  
  /* Editor Param Constants <-- these are the names of the form objects returned by the HTML */
  public static final String STR_MVC_CLASS_NAME = "SetServerSettingsRepostControl";
  public static final String PARAM_ALLOW_USER_CREATION = "in_cb_aucta";
  public static final String PARAM_ALLOW_NUMERIC_LOGIN = "in_cb_anli";
  public static final String PARAM_AUTO_ASSIGN_IDS = "in_cb_aaids";
  public static final String PARAM_ENABLE_ACCOUNT_LOCKING = "in_cb_eal";
  public static final String PARAM_MINUTES_TO_TRACK_FAILED_LOGINS = "in_tx_mttfl";
  public static final String PARAM_NUMBER_FAILURES_ALLOWED = "in_tx_nfa";
  public static final String PARAM_MINUTES_TO_LOCK_ACCOUNTS = "in_tx_mtla";
  public static final String PARAM_DEFAULT_LOCALE="in_se_dl";
  public static final String PARAM_DEFAULT_TIMEZONE="in_se_dtz";
  public static final String PARAM_DEFAULT_CHARSET = "in_se_dcs";
  public static final String PARAM_PRIMARY_WEB_SERVER_URL = "in_tx_pwsu";
  public static final String PARAM_DISPLAY_FILES_URL = "in_tx_dfu";
  public static final String PARAM_INCOMING_SEARCH_URL="in_tx_isu";
  public static final String PARAM_SOAP_SERVER_URL = "in_tx_ssu";
  public static final String PARAM_SHARED_FILES_PATH = "in_tx_sfp";
  public static final String PARAM_INVITE_CIPHER_KEY="in_se_icky";

  public static final String PARAM_ENABLE_DEBUG_SUBPORTAL_RULES_MODE = "in_cb_srdebugmode";
  public static final String PARAM_ENABLE_DEBUG_PORTLET_ERRORS_MODE = "in_cb_pedebugmode";

  // Action Constants
  public static final int POSTTOSELF_ACTION_UPDATE_KEY =47;
  
  public SetServerSettingsRepostControl() {
    
  }
  
  public Object Create() {
    return new SetServerSettingsRepostControl();
  }
  
  public String GetName() {
    return STR_MVC_CLASS_NAME;
  }

  /**
   * Only the update-key action gets local handling, and unmatched actions pass through the switch
   * untouched. The base PerformAction runs afterwards in every case, including after the key
   * update.
   */
  protected void PerformAction(int _nAction)
  {

    switch (_nAction){
        // Casts to the concrete SetServerSettingsModel rather than the read-only interface the
        // views use. A model of another type would throw here.
        case POSTTOSELF_ACTION_UPDATE_KEY:
          ((SetServerSettingsModel)m_model).UpdateLoginTokenKey();
          break;
    }
   
    super.PerformAction(_nAction);
  }
}
