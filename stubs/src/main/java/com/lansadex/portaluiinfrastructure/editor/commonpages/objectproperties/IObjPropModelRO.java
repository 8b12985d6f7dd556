// Stand-in for the platform's IObjPropModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor.commonpages.objectproperties;

import com.lansadex.uiinfrastructure.activityspace.IModelRO;

/**
 * Read access to the properties page of an editor: one row per property value.
 */
public interface IObjPropModelRO extends IModelRO
{
    /** Whether a property on the page must have a value. */
    boolean CheckDisplayPageIsMandatory();

    /** Whether the object's properties are edited as extended object data. */
    boolean CheckObjectSupportsEOD();

    boolean CheckRowIsMultiValued(int nRowIndex);

    boolean CheckRowIsReadOnly(int nRowIndex);

    boolean CheckRowIsVisible(int nRowIndex);

    /** 1 when the row's value is valid. */
    int GetRowStatus(int nRowIndex);

    /** A field name unique to this list. */
    String GetUniqueString(String strName);
}
