// Stand-in for the platform's AFormDP, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.form;

import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.editor.EditorHeaderView;
import com.lansadex.xpshared.htmlelements.HTMLBody;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLForm;
import com.lansadex.xpshared.htmlelements.HTMLHead;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLPage;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLTitle;

/**
 * A display page that shows its content (PageDisplay) in a form posting back to its space:
 * the whole page is a head (title, style sheets, scripts) and a body with the HTML before the
 * form, the form (with the OK and Cancel that its page type asks for), and the HTML after it.
 * Subclasses add content and script through the overridable parts.
 */
public abstract class AFormDP implements IDisplayPage
{
    // The name of the page's form, and of the hidden input that carries a posted action.
    public static final String FORM_NAME = "mainform";
    public static final String INPUT_POST_TO_SELF = "in_hi_PostToSelf";

    protected AActivitySpace m_asOwner = null;
    private final StringBuilder m_sbValidationFunctions = new StringBuilder();
    private int[] m_nStatusViewRepostValues = null;
    private boolean m_bShow508FormFooter = false;
    private boolean m_bMultiPartEncoding = false;

    public abstract String GetName();

    protected abstract HTMLElement PageDisplay();

    public void Init(AActivitySpace parent)
    {
        m_asOwner = parent;
    }

    public AActivitySpace GetOwner()
    {
        return m_asOwner;
    }

    public void Display(IWebData pageData)
    {
        HTMLPage page = new HTMLPage();
        pageData.SetData(page);
        if (m_asOwner.GetIsInPlaceRefreshDisplayOn())
        {
            try
            {
                pageData.SetData(PartialContentDisplay());
            }
            finally
            {
                m_asOwner.SetIsInPlaceRefreshDisplayOn(false);
            }
            return;
        }
        // the scripts first: views make in them what their display uses
        HTMLHead head = new HTMLHead();
        head.AddInnerHTMLElement(m_asOwner.GetStyleSheetLinks());
        String strTitle = GetFormTitle();
        head.AddInnerHTMLElement(new HTMLTitle(XPHttpUtility.HtmlEncode(null == strTitle ? "" : strTitle)));
        if (GetUseJavascript())
        {
            head.AddInnerHTMLElement(DisplayJavascript());
            HTMLScriptCollection childScripts = DisplayJavaScriptFromChild();
            if (null != childScripts)
                head.AddInnerHTMLElement(childScripts);
            if (m_asOwner instanceof IFormAS)
                head.AddInnerHTMLElement(((IFormAS) m_asOwner).DisplayCommonJavaScript());
        }
        HTMLElementCollection inHead = DisplayHTMLinHEAD();
        if (null != inHead)
            head.AddInnerHTMLElement(inHead);
        HTMLBody body = new HTMLBody();
        HTMLElementCollection before = DisplayHTMLBeforeForm();
        if (null != before)
            body.AddInnerHTMLElement(before);
        body.AddInnerHTMLElement(DisplayForm());
        HTMLElementCollection after = DisplayHTMLAfterForm();
        if (null != after)
            body.AddInnerHTMLElement(after);
        if (GetUseJavascript() && null != GetOnLoad())
            body.SetOnLoad(GetOnLoad());

        page.SetHead(head);
        page.SetBody(body);
    }

    // The form that posts to this space and its repost control, holding the page content.
    protected HTMLForm DisplayForm()
    {
        HTMLForm form = new HTMLForm(FORM_NAME);
        if (m_bMultiPartEncoding)
            form.SetEncType("multipart/form-data");
        form.SetName(FORM_NAME);
        form.SetMethod(GetRepostTypeIsPost() || m_bMultiPartEncoding ? "post" : "get");
        form.SetAction(m_asOwner.GetCurrentNormalizedBaseURL());
        form.AddInnerHTMLElement(HiddenInput("in_hi_space", m_asOwner.GetName()));
        form.AddInnerHTMLElement(HiddenInput("in_hi_spaceID", m_asOwner.GetSpaceID()));
        String strControl = GetRepostControlName();
        form.AddInnerHTMLElement(HiddenInput("in_hi_control", null == strControl ? "" : strControl));
        form.AddInnerHTMLElement(HiddenInput("in_hi_page", GetName()));
        form.AddInnerHTMLElement(HiddenInput(INPUT_POST_TO_SELF, ""));
        HTMLElement content = PageDisplay();
        if (null != content)
            form.AddInnerHTMLElement(content);
        if (FormPageTypes.NO_BUTTONS != GetFormPageType())
            form.AddInnerHTMLElement(FormButtons());
        return form;
    }

    // The buttons of the page type: OK posts the finish action, Cancel the cancel action or, where
    // the page says so, closes the pop-up.
    private HTMLElement FormButtons()
    {
        HTMLInput cancel = EditorHeaderView.Button("in_bu_Cancel", m_asOwner.GetString(39, "ptmsgs_infrastructure"), RepostControl.ACTION_CANCEL);
        if (GetCloseOnCancel())
            cancel.SetOnClick("window.close(); return false;");
        HTMLElementCollection buttons = new HTMLElementCollection();
        buttons.AddInnerHTMLElement(EditorHeaderView.Button("in_bu_Done", m_asOwner.GetString(40, "ptmsgs_infrastructure"), RepostControl.ACTION_FINISH));
        buttons.AddInnerHTMLString("&nbsp;");
        buttons.AddInnerHTMLElement(cancel);
        return buttons;
    }

