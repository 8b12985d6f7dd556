package com.lansadex.portalpages.admin.sendinvitation;

import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePickerMgr;

/**
 * Read-only access to the invitation code list model. CodePopUpView casts its model to this type
 * to read the code for the invitation link. GetNumberOfInvitations returns the count as a String.
 */
public interface IInvCodeListModelRO extends  IExpListModelRO
{
  /**
   * This method returns whether the selected item is a code
   * 
   * @return whether the selected item is a code or not
   */
  public boolean GetInvObjectStatus();
  
  /**
   * This method returns the current invitation code
   * 
   * @return the currently selected invitation code
   */
  public String GetInvitationCode();
  
  /**
   * This method returns the number of times that the currently
   * selected invitation code can be used
   * 
   * @return the number of times an invitation code can be used
   */
  public String GetNumberOfInvitations();
  
  /**
   * This method returns the name of the current invitation code
   * 
   * @return the name of the currently selected invitation code
   */
  public String GetInvitationCodeName();
  
 
  /**
   * This method returns the date picker control manager
   * 
   * @return the date picker control manager
   */
  public JSDatePickerMgr GetDatePickerControlManager();

}
