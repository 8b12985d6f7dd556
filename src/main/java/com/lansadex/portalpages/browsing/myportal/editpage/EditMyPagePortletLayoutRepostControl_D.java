/*
 * Maps posted move-up, move-down and delete actions onto the portlet layout model and then
 * redirects back to the cached editor space. Init casts the supplied model to
 * EditMyPagePortletLayoutModel_D, and PerformAction later drives it: it sets the action kind, then
 * calls DoAction. DoAction uses the portlet index that the model stored during SavePage, so that
 * must run before this control acts. A redirect is set only when DoAction succeeds.
 */
package com.lansadex.portalpages.browsing.myportal.editpage;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.form.RepostControl;

public class EditMyPagePortletLayoutRepostControl_D extends RepostControl
{
   private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.myportal.editpage.EditMyPagePortletLayoutRepostControl_D");

   public static final String STR_MVC_CLASS_NAME = "EditMyPagePortletLayoutRepost";

   public Object Create()
   {
      return new EditMyPagePortletLayoutRepostControl_D();
   }

   //The layout model the actions are applied to
   protected EditMyPagePortletLayoutModel_D m_asModel;
   
   public String GetName()
   {
      return STR_MVC_CLASS_NAME;
   }
	
   public void Init(IModel model, AActivitySpace space)
   {
      super.Init(model, space);
      // The model must be an EditMyPagePortletLayoutModel_D, or this cast throws
      // ClassCastException.
      m_asModel = (EditMyPagePortletLayoutModel_D)model;
   }
	
   public static final int POSTTOSELF_ACTION_UP = 10;
   public static final int POSTTOSELF_ACTION_DOWN = 11;
   public static final int POSTTOSELF_ACTION_DELETE = 12;
   
   protected void PerformAction(int _nAction)
   {
      // The base class handles the action first. Codes other than 10, 11 and 12 match no case
      // here, so they leave the layout unchanged and set no redirect.
      super.PerformAction(_nAction);

      boolean bDo302Redirect = false;
      try
      {
         // Move or delete the portlet using the model params
         switch (_nAction)
         {
            case POSTTOSELF_ACTION_UP:
               // The action kind must be set before DoAction, because DoAction branches on it. For
               // example, an index of 0 with up throws.
               m_asModel.SetActionUp();
               m_asModel.DoAction();
               bDo302Redirect = true;
               break;
			
            case POSTTOSELF_ACTION_DOWN:
               m_asModel.SetActionDown();
               m_asModel.DoAction();
               bDo302Redirect = true;
               break;
            case POSTTOSELF_ACTION_DELETE:
               m_asModel.SetActionDelete();
               m_asModel.DoAction();
               bDo302Redirect = true;
               break;
         }
      }
      catch (Exception e)
      {
         // On failure bDo302Redirect stays false, so the error is shown on this response instead
         // of being lost in a redirect.
         log.Error( e, "Server Error" );

         UIError myError = new UIError(
            UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER,
            null, e.getMessage(), e.getMessage());

         UIErrorHandler.RaiseError(myError,
            m_asOwner.GetSubSession(),
            m_asOwner.GetApplication());
      }

      if (bDo302Redirect)
      {
         Redirect myRedirect = new Redirect();
         myRedirect.SetLinkGetCachedSpace(m_asOwner);
         // An HTTP redirect makes the browser reload the editor with a GET, so refreshing the page
         // does not repeat the move or delete.
         myRedirect.SetIsHTTPRedirect(true);
         super.SetRedirect(myRedirect);
      }

   }

}
