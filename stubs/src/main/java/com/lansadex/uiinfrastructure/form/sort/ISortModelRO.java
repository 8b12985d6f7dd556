// Stand-in for the platform's ISortModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.form.sort;

public interface ISortModelRO
{
}
