package com.lansadex.portalpages.ext.providers.soap.documentsubmitadvanced;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.editors.dircommon.doctype.DocTypePlugInRepostControl;
import com.lansadex.portalpages.common.documentlanguage.CardLanguagePlugInRepostControl;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorRepostControl;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

/**
 * The Controller of the Submit Advanced mvc
 * 
 */
public class SOAPCardSubmitAdvancedRepostControl extends ObjEditorRepostControl
{

   /**
    * init the log
    */
   private static OpenLogger log = OpenLogService.GetLogger(
            OpenLogService.GetComponent("Portal_Providers"),
            "com.lansadex.portalpages.ext.providers.soap.documentsubmitadvanced.SOAPCardSubmitAdvancedRepostControl");

   /**
    * Class Constants
    */
   public static final String STR_MVC_CLASS_NAME = "CardSubmitAdvancedSOAP";

   /** Action to generate the card name and description */
   public static final int POSTTOSELF_ACTION_GENERATE = 11;

   /** Action to upload the card */
   public static final int POSTTOSELF_ACTION_CARDSUBMITADVANCE_WS_UPLOAD = 12;

   /** Action to reset the card path. */
   public static final int POSTTOSELF_ACTION_CARDSUBMITADVANCE_REEDIT_CARDPATH = 13;
   

   /**
    * Allocate a new instance of ourselves. We use an anonymous creation scheme
    * (required by MVC)
    */
   public Object Create()
   {
      return new SOAPCardSubmitAdvancedRepostControl();
   }

   public String GetName()
   {
      return STR_MVC_CLASS_NAME;
   }

   /**
    * Handles the results posted back by the document upload web service
    * before falling back to the default repost handling.
    */
   @Override
   public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
   {
      String sDataKey = "returnUploadError";
      String aDataValue[] = (String[]) arguments.GetElement(sDataKey);

      if (aDataValue != null)
      {
         //When error happened in upload web service, we will show error information in this repost control.
         log.Error("CARDSUBMITSIMPLE WebService Upload Error");

         UIError myError = new UIError(UIErrorLevel.FRIENDLY,
                  UIErrorScope.CURRENT_USER, aDataValue[0],
                  "Error From Document Upload Web Service");

         UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
         return null;
      }
      
      sDataKey = "returnUploadPath";
      aDataValue = (String[]) arguments.GetElement(sDataKey);

      if (aDataValue != null)
      {
         m_htFormData = arguments;
         PerformAction(POSTTOSELF_ACTION_CARDSUBMITADVANCE_WS_UPLOAD);

         // handle the cancel case
         aDataValue = (String[]) arguments
                  .GetElement("in_hi_PostToSelf");

         if ((aDataValue != null) && (aDataValue.length > 0))
         {
            int action = XPConvert.ToInteger(aDataValue[0]);

            if (2 == action)
            {
               // handle cancel
               PerformAction(2);
            }
            else
            {
               // if finish, then redirect to the specified page.
               if (4 == action)
               {
                  aDataValue = (String[]) arguments
                           .GetElement("in_hi_EditorRedirectPageName");

                  if ((aDataValue != null) && (aDataValue.length > 0))
                  {
                     Redirect repostURL = new Redirect();
                     repostURL.SetLinkGetCachedSpace(m_asOwner);
                     repostURL
                              .SetDisplayPage(aDataValue[0]);
                     SetRedirect(repostURL);
                  }
               }
            }
         }
         return m_rRedirect;
      }
      return super.CheckActionSecurityAndExecute(arguments);
   }

