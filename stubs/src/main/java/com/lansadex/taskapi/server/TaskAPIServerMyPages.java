// Stand-in for the platform's TaskAPIServerMyPages, which is not part of this source: only what the portal pages call.
package com.lansadex.taskapi.server;

public class TaskAPIServerMyPages
{
}
