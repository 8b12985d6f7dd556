package com.lansadex.portalpages.common.documentlanguage;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.application.varpacks.PTSearchLocaleVarPack;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.server.IPTServerConfigSettings;
import com.lansadex.server.IPTSession;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

/**
 * Model for the card language selector plug-in. It holds the preselected language code, the user's
 * default language, the view title and the instruction label, and reads the language lists from
 * PTSearchLocaleVarPack. m_vpPTSearchLocales is set only in InitializePlugIn, so that method must
 * run before any of the language list getters.
 */
public class CardLanguagePlugInModel extends EditorHelperModel implements ICardLanguagePlugInModelRO {

    private static OpenLogger               log                       = OpenLogService
                                                                              .GetLogger(
                                                                                      OpenLogService.GetComponent("Portal_Common"),
                                                                                      "com.lansadex.portalpages.common.documentlanguage.CardLanguagePlugInModel");                      
    
    //Constants
    public static final String  STR_MVC_CLASS_NAME        = "CardLanguagePlugIn";    
    public static final String  ENGLISH_LOCALE_CODE       = "en";    
    public static final String  CHINESE_LANGUAGE_CODE     = "zh";    
    public static final String  CHINESE_LOCALE_CODE_CN    = "CN";
    public static final String  CHINESE_LOCALE_CODE_TW    = "TW";
    public static final String  CHINESE_LOCALE_CODE_HK    = "HK";
    public static final String  CHINESE_LOCALE_CODE_MO    = "MO";
    public static final String  CHINESE_LOCALE_CODE_SG    = "SG";
    

    // flag that indicates whether the user's locale is Chinese
    private boolean isChineseLocale = false;

    //flag that indicates whether or a not "All Languages" option should be included in the select options; defaults to false
    public boolean m_bIncludeAllLanguagesOption = false;    

    //The PTSearchLocaleVarPack instance used to retrieve languages
    private PTSearchLocaleVarPack m_vpPTSearchLocales;

    //The code of the current language
    private String                m_strCardLanguageCode     = "";

    //The code of the default language code
    private String                m_strDefaultLanguage     = "";
    
    //The label of the instruction text
    private String                m_strInstructionLabel     = "";

    //The label of the view title
    private String                m_strViewTitle     = "";
    
    //A flag specifying if only the popular languages should be displayed
    private boolean               m_bDisplayPopularOnly     = false;

        

    public Object Create() {
        return new CardLanguagePlugInModel();
    }

    public String[] GetAllLanguageCodes() {
        return m_vpPTSearchLocales.GetAllLanguageCodes();
    }

    /**
     * Chinese users get names requested with the bare "zh" code rather than their regional default
     * (for example "zh_TW"). isChineseLocale is set in LoadDefaultLanguage.
     */
    public String[] GetAllLanguageNames() {
        // Chinese locales use the plain Chinese language code for the names
        if (isChineseLocale) {
            return m_vpPTSearchLocales.GetAllLanguageNames(CHINESE_LANGUAGE_CODE);
        } else {
        return m_vpPTSearchLocales.GetAllLanguageNames(m_strDefaultLanguage);
    }
    }

    public String GetCardLanguageCode() {
        return m_strCardLanguageCode;
    }

    public boolean GetDisplayOnlyPopularLanguages() {
        return m_bDisplayPopularOnly;
    }

    public String GetInstructionLabel() {
        return m_strInstructionLabel;
    }
    
    public void SetInstructionLabel(String label) {
        m_strInstructionLabel = label;
    }
    
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    public String[] GetPopularLanguageCodes() {
        return m_vpPTSearchLocales.GetPopularLanguageCodes();
    }

    /**
     * The same Chinese rule as GetAllLanguageNames applies to the popular list.
     */
    public String[] GetPopularLanguageNames() {
        // Chinese locales use the plain Chinese language code for the names
        if (isChineseLocale) {
            return m_vpPTSearchLocales.GetPopularLanguageNames(CHINESE_LANGUAGE_CODE);
        } else {
        return m_vpPTSearchLocales.GetPopularLanguageNames(m_strDefaultLanguage);
        }
    }

