// Stand-in for the platform's IOKHttpSession, which is not part of this source: only what the portal pages call.
package com.lansadex.openkernel.http;

// A client session (requests share its cookies). The callback is told of changes to session state.
public interface IOKHttpSession
{
    IOKHttpRequest CreateRequest(IOKUrl url);

    void SetSessionStateChangeCallback(Object callback);
}
