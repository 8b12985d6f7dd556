// Stand-in for the platform's ITaskAPIUIDirectory, which is not part of this source: only what the portal pages call.
package com.lansadex.taskapi.portalui;

public interface ITaskAPIUIDirectory
{
}
