// Stand-in for the platform's PTBasePersist, which is not part of this source: only what the portal pages call.
package com.lansadex.server.impl.core;

public class PTBasePersist
{
}
