// Stand-in for the platform's HTMLInput, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

/** The <input> element; the type is one of HTMLInputTypes (1 button ... 10 text). */
public class HTMLInput extends HTMLElement
{
    private int m_nType;
    private boolean m_bValidateName = true;

    public HTMLInput(int nType, String strName)
    {
        super("input");
        if (nType < 1 || nType >= HTMLInputTypes.TYPE_NAMES.length)
            throw new HTMLException("Unknown input type " + nType);
        m_nType = nType;
        SetAttribute("type", HTMLInputTypes.TYPE_NAMES[nType]);
        if (strName != null && strName.length() > 0)
            SetAttribute("name", strName);
    }

    public HTMLInput(int nType, String strName, String strID)
    {
        this(nType, strName);
        if (strID != null && strID.length() > 0)
            SetID(strID);
    }

    public HTMLInput(int nType, String strName, String strID, String strAlt)
    {
        this(nType, strName, strID);
        if (strAlt != null && strAlt.length() > 0)
            SetAlt(strAlt);
    }

    /**
     * Sets the name. While name validation is on, a name without the prefix that the portal's form
     * reading uses for this type (in_tx_, in_hi_ ...) gets that prefix.
     */
    public void SetName(String strName)
    {
        String strPrefix = HTMLInputTypes.NAME_PREFIXES[m_nType];
        if (m_bValidateName && strName != null && strName.length() > 0 && strPrefix != null && !strName.startsWith(strPrefix))
            strName = strPrefix + strName;
        SetAttribute("name", strName);
    }

    public void SetValidateName(boolean bValidate) { m_bValidateName = bValidate; }
    public void SetValue(String strValue) { SetAttribute("value", strValue); }
    public void SetAlt(String strAlt) { SetAttribute("alt", strAlt); }
    public void SetAccessKey(String strKey) { SetAttribute("accesskey", strKey); }
    public void SetChecked(boolean bChecked) { SetAttribute("checked", bChecked ? "checked" : null); }
    public void SetSize(String strSize) { SetAttribute("size", strSize); }
    public void SetSize(int nSize) { SetSize(String.valueOf(nSize)); }
    public void SetMaxLength(String strMaxLength) { SetAttribute("maxlength", strMaxLength); }
    public void SetMaxLength(int nMaxLength) { SetMaxLength(String.valueOf(nMaxLength)); }

    protected boolean IsVoid()
    {
        return true;
    }
}
