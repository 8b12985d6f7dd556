// Stand-in for the platform's IOKRequestWaiter, which is not part of this source: only what the portal pages call.
package com.lansadex.openkernel.http;

public interface IOKRequestWaiter
{
    void AddRequest(IOKHttpRequest request);

    // Waits until every added request has ended; those still running after the time are canceled.
    void Wait(int nMillis);
}
