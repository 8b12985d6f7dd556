/*
 * Editor model for a saved-search portlet's preferences: the chosen saved search ID, a title, a
 * list of display fields with an orientation each, and a list of parametric fields.
 * DoTaskOnStartEditor loads the ID and title from stored settings, or from a "SavedSearch" model
 * two spaces up, and then fills both selection lists. SavePage takes form posts and validates the
 * chosen display fields against the saved search's return properties. Finish writes the title and
 * both field lists as settings, and the ID as property ref data 80. Field lists are compared as
 * strings of the form "36,id,36,id" padded with commas.
 */
package com.lansadex.portalpages.portlets.savedsearch.prefs;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.savedsearch.ISavedSearchModelRO;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.prefs.IntrinsicPortletPrefsEditorModel;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTObjectProperties;
import com.lansadex.server.IPTProperty;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSavedSearch;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.expandablelist.ExpListModel;
import com.lansadex.uiinfrastructure.tree.ATreeAS;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public class SavedSearchPortletPrefsModel
  extends IntrinsicPortletPrefsEditorModel
  implements ISavedSearchPortletPrefsModelRO
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Portlets"), "com.lansadex.portalpages.portlets.savedsearch.prefs.SavedSearchPortletPrefsModel");
  public static final String STR_MVC_CLASS_NAME = "SavedSearchPortletPrefs";
  /**
   * Zero means no saved search is chosen, so GetDisplayFieldsFromQuery returns an empty string and
   * the display list offers nothing to add.
   */
  protected int m_nSavSrchID;
  /**
   * Filled from column 16 of the saved-search query by SetSavSrchID, or from a tree node by
   * ChangeSavedSearchIDOnRepost; SaveMainPage compares the posted ID text against it.
   */
  protected String m_strSavSrchName;
  protected String m_strTitle;
  /**
   * Holds the first value of the form field in_hi_savsrchspaceid from the last SaveMainPage call;
   * null until such a post arrives.
   */
  public String m_strLastTreeSpaceId = null;
  
  /**
   * Same literal that DoTaskOnStartEditor assigns as the default title.
   */
  public final String _ui_NoTitle = "<no title>";
  
  /**
   * Copies the first selected leaf of the SavSrchTree subspace into the ID and name, then rebuilds
   * only the display-field list. Nothing changes when the subspace is absent or nothing is
   * selected. The name comes from the node, so no lookup query is run.
   */
  public void ChangeSavedSearchIDOnRepost()
  {
    if (this.m_asOwner.GetSubSpaceExists("SavSrchTree"))
    {
      ATreeAS asFolderTree = (ATreeAS)this.m_asOwner.GetSubSpace("SavSrchTree");
      
      ITreeModelRO myTree = (ITreeModelRO)asFolderTree.GetModel("TreeModel");
      
      XPArrayList mySelected = myTree.GetSelectedItems();
      if ((null != mySelected) && (mySelected.GetSize() > 0))
      {
        TreeLeafNode node = (TreeLeafNode)mySelected.GetElement(0);
        
        SetSavSrchID(node.m_nObjectID, false);
        
        SetSavSrchName(node.GetName());
        
        InitializeDisplayFieldsExpList();
      }
    }
  }
  
  public Object Create()
  {
    return new SavedSearchPortletPrefsModel();
  }
  
  /**
   * Resets the ID to 0 and the title to the default before loading, so a missing SRCHTITLE setting
   * leaves "<no title>".
   */
  @Override
  public void DoTaskOnStartEditor(XPHashtable _htFormData)
  {
    this.m_nSavSrchID = 0;
    this.m_strTitle = "<no title>";
    
    // Row 0 of the result holds setting names and row 1 holds the matching values, read pairwise
    // by index.
    Object[][] arSettings = GetSettingValues(2, null);
    if (null != arSettings)
    {
      for (int i = 0; i < arSettings[0].length; i++)
      {
        String strSettingName = (String)arSettings[0][i];
        Object oSettingValue = arSettings[1][i];
        if (strSettingName.equals("SRCHTITLE")) {
          SetTitle(XPConvert.ToString(oSettingValue));
        }
      }
      IPTObjectProperties properties = this.m_ptPortlet.GetObjectProperties();
      // Reads the saved-search ID from the portlet's property ref data 80, which Finish writes
      // back, and takes row 0 of that result.
      IPTQueryResult result = properties.GetSinglePropertyRefData(80, 67108864);
      SetSavSrchID(result.ItemAsInt(0, 67108864), true);
    }
    else
    {
      // With no stored settings the editor is new, so the ID comes from the grandparent space's
      // "SavedSearch" model when one exists. Otherwise it stays 0.
      AActivitySpace parent = this.m_asOwner.GetParentSpace();
      if (null != parent)
      {
        parent = parent.GetParentSpace();
        if (null != parent)
        {
          IModelRO oModel = parent.GetModel("SavedSearch");
          if (null != oModel) {
            SetSavSrchID(((ISavedSearchModelRO)oModel).GetObjectID(), true);
          }
        }
      }
    }
    // Must run after the ID is set, because the display list's offered fields come from that saved
    // search's return properties.
    InitializeDisplayFieldsExpList();
    
    InitializeParametericFieldsExpList();
  }
  
  /**
   * Serializes the editor state: three settings at level 2, then the property ref data as a 2x1
   * array with the property ID 80 in row 0 and the saved-search ID in row 1.
   */
  public void Finish()
  {
    SetSettingValue(2, "SRCHTITLE", GetTitle());
    SetSettingValue(2, "DISPLAYFLDS", GetDisplayFldsAndOrientFromExpList());
    SetSettingValue(2, "PARAMETERICS", GetParametericFieldsFromExpList());
    
    IPTObjectProperties properties = this.m_ptPortlet.GetObjectProperties();
    Object[][] propdata = new Object[2][1];
    propdata[0][0] = new Integer(80);
    propdata[1][0] = new Integer(GetSavSrchID());
    properties.SetPropertyRefData(propdata);
  }
  
  public String GetName()
  {
    return "SavedSearchPortletPrefs";
  }
  
  public int GetSavSrchID()
  {
    return this.m_nSavSrchID;
  }
  
  public String GetSavSrchName()
  {
    return this.m_strSavSrchName;
  }
  
  public boolean GetSimple()
  {
    return false;
  }
  
  public String GetTitle()
  {
    return this.m_strTitle;
  }
  
  public String GetLastTreeSpaceId()
  {
    return this.m_strLastTreeSpaceId;
  }
  
  /**
   * Returns 1, or 2 when any chosen display field is not among the saved search's accessible
   * return properties. Form fields are read only for the main page, but the display-field check
   * runs for every page name.
   */
  public int SavePage(String _sPageName, XPHashtable _htFormData)
  {
    int status = 1;
    if (_sPageName.equals("SavedSearchPortletPrefs")) {
      SaveMainPage(_htFormData);
    }
    if (2 == CheckDisplayFieldsInExpList()) {
      status = 2;
    }
    return status;
  }
  
  /**
   * When a lookup is requested, the name is taken from row 0, column 16 of a single-object query.
   * If the query returns null or no rows, the previous name is kept even though the ID has
   * changed.
   */
  public void SetSavSrchID(int _nSavSrchID, boolean _bLookupName)
  {
    this.m_nSavSrchID = _nSavSrchID;
    if (_bLookupName)
    {
      IPTObjectManager ptOM = this.m_ptSession.GetSavedSearches();
      IPTQueryResult qr = ptOM.QuerySingleObject(_nSavSrchID);
      if ((null != qr) && (qr.RowCount() > 0)) {
        this.m_strSavSrchName = qr.ItemAsString(0, 16);
      }
    }
    log.Debug("SavedSearchPortletPrefsModel::SetSavSrchID New value: " + _nSavSrchID);
  }
  
  public void SetSimple(boolean _bSimple) {}
  
  public void SetTitle(String _Title)
  {
    this.m_strTitle = _Title;
    log.Debug("SavedSearchPortletPrefsModel::SetTitle New value: " + _Title);
  }
  
  public void SetSavSrchName(String strName)
  {
    this.m_strSavSrchName = strName;
  }
  
  /**
   * Each form element is a string array, and only its first value is used; an absent or empty
   * array leaves the related field unchanged.
   */
  protected void SaveMainPage(XPHashtable _htFormData)
  {
    String[] savspc = (String[])_htFormData.GetElement("in_hi_savsrchspaceid");
    if ((null != savspc) && (0 != savspc.length)) {
      this.m_strLastTreeSpaceId = savspc[0];
    }
    String[] data = (String[])_htFormData.GetElement("in_hi_savedsearchid");
    if ((null != data) && (0 != data.length))
    {
      // A name lookup is skipped only when the posted ID text equals the stored name string.
      boolean bLookupName = !data[0].equals(this.m_strSavSrchName);
      SetSavSrchID(XPConvert.ToInteger(data[0]), bLookupName);
    }
    else
    {
      log.Warn("SavedSearchPortletPrefsModel::SaveMainPage SavSrchID parameter was not in Query String.");
    }
  }
  
  /**
   * Builds ",36,<id>," for each chosen row and searches for it in the comma-padded list of
   * displayable properties. For example, the list "36,5,36,9" becomes ",36,5,36,9,". Item 9 gives
   * ",36,9,", which is found. Item 19 gives ",36,19,", which is not found, so its name is
   * reported. The padding stops 9 from matching inside 19.
   */
  public int CheckDisplayFieldsInExpList()
  {
    SelectPTObjectModel mySelectDisplayFieldsModel = (SelectPTObjectModel)this.m_asOwner.GetModel("SelectDisplayFieldsEditorPrefs");
    String sDisplayableProps = "," + GetDisplayFieldsFromQuery() + ",";
    
    PTGrowableSortedArrayWrapper arItems = mySelectDisplayFieldsModel.GetItems();
    XPStringBuilder sbBadFields = new XPStringBuilder();
    XPStringBuilder sbClsidAndObjid = new XPStringBuilder();
    // The ",36," prefix is kept and nPos marks where the ID starts, so each pass overwrites only
    // the tail with the next ID and a comma.
    sbClsidAndObjid.Append(",").Append(36).Append(",");
    int nPos = sbClsidAndObjid.GetLength();
    for (int i = 0; i < arItems.GetCount(); i++)
    {
      Object id = arItems.GetItem(i, 2);
      sbClsidAndObjid.Replace(nPos, sbClsidAndObjid.GetLength(), XPConvert.ToString(id)).Append(",");
      if (-1 == XPStringUtility.IndexOf(sDisplayableProps, sbClsidAndObjid.ToString()))
      {
        Object name = arItems.GetItem(i, 3);
        
        sbBadFields.Append(name).Append(", ");
      }
    }
    if (0 < sbBadFields.GetLength())
    {
      // Names were appended with ", ", so the last two characters are dropped before the names are
      // joined into the message.
      UIError errBadDisplayFields = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, this.m_asOwner.GetString(58, "ptmsgs_portletsmsgs") + sbBadFields.Substring(0, sbBadFields.GetLength() - 2), "Snapshot Query ID " + this.m_nSavSrchID + " may have been modifed.  This portlet should either be modified to conform to the query or the query needs to modified.");
      
      UIErrorHandler.RaiseError(errBadDisplayFields, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());
      
      return 2;
    }
    return 1;
  }
  
  /**
   * Sets up the parametric-field picker with row moves disabled. It offers the searchable
   * properties, or disables adding when there are none, and then preloads the IDs stored in the
   * PARAMETERICS setting.
   */
  private void InitializeParametericFieldsExpList()
  {
    SelectPTObjectModel mySelectParametericFieldsModel = (SelectPTObjectModel)this.m_asOwner.GetModel("SelectParametericFieldsEditorPrefs");
    
    mySelectParametericFieldsModel.InitializeSelectPTObject(this.m_asOwner.GetString(62, "ptmsgs_portletsmsgs"), this.m_asOwner.GetString(62, "ptmsgs_portletsmsgs"), PTImageType.ICON_PROPERTY, this.m_asOwner.GetString(63, "ptmsgs_portletsmsgs"), new int[] { 36 }, 2);
    
    mySelectParametericFieldsModel.SetTableInstructions(this.m_asOwner.GetString(64, "ptmsgs_portletsmsgs"));
    
    mySelectParametericFieldsModel.SetTreeTitle(this.m_asOwner.GetString(62, "ptmsgs_portletsmsgs"));
    mySelectParametericFieldsModel.SetTreeSubTitle(this.m_asOwner.GetString(63, "ptmsgs_portletsmsgs"));
    mySelectParametericFieldsModel.SetDefaultRowIcon(PTImageType.ICON_PROPERTY);
    mySelectParametericFieldsModel.SetEmptyListMessages(this.m_asOwner.GetString(60, "ptmsgs_portletsmsgs"), this.m_asOwner.GetString(61, "ptmsgs_portletsmsgs"));
    
    mySelectParametericFieldsModel.SetEnableMoveRowActions(false);
    
    String sSearchableProps = GetSearchableProperties();
    if (0 < sSearchableProps.length()) {
      mySelectParametericFieldsModel.SetDisplayObjects(sSearchableProps);
    } else {
      mySelectParametericFieldsModel.DisableAddButton();
    }
    String sParametericFlds = (String)GetSettingValue(2, "PARAMETERICS");
    if (null != sParametericFlds)
    {
      XPStringTokenizer st = new XPStringTokenizer(sParametericFlds, ",");
      
      // Each row is [index, 36, property ID, display name]. Index values come from the list
      // model's m_nNextIndex, which advances by one per row so preloaded rows get consecutive
      // indexes.
      Object[][] arFields = new Object[st.GetTokenCount()][4];
      int i = 0;
      while (st.HasMoreElements())
      {
        Object id = st.GetNextElement();
        Object name = null;
        IPTProperty prop = null;
        try
        {
          prop = (IPTProperty)this.m_ptSession.GetProperties().Open(XPConvert.ToInteger(id), false);
        }
        catch (Exception e)
        {
          // A property that cannot be opened is still kept, with its ID text shown as its name.
          log.Warn("Parameteric property " + id + " does not exist or is not accessible.");
        }
        if (null != prop) {
          name = prop.GetLocalizedName();
        } else {
          name = id;
        }
        arFields[i][0] = new Integer(mySelectParametericFieldsModel.m_nNextIndex);
        mySelectParametericFieldsModel.m_nNextIndex += 1;
        arFields[i][1] = new Integer(36);
        arFields[i][2] = id;
        arFields[i][3] = name;
        
        i++;
      }
      mySelectParametericFieldsModel.SetDefaultObjects(arFields);
    }
  }
  
  /**
   * Sets up the display-field picker with row moves enabled. It offers the saved search's
   * accessible return properties and preloads the DISPLAYFLDS setting with each field's
   * orientation. Stored fields that are no longer offered, or that cannot be opened, are kept but
   * reported as one error.
   */
  private void InitializeDisplayFieldsExpList()
  {
    SavSrchDisplayFieldsListModel mySelectDisplayFieldsModel = (SavSrchDisplayFieldsListModel)this.m_asOwner.GetModel("SelectDisplayFieldsEditorPrefs");
    
    mySelectDisplayFieldsModel.InitializeSelectPTObject(this.m_asOwner.GetString(55, "ptmsgs_portletsmsgs"), this.m_asOwner.GetString(55, "ptmsgs_portletsmsgs"), PTImageType.ICON_PROPERTY, this.m_asOwner.GetString(56, "ptmsgs_portletsmsgs"), new int[] { 36 }, 1);
    
    mySelectDisplayFieldsModel.SetDefaultRowIcon(PTImageType.ICON_PROPERTY);
    
    mySelectDisplayFieldsModel.SetEnableMoveRowActions(true);
    
    mySelectDisplayFieldsModel.SetTreeTitle(this.m_asOwner.GetString(55, "ptmsgs_portletsmsgs"));
    mySelectDisplayFieldsModel.SetTreeSubTitle(this.m_asOwner.GetString(56, "ptmsgs_portletsmsgs"));
    
    String sDisplayableProps = GetDisplayFieldsFromQuery();
    if (0 < sDisplayableProps.length())
    {
      mySelectDisplayFieldsModel.SetDisplayObjects(sDisplayableProps);
      
      mySelectDisplayFieldsModel.SetTableInstructions(this.m_asOwner.GetString(57, "ptmsgs_portletsmsgs"));
      
      mySelectDisplayFieldsModel.SetEmptyListMessages(this.m_asOwner.GetString(59, "ptmsgs_portletsmsgs"), this.m_asOwner.GetString(72, "ptmsgs_portletsmsgs"));
    }
    else
    {
      // With no displayable properties, adding is disabled and a different instruction string, 73,
      // is shown instead of 57.
      mySelectDisplayFieldsModel.DisableAddButton();
      mySelectDisplayFieldsModel.SetTableInstructions(this.m_asOwner.GetString(73, "ptmsgs_portletsmsgs"));
    }
    String[][] arDisplayFlds = GetDisplayFldsFromAdminPref();
    if (0 < arDisplayFlds.length)
    {
      XPStringBuilder sbBadFields = new XPStringBuilder();
      XPStringBuilder sbClsidAndObjid = new XPStringBuilder();
      // Here the probe is "36,<id>," with no leading comma; the comma-padded list still delimits
      // it. For example, ID 9 is found in ",36,5,36,9,".
      sbClsidAndObjid.Append(36).Append(",");
      int nPos = sbClsidAndObjid.GetLength();
      
      // Rows have a fifth column that holds the one-character orientation parsed from the setting.
      Object[][] arFields = new Object[arDisplayFlds.length][5];
      sDisplayableProps = "," + sDisplayableProps + ",";
      for (int i = 0; i < arDisplayFlds.length; i++)
      {
        String id = arDisplayFlds[i][0];
        boolean isAccessible = true;
        Object name = null;
        IPTProperty prop = null;
        try
        {
          prop = (IPTProperty)this.m_ptSession.GetProperties().Open(XPConvert.ToInteger(id), false);
        }
        catch (Exception e)
        {
          log.Warn("Display property " + id + " does not exist or is not accessible.");
          isAccessible = false;
        }
        if (null != prop) {
          name = prop.GetLocalizedName();
        } else {
          name = id;
        }
        sbClsidAndObjid.Replace(nPos, sbClsidAndObjid.GetLength(), id).Append(",");
        // A field is flagged if it is missing from the query's accessible return properties, or if
        // opening it threw an exception.
        if ((-1 == XPStringUtility.IndexOf(sDisplayableProps, sbClsidAndObjid.ToString())) || (!isAccessible)) {
          sbBadFields.Append(name).Append(", ");
        }
        arFields[i][0] = new Integer(mySelectDisplayFieldsModel.m_nNextIndex);
        mySelectDisplayFieldsModel.m_nNextIndex += 1;
        arFields[i][1] = new Integer(36);
        arFields[i][2] = id;
        arFields[i][3] = name;
        arFields[i][4] = arDisplayFlds[i][1];
      }
      // Defaults are set before the error is raised, so flagged fields stay in the list for the
      // user to remove.
      mySelectDisplayFieldsModel.SetDefaultObjects(arFields);
      if (0 < sbBadFields.GetLength())
      {
        UIError errBadDisplayFields = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, this.m_asOwner.GetString(76, "ptmsgs_portletsmsgs") + sbBadFields.Substring(0, sbBadFields.GetLength() - 2), "Snapshot Query ID " + this.m_nSavSrchID + " may have been modifed.  This portlet should either be modified to conform to the query or the query needs to modified.");
        
        UIErrorHandler.RaiseError(errBadDisplayFields, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());
      }
    }
  }
  
  /**
   * Runs a property query with a fixed 3x2 filter array, passed through as is, and joins the ID
   * from column 1 of each row. For example, IDs 5 and 9 give "36,5,36,9" once the trailing comma
   * is trimmed. Returns "" when the result is null or empty.
   */
  private String GetSearchableProperties()
  {
    Object[][] filter = new Object[3][2];
    filter[0][0] = new Integer(131072);
    filter[1][0] = new Integer(1);
    filter[2][0] = new Integer(1);
    filter[0][1] = new Integer(8192);
    filter[1][1] = new Integer(6);
    filter[2][1] = new Integer(3);
    
    IPTQueryResult qrSearchableProps = this.m_ptSession.GetProperties().Query(1, -1, 16, 0, -1, filter);
    if ((null != qrSearchableProps) && (qrSearchableProps.RowCount() != 0))
    {
      XPStringBuilder sPropsToDisplay = new XPStringBuilder();
      for (int i = 0; i < qrSearchableProps.RowCount(); i++)
      {
        int id = qrSearchableProps.ItemAsInt(i, 1);
        sPropsToDisplay.Append(36);
        sPropsToDisplay.Append(",");
        sPropsToDisplay.Append(id);
        sPropsToDisplay.Append(",");
      }
      return sPropsToDisplay.Substring(0, sPropsToDisplay.GetLength() - 1);
    }
    return "";
  }
  
  /**
   * Opens the saved search and keeps only the return properties that the current user can access
   * at level 3, formatted as "36,id,36,id". Returns "" for ID 0, when there are no return
   * properties, or when none are accessible.
   */
  private String GetDisplayFieldsFromQuery()
  {
    if (0 == this.m_nSavSrchID) {
      return "";
    }
    IPTObjectManager ptOM = this.m_ptSession.GetSavedSearches();
    IPTSavedSearch ptSnapshot = (IPTSavedSearch)ptOM.Open(this.m_nSavSrchID, false);
    Object[] arPropIDs = ptSnapshot.GetReturnProps();
    if ((null != arPropIDs) && (arPropIDs.length != 0))
    {
      XPStringBuilder sPropsToDisplay = new XPStringBuilder();
      int userid = this.m_ptSession.GetSessionInfo().GetCurrentUserID();
      ptOM = this.m_ptSession.GetProperties();
      for (int i = 0; i < arPropIDs.length; i++)
      {
        int propid = XPConvert.ToInteger(arPropIDs[i]);
        if (ptOM.IsObjectAccessible(propid, userid, 3))
        {
          sPropsToDisplay.Append(36);
          sPropsToDisplay.Append(",");
          sPropsToDisplay.Append(propid);
          sPropsToDisplay.Append(",");
        }
      }
      if (0 < sPropsToDisplay.GetLength()) {
        return sPropsToDisplay.Substring(0, sPropsToDisplay.GetLength() - 1);
      }
      return "";
    }
    return "";
  }
  
  /**
   * Returns an empty array when the DISPLAYFLDS setting is absent; otherwise it returns one [ID,
   * orientation] pair per comma token.
   */
  private String[][] GetDisplayFldsFromAdminPref()
  {
    String sPref = (String)GetSettingValue(2, "DISPLAYFLDS");
    if (null == sPref)
    {
      return new String[0][0];
    }
    XPStringTokenizer st = new XPStringTokenizer(sPref, ",");
    
    String[][] arFieldIDs = new String[st.GetTokenCount()][2];
    int i = 0;
    while (st.HasMoreElements())
    {
      // Each token is the property ID followed by a single orientation character.
      String sIDandOrient = st.GetNextElement();
      // Everything but the last character is the ID. For example, a token of "42" followed by an
      // orientation character yields ID "42".
      arFieldIDs[i][0] = XPStringUtility.Substring(sIDandOrient, 0, sIDandOrient.length() - 1);
      arFieldIDs[i][1] = XPStringUtility.Substring(sIDandOrient, sIDandOrient.length() - 1);
      i++;
    }
    return arFieldIDs;
  }
  
  /**
   * Inverse of GetDisplayFldsFromAdminPref: each row's ID (column 2) is followed directly by its
   * orientation (column 4), and rows are comma-joined. Parsing it back depends on the orientation
   * being exactly one character. An empty list yields "".
   */
  private String GetDisplayFldsAndOrientFromExpList()
  {
    ExpListModel model = (ExpListModel)this.m_asOwner.GetModel("SelectDisplayFieldsEditorPrefs");
    PTGrowableSortedArrayWrapper saItems = model.GetItems();
    if (0 == saItems.GetCount()) {
      return "";
    }
    XPStringBuilder sbDisplayFields = new XPStringBuilder();
    for (int i = 0; i < saItems.GetCount(); i++) {
      sbDisplayFields.Append(saItems.GetItem(i, 2)).Append(saItems.GetItem(i, 4)).Append(",");
    }
    return sbDisplayFields.Substring(0, sbDisplayFields.GetLength() - 1);
  }
  
  /**
   * Comma-joins the property IDs from column 2, which InitializeParametericFieldsExpList later
   * splits to preload the list; an empty list yields "".
   */
  private String GetParametericFieldsFromExpList()
  {
    ExpListModel model = (ExpListModel)this.m_asOwner.GetModel("SelectParametericFieldsEditorPrefs");
    PTGrowableSortedArrayWrapper saItems = model.GetItems();
    if (0 == saItems.GetCount()) {
      return "";
    }
    XPStringBuilder sbFields = new XPStringBuilder();
    for (int i = 0; i < saItems.GetCount(); i++) {
      sbFields.Append(saItems.GetItem(i, 2)).Append(",");
    }
    return sbFields.Substring(0, sbFields.GetLength() - 1);
  }
}
