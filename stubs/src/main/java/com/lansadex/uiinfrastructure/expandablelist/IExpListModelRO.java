// Stand-in for the platform's IExpListModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.expandablelist;

public interface IExpListModelRO
{
}
