// Stand-in for the platform's HTMLInputTypes, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

public class HTMLInputTypes
{
}
