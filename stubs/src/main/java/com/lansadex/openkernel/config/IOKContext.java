// Stand-in for the platform's IOKContext, which is not part of this source: only what the portal pages call.
package com.lansadex.openkernel.config;

public interface IOKContext
{
    IOKComponent getComponentByType(String strType);
}
