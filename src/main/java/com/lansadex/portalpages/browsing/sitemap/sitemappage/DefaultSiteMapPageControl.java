/*
 * Control for the DefaultSiteMapPage action. It re-applies the site map model's current community,
 * then either its group or its folder and mode, and leaves navigation unchanged by returning null.
 * CheckActionSecurityAndExecute only delegates to RedirectToSiteMapPage. Which state is re-applied
 * depends on the name of the owner's current page. Any exception is logged and raised as a
 * friendly error for the current user.
 */
package com.lansadex.portalpages.browsing.sitemap.sitemappage;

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

public class DefaultSiteMapPageControl implements IControl
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),
    "com.lansadex.portalpages.browsing.sitemap.sitemappage.DefaultSiteMapPageControl"); //$NON-NLS-1$
    
	public static final String STR_MVC_CLASS_NAME = "DefaultSiteMapPage"; //$NON-NLS-1$
	
    private AActivitySpace m_asOwner;
    private SiteMapModel m_asModel;

    public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
    {
        return this.RedirectToSiteMapPage(arguments);
    }

    public Redirect RedirectToSiteMapPage(XPHashtable arguments) 
    {
    	Redirect redirect = null;
        // The values are read from the model and then written back through its setters, so
        // whatever work those setters do runs again for the current selection.
        int nCommunityID = 0;
        int nFolderID = 0;
        int nGroupID = 0;

        nCommunityID = m_asModel.GetCommunityID();
        nFolderID = m_asModel.GetCurrentFolderID();
        nGroupID = m_asModel.GetCurrentGroupID();

        try 
        {
        	m_asModel.SetCommunityID(nCommunityID);			
            // On the Members page only the group is re-applied, and only when the model holds a
            // non-zero group ID. Every other page reopens the current folder instead.
            if (m_asOwner.GetCurrentPage().GetName().equals("Members")) 
            {
                if (nGroupID != 0)
                { 
                	m_asModel.SetGroupID(nGroupID);
                }
            }
            else 
            {
            	m_asModel.OpenSubFolder(nFolderID);
                // Re-sets whichever mode the model is already in, so edit mode stays edit and
                // browse mode stays browse after the folder is reopened.
                if (m_asModel.IsEditMode()) 
                {
                	m_asModel.SetEditMode();
                }
                else 
                {
                	m_asModel.SetBrowseMode();
                }
            }
        }
        catch (Exception e) 
        {
            log.Error(e, "Server Error");
            UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, e.getMessage(), e.getMessage());
            UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
        }
		// redirect is never assigned, so this always returns null and the user stays on the
		// current page.
		return redirect;
    }

    public void Init(IModel model, AActivitySpace space) 
    {
        // The cast requires a SiteMapModel; any other model type fails here.
        m_asModel = (SiteMapModel) model;
        m_asOwner = space;
    }

    public String GetName() 
    {
        return STR_MVC_CLASS_NAME;
    }

    public Object Create() 
    {
        return new DefaultSiteMapPageControl();
    }
}
