// Stand-in for the platform's XPInputStream, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.io;

public class XPInputStream
{
}
