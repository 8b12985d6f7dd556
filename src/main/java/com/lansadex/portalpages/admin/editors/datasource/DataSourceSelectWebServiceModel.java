/*
 * Holds the web service chosen for a data source in the editor and moves that choice between the
 * tree picker, the parent DSModel and the data source. InitPModel loads the web service, from the
 * parent's creator ID in mode 0 or from the data source's stored ID otherwise. RefreshItemFromTree
 * and ClearWebService then change it as the user picks or removes one, with SetWSObject keeping
 * the tracked ID and the parent's ID in step. SaveSection stores posted form fields and reads the
 * tree selection, and DoTaskBeforePStore writes the chosen ID into the data source.
 */
package com.lansadex.portalpages.admin.editors.datasource;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.server.IPTAdminCatalog;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTDataSource;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTWebService;
import com.lansadex.server.marshalers.PTException;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.tree.ATreeModel;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;

public class DataSourceSelectWebServiceModel extends EditorHelperModel implements IDataSourceSelectWebServiceModelRO
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), 
    "com.lansadex.portalpages.admin.editors.datasource.DataSourceSelectWebServiceModel");
  public static final String STR_MVC_CLASS_NAME = "DataSourceSelectWebServiceModel";
  public static final String DEFAULTDATA = "Default Data";
  /**
   * Data source being edited; set by InitPModel and written to by DoTaskBeforePStore.
   */
  private IPTDataSource m_ptDataSource = null;
  private IPTWebService m_ptWebService = null;
  /**
   * Form fields copied in by SaveSection, keyed by field name, each holding a String array of
   * which GetData returns the first entry.
   */
  private XPHashtable m_htFormData;
  /**
   * ID of the web service currently held, 0 for none; SetWSObject compares against it, so choosing
   * the same ID again opens nothing.
   */
  private int m_nOldWebServiceID = 0;

  public DataSourceSelectWebServiceModel()
  {
    this.m_htFormData = new XPHashtable();
  }

  public Object Create()
  {
    return new DataSourceSelectWebServiceModel();
  }

  public void DoTaskBeforePStore()
  {
    // The ID comes from the web service's IPTServerContext interface, so m_ptWebService must
    // already be set by InitPModel or a tree selection.
    IPTServerContext ptscWS = (IPTServerContext)this.m_ptWebService.GetInterfaces("IPTServerContext");
    this.m_ptDataSource.SetWebServiceID(ptscWS.GetObjectID());
  }

  public void DoTaskOnPModeUpdate(int nNewWSMode)
  {
  }

  public void DoTaskOnWebServiceUpdate(IPTWebService ptWebService)
  {
  }

  /**
   * Returns the literal "Default Data" (the DEFAULTDATA text) when SaveSection never stored the
   * field; the view compares against that text to tell an unposted field from a real value.
   */
  public String GetData(String name)
  {
    String[] values = (String[])this.m_htFormData.GetElement(name);
    if (values == null)
    {
      return "Default Data";
    }
    return values[0];
  }

  public String GetName()
  {
    return "DataSourceSelectWebServiceModel";
  }

  public IPTWebService GetWSObject()
  {
    return this.m_ptWebService;
  }

  public String GetWebServiceName()
  {
    if (null == this.m_ptWebService)
    {
      return null;
    }
    return this.m_ptWebService.GetLocalizedName();
  }

  /**
   * Returns the tracked ID rather than reading m_ptWebService, so it is 0 after ClearWebService or
   * before any web service is loaded.
   */
  public int GetWebServiceID()
  {
    return this.m_nOldWebServiceID;
  }

  public String GetWebServicePath()
  {
    if (null == this.m_ptWebService)
    {
      return null;
    }
    // The parent model is found in the owning editor space by its model name, and its session
    // opens the admin folder that holds the web service; a PTException while opening yields null,
    // which the view shows as a blank path with no label.
    int nAdminFolderID = this.m_ptWebService.GetAdminFolderID();
    DSModel mParentModel = (DSModel)this.m_asOwner.GetModel(((EditorAS)this.m_asOwner).m_strModelName);
    IPTSession ptSession = mParentModel.GetPTSession();

    IPTAdminCatalog ptAFCatalog = ptSession.GetAdminCatalog();
    try
    {
      IPTAdminFolder ptAFParent = ptAFCatalog.OpenAdminFolder(nAdminFolderID, false);
      return ptAFParent.GetPath();
    }
    catch (PTException pte)
    {
    }
    return null;
  }

  /**
   * Must run before the other methods that use m_ptDataSource.
   */
  public void InitPModel(IPTDataSource ptDataSource)
  {
    this.m_ptDataSource = ptDataSource;

    DSModel mParentModel = (DSModel)this.m_asOwner.GetModel(((EditorAS)this.m_asOwner).m_strModelName);
    int lWebServiceObjectID;
    // In mode 0 only a creator ID other than -1 loads a web service, through SetWSObject, which
    // also updates the parent. Other modes open the stored ID directly without touching the
    // parent; if that fails, m_ptWebService becomes null and m_nOldWebServiceID keeps its prior
    // value.
    switch (mParentModel.GetPMode())
    {
    case 0:
      int creatorID = mParentModel.GetCreatorID();
      if (creatorID != -1)
      {
        lWebServiceObjectID = creatorID;
        SetWSObject(lWebServiceObjectID);
      }
      break;
    default:
      lWebServiceObjectID = ptDataSource.GetWebServiceID();
      try
      {
        IPTSession ptSession = mParentModel.GetPTSession();
        IPTWebService ptWebServiceToSet = (IPTWebService)ptSession.GetWebServices().Open(lWebServiceObjectID, false);

        this.m_ptWebService = ptWebServiceToSet;
        this.m_nOldWebServiceID = lWebServiceObjectID;
      }
      catch (Exception e)
      {
        log.Error(e, "DataSourceSelectWebService::InitPModel Could not retrieve webservice from DataSource. View will be non-read-only.");
        this.m_ptWebService = null;
      }
    }
  }

  /**
   * Both permission checks defer to the parent model, so this section has no rules of its own.
   */
  public boolean IsWebServiceChangeable()
  {
    DSModel mParentModel = (DSModel)this.m_asOwner.GetModel(((EditorAS)this.m_asOwner).m_strModelName);
    return mParentModel.IsWebServiceChangeable();
  }

  public boolean IsWebServiceRemovable()
  {
    DSModel mParentModel = (DSModel)this.m_asOwner.GetModel(((EditorAS)this.m_asOwner).m_strModelName);
    return mParentModel.IsWebServiceRemovable();
  }

  /**
   * Reads the selection from the "WSTreeSubSpace" tree, if that subspace exists, and passes its
   * object ID to SetWSObject; any exception is logged as a warning and leaves the current web
   * service unchanged.
   */
  public void RefreshItemFromTree()
  {
    try
    {
      if (this.m_asOwner.GetSubSpaceExists("WSTreeSubSpace"))
      {
        AActivitySpace asTree = this.m_asOwner.GetSubSpace("WSTreeSubSpace");

        ITreeModelRO treeModel = 
          (ITreeModelRO)asTree.GetModel("TreeModel");

        XPArrayList itemList = treeModel.GetSelectedItems();
        // A count other than one is only logged; the first element is still taken.
        if (itemList.GetSize() != 1) {
          log.Error("Tree selected wrong number of items.  Expecting 1, got " + itemList.GetSize());
        }

        TreeLeafNode item = (TreeLeafNode)itemList.GetElement(0);
        if (item == null)
          log.Error("Tree selected item null");
        else
          SetWSObject(item.m_nObjectID);
      }
    }
    catch (Exception e)
    {
      log.Warn(e, "Unknown Error RefreshItemFromTree.");
    }
  }

  /**
   * Returns 1 when the section is saved or the web service cannot be changed, and 2 after raising
   * a friendly error to the current user when no web service is set. Posted values overwrite
   * earlier ones with the same key.
   */
  public int SaveSection(XPHashtable _htFormData)
  {
    if (IsWebServiceChangeable())
    {
      int nSize = _htFormData.GetSize();
      IXPEnumerator xpKeys = _htFormData.GetKeys();
      // The enumerator is advanced once per key, nSize times in all.
      for (int i = 0; i < nSize; i++)
      {
        xpKeys.MoveNext();
        this.m_htFormData.PutElement((String)xpKeys.GetCurrent(), (String[])_htFormData.GetElement(xpKeys.GetCurrent()));
      }

      // The tree is read after the form data is copied, so the null check below sees the latest
      // pick.
      RefreshItemFromTree();
      if (null != this.m_ptWebService) return 1;

      UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, this.m_asOwner.GetString(594, "ptmsgs_portaladminmsgs"), this.m_asOwner.GetString(594, "ptmsgs_portaladminmsgs"));

      UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());
      return 2;
    }
    return 1;
  }

  /**
   * Clears the tree selection, then resets the service, the tracked ID and the parent's ID to 0;
   * because the tracked ID is 0, any later pick of a positive ID opens that web service again.
   */
  public void ClearWebService()
  {
    try
    {
      if (this.m_asOwner.GetSubSpaceExists("WSTreeSubSpace"))
      {
        AActivitySpace asTree = this.m_asOwner.GetSubSpace("WSTreeSubSpace");

        ATreeModel treeModel = (ATreeModel)asTree.GetModel("TreeModel");
        treeModel.ClearSelectedItems();
      }
      this.m_ptWebService = null;
      this.m_nOldWebServiceID = 0;
      DSModel mParentModel = (DSModel)this.m_asOwner.GetModel(((EditorAS)this.m_asOwner).m_strModelName);

      mParentModel.SetWebServiceID(0);
    }
    catch (Exception e)
    {
      log.Warn(e, "Unknown Error ClearRemoteServer.");
    }
  }

  /**
   * Returns true only when the ID differs from the tracked one and opening succeeds; then the
   * service, tracked ID and parent's ID change together. Example: tracked 12, called with 12,
   * nothing happens and it returns false; called with 15, it opens 15, sets the parent to 15 and
   * returns true. If opening throws, the error is logged and the prior values stay.
   */
  private boolean SetWSObject(int nObjectID)
  {
    DSModel mParentModel = (DSModel)this.m_asOwner.GetModel(((EditorAS)this.m_asOwner).m_strModelName);
    if (0 >= nObjectID) {
      this.m_ptWebService = null;
    }
    boolean bUpdated = false;
    try
    {
      if (this.m_nOldWebServiceID != nObjectID)
      {
        IPTSession ptSession = mParentModel.GetPTSession();
        IPTWebService ptWebServiceToSet = (IPTWebService)ptSession.GetWebServices().Open(nObjectID, false);

        this.m_ptWebService = ptWebServiceToSet;
        this.m_nOldWebServiceID = nObjectID;
        mParentModel.SetWebServiceID(nObjectID);
        bUpdated = true;
      }
    }
    catch (Exception e)
    {
      log.Error(e, "DataSourceSelectWebServiceModel::GetWSObject - Unable to change Web Service object. Continuing with existing Web Service (which may be null): " + e.getMessage());
    }
    return bUpdated;
  }
}
