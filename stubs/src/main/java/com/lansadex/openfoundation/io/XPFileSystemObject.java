// Stand-in for the platform's XPFileSystemObject, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.io;

public class XPFileSystemObject
{
}
