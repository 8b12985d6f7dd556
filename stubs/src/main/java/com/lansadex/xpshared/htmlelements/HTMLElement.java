// Stand-in for the platform's HTMLElement, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An element of the page tree: a tag with attributes and inner content (child elements and HTML
 * strings). GetDisplayString() renders the element and everything below it to HTML text.
 */
public class HTMLElement
{
    private static final String SAFE_ELEMENTS = ",html,head,body,title,meta,link,script,table,tr,td,th,div,form,p,ul,ol,li,select,option,textarea,br,h1,h2,h4,";

    protected String m_strTagName;
    protected Map<String, String> m_attributes = new LinkedHashMap<String, String>();
    protected ArrayList<Object> m_innerElements = new ArrayList<Object>();
    protected String m_strPreComment = null;
    protected String m_strPostComment = null;
    protected String m_strImgBaseUrl = null;
    protected Boolean m_bForceLineBreaks = null;

    public HTMLElement()
    {
        this(null);
    }

    protected HTMLElement(String strTagName)
    {
        m_strTagName = strTagName;
    }

    public void AddInnerHTMLElement(HTMLElement element)
    {
        if (element != null)
            m_innerElements.add(element);
    }

    /** Adds the element at the end, like AddInnerHTMLElement, and returns it. */
    public HTMLElement InsertInnerHTMLElement(HTMLElement element)
    {
        AddInnerHTMLElement(element);
        return element;
    }

    /** Adds HTML as it is (no encoding). */
    public void AddInnerHTMLString(String strHTML)
    {
        if (strHTML != null)
            m_innerElements.add(strHTML);
    }

    /** Adds text, HTML-encoded. */
    public void AddInnerHTMLEncodedString(String strText)
    {
        if (strText != null)
            m_innerElements.add(EncodeText(strText));
    }

    public void ClearInnerHTMLElements()
    {
        m_innerElements.clear();
    }

    public void SetID(String strID) { SetAttribute("id", strID); }
    public void SetName(String strName) { SetAttribute("name", strName); }
    public void SetTitle(String strTitle) { SetAttribute("title", strTitle); }
    public void SetStyle(String strStyle) { SetAttribute("style", strStyle); }
    public void SetStyleClass(String strClass) { SetAttribute("class", strClass); }
    public void SetStyleClass(StyleClass styleClass) { SetAttribute("class", styleClass == null ? null : styleClass.GetName()); }
    public void SetAlign(String strAlign) { SetAttribute("align", strAlign); }
    public void SetWidth(String strWidth) { SetAttribute("width", strWidth); }
    public void SetHeight(String strHeight) { SetAttribute("height", strHeight); }
    public void SetOnClick(String strScript) { SetAttribute("onclick", strScript); }
    public void SetOnChange(String strScript) { SetAttribute("onchange", strScript); }
    public void SetOnKeyPress(String strScript) { SetAttribute("onkeypress", strScript); }
    public void SetOnKeyDown(String strScript) { SetAttribute("onkeydown", strScript); }
    public void SetOnKeyUp(String strScript) { SetAttribute("onkeyup", strScript); }
    public void SetOnMouseOver(String strScript) { SetAttribute("onmouseover", strScript); }
    public void SetOnMouseOut(String strScript) { SetAttribute("onmouseout", strScript); }
    public void SetOnBlur(String strScript) { SetAttribute("onblur", strScript); }
    public void SetOnFocus(String strScript) { SetAttribute("onfocus", strScript); }

    public void SetDisabled(boolean bDisabled) { SetAttribute("disabled", bDisabled ? "disabled" : null); }

    /** A comment written just before the element. */
    public void SetPreComment(String strComment) { m_strPreComment = strComment; }

    /** A comment written just after the element. */
    public void SetPostComment(String strComment) { m_strPostComment = strComment; }

    /** With false, no line break is written after block elements (e.g. for HTML inside a script string). */
    public void SetForceLineBreaksAfterSafeElements(boolean bForce) { m_bForceLineBreaks = Boolean.valueOf(bForce); }

    /** The element and its content as HTML. */
    public String GetDisplayString()
    {
        StringBuilder sb = new StringBuilder();
        Render(sb, new RenderContext());
        return sb.toString();
    }

    /** The inner content only, as HTML. */
    public String GetInnerHTMLDisplayString()
    {
        StringBuilder sb = new StringBuilder();
        RenderContext context = new RenderContext();
        if (m_bForceLineBreaks != null)
            context.m_bLineBreaks = m_bForceLineBreaks.booleanValue();
        RenderInner(sb, context);
        return sb.toString();
    }

