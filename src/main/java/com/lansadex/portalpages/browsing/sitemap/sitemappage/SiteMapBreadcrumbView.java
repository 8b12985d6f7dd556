/*
 * Renders the breadcrumb trail for the site map's current folder from the model's
 * backslash-separated path and its array of parent folder IDs. Each path segment except the last
 * becomes a link to the SetSiteMap control carrying the community, that segment's folder ID and
 * the current mode, so following it reopens that folder. The last segment is plain text. Init must
 * run before Display, and the model must be a SiteMapModel so the link arguments can be read. Any
 * exception during rendering becomes an inline error message instead of being thrown.
 */
package com.lansadex.portalpages.browsing.sitemap.sitemappage;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.folder.IFolderModelRO;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTBreadcrumbPath;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public class SiteMapBreadcrumbView implements IView
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.sitemap.sitemappage.SiteMapBreadcrumbView");
    public static final String STR_MVC_CLASS_NAME = "SiteMapBreadcrumb";
    
    private AActivitySpace m_asOwner = null;
    private IFolderModelRO m_asModel = null;
    
    public Object Create()
    {
        return new SiteMapBreadcrumbView();
    }
    public HTMLElement Display()
    {
        HTMLElementCollection myGroup = new HTMLElementCollection();
        HTMLElement result = myGroup;
        try
        {
            myGroup.AddInnerHTMLElement(GetBreadcrumbPath().GetPathAsHTMLElement());
            myGroup.AddInnerHTMLElement(new HTMLBr());
        }
        catch (Exception e)
        {
            // On failure the whole view is replaced by the error text, so the surrounding page
            // still renders.
            result = new HTMLGenericElement("Error creating SiteMapBreadcrumb Section: " + e.getMessage() + "<BR>");
        }
        return result;
    }
    
    public HTMLScript DisplayJavascript()
    {
        return null;
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
    public void Init(IModelRO model, AActivitySpace parent)
    {
        m_asModel = (IFolderModelRO) model;
        m_asOwner = parent;
    }

    /**
     * Pairs path tokens with parent folder IDs by position. For the path Root\Sales\East with IDs
     * [1, 5, 9], Root links to folder 1, Sales links to folder 5, and East is plain text, so the
     * last ID is never used.
     */
    private PTBreadcrumbPath GetBreadcrumbPath()
    {
        PTBreadcrumbPath myCrumbs = new PTBreadcrumbPath();
        XPStringTokenizer stPath = new XPStringTokenizer(m_asModel.GetPath(), "\\");
        Object[] oIDs = m_asModel.GetParentFolderIDs();
        // With fewer IDs than names, the indexing below would run past the array, so an empty
        // trail is returned instead. More IDs than names is allowed, and the extra IDs are
        // ignored.
        if (oIDs.length < stPath.GetTokenCount())
        {
            log.Error("There are more parent names (" + stPath.GetTokenCount() + "than ids (" + oIDs.length + ").");
            return myCrumbs;
        }

        //model data
        SiteMapModel model = (SiteMapModel) m_asModel;

        int i = 0;
        // The token count is read once, before any token is consumed, so that i can be compared
        // with the position of the final segment.
        int end = stPath.GetTokenCount();
        while (stPath.HasMoreTokens())
        {
        	//every breadcrumb but the last one is rendered as a link; the last one as plain text
        	if(i < end-1)
        	{
	            ASURL myURL = new ASURL(m_asOwner);
	            myURL.SetLinkGetCachedSpace(m_asOwner);
	            myURL.SetControl("SetSiteMap");
	            myURL.AddControlArgument("CommunityID", model.GetCommunityID());
	            // The post-increment ties ID i to the token taken in the same pass through the
	            // loop.
	            myURL.AddControlArgument("FolderID", XPConvert.ToInteger(oIDs[i++]));
	            myURL.AddControlArgument("Mode", model.GetMode());
	            // The segment name is HTML-encoded as link text, matching the encoding applied to
	            // the final plain-text segment.
	            myURL.AddInnerHTMLEncodedString(stPath.GetNextToken());
	            myCrumbs.appendAnchorItem((HTMLAnchor) myURL.GetURLAsHTMLElement());
        	}
        	else 
        	{ 
        		//HTML-encode the text of the last breadcrumb
        		myCrumbs.appendTextItem(XPHttpUtility.HtmlEncode(stPath.GetNextToken()));
        		i++;
        	}
        }
        return myCrumbs;
    }
}
