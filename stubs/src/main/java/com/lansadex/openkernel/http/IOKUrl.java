// Stand-in for the platform's IOKUrl, which is not part of this source: only what the portal pages call.
package com.lansadex.openkernel.http;

public interface IOKUrl
{
    String GetURL();
}
