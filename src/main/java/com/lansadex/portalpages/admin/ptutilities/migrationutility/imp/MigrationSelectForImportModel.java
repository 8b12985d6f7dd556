/*
 * Supplies the expandable list of package objects offered for import, together with per-class
 * lists of the objects that will actually be migrated. LoadResources copies every object in the
 * package from the owner's main model into those lists and adds a visible row for each object.
 * Objects of class 519 whose TOPICPOS is 0 are kept as hidden subexpressions instead. When rows
 * are deleted on repost, the matching objects are removed from the class lists, their unresolved
 * dependencies are dropped from the dependency model, and deleted class-519 objects also drop the
 * subexpressions they depend on.
 */
package com.lansadex.portalpages.admin.ptutilities.migrationutility.imp;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.ptutilities.migrationutility.IMigrationUtilityModelRO;
import com.lansadex.server.IPTMigrationElement;
import com.lansadex.server.IPTMigrationManager;
import com.lansadex.server.IPTSession;
import com.lansadex.server.PT_MIGRATION_CLASSES;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.expandablelist.ExpListModel;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public class MigrationSelectForImportModel
  extends ExpListModel
{
  private static OpenLogger log;
  public static final String STR_MVC_CLASS_NAME = "MigrationSelectForImportModel";
  public static final int EXPLIST_COL_MAX = 6;
  public static final int EXPLIST_COL_CLASSID = 1;
  public static final int EXPLIST_COL_UUID = 2;
  public static final int EXPLIST_COL_NAME = 3;
  public static final int EXPLIST_COL_DESCRIPTION = 4;
  public static final int EXPLIST_COL_PTME = 5;
  public static final int EXPLIST_DEFAULT_INITIAL_SIZE = 50;
  /**
   * One list per supported migration class, in the same order as
   * PT_MIGRATION_CLASSES.SUPPORTED_CLASSES; the constructor fills every slot, so no entry is null.
   */
  protected XPArrayList[] m_xparObjsToMigrate = new XPArrayList[PT_MIGRATION_CLASSES.SUPPORTED_CLASSES.length];
  /**
   * Maps a UUID to a class-519 element with TOPICPOS 0; such elements are migrated but never shown
   * as rows.
   */
  protected XPHashtable m_htSubexpressions;
  
  public MigrationSelectForImportModel()
  {
    for (int indClass = 0; indClass < PT_MIGRATION_CLASSES.SUPPORTED_CLASSES.length; indClass++) {
      m_xparObjsToMigrate[indClass] = new XPArrayList();
    }
    m_htSubexpressions = new XPHashtable();
  }
  
  public Object Create()
  {
    return new MigrationSelectForImportModel();
  }
  
  public String GetName()
  {
    return "MigrationSelectForImportModel";
  }
  
  public void InitSFE(IPTSession ptSession)
  {
    // One displayed column that shows row column 3, the object name, at full width.
    Object[][] arrExpListColInfo = new Object[1][5];
    arrExpListColInfo[0][0] = new Integer(3);
    arrExpListColInfo[0][1] = m_asOwner.GetString(481, "ptmsgs_portalbrowsingmsgs");
    
    arrExpListColInfo[0][2] = "100%";
    arrExpListColInfo[0][3] = "2";
    arrExpListColInfo[0][4] = Boolean.TRUE;
    
    super.InitializeExpandableList(m_asOwner.GetString(481, "ptmsgs_portalbrowsingmsgs"), arrExpListColInfo, PTImageType.ACTION_ADD, m_asOwner.GetString(482, "ptmsgs_portalbrowsingmsgs"), 999);
    
    SetEmptyListMessages(m_asOwner.GetString(1895, "ptmsgs_portalbrowsingmsgs"), m_asOwner.GetString(1896, "ptmsgs_portalbrowsingmsgs"));
    
    // Rows come only from the package, so the user can remove rows but not add them.
    DisableAddButton();
  }
  
  public void LoadResources()
  {
    IMigrationUtilityModelRO mainModel = (IMigrationUtilityModelRO)m_asOwner.GetModel(((EditorAS)m_asOwner).m_strModelName);
    
    XPArrayList[] alResources = mainModel.GetAllObjectsInPackage();
    // The package arrays are read by the same index as m_xparObjsToMigrate, so they must follow
    // the SUPPORTED_CLASSES order and have no more entries than it.
    for (int indClass = 0; indClass < alResources.length; indClass++)
    {
      XPArrayList xpalClassObjs = alResources[indClass];
      for (int indObj = 0; indObj < xpalClassObjs.GetSize(); indObj++)
      {
        IPTMigrationElement ptME = (IPTMigrationElement)xpalClassObjs.GetElement(indObj);
        // The duplicate check makes repeated calls safe: an element that is already listed gets no
        // second row.
        if (!m_xparObjsToMigrate[indClass].Contains(ptME))
        {
          m_xparObjsToMigrate[indClass].Add(ptME);
          // A class-519 element with TOPICPOS 0 goes into the class list and the subexpression
          // table but gets no row, so it can only be removed through its parent rule in
          // DeleteSubExpressions.
          if ((519 == ptME.GetClassID()) && (0 == ptME.ReadSimpleElementAsInt("TOPICPOS")))
          {
            m_htSubexpressions.PutElement(ptME.GetUUID(), ptME);
          }
          else
          {
            // Column 0 is left null; columns 1 to 5 hold class ID, UUID, name, description and the
            // element itself, matching the EXPLIST_COL constants.
            Object[] aRowToAdd = new Object[6];
            aRowToAdd[1] = new Integer(ptME.GetClassID());
            aRowToAdd[2] = ptME.GetUUID();
            aRowToAdd[3] = ptME.GetName();
            
            String strDesc = null;
            try
            {
              strDesc = ptME.GetDescription();
            }
            catch (Exception e)
            {
              // A failing description lookup gives an empty string, so column 4 is never null for
              // loaded rows and the view still adds a line break.
              strDesc = "";
            }
            aRowToAdd[4] = strDesc;
            
            aRowToAdd[5] = ptME;
            
            m_saData.AddRow(aRowToAdd);
            log.Info("Found object to load: " + ptME.GetName());
          }
        }
        else
        {
          log.Debug(ptME.GetName() + " already loaded. Skipping...");
        }
      }
    }
  }
  
  public int SaveSection(XPHashtable _htFormData)
  {
    return super.SaveSection(_htFormData);
  }
  
  public void AddRowsOnRepost(XPHashtable _htFormData) {}
  
  public void DeleteRowsOnRepost(XPHashtable _htFormData)
  {
    if (!m_bIsReadOnly)
    {
      String sDataKey = GetUniqueString("in_cb_DelRow");
      if (_htFormData.ContainsKey(sDataKey))
      {
        // Rows are only read inside the loop and removed together afterwards, so the row indices
        // stay valid while each one is processed.
        int[] aRowsToDelete = GetArrayOfObjToDelete(_htFormData);
        if (m_saData.GetCount() > 0)
        {
          MigrationDependencyListModel depModel = (MigrationDependencyListModel)m_asOwner.GetModel("MigrationDependencyList");
          
          IMigrationUtilityModelRO mainModel = (IMigrationUtilityModelRO)m_asOwner.GetModel(((EditorAS)m_asOwner).m_strModelName);
          IPTMigrationManager migMgr = mainModel.GetMigrationManager();
          for (int indRow = 0; indRow < aRowsToDelete.length; indRow++)
          {
            Object objUUID = m_saData.GetItem(aRowsToDelete[indRow], 2);
            
            IPTMigrationElement ptME = (IPTMigrationElement)m_saData.GetItem(aRowsToDelete[indRow], 5);
            int nClassID = XPConvert.ToInteger(m_saData.GetItem(aRowsToDelete[indRow], 1));
            // The migration manager maps the class ID to its slot in m_xparObjsToMigrate.
            int nClassIndex = migMgr.GetObjectClassIndex(nClassID);
            m_xparObjsToMigrate[nClassIndex].Remove(ptME);
            depModel.RemoveAllUnresolvedDependenciesForObject(XPConvert.ToString(objUUID));
            if (519 == nClassID) {
              // The rule's class list is passed because subexpressions are class-519 elements and
              // were added to that same list.
              DeleteSubExpressions(ptME, m_xparObjsToMigrate[nClassIndex]);
            }
          }
          m_saData.RemoveRows(aRowsToDelete);
        }
      }
    }
  }
  
  private void DeleteSubExpressions(IPTMigrationElement ptME, XPArrayList alRulesToMigrate)
  {
    // Row 1 of the dependency array holds the UUIDs, and the length of row 0 gives the number of
    // dependencies. A UUID that is not in the subexpression table is skipped.
    Object[][] arDependencies = ptME.GetDependencies();
    for (int i = 0; i < arDependencies[0].length; i++)
    {
      String strUUID = XPConvert.ToString(arDependencies[1][i]);
      Object migrationElement = m_htSubexpressions.RemoveElement(strUUID);
      if (null != migrationElement) {
        alRulesToMigrate.Remove(migrationElement);
      }
    }
  }
  
  public void InitializeSortedArray(PTGrowableSortedArrayWrapper _saData)
  {
    int[] arrColumns = { 0, 1, 2, 3, 4, 5 };
    

    // Rows sort by column 1 (class ID) and then by column 3 (name), so objects are grouped by
    // class.
    int[][] arrSort = new int[2][2];
    
    arrSort[0][0] = 1;
    arrSort[0][1] = 1;
    
    arrSort[1][0] = 3;
    arrSort[1][1] = 1;
    
    _saData.Initialize(arrColumns, null, arrSort, true, 50);
  }
  
  protected int SaveRow(PTGrowableSortedArrayWrapper _saData, int _nRowIndex, XPHashtable _htFormData)
  {
    // Rows hold no editable fields, so saving only reports 1 and leaves the data unchanged.
    return 1;
  }
  
  public XPArrayList[] GetObjectsToMigrate()
  {
    // Returns the live array, not a copy, so callers see and share later additions and deletions.
    return m_xparObjsToMigrate;
  }
  
  static
  {
    log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.ptutilities.migrationutility.imp.MigrationSelectForImportModel");
  }
}
