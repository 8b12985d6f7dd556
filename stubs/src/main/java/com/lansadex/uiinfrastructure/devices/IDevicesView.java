// Stand-in for the platform's IDevicesView, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.devices;

public interface IDevicesView
{
}
