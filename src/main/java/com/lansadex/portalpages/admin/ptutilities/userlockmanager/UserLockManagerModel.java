package com.lansadex.portalpages.admin.ptutilities.userlockmanager;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorModel;

/**
 * This class is a subclass of EditorModel.
 * It serves as the model for the user lock manager.
 * 
 */
public class UserLockManagerModel extends EditorModel
{
	
  /**
   * The name of this class.
   */
	public static final String STR_MVC_CLASS_NAME = "UserLockManagerModel";
	
  /**
   * Return name of this MVC component.
   * 
   * @return The name of this MVC component.
   */
  public String GetName() { return STR_MVC_CLASS_NAME; }	
	

  /**
   * Init a new model for this MVC component.
   * 
   *  @param  parent the owner of this model component.
   */
  public void Init(AActivitySpace parent)
  {
  	// No state of its own is set up; the lock list model is fetched from the owner by name
  	// whenever it is needed.
  	super.Init(parent);  	
  }

  /**
   * Savpage() method for the User Lock Manager Model
   * Calls the SaveSection(_htFormData) method to persist any unlocks until the next save operation
   * @param _sPageName Current page name (not used here)
   * @param _htFormData HashTable containing form data (checkboxes)
   */
  public int SavePage(String _sPageName, XPHashtable _htFormData)
  {
  	//Persist any unlocks until the next save operation
    ((UserLockListModel)m_asOwner.GetModel(UserLockManagerAS.strStorageUserLockList)).SaveSection(_htFormData);
  	
  	// Always returns 1 whatever the form data holds; only an exception from SaveSection keeps this
  	// line from being reached.
  	return 1;
  }
  
  /**
   * Cleanup method that can be overridden in user implementation, allowing
   * all interested parities to free any resources that they might have
   * allocated.
   */
  public void Finish()
  {
		((UserLockListModel)m_asOwner.GetModel(UserLockManagerAS.strStorageUserLockList)).Finish();
	}
  
  /**
   * Factory method that creates a new instience of this MVC component.
   * 
   * @return a new instience of this MVC component.
   */
  public Object Create(){ return new UserLockManagerModel(); }
  
  /**
   * Non-admin users get false and the lock list is never loaded. For admins the list is
   * initialized again on every call.
   */
  public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
  {
    //Load initial list of User Locks
    IPTSession myUserSession = (IPTSession)m_asOwner.GetUserSession();        
    if ( !LansadexHelpers.CheckCurrentUserIsAdmin(myUserSession) )
    {
      return false;
    }
  	((UserLockListModel)m_asOwner.GetModel(UserLockManagerAS.strStorageUserLockList)).InitializeUserLockList();
    return true;
  }  
}
