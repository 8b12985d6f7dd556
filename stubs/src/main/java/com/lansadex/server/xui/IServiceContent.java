// Stand-in for the platform's IServiceContent, which is not part of this source: only what the portal pages call.
package com.lansadex.server.xui;

public interface IServiceContent
{
}
