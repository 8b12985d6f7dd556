/*
 * Editor activity space for submitting a card through a SOAP provider. Init registers the main and
 * name pages with their shared model, the folder-selection, document-type and language plug-in
 * models, and the XUI helper model. InitXUIClasses then builds the left menu, the XUI view and any
 * extra XUI pages, and it must run before SetCurrentPage can find those pages' help topics.
 * DisplayCommonJavaScript writes the UpdateAction function that both pages list among their
 * validation functions, and it sends the form to the web service's upload URL while an upload is
 * still pending.
 */
package com.lansadex.portalpages.ext.providers.soap.documentsubmitadvanced;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.xui.XUIDP;
import com.lansadex.portalpages.admin.editors.xui.XUIHelperModel;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.portaluiinfrastructure.statichelpers.GatewayHelpers;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class SOAPCardSubmitAdvancedAS extends ObjEditorAS
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Providers"), "com.lansadex.portalpages.ext.providers.soap.documentsubmitadvanced.SOAPCardSubmitAdvancedAS");

  public static final String STR_MVC_CLASS_NAME = "SOAPCardSubmitAdvanced";
  /**
   * Keys under which Init registers the plug-in and folder-selection models. Init and the page
   * classes spell these same values as literals, so a change here must also be made there.
   */
  public static final String m_strDocTypePlugInKey = "CardSubmitAdvancedSOAPDocTypePlugIn";
  public static final String m_strCardLanguagePlugInKey = "CardSubmitAdvancedSOAPLanguagePlugIn";
  public static final String m_strSelectTargetFolders = "CardSubmitAdvancedSOAPSelectFolders";
  public static final String JAVASCRIPT_UPDATEACTION = "UpdateAction";
  public static final String JAVASCRIPT_SHOWPROGRESS = "ShowProgress";
  public static final String HTMLINPUT_ReturnURL = "in_hi_ReturnURL";
  /**
   * XUI pages numbered 2 and up, kept in page order, so list index i holds page i + 2. Only
   * InitXUIClasses creates the list, and it is null before that runs.
   */
  private XPArrayList m_alXUIPages;

  public Object Create()
  {
    return new SOAPCardSubmitAdvancedAS();
  }

  public String GetEditorTitle()
  {
    return GetString(0, "ptmsgs_provUISOAP");
  }

  public String GetName()
  {
    return "SOAPCardSubmitAdvanced";
  }

  /**
   * Same name as the control registered in Init and the control set on the upload return URL, so
   * the return link names the control this editor reposts to.
   */
  public String GetRepostControlName()
  {
    return "CardSubmitAdvancedSOAP";
  }

  @Override
  public void Init() {
    // Set before super.Init so that the base initialisation works with this editor's model name.
    m_strModelName = "SOAPCardSubmitAdvanced";
    super.Init();

    IModel myModel = GetModel("SOAPCardSubmitAdvanced");

    SOAPCardSubmitAdvancedMainDP cardsubmitMainDP = new SOAPCardSubmitAdvancedMainDP();

    // Both pages list UpdateAction, so the upload redirect applies whichever of the two pages the
    // form is submitted from.
    cardsubmitMainDP.AddToValidationFunction("CheckURL");
    cardsubmitMainDP.AddToValidationFunction("UpdateAction");

    RegisterPage(cardsubmitMainDP);

    SOAPCardSubmitAdvancedNameDP cardsubmitNameDP = new SOAPCardSubmitAdvancedNameDP();

    cardsubmitNameDP.AddToValidationFunction("CheckName");
    cardsubmitNameDP.AddToValidationFunction("UpdateAction");

    RegisterPage(cardsubmitNameDP);

    // Both views are bound to the one model, so the main and name pages edit the same card data.
    RegisterView("SOAPCardSubmitAdvanced", myModel);
    RegisterView("SOAPCardSubmitAdvancedName", myModel);

    RegisterControl("CardSubmitAdvancedSOAP", myModel);

    // The folder picker gets its own model under the m_strSelectTargetFolders key, and its view
    // and ExpList control are bound to that model rather than to the card model.
    RegisterModel("SelectPTObject", "CardSubmitAdvancedSOAPSelectFolders");
    RegisterView("SelectPTObject", "CardSubmitAdvancedSOAPSelectFolders", GetModel("CardSubmitAdvancedSOAPSelectFolders"));

    RegisterControl("ExpList", "CardSubmitAdvancedSOAPSelectFolders", GetModel("CardSubmitAdvancedSOAPSelectFolders"));

    SetCurrentPage("SOAPCardSubmitAdvanced");

    RegisterModel("DocTypePlugIn", "CardSubmitAdvancedSOAPDocTypePlugIn");

    IModel myDocTypePlugInModel = GetModel("CardSubmitAdvancedSOAPDocTypePlugIn");

    RegisterView("DocTypePlugIn", "CardSubmitAdvancedSOAPDocTypePlugIn", myDocTypePlugInModel);
    RegisterControl("DocTypePlugIn", "CardSubmitAdvancedSOAPDocTypePlugIn", myDocTypePlugInModel);

    RegisterModel("CardLanguagePlugIn", "CardSubmitAdvancedSOAPLanguagePlugIn");

    IModel myCardLanguagePlugInModel = GetModel("CardSubmitAdvancedSOAPLanguagePlugIn");

    RegisterView("CardLanguagePlugIn", "CardSubmitAdvancedSOAPLanguagePlugIn", myCardLanguagePlugInModel);
    RegisterControl("CardLanguagePlugIn", "CardSubmitAdvancedSOAPLanguagePlugIn", myCardLanguagePlugInModel);

    // Registered last. InitXUIClasses and SetCurrentPage fetch it by the name XUIHelper.
    RegisterModel("XUIHelper");
  }
  /**
   * Builds one submenu whose links follow page order: the main page, then XUI pages 2 to
   * _nPageCount, then the name page. For _nPageCount 3 it creates pages 2 and 3 and four links.
   * For 1 it registers the XUI view and client validation on the main page but creates no extra
   * pages. For 0 it skips both, so the main page has no XUI view.
   */
  public void InitXUIClasses(int _nPageCount)
  {
    EditorModel myModel = (EditorModel)GetModel("SOAPCardSubmitAdvanced");

    int nMenuOneID = this.m_mEditorMenu.StartNewSubMenu(GetString(1, "ptmsgs_provUISOAP"));
    this.m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "SOAPCardSubmitAdvanced");

    if (0 != _nPageCount) {
      RegisterView("XUI", GetModel("XUIHelper"));
      ((EditorDP)GetPage("SOAPCardSubmitAdvanced")).AddToValidationFunction("ValidateThisPageOnTheClient");
    }
    this.m_alXUIPages = new XPArrayList();

    for (int nPageNumber = 2; nPageNumber <= _nPageCount; nPageNumber++) {
      XUIDP myXuiPage = new XUIDP(nPageNumber);
      RegisterPage(myXuiPage, myXuiPage.GetName());

      // Editor type 1 passes true as the extra menu argument, and every other type adds a plain
      // link.
      if (1 == myModel.GetEditorType())
        this.m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, myXuiPage.GetName(), true);
      else {
        this.m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, myXuiPage.GetName());
      }

      // Each extra XUI page validates on the client, as the main page does whenever the page count
      // is not zero.
      myXuiPage.AddToValidationFunction("ValidateThisPageOnTheClient");
      this.m_alXUIPages.Add(myXuiPage);
    }

    this.m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "SOAPCardSubmitAdvancedName");
  }

  /**
   * Calls the base first, so the page change stands even when the help lookup fails, because any
   * exception there is logged and swallowed. Help file 1 belongs to the main page and help file i
   * + 2 to the XUI page at list index i, so list index 0 (page 2) uses help file 2.
   */
  @Override
  public void SetCurrentPage(IDisplayPage page)
  {
    super.SetCurrentPage(page);
    String sPageName = page.GetName();

    XUIHelperModel myXUIHelperModel = (XUIHelperModel)GetModel("XUIHelper");
    try
    {
      if ("SOAPCardSubmitAdvancedName".equals(sPageName))
        SetHelpTopic("PT_Submit_NameandDescription");
      else if ("SOAPCardSubmitAdvanced".equals(sPageName))
        SetHelpTopic(myXUIHelperModel.GetHelpFileName(1));
      else {
        for (int i = 0; i < this.m_alXUIPages.GetSize(); i++) {
          XUIDP myXuiPage = (XUIDP)this.m_alXUIPages.GetElement(i);

          if (myXuiPage.GetName().equals(sPageName))
            SetHelpTopic(myXUIHelperModel.GetHelpFileName(i + 2));
        }
      }
    }
    catch (Exception e)
    {
      log.Error(e, "An exception happened when trying to set help topic on XUI pages.");
    }
  }

  /**
   * Adds one script to the base collection that defines UpdateAction. The function points the form
   * at the upload URL only when the model supports upload and the upload has not been submitted
   * yet. Otherwise it does nothing and still returns true.
   */
  @Override
  public HTMLScriptCollection DisplayCommonJavaScript()
  {
    HTMLScriptCollection myScriptCollection = super.DisplayCommonJavaScript();

    XPStringBuilder sb = new XPStringBuilder(200);

    IModel myModel = GetModel("SOAPCardSubmitAdvanced");

    if ((((SOAPCardSubmitAdvancedModel)myModel).GetSupportsUpload()) && (!((SOAPCardSubmitAdvancedModel)myModel).GetUploadSubmitted()))
    {
      String webserviceURL = ((SOAPCardSubmitAdvancedModel)myModel).GetUploadWSURL();

      int webServiceID = ((SOAPCardSubmitAdvancedModel)myModel).GetWebServiceID();

      // Gateway link for the web service ID; the upload URL built below is appended to it in
      // gateway-friendly form.
      String gwUrl = GatewayHelpers.ConstructPrefPageLink(this, webServiceID, 0, 0, 0, 47);

      // The return URL points back to this cached activity space and its CardSubmitAdvancedSOAP
      // control.
      ASURL myCardSubmitURL = new ASURL(this);

      myCardSubmitURL.SetLinkGetCachedSpace(this);

      myCardSubmitURL.SetControl("CardSubmitAdvancedSOAP");

      // Before gateway conversion this is "<webserviceURL>?in_hi_ReturnURL=<return URL>", the return
      // URL encoded so that its own parameters stay in it. The literal parameter name equals
      // HTMLINPUT_ReturnURL.
      String uploadUrl = gwUrl + GatewayHelpers.CreateGatewayFriendlyURL(new StringBuilder().append(webserviceURL).append("?").append("in_hi_ReturnURL").append("=").append(XPHttpUtility.UrlEncode(myCardSubmitURL.GetURLAsString(), "UTF-8")).toString());

      // Writes the URL into a JavaScript string assigned to the action of the form named mainform.
      sb.Append("\nfunction UpdateAction()\n").Append("{\n").Append("  document.").Append("mainform").Append(".action = \"").Append(uploadUrl).Append("\";\n").Append("  return true;\n").Append("}\n");
    }
    else
    {
      sb.Append("\nfunction UpdateAction()\n").Append("{\n").Append("  /* this method changes the action of the current form if it needs to be submitted to web service's upload url. Otherwise, it does nothing. */").Append("  return true;\n").Append("}\n");
    }

    HTMLScript myScript = new HTMLScript("text/javaScript");

    myScript.AddInnerHTMLString(sb.ToString());

    myScriptCollection.AddInnerHTMLElement(myScript);

    return myScriptCollection;
  }
}
