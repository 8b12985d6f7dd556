// Stand-in for the platform's ABOBlankResultsDP, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.securitymatrix;

/**
 * Shown after a security change was handed on by a job: opens the pop-up with the job, and
 * closes the editor (action 3 to the editor's control) when the pop-up is done.
 */
public class ABOBlankResultsDP extends ABOPage
{
    public static final String STR_MVC_CLASS_NAME = "ABOBlankResultsDP";

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    protected String GetScript()
    {
        return GetBlankPageScript(ABOPopupResultsDP.STR_MVC_CLASS_NAME);
    }

    protected String GetOnLoad()
    {
        return "openABOPopup();";
    }
}