    public String GetViewTitle() {
        return m_strViewTitle;
    }
    
    public void SetViewTitle(String title) {
        m_strViewTitle = title;
    }
    
    public boolean IncludeAllLanguagesOption() {
        return m_bIncludeAllLanguagesOption;
    }

    /**
     * The order matters here. The XPLocale default is set first, then the varpack is fetched, then
     * LoadDefaultLanguage replaces the default. A null title, label or language falls back to a
     * message string or to the default language.
     */
    public void InitializePlugIn(String strCardLanguage, String strViewTitle, String strInstructionLabel, boolean bIncludeAllLanguagesOption )
    {       
        // the globalized default language
        m_strDefaultLanguage = XPLocale.GetDefault().GetLanguage();
        
        IApplication application = ApplicationManager.GetInstance()
                                                                         .GetApplication(
                                                                                 AppConstants.MAIN_APPLICATION_NAME.ToString());
        //Initialize the locale varpack
        m_vpPTSearchLocales = (PTSearchLocaleVarPack) application.GetVarPackManager().
                                                                        GetVariablePackage("PTSearchLocaleVarPack");       
        
        // This must follow the varpack lookup, because its server-settings path calls
        // IsValidLanguage on the varpack. It always overwrites the XPLocale default set above.
        LoadDefaultLanguage( );
        
        m_bIncludeAllLanguagesOption = bIncludeAllLanguagesOption;
                
        //Full language list overrides other language handling
        if (true == m_bIncludeAllLanguagesOption) {
            //By default show the popular languages
            m_bDisplayPopularOnly = true;
            
             // With the all-languages option, a passed code is kept without an IsValidLanguage
             // check, and popular-only starts as true whatever the code is.
             if (null == strCardLanguage) {
                 m_strCardLanguageCode = m_strDefaultLanguage;
             }    
             else {
                m_strCardLanguageCode = strCardLanguage;
             }
            
        } else {
            //Set the current language
            if( null == strCardLanguage )
            {
                m_strCardLanguageCode = m_strDefaultLanguage;
            }
            else if (true == m_vpPTSearchLocales.IsValidLanguage( strCardLanguage ) )
            {
                m_strCardLanguageCode = strCardLanguage;
            }
            else
            {
                m_strCardLanguageCode = m_strDefaultLanguage;
            }
                                
            // Popular-only follows the resolved code, so a code outside the popular set turns it
            // off.
            m_bDisplayPopularOnly = m_vpPTSearchLocales.IsPopularLanguage( m_strCardLanguageCode );
        }
        
        // The message resources are ptmsgs_portalcommonmsgs 26 for the title and 27 for the label.
        if( null == strViewTitle )
        {
            m_strViewTitle = m_asOwner.GetString(26, "ptmsgs_portalcommonmsgs");
        }
        else 
        {   
            m_strViewTitle =  strViewTitle;
    }

    
        if( null == strInstructionLabel )
        {
            m_strInstructionLabel = m_asOwner.GetString(27, "ptmsgs_portalcommonmsgs");
        }
        else 
        {   
            m_strInstructionLabel =  strInstructionLabel;
    }        
    }

    /**
     * Stores the first value posted by the language select. If the field is absent or empty, the
     * exception is logged and the previous code stays. The method always returns 1.
     */
    @Override
    public int SaveSection(XPHashtable _htFormData) {

        String[] strLanguage = (String[]) _htFormData.GetElement(CardLanguagePlugInView.HTMLSELECT_CARDLANGUAGE);
        
        try {
            m_strCardLanguageCode = strLanguage[0];
        } catch(Exception e) {
            log.Error(e, "CardLanguagePlugInModel::SaveSection The following error occured when trying to retrieve the selected language "+e.getMessage());
        }

        return 1;
    }

