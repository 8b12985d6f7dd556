// Stand-in for the platform's IOKHttpResponse, which is not part of this source: only what the portal pages call.
package com.lansadex.openkernel.http;

public interface IOKHttpResponse
{
    int GetResponseCode();

    void WriteBodyToFile(String strPath);
}
