package com.lansadex.portalpages.admin.sendinvitation;

import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;

/**
 * ISendInvitationModelRO instances can serve as the model for the
 * SendInvitationAS Activity Space.
 *
 */
public interface ISendInvitationModelRO extends IModelRO
{
  /**
   * This method returns a message that specifies what went wrong when
   * creating the invitation code
   * 
   * @return an error message specifying what went wrong 
   * creating the invitation code
   */
  public String GetCreateErrorMessage();
  
  /**
   * This method returns a boolean value indicating whether or
   * not the invitation code was successfully created
   * 
   * @return a boolean indicating if the invitation code was created or not
   */
  public boolean GetCreateCodeStatus();
  /**
   * This method returns today's date so that it can compared against the
   * expiration date of an invitation code
   * 
   * @return today's date
   */
  public XPDateTime GetTodaysDate();
}