    private static HTMLInput HiddenInput(String strName, String strValue)
    {
        HTMLInput input = new HTMLInput(4, strName, strName, "");
        input.SetValue(strValue);
        return input;
    }

    // The form's script: postToSelf(action) posts the form with that action, after the
    // registered validation functions agree (a post that one of them makes, and Cancel, are not checked);
    // postToPassthru(control, "a=1&b=2") posts it to another control of the space with those arguments.
    public HTMLScript DisplayJavascript()
    {
        HTMLScript script = new HTMLScript("text/javascript");
        script.AddInnerHTMLString("function ValidateForm() {\n" + m_sbValidationFunctions + "  return true;\n}\n"
            + "function postToSelf(nAction) {\n"
            + "  var f = document." + FORM_NAME + ";\n"
            + "  if (!f.bValidating && nAction != " + RepostControl.ACTION_CANCEL + ") {\n"
            + "    f.bValidating = true; var bValid = ValidateForm(); f.bValidating = false;\n"
            + "    if (!bValid) return;\n  }\n"
            + "  f." + INPUT_POST_TO_SELF + ".value = nAction;\n"
            + "  f.submit();\n}\n"
            + "function postToPassthru(strControl, strArgs) {\n"
            + "  var f = document." + FORM_NAME + ";\n"
            + "  f.in_hi_control.value = strControl;\n"
            + "  if (strArgs) {\n"
            + "    var pairs = strArgs.split('&');\n"
            + "    for (var i = 0; i < pairs.length; i++) {\n"
            + "      var kv = pairs[i].split('=');\n"
            + "      var input = document.createElement('input');\n"
            + "      input.type = 'hidden'; input.name = kv[0]; input.value = kv.length > 1 ? kv[1] : '';\n"
            + "      f.appendChild(input);\n    }\n  }\n"
            + "  f.submit();\n}\n");
        return script;
    }

    // A JavaScript function (by name) that must return true before the form posts.
    public void AddToValidationFunction(String strFunctionName)
    {
        m_sbValidationFunctions.append("  if (!").append(strFunctionName).append("()) return false;\n");
    }

    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        return new HTMLScriptCollection();
    }

    public HTMLElement PartialContentDisplay()
    {
        return PageDisplay();
    }

    public HTMLElementCollection DisplayHTMLBeforeForm()
    {
        return null;
    }

    public HTMLElementCollection DisplayHTMLAfterForm()
    {
        return null;
    }

    public HTMLElementCollection DisplayHTMLinHEAD()
    {
        return null;
    }

    public String GetFormTitle()
    {
        return GetName();
    }

    public String GetOnLoad()
    {
        return null;
    }

    public boolean GetUseJavascript()
    {
        return true;
    }

    protected boolean GetRepostTypeIsPost()
    {
        return true;
    }

    // Pages that draw their own buttons, or none, are the rule; a page with OK and Cancel says so.
    public FormPageTypes GetFormPageType()
    {
        return FormPageTypes.NO_BUTTONS;
    }

    public boolean GetCloseOnCancel()
    {
        return false;
    }

    // A link that posts the given action to this page's repost control (for pages without script).
    public ASURL Get508RepostURL(int nAction)
    {
        ASURL url = new ASURL(m_asOwner);
        url.SetLinkGetCachedSpace(m_asOwner);
        String strControl = GetRepostControlName();
        if (null != strControl)
            url.SetControl(strControl);
        url.SetDisplayPage(GetName());
        url.AddControlArgument(INPUT_POST_TO_SELF, nAction);
        return url;
    }

    // The actions after which the status view shows.
    public void SetStatusViewRepostValues(int[] nValues)
    {
        m_nStatusViewRepostValues = nValues;
    }

    public int[] GetStatusViewRepostValues()
    {
        return m_nStatusViewRepostValues;
    }

    public void SetShow508FormFooter(boolean bShow)
    {
        m_bShow508FormFooter = bShow;
    }

    public boolean GetShow508FormFooter()
    {
        return m_bShow508FormFooter;
    }

    // The control the form posts to: the space's repost control.
    protected String GetRepostControlName()
    {
        return m_asOwner instanceof IFormAS ? ((IFormAS) m_asOwner).GetRepostControlName() : null;
    }

    // A form that uploads files posts as multipart/form-data.
    public void SetMultiPartEncoding(boolean bMultiPart)
    {
        m_bMultiPartEncoding = bMultiPart;
    }

    // The banner's title and subtitle: none unless the page names them.
    public String GetTitleForBanner()
    {
        return "";
    }

    public String GetSubtitleForBanner()
    {
        return "";
    }
}
