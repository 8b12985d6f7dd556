// Stand-in for the platform's link building shared by Redirect and ASURL, which is not part of this source.
package com.lansadex.uiinfrastructure.activityspace;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPHashtable;

/**
 * Where a link or redirect goes, as the dispatcher reads it back from the query string:
 * <ul>
 * <li>a new space: {@code open=space&name=NAME[&parentname=P&parentid=ID]}</li>
 * <li>a cached space: {@code space=NAME&spaceID=ID}; {@code space=NAME} alone takes the space of
 * that name if the browser has one, else opens it</li>
 * <li>then {@code [&subspace=KEY][&control=C][&page=P]} and the control arguments in the order
 * added</li>
 * </ul>
 * An external URL is used as given.
 */
public abstract class ASLink
{
    public static final String PARAM_OPEN = "open";
    public static final String PARAM_NAME = "name";
    public static final String PARAM_SPACE = "space";
    public static final String PARAM_SPACEID = "spaceID";
    public static final String PARAM_PARENTNAME = "parentname";
    public static final String PARAM_PARENTID = "parentid";
    public static final String PARAM_SUBSPACE = "subspace";
    public static final String PARAM_CONTROL = "control";
    public static final String PARAM_PAGE = "page";

    protected AActivitySpace m_asOwner = null;
    protected String m_strSpaceName = null;
    protected String m_strSpaceID = null;
    protected boolean m_bCreateNew = false;
    protected String m_strParentName = null;
    protected String m_strParentID = null;
    protected String m_strSubSpaceKey = null;
    protected String m_strControl = null;
    protected String m_strPage = null;
    protected String m_strExternalURL = null;
    protected final List<String[]> m_args = new ArrayList<String[]>();

    public void SetLinkCreateNewSpace(String strSpaceName, AActivitySpace parent)
    {
        ClearTarget();
        m_strSpaceName = strSpaceName;
        m_bCreateNew = true;
        if (null != parent)
        {
            m_strParentName = parent.GetName();
            m_strParentID = parent.GetSpaceID();
            if (null == m_asOwner)
                m_asOwner = parent;
        }
    }

    // True when the link now points at that space.
    public boolean SetLinkGetCachedSpace(AActivitySpace space)
    {
        if (null == space)
        {
            return false;
        }
        ClearTarget();
        m_strSpaceName = space.GetName();
        m_strSpaceID = space.GetSpaceID();
        if (null == m_asOwner)
            m_asOwner = space;
        return true;
    }

    public void SetLinkGetSpaceIfCached(String strSpaceName, AActivitySpace owner)
    {
        ClearTarget();
        m_strSpaceName = strSpaceName;
        if (null == m_asOwner)
            m_asOwner = owner;
    }

    public void SetLinkToExternalURL(String strURL)
    {
        ClearTarget();
        m_strExternalURL = strURL;
    }

    public void SetSubSpaceKey(String strKey)
    {
        m_strSubSpaceKey = strKey;
    }

    public void SetControl(String strControl)
    {
        m_strControl = strControl;
    }

    public void SetDisplayPage(String strPage)
    {
        m_strPage = strPage;
    }

    public String GetDisplayPage()
    {
        return m_strPage;
    }

    public String GetSpaceName()
    {
        return m_strSpaceName;
    }

    public boolean GetIsExternalURL()
    {
        return null != m_strExternalURL;
    }

    public String GetExternalURL()
    {
        return m_strExternalURL;
    }

    // A name with no value yet: the page's script appends the value to the end of the URL.
    public void AddControlArgument(String strName)
    {
        m_args.add(new String[] {strName, null});
    }

    public void AddControlArgument(String strName, String strValue)
    {
        m_args.add(new String[] {strName, null == strValue ? "" : strValue});
    }

    // The value goes into the link like any other; the space is where a long value would be kept.
    public void AddControlArgument(String strName, String strValue, AActivitySpace space)
    {
        AddControlArgument(strName, strValue);
    }

    public void AddControlArgument(String strName, int nValue)
    {
        AddControlArgument(strName, String.valueOf(nValue));
    }

