/*
 * Holds the advanced settings of a web service being edited: a login-token timeout and a set of
 * flags. InitWSModel loads them from three places on the service: its provider property bag, its
 * card submit type bits and its personalization bits. SaveSection overwrites them from posted form
 * data, and DoTaskBeforeWSStore writes them back to the same three places. InitWSModel must run
 * first, because it stores the service that DoTaskBeforeWSStore reads and writes. The getters
 * expose the values read-only through IAdvSettingsPluginModelRO.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.portalpages.admin.editors.webservice.WebServiceModel;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;

public class AdvSettingsPluginModel extends EditorHelperModel implements IAdvSettingsPluginModelRO, IWSSubModel {
    public static final String STR_MVC_CLASS_NAME = "AdvSettingsPlugin";
    /**
     * Assigned only in InitWSModel and dereferenced by DoTaskBeforeWSStore without a null check.
     */
    IPTWebService m_ptWebService = null;
    private boolean m_bCardSubmitFilePath = false;
    private boolean m_bCardSubmitRemoteUI = false;
    private boolean m_bSupportsDocUpload = false;
    private boolean m_bSendCommunityACL = false;
    private boolean m_bSendLoginToken = false;
    private boolean m_bSendPageID = false;
    /**
     * Timezone and locale start as true; InitWSModel replaces the timezone default according to
     * the parent editor type before reading the stored value.
     */
    private boolean m_bSendTimezone = true;
    private boolean m_bSendLocale = true;
    private boolean m_bSupportsMirroring = false;
    private boolean m_bSupportsACLImport = false;
    /**
     * Default of 5, passed as the fallback both when reading the property bag and when reading the
     * form.
     */
    private int m_nTokenTimeout = 5;
    private boolean m_bRefreshButton = false;
    private boolean m_bSharedSession = false;
    private boolean m_bSendSubportalID = false;
    private boolean m_bSendAlignment = false;
    /**
     * Set only by DoTaskOnWSModeUpdate; DoTaskBeforeWSStore asks the parent model for the mode
     * rather than reading this field.
     */
    private int m_nWSMode = 0;

    public AdvSettingsPluginModel() {
    }

    public Object Create() {
        return new AdvSettingsPluginModel();
    }

    public void DoTaskBeforeWSStore() {
        IXPPropertyBag ptProviderInfo = this.m_ptWebService.GetProviderInfo();
        // The timeout is written with Write directly, while the boolean flags go through
        // WSModelHelper.PBWrite.
        ptProviderInfo.Write("PTC_HTTPGADGET_LOGINTOKENVALID", this.m_nTokenTimeout);
        WSModelHelper.PBWrite(ptProviderInfo, "PTC_HTTPGADGET_SENDPAGEID", this.m_bSendPageID);
        WSModelHelper.PBWrite(ptProviderInfo, "PTC_HTTPGADGET_SENDLOGINTOKEN", this.m_bSendLoginToken);
        WSModelHelper.PBWrite(ptProviderInfo, "PTC_HTTPGADGET_SENDCOMMUNITYACL", this.m_bSendCommunityACL);
        WSModelHelper.PBWrite(ptProviderInfo, "PTC_HTTPGADGET_SENDTIMEZONE", this.m_bSendTimezone);
        WSModelHelper.PBWrite(ptProviderInfo, "PTC_HTTPCWS_SUPPORTSACLIMPORT", this.m_bSupportsACLImport);
        WSModelHelper.PBWrite(ptProviderInfo, "PTC_HTTPCWS_SUPPORTSMIRRORING", this.m_bSupportsMirroring);
        // Card submit type is a bit mask: 1 file path, 2 remote UI, 4 document upload
        int nCardSubmitType = 0;
        // Example: with file path and upload checked, the mask is 1 | 4 = 5; with nothing checked
        // it stays 0, and 0 is still stored.
        if(this.m_bCardSubmitFilePath) {
            nCardSubmitType |= 1;
        }

        if(this.m_bCardSubmitRemoteUI) {
            nCardSubmitType |= 2;
        }

        if(this.m_bSupportsDocUpload) {
            nCardSubmitType |= 4;
        }

        WebServiceModel mParent = (WebServiceModel)this.m_asOwner.GetModel("WebService");
        // The user preference list is rebuilt only when the parent model reports mode 6; in any
        // other mode the stored list is left untouched.
        if(6 == mParent.GetWSMode()) {
            XPArrayList xpalUserPrefs = null;

            try {
                // Any exception while reading leaves the list null, and the list is then replaced
                // by an empty one, so a missing key counts as no preferences.
                xpalUserPrefs = WSModelHelper.ObjectArrayToXPArray(ptProviderInfo.ReadAsObject1DArray("PTC_HTTPGADGET_USERPREFS"));
            } catch (Exception e) {
                ;
            }

            if(null == xpalUserPrefs) {
                xpalUserPrefs = new XPArrayList();
            }

            int nLocaleIndex;
            if(!this.m_bSendLocale) {
                nLocaleIndex = xpalUserPrefs.IndexOf("strLocale");
                // IndexOf gives a negative index when strLocale is absent, and the bounds check
                // then skips RemoveAt.
                if(nLocaleIndex >= 0 && nLocaleIndex < xpalUserPrefs.GetSize()) {
                    xpalUserPrefs.RemoveAt(nLocaleIndex);
                }
            } else if(!xpalUserPrefs.Contains("strLocale")) {
                xpalUserPrefs.Add("strLocale");
            }

            WSModelHelper.PBWrite(ptProviderInfo, "PTC_HTTPGADGET_USERPREFS", xpalUserPrefs);
        }

        this.m_ptWebService.SetCardSubmitType(nCardSubmitType);
        // Bit 128 of the personalization flags marks the refresh button
        int nSupportsPersonalization = this.m_ptWebService.GetSupportsPersonalization();
        if(this.m_bRefreshButton) {
            nSupportsPersonalization |= 128;
        } else {
            // -129 is the complement of 128, so it clears only that bit; for example 129 & -129 =
            // 1, and every other flag bit is kept.
            nSupportsPersonalization &= -129;
        }

        this.m_ptWebService.SetSupportsPersonalization(nSupportsPersonalization);
        WSModelHelper.PBWrite(ptProviderInfo, "PTC_HTTP_SESSION", this.m_bSharedSession);
        WSModelHelper.PBWrite(ptProviderInfo, "PTC_HTTPGADGET_SENDSUBPORTALID", this.m_bSendSubportalID);
        WSModelHelper.PBWrite(ptProviderInfo, "PTC_HTTPGADGET_SENDALINGMENT", this.m_bSendAlignment);
    }

    /**
     * Advanced settings do not depend on the remote server, so this hook does nothing.
     */
    public void DoTaskOnRemoteServerUpdate(String strRemoteServerID, String strRemoteServerName, String strRemoteServerBaseURL) {
    }

    /**
     * Only records the mode, which GetWSMode returns; no stored settings change.
     */
    public void DoTaskOnWSModeUpdate(int nNewWSMode) {
        this.m_nWSMode = nNewWSMode;
    }

    public boolean GetCardSubmitFilePath() {
        return this.m_bCardSubmitFilePath;
    }

    public boolean GetCardSubmitRemoteUI() {
        return this.m_bCardSubmitRemoteUI;
    }

    public String GetName() {
        return "AdvSettingsPlugin";
    }

    public boolean GetSendCommunityACL() {
        return this.m_bSendCommunityACL;
    }

    public boolean GetSendLoginToken() {
        return this.m_bSendLoginToken;
    }

    public boolean GetSendPageID() {
        return this.m_bSendPageID;
    }

    public boolean GetSendTimezone() {
        return this.m_bSendTimezone;
    }

    public boolean GetSendLocale() {
        return this.m_bSendLocale;
    }

    public boolean GetSupportsMirroring() {
        return this.m_bSupportsMirroring;
    }

    public boolean GetSupportsUpload() {
        return this.m_bSupportsDocUpload;
    }

    public boolean GetSupportsACLImport() {
        return this.m_bSupportsACLImport;
    }

    public int GetTokenTimeout() {
        return this.m_nTokenTimeout;
    }

    public boolean GetRefreshButton() {
        return this.m_bRefreshButton;
    }

    public boolean GetSharedSession() {
        return this.m_bSharedSession;
    }

    public boolean GetSendSubportalID() {
        return this.m_bSendSubportalID;
    }

    public boolean GetSendAlignment() {
        return this.m_bSendAlignment;
    }

    public String GetValidationFunction() {
        // Returns null, so this section supplies no validation function name.
        return null;
    }

    public int GetWSMode() {
        return this.m_nWSMode;
    }

    public void InitWSModel(IPTWebService ptWebService) {
        // Must come first: every read below, and the later store, goes through this service.
        this.m_ptWebService = ptWebService;
        IXPPropertyBag ptProviderInfo = this.m_ptWebService.GetProviderInfo();
        this.m_nTokenTimeout = WSModelHelper.PBReadInt(ptProviderInfo, "PTC_HTTPGADGET_LOGINTOKENVALID", this.m_nTokenTimeout);
        this.m_bSendPageID = WSModelHelper.PBReadBool(ptProviderInfo, "PTC_HTTPGADGET_SENDPAGEID", this.m_bSendPageID);
        this.m_bSendLoginToken = WSModelHelper.PBReadBool(ptProviderInfo, "PTC_HTTPGADGET_SENDLOGINTOKEN", this.m_bSendLoginToken);
        this.m_bSendCommunityACL = WSModelHelper.PBReadBool(ptProviderInfo, "PTC_HTTPGADGET_SENDCOMMUNITYACL", this.m_bSendCommunityACL);
        this.m_bSupportsACLImport = WSModelHelper.PBReadBool(ptProviderInfo, "PTC_HTTPCWS_SUPPORTSACLIMPORT", this.m_bSupportsACLImport);
        this.m_bSupportsMirroring = WSModelHelper.PBReadBool(ptProviderInfo, "PTC_HTTPCWS_SUPPORTSMIRRORING", this.m_bSupportsMirroring);
        int nCardSubmitType = ptWebService.GetCardSubmitType();
        // Example: a stored type of 6 gives file path false, remote UI true and upload true.
        this.m_bCardSubmitFilePath = 1 == (1 & nCardSubmitType);
        this.m_bCardSubmitRemoteUI = 2 == (2 & nCardSubmitType);
        this.m_bSupportsDocUpload = 4 == (4 & nCardSubmitType);
        // An editor type of 2 makes timezone default to true and any other type to false; the
        // default matters only when the bag has no stored value.
        if(2 == ((WebServiceModel)this.m_asOwner.GetModel("WebService")).GetEditorType()) {
            this.m_bSendTimezone = true;
        } else {
            this.m_bSendTimezone = false;
        }

        this.m_bSendTimezone = WSModelHelper.PBReadBool(ptProviderInfo, "PTC_HTTPGADGET_SENDTIMEZONE", this.m_bSendTimezone);
        XPArrayList xpalUserPrefs = null;

        try {
            xpalUserPrefs = WSModelHelper.ObjectArrayToXPArray(ptProviderInfo.ReadAsObject1DArray("PTC_HTTPGADGET_USERPREFS"));
        } catch (Exception e) {
            ;
        }

        // Locale is turned off only when a list was read and lacks strLocale; a failed read or a
        // missing key leaves m_bSendLocale as it was.
        if(null != xpalUserPrefs && !xpalUserPrefs.Contains("strLocale")) {
            this.m_bSendLocale = false;
        }

        // The refresh button flag mirrors bit 128 of the personalization flags that
        // DoTaskBeforeWSStore sets or clears.
        this.m_bRefreshButton = (this.m_ptWebService.GetSupportsPersonalization() & 128) > 0;
        this.m_bSharedSession = WSModelHelper.PBReadBool(ptProviderInfo, "PTC_HTTP_SESSION", this.m_bSharedSession);
        this.m_bSendSubportalID = WSModelHelper.PBReadBool(ptProviderInfo, "PTC_HTTPGADGET_SENDSUBPORTALID", this.m_bSendSubportalID);
        this.m_bSendAlignment = WSModelHelper.PBReadBool(ptProviderInfo, "PTC_HTTPGADGET_SENDALINGMENT", this.m_bSendAlignment);
    }

    /**
     * Each checkbox reads as false when it is absent from the form data, so an unchecked box
     * clears its flag. The timeout falls back to the current value when missing, and the method
     * always returns 1.
     */
    public int SaveSection(XPHashtable _htFormData) {
        // The timeout and page ID go through their setters, while the other fields are assigned
        // directly.
        this.SetTokenTimeout(WSModelHelper.GetFormElementInt(_htFormData, "in_tx_LoginTimeout", this.GetTokenTimeout()));
        this.SetSendPageID(WSModelHelper.GetFormElementBool(_htFormData, "in_cb_SendPageID", false));
        this.m_bSendLoginToken = WSModelHelper.GetFormElementBool(_htFormData, "in_cb_SendLoginToken", false);
        this.m_bSendCommunityACL = WSModelHelper.GetFormElementBool(_htFormData, "in_cb_SendCommACL", false);
        this.m_bSendTimezone = WSModelHelper.GetFormElementBool(_htFormData, "in_cb_SendTimezone", false);
        this.m_bCardSubmitFilePath = WSModelHelper.GetFormElementBool(_htFormData, "in_cb_CardSubmitFilePath", false);
        this.m_bCardSubmitRemoteUI = WSModelHelper.GetFormElementBool(_htFormData, "in_cb_CardSubmitRemoteUI", false);
        this.m_bSupportsDocUpload = WSModelHelper.GetFormElementBool(_htFormData, "in_cb_CardSubmitUpload", false);
        this.m_bSendLocale = WSModelHelper.GetFormElementBool(_htFormData, "in_cb_SendLocale", false);
        this.m_bSupportsACLImport = WSModelHelper.GetFormElementBool(_htFormData, "in_cb_SupportACLImport", false);
        this.m_bSupportsMirroring = WSModelHelper.GetFormElementBool(_htFormData, "in_cb_SupportMirror", false);
        this.m_bRefreshButton = WSModelHelper.GetFormElementBool(_htFormData, "in_cb_RefreshButton", false);
        this.m_bSharedSession = WSModelHelper.GetFormElementBool(_htFormData, "in_cb_SharedSession", false);
        this.m_bSendSubportalID = WSModelHelper.GetFormElementBool(_htFormData, "in_cb_SendSubportalID", false);
        this.m_bSendAlignment = WSModelHelper.GetFormElementBool(_htFormData, "in_cb_SendAlingment", false);
        return 1;
    }

    public void SetSendPageID(boolean bSendPageID) {
        this.m_bSendPageID = bSendPageID;
    }

    public void SetTokenTimeout(int nTokenTimeout) {
        this.m_nTokenTimeout = nTokenTimeout;
    }
}
