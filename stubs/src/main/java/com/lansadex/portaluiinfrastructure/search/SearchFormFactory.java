// Stand-in for the platform's SearchFormFactory, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.JSHelper;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLForm;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * Makes a search form: it posts the text box (in_tx_query) to the start-search control of the
 * target space (SearchResult with its banner control, unless SetTarget names another), with the
 * required settings as hidden in_hi_rs values and, for each choice a select of the form can make,
 * the optional settings of that choice as hidden in_hi_os_CHOICE values. A setting travels as
 * "id:kind:value", the kind being i (int), b (boolean), s (string) or a (int list, comma separated).
 */
public class SearchFormFactory
{
    public static final String INPUT_QUERY = "in_tx_query";
    public static final String HIDDEN_REQUIRED = "in_hi_rs";
    public static final String HIDDEN_OPTIONAL = "in_hi_os_";
    public static final String HIDDEN_PAGE_MODE = "in_hi_pagemode";

    private final String m_strFormName;
    private final String m_strPrefix;
    private final AActivitySpace m_asOwner;
    private final boolean m_bCompleteForm;
    private String m_strSpace = "SearchResult";
    private String m_strSpaceID = null;
    private String m_strPage = null;
    private String m_strControl = "bannerstart";
    private String m_strPageMode = null;
    private String m_strValidation = null;
    private boolean m_bValidateAlert = false;
    private boolean m_bSubmitEnclosingForm = false;
    private boolean m_bIntegrated = false;
    private int m_nSelects = 0;
    private final List<String> m_required = new ArrayList<String>();
    private final Map<String, List<String>> m_optional = new LinkedHashMap<String, List<String>>();

    public SearchFormFactory(String strFormName, String strPrefix, AActivitySpace owner)
    {
        this(strFormName, strPrefix, owner, true);
    }

    /** bReturnCompleteForm: GetResult gives the whole form; otherwise only its hidden inputs, for a form around it. */
    public SearchFormFactory(String strFormName, String strPrefix, AActivitySpace owner, boolean bReturnCompleteForm)
    {
        m_strFormName = strFormName;
        m_strPrefix = strPrefix;
        m_asOwner = owner;
        m_bCompleteForm = bReturnCompleteForm;
    }

    /** The banner's search: the SearchResult space and its banner control, which adds the user's search preferences. */
    public void ForceBannerSearchDefaults()
    {
        m_strSpace = "SearchResult";
        m_strSpaceID = null;
        m_strPage = null;
        m_strControl = "bannerstart";
    }

    /** Posts to the named space (and space id and page, when given) with its advanced start control. */
    public void SetTarget(String strSpaceName, String strSpaceID, String strPage)
    {
        if (null != strSpaceName) m_strSpace = strSpaceName;
        m_strSpaceID = strSpaceID;
        m_strPage = strPage;
        m_strControl = "advancedstart";
    }

    public void SetPageMode(String strPageMode) { m_strPageMode = strPageMode; }
    public void SetValidationFunction(String strFunction) { m_strValidation = strFunction; }
    public void SetValidateAlert(boolean bAlert) { m_bValidateAlert = bAlert; }

    /**
     * The inputs go into the page's enclosing form, and the search submits that form to the owner's
     * own space, whose search control (see IntegratedSearchAS) fills its "SearchResult" model.
     */
    public void ForceSubmitOfEnclosingForm()
    {
        m_bSubmitEnclosingForm = true;
        m_bIntegrated = true;
    }

    /** The inputs go into the page's enclosing form, whose own space, control and page the search turns to the target's. */
    public void OverrideEnclosingFormAndSubmitToSearchResultPage()
    {
        m_bSubmitEnclosingForm = true;
    }

    public void AddRequiredSetting(int nID, int nValue) { m_required.add(nID + ":i:" + nValue); }
    public void AddRequiredSetting(int nID, String strValue) { m_required.add(nID + ":s:" + strValue); }
    public void AddRequiredSetting(int nID, int[] values) { m_required.add(nID + ":a:" + Join(values)); }

    public void AddRequiredSettings(SearchSettingCollection settings)
    {
        if (null == settings) return;
        for (Map.Entry<Integer, Object> e : settings.GetSettings().entrySet())
        {
            String str = Encode(e.getKey().intValue(), e.getValue());
            if (null != str) m_required.add(str);
        }
    }

    public void AddOptionalSetting(String strKey, int nID, int nValue) { Optional(strKey).add(nID + ":i:" + nValue); }
    public void AddOptionalSetting(String strKey, int nID, boolean bValue) { Optional(strKey).add(nID + ":b:" + bValue); }
    public void AddOptionalSetting(String strKey, int nID, int[] values) { Optional(strKey).add(nID + ":a:" + Join(values)); }

    /** The name of the next select whose chosen value picks optional settings. */
    public String GetNextSelectName()
    {
        return "in_se_" + m_strPrefix + (m_nSelects++);
    }

    public String GetInputBoxName()
    {
        return INPUT_QUERY;
    }

