// Stand-in for the platform's OKHttpRequestState, which is not part of this source: only what the portal pages call.
package com.lansadex.openkernel.http;

public enum OKHttpRequestState
{
    NEW,
    PENDING,
    DONE,
    CANCELED,
    ERROR
}
