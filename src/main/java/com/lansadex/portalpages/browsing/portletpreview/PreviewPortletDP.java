/*
 * Builds the HTML page for the gadget preview form from the PreviewPortlet view registered on the
 * owning activity space. Display always puts the title and style sheet links in the head. When the
 * access style is standard, it also adds the shared scripts, the window event hookups, and the
 * scripts of the preview view and of every intrinsic portlet view. The body holds optional HTML
 * before the form, then the form, then the rendered portlet. Non-standard access styles get no
 * scripts and turn on 508 checking instead.
 */
package com.lansadex.portalpages.browsing.portletpreview;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletView;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.activityspace.utils.BrowserType;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.form.IFormAS;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.PersonalSettingsHelper;
import com.lansadex.xpshared.htmlelements.HTMLBody;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLHead;
import com.lansadex.xpshared.htmlelements.HTMLPage;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLTitle;

public class PreviewPortletDP extends AFormDP
{
  private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Browsing"),
			"com.lansadex.portalpages.browsing.portletpreview.PreviewPortletDP");
  /**
   * Same value that GetName returns.
   */
  public static final String STR_MVC_CLASS_NAME = "PreviewGadget";    

  public String GetFormTitle()
  {
    // Message 1330 from the browsing message bundle; Display also uses it as the page title.
    return m_asOwner.GetString(1330, "ptmsgs_portalbrowsingmsgs");
  }

  public String GetName()
  {
    return "PreviewGadget";
  }

  public void Init(AActivitySpace asOwner)
  {
    super.Init(asOwner);
  }

  public HTMLElement PageDisplay()
  {
    // Wraps the PreviewPortlet view's own output in a collection.
    HTMLElementCollection result = new HTMLElementCollection();

    result.AddInnerHTMLElement(m_asOwner.GetView("PreviewPortlet").Display());

    return result;
  }

  public HTMLElementCollection DisplayHTMLAfterForm()
  {
    HTMLElementCollection result = new HTMLElementCollection();
    // The view must be a PreviewPortletView for this cast to succeed. Display calls this inside
    // its try block, so errors from the view reach Display's catch blocks.
    result.AddInnerHTMLElement(((PreviewPortletView)m_asOwner.GetView("PreviewPortlet")).DisplayPortlet());
    return result;
  }

  protected HTMLScriptCollection DisplayJavaScriptFromChild()
  {
    HTMLScriptCollection scripts = new HTMLScriptCollection();
    scripts.AddInnerHTMLElement(m_asOwner.GetView("PreviewPortlet").DisplayJavascript());

    // Scripts from intrinsic portlet views are added after the preview view's own script.
    AggregateJavaScriptFromIntrinsicPortletView(scripts);

    return scripts;
  }
    private void AggregateJavaScriptFromIntrinsicPortletView(HTMLScriptCollection scripts)
    {
        //Adds the javascript of every intrinsic portlet view of the owner to the scripts.
        IXPEnumerator enumViews = m_asOwner.GetViewsEnumerator();
        while (enumViews.MoveNext())
        {
            IView currentView = (IView) enumViews.GetCurrent();
            // Views of other types are skipped, and a view whose script is null adds nothing.
            if (currentView instanceof IntrinsicPortletView)
            {
                IntrinsicPortletView iPortletView = (IntrinsicPortletView)currentView;
                HTMLScript portletJavascript = iPortletView.DisplayJavascript();
                if(null != portletJavascript)
                {
                    scripts.AddInnerHTMLElement(portletJavascript);
                }
            }
        }
    }
	public void Display(IWebData wdData) 
	{
    // Any access style other than STANDARD yields a page without JavaScript.
    boolean bNoJavascript = (GetOwner().GetAccessStyle()!=AccessStyles.STANDARD);
    HTMLPage myPage = new HTMLPage();
    wdData.SetData(myPage);
    if(bNoJavascript)
      myPage.SetDo508Checking(true);

    HTMLHead myHead = new HTMLHead();
    myPage.SetHead(myHead);
    HTMLTitle myTitle = new HTMLTitle(GetFormTitle());
    HTMLBody myBody = new HTMLBody();
    myPage.SetBody(myBody);

    myBody.SetMarginHeight("0");
    myBody.SetMarginWidth("0");
    myBody.SetLeftMargin("0");
    myBody.SetTopMargin("0");

    if(!bNoJavascript)
    {
      // Each listed body event is forwarded to document.PCC.RaiseWindowEvent, so these handlers
      // depend on a document.PCC object existing in the page.
      String strPCCfunction = "document.PCC.RaiseWindowEvent(event);";
      myBody.SetOnActivate(strPCCfunction);
      myBody.SetOnAfterPrint(strPCCfunction);
      myBody.SetOnBeforeActivate(strPCCfunction);
      myBody.SetOnBeforeUnload(strPCCfunction);
      myBody.SetOnBlur(strPCCfunction);
      myBody.SetOnControlSet(strPCCfunction);
      myBody.SetOnDeactivate(strPCCfunction);
      myBody.SetOnError(strPCCfunction);
      myBody.SetOnFocus(strPCCfunction);
      myBody.SetOnHelp(strPCCfunction);
      myBody.SetOnLoad(strPCCfunction);
      myBody.SetOnResize(strPCCfunction);
      myBody.SetOnResizeEnd(strPCCfunction);
      myBody.SetOnResizeStart(strPCCfunction);
      myBody.SetOnUnload(strPCCfunction);
    }

		try
		{
      myHead.AddInnerHTMLElement(myTitle);
      myHead.AddInnerHTMLElement(m_asOwner.GetStyleSheetLinks());
     	// Rendered before any script is added to the head.
     	HTMLElementCollection myHTMLAfterForm = DisplayHTMLAfterForm();
      
      if(!bNoJavascript)
      {
        // GetOnLoad may return null, in which case no extra onload handler is registered.
        String strOnLoad = GetOnLoad();

        myHead.AddInnerHTMLElement(((IFormAS)GetOwner()).DisplayCommonJavaScript());

        String strLangID = (String)PersonalSettingsHelper.GetPersonalSettingValue("strLanguage", GetOwner());
        HTMLScriptCollection jsxmlScript = new HTMLScriptCollection();
        jsxmlScript.AddInnerHTMLElement(ConfigHelper.GetJSIncluderJSComponentInclude("jsportlet", GetOwner()));
        myHead.AddInnerHTMLElement(jsxmlScript);

        HTMLScript scriptPCCHelper = new HTMLScript("text/javascript");
        // Any handler already on window.onload, onblur or onfocus is passed to
        // PCC.RegisterForWindowEvent. An empty Function stands in when none is set, so the
        // registration always receives a function.
        scriptPCCHelper.AddInnerHTMLString(
          "var windowOnloadFunction = " +
          "(window.onload) ? window.onload : new Function;\n" +
          "document.PCC.RegisterForWindowEvent(\"onload\", windowOnloadFunction);\n" +
          "var windowOnBlurFunction = " +
          "(window.onblur) ? window.onblur : new Function;\n" +
          "document.PCC.RegisterForWindowEvent(\"onblur\", windowOnBlurFunction);\n" +
          "var windowOnFocusFunction = " +
          "(window.onfocus) ? window.onfocus : new Function;\n" +
          "document.PCC.RegisterForWindowEvent(\"onfocus\", windowOnFocusFunction);\n");

        if(null != strOnLoad)
        {
          // strOnLoad is inserted as raw script text, so it must be a valid JavaScript function
          // expression.
          scriptPCCHelper.AddInnerHTMLString(
            "document.PCC.RegisterForWindowEvent(\"onload\", " + strOnLoad + ");\n");
        }

        myHead.AddInnerHTMLElement(scriptPCCHelper);
        myHead.AddInnerHTMLElement(DisplayJavascript());
        myHead.AddInnerHTMLElement(DisplayJavaScriptFromChild());
      }

      // The head, before-form and after-form hooks may each return null and are then skipped.
      HTMLElementCollection myHTMLinHead = DisplayHTMLinHEAD();
      if(null != myHTMLinHead)
      {
        myHead.AddInnerHTMLElement(myHTMLinHead);
      }	
			HTMLElementCollection myHTMLBeforeForm = DisplayHTMLBeforeForm();
		  if(null != myHTMLBeforeForm)
			{			
        myBody.AddInnerHTMLElement(myHTMLBeforeForm);        
			}
      
			myBody.AddInnerHTMLElement(DisplayForm());
			if(null != myHTMLAfterForm)
			{			
				myBody.AddInnerHTMLElement(myHTMLAfterForm);
      }

      // The browser type comes from the sub-session attribute objBrowserType. Events are
      // initialised only when scripts are on and the browser is JS-portlet compliant.
      BrowserType browser = (BrowserType)(GetOwner().GetSubSession().GetAttribute("objBrowserType"));
      if(!bNoJavascript && browser.IsJSPortletCompliant())
      {
        HTMLScript script = new HTMLScript("text/javascript");
        // Appended last in the body, so it runs after the form and portlet markup have been
        // parsed.
        script.AddInnerHTMLString("InitializeEvents();");
        myBody.AddInnerHTMLElement(script);
      }
    }
		catch(HTMLException he)
		{
			// HTML errors are logged and wrapped in a new XPException; other exceptions are logged
			// and converted by XPException.GetInstance.
			log.Error(he, "Display: The following HTML error occured when trying to display the HTML:");
			throw new XPException(he);
		}
		catch(Exception e)
		{
			log.Error(e, "Display: The following error occured when trying to display the HTML:");
			throw XPException.GetInstance(e);
		}
  }
}
