/*
 * Edits the list of form login field name/value pairs that a web service's provider info stores.
 * InitWSModel must run first: it keeps the web service, sets up a two-column list and loads the
 * stored name and value arrays into it. On save, SaveSection validates the rows and, when any row
 * has a value, the login and post URLs of the form login model. DoTaskBeforeWSStore then writes
 * the trimmed rows back into the same two provider-info arrays.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.expandablelist.multicolumnlist.MultiColumnListModel;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public class FormLoginFieldsPluginModel extends MultiColumnListModel
  implements IFormLoginFieldsPluginModelRO, IWSSubModel
{
  public static final String STR_MVC_CLASS_NAME = "FormLoginFieldsPlugin";
  /**
   * Index of the outer dimension in the list arrays, which are column-major: [column][row].
   */
  public static int COLUMN_NAMES = 0;
  public static int COLUMN_VALUES = 1;
  public static int NUM_COLUMNS = 2;

  private IPTWebService m_ptWebService = null;
  private static final int m_nUniqueIDOffset = 5151;

  /**
   * One empty string per column, so newly added rows start blank.
   */
  private static final String[] m_arrDefaultValues = { "", "" };

  public Object Create() {
    return new FormLoginFieldsPluginModel();
  }
  public String GetName() {
    return "FormLoginFieldsPlugin";
  }

  public void InitWSModel(IPTWebService ptWebService)
  {
    this.m_ptWebService = ptWebService;

    String strFieldsListAddLabel = this.m_asOwner.GetString(2946, "ptmsgs_portaladminmsgs");

    String[] strColumnNames = new String[] { this.m_asOwner.GetString(2947, "ptmsgs_portaladminmsgs"), this.m_asOwner.GetString(2948, "ptmsgs_portaladminmsgs") };
    InitializeMultiColumnList(this.m_asOwner.GetString(2949, "ptmsgs_portaladminmsgs"), strColumnNames, PTImageType.ICON_VALUE, strFieldsListAddLabel, 5151);
    SetDefaultValue(m_arrDefaultValues);
    SetDeleteIcon(PTImageType.ACTION_DELETE);

    IXPPropertyBag ptProviderInfo = this.m_ptWebService.GetProviderInfo();
    Object[] aNameList = ptProviderInfo.ReadAsObject1DArray("PTC_FORM_FIELD_NAMES_ARR");
    Object[] aValuesList = ptProviderInfo.ReadAsObject1DArray("PTC_FORM_FIELD_VALUES_ARR");
    // Missing or mismatched arrays leave the list empty; for example, 3 names with 2 values loads
    // nothing.
    if ((aNameList == null) || (aValuesList == null) || (aNameList.length != aValuesList.length))
      return;
    int nLength = aNameList.length;
    // Rows are transposed into [column][row] form; names ["user"] and values ["bob"] become
    // {{"user"},{"bob"}}.
    String[][] astrNameValueList = new String[NUM_COLUMNS][nLength];
    for (int nIndex = 0; nIndex < nLength; nIndex++) {
      astrNameValueList[COLUMN_NAMES][nIndex] = XPConvert.ToString(aNameList[nIndex]);
      astrNameValueList[COLUMN_VALUES][nIndex] = XPConvert.ToString(aValuesList[nIndex]);
    }
    AddRowsToList(astrNameValueList);
  }

  public void DoTaskBeforeWSStore()
  {
    Object[][] aGrowableArrayValues = GetListValues();
    XPArrayList aNameList = new XPArrayList();
    XPArrayList aValueList = new XPArrayList();

    // The row count is taken from the name column.
    for (int nIndex = 0; nIndex < aGrowableArrayValues[0].length; nIndex++) {
      String strFieldName = XPConvert.ToString(aGrowableArrayValues[COLUMN_NAMES][nIndex]);
      String strFieldValue = XPConvert.ToString(aGrowableArrayValues[COLUMN_VALUES][nIndex]);

      strFieldName = XPStringUtility.Trim(strFieldName);
      strFieldValue = XPStringUtility.Trim(strFieldValue);

      // A row with a blank trimmed name is dropped even if it has a value, while a blank value is
      // kept; for example, (" user ", "") stores "user" with "".
      if (0 < strFieldName.length()) {
        aNameList.Add(strFieldName);
        aValueList.Add(strFieldValue);
      }

    }

    IXPPropertyBag ptProviderInfo = this.m_ptWebService.GetProviderInfo();
    ptProviderInfo.Write("PTC_FORM_FIELD_NAMES_ARR", aNameList.ToArray());
    ptProviderInfo.Write("PTC_FORM_FIELD_VALUES_ARR", aValueList.ToArray());
  }

  public void DoTaskOnRemoteServerUpdate(String strRemoteServerID, String strRemoteServerName, String strRemoteServerBaseURL)
  {
  }

  public void DoTaskOnWSModeUpdate(int nNewWSMode)
  {
  }

  public String GetValidationFunction()
  {
    return null;
  }

  public String GetAlertMessage()
  {
    return null;
  }

  public int GetClientValidationType()
  {
    return 1;
  }

  public int SaveSection(XPHashtable _htFormData) {
    int nPageStatus = super.SaveSection(_htFormData);
    // Only a base status of 1 continues into this section's own checks; any other status is
    // returned unchanged.
    if (nPageStatus != 1)
      return nPageStatus;
    boolean bHasData = false;
    Object[][] aGrowableArrayValues = GetListValues();
    int nLength = aGrowableArrayValues[0].length;
    for (int i = 0; i < nLength; i++) {
      String sFormName = XPConvert.ToString(aGrowableArrayValues[COLUMN_NAMES][i]);
      String sFormField = XPConvert.ToString(aGrowableArrayValues[COLUMN_VALUES][i]);

      // Rows without a value are skipped. Values are checked untrimmed here, so a value of spaces
      // counts as data. A row that has a value must have a non-empty name.
      if ((sFormField == null) || (sFormField.length() <= 0))
        continue;
      // Each validator receives the running status and returns the updated one, so an earlier
      // failure is carried through the later checks.
      nPageStatus = WSModelHelper.ValidateNonEmptyString(sFormName, 
        this.m_asOwner, 
        this.m_asOwner.GetString(2950, "ptmsgs_portaladminmsgs"), 
        nPageStatus);
      bHasData = true;
    }

    // The URLs are read from the model registered as "STOR_FormLoginPluginView" and must both pass
    // the URL check once any field has a value.
    if (bHasData) {
      String sLoginURL = ((IFormLoginPluginModelRO)this.m_asOwner.GetModel("STOR_FormLoginPluginView")).GetLoginURL();
      String sPostURL = ((IFormLoginPluginModelRO)this.m_asOwner.GetModel("STOR_FormLoginPluginView")).GetPostURL();

      nPageStatus = WSModelHelper.ValidateIsURLString(sLoginURL, 
        this.m_asOwner, 
        this.m_asOwner.GetString(2951, "ptmsgs_portaladminmsgs"), 
        nPageStatus);

      nPageStatus = WSModelHelper.ValidateIsURLString(sPostURL, 
        this.m_asOwner, 
        this.m_asOwner.GetString(2951, "ptmsgs_portaladminmsgs"), 
        nPageStatus);
    }

    return nPageStatus;
  }
}
