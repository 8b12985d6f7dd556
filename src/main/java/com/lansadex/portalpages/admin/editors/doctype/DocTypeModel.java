package com.lansadex.portalpages.admin.editors.doctype;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.ptmulticolumnlist.PTMultiColumnListModel;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTAccessorRegistry;
import com.lansadex.server.IPTDocumentType;
import com.lansadex.server.IPTPropertyMap;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * Model responsible for retrieving, saving, and otherwise dealing with the information
 * needed by a Document Type Object Editor.  It retrieves a server DocType object,
 * puts the information into the model and copies it back before saving.
 */
 
public class DocTypeModel
  extends ObjEditorModel
  implements IDocTypeModelRO
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.doctype.DocTypeModel");

   /**
   * Static String identifying the MVC Class name.
   */
  public static final String STR_MVC_CLASS_NAME = "DocType";
  //number of columns in the property map list and the column holding the PTObject
  //column 0 - the mapped fields for the property selected
  //column 1 - the default value for the selected property
  //column 2 - the override value
  public static final int MAPLIST_NUMCOLUMNS = 3;
  /**
   * The list's PTObject column is its first column.
   */
  public static final int MAPLIST_PTOBJECTPOSITION = 0;
  //this value is set as the default value for all fields that should be blank
  public final String _ui_DefaultBlankValue = "";

  //the accessor that is being used by this document type
   private String m_strAccessorCLSID = "";
   //all available accessors
   private XPHashtable m_arrAccessors;
   //m_arrPropMapInfo is a two dimensional array of 4x(#properties)
   //for each property it holds in order
   //0 ptobjid, 1 list of field names, 2 default value, 3 the override value
   private Object[][] m_arrPropMapInfo;
   private boolean m_bFullTextIndex = false;


  /**
   * Create an instance of this object.
   */
  public DocTypeModel()
  {
    // Created here so GetAccessors never returns null before the editor starts; SetAccessors can
    // still replace it with any table, null included.
    m_arrAccessors = new XPHashtable();
  }


  /**
   * Set the accessor class for the doc type.
   * {@link IDocTypeModelRO#SetAccessorCLSID}
   */
  public void SetAccessorCLSID(String accessorCLSID)
  {
    m_strAccessorCLSID = accessorCLSID;
  }


  /**
   * Get the accessor class for the doc type.
   * {@link IDocTypeModelRO#GetAccessorCLSID}
   */
  public String GetAccessorCLSID()
  {
    return (m_strAccessorCLSID);
  }


  /**
   * Set the list of active accessors.
   * {@link IDocTypeModelRO#SetAccessors}
   */
  public void SetAccessors(XPHashtable accessors)
  {
    m_arrAccessors = accessors;
  }


  /**
   * Get the list of active accessors.
   * {@link IDocTypeModelRO#GetAccessors}
   */
  public XPHashtable GetAccessors()
  {
    return m_arrAccessors;
  }


  /**
   * Set the full-text-indexing for the document type.
   */
  public void SetFullTextIndex(boolean bFullTextIndex)
  {
    m_bFullTextIndex = bFullTextIndex;
  }


  /**
   * Get the full-text-indexing on this document type.
   */
  public boolean GetFullTextIndex()
  {
    return (m_bFullTextIndex);
  }


  /**
   * Returns a new instance of this object.
   * <br><br><b>Side Effects:</b> none
   * @return a new instance of an DocTypeModel
   */
  public Object Create()
  {
    return new DocTypeModel();
  }


  /**
   * Handles any special cases after the storage of a save.
   * Nothing is needed for document types.
   */
  public void DoTaskAfterStore()
  {
    //no task needed
  }


  /**
   * Task that belongs just before the store.
   * Copies the accessor, the full-text-indexing flag and the property map
   * onto the server document type.
   * <br><br><b>Side Effects:</b>
   * Exceptions set uiError for reporting
   */
  public void DoTaskBeforeStore()
  {
    IPTDocumentType ptDocumentType = (IPTDocumentType)m_ptObject;

    // Each of the three steps has its own try, so a failure in one still lets the others run; each
    // reports its own message (302, 303, 304).
    try
    {
      //use the currently active accessor
      if (null != m_strAccessorCLSID)
        ptDocumentType.SetAccessorCLSID(m_strAccessorCLSID);
    }
    catch(Exception e)
    {
      LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "DocTypeModel::DoTaskBeforeStore", e, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(302, "ptmsgs_portaladminmsgs"));
    }

    try
    {
      ptDocumentType.SetFullTextIndex(m_bFullTextIndex);
    }
    catch(Exception e)
    {
      LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "DocTypeModel::DoTaskBeforeStore", e, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(303, "ptmsgs_portaladminmsgs"));
    }

    //save property map
    try
    {
      // SaveMainPage sets this to null when the list has no rows, so an empty list clears the map,
      // the defaults and the overrides.
      if (null != m_arrPropMapInfo)
      {
        IPTPropertyMap myPropertyMap = ptDocumentType.GetPropertyMap();
        // The map is cleared before it is rebuilt, so rows removed in the UI disappear. If an
        // exception is thrown part-way, the map keeps only the rows written so far.
        myPropertyMap.Clear();
        ptDocumentType.ClearDefaults();
        ptDocumentType.ClearOverrides();

        // Row 0 of m_arrPropMapInfo gives the property count, e.g. two properties give a 4x2 array
        // and i runs 0 and 1.
        for ( int i=0; i<m_arrPropMapInfo[0].length; i++)
        {
          int intProperty = XPConvert.ToInteger(m_arrPropMapInfo[0][i]);
          // Row 1 holds the comma-joined field names built in StartPropMapList, turned back into a
          // field array here.
          Object[][] arrFields = PTMultiColumnListModel.ParseFields((String)m_arrPropMapInfo[1][i]);
          myPropertyMap.SetMappedFieldNames(intProperty,arrFields);
          // Rows 2 and 3 hold null when the form value was blank.
          ptDocumentType.SetDefaultValue(intProperty,m_arrPropMapInfo[2][i]);
          ptDocumentType.SetOverrideValue(intProperty,m_arrPropMapInfo[3][i]);
        }

      }
      else
      {
        ptDocumentType.GetPropertyMap().Clear();
        ptDocumentType.ClearDefaults();
        ptDocumentType.ClearOverrides();
      }
    }
    catch(Exception e)
    {
      LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "DocTypeModel::DoTaskBeforeStore", e, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(304, "ptmsgs_portaladminmsgs"));
    }
  }


  /**
   * Sets up the model when the editor starts.  Fills the property map list,
   * reads the accessor and full-text-indexing settings of an existing object
   * and collects the registered accessors.
   * Errors are reported through the UI error handling.
   * param _htFormData the hashtable to retrieve data from
   */
  public void DoTaskOnStartEditor(XPHashtable _htFormData)
  {
    // StartPropMapList rebuilds the list from the stored map, so any unsaved list edits are
    // replaced each time the editor starts.
    IPTDocumentType ptDocumentType = (IPTDocumentType)m_ptObject;
    //reset all the PropMapInfo
    StartPropMapList();
    //this is an existing object!
    //retrive information relevant only for existing objects
    if(2 == GetEditorType())
    {
      try{ m_strAccessorCLSID = ptDocumentType.GetAccessorCLSID(); }
      catch(Exception e)
      {LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "DocTypeModel::DoTaskOnStartEditor", e, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(300, "ptmsgs_portaladminmsgs"));}
      try{ m_bFullTextIndex = ptDocumentType.GetFullTextIndex(); }
      catch(Exception e)
      {LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "DocTypeModel::DoTaskOnStartEditor", e, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(301, "ptmsgs_portaladminmsgs"));}
    }
    else
    {
      //otherwise hide the migration history link
      EditorAS as = ((EditorAS)m_asOwner);
      as.GetLeftMenu().HideLink(true,"MigrationHistoryPlugin");
    }
    // Accessors are added to the existing table; entries already in it are not removed first.
    try
    {
      //retrieve accessor values
      ASQueryResultWrapper asqrwAccessors = new ASQueryResultWrapper(((IPTAccessorRegistry)m_Session.OpenRegistry(3)).GetRegisteredAccessors());
      //add all the active accessors to the hashtable
      for (int i=0; i < asqrwAccessors.GetCount(); i++)
        m_arrAccessors.PutElement(asqrwAccessors.GetFields(i, 65536), asqrwAccessors.GetFields(i, 131072));
    }
    catch(Exception e)
    {LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "DocTypeModel::DoTaskOnStartEditor", e, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(299, "ptmsgs_portaladminmsgs"));}
  }

  /**
   * Same javadoc as super class method
   */
  public String GetName()
  {
    return STR_MVC_CLASS_NAME;
  }



  /**
   * Saves the presented page.  The super class saves its pages
   * first; for the main page this editor saves its own values.
   *
   * param _htFormData the Hashtable containing the information to be saved off
   * <br><br>Returns:
   * the page status
   *
   */
  public int SavePage(String _sPageName, XPHashtable _htFormData)
  {
    // The superclass save runs for every page; on "DTMain" its status is replaced by
    // SaveMainPage's result.
    int nPageStatus = super.SavePage(_sPageName, _htFormData);


    if(_sPageName.equals("DTMain"))
      nPageStatus = SaveMainPage(_htFormData);

    return nPageStatus;
  }


  /**
   * Initialzes the PT Property list
   * It sets the following:
   * Number of columns, in this case three
   * Signify this list may have select checkboxes
   * Set which column has the PTObject reference
   * Set the main title and it's description text
   * Set the column titles for each column
   * Set the default values for any new rows (these are initialized to empty Strings)
   * Set the icon to be used in the list (in this case all rows will have the property icon)
   * Set the titles for the property tree
   * Set the list of property objects that should be hidden and not shown in the tree
   * Fill the list with the document type's property map
   */
  public void StartPropMapList()
  {
    //set up the property map list
    PTMultiColumnListModel myListModel = (PTMultiColumnListModel)m_asOwner.GetModel(DocTypeEditorAS.STR_MVC_STORAGE_NAME_PLUG_IN);
    // Matches the three columns described at MAPLIST_NUMCOLUMNS; the title and default arrays
    // below also have three entries.
    myListModel.SetNumColumns( DocTypeModel.MAPLIST_NUMCOLUMNS);
    myListModel.SetIncludePTSelect(true);
    myListModel.SetPTObjectPosition( DocTypeModel.MAPLIST_PTOBJECTPOSITION);

    //set the titles for the main portion of the section
    String[] arrPropMapSubTitles = new String[3];
    arrPropMapSubTitles[0] = m_asOwner.GetString(308, "ptmsgs_portaladminmsgs");
    arrPropMapSubTitles[1] = m_asOwner.GetString(309, "ptmsgs_portaladminmsgs");
    arrPropMapSubTitles[2] = m_asOwner.GetString(310, "ptmsgs_portaladminmsgs");
    //titles
    myListModel.InitializePTMultiColumnList(m_asOwner.GetString(306, "ptmsgs_portaladminmsgs"), m_asOwner.GetString(307, "ptmsgs_portaladminmsgs"), arrPropMapSubTitles, PTImageType.ICON_PROPERTY, m_asOwner.GetString(311, "ptmsgs_portaladminmsgs"), new int[]{36}, 1);

    //set the values that are used when a new row is added to the list
    String[] arrPropMapDefaults = new String[3];
    arrPropMapDefaults[0] = _ui_DefaultBlankValue;
    arrPropMapDefaults[1] = _ui_DefaultBlankValue;
    arrPropMapDefaults[2] = _ui_DefaultBlankValue;
    // New rows start with all three columns blank.
    myListModel.SetDefaultValue(arrPropMapDefaults);

    //set the image to be used for our rows
    myListModel.SetRowIcon( PTImageType.ICON_PROPERTY);

    //tell the controls to use multi-selection and set the tree titles
    myListModel.SetTreeMultiSelect(true);
    myListModel.SetTreeSubTitle(m_asOwner.GetString(2098,"ptmsgs_portaladminmsgs"));
    myListModel.SetTreeTitle(m_asOwner.GetString(2098,"ptmsgs_portaladminmsgs"));

    //set which properties should be hidden
    int[][] aHiddenProps = new int[4][2];
    aHiddenProps[0][0] = 36;
    aHiddenProps[0][1] = 3;
    aHiddenProps[1][0] = 36;
    aHiddenProps[1][1] = 4;
    aHiddenProps[2][0] = 36;
    aHiddenProps[2][1] = 5;
    aHiddenProps[3][0] = 36;
    aHiddenProps[3][1] = 7;
    // Hidden entries are pairs of {first value, second value}: four pairs, all with 36 as the
    // first value.
    myListModel.SetHiddenObjects(aHiddenProps);

    //set message displayed if we're empty
    myListModel.SetEmptyListMessages(m_asOwner.GetString(312, "ptmsgs_portaladminmsgs"), m_asOwner.GetString(313, "ptmsgs_portaladminmsgs"));

    //set the multicolumn list with the actual DocType propertymap data
    try
    {
       IPTPropertyMap ptMap = ((IPTDocumentType)m_ptObject).GetPropertyMap();

       Object[][] arrProperties = ptMap.GetMappedProperties();

       //get the number of rows
       if (arrProperties[0].length > 0)
       {
         int intCount = arrProperties[0].length;
         if (intCount > 0)
         {
           //initialized the object to pass to the multicolumn list
           Object[][] oRows =  new Object[intCount][7];

           String strObjName;
           int intObjID;
           //grab each of the properties mentioned in the doctype property map
           for (int i=0; i<intCount;i++)
           {
             //retrieve the ptObject representing this property
             PTObjectManagerQueryWrapper omqrProperty = new PTObjectManagerQueryWrapper(m_Session.GetProperties());
             intObjID = XPConvert.ToInteger(arrProperties[0][i]);
             omqrProperty.QuerySingleObject(intObjID);
             //the name of the property
             if (1 == omqrProperty.GetCount())
               strObjName = (String)omqrProperty.GetFields(0,16);
             else
               strObjName = m_asOwner.GetString(314, "ptmsgs_portaladminmsgs");

             //add the information to the object that will later be passed to the multicolumn list
             oRows[i][1] = new Integer(36);

             oRows[i][2] = new Integer(intObjID);

             oRows[i][3] = strObjName;

             //the mapped field names of this property
             Object[][] arrFieldNames = ptMap.GetMappedFieldNames(intObjID);

             //we need to add each mapped field name in the mapped field name list to just one field
             XPStringBuilder sb = new XPStringBuilder(100);
             // Field names are joined with ", ", e.g. {"Title","Subject"} gives "Title, Subject".
             // A null array gives an empty string.
             for (int j=0; arrFieldNames != null && j<arrFieldNames[0].length; j++)
             {
               sb.Append((String)arrFieldNames[0][j]);
               if (j < arrFieldNames[0].length-1)
                 sb.Append(", ");
             }
             oRows[i][4] = sb.ToString();

             //the PTDocumentObject has a method to get this value as a string
             oRows[i][5] = ((IPTDocumentType)m_ptObject).GetDefaultValueAsString(intObjID);

             //the PTDocumentObject has a method to get this value as a string
             oRows[i][6] = ((IPTDocumentType)m_ptObject).GetOverrideValueAsString(intObjID);
           }

           //set the values that populate the multi column list
           myListModel.SetDefaultObjects(oRows);
         }
       }
    }
    catch(Exception e)
    {
        // Passes false, like the save path; the start path passes true.
        LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "DocTypeModel::StartPropMapList", e, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(305, "ptmsgs_portaladminmsgs"));
    }
  }

  /**
   * Returns 1 when everything is read, and 2 if any step throws.
   */
  private int SaveMainPage(XPHashtable _htFormData)
  {
    int intPageResult = 1;
    try
    {

      String[] data = (String[])_htFormData.GetElement("in_se_Accessors");
      // A missing or blank accessor field keeps the current accessor.
      if (null != data && !data[0].equals(_ui_DefaultBlankValue))
        m_strAccessorCLSID = data[0];

      //set the full-text-indexing flag
      data = (String[])_htFormData.GetElement("in_cb_Index");
      // A missing or blank checkbox value clears the flag; browsers do not post unchecked boxes.
      if (null != data && !data[0].equals(_ui_DefaultBlankValue))
        m_bFullTextIndex = XPConvert.ToBoolean(XPConvert.ToInteger(data[0]));
      else
        m_bFullTextIndex = false;


      // save the Property Map list
      ((PTMultiColumnListModel)m_asOwner.GetModel(DocTypeEditorAS.STR_MVC_STORAGE_NAME_PLUG_IN)).SaveSection(_htFormData);
      //for the property Map:
      //retrieve the column values
      Object[][] arrMappingInfo = ((PTMultiColumnListModel)m_asOwner.GetModel(DocTypeEditorAS.STR_MVC_STORAGE_NAME_PLUG_IN)).GetListValues();
      //retrieve the property items
      PTGrowableSortedArrayWrapper arrProperties = ((PTMultiColumnListModel)m_asOwner.GetModel(DocTypeEditorAS.STR_MVC_STORAGE_NAME_PLUG_IN)).GetItems();
      //first initialize the m_arrPropMapInfo structure
      int intNumProperties = arrProperties.GetCount();
      if (intNumProperties > 0)
      {
         // Layout is [field][property]; list values are indexed [column][row], with column 0
         // holding the field names, 1 the default and 2 the override.
         m_arrPropMapInfo = new Object[4][intNumProperties];
        //for each property, place the useful information from both arrays in the m_arrPropMapInfo Array
        for (int i1=0; i1<intNumProperties; i1++)
        {
          // Item column 2 holds the property ID, matching slot 2 of the rows built in
          // StartPropMapList.
          m_arrPropMapInfo[0][i1] = arrProperties.GetItem(i1,2);
          m_arrPropMapInfo[1][i1] = (String)arrMappingInfo[0][i1];
          if (null != arrMappingInfo[1][i1] && !arrMappingInfo[1][i1].equals(_ui_DefaultBlankValue))
            m_arrPropMapInfo[2][i1] = (String)arrMappingInfo[1][i1];
          else
            m_arrPropMapInfo[2][i1] = null;
          if (null != arrMappingInfo[2][i1] && !arrMappingInfo[2][i1].equals(_ui_DefaultBlankValue))
            m_arrPropMapInfo[3][i1] = (String) arrMappingInfo[2][i1];
          else
            m_arrPropMapInfo[3][i1] = null;
        }
      }
      else
      {
       // Null tells DoTaskBeforeStore to clear the map, defaults and overrides.
       m_arrPropMapInfo = null;
      }
    }
    catch(Exception e)
    {
        intPageResult = 2;
        LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "DocTypeModel::SaveMainPage", e, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(298, "ptmsgs_portaladminmsgs"));
    }
    return intPageResult;
  }
}
