/*
 * Backs the card editor. On start it opens the card refresh agent and seeds the language,
 * link-settings and card-property plug-in models from the card. It then builds three sorted
 * dictionaries that views read through ICardEditorModelRO: basic properties, custom properties,
 * and card statistics with parent folder paths. Saving a page runs the base save, then that page's
 * plug-in sections, and for the main page copies name, description and crawler tag from the form
 * onto the card. Before the card is stored, the chosen language and refresh settings are written
 * back and the property plug-in is finished.
 */
package com.lansadex.portalpages.browsing.editors.document;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPSortedDictionary;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.editors.dircommon.CardPropertyObject;
import com.lansadex.portalpages.browsing.editors.dircommon.CardStatisticObject;
import com.lansadex.portalpages.browsing.editors.dircommon.editdocumentproperty.EditCardPropModel;
import com.lansadex.portalpages.common.documentlanguage.CardLanguagePlugInModel;
import com.lansadex.portalpages.common.linksettings.LinkSettingsPlugInModel;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.server.IPTCard;
import com.lansadex.server.IPTCardPropertyValues;
import com.lansadex.server.IPTCardRefreshAgent;
import com.lansadex.server.IPTCardRefreshInfo;
import com.lansadex.server.IPTMigratable;
import com.lansadex.server.IPTPersist;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public class CardEditorModel extends ObjEditorModel
  implements ICardEditorModelRO
{
  private static OpenLogger log = OpenLogService.GetLogger(
    OpenLogService.GetComponent("Portal_Browsing"), 
    "com.lansadex.portalpages.browsing.editors.document.CardEditorModel");
  public static final String STR_MVC_CLASS_NAME = "Card Editor";
  /**
   * Opened in DoTaskOnStartEditor and dereferenced in DoTaskBeforeStore, so the editor must be
   * started before it is stored.
   */
  public IPTCardRefreshAgent m_ptCardRefreshAgent = null;
  protected IPTCardPropertyValues m_ptCardPropertyValues = null;
  /**
   * Keyed by property ID converted to a string; the custom dictionary is keyed by property name
   * and the information dictionary by localized label.
   */
  protected XPSortedDictionary m_xpBasicProperties = null;
  protected XPSortedDictionary m_xpCardInformation = null;
  protected XPSortedDictionary m_xpCustomProperties = null;

  public Object Create()
  {
    return new CardEditorModel();
  }

  /**
   * Card settings flag 100 is set before the plug-in values are copied. The refresh info is
   * serialized to XML through IPTPersist and stored by the agent under this object's ID, not on
   * the card itself.
   */
  public void DoTaskBeforeStore()
  {
    ((IPTCard)this.m_ptObject).SetCardSettings(100, 1);

    String strCardLanguageCode = ((CardLanguagePlugInModel)this.m_asOwner.GetModel("CardEditorCardLanguagePlugIn")).GetCardLanguageCode();

    ((IPTCard)this.m_ptObject).SetContentLanguage(strCardLanguageCode);

    IPTCardRefreshInfo ptCardRefreshInfo = ((LinkSettingsPlugInModel)this.m_asOwner.GetModel("CardEditorLinkSettingsPlugIn")).GetCardRefreshInfo();
    IPTPersist ptCardRefreshInfoPersist = (IPTPersist)ptCardRefreshInfo;
    this.m_ptCardRefreshAgent.SetCardRefreshInfo(this.m_nObjectID, ptCardRefreshInfoPersist.SaveToXML(0));

    EditCardPropModel theModel = (EditCardPropModel)this.m_asOwner.GetModel("CardEditorEditCardPropertiesPlugIn");
    theModel.Finish();
  }

  /**
   * Order matters: the refresh agent must be open before its info can seed the link settings
   * plug-in, and LoadCardProperties must fill the custom dictionary and property values before
   * StartEditCardProperties hands them to the property plug-in.
   */
  public void DoTaskOnStartEditor(XPHashtable _htFormData)
  {
    this.m_ptCardRefreshAgent = ((IPTCardRefreshAgent)this.m_Session.OpenGlobalObject(10, false));

    IPTCardRefreshInfo ptCardRefreshInfo = this.m_ptCardRefreshAgent.GetCardRefreshInfo(this.m_nObjectID);

    String strCardLanguageCode = ((IPTCard)this.m_ptObject).GetContentLanguage();

    ((CardLanguagePlugInModel)this.m_asOwner.GetModel("CardEditorCardLanguagePlugIn")).InitializePlugIn(strCardLanguageCode, null, null, false);

    ((LinkSettingsPlugInModel)this.m_asOwner.GetModel("CardEditorLinkSettingsPlugIn")).InitializePlugIn(false, ptCardRefreshInfo);

    ((EditorAS)this.m_asOwner).GetLeftMenu().HideLink(false, "ObjectSecurity");

    // The object security link is always shown; the migration history link is hidden unless
    // GetEditorType returns 2.
    if (2 != GetEditorType()) {
      ((EditorAS)this.m_asOwner).GetLeftMenu().HideLink(true, "MigrationHistoryPlugin");
    }

    LoadCardProperties();
    StartEditCardProperties();
  }

  public XPSortedDictionary GetBasicCardProperties() {
    return this.m_xpBasicProperties;
  }

  public XPSortedDictionary GetCardInformation() {
    return this.m_xpCardInformation;
  }

  /**
   * Uses the same style arguments, user locale and time zone as GetLastModified and the statistics
   * date, so all dates in the editor read alike.
   */
  public String GetCreated() {
    XPDateTime xpCreatedDate = ((IPTCard)this.m_ptObject).GetCreated();
    XPDateFormat xpDateTimeFormat = XPDateFormat.GetDateTimeInstance(2, 2, PTPersonalSettingsHelper.GetPersonalSettingValue_Locale(this.m_asOwner), PTPersonalSettingsHelper.GetPersonalSettingValue_TimeZone(this.m_asOwner));
    return xpDateTimeFormat.Format(xpCreatedDate);
  }

  public XPSortedDictionary GetCustomCardProperties() {
    return this.m_xpCustomProperties;
  }

  public int GetDocType() {
    return ((IPTCard)this.m_ptObject).GetDocumentTypeID();
  }

  public String GetLastModified() {
    XPDateTime xpModifiedDate = ((IPTCard)this.m_ptObject).GetLastModified();
    XPDateFormat xpDateTimeFormat = XPDateFormat.GetDateTimeInstance(2, 2, PTPersonalSettingsHelper.GetPersonalSettingValue_Locale(this.m_asOwner), PTPersonalSettingsHelper.GetPersonalSettingValue_TimeZone(this.m_asOwner));
    return xpDateTimeFormat.Format(xpModifiedDate);
  }

  public String GetName() {
    return "Card Editor";
  }

  public String GetSpaceID() {
    return this.m_asOwner.GetSpaceID();
  }

  public String GetURL() {
    return ((IPTCard)this.m_ptObject).GetDocumentURL();
  }

  /**
   * Clears the fields first and builds into locals that are assigned only at the end, so a failure
   * partway leaves the fields null rather than half filled.
   */
  public void LoadCardProperties()
  {
    this.m_xpBasicProperties = null;
    this.m_xpCustomProperties = null;
    this.m_xpCardInformation = null;
    this.m_ptCardPropertyValues = null;

    XPSortedDictionary xpBasicProperties = new XPSortedDictionary();
    XPSortedDictionary xpCustomProperties = new XPSortedDictionary();
    XPSortedDictionary xpCardInformation = new XPSortedDictionary();

    this.m_ptCardPropertyValues = ((IPTCard)this.m_ptObject).GetPropertyValues();

    // Each result row describes one property; column 1 holds its ID.
    IPTQueryResult ptqrProperties = this.m_Session.GetProperties().Query(851985, 
      -1, 16, 0, -1, null);

    Object[] arCardPropIDs = (Object[])this.m_ptCardPropertyValues.GetPropertyIDs();
    for (int i = 0; i < ptqrProperties.RowCount(); i++) {
      int nPropID = ptqrProperties.ItemAsInt(i, 1);
      // Keeps only properties the card has values for; the linear lookup makes this loop rows
      // times card property count.
      if (doesPropertyDescribeCard(arCardPropIDs, nPropID))
      {
        CardPropertyObject cpo = new CardPropertyObject(this.m_ptCardPropertyValues.GetItem(nPropID), i, ptqrProperties, this.m_asOwner);

        // Properties flagged displayable and IDs 1, 2, 8 and 9 never reach either dictionary. As a
        // result, of the fixed IDs in IsBasicCardProperty only 5 and 6 can route a property to the
        // basic dictionary.
        if ((cpo.m_bIsDisplayable) || (IsIgnoredProperty(cpo)))
        {
          continue;
        }

        // Everything not basic goes to the custom dictionary, which is what
        // StartEditCardProperties passes to the editable property plug-in.
        if (true == IsBasicCardProperty(cpo))
          xpBasicProperties.PutElement(XPConvert.ToString(nPropID), cpo);
        else {
          String strPropName = cpo.m_sPropName;
          xpCustomProperties.PutElement(strPropName, cpo);
        }

      }

    }

    // Popularity, access count and last-modified date are read from row 0 of this result, each
    // from its own column constant.
    IPTQueryResult ptQR = this.m_Session.GetCatalog().GetStatistics().QueryCardPopularityStatistics(this.m_nObjectID);

    String strPopularity = XPConvert.ToString(ptQR.ItemAsInt(0, 268435456));

    String strAccessCount = XPConvert.ToString(ptQR.ItemAsInt(0, 536870912));

    XPDateTime xpLastModified = ptQR.ItemAsXPDateTime(0, 1073741824);
    XPDateFormat xpDateTimeFormat = XPDateFormat.GetDateTimeInstance(2, 2, PTPersonalSettingsHelper.GetPersonalSettingValue_Locale(this.m_asOwner), PTPersonalSettingsHelper.GetPersonalSettingValue_TimeZone(this.m_asOwner));

    String strLastModified = xpDateTimeFormat.Format(xpLastModified);

    IPTQueryResult qrCardPaths = this.m_Session.GetCatalog().QueryCardPaths(this.m_nObjectID, false, false);

    // One row per folder holding the card. Each becomes a pair of two column values, and the path
    // statistic carries these pairs instead of a text value.
    int nParentFolderCount = qrCardPaths.RowCount();
    Object[][] arCardPaths = new Object[nParentFolderCount][2];

    for (int i = 0; i < nParentFolderCount; i++) {
      arCardPaths[i][0] = qrCardPaths.ItemAsObject(i, 1073741824);
      arCardPaths[i][1] = qrCardPaths.ItemAsObject(i, 65536);
    }

    // Each statistic is keyed and titled by the same localized message. Only the path entry at
    // message 209 has a null text value.
    xpCardInformation.PutElement(this.m_asOwner.GetString(207, "ptmsgs_portalbrowsingmsgs"), 
      new CardStatisticObject(this.m_asOwner.GetString(207, "ptmsgs_portalbrowsingmsgs"), strLastModified, null));

    xpCardInformation.PutElement(this.m_asOwner.GetString(206, "ptmsgs_portalbrowsingmsgs"), 
      new CardStatisticObject(this.m_asOwner.GetString(206, "ptmsgs_portalbrowsingmsgs"), strPopularity, null));

    xpCardInformation.PutElement(this.m_asOwner.GetString(208, "ptmsgs_portalbrowsingmsgs"), 
      new CardStatisticObject(this.m_asOwner.GetString(208, "ptmsgs_portalbrowsingmsgs"), strAccessCount, null));

    xpCardInformation.PutElement(this.m_asOwner.GetString(209, "ptmsgs_portalbrowsingmsgs"), 
      new CardStatisticObject(this.m_asOwner.GetString(209, "ptmsgs_portalbrowsingmsgs"), null, arCardPaths));

    this.m_xpBasicProperties = xpBasicProperties;
    this.m_xpCustomProperties = xpCustomProperties;
    this.m_xpCardInformation = xpCardInformation;
  }

  /**
   * Returns the base result unless a plug-in section returns something other than 1; the last such
   * value wins. For example, language returning 1 and properties returning 3 gives 3. Main page
   * fields are saved whatever the section results.
   */
  public int SavePage(String _sPageName, XPHashtable _htFormData)
  {
    int nRetVal = super.SavePage(_sPageName, _htFormData);

    if (_sPageName.equals("CardEditorMain")) {
      int nSectionRetVal = ((CardLanguagePlugInModel)this.m_asOwner.GetModel("CardEditorCardLanguagePlugIn")).SaveSection(_htFormData);

      if (1 != nSectionRetVal) {
        nRetVal = nSectionRetVal;
      }

      nSectionRetVal = 
        ((EditCardPropModel)this.m_asOwner.GetModel("CardEditorEditCardPropertiesPlugIn")).SaveSection(_htFormData);

      if (1 != nSectionRetVal) {
        nRetVal = nSectionRetVal;
      }

      SaveMainPage(_htFormData);
    }
    else if (_sPageName.equals("CardEditorLinkSettings")) {
      int nSectionRetVal = ((LinkSettingsPlugInModel)this.m_asOwner.GetModel("CardEditorLinkSettingsPlugIn")).SaveSection(_htFormData);

      if (1 != nSectionRetVal) {
        nRetVal = nSectionRetVal;
      }

    }

    return nRetVal;
  }

  /**
   * Each field is read as the first element of a String array. A missing or empty array only logs
   * a warning and leaves the card value unchanged.
   */
  protected void SaveMainPage(XPHashtable _htFormData)
  {
    String[] data = (String[])_htFormData.GetElement("in_tx_Name");
    if ((null != data) && (0 != data.length))
    {
      String strOldName = this.m_ptObject.GetName();
      String strNewName = data[0];
      // The comparison ignores case, so renaming "Report" to "report" changes nothing. Card
      // settings flag 14 is set only when the name really changes.
      if (!XPStringUtility.EqualsIgnoreCase(strOldName, strNewName)) {
        this.m_ptObject.SetName(strNewName);
        ((IPTCard)this.m_ptObject).SetCardSettings(14, 0);
      }

      log.Debug("CardEditorModel::SaveMainPage New card name: " + data[0]);
    }
    else {
      log.Warn("CardEditorModel::SaveMainPage Card name was not in Query String.");
    }

    data = (String[])_htFormData.GetElement("in_tx_Description");
    if ((null != data) && (0 != data.length))
    {
      String strOldDescription = this.m_ptObject.GetDescription();
      String strNewDescription = data[0];
      // Same case-insensitive rule as the name; flag 8 marks a changed description.
      if (!XPStringUtility.EqualsIgnoreCase(strOldDescription, strNewDescription)) {
        this.m_ptObject.SetDescription(strNewDescription);
        ((IPTCard)this.m_ptObject).SetCardSettings(8, 0);
      }

      log.Debug("CardEditorModel::SaveMainPage New Card description: " + data[0]);
    }
    else {
      log.Warn("CardEditorModel::SaveMainPage Card description was not in Query String.");
    }

    // The crawler tag is set whenever present, with no comparison and no settings flag.
    data = (String[])_htFormData.GetElement("in_tx_CrawlerTag");
    if ((null != data) && (0 != data.length))
    {
      ((IPTCard)this.m_ptObject).SetCrawlerTag(data[0]);
    }
    else {
      log.Warn("CardEditorModel::SaveMainPage Card crawler tag was not in Query String.");
    }
  }

  /**
   * A read-only property counts as basic whatever its ID, so it is shown with the fixed fields
   * rather than the editable custom ones.
   */
  private boolean IsBasicCardProperty(CardPropertyObject cpo)
  {
    int nPropID = cpo.m_nPropID;
    boolean bReadOnly = cpo.m_bIsReadOnly;

    return (1 == nPropID) || (2 == nPropID) || (6 == nPropID) || (5 == nPropID) || bReadOnly;
  }

  private boolean IsIgnoredProperty(CardPropertyObject cpo)
  {
    int nPropID = cpo.m_nPropID;
    return (1 == nPropID) || (2 == nPropID) || (9 == nPropID) || (8 == nPropID);
  }

  public String GetCrawlerTag()
  {
    return ((IPTCard)this.m_ptObject).GetCrawlerTag();
  }

  /**
   * Hands the plug-in the session, the card's property values, the custom dictionary, two
   * localized labels, the property icon and the constant 13. Fields are null if LoadCardProperties
   * has not run.
   */
  private void StartEditCardProperties()
  {
    EditCardPropModel editcardprops = (EditCardPropModel)this.m_asOwner.GetModel("CardEditorEditCardPropertiesPlugIn");

    editcardprops.InitializeCardProperties(
      this.m_Session, 
      this.m_ptCardPropertyValues, 
      this.m_xpCustomProperties, 
      this.m_asOwner.GetString(211, "ptmsgs_portalbrowsingmsgs"), 
      PTImageType.ICON_PROPERTY, 
      this.m_asOwner.GetString(210, "ptmsgs_portalbrowsingmsgs"), 
      13);
  }

  /**
   * Each stored ID is converted with XPConvert.ToInteger before comparing; an empty array yields
   * false.
   */
  private boolean doesPropertyDescribeCard(Object[] arCardPropIDs, int nPropID)
  {
    for (int ii = 0; ii < arCardPropIDs.length; ii++) {
      if (nPropID == XPConvert.ToInteger(arCardPropIDs[ii]))
        return true;
    }
    return false;
  }

  /**
   * Only redirects into the "Dir" space get the DirEditorRedirect display page; all others return
   * as the base class built them.
   */
  public Redirect GetRedirectAfterFinish() {
    Redirect redirect = super.GetRedirectAfterFinish();
    if (redirect.GetSpaceName().equals("Dir")) {
      redirect.SetDisplayPage("DirEditorRedirect");
    }
    return redirect;
  }

  public int GetObjectID() {
    return this.m_nObjectID;
  }

  /**
   * Returns null when the edited object does not implement IPTMigratable, because the failed cast
   * is caught.
   */
  public String GetObjectUUID() {
    IPTMigratable pM = null;
    try {
      pM = (IPTMigratable)this.m_ptObject;
    } catch (Exception e) {
      return null;
    }
    return pM.GetObjectUUID();
  }

  public int GetClassID() {
    return this.m_nClassID;
  }
}
