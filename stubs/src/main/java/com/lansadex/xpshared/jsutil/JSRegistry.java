// Stand-in for the platform's JSRegistry, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.jsutil;

public class JSRegistry
{
}
