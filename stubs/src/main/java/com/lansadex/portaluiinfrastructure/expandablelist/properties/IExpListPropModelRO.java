// Stand-in for the platform's IExpListPropModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.expandablelist.properties;

import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePickerMgr;

/**
 * What the views read of a list of property values: per row the property's ID, value, name, type
 * and status, and the date/time pickers of the date rows (the pages put their includes and
 * pre-form content on the page).
 */
public interface IExpListPropModelRO extends IExpListModelRO
{
    int GetRowPropertyID(int nRowIndex);

    Object GetRowValue(int nRowIndex);

    String GetRowName(int nRowIndex);

    int GetRowType(int nRowIndex);

    int GetRowStatus(int nRowIndex);

    /** The input of the row's value. */
    String GetRowDataKey(int nRowIndex);

    String GetUniqueDateTimePickerKey(int nRowIndex);

    JSDateTimePickerMgr GetDateTimePickerControlManager();
}
