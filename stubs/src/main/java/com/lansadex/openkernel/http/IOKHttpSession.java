// Stand-in for the platform's IOKHttpSession, which is not part of this source: only what the portal pages call.
package com.lansadex.openkernel.http;

public interface IOKHttpSession
{
}