   /**
    * process the action for the current page
    * 
    * @param _nAction
    *           The action to be performed.
    */
   protected void PerformAction(int _nAction)
   {
      // perform the action for the parent
      super.PerformAction(_nAction);

      // perform the action for the languageplugin
      CardLanguagePlugInRepostControl cardLanguagePlugInRC = (CardLanguagePlugInRepostControl) m_asOwner
               .GetControl("CardSubmitAdvancedSOAPLanguagePlugIn");
      cardLanguagePlugInRC.PerformRepostAction(_nAction, m_htFormData);

      // perform the action for the doctypeplugin
      DocTypePlugInRepostControl docTypePlugInRC = (DocTypePlugInRepostControl) m_asOwner
               .GetControl("CardSubmitAdvancedSOAPDocTypePlugIn");
      docTypePlugInRC.PerformRepostAction(_nAction, m_htFormData);

      // perform the action for the Select Folder Plugin
      ExpListControl selectFoldersRC = (ExpListControl) m_asOwner
               .GetControl("CardSubmitAdvancedSOAPSelectFolders");
      selectFoldersRC.PerformRepostAction(_nAction, m_htFormData);

      // Handle process for the generation of card name and card description
      switch (_nAction)
      {
         case POSTTOSELF_ACTION_GENERATE:         
         {
            ((SOAPCardSubmitAdvancedModel) m_model)
                     .GenerateCardNameAndDescription();
        
            break;
         }
         // Handle process for the submission of soap card
         case POSTTOSELF_ACTION_CARDSUBMITADVANCE_WS_UPLOAD:
         {
            try
            {
               String[] path = (String[]) m_htFormData.GetElement("returnUploadPath");
               String[] type = (String[]) m_htFormData.GetElement("returnUploadType");
               String[] docID = (String[]) m_htFormData.GetElement("returnUploadDocID");
               String[] duID = (String[]) m_htFormData.GetElement("duid");
               String[] duServer = (String[]) m_htFormData.GetElement("duserver");

               //if any document upload related data is null, that means sth went wrong with document upload.
               if (null == path || "".equals(path[0]) || null == type || "".equals(type[0])
                      || null == docID || "".equals(docID[0]) || null == duID || "".equals(duID[0])
                              || null == duServer || "".equals(duServer[0]))
               {
                  log.Error("CardSubmitAdvancedSOAP::PerformAction The following error occured when trying to submit a card: upload parameters empty");
                  UIError myError = new UIError(UIErrorLevel.FRIENDLY,
                                                UIErrorScope.CURRENT_USER, null,
                                                m_asOwner.GetString(159,
                                                                    "ptmsgs_portalbrowsingmsgs"));
                  
                  UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
                  return;
               }
               
               //save the current page's form data
               ((SOAPCardSubmitAdvancedModel) m_model)
                                    .SavePage(m_asOwner.GetCurrentPage().GetName(), m_htFormData);
               ((SOAPCardSubmitAdvancedModel) m_model)
                        .SubmitCard(path[0], type[0], docID[0]);
               ((SOAPCardSubmitAdvancedModel) m_model)
               .UpdatePropertiesForDocUpload(duID[0], duServer[0]);
               ((SOAPCardSubmitAdvancedModel) m_model)
               .SetUploadSubmittedFlag(true);
            }
            catch(Exception e)
            {
               log.Error(e,"CardSubmitAdvancedSOAP::PerformAction The following error occured when trying to submit a card: "
                        + e.getMessage());
               UIError myError = new UIError(UIErrorLevel.FRIENDLY,
                        UIErrorScope.CURRENT_USER, null,
                        m_asOwner.GetString(159, "ptmsgs_portalbrowsingmsgs"),
                        e.getMessage());
               UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
               return;
            }
            
            break;
         }
         
        case POSTTOSELF_ACTION_CARDSUBMITADVANCE_REEDIT_CARDPATH:
        {
            ((SOAPCardSubmitAdvancedModel) m_model)
            .ResetCardPath();
            break;
        }
      }
   }

   /** sets the redirect page for error handling */
   public void SetRedirectOnError(String _pageName, XPHashtable _args)
   {
      // error handler
      m_rRedirect.SetDisplayPage(_pageName);
      m_rRedirect.AddControlArguments(_args);
   }

}
