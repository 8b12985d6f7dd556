// Stand-in for the platform's ILoginControl, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.activityspace;

/**
 * A control that can change the user session: after it runs, when DoGetSession() is true, its
 * GetSession() becomes the browser's user session (null means back to a guest session).
 */
public interface ILoginControl extends IControl
{
    public boolean DoGetSession();

    public Object GetSession();

    public void SetRedirectForUseAfterLogin(Redirect redirect);
}
