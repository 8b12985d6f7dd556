// Stand-in for the platform's XPDocument, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.xml.dom;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

import com.lansadex.openfoundation.util.XPException;

public class XPDocument extends XPNode
{
    // An empty document.
    public XPDocument()
    {
        super(NewDocument());
    }

    XPDocument(Document doc)
    {
        super(doc);
    }

    private static Document NewDocument()
    {
        try
        {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        }
        catch (ParserConfigurationException e)
        {
            throw new XPException("Cannot create an XML document", e);
        }
    }

    Document GetDocument()
    {
        return (Document) m_node;
    }

    public XPElement CreateElement(String strName)
    {
        return new XPElement(GetDocument().createElement(strName));
    }

    public XPText CreateTextNode(String strText)
    {
        return new XPText(GetDocument().createTextNode(strText));
    }

    public XPElement GetDocumentElement()
    {
        return (XPElement) Wrap(GetDocument().getDocumentElement());
    }
}
