// Stand-in for the platform's IService, which is not part of this source: only what the portal pages call.
package com.lansadex.server.xui;

public interface IService
{
}
