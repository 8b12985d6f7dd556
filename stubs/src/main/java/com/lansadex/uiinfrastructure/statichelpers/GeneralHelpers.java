// Stand-in for the platform's GeneralHelpers, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.statichelpers;

import java.util.logging.Level;
import java.util.logging.Logger;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

/**
 * General string helpers and raising UI errors.
 */
public class GeneralHelpers
{
    /** Replaces every occurrence of strFind (literal text). */
    public static String Replace(String strSource, String strFind, String strReplace)
    {
        if (null == strSource || null == strFind || strFind.length() == 0)
        {
            return strSource;
        }
        return strSource.replace(strFind, null == strReplace ? "" : strReplace);
    }

    /**
     * Shortens text to at most nMaxLength characters, ending in "..." when cut. With bAtWord the
     * cut falls at the last space before the limit, where there is one.
     */
    public static String TruncateLongString(String strText, int nMaxLength, boolean bAtWord)
    {
        if (null == strText || strText.length() <= nMaxLength)
        {
            return strText;
        }
        int nCut = Math.max(0, nMaxLength - 3);
        if (bAtWord)
        {
            int nSpace = strText.lastIndexOf(' ', nCut);
            if (nSpace > 0)
            {
                nCut = nSpace;
            }
        }
        return strText.substring(0, nCut) + "...";
    }

    /** Comma separated numbers. */
    public static String ConvertToString(int[] nValues)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; null != nValues && i < nValues.length; i++)
        {
            if (i > 0)
            {
                sb.append(',');
            }
            sb.append(nValues[i]);
        }
        return sb.toString();
    }

    /** Numbers from comma separated text; parts that are not numbers are skipped. */
    public static int[] ConvertToInts(String strValues)
    {
        if (null == strValues || strValues.trim().length() == 0)
        {
            return new int[0];
        }
        String[] parts = strValues.split(",");
        int[] result = new int[parts.length];
        int n = 0;
        for (String p : parts)
        {
            try
            {
                result[n] = Integer.parseInt(p.trim());
                n++;
            }
            catch (NumberFormatException e)
            {
            }
        }
        return java.util.Arrays.copyOf(result, n);
    }

    /**
     * Raises an error for the user of the space, and logs it (with the exception) when bLog.
     */
    public static void SetUIError(AActivitySpace asOwner, Object component, String strWhere, Exception e, boolean bLog,
        UIErrorLevel level, String strMessage)
    {
        if (bLog)
        {
            Logger.getLogger(String.valueOf(component)).log(Level.SEVERE, strWhere + ": " + strMessage, e);
        }
        UIError error = new UIError(level, UIErrorScope.CURRENT_USER, null, strMessage, (null == e) ? strMessage : e.toString());
        UIErrorHandler.RaiseError(error, asOwner.GetSubSession(), asOwner.GetApplication());
    }

    /** Puts a space into every run of more than nMaxChars characters without one, so text can wrap. */
    public static String BreakDownLongWordsInString(String strText, int nMaxChars)
    {
        if (null == strText || nMaxChars <= 0)
        {
            return strText;
        }
        StringBuilder sb = new StringBuilder();
        int nRun = 0;
        for (char c : strText.toCharArray())
        {
            if (Character.isWhitespace(c))
            {
                nRun = 0;
            }
            else if (++nRun > nMaxChars)
            {
                sb.append(' ');
                nRun = 1;
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Whether the text holds characters that could break out of the HTML or script it is written
     * into (quotes, angle brackets, backslash, ampersand, line breaks); with bScript also the
     * characters that end or call a statement (parentheses, semicolon, equals, spaces).
     */
    public static boolean ContainsUnsafeCharacters(String strText, boolean bScript)
    {
        if (null == strText)
        {
            return false;
        }
        String strUnsafe = bScript ? "<>\"'\\&\r\n();= \t" : "<>\"'\\&\r\n";
        for (char c : strText.toCharArray())
        {
            if (strUnsafe.indexOf(c) >= 0)
            {
                return true;
            }
        }
        return false;
    }
}
