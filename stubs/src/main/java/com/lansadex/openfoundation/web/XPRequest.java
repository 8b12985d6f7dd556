// Stand-in for the platform's XPRequest, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.web;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.lansadex.openfoundation.io.XPInputStream;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPException;

// One HTTP request, filled by the server front: method, scheme, full URL, headers (names looked up
// without regard to case; cookies are read from the Cookie header), the client's address and the
// raw body. A multipart upload's file is handed over with SetUploadedFile.
public class XPRequest implements IXPRequest
{
    private final String m_strMethod;
    private final String m_strScheme;
    private final String m_strRequestURL;
    private final TreeMap<String, String> m_headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    private final List<String> m_headerNames = new ArrayList<String>();
    private final String m_strRemoteAddress;
    private final byte[] m_body;
    private String m_strRemoteFilePath = null;
    private byte[] m_fileBytes = null;
    private String m_strCompletePath = null;

    public XPRequest(String strMethod, String strScheme, String strRequestURL, Map<String, List<String>> headers, String strRemoteAddress, byte[] body)
    {
        m_strMethod = strMethod;
        m_strScheme = strScheme;
        m_strRequestURL = strRequestURL;
        m_strRemoteAddress = strRemoteAddress;
        m_body = (null == body) ? new byte[0] : body;
        if (null != headers)
        {
            for (Map.Entry<String, List<String>> entry : headers.entrySet())
            {
                if (null == entry.getKey() || null == entry.getValue() || entry.getValue().isEmpty())
                {
                    continue;
                }
                m_headerNames.add(entry.getKey());
                m_headers.put(entry.getKey(), String.join(", ", entry.getValue()));
            }
        }
    }

    // The uploaded file: its name as the browser sent it and its content.
    public void SetUploadedFile(String strRemoteFilePath, byte[] content)
    {
        m_strRemoteFilePath = strRemoteFilePath;
        m_fileBytes = content;
    }

    public String GetMethod()
    {
        return m_strMethod;
    }

    public String GetScheme()
    {
        return m_strScheme;
    }

    public String GetRequestURL()
    {
        return m_strRequestURL;
    }

    /** The query string of the request URL, without the '?'; null when there is none. */
    public String GetQueryString()
    {
        return java.net.URI.create(m_strRequestURL).getRawQuery();
    }

    /** The host that the request was sent to. */
    public String GetServerName()
    {
        return java.net.URI.create(m_strRequestURL).getHost();
    }

    /** The port that the request was sent to, or the scheme's default port. */
    public int GetServerPort()
    {
        int nPort = java.net.URI.create(m_strRequestURL).getPort();
        return nPort >= 0 ? nPort : ("https".equalsIgnoreCase(m_strScheme) ? 443 : 80);
    }

    public String GetRemoteAddress()
    {
        return m_strRemoteAddress;
    }

    public String GetHeader(String strName)
    {
        return m_headers.get(strName);
    }

    public IXPEnumerator GetHeaderNames()
    {
        XPArrayList names = new XPArrayList(m_headerNames.size());
        for (String strName : m_headerNames)
        {
            names.Add(strName);
        }
        return names.GetEnumerator();
    }

    // Never null: no Cookie header gives an empty array.
    public XPCookie[] GetCookies()
    {
        Map<String, XPCookie> cookies = new LinkedHashMap<String, XPCookie>();
        String strHeader = m_headers.get("Cookie");
        if (null != strHeader)
        {
            for (String strPart : strHeader.split("[;,]"))
            {
                int nEq = strPart.indexOf('=');
                if (nEq <= 0)
                {
                    continue;
                }
                String strName = strPart.substring(0, nEq).trim();
                String strValue = strPart.substring(nEq + 1).trim();
                if (strValue.length() >= 2 && strValue.startsWith("\"") && strValue.endsWith("\""))
                {
                    strValue = strValue.substring(1, strValue.length() - 1);
                }
                if (!cookies.containsKey(strName))
                {
                    cookies.put(strName, new XPCookie(strName, strValue));
                }
            }
        }
        return cookies.values().toArray(new XPCookie[0]);
    }

    public int GetContentLength()
    {
        String strLength = m_headers.get("Content-Length");
        if (null != strLength)
        {
            try
            {
                return Integer.parseInt(strLength.trim());
            }
            catch (NumberFormatException e)
            {
                return -1;
            }
        }
        return m_body.length;
    }

    public XPInputStream GetInputStream()
    {
        return new XPInputStream(new ByteArrayInputStream(m_body));
    }

    // The uploaded file's content, or the raw body when no file was uploaded.
    public byte[] GetBytes()
    {
        return (null != m_fileBytes) ? m_fileBytes : m_body;
    }

    public String GetRemoteFilePath()
    {
        return m_strRemoteFilePath;
    }

    // Writes the uploaded file into the folder under its own file name.
    public void Save(String strDirectory)
    {
        if (null == m_fileBytes || null == m_strRemoteFilePath)
        {
            throw new XPException("The request carries no uploaded file");
        }
        String strName = m_strRemoteFilePath.substring(Math.max(m_strRemoteFilePath.lastIndexOf('/'), m_strRemoteFilePath.lastIndexOf('\\')) + 1);
        File file = new File(strDirectory, strName);
        try
        {
            Files.write(file.toPath(), m_fileBytes);
        }
        catch (IOException e)
        {
            throw new XPException("Cannot save the uploaded file " + strName, e);
        }
        m_strCompletePath = file.getAbsolutePath();
    }

    // Where Save wrote the file.
    public String GetCompletePath()
    {
        return m_strCompletePath;
    }
}
