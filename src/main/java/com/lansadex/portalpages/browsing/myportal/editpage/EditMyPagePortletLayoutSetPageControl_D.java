/*
 * Loads a page into the portlet layout model from the PageID query-string value, using the
 * activity space supplied at Init for error reporting. Init must run first, because
 * CheckActionSecurityAndExecute uses both stored references. SetPageID reopens the page, reloads
 * its portlets and resets the sort order to the query order. It also reinitialises the page-name
 * plug-in, so any earlier unsaved reordering is discarded.
 */
package com.lansadex.portalpages.browsing.myportal.editpage;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

public class EditMyPagePortletLayoutSetPageControl_D implements IControl
{
   private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.myportal.editpage.EditMyPagePortletLayoutSetPageControl_D");

   public static final String STR_MVC_CLASS_NAME = "EditMyPagePortletLayoutSetPage";
   public static final String QS_PAGEID = "PageID";

   public Object Create()
   {
      return new EditMyPagePortletLayoutSetPageControl_D();
   }

   //Sets the page ID on the layout model from the query string.
   private AActivitySpace m_asOwner;
   private EditMyPagePortletLayoutModel_D m_asModel;

   public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
   {
      try
      {
         //Pick up the page ID
         String[] sValues = (String[])arguments.GetElement(QS_PAGEID);
         int nPageID = 0;
         // A missing PageID argument is turned into an exception so it goes through the same
         // friendly-error path as a failed page load.
         if (sValues == null)
         {
            log.Info("could not find page ID in query string.");
            log.Error("Page ID not found in query string");
            throw new Exception("Page ID not found");
         }

         // Only the first value is used. A negative ID makes SetPageID also load the mandatory
         // portlets listed ahead of the page's own.
         nPageID = XPConvert.ToInteger(sValues[0]);

         m_asModel.SetPageID(nPageID);

      }
      catch (Exception e)
      {
         log.Error( e, "Server Error" );

         UIError myError = new UIError(
            UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER,
            null, e.getMessage(), e.getMessage());

         UIErrorHandler.RaiseError(myError,
            m_asOwner.GetSubSession(),
            m_asOwner.GetApplication());
      }
      // It returns null both on success and after an error, so this control never sets a redirect
      // itself.
      return null;
   }
	
   public String GetName()
   {
      return STR_MVC_CLASS_NAME;
   }
	
   public void Init(IModel model, AActivitySpace space)
   {
      m_asModel = (EditMyPagePortletLayoutModel_D)model;
      m_asOwner = space;
   }

}
