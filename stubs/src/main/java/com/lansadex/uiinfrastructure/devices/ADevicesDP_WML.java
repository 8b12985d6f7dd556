// Stand-in for the platform's ADevicesDP_WML, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.devices;

public abstract class ADevicesDP_WML
{
}
