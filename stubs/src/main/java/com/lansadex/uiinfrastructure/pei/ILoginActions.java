// Stand-in for the platform's ILoginActions, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.pei;

public interface ILoginActions
{
}
