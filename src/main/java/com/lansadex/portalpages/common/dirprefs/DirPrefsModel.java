/*
 * Holds the directory preference values edited on the DirPrefs page, reading them from and writing
 * them to a server configuration settings object. CheckEditorAccessAndStart opens the editor: it
 * marks the editor read-only for non-admins, calls LoadSettings to fetch the session and settings
 * object, then calls StartBrowsingProperties to prime the plug-in's property selection. SavePage
 * copies posted form fields into the model and validates them. Finish writes every field plus the
 * plug-in's selected properties back to the settings, then reloads the shared PTDirPrefsVarPack.
 * LoadSettings must run before Finish or GetDocTypes, since it is the method that assigns
 * m_ptSession and m_SCS.
 */
package com.lansadex.portalpages.common.dirprefs;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.browsingpropchooser.PropChooserModel;
import com.lansadex.portaluiinfrastructure.application.varpacks.PTDirPrefsVarPack;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTServerConfigSettings;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

public class DirPrefsModel
  extends EditorModel
  implements IDirPrefsModelRO
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"), "com.lansadex.portalpages.common.dirprefs.DirPrefsModel");
  public static final String STR_MVC_CLASS_NAME = "DirPrefs";
  /**
   * The constructor replaces these two initialisers, so a new model starts with DA and FN, not DF
   * and FF; the other defaults hold until LoadSettings finds a stored value.
   */
  public String m_strDocDescriptionType = "DF";
  public String m_strFolderDescriptionType = "FF";
  public int m_nBrowseBy = 1;
  public int m_nDefaultDocType = 107;
  public int m_nNumDocsPerPage = 20;
  public int m_nNumFolderColumns = 3;
  public int m_nNumSubSubFolders = 5;
  public int m_nRelatedResourcesPlacement = 1;
  /**
   * Null until LoadSettings opens it; Finish and LoadSettings read and write the numbered settings
   * through it.
   */
  protected IPTServerConfigSettings m_SCS;
  private IPTSession m_ptSession;
  
  public DirPrefsModel()
  {
    this.m_strDocDescriptionType = "DA";
    this.m_strFolderDescriptionType = "FN";
  }
  
  public int GetBrowseBy()
  {
    return this.m_nBrowseBy;
  }
  
  public int GetDefaultDocType()
  {
    return this.m_nDefaultDocType;
  }
  
  public String GetDocDescriptionType()
  {
    return this.m_strDocDescriptionType;
  }
  
  public String GetFolderDescriptionType()
  {
    return this.m_strFolderDescriptionType;
  }
  
  public int GetNumDocsPerPage()
  {
    return this.m_nNumDocsPerPage;
  }
  
  public int GetNumFolderColumns()
  {
    return this.m_nNumFolderColumns;
  }
  
  public int GetNumSubSubFolders()
  {
    return this.m_nNumSubSubFolders;
  }
  
  public int GetRelatedResourcesPlacement()
  {
    return this.m_nRelatedResourcesPlacement;
  }
  
  /**
   * Joins messages with a comma and space: "" plus "A" gives "A", then "A" plus "B" gives "A, B".
   */
  public String AddToErrorString(String strErrorMsgs, String strNewMessage)
  {
    if (strErrorMsgs.length() > 0) {
      return strErrorMsgs + ", " + strNewMessage;
    }
    return strNewMessage;
  }
  
  public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
  {
    IPTSession pts = (IPTSession)this.m_asOwner.GetUserSession();
    // A non-admin still gets the editor: a warning is raised and the editor is made read-only, but
    // settings still load and the method returns true in every case.
    if (!pts.GetSessionInfo().CheckCurrentUserIsAdmin())
    {
      UIError myError = new UIError(UIErrorLevel.WARNING, UIErrorScope.CURRENT_USER, null, this.m_asOwner.GetString(157, "ptmsgs_portalinfrastructure"), "");
      
      myError.SetActivitySpace(this.m_asOwner.GetName());
      UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());
      this.m_bIsEditorReadOnly = true;
    }
    LoadSettings();
    
    StartBrowsingProperties();
    return true;
  }
  
  public Object Create()
  {
    return new DirPrefsModel();
  }
  
  public void Finish()
  {
    try
    {
      this.m_SCS.SetSetting(55, this.m_strFolderDescriptionType);
      this.m_SCS.SetSetting(56, this.m_nNumSubSubFolders);
      this.m_SCS.SetSetting(57, this.m_nNumFolderColumns);
      this.m_SCS.SetSetting(58, this.m_nNumDocsPerPage);
      this.m_SCS.SetSetting(59, this.m_strDocDescriptionType);
      this.m_SCS.SetSetting(61, this.m_nRelatedResourcesPlacement);
      this.m_SCS.SetSetting(66, this.m_nBrowseBy);
      this.m_SCS.SetSetting(71, this.m_nDefaultDocType);
      
      PropChooserModel pcm = (PropChooserModel)this.m_asOwner.GetModel("BrowsingPropertiesPlugIn");
      String strSelectedProperties = pcm.GetSelectedProperties();
      this.m_SCS.SetSetting(68, strSelectedProperties);
    }
    catch (Exception e)
    {
      // An exception part way through leaves the earlier settings written and the later ones not;
      // the user sees a single serious error.
      UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, null, this.m_asOwner.GetString(504, "ptmsgs_portalcommonmsgs"), this.m_asOwner.GetString(504, "ptmsgs_portalcommonmsgs"));
      
      UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());
    }
    // This reload sits outside the try, so the shared PTDirPrefsVarPack is reloaded from its
    // config path even after a failed write.
    IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
    
    PTDirPrefsVarPack vpPTDirPrefs = (PTDirPrefsVarPack)application.GetVarPackManager().GetVariablePackage("PTDirPrefsVarPack");
    
    vpPTDirPrefs.LoadVarPack(vpPTDirPrefs.GetConfigPath());
  }
  
  public IASQueryResult GetDocTypes()
  {
    try
    {
      // Wraps the session's document-type query for the view; any exception is logged and null is
      // returned, so callers must handle null. It relies on m_ptSession being set by LoadSettings.
      IPTQueryResult ptQR = this.m_ptSession.GetDocumentTypes().Query(17, -1, 16, 0, -1, null);
      
      return new ASQueryResultWrapper(ptQR);
    }
    catch (Exception e)
    {
      log.Error("Couldn't retrieve document types");
    }
    return null;
  }
  
  public String GetName()
  {
    return "DirPrefs";
  }
  
  public void LoadSettings()
  {
    // Session and settings object are fetched again on each call, so a reload works from the
    // currently stored values.
    this.m_ptSession = ((IPTSession)this.m_asOwner.GetUserSession());
    this.m_SCS = ((IPTServerConfigSettings)this.m_ptSession.OpenGlobalObject(53, false));
    
    // Each setting overwrites its field only when a stored value exists; null keeps the current
    // value, for example the default of 20 docs per page. String settings are cast directly and
    // numeric ones go through XPConvert.ToInteger.
    Object oValue = this.m_SCS.GetSettingAsObject(55);
    if (null != oValue) {
      this.m_strFolderDescriptionType = ((String)oValue);
    }
    oValue = this.m_SCS.GetSettingAsObject(56);
    if (null != oValue) {
      this.m_nNumSubSubFolders = XPConvert.ToInteger(oValue);
    }
    oValue = this.m_SCS.GetSettingAsObject(57);
    if (null != oValue) {
      this.m_nNumFolderColumns = XPConvert.ToInteger(oValue);
    }
    oValue = this.m_SCS.GetSettingAsObject(58);
    if (null != oValue) {
      this.m_nNumDocsPerPage = XPConvert.ToInteger(oValue);
    }
    oValue = this.m_SCS.GetSettingAsObject(59);
    if (null != oValue) {
      this.m_strDocDescriptionType = ((String)oValue);
    }
    oValue = this.m_SCS.GetSettingAsObject(61);
    if (null != oValue) {
      this.m_nRelatedResourcesPlacement = XPConvert.ToInteger(oValue);
    }
    oValue = this.m_SCS.GetSettingAsObject(66);
    if (null != oValue) {
      this.m_nBrowseBy = XPConvert.ToInteger(oValue);
    }
    oValue = this.m_SCS.GetSettingAsObject(71);
    if (null != oValue) {
      this.m_nDefaultDocType = XPConvert.ToInteger(oValue);
    }
  }
  
  public int SavePage(String _sPageName, XPHashtable _htFormData)
  {
    // Starts at 1 and is returned unchanged for any page other than DirPrefs.
    int result = 1;
    
    if (_sPageName.equals("DirPrefs"))
    {
      int nSectionRetVal = SaveMainPage(_htFormData);
      result = nSectionRetVal;
      // The plug-in section is saved even when the main page reported an error. Its result
      // replaces the main one only when it is not 1: main 2 with plug-in 1 gives 2, and main 1
      // with plug-in 3 gives 3.
      nSectionRetVal = ((PropChooserModel)this.m_asOwner.GetModel("BrowsingPropertiesPlugIn")).SaveSection(_htFormData);
      if (1 != nSectionRetVal) {
        result = nSectionRetVal;
      }
    }
    return result;
  }
  
  protected int SaveMainPage(XPHashtable _htFormData)
  {
    String strErrorMsgs = "";
    
    int result = 1;
    
    // Each field is updated only from a present, non-empty form array, using its first element;
    // when a field is missing, a warning is logged and the previous value kept.
    String[] data = (String[])_htFormData.GetElement("in_se_FolderDescriptionType");
    if ((null != data) && (0 != data.length)) {
      this.m_strFolderDescriptionType = data[0];
    } else {
      log.Warn("DirPrefsModel::SaveMainPage Folder Description Type was not in Query String.");
    }
    data = (String[])_htFormData.GetElement("in_se_NumSubSubFolders");
    if ((null != data) && (0 != data.length)) {
      this.m_nNumSubSubFolders = XPConvert.ToInteger(data[0]);
    } else {
      log.Warn("DirPrefsModel::SaveMainPage Number of Sub Sub Folders was not in Query String.");
    }
    data = (String[])_htFormData.GetElement("in_se_NumFolderColumns");
    if ((null != data) && (0 != data.length)) {
      this.m_nNumFolderColumns = XPConvert.ToInteger(data[0]);
    } else {
      log.Warn("DirPrefsModel::SaveMainPage Number of Folder Columns was not in Query String.");
    }
    data = (String[])_htFormData.GetElement("in_tx_NumDocsPerPage");
    if ((null != data) && (0 != data.length))
    {
      // This is the only validated field: the parsed value is stored even when negative. A value
      // such as -5 adds message 503 to the error list, while 0 passes.
      this.m_nNumDocsPerPage = XPConvert.ToInteger(data[0]);
      if (0 > this.m_nNumDocsPerPage) {
        strErrorMsgs = AddToErrorString(strErrorMsgs, this.m_asOwner.GetString(503, "ptmsgs_portalcommonmsgs"));
      }
    }
    else
    {
      log.Warn("DirPrefsModel::SaveMainPage Number of Docs Per Page was not in Query String.");
    }
    data = (String[])_htFormData.GetElement("in_se_DocDescriptionType");
    if ((null != data) && (0 != data.length)) {
      this.m_strDocDescriptionType = data[0];
    } else {
      log.Warn("DirPrefsModel::SaveMainPage Document Description Type was not in Query String.");
    }
    data = (String[])_htFormData.GetElement("in_se_RelatedResourcesPlacement");
    if ((null != data) && (0 != data.length)) {
      this.m_nRelatedResourcesPlacement = XPConvert.ToInteger(data[0]);
    } else {
      log.Warn("DirPrefsModel::SaveMainPage Related Resources Placement was not in Query String.");
    }
    data = (String[])_htFormData.GetElement("in_se_BrowseBy");
    if ((null != data) && (0 != data.length)) {
      this.m_nBrowseBy = XPConvert.ToInteger(data[0]);
    } else {
      log.Warn("DirPrefsModel::SaveMainPage Browse By option was not in Query String.");
    }
    data = (String[])_htFormData.GetElement("in_se_DefaultDocType");
    if ((null != data) && (0 != data.length)) {
      this.m_nDefaultDocType = XPConvert.ToInteger(data[0]);
    } else {
      log.Warn("DirPrefsModel::SaveMainPage Default Doc Type was not in Query String.");
    }
    // Any collected error makes the result 2 and raises one friendly error, with message 502
    // prefixed to the joined messages; the fields assigned above keep their new values.
    if (strErrorMsgs.length() > 0)
    {
      result = 2;
      
      String msg = this.m_asOwner.GetString(502, "ptmsgs_portalcommonmsgs") + strErrorMsgs;
      
      UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, msg, msg);
      
      UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());
    }
    return result;
  }
  
  /**
   * Uses m_ptSession, so it must follow LoadSettings, as it does in CheckEditorAccessAndStart.
   */
  private void StartBrowsingProperties()
  {
    PropChooserModel pcm = (PropChooserModel)this.m_asOwner.GetModel("BrowsingPropertiesPlugIn");
    pcm.InitializeSelectedProperties(this.m_ptSession);
  }
}
