// Stand-in for the platform's SubPortalUtils, which is not part of this source: only what the portal pages call.
package com.lansadex.server.impl.community;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.util.IXPDictionary;
import com.lansadex.openfoundation.util.XPHashtable;

public class SubPortalUtils
{
    /**
     * The style sheets listed in the themes file at the URL: each line "file=name" (or just a file name);
     * lines starting with # are notes. An unreadable list gives none.
     */
    public static IXPDictionary getStyleSheetList(String strURL, XPLocale locale)
    {
        XPHashtable sheets = new XPHashtable();
        try
        {
            java.net.http.HttpResponse<String> response = java.net.http.HttpClient.newHttpClient().send(
                java.net.http.HttpRequest.newBuilder(java.net.URI.create(strURL)).build(), java.net.http.HttpResponse.BodyHandlers.ofString());
            for (String strLine : response.body().split("\\r?\\n"))
            {
                String strEntry = strLine.trim();
                if (strEntry.isEmpty() || strEntry.startsWith("#")) continue;
                int n = strEntry.indexOf('=');
                sheets.PutElement(n < 0 ? strEntry : strEntry.substring(0, n).trim(), n < 0 ? strEntry : strEntry.substring(n + 1).trim());
            }
        }
        catch (Exception e)
        {
            // no list: no style sheets to choose from
        }
        return sheets;
    }
}
