/*
 * Gates object-selection frame requests on editor access. Init must run first: it stores the
 * model, which must be an ObjectSelectionModel, and the activity space.
 * CheckActionSecurityAndExecute then returns null when the model reports access, and an error
 * redirect otherwise.
 */
package com.lansadex.portalpages.browsing.objectselection;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.editor.EditorModel;

public class ObjSelFrameCheckAccessControl implements IControl
{
  private static OpenLogger log = 
    OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),
        ObjSelFrameCheckAccessControl.class.getName());
  public static final String STR_MVC_CLASS_NAME = "SelectFrameCheckAccess";

  protected AActivitySpace m_asOwner;
  protected ObjectSelectionModel m_asModel;  

  public Redirect CheckActionSecurityAndExecute(XPHashtable args)
  {
    // A null result lets the request proceed; only the non-null redirect interrupts it.
    if (((EditorModel) m_asModel).GetUserHasAccessToEditor())
      return null;
    else {
      // The redirect is flagged as an error, opens a new space under the owner's name and targets
      // this same control. It carries the original arguments, so the request re-enters this check
      // with unchanged input.
      Redirect myRedirectToLogin = new Redirect();
      myRedirectToLogin.SetIsErrorRedirect(true);
      myRedirectToLogin.SetLinkCreateNewSpace(m_asOwner.GetName(), m_asOwner);
      myRedirectToLogin.SetControl(ObjSelFrameCheckAccessControl.STR_MVC_CLASS_NAME); 
      myRedirectToLogin.AddControlArguments(args);
      return myRedirectToLogin;
    }
  }

  @Override
  public Object Create()
  {
    // The new instance has no model or space until Init is called.
    return new ObjSelFrameCheckAccessControl();
  }

  @Override
  public String GetName()
  {
    return STR_MVC_CLASS_NAME;
  }

  @Override
  public void Init(IModel model, AActivitySpace space)
  {
    try
    {
      m_asModel = (ObjectSelectionModel) model;
    }
    catch (Exception e)
    {
      log.Error(e, "RefreshObjSelControl::Init Unable to cast the Object " + model + " to ObjectSelectionModel. The following exception occured: " + e.getMessage());
      throw new XPException("Unable to cast the Object " + model + " to ObjectSelectionModel.", e);
    }

    m_asOwner = space;
  }
  
}
