// Stand-in for the platform's XPElement, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.xml.dom;

import org.w3c.dom.Element;

public class XPElement extends XPNode
{
    XPElement(Element element)
    {
        super(element);
    }

    // "" when the attribute is not there.
    public String GetAttribute(String strName)
    {
        return ((Element) m_node).getAttribute(strName);
    }

    public void SetAttribute(String strName, String strValue)
    {
        ((Element) m_node).setAttribute(strName, strValue);
    }

    public XPNodeList GetElementsByTagName(String strName)
    {
        return new XPNodeList(((Element) m_node).getElementsByTagName(strName));
    }
}
