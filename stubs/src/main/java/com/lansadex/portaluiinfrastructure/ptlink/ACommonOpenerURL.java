// Stand-in for the platform's ACommonOpenerURL, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.ptlink;

/**
 * A link that the portal's common opener dispatches: "open=space&name=NAME" for a space,
 * "open=CLASSID&objID=ID&mode=MODE" for an object.
 */
public abstract class ACommonOpenerURL extends APTURL
{
    protected ACommonOpenerURL(String strTitle, String strURLType)
    {
        super(strTitle, strURLType);
    }
}
