package com.lansadex.portalpages.admin.ptutilities.userlockmanager;

import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;

/**
 * This class is a subclass of PTEditorAS.
 * It overrides the Init() method to add / register the necessary elements for the User Lock Manager.
 * 
 */
public class UserLockManagerAS extends PTEditorAS
{
  /* variables */
  /**
   * The name of this class.
   */
  public static final String STR_MVC_CLASS_NAME = "UserLockManager";
  /**
   * The name for the UserLockListModel.
   */
  public static final String strStorageUserLockList = "UserLockList";
	public void Init()
  {
    // Set before super.Init() and before the GetModel call below, which looks the editor model up
    // by this name.
    m_strModelName = UserLockManagerModel.STR_MVC_CLASS_NAME;
    super.Init();
    IModel myModel = GetModel(m_strModelName);

    /* register objects */
		//Register the Pages
		RegisterPage(new MainDP());
		
    //Register the Controls
    RegisterControl(UserLockManagerRepostControl.STR_MVC_CLASS_NAME, myModel);   

    //Register the Models
    RegisterModel(strStorageUserLockList, "UserLockList");
    // Looked up under the same key it was registered with, so the view and the expandable list
    // control registered next share this one list model.
    IModel myUserLockListModel = GetModel(strStorageUserLockList);

    //Register the Views
    RegisterView("UserLockList", "UserLockList", myUserLockListModel);

    //Register the Expandable List Controls
    RegisterControl("ExpList", "UserLockList", myUserLockListModel);    
    
    //Set current page
    SetCurrentPage("UserLockManagerMainDP");
    
    //Add items to the editor menu
    int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(1535, "ptmsgs_portaladminmsgs"));
    // The menu link targets the same page name that was just set as the current page.
    m_mEditorMenu.AddLinkToSubMenu(nMenuOneID,"UserLockManagerMainDP");    
  }
	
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
  public Object Create(){ return new UserLockManagerAS(); }

  /**
   * A user also needs activity right 31 in the session info; without it access is refused before
   * the base class check runs at all.
   */
  public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
  {
    if (!((IPTSession) GetUserSession()).GetSessionInfo().CheckForActivityRight(31))
    {
      return false;
    }
    return super.CheckBasicAccess(strPage, strControl, bSameSpace);        
  }
  
  /**
   * Every page change also resets the help topic to "PT_UserLocks".
   */
  public void SetCurrentPage(IDisplayPage page)
  {
	  super.SetCurrentPage(page);
	  SetHelpTopic("PT_UserLocks");
  }	

  public String GetEditorTitle()
  {
    return GetString(1587, "ptmsgs_portaladminmsgs");
  }
  
  public String GetRepostControlName()
  {
    return UserLockManagerRepostControl.STR_MVC_CLASS_NAME;
  }
}
