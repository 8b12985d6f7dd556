// Stand-in for the platform's XPBuilder, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.xml.dom;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

import com.lansadex.openfoundation.util.XPException;

// Reads and writes XML documents with the JDK's parser and transformer.
public class XPBuilder
{
    // Parses UTF-8 XML. A document without a DOCTYPE gets strDTD (a full "<!DOCTYPE name [...]>")
    // in front of its root; with bValidate the document must follow it, and whitespace between
    // elements is dropped.
    public static XPDocument LoadDocumentFromByteArray(byte[] bytes, String strDTD, boolean bValidate)
    {
        String strXML = new String(bytes, StandardCharsets.UTF_8);
        if (strXML.startsWith("\uFEFF"))
        {
            strXML = strXML.substring(1);
        }
        if (null != strDTD && strXML.indexOf("<!DOCTYPE") < 0)
        {
            int nStart = 0;
            if (strXML.trim().startsWith("<?xml"))
            {
                nStart = strXML.indexOf("?>") + 2;
            }
            strXML = strXML.substring(0, nStart) + strDTD + strXML.substring(nStart);
        }
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setValidating(bValidate);
            factory.setIgnoringElementContentWhitespace(bValidate);
            factory.setExpandEntityReferences(false);
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            builder.setErrorHandler(new ErrorHandler()
            {
                public void warning(SAXParseException e)
                {
                }

                public void error(SAXParseException e) throws SAXParseException
                {
                    throw e;
                }

                public void fatalError(SAXParseException e) throws SAXParseException
                {
                    throw e;
                }
            });
            return new XPDocument(builder.parse(new InputSource(new StringReader(strXML))));
        }
        catch (Exception e)
        {
            throw new XPException("Cannot read the XML document: " + e.getMessage(), e);
        }
    }

    public static byte[] GetDocumentAsByteArray(XPDocument doc, String strEncoding)
    {
        try
        {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, strEncoding);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            transformer.transform(new DOMSource(doc.GetDocument()), new StreamResult(out));
            return out.toByteArray();
        }
        catch (Exception e)
        {
            throw new XPException("Cannot write the XML document", e);
        }
    }
}
