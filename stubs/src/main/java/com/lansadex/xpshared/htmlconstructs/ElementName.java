// Stand-in for the platform's ElementName, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlconstructs;

public class ElementName
{
}
