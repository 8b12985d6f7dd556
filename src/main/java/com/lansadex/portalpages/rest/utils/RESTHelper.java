package com.lansadex.portalpages.rest.utils;

import java.io.ByteArrayOutputStream;

import com.lansadex.openfoundation.io.XPInputStream;
import com.lansadex.openfoundation.util.XPEncoding;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.rest.IRESTError;
import com.lansadex.uiinfrastructure.activityspace.IWebData;

public class RESTHelper 
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_REST"), "com.lansadex.portalpages.rest.user.UserRESTControl");
    
    public String GetPOSTBody (IXPRequest _request)
    {
        XPInputStream xpInputStream = _request.GetInputStream();
        
        int iStreamContentLength = _request.GetContentLength();
        // A zero or negative content length gives null, not an empty string, so callers must check
        // for null.
        if (iStreamContentLength <= 0)
            return null;
        
        // The buffer is at most 8192 bytes and never larger than the body. For a 20000-byte body
        // it is 8192, and a full-length read each time gives 8192, 8192 and then 3616 bytes.
        int iChunkSize = Math.min(iStreamContentLength, 8192);
        ByteArrayOutputStream bodyStream = new ByteArrayOutputStream(iChunkSize);
        byte[] buffer = new byte[iChunkSize];
        
        int iBytesRead = 0;
        int iBytesReadLastTime = 0;
        
        while (iBytesRead < iStreamContentLength)
        {
            // Each read asks for no more than the bytes still owed, so nothing past the declared
            // length is consumed. A negative result means the stream ended early, and the body
            // read so far is decoded as it is.
            iBytesReadLastTime = xpInputStream.Read(buffer, 0, Math.min(buffer.length, iStreamContentLength - iBytesRead));
            if (iBytesReadLastTime < 0) break;
            bodyStream.write(buffer, 0, iBytesReadLastTime);
            iBytesRead += iBytesReadLastTime;
        }
        
        return XPEncoding.GetString(bodyStream.toByteArray(),"UTF-8");
    }
   
    public void OutputError (IRESTError _error, IWebData _webData)
    {
        final String JSON_ERROR_TAG = "error";
        final String JSON_ERROR_TEXT_TAG = "text";
        final String JSON_ERROR_CODE_TAG = "code";

        // Only the message is HTML-encoded before it goes between quotes; the code is appended
        // unchanged.
        String strError = XPHttpUtility.HtmlEncode(_error.GetMessage());

        XPStringBuilder sbJSON = new XPStringBuilder(65);

        sbJSON.Append("/*{\n")
            .Append("  \"").Append(JSON_ERROR_TAG).Append("\": {\n").Append("    \"")
            .Append(JSON_ERROR_TEXT_TAG).Append("\": \"").Append(strError).Append("\",\n").Append("    \"")
            .Append(JSON_ERROR_CODE_TAG).Append("\": \"").Append(_error.GetCode()).Append("\"\n").Append("  }\n").Append("}*/");

        // Status 200 is set for an error too, so the error shows only in the body.
        _webData.SetStatus(200);
        _webData.SetData(sbJSON.ToString());
    }
}
