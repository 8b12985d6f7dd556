// Stand-in for the platform's InPlaceRefreshHelper, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.statichelpers;

/**
 * Script that refreshes part of a page in place: it posts the page's form with the action and
 * "in_hi_InPlaceRefresh" = 1 (the space then renders only the page's partial content) and puts
 * the answer into the element with the given id.
 */
public class InPlaceRefreshHelper
{
    public static final String INPUT_IN_PLACE_REFRESH = "in_hi_InPlaceRefresh";

    public static String GetJSSendPOSTOnAFormDP(String strBaseURL, String strRefreshAreaID, int nAction)
    {
        String strURL = (null == strBaseURL) ? ConfigHelper.HTTP_ENTRY_POINT + "?" : strBaseURL;
        return "(function() { var frm = document.mainform; var data = new FormData(frm);"
            + " data.set('in_hi_PostToSelf', '" + nAction + "'); data.set('" + INPUT_IN_PLACE_REFRESH + "', '1');"
            + " var req = new XMLHttpRequest(); req.open('POST', '" + strURL.replace("'", "\\'") + "', true);"
            + " req.onreadystatechange = function() { if (4 == req.readyState && 200 == req.status)"
            + " { var area = document.getElementById('" + strRefreshAreaID + "'); if (area) area.innerHTML = req.responseText; } };"
            + " req.send(new URLSearchParams(data)); })();";
    }
}
