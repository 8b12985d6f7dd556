/*
 * Renders the card submit step by wrapping the owner's "DirSubmitCardView_D" view, and decides
 * where the page's form posts. DisplayForm reads the data source from the parent space's "Dir"
 * model. If that data source supports upload, DisplayForm turns on multipart encoding and points
 * the form at a gateway URL; otherwise the base form is returned unchanged.
 */
package com.lansadex.portalpages.browsing.editors.directory.submit_D;

import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.DirModel;
import com.lansadex.portalpages.browsing.directory.IDirModelRO;
import com.lansadex.portaluiinfrastructure.statichelpers.GatewayHelpers;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLForm;

public class DirSubmitCardDP_D extends EditorDP {
   private static OpenLogger log;
   public static final String STR_MVC_CLASS_NAME = "DirSubmitCardDP_D";

   public DirSubmitCardDP_D() {
   }

   public String GetLeftNavString() {
      return this.m_asOwner.GetString(1188, "ptmsgs_portalbrowsingmsgs");
   }

   public String GetName() {
      return "DirSubmitCardDP_D";
   }

   public void Init(AActivitySpace parent) {
      super.Init(parent);
      this.SetShow508FormFooter(false);
      parent.SetHelpTopic("PT_Submit_SimpleDocument");
   }

   public HTMLForm DisplayForm() {
      IDirModelRO myModel = (IDirModelRO)this.m_asOwner.GetParentSpace().GetModel("Dir");
      // The value is the model's card submit data source, the same one the data-source view
      // pre-selects.
      int nDataSource = myModel.GetCardSubmitDataSource();
      if (myModel.SupportsUpload(nDataSource)) {
         // Uploading data sources post the form through the gateway to the upload web service, which returns to this space.
         int webServiceID = ((DirModel)myModel).GetWebServiceID(nDataSource);
         String gwUrl = GatewayHelpers.ConstructPrefPageLink(this.m_asOwner, webServiceID, 0, 0, 0, 47);
         ASURL myCardSubmitURL = new ASURL(this.m_asOwner);
         // The return link opens a new DirSubmitAS_D space under the same parent and targets the
         // "DirRepost" control that DirSubmitAS_D registers.
         myCardSubmitURL.SetLinkCreateNewSpace("DirSubmitAS_D", this.m_asOwner.GetParentSpace());
         myCardSubmitURL.SetControl("DirRepost");
         // The return link is URL-encoded as UTF-8 and passed as the in_hi_ReturnURL query
         // parameter of the upload URL. That whole URL is then made gateway-friendly and appended
         // to the gateway link.
         String sUploadUrl = gwUrl + GatewayHelpers.CreateGatewayFriendlyURL(myModel.GetUploadWSURL(nDataSource) + "?" + "in_hi_ReturnURL" + "=" + XPHttpUtility.UrlEncode(myCardSubmitURL.GetURLAsString(), "UTF-8"));
         ((AFormDP)this.m_asOwner.GetPage("DirSubmitCardDP_D")).SetMultiPartEncoding(true);
         // Multipart encoding is set on this page before the base form is built; afterwards only
         // the form's action is replaced.
         HTMLForm myForm = super.DisplayForm();
         myForm.SetAction(sUploadUrl);
         return myForm;
      } else {
         return super.DisplayForm();
      }
   }

   /**
    * If the view fails to render, the error is logged and an empty collection is returned.
    */
   public HTMLElement PageDisplay() {
      HTMLElementCollection wholePageGroup = new HTMLElementCollection();

      try {
         wholePageGroup.AddInnerHTMLElement(this.m_asOwner.GetView("DirSubmitCardView_D").Display());
      } catch (HTMLException he) {
         log.Error(he, "Error in DirSubmitCardDP_D::Display: " + he.getMessage());
      }

      return wholePageGroup;
   }

   static {
      log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.editors.directory.submit_D.DirSubmitCardDP_D");
   }
}
