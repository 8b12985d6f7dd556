// Stand-in for the platform's XPNode, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.xml.dom;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

// A node over org.w3c.dom.
public class XPNode
{
    protected final Node m_node;

    XPNode(Node node)
    {
        m_node = node;
    }

    // Elements come back as XPElement and text as XPText.
    static XPNode Wrap(Node node)
    {
        if (null == node)
        {
            return null;
        }
        if (node instanceof Element)
        {
            return new XPElement((Element) node);
        }
        if (node instanceof Text)
        {
            return new XPText((Text) node);
        }
        return new XPNode(node);
    }

    public XPNode GetFirstChild()
    {
        return Wrap(m_node.getFirstChild());
    }

    public String GetNodeValue()
    {
        return m_node.getNodeValue();
    }

    public boolean HasChildNodes()
    {
        return m_node.hasChildNodes();
    }

    public XPNodeList GetChildNodes()
    {
        return new XPNodeList(m_node.getChildNodes());
    }

    public void AppendChild(XPNode child)
    {
        m_node.appendChild(child.m_node);
    }
}
