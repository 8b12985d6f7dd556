// Stand-in for the platform's IGrowableListModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.expandablelist.growablelist;

import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public interface IGrowableListModelRO extends IExpListModelRO
{
    PTImageType GetRowIcon();
}
