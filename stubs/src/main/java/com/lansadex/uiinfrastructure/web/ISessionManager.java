// Stand-in for the platform's ISessionManager, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.web;

public interface ISessionManager
{
}
