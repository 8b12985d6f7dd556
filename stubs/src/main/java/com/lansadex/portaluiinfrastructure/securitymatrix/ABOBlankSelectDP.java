// Stand-in for the platform's ABOBlankSelectDP, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.securitymatrix;

/**
 * Shown when a folder's security changed: opens the pop-up that asks whether the change goes to
 * the folder only (the pop-up posts 21 to the editor's control) or to everything below it (22).
 */
public class ABOBlankSelectDP extends ABOPage
{
    public static final String STR_MVC_CLASS_NAME = "ABOBlankSelectDP";

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    protected String GetScript()
    {
        return GetBlankPageScript(ABOPopupSelectDP.STR_MVC_CLASS_NAME);
    }

    protected String GetOnLoad()
    {
        return "openABOPopup();";
    }
}
