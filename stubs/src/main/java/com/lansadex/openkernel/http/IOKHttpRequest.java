// Stand-in for the platform's IOKHttpRequest, which is not part of this source: only what the portal pages call.
package com.lansadex.openkernel.http;

import com.lansadex.openkernel.exceptions.OKHttpException;

// A GET request, sent without blocking by Submit; an IOKRequestWaiter waits for it.
public interface IOKHttpRequest
{
    void SetHttpAuthentication(String strUser, String strPassword);

    void SetTimeout(int nMillis);

    void Submit();

    OKHttpRequestState GetRequestState();

    IOKHttpResponse GetResponse();

    OKHttpException GetErrorInfo();
}
