/*
 * Edits preference-page URLs of a web service. Each instance serves one mode, which SetPrefMode
 * chooses: user, community, admin or session preferences. InitWSModel reads that mode's URLs from
 * the provider info. SaveSection takes them from the form and validates them, and
 * DoTaskBeforeWSStore writes them back while setting or clearing the matching bit in the web
 * service's personalization flags. The base URL passed to DoTaskOnRemoteServerUpdate decides
 * whether SaveSection validates. SetPrefMode has to run before InitWSModel, because the mode
 * selects which keys are read.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;

public class UserPrefsPluginModel extends EditorHelperModel implements IUserPrefsPluginModelRO, IWSSubModel {
    // -----------------------------------------------
    // Constants
    public final static String STR_MVC_CLASS_NAME = "UserPrefsPlugin";

    /**
     * SaveSection handles any value other than 1, 2 or 3 like user mode. InitWSModel and
     * DoTaskBeforeWSStore do nothing for such values.
     */
    public final static int UPPM_PREFMODE_USERPREFS = 0;
    public final static int UPPM_PREFMODE_COMMUNITYPREFS = 1;
    public final static int UPPM_PREFMODE_ADMINPREFS = 2;
    public final static int UPPM_PREFMODE_SESSIONPREFS = 3;

    // -----------------------------------------------
    // Constructors

    public Object Create() {
        return new UserPrefsPluginModel();
    }

    // -----------------------------------------------
    // Data Members
    IPTWebService m_ptWebService = null;
    /**
     * This field is set only by DoTaskOnRemoteServerUpdate. While it is null or empty, SaveSection
     * validates every non-empty URL.
     */
    private String m_strBaseURL = "";
    private String m_strTemplateUserPrefsURL = "";
    private String m_strUserPrefsURL = "";
    /**
     * Defaults to 0, so a model whose mode is never set behaves as user mode.
     */
    private int m_nPrefMode = 0;

    // -----------------------------------------------
    // Implementation

    public void DoTaskBeforeWSStore() {
        IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();
        String strPrefsURL = GetPrefsURL();
        String strTemplatePrefsURL = GetTemplatePrefsURL();
        // The current flags are read first, so the bits that belong to other modes survive the
        // update.
        int nSupportsPersonalization = m_ptWebService.GetSupportsPersonalization();

        switch (m_nPrefMode) {
        case UPPM_PREFMODE_ADMINPREFS:
            WSModelHelper.PBWrite(ptProviderInfo, "PTC_HTTPGADGET_ADMINPREFSURL", strPrefsURL);
            // Comparing the trimmed length with the constant 0 means a null or blank URL clears
            // bit 4 and anything else sets it. Starting from flags 0x13, the URL "a" gives 0x17,
            // while "  " gives 0x13.
            if ((null == strPrefsURL) || (UPPM_PREFMODE_USERPREFS >= strPrefsURL.trim().length())) {
                nSupportsPersonalization &= ~4;
            } else {
                nSupportsPersonalization |= 4;
            }

            WSModelHelper.PBWrite(ptProviderInfo, "PTC_HTTPGADGET_ADMINPREFSURL_TEMPLT",
                    strTemplatePrefsURL);
            // The template URL controls bit 0x10 on its own, separate from bit 4. Admin mode can
            // therefore set one bit and clear the other.
            if ((null == strTemplatePrefsURL) || (UPPM_PREFMODE_USERPREFS >= strTemplatePrefsURL.trim().length())) {
                nSupportsPersonalization &= ~0x10;
            } else {
                nSupportsPersonalization |= 0x10;
            }

            // The flags are written once, after both admin bits have been decided.
            m_ptWebService.SetSupportsPersonalization(nSupportsPersonalization);
            break;
        case UPPM_PREFMODE_COMMUNITYPREFS:
            WSModelHelper.PBWrite(ptProviderInfo, "PTC_HTTPGADGET_COMMUNITYPREFSURL", strPrefsURL);
            // Community mode toggles only bit 2; user mode below toggles only bit 1.
            if ((null == strPrefsURL) || (UPPM_PREFMODE_USERPREFS >= strPrefsURL.trim().length())) {
                nSupportsPersonalization &= ~2;
            } else {
                nSupportsPersonalization |= 2;
            }

            m_ptWebService.SetSupportsPersonalization(nSupportsPersonalization);
            break;
        case UPPM_PREFMODE_USERPREFS:
            WSModelHelper.PBWrite(ptProviderInfo, "PTC_HTTPGADGET_PREFSURL", strPrefsURL);
            if ((null == strPrefsURL) || (UPPM_PREFMODE_USERPREFS >= strPrefsURL.trim().length())) {
                nSupportsPersonalization &= ~1;
            } else {
                nSupportsPersonalization |= 1;
            }

            m_ptWebService.SetSupportsPersonalization(nSupportsPersonalization);
            break;
        // Session mode writes no key and leaves the flags as they are.
        case UPPM_PREFMODE_SESSIONPREFS:
            break;
        default:
            break;

        }
    }

    public void DoTaskOnRemoteServerUpdate(String strRemoteServerID, String strRemoteServerName,
            String strRemoteServerBaseURL) {
        // The ID and the name are ignored. Only the base URL is kept, for the check in
        // SaveSection.
        m_strBaseURL = strRemoteServerBaseURL;
    }

    public void DoTaskOnWSModeUpdate(int nNewWSMode) {

    }

    public String GetBaseURL() {
        return m_strBaseURL;
    }

    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    public int GetPrefMode() {
        return m_nPrefMode;
    }

    public String GetPrefsURL() {
        return m_strUserPrefsURL;
    }

    public String GetTemplatePrefsURL() {
        return m_strTemplateUserPrefsURL;
    }

    public String GetValidationFunction() {
        return null;
    }

    public void InitWSModel(IPTWebService ptWebService) {
        m_ptWebService = ptWebService;
        IXPPropertyBag ptProviderInfo = ptWebService.GetProviderInfo();
        // In each case the current field value is passed as the third argument. A fresh model
        // therefore passes an empty string, and admin mode also reads the template key.
        switch (m_nPrefMode) {
        case UPPM_PREFMODE_ADMINPREFS:
            SetPrefsURL(WSModelHelper.PBReadString(ptProviderInfo, "PTC_HTTPGADGET_ADMINPREFSURL",
                    m_strUserPrefsURL));
            SetTemplatePrefsURL(WSModelHelper.PBReadString(ptProviderInfo,
                    "PTC_HTTPGADGET_ADMINPREFSURL_TEMPLT", m_strTemplateUserPrefsURL));
            break;
        case UPPM_PREFMODE_COMMUNITYPREFS:
            SetPrefsURL(WSModelHelper.PBReadString(ptProviderInfo, "PTC_HTTPGADGET_COMMUNITYPREFSURL",
                    m_strUserPrefsURL));
            break;
        case UPPM_PREFMODE_USERPREFS:
            SetPrefsURL(WSModelHelper.PBReadString(ptProviderInfo, "PTC_HTTPGADGET_PREFSURL",
                    m_strUserPrefsURL));
            break;
        case UPPM_PREFMODE_SESSIONPREFS:
            break;
        default:
            break;

        }
    }

    @Override
    public int SaveSection(XPHashtable _htFormData) {
        // nValid starts at 1. Each ValidateIsURLString call receives the previous result and
        // replaces it, so with two calls in admin mode the second sees the first call's outcome.
        int nValid = 1;
        switch (m_nPrefMode) {
        case UPPM_PREFMODE_ADMINPREFS:
            // The form field is chosen by mode, such as "in_tx_AdminPrefsURL", and the current URL
            // is handed in as the third argument.
            SetPrefsURL(WSModelHelper.GetFormElementString(_htFormData, "in_tx_AdminPrefsURL",
                    m_strUserPrefsURL));
            SetTemplatePrefsURL(WSModelHelper.GetFormElementString(_htFormData,
                    "in_tx_TemplAdminPrefsURL", m_strTemplateUserPrefsURL));

            // Validation runs only when the URL is non-empty and no base URL is set. Once a base
            // URL is stored, the value is saved without this check.
            if (((null != m_strUserPrefsURL) && (!m_strUserPrefsURL.equals("")))
                    && ((null == m_strBaseURL) || (m_strBaseURL.length() <= UPPM_PREFMODE_USERPREFS))) {
                nValid = WSModelHelper.ValidateIsURLString(m_strUserPrefsURL, m_asOwner, m_asOwner.GetString(2625,
                        "ptmsgs_portaladminmsgs"), nValid);
            }

            // The template URL follows the same rule and uses the same message 2625.
            if (((null != m_strTemplateUserPrefsURL) && (!m_strTemplateUserPrefsURL.equals("")))
                    && ((null == m_strBaseURL) || (m_strBaseURL.length() <= UPPM_PREFMODE_USERPREFS))) {
                nValid = WSModelHelper.ValidateIsURLString(m_strTemplateUserPrefsURL, m_asOwner, m_asOwner.GetString(
                        2625, "ptmsgs_portaladminmsgs"), nValid);
            }

            break;
        case UPPM_PREFMODE_COMMUNITYPREFS:
            SetPrefsURL(WSModelHelper.GetFormElementString(_htFormData,
                    "in_tx_CommunityPrefsURL", m_strUserPrefsURL));

            if (((null != m_strUserPrefsURL) && (!m_strUserPrefsURL.equals("")))
                    && ((null == m_strBaseURL) || (m_strBaseURL.length() <= UPPM_PREFMODE_USERPREFS))) {
                nValid = WSModelHelper.ValidateIsURLString(m_strUserPrefsURL, m_asOwner, m_asOwner.GetString(2625,
                        "ptmsgs_portaladminmsgs"), nValid);
            }

            break;
        // The default case shares the user branch, so an unrecognised mode reads
        // "in_tx_UserPrefsURL".
        case UPPM_PREFMODE_USERPREFS:
        default:
            SetPrefsURL(WSModelHelper.GetFormElementString(_htFormData, "in_tx_UserPrefsURL",
                    m_strUserPrefsURL));

            if (((null != m_strUserPrefsURL) && (!m_strUserPrefsURL.equals("")))
                    && ((null == m_strBaseURL) || (m_strBaseURL.length() <= UPPM_PREFMODE_USERPREFS))) {
                nValid = WSModelHelper.ValidateIsURLString(m_strUserPrefsURL, m_asOwner, m_asOwner.GetString(2625,
                        "ptmsgs_portaladminmsgs"), nValid);
            }

            break;
        }

        // Returns 1 unless one of the ValidateIsURLString calls returned something else.
        return nValid;
    }

    /**
     * The mode is only stored here. Values read earlier are not reloaded, so InitWSModel has to
     * run after this call.
     */
    public void SetPrefMode(int nPrefMode) {
        m_nPrefMode = nPrefMode;
    }

    public void SetPrefsURL(String strPrefsURL) {
        m_strUserPrefsURL = strPrefsURL;
    }

    public void SetTemplatePrefsURL(String strPrefsURL) {
        m_strTemplateUserPrefsURL = strPrefsURL;
    }

}
