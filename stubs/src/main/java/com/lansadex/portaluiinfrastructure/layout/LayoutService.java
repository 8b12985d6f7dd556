// Stand-in for the platform's LayoutService, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.layout;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.portaluiinfrastructure.helpers.PTConfigService;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * Layouts come from layout web services. A page kind uses one only when the setting
 * "Layouts/&lt;KIND&gt;/value" names its ID; otherwise the classic page (with its nav areas and
 * the page's own columns) is drawn. The layout web service's URL gives the layout's markup, fetched
 * through the portlet gateway; a layout that cannot be fetched fails, and main pages then fall back
 * to the classic display.
 */
public class LayoutService implements ILayoutChooser
{
    private static final ILayoutManager MANAGER = new ILayoutManager()
    {
        public Object[][] GetLayout(int nWebServiceID, AActivitySpace owner)
        {
            return GetLayout(nWebServiceID, owner, false);
        }

        public Object[][] GetLayout(int nWebServiceID, AActivitySpace owner, boolean bRefresh)
        {
            com.lansadex.server.IPTSession session = (com.lansadex.server.IPTSession) owner.GetUserSession();
            com.lansadex.server.IPTGadgetGateway gateway = (com.lansadex.server.IPTGadgetGateway) session.OpenGlobalObject(104, false);
            com.lansadex.server.IPTState state = com.lansadex.portaluiinfrastructure.statichelpers.AppDataObject.GetAppDataObject(0, 0, "", owner);
            com.lansadex.server.IPTContent content = (com.lansadex.server.IPTContent) gateway.GetContent(state, "", nWebServiceID,
                com.lansadex.server.impl.core.PTStore.WEBSERVICE, 0, 0, "", 1, false);
            if (200 != content.GetStatusCode() || !content.GetIsText())
            {
                throw new XPException("The layout web service " + nWebServiceID + " answered " + content.GetStatusCode() + " " + content.GetMIMEType() + ".");
            }
            return (Object[][]) content.GetBody();
        }
    };

    private static final LayoutService FACTORY = new LayoutService();

    public static LayoutService getChooserInstance()
    {
        return FACTORY;
    }

    public static ILayoutManager getManagerInstance()
    {
        return MANAGER;
    }

    public static LayoutService getFactoryInstance()
    {
        return FACTORY;
    }

    public int GetLayoutWebService(Layouts layout, AActivitySpace owner)
    {
        return layout.GetDefaultWebServiceID();
    }

    public boolean GetPortletLayoutsEnabled(AActivitySpace owner)
    {
        return "1".equals(PTConfigService.getPTInstance().GetSetting("Layouts", "PortletLayoutsEnabled", "value"));
    }

    public boolean GetPageLayoutsEnabled(AActivitySpace owner)
    {
        return "1".equals(PTConfigService.getPTInstance().GetSetting("Layouts", "PageLayoutsEnabled", "value"));
    }

    /** The stored web services that provide the layout (their "Layout" value names it). */
    public IPTQueryResult GetAvailableWebServices(Layouts layout, AActivitySpace owner)
    {
        java.util.List<com.lansadex.server.impl.core.PTObject> services = new java.util.ArrayList<com.lansadex.server.impl.core.PTObject>();
        for (com.lansadex.server.impl.core.PTObject ws : com.lansadex.server.impl.core.PTStore.All(com.lansadex.server.impl.core.PTStore.WEBSERVICE))
        {
            if (layout.ToString().equals(ws.Get("Layout")))
            {
                services.add(ws);
            }
        }
        return com.lansadex.server.impl.core.PTQueryResult.Of(services);
    }

    /** A display that hands the markup to the tag processor. */
    public ILayoutDisplay CreateDisplay()
    {
        return new ILayoutDisplay()
        {
            public HTMLElement ProcessMainPageLayout(Object[][] markup, AActivitySpace owner)
            {
                return ProcessLayout(markup, owner);
            }

            public HTMLElement ProcessLayout(Object[][] markup, AActivitySpace owner)
            {
                return com.lansadex.portaluiinfrastructure.tags.displaytree.DisplayTree.ProcessTagMarkup(owner, markup);
            }
        };
    }
}
