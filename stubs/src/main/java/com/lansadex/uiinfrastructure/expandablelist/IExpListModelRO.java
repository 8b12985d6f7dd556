// Stand-in for the platform's IExpListModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.expandablelist;

import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * What the views read of an expandable list. Names of inputs and script functions, and action
 * numbers, are made unique per list with GetUniqueString / GetUniqueInt, so several lists can
 * share one form.
 */
public interface IExpListModelRO extends IModelRO
{
    String GetUniqueString(String strName);

    int GetUniqueInt(int nAction);

    IPTGrowableSortedArrayWrapperRO GetReadOnlyItems();

    String GetSectionTitle();

    /** One entry per shown column: {column ID, header, width, header colspan, Boolean sortable}. */
    Object[][] GetArrExpListColInfo();

    PTImageType GetAddIcon();

    String GetAddIconAlt();

    String GetAddLabel();

    PTImageType GetDeleteIcon();

    String GetDeleteIconAlt();

    String GetEmptyListMessage();

    String GetAlertMessageForEmptyList();

    String GetDelRowConfirmMsg();

    String GetTableInstructions();

    boolean GetEnableMoveRowActions();

    boolean GetIsListReadOnly();

    boolean GetWrapColumnHeaders();

    boolean IsAddButtonDisabled();

    boolean IsCheckBoxesDisabled();

    /** The column ID of the first sort key, and its direction (1 ascending, 0 descending). */
    int GetMainColumnSort();

    int GetMainColumnSortDirection();
}
