// Stand-in for the platform's Global, which is not part of this source: only what the portal pages call.
package com.lansadex.server.impl.core;

public class Global
{
}
