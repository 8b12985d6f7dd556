// Stand-in for the platform's FrameSetDP, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.common;

public class FrameSetDP
{
}
