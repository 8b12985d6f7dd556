/*
 * Renders labelled links to the collaboration server and the content server, but only for
 * whichever of them runs on the remote host this editor is showing. Init stores the owning
 * HostServicesAS, and Display reads the host name from it. For each server type, Display asks
 * RemoteHostsModel for the server's base URL and reduces that URL to a host name. When the host
 * name matches, Display wraps a localized label and an anchor in a subheader banner. The two
 * checks are independent, so the output can hold no link, one link or both, each followed by a
 * line break.
 */
package com.lansadex.portalpages.admin.ptutilities.diagnostic.remotehosts.hostservices;

import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.ptutilities.diagnostic.relatedservers.RelatedServersModel;
import com.lansadex.portalpages.admin.ptutilities.diagnostic.remotehosts.RemoteHostsModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTBannerType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public class ContentCollabLinksView implements IView
{
    private static final String sClassName = "com.lansadex.portalpages.admin.ptutilities.diagnostic.remotehosts.hostservices.ContentCollabLinksView";//NON-NLS-1$
    /**
     * Only GetSubHeaderNoHelp uses this logger, to record a banner construct that failed to build.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_UI_Infrastructure"), sClassName);//NON-NLS-1$

    /**
     * HostServicesAS registers this view under this same string, and HostServicesPopupDP looks the
     * view up by it.
     */
    public final static String STR_MVC_CLASS_NAME = "ContentCollabLinks";//NON-NLS-1$

    /**
     * Set only in Init; Display dereferences it without a check, so Init must run before Display.
     */
    protected HostServicesAS m_asOwner;

    public HTMLElement Display()
    {
        HTMLElementCollection result = new HTMLElementCollection();

        // Add Content Collab links, if they exist
        String strRemoteHost = m_asOwner.GetHostServicesRemoteHostName();

        // A null URL means no collaboration server was found, and the whole collaboration section
        // is skipped.
        String strCollabBaseURL = RemoteHostsModel.GetServerBaseURL(RelatedServersModel.GetCollabServerUUIDFilter(), m_asOwner);
        if (null != strCollabBaseURL)
        {
            String strCollabName = RemoteHostsModel.GetHostName(strCollabBaseURL);
            // The section is shown only when XPStringUtility.Compare returns 0 for the editor's
            // host name and the server's host name.
            if (0 == XPStringUtility.Compare(strRemoteHost, strCollabName))
            {
                HTMLElement diagLink = new HTMLElementCollection();                                                                      
                diagLink.AddInnerHTMLString(m_asOwner.GetString(3112, "ptmsgs_portaladminmsgs"));
                diagLink.AddInnerHTMLElement(RelatedServersModel.GetCollabServerAnchor(strCollabName,strCollabBaseURL));
                // The label and anchor are replaced by the banner built around them; a null return
                // means the banner could not be built, and the link is left out without any error.
                diagLink = GetSubHeaderNoHelp(diagLink);
                if (null != diagLink)
                {
                    result.AddInnerHTMLElement(diagLink);
                    result.AddInnerHTMLElement(new HTMLBr());
                }
            }
        }

        // The content server goes through the same steps as the collaboration server, using its
        // own filter, message and anchor.
        String strContentBaseURL = RemoteHostsModel.GetServerBaseURL(RelatedServersModel.GetContentServerUUIDFilter(), m_asOwner);
        if (null != strContentBaseURL)
        {
            String strContentName = RemoteHostsModel.GetHostName(strContentBaseURL);
            if (0 == XPStringUtility.Compare(strRemoteHost, strContentName))
            {
                HTMLElement diagLink = new HTMLElementCollection();                                                                      
                diagLink.AddInnerHTMLString(m_asOwner.GetString(3113, "ptmsgs_portaladminmsgs"));
                diagLink.AddInnerHTMLElement(RelatedServersModel.GetContentServerAnchor(strContentName,strContentBaseURL));
                diagLink = GetSubHeaderNoHelp(diagLink);
                if (null != diagLink)
                {
                    result.AddInnerHTMLElement(diagLink);
                    result.AddInnerHTMLElement(new HTMLBr());
                }
            }
        }
        
        // When neither server is on this host, the result is an empty collection rather than null.
        return result;
    }

    /**
     * Builds a DIRECTORY_CONTENT banner whose nested title elements are replaced by the given
     * element. Any exception is logged and null is returned, so every caller must check for null.
     */
    public static HTMLElement GetSubHeaderNoHelp(HTMLElement _element)
    {
        PTBannerType myType = PTBannerType.DIRECTORY_CONTENT;
        try
        {
            PTConstruct construct = UIConstructFactory.GetConstruct(myType);
            construct.ReplaceNestedElementsWithElement(myType.TITLE_ELEMENT_NAME, _element);
            
            return construct.GetHTMLElement();
        }
        catch (Exception e)
        {
            log.Error(e, "Unable to create subheader.");//NON-NLS-1$
            return null;
        }
    }

    /**
     * This view adds no script; HostServicesPopupDP still passes this null into its script
     * collection.
     */
    public HTMLScript DisplayJavascript()
    {
        return null;
    }

    public void Init(IModelRO _model, AActivitySpace _parent)
    {
        // A parent of any other type than HostServicesAS fails here with a ClassCastException.
        m_asOwner = (HostServicesAS) _parent;
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * The new instance has no owner until Init is called on it.
     */
    public Object Create()
    {
        return new ContentCollabLinksView();
    }
}
