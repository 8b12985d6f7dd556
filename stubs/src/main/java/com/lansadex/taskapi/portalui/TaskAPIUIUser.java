// Stand-in for the platform's TaskAPIUIUser, which is not part of this source: only what the portal pages call.
package com.lansadex.taskapi.portalui;

public class TaskAPIUIUser
{
}
