package com.lansadex.portalpages.admin.editors.defaultprofile;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IHTTPControl;
import com.lansadex.uiinfrastructure.activityspace.ILoginControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

//******************************************************************************
//            Class: SetEditDefaultProfileControl
//      Description: reads the user to edit from the request and hands it to the default profile model
//******************************************************************************
public class SetEditDefaultProfileControl implements ILoginControl, IHTTPControl
{
    /**
     * One logger shared by all instances; entries are filed under the Portal_Admin component.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.defaultprofile.SetEditDefaultProfileControl");

    /**
     * Instances are created empty; Init must run before any other method, since m_asModel and
     * m_asOwner stay null until then.
     */
    public SetEditDefaultProfileControl()
    {
    }

    //the name access control will access this by
    public static final String STR_MVC_CLASS_NAME = "SetEditDefaultProfile";
    //the parameter for the integer ptobjectid of the user to edit
    public static final String m_UserID = "EditUserID";

    //maintain a reference to the app assigned to us so we can call it back after we do work
    private AActivitySpace m_asOwner;
    //our model contains the actual reference to the user we intend to edit
    private EditDefaultProfileModel m_asModel;

    //**************************************************************************
    //              Method: CheckActionSecurityAndExecute
    //              Detail: reads the user ID from the request and stores it in the model object
    //**************************************************************************
    public Redirect CheckActionSecurityAndExecute(XPHashtable args)
    {
      //extract user to edit from query string
      String[] sValues = (String[]) args.GetElement(m_UserID);
      // A missing parameter is only logged: no UI error is raised, and null is returned just as on
      // success.
      if (sValues == null)
      {
        log.Error("could not find user id in query string.");
        return null;
      }
      // Only the first value is used when the parameter appears more than once in the query
      // string.
      int nUserID = XPConvert.ToInteger(sValues[0]);
      // Only the model call is guarded; errors before this point are not turned into a UI error or
      // a redirect.
      try
      {
        //tell the model to setup for this user
        m_asModel.SetUser(nUserID);
        // Null means this control asks for no redirect.
        return null;
      }
      catch(Exception e)
      {
        //we got an error starting up profile editor
        //log it and go back to the previous space because we were unable to start profile editor
        log.Warn(e,"Error starting up Profile Edit mode.");
        //generate a user friendly error to display on the screen
        UIError myError = new UIError(UIErrorLevel.FRIENDLY,UIErrorScope.CURRENT_USER,null,e.getMessage(),e.getMessage());
        //raise the error
        UIErrorHandler.RaiseError(myError,m_asOwner.GetSubSession(),m_asOwner.GetApplication());
        //go back to the parent space that started the editor
        Redirect result = new Redirect();
        // Prefer the cached parent space so its state is kept; without one, a new space is built
        // from the parent's name with this space passed as owner.
        if (null != m_asOwner.GetParentSpace())
        {
          result.SetLinkGetCachedSpace(m_asOwner.GetParentSpace());
        }
        else
        {
          result.SetLinkCreateNewSpace(m_asOwner.GetParentSpaceName(),m_asOwner);
        }
        return result;
      }
    }

    //**************************************************************************
    //              Method: SetHTTPItems
    //              Detail: passes the http information to the model.
    //**************************************************************************
    public void SetHTTPItems(IXPRequest request, IWebData webdata)
    {
      //ask the model to retrieve relevant http information from iwebdata
      m_asModel.SetHTTPItems(request,webdata);
    }

    //**************************************************************************
    //              Method: Create
    //              Detail: all MVC components create an Object of their own type when this method is called
    //**************************************************************************
    public Object Create()
    {
      // Returns a fresh, uninitialised instance; nothing is carried over from this one.
      return new SetEditDefaultProfileControl();
    }

    //**************************************************************************
    //              Method: DoGetSession
    //              Detail: whether the session should be retrieved for this control
    //**************************************************************************
    public boolean DoGetSession()
    {
      // Always true, so the session is retrieved for every request to this control.
      return true;
    }

    //**************************************************************************
    //              Method: GetName
    //              Detail: returns our name
    //**************************************************************************
    public String GetName()
    {
      return STR_MVC_CLASS_NAME;
    }

    //**************************************************************************
    //              Method: GetSession
    //              Detail: request a session from the model
    //**************************************************************************
    public Object GetSession()
    {
      // Delegates to the model, so it needs Init to have run first.
      return m_asModel.GetSession();
    }

    //**************************************************************************
    //              Method: Init
    //              Detail: caches off the model and current space of control
    //**************************************************************************
    public void Init(IModel model, AActivitySpace space)
    {
      // Throws ClassCastException unless the registered model is an EditDefaultProfileModel.
      m_asModel = (EditDefaultProfileModel)model;
      m_asOwner = space;
    }

    //**************************************************************************
    //              Method: SetRedirectForUseAfterLogin
    //              Detail: not used by this control
    //**************************************************************************
    public void SetRedirectForUseAfterLogin(Redirect r)
    {
    }
}
