/*
 * Applies query-string arguments to the shared site map model when the SetGroup control runs: an
 * optional community ID, an optional preview flag and an optional group ID. Init must be called
 * first, because the execute method reads both the model and the owning activity space that Init
 * stores. A bad community ID or a group the model reports as inaccessible is shown to the current
 * user as a friendly error, and the request carries on. A missing group ID clears the current
 * group selection.
 */
package com.lansadex.portalpages.browsing.sitemap.sitemappage;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

public class SetGroupControl implements IControl
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.sitemap.sitemappage.SetGroupControl");

    public static final String STR_MVC_CLASS_NAME = "SetGroup";
    
    public static final int BROWSE = 0;
    public static final int EDIT = 1;

    public static final String m_GroupID = "GroupID";

    private AActivitySpace m_asOwner = null;
    private SiteMapModel m_asModel = null;

    /**
     * Each argument value is a String array, and only its first element is read. The three
     * arguments are handled independently in a fixed order: community, then preview, then group.
     * The method returns null on every path.
     */
    public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
    {
        String[] sValues;
        sValues = (String[]) arguments.GetElement("CommunityID");
        int nCommunityID = -1;
        if (sValues != null)
        {
            try
            {
                nCommunityID = XPConvert.ToInteger(sValues[0]);
                
                //set the model's community to the query string selection
                m_asModel.SetCommunityID(nCommunityID);
            }
            catch (Exception e)
            {
                //if the community ID fails to resolve, the error message is displayed to the user but does not stop further 
                //processing on the querystring
               
                log.Error(e, "Server Error");
                // The exception's own message is passed as both message arguments of the friendly
                // error, which is raised in the owner's sub-session for the current user only.
                UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, e.getMessage(), e.getMessage());
                UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
            }
        }

        // Only the presence of Preview matters; its value is never read.
        sValues = (String[]) arguments.GetElement("Preview");
        if (sValues != null)
        {
            //user clicked preview button
            m_asModel.SetToPreviewPage(); 
        }
        
        sValues = (String[]) arguments.GetElement(m_GroupID);
        
        
        if(sValues == null)
        {
            log.Info("could not find group ID in query string.");

            int nGroupID = 0;       
                
            //no GroupID given, clear the currently selected groups
            m_asModel.ClearGroups();
        }
        else
        {
            // This conversion is outside any try block, so an exception thrown here leaves the
            // method before the accessibility check runs.
            int nGroupID  = XPConvert.ToInteger(sValues[0]);
               
            //set the model's group on the basis of the query string selection
            if(m_asModel.IsGroupAccessible(nGroupID))
            {
                m_asModel.SetGroupID(nGroupID);
            }
            else
            {
                UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, m_asOwner.GetString(602,"ptmsgs_portalbrowsingmsgs"),m_asOwner.GetString(602,"ptmsgs_portalbrowsingmsgs"));
                UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
            }
        }
            
        return null;
    }

    public Object Create()
    {
        return new SetGroupControl();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * The activity space calls this before CheckActionSecurityAndExecute. The cast needs the model
     * registered for this control to be a SiteMapModel, which is the model SiteMapAS registers as
     * SiteMap.
     */
    public void Init(IModel model, AActivitySpace space)
    {
        m_asModel = (SiteMapModel) model;
        m_asOwner = space;
    }
}
