// Stand-in for the platform's PTLockManager, which is not part of this source: only what the portal pages call.
package com.lansadex.server.impl.admin;

public class PTLockManager
{
}
