// Stand-in for the platform's IPTURL, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.ptlink;

/**
 * A portal link with its data: "title", "urltype" ("fullurl", "ascommonopener",
 * "objcommonopener", "friendlyurl"), "img", "imgalt", the ids ("clsid"/"objid", or "classid"/
 * "objid"/"childid" for friendly links) and every control parameter under its own name.
 */
public interface IPTURL
{
    /** The value stored under the key, or null. */
    String GetData(String strKey);

    void SetURLData(String strKey, String strValue);

    void SetURLData(String strKey, int nValue);

    void AddControlParameter(String strName, String strValue);

    void AddControlParameter(String strName, int nValue);

    /** The link as a URL. */
    String GetFullURL();
}
