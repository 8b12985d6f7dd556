// Stand-in for the platform's IPageActions, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.pei;

public interface IPageActions
{
}
