/*
 * Acts as the model for the admin search page. It keeps the owning activity space, an
 * AdminModelHelper and a search-result model, and forwards nearly every folder and object
 * operation unchanged to the helper. Init must run before any helper-backed method or GetSpaceID,
 * since both fields are set only there; Create returns a fresh instance that still needs Init.
 * SetSearchModel must be called before GetHasDisplayedObjects, and several interface methods
 * return fixed values.
 */
package com.lansadex.portalpages.admin.objsearch;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.admin.objcommon.AdminModelHelper;
import com.lansadex.portalpages.admin.objmgr.IObjMgrDeleteRO;
import com.lansadex.portaluiinfrastructure.search.ISearchResultModelRO;
import com.lansadex.portaluiinfrastructure.search.SearchResultModel;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.form.IRepostModel;

public class AdminSearchModel implements IRepostModel,IObjMgrDeleteRO, IAdminSearchModelRO
{
  public static final String STR_MVC_CLASS_NAME = "AdminSearch";
    // parent activity space
  private AActivitySpace              m_asOwner         = null;
  private AdminModelHelper m_helper = null;
  /**
   * Set only through SetSearchModel and null until then.
   */
  private ISearchResultModelRO m_searchModel = null;
  public boolean GetHasDisplayedObjects(int classID)
  {
    // The cast requires the stored model to be a SearchResultModel. Any other ISearchResultModelRO
    // implementation throws ClassCastException here, and an unset model throws
    // NullPointerException.
    return (((SearchResultModel) m_searchModel).GetHasDisplayedObjects(classID));
  }
  public void CleanupAllData()
  {
  }

  public void CleanupTempData()
  {
    // Only the helper's temporary data is cleared; CleanupAllData does nothing.
    m_helper.CleanupTempData();
  }

  public AdminSearchModel()
  {

  }
  /*
   * AdminSearchModel is created when needed, should never have worry about releasing objects it owns 
   */
  public void Finish()
  {

  }
  
  public void SetSearchModel(ISearchResultModelRO model)
  {
    m_searchModel = model;
  }
  public ISearchResultModelRO GetSearchModel()
  {
    return m_searchModel;
  }
  public void Init(AActivitySpace asOwner)
  {
    m_asOwner = asOwner;

    m_helper = new AdminModelHelper();
    // The helper is initialized with the same owner that this model stores.
    m_helper.Init(asOwner);
  }
  /**
   * Returns a new, uninitialized model rather than this one; its helper stays null until Init is
   * called on it.
   */
  public Object Create()
  {
    return new AdminSearchModel();
  }

  public boolean CheckFoldersForDelete()
  {
    return m_helper.CheckFoldersForDelete();
  }

  public boolean CheckPageTemplatesForDelete()
  {
    return m_helper.CheckPageTemplatesForDelete();
  }

  public boolean CheckAuthSourceForDelete()
  {
    // A fixed -1 is passed as the class ID argument instead of any caller-supplied value.
    int nNamedUserClassId=-1;
    return m_helper.CheckAuthSourceForDelete(nNamedUserClassId);
  }

  public void SetObjectsForDeleteCheck(int[] nObjects)
  {
    m_helper.SetObjectsForDeleteCheck(nObjects);
  }

  public void SetFoldersForDeleteCheck(boolean bDeleteFolders)
  {
    m_helper.SetFoldersForDeleteCheck(bDeleteFolders);
  }

  public int SavePage(String _sPageName, XPHashtable _htFormData)
  {
    // Ignores the page name and form data and always returns 1.
    return 1;
  }

  public String GetName()
  {
    return STR_MVC_CLASS_NAME;
  }
  public Redirect GetRedirectAfterFinish()
  {
    // No redirect is supplied after Finish.
    return null;
  }
  
  public String GetSpaceID()
  {
    // Throws NullPointerException if Init has not set the owner yet.
    return m_asOwner.GetSpaceID();
  }
  
  
  public void SetSelectedObjects(int nClassID, int[] nObjectIDs)
  {
	  m_helper.SetSelectedObjects(nClassID,nObjectIDs);
  }
  
  
  public String GetAllObjectTypesString()
  {
    return m_helper.GetAllObjectTypesString();
  }
  
  public int[] GetAllObjectTypesArray()
  {
    return m_helper.GetAllObjectTypesArray();
  }
  
  public void RefreshResults(String locale)
  {
    m_helper.RefreshResults(locale);
  }
  
  public int GetCommunityID(int nFolderID)
  {
    // Passes 1 as the helper's second argument, the same value GetRootFolderID returns.
    return m_helper.GetCommunityID(nFolderID,1);
  }
  