    public void SetDisplayOnlyPopularLanguages(boolean bValue) {
        m_bDisplayPopularOnly = bValue;
    }
    
    /*
     * Load default language.
     */
    private void LoadDefaultLanguage( )
    { 
        //Create a new session in order to get SCS info
        IPTSession ptGuestSession = PortalObjectsFactory.CreateSession();
        // The session is connected up front but read only when the personal setting gives no
        // language.
        ptGuestSession.Connect(2, null, null );
             
        // load Chinese settings if required
        String strLang = PTPersonalSettingsHelper.GetPersonalSettingValue_Locale( m_asOwner ).GetLanguage();
        // The suffix of the upper-cased strLocale picks the regional code. HK, MO and TW give
        // "zh_TW", while CN and SG give "zh_CN". For example, "zh_hk" becomes "ZH_HK" and then
        // "zh_TW". Any other suffix leaves "zh", but isChineseLocale is still set.
        if ( CHINESE_LANGUAGE_CODE.equals(strLang) ) {
            String strTempLocaleCode = (String) PTPersonalSettingsHelper.GetPersonalSettingValue("strLocale", m_asOwner);
            // we can have CN, SG, TW, MO, HK
            // localeName comes from the personal settings so could be zh_TW, zh_HK etc.
            strTempLocaleCode = XPStringUtility.ToUpperCase( strTempLocaleCode );                    
            if (XPStringUtility.EndsWith(strTempLocaleCode, CHINESE_LOCALE_CODE_HK)) { 
                strLang = "zh_TW";
            }
            else if (XPStringUtility.EndsWith(strTempLocaleCode, CHINESE_LOCALE_CODE_MO)) { 
                strLang = "zh_TW";
            }
            else if (XPStringUtility.EndsWith(strTempLocaleCode, CHINESE_LOCALE_CODE_CN)) { 
                strLang = "zh_CN";
            }
            else if (XPStringUtility.EndsWith(strTempLocaleCode, CHINESE_LOCALE_CODE_SG)) { 
                strLang = "zh_CN";
            }
            else if (XPStringUtility.EndsWith(strTempLocaleCode, CHINESE_LOCALE_CODE_TW)) { 
                strLang = "zh_TW";
            }            
            isChineseLocale = true;                                            
        }
        
        //Get the user's default language based on personal settings
        if( null != strLang )
        {
            m_strDefaultLanguage = strLang;
        }
        //If not found, get the default language from SCS
        else
        {
            // Server config fallback. A null setting gives "en", and any value the varpack rejects
            // is also replaced by "en".
            IPTServerConfigSettings ptSCS = (IPTServerConfigSettings) ptGuestSession.OpenGlobalObject(53, false);
            Object oSetting = ptSCS.GetSettingAsObject(39);
           
            //If not found, fall back to English
            if( null == oSetting )
            {
                m_strDefaultLanguage = ENGLISH_LOCALE_CODE;
            }
            else
            {
                m_strDefaultLanguage = (String) oSetting;
            }              
              
            //Make sure this is valid
            if( false == m_vpPTSearchLocales.IsValidLanguage( m_strDefaultLanguage ) )
            {
                m_strDefaultLanguage = ENGLISH_LOCALE_CODE;
            }
        }
    }

    //Returns the language requested through the form post, or null if none was passed
    public String GetLangFromFormData (XPHashtable formData){
    	if (formData == null)
    		return null;
    	//retrieve the elements from the form post
    	String[] lang = (String[])formData.GetElement("in_hi_req_lang");
    	String[] lbl = (String[]) formData.GetElement("in_hi_req_lbl");
    	//if we found them make sure they are not blank   
    	if (lbl == null || lbl.length <=0 || null == lang || lang.length <= 0)
    		return null;
    	else
    		return lang[0];
    }
    
}
