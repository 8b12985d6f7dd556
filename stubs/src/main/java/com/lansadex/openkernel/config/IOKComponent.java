// Stand-in for the platform's IOKComponent, which is not part of this source: only what the portal pages call.
package com.lansadex.openkernel.config;

public interface IOKComponent
{
}
