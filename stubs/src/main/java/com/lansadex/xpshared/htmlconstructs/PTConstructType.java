// Stand-in for the platform's PTConstructType, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlconstructs;

public class PTConstructType
{
}
