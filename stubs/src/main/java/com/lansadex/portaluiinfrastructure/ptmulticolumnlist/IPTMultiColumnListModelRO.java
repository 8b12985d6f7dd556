// Stand-in for the platform's IPTMultiColumnListModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.ptmulticolumnlist;

import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.ISelectPTObjectModelRO;

/**
 * What the views read of a multi-column list whose rows may name a portal object: the number of
 * editable columns, whether (and at which place) the object column is shown, the row in edit mode.
 */
public interface IPTMultiColumnListModelRO extends ISelectPTObjectModelRO
{
    int GetNumColumns();

    boolean GetIncludePTSelect();

    int GetPTObjectPosition();

    int GetEditRow();

    /** The row cell that holds editable column j. */
    int GetDataColumn(int nColumn);
}
