// Stand-in for the platform's XPFile, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.io;

public class XPFile
{
}
