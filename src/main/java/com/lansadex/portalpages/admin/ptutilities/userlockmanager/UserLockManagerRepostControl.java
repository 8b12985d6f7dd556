package com.lansadex.portalpages.admin.ptutilities.userlockmanager;

import com.lansadex.uiinfrastructure.editor.EditorRepostControl;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

/**
 * This control handles repost events from within the User Lock Manager.
 *
 */
public class UserLockManagerRepostControl extends EditorRepostControl
{
  public static final String STR_MVC_CLASS_NAME = "UserLockManagerRepost";
  /**
   * Repost action codes. Every action also goes to the base class and the list control, so these
   * values must not clash with actions those handle.
   */
  public static final int POSTTOSELF_ACTION_UNLOCK           = 10;
  public static final int POSTTOSELF_ACTION_SORT             = 20;
  public static final int POSTTOSELF_ACTION_FILTER           = 30;
  /**
   * Return name of this MVC component.
   * 
   * @return The name of this MVC component.
   */
  public String GetName() { return STR_MVC_CLASS_NAME; }

  /**
   * Factory method that returns an instantiation of this MVC component.
   * 
   * @return An instantiation of this MVC component.
   */
  public Object Create() { return new UserLockManagerRepostControl(); }
  
  /**
   * Override PerformAction from the superclass to respond to User Lock Manager events.
   * Unlock and filter events are passed to the list model for handling.
   */
  protected void PerformAction(int _nAction)
  {
  	// Base handling and the list control's repost handling run for every action, before the unlock
  	// or filter work below.
  	super.PerformAction(_nAction);
    
    ((ExpListControl)m_asOwner.GetControl("UserLockList")).PerformRepostAction(_nAction, m_htFormData);
    
    // Sort has no case here; it is handled only by the base class and the list control above.
    switch(_nAction)
    {
      case POSTTOSELF_ACTION_UNLOCK:
        ((UserLockListModel)m_asOwner.GetModel(UserLockManagerAS.strStorageUserLockList)).UnlockUsers();
        break;
      case POSTTOSELF_ACTION_FILTER:
        // Only the first value of in_se_filter is read. "0" passes an empty string. "1" to "3"
        // each pass one lock reason text. Any other value loads nothing.
        String strFilterType = ((String[])m_htFormData.GetElement("in_se_filter"))[0];
        if ( strFilterType.equals("0") )
          ((UserLockListModel)m_asOwner.GetModel(UserLockManagerAS.strStorageUserLockList)).Load("");
        else if ( strFilterType.equals("1") )
          ((UserLockListModel)m_asOwner.GetModel(UserLockManagerAS.strStorageUserLockList)).Load("An administrator manually locked this account.");
        else if ( strFilterType.equals("2") )
          ((UserLockListModel)m_asOwner.GetModel(UserLockManagerAS.strStorageUserLockList)).Load("This user has been locked by a User Synchronization Job.");
        else if ( strFilterType.equals("3") )
          ((UserLockListModel)m_asOwner.GetModel(UserLockManagerAS.strStorageUserLockList)).Load("This user has had too many bad logon attempts.");
        
        break;
    }
  }
  

}
