// Stand-in for the platform's IManagedEvent, which is not part of this source: only what the portal pages call.
package com.lansadex.analytics.openusage;

public interface IManagedEvent
{
    void setParameter(String strName, Object value);

    void sendEvent();
}
