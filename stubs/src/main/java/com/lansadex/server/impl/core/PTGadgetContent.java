// Stand-in for the platform's portlet content of a page: the page's portlets with their stored markup.
package com.lansadex.server.impl.core;

import java.util.ArrayList;
import java.util.List;

import com.lansadex.server.IPTGadget;
import com.lansadex.server.IPTMyPortalGadgetContent;

/**
 * The portlets of one page, in column order. The content of a portlet is its stored markup as one text
 * fragment: row 0 holds the fragment types (1 = text), row 1 the fragments.
 */
public class PTGadgetContent implements IPTMyPortalGadgetContent
{
    private final PTSession m_Session;
    private final PTObject m_Page;
    private final List<PTObject> m_Gadgets = new ArrayList<PTObject>();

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

    public int GetCount()
    {
        return m_Gadgets.size();
    }

    /**
     * An intrinsic portlet (its web service's provider is the portal's intrinsic portlet provider)
     * gives fragment type 3 and its MVC name ("IntrinsicClassName" of the web service, or of the
     * portlet itself); any other gives its stored markup as text.
     */
    public Object[][] GetContent(int i)
    {
        PTObject g = m_Gadgets.get(i);
        PTObject ws = PTStore.Get(PTStore.WEBSERVICE, g.GetInt("WebServiceID"));
        String strClass = (null == ws) ? "" : ws.GetString("IntrinsicClassName");
        if (strClass.isEmpty() || !INTRINSIC_PROVIDER.equalsIgnoreCase(ws.GetString("ProviderCLSID")))
            strClass = g.GetString("IntrinsicClassName");
        if (!strClass.isEmpty())
            return new Object[][] { { Integer.valueOf(3) }, { strClass } };
        return new Object[][] { { Integer.valueOf(1) }, { g.GetString("Content") } };
    }

    public static final String INTRINSIC_PROVIDER = "{6BD5EA2D-544C-464B-8F08-33136FCAFD6E}";

    public Object[][] GetCollapsedOrErrorContent(int i)
    {
        return GetContent(i);
    }

    public String GetDisabledMessage(int i)
    {
        return m_Gadgets.get(i).GetString("DisabledMessage");
    }

    public boolean GetEnabled(int i)
    {
        return !Boolean.TRUE.equals(m_Gadgets.get(i).Get("Disabled"));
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
        PTObject ws = PTStore.Get(PTStore.WEBSERVICE, m_Gadgets.get(i).GetInt("WebServiceID"));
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
