// Stand-in for the platform's request of the request dispatcher, which is not part of this source.
package com.lansadex.uiinfrastructure.web;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request to the dispatcher: method, path, query string, headers (names in lower case), the
 * raw body, and the form fields (name -> String[]) read from the query string and from a posted
 * url-encoded or multipart body; fields can also be added directly. Uploaded files of a
 * multipart body are kept in GetUploadedFiles(), and their field holds the file name.
 */
public class PortalRequest
{
    /**
     * A file of a multipart body.
     */
    public static class UploadedFile
    {
        public final String m_strFieldName;
        public final String m_strFileName;
        public final String m_strContentType;
        public final byte[] m_bytes;

        public UploadedFile(String strFieldName, String strFileName, String strContentType, byte[] bytes)
        {
            m_strFieldName = strFieldName;
            m_strFileName = strFileName;
            m_strContentType = strContentType;
            m_bytes = bytes;
        }
    }

    private final String m_strMethod;
    private final String m_strPath;
    private final String m_strQueryString;
    private final Map<String, String> m_headers = new LinkedHashMap<String, String>();
    private byte[] m_body = new byte[0];
    private String m_strRemoteAddress = "127.0.0.1";
    private final Map<String, List<String>> m_extraFields = new LinkedHashMap<String, List<String>>();

    // pathAndQuery: e.g. "/portal/server.pt?open=space&name=Login".
    public PortalRequest(String strMethod, String strPathAndQuery)
    {
        m_strMethod = strMethod.toUpperCase();
        int nQ = strPathAndQuery.indexOf('?');
        m_strPath = nQ < 0 ? strPathAndQuery : strPathAndQuery.substring(0, nQ);
        m_strQueryString = nQ < 0 ? "" : strPathAndQuery.substring(nQ + 1);
    }

    public PortalRequest SetHeader(String strName, String strValue)
    {
        m_headers.put(strName.toLowerCase(), strValue);
        return this;
    }

    // Adds a cookie to the Cookie header.
    public PortalRequest SetCookie(String strName, String strValue)
    {
        String strOld = m_headers.get("cookie");
        m_headers.put("cookie", (null == strOld || strOld.isEmpty() ? "" : strOld + "; ") + strName + "=" + strValue);
        return this;
    }

    // The client's address; an in-process request comes from this machine.
    public PortalRequest SetRemoteAddress(String strAddress)
    {
        m_strRemoteAddress = strAddress;
        return this;
    }

    public String GetRemoteAddress()
    {
        return m_strRemoteAddress;
    }

    public PortalRequest SetBody(byte[] body)
    {
        m_body = null == body ? new byte[0] : body;
        return this;
    }

    // A form field as if posted.
    public PortalRequest AddFormField(String strName, String strValue)
    {
        m_extraFields.computeIfAbsent(strName, k -> new ArrayList<String>()).add(strValue);
        return this;
    }

    public String GetMethod()
    {
        return m_strMethod;
    }

    public String GetPath()
    {
        return m_strPath;
    }

    public String GetQueryString()
    {
        return m_strQueryString;
    }

    public String GetHeader(String strName)
    {
        return m_headers.get(strName.toLowerCase());
    }

    public Map<String, String> GetHeaders()
    {
        return m_headers;
    }

    public byte[] GetBody()
    {
        return m_body;
    }

    // Cookie name -> value from the Cookie header.
    public Map<String, String> GetCookies()
    {
        Map<String, String> cookies = new LinkedHashMap<String, String>();
        String strHeader = GetHeader("cookie");
        if (null == strHeader)
            return cookies;
        for (String strPart : strHeader.split(";"))
        {
            int nEq = strPart.indexOf('=');
            if (nEq > 0)
                cookies.putIfAbsent(strPart.substring(0, nEq).trim(), strPart.substring(nEq + 1).trim());
        }
        return cookies;
    }

    // The form fields of the query string, the body and those added, in that order.
    public Map<String, List<String>> GetFormFields()
    {
        Map<String, List<String>> fields = new LinkedHashMap<String, List<String>>();
        ParseUrlEncoded(m_strQueryString, fields);
        String strType = GetHeader("content-type");
        if (null != strType && m_body.length > 0)
        {
            String strLower = strType.toLowerCase();
            if (strLower.startsWith("application/x-www-form-urlencoded"))
                ParseUrlEncoded(new String(m_body, StandardCharsets.UTF_8), fields);
            else if (strLower.startsWith("multipart/form-data"))
                ParseMultipart(strType, fields, null);
        }
        for (Map.Entry<String, List<String>> e : m_extraFields.entrySet())
            fields.computeIfAbsent(e.getKey(), k -> new ArrayList<String>()).addAll(e.getValue());
        return fields;
    }

    public List<UploadedFile> GetUploadedFiles()
    {
        List<UploadedFile> files = new ArrayList<UploadedFile>();
        String strType = GetHeader("content-type");
        if (null != strType && strType.toLowerCase().startsWith("multipart/form-data"))
            ParseMultipart(strType, new LinkedHashMap<String, List<String>>(), files);
        return files;
    }

