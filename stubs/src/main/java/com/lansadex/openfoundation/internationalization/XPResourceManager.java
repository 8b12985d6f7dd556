// Stand-in for the platform's XPResourceManager, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.internationalization;

public class XPResourceManager
{
}
