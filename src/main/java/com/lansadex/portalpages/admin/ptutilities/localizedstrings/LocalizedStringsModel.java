/*
 * Holds the localized-string table for the editor and moves it between the session's string
 * localization manager and the page classes. GetData loads the supported languages and the table
 * once and caches them, and GetLangs goes through GetData so both fields are filled together.
 * SetData and SetLangs store uploaded replacements and mark them, and Finish writes the cached
 * pair back only after one of them has run. Init must come before GetData, Finish or
 * UserCanLocalize because it supplies the session.
 */
package com.lansadex.portalpages.admin.ptutilities.localizedstrings;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTStringLocalizationManager;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorModel;

public class LocalizedStringsModel extends EditorModel implements ILocalizedStringsModelRO, ILocalizedStringsModel {
	public static final String STR_MVC_CLASS_NAME = "LocalizedStrings";
	
	public IPTSession m_ptSession;
	private String m_sLastUploadMessage = "";
	private String[] m_arrLangsToLocalizeTo = null;
    private Object[][] m_arrLocalizedStringsArray = null;
    /**
     * Set by SetData or SetLangs; while it is false, Finish skips the write-back.
     */
    private boolean m_bDataUploaded = false;
    
	public boolean CheckEditorAccessAndStart(XPHashtable _htFormData) {
		return true;
	}

	public Object Create() {
		return new LocalizedStringsModel();
	}

	public void Finish() {
		//If the data has not been uploaded, don't save it
		if (m_bDataUploaded){
			// If only SetLangs ran, the table written is whatever an earlier GetData loaded; if
			// neither field is filled, nothing is written.
			if (null != m_arrLocalizedStringsArray && null != m_arrLangsToLocalizeTo)
			{
				IPTStringLocalizationManager mgr = (IPTStringLocalizationManager)m_ptSession.OpenGlobalObject(57, false);		
				mgr.SetLocalizedStrings(m_arrLangsToLocalizeTo, m_arrLocalizedStringsArray);
			}
		}
		return;
	}

	public Object[][] GetData() {
		// The cache test looks only at the table, so once it is loaded or set, later calls reuse
		// it and do not refresh the language list.
		if (null == m_arrLocalizedStringsArray)
		{
			IPTStringLocalizationManager mgr = (IPTStringLocalizationManager)m_ptSession.OpenGlobalObject(57, false);
			// The same language array is passed to GetLocalizedStrings, so the cached list and
			// table are loaded as a pair.
			m_arrLangsToLocalizeTo = m_asOwner.GetResourceManager().GetSupportedLanguages();
			m_arrLocalizedStringsArray = (Object[][])mgr.GetLocalizedStrings(m_arrLangsToLocalizeTo);
		}
		return m_arrLocalizedStringsArray;
	}
	
	public String [] GetLangs() {
		// Fetch the data if necessary, so the languages are loaded as well.
		GetData();
		return m_arrLangsToLocalizeTo;
	}

	public String GetLastUploadMessage() {
		return m_sLastUploadMessage;
	}
		
	public String GetName() {	
		return STR_MVC_CLASS_NAME;
	}
	
	public void Init(AActivitySpace parent) {
		super.Init(parent);
		
		m_ptSession = (IPTSession) parent.GetUserSession();		
	}

	public int SavePage(String _sPageName, XPHashtable _htFormData) {
		return 1;
	}

	public void SetData(Object[][] arrLocalizedStrings) {
		m_arrLocalizedStringsArray = arrLocalizedStrings;		
		m_bDataUploaded = true;
	}

	public void SetLangs(String [] arrLangs) {
		m_arrLangsToLocalizeTo = arrLangs;
		m_bDataUploaded = true;
	}

	public void SetUploadMessage(String sMessage) {
		m_sLastUploadMessage = sMessage;		
	}

	public boolean UserCanLocalize(){
		boolean bCanLocalize = true;
		try{
			// If the string localization manager can't be opened, the user
			// doesn't have the rights to localize strings.
			m_ptSession.OpenGlobalObject(57, false);
		}
		catch (Exception e){
			bCanLocalize = false;
		}
		return bCanLocalize;
	}
}