  public int GetRootFolderID()
  {
    // A constant root ID; AdminSearchForm's "allfold" scope also starts at folder 1.
    return 1;
  }
  
  public String GetFolderTreeID()
  {
    return m_helper.GetFolderTreeID();
  }
  
  public int GetFolderIDFromTree(String nodeID)
  {
    return m_helper.GetFolderIDFromTree(nodeID);
  }
  
  public boolean GetFolderIsCommunity(IPTAdminFolder folder)
  {
    return m_helper.GetFolderIsCommunity(folder);
  }
  
  public boolean GetFolderIsSubportal(IPTAdminFolder folder)
  {
    return m_helper.GetFolderIsSubportal(folder);
  }
  
  public String GetAdminFolderPath(int folderID)
  {
    return m_helper.GetAdminFolderPath(folderID);
  }
  
  public void DeleteObjects(XPHashtable xpmObjects, boolean bABODeleteObjects)
  {
    m_helper.DeleteObjects(xpmObjects, bABODeleteObjects);
  }

  public void EnableObjects(XPHashtable xpmObjects, String sComment, boolean bEnable)
  {
    m_helper.EnableObjects(xpmObjects, sComment, bEnable);
  }

  public void ABODeleteFolders(int[] nFolders)
  {
    m_helper.ABODeleteFolders(nFolders);
  }
    
  public void ABODeletePageTemplates(int[] nPageTemplates)
  {
    m_helper.ABODeletePageTemplates(nPageTemplates);
  }
  
  public void DeleteFolders(int[] nFolders)
  {
    m_helper.DeleteFolders(nFolders);
  }
  
  public void DeleteCards(int[] cards, int[] folders)
  {
    m_helper.DeleteCards(cards, folders);
  }
  
  public void DeleteDocumentFolders(int[] documentFolders)
  {
    m_helper.DeleteDocumentFolders(documentFolders);
  }
  
  public void MigrateObjects(XPHashtable xpmObjects, String sComment )
  {
    m_helper.MigrateObjects(xpmObjects, sComment);
  }

  public void MigrateFolders(int[] nFolders, String sComment)
  {
    m_helper.MigrateFolders(nFolders, sComment);
  }
  /**
 * Removes the selected folders from the parent folder and places them in the 
 * selected target folder
 * @param nSelectedFolderIDs - array of ints containing the folderids of the selected folders
 */
  public void MoveFolders(int nTargetFolderID, int[] nSelectedFolderIDs )
  {
    m_helper.MoveFolders(nTargetFolderID, nSelectedFolderIDs);
  }
  
  protected boolean CheckIsCommunityFolder(int nFolderID)
  {
    return m_helper.CheckIsCommunityFolder(nFolderID);
  }

  public void CopyFolders(int nTargetFolderID, int[] nSelectedFolders )
  {
    m_helper.CopyFolders(nTargetFolderID, nSelectedFolders);
  }

  public void MigrateObjects(int nClassID, int[] nObjectIDs, String sComment)
  {
    m_helper.MigrateObjects(nClassID, nObjectIDs, sComment);
  }

  public void  MoveCards(int nOldFolder, int nCardID, int nNewFolder)
  {
    m_helper.MoveCards(nOldFolder, nCardID, nNewFolder);
  }
  
  public void  MoveDocumentFolders(int[] nDocFolderID, int nNewFolderID)
  {
    m_helper.MoveDocumentFolders(nDocFolderID, nNewFolderID);
  }

  public void CopyCards(int[] nCardID, int nNewFolder)
  {
    m_helper.CopyCards(nCardID, nNewFolder);
  }

  public void  CopyDocumentFolders(int[] nDocFolderID, int nNewFolderID)
  {    
    m_helper.CopyDocumentFolders(nDocFolderID, nNewFolderID);
  }

  public void MoveObjectsBetweenFolders(int nFolderID, Object[][] nObjects, Object[][] nFolders )
  {
    m_helper.MoveObjectsBetweenFolders(nFolderID, nObjects, nFolders);   
  }
  
  /**
   * A protected forward to the helper's move step. MoveObjectsBetweenFolders calls the helper
   * directly rather than going through this method.
   */
  protected void DoMove(Object[][] nObjects, Object[][] nFolders, int nFolderID)
  {
    m_helper.DoMove(nObjects, nFolders, nFolderID);
  }

  public void CopyObjectsBetweenFolders(int nFolderID, XPHashtable xpmObjects, int nCurrentFolderID )
  {
    // Unlike the move variant, this takes the objects as an XPHashtable plus the current folder
    // ID, and passes both through as given.
    m_helper.CopyObjectsBetweenFolders(nFolderID,xpmObjects,nCurrentFolderID);
  }

}
