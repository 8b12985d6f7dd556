// Stand-in for the platform's XPNodeList, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.xml.dom;

import org.w3c.dom.NodeList;

public class XPNodeList
{
    private final NodeList m_list;

    XPNodeList(NodeList list)
    {
        m_list = list;
    }

    public int GetLength()
    {
        return m_list.getLength();
    }

    public XPNode Item(int nIndex)
    {
        return XPNode.Wrap(m_list.item(nIndex));
    }
}
