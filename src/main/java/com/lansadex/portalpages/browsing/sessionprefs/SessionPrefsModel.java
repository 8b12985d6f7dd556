/*
 * Saves and looks up preferences in the user's server session and keeps a text result for the
 * display page to send. Both the set and get calls scan a request table for keys starting with
 * "_", strip that character and pass the names to the session info object. The set call leaves the
 * display string "true" when the session accepts the values. The get call replaces it with an XML
 * document of names and values and switches the content type to XML. Init must run first, since it
 * takes the session from the owning activity space and sets the defaults.
 */
package com.lansadex.portalpages.browsing.sessionprefs;

import com.lansadex.openfoundation.util.IXPDictionaryEntry;
import com.lansadex.openfoundation.util.IXPDictionaryEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPFormat;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * Model containing the implementation for storing/retrieving session preferences
 *
 */
public class SessionPrefsModel implements ISessionPrefsModel, ISessionPrefsModelRO
{
	/**
	 * Class name for this Model
	 */
	public static final String STR_MVC_CLASS_NAME = "SessionPrefs";

    /**
     * Only request keys beginning with this prefix count as preferences, and the prefix is
     * stripped before the name reaches the session, so "_theme" is handled as "theme".
     */
    private static final String strPrefNamePrefix = "_";
    private static final int iPrefixLength = 1;

    private static final String strTrue = "true";
    private static final String strFalse = "false";

    private static final String strTextHTML = "text/html;charset=UTF-8";
    private static final String strTextXML = "text/xml;charset=UTF-8";

    private AActivitySpace m_asOwner;
	private IPTSession m_ptSession;
    private String m_strDisplayString;
    private String m_strContentType;

	public SessionPrefsModel()
	{
		super();
	}

	public void CleanupTempData()
	{
	}

	public void CleanupAllData()
	{
	}

	public Object Create()
	{
		return new SessionPrefsModel();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public void Init(AActivitySpace _asOwner)
	{
		this.m_asOwner = _asOwner;
		m_ptSession = (IPTSession)m_asOwner.GetUserSession();
        // Until a set succeeds or a get finds names, the page reports "false" as HTML. Only Init
        // assigns these defaults, so a result stays in place across later calls.
        m_strDisplayString = strFalse;          // Default return false
        m_strContentType = strTextHTML;
	}

	/**
	 * Sets session preferences
     *
	 */
	public void SetSessionPrefs(XPHashtable preferences)
	{
		IXPDictionaryEnumerator prefs = preferences.GetEnumerator();
        IXPDictionaryEntry preference;
        boolean bSetPref = false;
        String strPrefName;
        String[] strPrefValue;
        // The array is sized to every entry in the table but filled from row 0 with prefixed
        // entries only. For {"action": ["setprefs"], "_theme": ["blue"]}, row 0 becomes {"theme",
        // "blue"}, and only the first element of each value array is kept.
        String[][] arrPrefs = new String[preferences.GetSize()][2];
        int i = 0;

		while (prefs.MoveNext())
		{
            preference = prefs.GetCurrentDictionaryEntry();

            // Check for preference beginning with '_'
            strPrefName = (String)preference.GetKey();
            if ((null != strPrefName) && (strPrefName.startsWith(strPrefNamePrefix)))
            {
                strPrefValue = (String[])preference.GetValue();
 	            strPrefName = strPrefName.substring(iPrefixLength);
                arrPrefs[i][0] = strPrefName;
                arrPrefs[i][1] = strPrefValue[0];
                bSetPref = true;
                i++;
            }
		}

        // With no prefixed keys the session is not called and the display string keeps its
        // previous value.
        if (bSetPref)
        {
            boolean bSetPrefs = m_ptSession.GetSessionInfo().AddSessionPreferences(arrPrefs, true);
            if (bSetPrefs)
                m_strDisplayString = strTrue;
        }
	}

    public String GetDisplayString()
    {
        return m_strDisplayString;
    }

    public String GetContentType()
    {
        return m_strContentType;
    }

    private static final String strReturnXML = "<?xml version=\"1.0\"?><preferences>{0}</preferences>";
    private static final String strXMLPref = "<field><name><![CDATA[{0}]]></name><value><![CDATA[{1}]]></value></field>";
    private static final String strLeftBracket = "{";
    private static final String strRightBracket = "}";
    private static final int iBracketLength = 4;
    private static final String strEmptyString = "";
    private static final String strCDATAEnd = "]]>";
    private static final String strCDATAEndSplit = "]]]]><![CDATA[>";
    /**
	 * Gets session preferences
     *
	 */
	public void GetSessionPrefs(XPHashtable preferences)
	{
        IXPDictionaryEnumerator prefs = preferences.GetEnumerator();
        IXPDictionaryEntry preference;
        String strPrefName;
        // Names are packed from index 0 and i counts them; only the first i slots are read
        // afterwards.
        String[] arrSessionPrefNames = new String[preferences.GetSize()];
        int i = 0;

        while (prefs.MoveNext())
        {
            preference = prefs.GetCurrentDictionaryEntry();
            strPrefName = (String)preference.GetKey();

            if (strPrefName.startsWith(strPrefNamePrefix))
            {
                arrSessionPrefNames[i] = strPrefName.substring(iPrefixLength);
                i++;
            }
        }

        if (i > 0)
        {
            // The lookup result holds names in row 0 and values in row 1, one column per requested
            // name. A missing value becomes an empty string below.
            String[][] arrPrefValues = m_ptSession.GetSessionInfo().LookupSessionPreferences(arrSessionPrefNames, true);
            String[] arrPrefElements = new String[i];
            // Builds a format string of numbered placeholders, one per preference, such as
            // "{0}{1}" for two. Formatting it with the field elements joins them in order; the
            // capacity is only an initial size.
            XPStringBuilder strPrefElementsFormatString = new XPStringBuilder(i*iBracketLength);
            String[] arrPrefNameValue = new String[2];

            for (int j = 0; j < i; j++)
            {
                arrPrefNameValue[0] = arrPrefValues[0][j];
                arrPrefNameValue[1] = arrPrefValues[1][j];
                if (null == arrPrefNameValue[1])
                    arrPrefNameValue[1] = strEmptyString;
                // A "]]>" in a name or value would end its CDATA section early, so it is split
                // across two sections.
                arrPrefNameValue[0] = arrPrefNameValue[0].replace(strCDATAEnd, strCDATAEndSplit);
                arrPrefNameValue[1] = arrPrefNameValue[1].replace(strCDATAEnd, strCDATAEndSplit);
                arrPrefElements[j] = XPFormat.Format(strXMLPref, arrPrefNameValue);
                strPrefElementsFormatString.Append(strLeftBracket);
                strPrefElementsFormatString.Append(XPConvert.ToString(j));
                strPrefElementsFormatString.Append(strRightBracket);
            }

            String[] arrAllFields = new String[1];
            // With names theme and size this yields two field elements back to back, which the
            // outer template then wraps in one preferences root.
            arrAllFields[0] = XPFormat.Format(strPrefElementsFormatString.toString(), arrPrefElements);

            m_strDisplayString = XPFormat.Format(strReturnXML, arrAllFields);
            
            // The content type changes only when at least one name was requested; otherwise the
            // earlier HTML type and display string stand.
            m_strContentType = strTextXML;
        }
	}
}
