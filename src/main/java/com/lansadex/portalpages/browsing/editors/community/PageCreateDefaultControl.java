/*
 * Creates a page in a community without the wizard and sends the browser to it.
 * CheckActionSecurityAndExecute reads the community ID, inherit flag and template ID from the
 * posted arguments. It then creates the page in the community's admin folder, applies the
 * template, stores and unlocks the page, and returns an HTTP redirect to the community page opener
 * URL. Init must run first, because the owner supplies the session and the URL.
 */
package com.lansadex.portalpages.browsing.editors.community;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portaluiinfrastructure.ptlink.IPTURL;
import com.lansadex.server.IPTCommunity;
import com.lansadex.server.IPTPage;
import com.lansadex.server.IPTSession;
import com.lansadex.taskapi.portalui.TaskAPIUICommunity;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

///Control class to create a default page without using the Wizard
public class PageCreateDefaultControl implements IControl
{
    private static com.lansadex.openlog.OpenLogger log = com.lansadex.openlog.OpenLogService.GetLogger( com.lansadex.openlog.OpenLogService.GetComponent("Portal_Browsing"),"com.lansadex.portalpages.browsing.editors.communityPageCreateDefaultControl");
    ///Standard constructor for an IControl implementor
    public Object Create()
    {
        return new PageCreateDefaultControl();
    }
    ///A class identifier for PageCreateDefaultControl class
    public static final String STR_MVC_CLASS_NAME = "PageCreateDefault";
    public AActivitySpace m_asOwner;
    protected CommunityEditorModel m_model;
    public static final String HTMLINPUT_COMMUNITY_ID = "commID";
    public static final String HTMLINPUT_PAGE_TEMPLATE_ID = "templateID";
    public static final String HTMLINPUT_INHERIT_TEMPLATE = "inherit";

    public String GetName() {
        return PageCreateDefaultControl.STR_MVC_CLASS_NAME;
    }

    ///Initialize control with model and owner
    ///
    ///
    public void Init(IModel _model, AActivitySpace _asOwner)
    {
        this.m_model = (CommunityEditorModel) _model;
        this.m_asOwner = _asOwner;
    }

    ///The standard execute command
    ///
    public Redirect CheckActionSecurityAndExecute(XPHashtable _arguments)
    {
        // The owner's user session must be an IPTSession; it opens the community and creates the
        // page.
        IPTSession currSession = (IPTSession) m_asOwner.GetUserSession();
        int communityID = -1;
        boolean bInheritPageTemplate = true;
        // This value is used only when templateID is absent or empty; likewise the inherit flag
        // stays true unless inherit is posted.
        int nPageTemplateID = 1;  //set some default
        IPTPage ptPage;

        // Each argument arrives as a string array and only its first element is read; a missing or
        // empty commID array skips all work and returns null.
        String[] data = (String[])_arguments.GetElement(HTMLINPUT_COMMUNITY_ID);
        if (null != data && 0 != data.length)
        {
            communityID = XPConvert.ToInteger(data[0]);

            data = (String[])_arguments.GetElement(HTMLINPUT_INHERIT_TEMPLATE);
            if (null != data && 0 != data.length)
            {
                bInheritPageTemplate = XPConvert.ToBoolean(data[0]);
            }

            data = (String[])_arguments.GetElement(HTMLINPUT_PAGE_TEMPLATE_ID);
            if (null != data && 0 != data.length)
            {
                nPageTemplateID = XPConvert.ToInteger(data[0]);
            }

            IPTCommunity community = (IPTCommunity)currSession.GetCommunities().Open(communityID, false);
            // The new page goes into the community's admin folder, not a folder taken from the
            // arguments.
            ptPage = (IPTPage)currSession.GetPages().Create(community.GetAdminFolderID());
            ptPage.SetPageTemplateID(nPageTemplateID);
            ptPage.SetInheritPageTemplate(bInheritPageTemplate);
            // The template ID, inherit flag and template defaults are all set before Store, so
            // Store saves the page with them.
            ptPage.SetDefaultsFromPageTemplate(nPageTemplateID);
            ptPage.SetNotDeletable(false);
            ptPage.Store();
            ptPage.UnlockObject();
            
            // The page's ID and name, read after Store and UnlockObject, identify it in the opener
            // URL.
            int nPageID = ptPage.GetObjectID();
            String strPageName = ptPage.GetName();
            IPTURL url = TaskAPIUICommunity.CreateCommunityPageCommonOpenerURL(this.m_asOwner, communityID, nPageID, strPageName);
            Redirect redirect = new Redirect();
            redirect = new Redirect();
            redirect.SetLinkToExternalURL(url.GetFullURL());
            // The result is an HTTP redirect to the full URL, not a link inside the activity
            // space.
            redirect.SetIsHTTPRedirect(true); 
            return redirect;
        }
        else
        {
            return null;
        }        
    }
}
