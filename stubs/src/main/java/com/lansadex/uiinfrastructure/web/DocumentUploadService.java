// Stand-in for a document repository's upload service, which is not part of this source: it keeps uploaded files in memory.
package com.lansadex.uiinfrastructure.web;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The upload service of a repository's web service (its upload URL, PATH under the portal's host).
 * A multipart POST keeps the posted file and sends the browser back to the return URL (the query's
 * in_hi_ReturnURL, which runs to the end of the query) with the posted text fields and the upload's
 * results: returnUploadPath (the document's URL, PATH/ID/FILENAME), returnUploadType, returnUploadDocID,
 * duid (the upload id) and duserver (the service's URL). A GET of a document's URL sends its bytes back.
 */
public class DocumentUploadService
{
    public static final String PATH = "/portal/docupload";
    private static final String RETURN_URL = "in_hi_ReturnURL=";

    private static final Map<Integer, PortalRequest.UploadedFile> s_files = new ConcurrentHashMap<Integer, PortalRequest.UploadedFile>();
    private static final AtomicInteger s_nNextID = new AtomicInteger(1);

    public static PortalResponse Serve(PortalRequest request)
    {
        PortalResponse response = new PortalResponse();
        String strHost = request.GetHeader("host");
        String strService = "http://" + (null == strHost ? "127.0.0.1" : strHost) + PATH;
        List<PortalRequest.UploadedFile> files = "POST".equals(request.GetMethod()) ? request.GetUploadedFiles() : List.of();
        String strQuery = request.GetQueryString();
        int nReturn = strQuery.indexOf(RETURN_URL);
        if (!files.isEmpty() && nReturn >= 0)
        {
            PortalRequest.UploadedFile file = files.get(0);
            int nID = s_nNextID.getAndIncrement();
            s_files.put(Integer.valueOf(nID), file);
            String strFileName = file.m_strFileName.substring(Math.max(file.m_strFileName.lastIndexOf('/'), file.m_strFileName.lastIndexOf('\\')) + 1);
            StringBuilder sb = new StringBuilder(URLDecoder.decode(strQuery.substring(nReturn + RETURN_URL.length()), StandardCharsets.UTF_8));
            sb.append(sb.indexOf("?") < 0 ? '?' : '&');
            for (Map.Entry<String, List<String>> e : request.GetFormFields().entrySet())
            {
                if (strQuery.contains(e.getKey() + "="))
                    continue;
                for (String strValue : e.getValue())
                    sb.append(Encode(e.getKey())).append('=').append(Encode(strValue)).append('&');
            }
            sb.append("returnUploadPath=").append(Encode(strService + "/" + nID + "/" + Encode(strFileName)));
            sb.append("&returnUploadType=0&returnUploadDocID=").append(nID).append("&duid=").append(nID).append("&duserver=").append(Encode(strService));
            response.SetStatus(302);
            response.SetHeader("Location", sb.toString());
            return response;
        }
        // PATH/ID/FILENAME: the kept file
        String[] parts = request.GetPath().substring(request.GetPath().indexOf(PATH) + PATH.length()).split("/");
        PortalRequest.UploadedFile file = (parts.length > 1 && parts[1].matches("\\d{1,9}")) ? s_files.get(Integer.valueOf(parts[1])) : null;
        if (null == file)
        {
            response.SetStatus(404);
            response.SetHeader("Content-Type", "text/plain; charset=UTF-8");
            response.SetBody("No such document".getBytes(StandardCharsets.UTF_8));
            return response;
        }
        response.SetHeader("Content-Type", null == file.m_strContentType ? "application/octet-stream" : file.m_strContentType);
        response.SetBody(file.m_bytes);
        return response;
    }

    private static String Encode(String str)
    {
        return URLEncoder.encode(str, StandardCharsets.UTF_8);
    }
}
