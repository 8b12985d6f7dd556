// Stand-in for the platform's HTMLElementCollection, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

public class HTMLElementCollection
{
}
