// Stand-in for the platform's ADevicesDP_PDA, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.devices;

public abstract class ADevicesDP_PDA
{
}
