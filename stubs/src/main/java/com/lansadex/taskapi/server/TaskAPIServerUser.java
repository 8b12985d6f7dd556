// Stand-in for the platform's TaskAPIServerUser, which is not part of this source: only what the portal pages call.
package com.lansadex.taskapi.server;

public class TaskAPIServerUser
{
}