    public void AddControlArgument(String strName, boolean bValue)
    {
        AddControlArgument(strName, String.valueOf(bValue));
    }

    // Adds every entry of the table; String[] values become one argument per value.
    public void AddControlArguments(XPHashtable args)
    {
        if (null == args)
            return;
        IXPEnumerator keys = args.GetKeys();
        while (keys.MoveNext())
        {
            Object oKey = keys.GetCurrent();
            Object oValue = args.GetElement(oKey);
            if (oValue instanceof String[])
            {
                for (String str : (String[]) oValue)
                    AddControlArgument(String.valueOf(oKey), str);
            }
            else
            {
                AddControlArgument(String.valueOf(oKey), null == oValue ? "" : String.valueOf(oValue));
            }
        }
    }

    // The query string part: space, sub-space, control, page, then the arguments.
    protected String GetQueryString()
    {
        StringBuilder sb = new StringBuilder();
        if (m_bCreateNew)
        {
            Append(sb, PARAM_OPEN, "space");
            // the name as it is: a space's name, or the script fragment that a menu's script puts in its place
            sb.append('&').append(PARAM_NAME).append('=').append(m_strSpaceName);
            if (null != m_strParentID)
            {
                Append(sb, PARAM_PARENTNAME, m_strParentName);
                Append(sb, PARAM_PARENTID, m_strParentID);
            }
        }
        else if (null != m_strSpaceName)
        {
            Append(sb, PARAM_SPACE, m_strSpaceName);
            if (null != m_strSpaceID)
                Append(sb, PARAM_SPACEID, m_strSpaceID);
        }
        if (null != m_strSubSpaceKey)
            Append(sb, PARAM_SUBSPACE, m_strSubSpaceKey);
        if (null != m_strControl)
            Append(sb, PARAM_CONTROL, m_strControl);
        if (null != m_strPage)
            Append(sb, PARAM_PAGE, m_strPage);
        for (String[] arg : m_args)
            Append(sb, arg[0], arg[1]);
        return sb.toString();
    }

    // The full URL: the external URL, or the portal's base URL and the query string.
    protected String BuildURL()
    {
        if (null != m_strExternalURL)
            return m_strExternalURL;
        String strBase = null != m_asOwner ? m_asOwner.GetCurrentNormalizedBaseURL() : AActivitySpace.DEFAULT_BASE_URL;
        return strBase + GetQueryString();
    }

    // Takes the target, control, page and arguments of another link.
    protected void CopyTarget(ASLink other)
    {
        m_strSpaceName = other.m_strSpaceName;
        m_strSpaceID = other.m_strSpaceID;
        m_bCreateNew = other.m_bCreateNew;
        m_strParentName = other.m_strParentName;
        m_strParentID = other.m_strParentID;
        m_strSubSpaceKey = other.m_strSubSpaceKey;
        m_strControl = other.m_strControl;
        m_strPage = other.m_strPage;
        m_strExternalURL = other.m_strExternalURL;
        m_args.clear();
        m_args.addAll(other.m_args);
    }

    protected boolean HasTarget()
    {
        return null != m_strExternalURL || null != m_strSpaceName;
    }

    private void ClearTarget()
    {
        m_strSpaceName = null;
        m_strSpaceID = null;
        m_bCreateNew = false;
        m_strParentName = null;
        m_strParentID = null;
        m_strExternalURL = null;
    }

    private static void Append(StringBuilder sb, String strName, String strValue)
    {
        if (sb.length() > 0)
            sb.append('&');
        sb.append(Encode(strName)).append('=');
        if (null != strValue)
            sb.append(Encode(strValue));
    }

    private static String Encode(String str)
    {
        return URLEncoder.encode(null == str ? "" : str, StandardCharsets.UTF_8);
    }

    // One argument per value, as a multiple choice posts them.
    public void AddControlArgument(String strName, String[] values)
    {
        if (null != values)
        {
            for (String str : values)
                AddControlArgument(strName, str);
        }
    }
}
