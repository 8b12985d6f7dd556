// Stand-in for the platform's IHTTPControl, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.activityspace;

import com.lansadex.openfoundation.web.IXPRequest;

/**
 * A control that also gets the raw request and the response data before it runs.
 */
public interface IHTTPControl extends IControl
{
    public void SetHTTPItems(IXPRequest request, IWebData webData);
}
