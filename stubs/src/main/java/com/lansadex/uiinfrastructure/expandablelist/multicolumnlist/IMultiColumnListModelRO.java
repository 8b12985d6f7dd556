// Stand-in for the platform's IMultiColumnListModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.expandablelist.multicolumnlist;

import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public interface IMultiColumnListModelRO extends IExpListModelRO
{
    int GetNumColumns();

    /** The input name of each column (made unique, the row index appended). */
    String[] GetFormDataKeys();

    PTImageType GetRowIcon();
}
