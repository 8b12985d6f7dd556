// Stand-in for the platform's TipsModel, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.tips;

public class TipsModel
{
}
