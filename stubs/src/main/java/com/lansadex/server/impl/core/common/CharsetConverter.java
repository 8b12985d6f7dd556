// Stand-in for the platform's CharsetConverter, which is not part of this source: only what the portal pages call.
package com.lansadex.server.impl.core.common;

public class CharsetConverter
{
}