    private static void ParseUrlEncoded(String strData, Map<String, List<String>> fields)
    {
        if (null == strData || strData.isEmpty())
            return;
        for (String strPair : strData.split("&"))
        {
            if (strPair.isEmpty())
                continue;
            int nEq = strPair.indexOf('=');
            String strName = Decode(nEq < 0 ? strPair : strPair.substring(0, nEq));
            String strValue = nEq < 0 ? "" : Decode(strPair.substring(nEq + 1));
            fields.computeIfAbsent(strName, k -> new ArrayList<String>()).add(strValue);
        }
    }

    private static String Decode(String str)
    {
        try
        {
            return URLDecoder.decode(str, StandardCharsets.UTF_8);
        }
        catch (IllegalArgumentException e)
        {
            return str;
        }
    }

    // Splits a multipart body at its boundary; text parts become fields, file parts uploads.
    private void ParseMultipart(String strContentType, Map<String, List<String>> fields, List<UploadedFile> files)
    {
        String strBoundary = HeaderParam(strContentType, "boundary");
        if (null == strBoundary)
            return;
        byte[] delimiter = ("--" + strBoundary).getBytes(StandardCharsets.ISO_8859_1);
        int nPos = IndexOf(m_body, delimiter, 0);
        while (nPos >= 0)
        {
            int nStart = nPos + delimiter.length;
            if (nStart + 1 < m_body.length && m_body[nStart] == '-' && m_body[nStart + 1] == '-')
                break;
            nStart = SkipLineEnd(nStart);
            int nNext = IndexOf(m_body, delimiter, nStart);
            if (nNext < 0)
                break;
            int nEnd = nNext;
            if (nEnd >= 2 && m_body[nEnd - 2] == '\r' && m_body[nEnd - 1] == '\n')
                nEnd -= 2;
            else if (nEnd >= 1 && m_body[nEnd - 1] == '\n')
                nEnd -= 1;
            AddPart(nStart, nEnd, fields, files);
            nPos = nNext;
        }
    }

    private void AddPart(int nStart, int nEnd, Map<String, List<String>> fields, List<UploadedFile> files)
    {
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int nHeaderEnd = IndexOf(m_body, headerEnd, nStart);
        int nDataStart = nHeaderEnd + 4;
        if (nHeaderEnd < 0 || nHeaderEnd > nEnd)
        {
            nHeaderEnd = IndexOf(m_body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), nStart);
            nDataStart = nHeaderEnd + 2;
            if (nHeaderEnd < 0 || nHeaderEnd > nEnd)
                return;
        }
        String strHeaders = new String(m_body, nStart, nHeaderEnd - nStart, StandardCharsets.UTF_8);
        String strDisposition = null;
        String strType = null;
        for (String strLine : strHeaders.split("\r?\n"))
        {
            String strLower = strLine.toLowerCase();
            if (strLower.startsWith("content-disposition:"))
                strDisposition = strLine.substring(strLine.indexOf(':') + 1).trim();
            else if (strLower.startsWith("content-type:"))
                strType = strLine.substring(strLine.indexOf(':') + 1).trim();
        }
        if (null == strDisposition)
            return;
        String strName = HeaderParam(strDisposition, "name");
        String strFileName = HeaderParam(strDisposition, "filename");
        if (null == strName)
            return;
        byte[] data = java.util.Arrays.copyOfRange(m_body, nDataStart, Math.max(nDataStart, nEnd));
        if (null != strFileName)
        {
            fields.computeIfAbsent(strName, k -> new ArrayList<String>()).add(strFileName);
            if (null != files)
                files.add(new UploadedFile(strName, strFileName, strType, data));
        }
        else
        {
            fields.computeIfAbsent(strName, k -> new ArrayList<String>()).add(new String(data, StandardCharsets.UTF_8));
        }
    }

    private int SkipLineEnd(int nPos)
    {
        if (nPos < m_body.length && m_body[nPos] == '\r')
            nPos++;
        if (nPos < m_body.length && m_body[nPos] == '\n')
            nPos++;
        return nPos;
    }

    // The value of a "name=value" parameter of a header, quotes removed.
    private static String HeaderParam(String strHeader, String strParam)
    {
        for (String strPart : strHeader.split(";"))
        {
            String strTrim = strPart.trim();
            int nEq = strTrim.indexOf('=');
            if (nEq > 0 && strTrim.substring(0, nEq).trim().equalsIgnoreCase(strParam))
            {
                String strValue = strTrim.substring(nEq + 1).trim();
                if (strValue.length() >= 2 && strValue.startsWith("\"") && strValue.endsWith("\""))
                    strValue = strValue.substring(1, strValue.length() - 1);
                return strValue;
            }
        }
        return null;
    }

    private static int IndexOf(byte[] data, byte[] pattern, int nFrom)
    {
        outer:
        for (int i = Math.max(0, nFrom); i <= data.length - pattern.length; i++)
        {
            for (int j = 0; j < pattern.length; j++)
            {
                if (data[i + j] != pattern[j])
                    continue outer;
            }
            return i;
        }
        return -1;
    }
}
