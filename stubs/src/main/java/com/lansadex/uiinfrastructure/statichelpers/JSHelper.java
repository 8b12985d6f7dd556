// Stand-in for the platform's JSHelper, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.statichelpers;

import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * Script helpers: escaping text for script strings, and "safe" page variables kept in one global
 * object so that names never clash with the page's own variables.
 */
public class JSHelper
{
    private static final String SAFE_VARS = "PTSafeJSVars";

    /** Escapes text for use inside a quoted script string. */
    public static String escapeJS(String strText)
    {
        if (null == strText)
        {
            return "";
        }
        StringBuilder sb = new StringBuilder(strText.length() + 16);
        for (int i = 0; i < strText.length(); i++)
        {
            char c = strText.charAt(i);
            switch (c)
            {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '<': sb.append("\\x3C"); break;
                case '>': sb.append("\\x3E"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Same escaping as escapeJS, for text placed in double-quoted script strings. */
    public static String JSEncodeString(String strText)
    {
        return escapeJS(strText);
    }

    /** The script that creates the page's safe-variable store (once per page). */
    public static HTMLScript InitializeSafeJSVarElements()
    {
        HTMLScript script = new HTMLScript("text/javascript");
        script.AddInnerHTMLString("var " + SAFE_VARS + " = window." + SAFE_VARS + " || {};\n");
        return script;
    }

    /** A script that stores a script expression under a name in the safe-variable store. */
    public static HTMLScript AddSafeJSVariable(String strName, String strValue)
    {
        HTMLScript script = new HTMLScript("text/javascript");
        script.AddInnerHTMLString("var " + SAFE_VARS + " = window." + SAFE_VARS + " || {};\n"
            + SAFE_VARS + "['" + escapeJS(strName) + "'] = " + strValue + ";\n");
        return script;
    }

    /** The script expression that reads a safe variable. */
    public static String GetSafeJSVariable(String strName)
    {
        return SAFE_VARS + "['" + escapeJS(strName) + "']";
    }

    /** Reads a safe variable and warns in the browser console when it was never set. */
    public static String GetSafeJSVariableWarn(String strName)
    {
        String strVar = GetSafeJSVariable(strName);
        return "((typeof " + strVar + " == 'undefined') ? (window.console && console.warn('Undefined page variable: "
            + escapeJS(escapeJS(strName)) + "'), undefined) : " + strVar + ")";
    }
}
