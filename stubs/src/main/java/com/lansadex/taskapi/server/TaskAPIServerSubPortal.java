// Stand-in for the platform's TaskAPIServerSubPortal, which is not part of this source: only what the portal pages call.
package com.lansadex.taskapi.server;

public class TaskAPIServerSubPortal
{
}
