/*
 * Read-only contract through which views read the search server settings editor's current values.
 * Numeric settings such as the port, repair interval and bulk-import limits come back as strings,
 * next to a date-time picker manager and two status property bags.
 */
package com.lansadex.portalpages.admin.serversettings.searchcluster;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.uiinfrastructure.editor.IEditorModelRO;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePickerMgr;

public interface ISearchServerSettingsEditorModelRO extends IEditorModelRO
{
    /* Getters */
    String GetIndexingHost();
    String GetIndexingPort();


    String GetMaxTermsForKeywordHighlighting();

    JSDateTimePickerMgr GetDateTimePickerControlManager();
    /**
     * Like the other numeric settings, this is a string, so callers convert it themselves.
     */
    String GetNumberOfDaysBetweenRepair();
    String GetNumCardsPerBulkImport();
    String GetFileSizePerBulkImport();
    String GetMaxCharsPerDocument();
    IXPPropertyBag GetStatusPropertyBag();
    IXPPropertyBag GetClusterStatusPropertyBag();

    /**
     * Gets the ID of the last submitted search transaction
     */
    String getLastSubmittedSearchTransactioID();
}
