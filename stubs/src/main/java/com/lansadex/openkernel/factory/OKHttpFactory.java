// Stand-in for the platform's OKHttpFactory, which is not part of this source: only what the portal pages call.
package com.lansadex.openkernel.factory;

public class OKHttpFactory
{
}