    private String SubmitScript()
    {
        String strTarget = m_bIntegrated ? "" : "f.in_hi_space.value='" + m_strSpace + "';" + (null == m_strSpaceID ? "" : "f.in_hi_spaceID.value='" + m_strSpaceID + "';")
            + (null == m_strPage ? "" : "f.in_hi_page.value='" + m_strPage + "';");
        String strSubmit = "var f=document.forms['" + m_strFormName + "'];"
            + (m_bSubmitEnclosingForm ? "f.action='" + Action() + "';" + strTarget + "f.in_hi_control.value='" + m_strControl + "';" : "")
            + "if(f." + INPUT_QUERY + "&&f." + INPUT_QUERY + ".value.replace(/\\s/g,'')==''){"
            + (m_bValidateAlert ? "alert('" + JSHelper.escapeJS(m_asOwner.GetString(341, "ptmsgs_portalcommonmsgs")) + "');" : "")
            + "return false;}f.submit();return false;";
        return (null != m_strValidation) ? "return " + m_strValidation + "();" : strSubmit;
    }

    /** The click script of a search link; null when the page is drawn for a browser without script. */
    public String GetAnchorOnClick()
    {
        return m_asOwner.GetIsAccessStyleStandard() ? SubmitScript() : null;
    }

    /** The key script of the text box: Enter searches; null without script. */
    public String GetInputBoxOnKeyDown()
    {
        return m_asOwner.GetIsAccessStyleStandard() ? "if(event.keyCode==13){" + SubmitScript() + "}" : null;
    }

    private String Action()
    {
        return ConfigHelper.GetApplicationBaseURL(m_asOwner);
    }

    /** The form, with its hidden inputs; the caller adds the text box, selects and buttons. */
    public HTMLForm GetForm()
    {
        HTMLForm form = new HTMLForm(m_strFormName);
        form.SetName(m_strFormName);
        form.SetAction(Action());
        form.SetMethod("post");
        if (null != m_strValidation) form.SetOnSubmit("return " + m_strValidation + "();");
        AddHiddenInputs(form);
        return form;
    }

    /** The whole form, or only the hidden inputs when they go into an enclosing form. */
    public HTMLElement GetResult()
    {
        if (m_bCompleteForm) return GetForm();
        HTMLElementCollection c = new HTMLElementCollection();
        AddHiddenInputs(c);
        return c;
    }

    private void AddHiddenInputs(HTMLElement parent)
    {
        if (!m_bSubmitEnclosingForm)
        {
            Hidden(parent, "in_hi_space", m_strSpace);
            if (null != m_strSpaceID) Hidden(parent, "in_hi_spaceID", m_strSpaceID);
            if (null != m_strPage) Hidden(parent, "in_hi_page", m_strPage);
            Hidden(parent, "in_hi_control", m_strControl);
        }
        if (null != m_strPageMode) Hidden(parent, HIDDEN_PAGE_MODE, m_strPageMode);
        for (String str : m_required) Hidden(parent, HIDDEN_REQUIRED, str);
        for (Map.Entry<String, List<String>> e : m_optional.entrySet())
        {
            for (String str : e.getValue()) Hidden(parent, HIDDEN_OPTIONAL + e.getKey(), str);
        }
    }

    /** The search button image. */
    public static HTMLImg GetSearchButton(AActivitySpace owner)
    {
        HTMLImg img = (HTMLImg) UIConstructFactory.GetConstruct(PTImageType.ACTION_SEARCH_BUTTON, true, owner).GetHTMLElement();
        img.SetAlt(owner.GetString(341, "ptmsgs_portalcommonmsgs"));
        img.SetBorder("0");
        return img;
    }

    /** A script with a function named after the form that submits it when its text box (strTextBoxName) is not empty. */
    public static HTMLScript MakeSearchFormJavascript(String strFormName, AActivitySpace owner, String strTextBoxName)
    {
        HTMLScript script = new HTMLScript("text/javascript");
        script.AddInnerHTMLString("function " + strFormName + "Submit(){var f=document.forms['" + strFormName + "'];"
            + "if(f." + strTextBoxName + ".value.replace(/\\s/g,'')==''){return false;}f.submit();return false;}\n");
        return script;
    }

    /** Reads a setting as the form carries it into the collection. */
    static void DecodeSetting(String str, SearchSettingCollection settings)
    {
        String[] parts = str.split(":", 3);
        if (parts.length < 3) return;
        try
        {
            int nID = Integer.parseInt(parts[0]);
            switch (parts[1])
            {
                case "i": settings.add(nID, Integer.parseInt(parts[2])); break;
                case "b": settings.add(nID, Boolean.valueOf(parts[2])); break;
                case "a":
                    String[] items = parts[2].length() == 0 ? new String[0] : parts[2].split(",");
                    int[] values = new int[items.length];
                    for (int i = 0; i < items.length; i++) values[i] = Integer.parseInt(items[i]);
                    settings.add(nID, values);
                    break;
                default: settings.add(nID, parts[2]);
            }
        }
        catch (NumberFormatException e)
        {
            // a setting that does not read is left out
        }
    }

    /** A setting as a form carries it (see DecodeSetting). */
    static String Encode(int nID, Object value)
    {
        if (value instanceof Integer) return nID + ":i:" + value;
        if (value instanceof Boolean) return nID + ":b:" + value;
        if (value instanceof int[]) return nID + ":a:" + Join((int[]) value);
        return (null == value) ? null : nID + ":s:" + value;
    }

    private static String Join(int[] values)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; null != values && i < values.length; i++) sb.append(i > 0 ? "," : "").append(values[i]);
        return sb.toString();
    }

    private List<String> Optional(String strKey)
    {
        return m_optional.computeIfAbsent(strKey, k -> new ArrayList<String>());
    }

    private static void Hidden(HTMLElement parent, String strName, String strValue)
    {
        HTMLInput input = new HTMLInput(4, strName);
        input.SetValue(strValue);
        parent.AddInnerHTMLElement(input);
    }
}
