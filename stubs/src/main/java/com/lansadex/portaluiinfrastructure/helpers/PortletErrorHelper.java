// Stand-in for the platform's PortletErrorHelper, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.helpers;

/**
 * Reads a portlet's error content. Markup is {types, values}; an error content array has type
 * 11 (the error code) in column 0 and type 12 (the message) in column 1, and may go on with
 * 13 (response body), 14 (status), 15 (stack trace), 16/17 (timeouts).
 */
public class PortletErrorHelper
{
    private static int TypeAt(Object[][] objArrMarkup, int nColumn)
    {
        if (null == objArrMarkup || objArrMarkup.length < 2 || null == objArrMarkup[0] || objArrMarkup[0].length <= nColumn)
        {
            return -1;
        }
        Object type = objArrMarkup[0][nColumn];
        if (type instanceof Number)
        {
            return ((Number) type).intValue();
        }
        try
        {
            return (null == type) ? -1 : Integer.parseInt(type.toString().trim());
        }
        catch (NumberFormatException e)
        {
            return -1;
        }
    }

    public boolean IsErrorContentArray(Object[][] objArrMarkup)
    {
        return TypeAt(objArrMarkup, 0) == 11;
    }

    /** The error code, or 0 when the markup is not an error. */
    public int GetErrorCode(Object[][] objArrMarkup)
    {
        if (!IsErrorContentArray(objArrMarkup))
        {
            return 0;
        }
        Object code = objArrMarkup[1][0];
        return (code instanceof Number) ? ((Number) code).intValue() : Integer.parseInt(String.valueOf(code).trim());
    }

    public String GetErrorMessage(Object[][] objArrMarkup)
    {
        if (TypeAt(objArrMarkup, 1) != 12)
        {
            return null;
        }
        return (String) objArrMarkup[1][1];
    }
}
