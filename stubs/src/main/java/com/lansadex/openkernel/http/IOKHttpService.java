// Stand-in for the platform's IOKHttpService, which is not part of this source: only what the portal pages call.
package com.lansadex.openkernel.http;

public interface IOKHttpService
{
    IOKUrl CreateUrl(String strURL);

    IOKHttpSession CreateHttpSession();

    IOKRequestWaiter GetWaiterObject();
}
