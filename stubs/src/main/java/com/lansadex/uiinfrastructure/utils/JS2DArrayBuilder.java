// Stand-in for the platform's JS2DArrayBuilder, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.utils;

public class JS2DArrayBuilder
{
}
