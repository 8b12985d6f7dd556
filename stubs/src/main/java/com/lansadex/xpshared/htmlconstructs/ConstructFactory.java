// Stand-in for the platform's ConstructFactory, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlconstructs;

public class ConstructFactory
{
}
