// Stand-in for the platform's XPBuilder, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.xml.dom;

public class XPBuilder
{
}
