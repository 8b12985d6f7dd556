/*
 * Handles a gadget preview request by copying query arguments into the shared preview model, then
 * either returns a redirect or returns null to stay on the current display.
 * CheckActionSecurityAndExecute first stores the host page URI and raw headers, then parses the
 * gadget ID and sends guests to an invite page. Next it applies the JavaScript override and the
 * community flags. Community gadgets, or the always-community flag, redirect to a community list
 * page with a marker argument that makes the next pass return early. Otherwise the index, checked
 * flag and preview type are parsed, and the type picks which page the model shows. Init must run
 * first, because every step writes to the model it stores.
 */
package com.lansadex.portalpages.browsing.portletpreview;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPFormatException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.taskapi.portalui.TaskAPIUIUser;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.form.RepostControl;

public class PreviewPortletControl extends RepostControl
{

  private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Browsing"),
			"com.lansadex.portalpages.browsing.portletpreview.PreviewPortletControl");
  /**
   * Matches the string GetName returns and the control name used in the redirects built below.
   */
  public static final String STR_MVC_CLASS_NAME = "PreviewGadget";
  /**
   * Keys for the argument table. The ID, index and preview type are parsed as integers and the
   * checked flag as a boolean. The community preview and always-community keys compare their first
   * value to "y".
   */
  public static final String m_strPortletParam = "GadgetID";
  public static final String m_PreviewType = "PreviewType";
  public static final String m_strPortletIndex = "GadgetIndex";
  public static final String m_strPortletChecked = "GadgetChecked";
  public static final String m_strCommunityPortletPreview = "CommunityGadgetPreview";
  public static final String m_strAlwaysCommunity = "AlwaysCommunity";
  public static final String m_strAddPortletJavascriptOverride = "AddPortletJS";
  /**
   * Set by Init by casting the IModel passed in, so a model of another type fails there with a
   * ClassCastException.
   */
  private PreviewPortletModel m_asModel;

  /**
   * Returns a Redirect to send the user elsewhere, or null to stay on the current page. Parse
   * failures raise a friendly error for the current user and return null. Each argument is a
   * String array, and only its first element is read.
   */
  public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
  {
    // -1 marks a value that was not supplied; the check further down rejects the request only when
    // both stay negative.
    int nPortletID = -1;
    int nPortletIndex = -1;
    String[] sValues = (String[])arguments.GetElement(PreviewPortletControl.m_strPortletParam);
    String[] sControlDispatch = (String[])arguments.GetElement(PreviewPortletControl.m_strCommunityPortletPreview);

    //pass the host page uri and raw http request headers
    String[] sHostPageURIs = (String[])arguments.GetElement("MyURL");
    // Host URI and headers are optional and go into the model before any other check, so they are
    // set even on requests that later fail.
    if(null != sHostPageURIs && sHostPageURIs.length > 0)
    {
      m_asModel.SetHostPageURI(sHostPageURIs[0]);
    }
    String[] sHeaders = (String[])arguments.GetElement("RequestHTTPHeaders");
    if(null != sHeaders && sHeaders.length > 0)
    {
      m_asModel.SetRawHeaders(sHeaders[0]);
    }
    
    if(sValues != null)
    {
      try
      {
        // For example, "42" gives 42. Text such as "abc" lands in the catch, which logs it and
        // shows message 1623 inline rather than on a separate page.
        nPortletID = XPConvert.ToInteger(sValues[0]);
      }
      catch(XPFormatException xpfe)
      {
        log.Error("could not parse gadget ID data in query string: " + sValues[0]);

        UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER,
          null,
          m_asOwner.GetString(1623, "ptmsgs_portalbrowsingmsgs"), 
          m_asOwner.GetString(1623, "ptmsgs_portalbrowsingmsgs"));

        myError.SetDisplayOnSeparatePage(false);
        UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
        return null;
      }

      //redirect guests
      if(TaskAPIUIUser.IsCurrentUserGuestUser(m_asOwner))
      {
        Redirect previewURL = new Redirect();
        previewURL.SetLinkGetCachedSpace(m_asOwner);
        previewURL.SetControl("PreviewGadget");
        previewURL.SetDisplayPage("InviteGadgetJS");
        //just assign what got sent in, we really don't need any validation at this stage.
        previewURL.AddControlArgument(PreviewPortletControl.m_PreviewType, XPConvert.ToString(2));
        previewURL.AddControlArgument(PreviewPortletControl.m_strPortletParam, XPConvert.ToString(nPortletID));
        previewURL.SetIsErrorRedirect(true);
        return previewURL;
      }
      
      try
      {
        // If the model throws for this ID, the user sees the exception message and is sent to page
        // 0 on My Page.
        m_asModel.SetPortletID(nPortletID);
      }
      catch(Exception e)
      {
        //failed to set the portlet id in the model; send to my page.
        UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER,
          e, e.getMessage(), e.getMessage());
        UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());

        Redirect redirect = new Redirect();
        redirect.SetLinkGetSpaceIfCached("MyPage", m_asOwner);
        redirect.SetControl("SetPage");
        redirect.AddControlArgument("PageID", 0);
        return redirect;
      }
    }  

    //check for add portlet javascript override
    sValues = (String[])arguments.GetElement(PreviewPortletControl.m_strAddPortletJavascriptOverride);
    // Only a present, non-empty first value sets the override.
    if(sValues != null && sValues[0] != null && sValues[0].length()>0)
    {
      m_asModel.SetAddPortletJavaScriptOverride(sValues[0]);
    }

    boolean alwaysCommunity = false;
    sValues = (String[])arguments.GetElement(PreviewPortletControl.m_strAlwaysCommunity);
    // Only the exact lower-case "y" turns this on.
    if(sValues != null && sValues[0].equals("y"))
    {
      m_asModel.SetAlwaysUseCommunityPreview(true);
      // in this case even after reposting from the error action 
      // we should see the community preview page
      alwaysCommunity = true;
    }

    // The community list redirect below adds this argument as "y". When that request comes back,
    // the method stops here and the list page displays instead of redirecting again.
    if(sControlDispatch != null && sControlDispatch[0].equals("y"))
    {
      return null;
    }
  
    //redirect to the community preview list
    if(alwaysCommunity || m_asModel.GetPortletType() == 1)
    {
      Redirect previewURL = new Redirect();
      previewURL.SetLinkGetCachedSpace(m_asOwner);
      previewURL.SetControl("PreviewGadget");
      previewURL.SetDisplayPage("PreviewCommPortletList");
      previewURL.AddControlArgument(PreviewPortletControl.m_strPortletParam, XPConvert.ToString(nPortletID));
      previewURL.AddControlArgument(PreviewPortletControl.m_strCommunityPortletPreview, "y");
      return previewURL;
    } 

    // Guests reach this only when no gadget ID was sent, since the earlier guest check sits inside
    // the ID branch; nPortletID is then -1.
    if(TaskAPIUIUser.IsCurrentUserGuestUser(m_asOwner))
    {
      Redirect previewURL = new Redirect();
      previewURL.SetLinkGetCachedSpace(m_asOwner);
      previewURL.SetControl("PreviewGadget");
      previewURL.SetDisplayPage("InviteGadgetJS");
      //just assign what got sent in, we really don't need any validation at this stage.
      previewURL.AddControlArgument(PreviewPortletControl.m_PreviewType, XPConvert.ToString(2));
      previewURL.AddControlArgument(PreviewPortletControl.m_strPortletParam, XPConvert.ToString(nPortletID));
      previewURL.SetIsErrorRedirect(true);
      return previewURL;
    }

    sValues = (String[])arguments.GetElement(PreviewPortletControl.m_strPortletIndex);

    //parse index string, and set
    if(sValues != null)
    {
      try
      {
        nPortletIndex = XPConvert.ToInteger(sValues[0]);
      }
      catch(XPFormatException xpfe)
      {
        log.Error("could not parse gadget index data in query string: " + sValues[0]);

        UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER,
          null,
          m_asOwner.GetString(1623, "ptmsgs_portalbrowsingmsgs"), 
          m_asOwner.GetString(1623, "ptmsgs_portalbrowsingmsgs"));

        myError.SetDisplayOnSeparatePage(false);
        UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
        return null;
      }

      // An index of -1 is treated like an absent one and is not stored.
      if(nPortletIndex != -1)
      {
        m_asModel.SetPortletIndex(nPortletIndex);
      }
    }

    // At least one of ID or index must be non-negative. For example, ID -1 with index 3 passes,
    // while neither supplied fails here with message 1623.
    if(nPortletID <0 && nPortletIndex<0)
    {
      log.Error("could not parse gadget index or gadget id data in query string: " + (sValues != null ? sValues[0] : null));

      UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER,
        null,
        m_asOwner.GetString(1623, "ptmsgs_portalbrowsingmsgs"), 
        m_asOwner.GetString(1623, "ptmsgs_portalbrowsingmsgs"));

      myError.SetDisplayOnSeparatePage(false);
      UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
      return null;
    }

    sValues = (String[])arguments.GetElement(PreviewPortletControl.m_strPortletChecked);

    //parse checked string, and set
    if(sValues != null)
    {
      // The model is only changed when the argument is present.
      boolean bPortletChecked = XPConvert.ToBoolean(sValues[0]);
      m_asModel.SetPortletChecked(bPortletChecked);
    }

    sValues = (String[])arguments.GetElement(PreviewPortletControl.m_PreviewType);

    // A missing preview type is logged and returns null without raising a user-facing error.
    if (sValues == null)
    {
      log.Error("could not find preview type in query string.");
      return null;
    }

    int nPreviewType;

    try
    {
      nPreviewType = XPConvert.ToInteger(sValues[0]);
    }
    catch (XPFormatException 
        xpfe) {
      log.Error("could not parse preview type data in query string: " + sValues[0]);

        UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER,
          null,
          m_asOwner.GetString(1623, "ptmsgs_portalbrowsingmsgs"), 
          m_asOwner.GetString(1623, "ptmsgs_portalbrowsingmsgs"));

        myError.SetDisplayOnSeparatePage(false);
        UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
        return null;
      }

      // Type 1 shows the selection preview, 2 the invite page and 4 the search preview. Any other
      // number, such as 0 or 3, gets the plain preview page.
      if (nPreviewType == 1) {
        m_asModel.SetPortletToSelectionPreviewPage();
      }
      else if (nPreviewType == 2) {
        m_asModel.SetPortletToInvitePage();
      }
      else if(nPreviewType == 4) {
        m_asModel.SetPortletToSearchPreviewPage();
      }  
      else {
        m_asModel.SetPortletToPreviewPage();
      }

      // Every path that reaches here stays on the current page with the model configured.
      return null;
  }

  /**
   * Returns a fresh control that has no model or owner until Init is called.
   */
  public Object Create()
  {
    return new PreviewPortletControl();
  }

  public String GetName()
  {
    return "PreviewGadget";
  }

  /**
   * Stores the model and owner that every step of CheckActionSecurityAndExecute uses.
   */
  public void Init(IModel model, AActivitySpace asOwner)
  {
    m_asModel = (PreviewPortletModel) model;
    m_asOwner = asOwner;
  }
}
