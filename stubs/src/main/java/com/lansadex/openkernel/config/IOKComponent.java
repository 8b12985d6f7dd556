// Stand-in for the platform's IOKComponent, which is not part of this source: only what the portal pages call.
package com.lansadex.openkernel.config;

public interface IOKComponent
{
    // The setting's value, or the default when it is not set or not a number.
    int getSettingValue(String strName, int nDefault);
}
