package com.lansadex.portalpages.browsing.layoutselection;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.editor.EditorModel;

/**
 * Control for the layout selection Activity Space.  This control calls the RefreshHasFreeFormPortlet
 * method of the model, so that the page layout selection activity space is
 * re-rendered to show the appropriate page layouts that this page can hold (based
 * on its content)
 */
public class RefreshLayoutSelectControl implements IControl
{

  private static OpenLogger log = OpenLogService.GetLogger(
      OpenLogService.GetComponent("Portal_Browsing"), 
  "com.lansadex.portalpages.browsing.layoutselection.RefreshLayoutSelectControl");

    /**
     * Name of this control.
     */
    public static final String STR_MVC_CLASS_NAME ="RefreshLayoutSel";

    /**
     * m_asOwner is the activity space that holds this control and is passed to it via the 
     * Init(IModel, AActivitySpace) method.
     */
    protected AActivitySpace m_asOwner;

    /**
     * m_asModel is the model containing the layout selection state.
     * It is passed to this control by the 
     * Init(IModel, AActivitySpace) method.
     */
    protected LayoutSelectionModel m_asModel;

        
    /**
     * 
     * @see com.lansadex.uiinfrastructure.activityspace.IControl#CheckActionSecurityAndExecute(com.lansadex.openfoundation.util.XPHashtable)
     */
    public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
    {
      // make sure user can edit this activity space
      if (!((EditorModel)m_asModel).GetUserHasAccessToEditor())
      {
        Redirect myRedirectToLogin = new Redirect();
        myRedirectToLogin.SetIsErrorRedirect(true);
        myRedirectToLogin.SetLinkCreateNewSpace(m_asOwner.GetName(), m_asOwner);
        myRedirectToLogin.SetControl(STR_MVC_CLASS_NAME);
        myRedirectToLogin.AddControlArguments(arguments);
        return myRedirectToLogin;
      }
      m_asModel.RefreshHasFreeFormPortlet(arguments);

      //The resulting redirect is null, since the page layout activity space is re-rendered.
      return null;
    }

    /**
     * 
     * @see com.lansadex.uiinfrastructure.activityspace.IControl#Init(com.lansadex.uiinfrastructure.activityspace.IModel, com.lansadex.uiinfrastructure.activityspace.AActivitySpace)
     */
    public void Init(IModel model, AActivitySpace asOwner)
    {
      try
      {
        m_asModel = (LayoutSelectionModel)model;
      }
      catch(Exception e)
      {   
        log.Error(e,"RefreshLayoutSelectControl::Init Unable to cast the Object " + model + " to LayoutSelectionModel. The following exception occured: " + e.getMessage());
        throw new XPException("Unable to cast the Object " + model + " to LayoutSelectionModel.", e);
      }
      m_asOwner = asOwner;
    }

    /**
     * 
     * @see com.lansadex.uiinfrastructure.activityspace.IControl#GetName()
     */
    public String GetName()
    {
      return STR_MVC_CLASS_NAME;
    }

    /**
     * 
     * @see com.lansadex.uiinfrastructure.activityspace.IControl#Create()
     */
    public Object Create()
    {
      return new RefreshLayoutSelectControl();
    }

}
