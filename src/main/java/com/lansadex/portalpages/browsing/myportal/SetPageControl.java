/*
 * Switches the portal model to the page named by the PageID query argument. The owning activity
 * space first hands in the model and owner through Init. CheckActionSecurityAndExecute then reads
 * the argument and resets preview and profile state. It copies the request's raw headers onto the
 * model and asks it to set the page. It returns null unless the switch fails, in which case it
 * returns an error redirect.
 */
package com.lansadex.portalpages.browsing.myportal;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.statichelpers.HttpUtils;

/**
 * Control registered under the name "SetPage"; Create gives a fresh unbound instance, so Init must
 * run before use.
 */
public class SetPageControl
    implements IControl
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.myportal.SetPageControl");
    
    public SetPageControl()
    {
    }

    /**
     * Returns null when PageID is absent or the page is set; only a false result from SetPage
     * produces a redirect.
     */
    public Redirect CheckActionSecurityAndExecute(XPHashtable queryArguments)
    {
        // retrieve the page id
        String saPageID[] = (String[])queryArguments.GetElement(STR_PAGE_ID);
        if(saPageID == null)
        {
            log.Error("could not find page ID in query string.");
            return null;
        }

        // Only the first value of the PageID argument is read, even if several were supplied.
        int nPageID = XPConvert.ToInteger(saPageID[0]);
        // Preview flag, profile id and raw request headers are all placed on the model before
        // SetPage runs.
        m_asModel.SetIsPreviewPage(false);
        // clear any profile id
        m_asModel.SetProfileID(0);
        String strHeaders = HttpUtils.GetRawHeaders(m_asOwner.GetCurrentHTTPRequest());
        m_asModel.SetRawHeaders(strHeaders);
        boolean bSuccessful = m_asModel.SetPage(nPageID);

        Redirect redirect = null;
        if(!bSuccessful)
        {
            // The error redirect points at this same control, on the cached owning space, carrying
            // the page id that failed.
            redirect = new Redirect();
            redirect.SetIsErrorRedirect(true);
            redirect.SetLinkGetCachedSpace(m_asOwner);
            redirect.SetControl(STR_MVC_CLASS_NAME);
            redirect.AddControlArgument(STR_PAGE_ID, nPageID);
        }

        return redirect;

    }

    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IControl#Create()
     */
    public Object Create()
    {
        return new SetPageControl();
    }

    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IControl#GetName()
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IControl#Init(com.lansadex.uiinfrastructure.activityspace.IModel, com.lansadex.uiinfrastructure.activityspace.AActivitySpace)
     */
    public void Init(IModel model, AActivitySpace parent)
    {
        // The cast throws ClassCastException if the model is not an IMyPortalModel.
        m_asModel = (IMyPortalModel)model;
        m_asOwner = parent;
    }

    private AActivitySpace m_asOwner;
    private IMyPortalModel m_asModel;

    public static final String STR_MVC_CLASS_NAME = "SetPage";
    public static final String STR_PAGE_ID = "PageID";
    public static final int N_HOME_PAGE_ID = 0;

}
