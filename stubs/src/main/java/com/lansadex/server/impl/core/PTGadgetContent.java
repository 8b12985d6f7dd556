// Stand-in for the platform's portlet content of a page: the page's portlets with their markup.
package com.lansadex.server.impl.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.lansadex.server.IPTGadget;
import com.lansadex.server.IPTMyPortalGadgetContent;

/**
 * The portlets of one page, in column order. The content of a portlet is its markup as fragments: row 0
 * holds the fragment types (1 = text, 3 = an intrinsic portlet), row 1 the fragments (an intrinsic
 * portlet's MVC name), row 2 (an intrinsic portlet's only) the portlet's id.
 */
public class PTGadgetContent implements IPTMyPortalGadgetContent
{
    private final PTSession m_Session;
    private final PTObject m_Page;
    private final List<PTObject> m_Gadgets = new ArrayList<PTObject>();
    private boolean m_bCards = false;
    private final List<Object> m_Collapsed = new ArrayList<Object>();

    public PTGadgetContent(PTSession session, PTObject page, List<Integer> portletIDs, boolean bOnlyExisting)
    {
        m_Session = session;
        m_Page = page;
        for (Integer id : portletIDs)
        {
            PTObject g = PTStore.Get(PTStore.GADGET, id.intValue());
            if (null != g || !bOnlyExisting)
            {
                m_Gadgets.add(g);
            }
        }
    }

    /** The content for the WML user interface: each portlet's fragments inside a card of its own. */
    public PTGadgetContent AsCards(boolean bCards)
    {
        m_bCards = bCards;
        return this;
    }

    /** The portlets that the page's application data state names as collapsed (CollapsedGadgets): they give no content. */
    public PTGadgetContent Collapsed(Object state)
    {
        Object ids = (null == state) ? null : ((PTObject) java.lang.reflect.Proxy.getInvocationHandler(state)).Get("State:CollapsedGadgets");
        if (ids instanceof Object[]) m_Collapsed.addAll(Arrays.asList((Object[]) ids));
        return this;
    }

    public static final String WML = "http://www.lansadex.com/uis/wml";

    public int GetCount()
    {
        return m_Gadgets.size();
    }

    /**
     * An intrinsic portlet (its web service's provider is the portal's intrinsic portlet provider)
     * gives fragment type 3 and its MVC name (PTC_I_GADGET_CLASSID of the web service's provider info,
     * as its editor stores it); a portlet of another web service gives what its remote server answers
     * (or the gateway's error).
     */
    public Object[][] GetContent(int i)
    {
        PTObject g = m_Gadgets.get(i);
        PTObject ws = WebService(i);
        Object[][] markup;
        if (null == ws || m_Collapsed.contains(Integer.valueOf(g.GetObjectID())))
            markup = new Object[][] { { Integer.valueOf(1) }, { "" } };
        else if (INTRINSIC_PROVIDER.equalsIgnoreCase(ws.GetString("ProviderCLSID")))
            markup = new Object[][] { { Integer.valueOf(3) }, { PTGatewayContent.Setting(ws, "PTC_I_GADGET_CLASSID") }, { Integer.valueOf(g.GetObjectID()) } };
        else
            markup = (Object[][]) PTGatewayContent.Fetch(m_Session, null, "", Integer.valueOf(g.GetObjectID()), Integer.valueOf(PTStore.GADGET)).GetBody();
        if (!m_bCards)
            return markup;
        // a text fragment opens the card before the portlet's fragments, another closes it after them
        Object[][] card = new Object[markup.length][];
        for (int nRow = 0; nRow < markup.length; nRow++)
        {
            card[nRow] = new Object[markup[nRow].length + 2];
            System.arraycopy(markup[nRow], 0, card[nRow], 1, markup[nRow].length);
        }
        card[0][0] = card[0][card[0].length - 1] = Integer.valueOf(1);
        card[1][0] = "<card id=\"Portlet" + g.GetObjectID() + "\" title=\"" + com.lansadex.openfoundation.web.XPHttpUtility.HtmlEncode(g.GetString("Name")) + "\"><p>";
        card[1][card[1].length - 1] = "</p></card>";
        return card;
    }

    public static final String INTRINSIC_PROVIDER = "{6BD5EA2D-544C-464B-8F08-33136FCAFD6E}";

    public Object[][] GetCollapsedOrErrorContent(int i)
    {
        return GetContent(i);
    }

    /** The portlet's web service, whose editor sets it enabled or disabled with a message; null when it has none. */
    private PTObject WebService(int i)
    {
        return PTStore.Get(PTStore.WEBSERVICE, m_Gadgets.get(i).GetInt("WebServiceID"));
    }

    public String GetDisabledMessage(int i)
    {
        PTObject ws = WebService(i);
        return (null == ws) ? "" : ws.GetString("DisabledMessage");
    }

    public boolean GetEnabled(int i)
    {
        PTObject ws = WebService(i);
        return null == ws || 1 == PTStore.ToInt(ws.GetColumn(1048576));
    }

    public IPTGadget GetGadget(int i)
    {
        return (IPTGadget) m_Gadgets.get(i).For(m_Session);
    }

    public int GetGadgetAlignment(int i)
    {
        return m_Gadgets.get(i).GetInt("Alignment");
    }

    public int GetGadgetColumn(int i)
    {
        return m_Page.GetInt("Column:" + m_Gadgets.get(i).GetObjectID());
    }

    public int GetGadgetID(int i)
    {
        return m_Gadgets.get(i).GetObjectID();
    }

    public String GetGadgetName(int i)
    {
        return m_Gadgets.get(i).GetString("Name");
    }

    public String GetGadgetUUID(int i)
    {
        return m_Gadgets.get(i).GetString("UUID");
    }

    public boolean GetHasHelpURL(int i)
    {
        return !m_Gadgets.get(i).GetString("HelpURL").isEmpty();
    }

    public boolean GetHasRefreshButton(int i)
    {
        return Boolean.TRUE.equals(m_Gadgets.get(i).Get("HasRefreshButton"));
    }

    /** The bit mask of personalization pages that the portlet's web service offers. */
    public int GetSupportsPersonalization(int i)
    {
        PTObject ws = WebService(i);
        return (null == ws) ? m_Gadgets.get(i).GetInt("SupportsPersonalization") : ws.GetInt("SupportsPersonalization");
    }

    public boolean GetSupportsUserInterface(int i)
    {
        return Boolean.TRUE.equals(m_Gadgets.get(i).Get("SupportsUserInterface"));
    }

    public boolean GetSuppressTitleBar(int i)
    {
        return Boolean.TRUE.equals(m_Gadgets.get(i).Get("SuppressTitleBar"));
    }

    /** -1 marks a mandatory portlet (one not stored on the page). */
    public int GetTopicPos(int i)
    {
        return m_Page.GetList("Portlets").contains(Integer.valueOf(m_Gadgets.get(i).GetObjectID())) ? 0 : -1;
    }
}
