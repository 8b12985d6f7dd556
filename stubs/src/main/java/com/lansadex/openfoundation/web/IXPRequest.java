// Stand-in for the platform's IXPRequest, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.web;

import com.lansadex.openfoundation.io.XPInputStream;
import com.lansadex.openfoundation.util.IXPEnumerator;

public interface IXPRequest
{
    String GetMethod();

    String GetScheme();

    String GetHeader(String strName);

    String GetQueryString();

    String GetServerName();

    int GetServerPort();

    IXPEnumerator GetHeaderNames();

    XPCookie[] GetCookies();

    int GetContentLength();

    XPInputStream GetInputStream();

    String GetRemoteFilePath();

    void Save(String strDirectory);
}
