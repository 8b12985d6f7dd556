// Stand-in for the platform's IDevicesView, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.devices;

import com.lansadex.uiinfrastructure.activityspace.IView;

/**
 * A view for WML devices: it writes its cards as text.
 */
public interface IDevicesView extends IView
{
    public String DisplayString();
}
