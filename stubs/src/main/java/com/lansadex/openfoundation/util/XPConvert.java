// Stand-in for the platform's XPConvert, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

public class XPConvert
{
}