    public String GetInnerHTML()
    {
        return GetInnerHTMLDisplayString();
    }

    public String toString()
    {
        return GetDisplayString();
    }

    protected void SetAttribute(String strName, String strValue)
    {
        if (strValue == null)
            m_attributes.remove(strName);
        else
            m_attributes.put(strName, strValue);
    }

    /** The base URL that relative image sources inside the element are written against. */
    public void SetImgBaseUrl(String strBaseUrl)
    {
        m_strImgBaseUrl = strBaseUrl;
    }

    protected String GetAttribute(String strName)
    {
        return m_attributes.get(strName);
    }

    /** Writes comments, the tag, its content and the end tag. */
    protected void Render(StringBuilder sb, RenderContext context)
    {
        boolean bSaved = context.m_bLineBreaks;
        String strSavedBase = context.m_strImgBaseUrl;
        if (m_strImgBaseUrl != null)
            context.m_strImgBaseUrl = m_strImgBaseUrl;
        if (m_bForceLineBreaks != null)
            context.m_bLineBreaks = m_bForceLineBreaks.booleanValue();
        if (m_strPreComment != null)
            WriteComment(sb, m_strPreComment);
        if (m_strTagName == null)
        {
            RenderInner(sb, context);
        }
        else
        {
            RenderStartTag(sb, context);
            if (!IsVoid())
            {
                RenderInner(sb, context);
                sb.append("</").append(m_strTagName).append('>');
            }
            if (context.m_bLineBreaks && SAFE_ELEMENTS.contains("," + m_strTagName + ","))
                sb.append('\n');
        }
        if (m_strPostComment != null)
            WriteComment(sb, m_strPostComment);
        context.m_bLineBreaks = bSaved;
        context.m_strImgBaseUrl = strSavedBase;
    }

    protected void RenderStartTag(StringBuilder sb, RenderContext context)
    {
        sb.append('<').append(m_strTagName);
        for (Map.Entry<String, String> entry : GetRenderAttributes(context).entrySet())
        {
            sb.append(' ').append(entry.getKey()).append("=\"").append(EncodeAttribute(entry.getValue())).append('"');
        }
        sb.append('>');
    }

    /** The attributes as written; subclasses add the ones computed at render time. */
    protected Map<String, String> GetRenderAttributes(RenderContext context)
    {
        return m_attributes;
    }

    protected void RenderInner(StringBuilder sb, RenderContext context)
    {
        for (Object inner : m_innerElements)
        {
            if (inner instanceof HTMLElement)
                ((HTMLElement) inner).Render(sb, context);
            else
                sb.append((String) inner);
        }
    }

    /** Elements that have no content and no end tag. */
    protected boolean IsVoid()
    {
        return false;
    }

    protected static void WriteComment(StringBuilder sb, String strComment)
    {
        sb.append("<!-- ").append(strComment.replace("--", "- -")).append(" -->");
    }

    /** Encodes text for element content. */
    public static String EncodeText(String strText)
    {
        return com.lansadex.openfoundation.web.XPHttpUtility.HtmlEncode(strText);
    }

    /**
     * Encodes an attribute value for a double-quoted attribute. Callers often pass values that are
     * already HTML-encoded, so an '&' that starts a character reference is kept as it is.
     */
    public static String EncodeAttribute(String strValue)
    {
        StringBuilder sb = new StringBuilder(strValue.length() + 16);
        for (int i = 0; i < strValue.length(); i++)
        {
            char c = strValue.charAt(i);
            switch (c)
            {
                case '&': sb.append(StartsCharacterReference(strValue, i) ? "&" : "&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private static boolean StartsCharacterReference(String s, int nAmp)
    {
        int i = nAmp + 1;
        if (i < s.length() && s.charAt(i) == '#')
        {
            i++;
            if (i < s.length() && (s.charAt(i) == 'x' || s.charAt(i) == 'X'))
                i++;
        }
        int nStart = i;
        while (i < s.length() && Character.isLetterOrDigit(s.charAt(i)))
            i++;
        return i > nStart && i < s.length() && s.charAt(i) == ';' && i - nStart <= 10;
    }

    /** Settings handed down the tree while rendering. */
    protected static class RenderContext
    {
        public boolean m_bLineBreaks = true;
        public String m_strImgBaseUrl = null;
        public boolean m_b508 = false;
    }
}
