// Stand-in for the platform's TaskAPIUIDirectoryService, which is not part of this source: only what the portal pages call.
package com.lansadex.taskapi.portalui;

public class TaskAPIUIDirectoryService
{
}
