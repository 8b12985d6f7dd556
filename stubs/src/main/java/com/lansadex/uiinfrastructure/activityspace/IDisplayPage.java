// Stand-in for the platform's IDisplayPage, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.activityspace;

/**
 * A display page: renders a whole response of its activity space into the web data.
 */
public interface IDisplayPage
{
    public void Init(AActivitySpace parent);

    public void Display(IWebData pageData);

    public String GetName();

    public AActivitySpace GetOwner();
}
