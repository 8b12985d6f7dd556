/*
 * Holds the enabled flag and disabled message for one section of a web service editor. InitWSModel
 * loads both from the web service, SaveSection updates them from posted form fields, and
 * DoTaskBeforeWSStore copies them back onto the same web service object. The message is always
 * kept HTML-encoded in the field, because SetDisabledMessage encodes whatever it receives.
 * InitWSModel must run before DoTaskBeforeWSStore, since only InitWSModel sets the web service
 * reference.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.portalpages.admin.editors.webservice.WebServiceModel;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;

public class AddSettingsPluginModel extends EditorHelperModel implements
                IAddSettingsPluginModelRO, IWSSubModel {
        
        /**
         * Stays null until InitWSModel runs, and DoTaskBeforeWSStore dereferences it.
         */
        IPTWebService m_ptWebService = null;
        
        /**
         * Holds the encoded form of the message; it is set to the empty string when
         * SetDisabledMessage is given null.
         */
        private String m_strDisabledMessage = "";
        
        private boolean m_bEnabledRadio = true;
        
        
        
        public static final String STR_MVC_CLASS_NAME  =    "AddSettingsPlugin"; 

        public String GetName() {
                return STR_MVC_CLASS_NAME;
        }  

        public Object Create() {
                return new AddSettingsPluginModel();
        }
               
        public void InitWSModel(IPTWebService ptWebService) {
                m_ptWebService = ptWebService;
                
                // The parent model registered as "WebService" supplies the editor type and mode
                // that decide where the message comes from.
                WebServiceModel mParent =  (WebServiceModel) m_asOwner.GetModel("WebService");
                
                // For editor type 1 the message comes from the message catalogue; for any other
                // type it comes from the stored web service.
                if (1 == mParent.GetEditorType()) {
                        
                        // This is the fallback message: modes outside 2 to 7, such as 1 or 8,
                        // match no case below and keep it.
                        String strDefaultDisabledMessage = m_asOwner.GetString(2510, "ptmsgs_portaladminmsgs");
                        
                        //alter the disable error message based on the mode of the web service.
                        switch (mParent.GetWSMode()) {
                        case 2:
                        case 3:
                                strDefaultDisabledMessage = m_asOwner.GetString(2507, "ptmsgs_portaladminmsgs");
                                break;
                        case 4:
                                strDefaultDisabledMessage = m_asOwner.GetString(2505, "ptmsgs_portaladminmsgs");
                                break;
                        case 5:
                                strDefaultDisabledMessage = m_asOwner.GetString(2506, "ptmsgs_portaladminmsgs");
                                break;
                        case 6:
                                strDefaultDisabledMessage = m_asOwner.GetString(2509, "ptmsgs_portaladminmsgs");
                                break;
                        case 7:
                                strDefaultDisabledMessage = m_asOwner.GetString(2508, "ptmsgs_portaladminmsgs");
                                break;
                        }           
                        SetDisabledMessage(strDefaultDisabledMessage);
                } else {
                        // The stored message is already HTML-encoded, so it is decoded before
                        // SetDisabledMessage encodes it again.
                        SetDisabledMessage(XPHttpUtility.HtmlDecode(ptWebService.GetDisabledMessage()));
                }

                // The enabled flag comes from the web service in both branches.
                SetEnabled(m_ptWebService.GetEnabled()); 
        }


        
        public void DoTaskOnWSModeUpdate(int nNewWSMode){/* no op */}
        public void DoTaskOnRemoteServerUpdate(String strRemoteServerID, String strRemoteServerName, String strRemoteServerBaseURL){/* no op */}
        
        /**
         * The message passes to the web service still encoded, which matches the decode done when
         * it is loaded in InitWSModel.
         */
        public void DoTaskBeforeWSStore (){
            m_ptWebService.SetDisabledMessage(GetDisabledMessage());
            
            m_ptWebService.SetEnabled(GetEnabled());
        }       
        
        public String GetValidationFunction() {
                // No validations needed!
                return null;
        }
        
        /**
         * The current values are passed to the helpers as defaults for when a field is missing.
         * The method returns 1 on every path.
         */
        public int SaveSection( XPHashtable _htFormData ) {
                
                
                SetEnabled(WSModelHelper.GetFormElementBool(_htFormData,
                                "in_ra_Enabled", m_bEnabledRadio));
                String strDisabledText = WSModelHelper.GetFormElementString(_htFormData,
                                "in_ta_DisabledText",
                                m_strDisabledMessage);
                // This compares references, not text. If the helper returns the same default
                // object it was given, the set is skipped, so the already-encoded text is not
                // encoded a second time.
                if (strDisabledText != m_strDisabledMessage)
                        SetDisabledMessage(strDisabledText);
                
                return 1;
        }

        public String GetDisabledMessage() {
                return m_strDisabledMessage;
        }

        /**
         * A null message becomes ""; any other text is stored HTML-encoded.
         */
        public void SetDisabledMessage(String strDisabledMessage) {
            if(null==strDisabledMessage)
                m_strDisabledMessage = "";
            else
                m_strDisabledMessage = XPHttpUtility.HtmlEncode(strDisabledMessage);
        }

        /**
         * @return the EnabledRadio
         */
        public boolean GetEnabled() {
                return m_bEnabledRadio;
        }

        /**
         * @param bEnabled the EnabledRadio to set
         */
        public void SetEnabled(boolean bEnabled) {
                m_bEnabledRadio = bEnabled;
        }
        


}
