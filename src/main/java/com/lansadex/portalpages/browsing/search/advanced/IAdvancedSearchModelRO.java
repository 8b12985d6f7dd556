/*
 * Read-only view of the advanced search model, adding error-display and mode getters to editor and
 * filter-iterator access.
 */
package com.lansadex.portalpages.browsing.search.advanced;

import com.lansadex.portaluiinfrastructure.filter.IFilterIteratorContainerRO;
import com.lansadex.uiinfrastructure.editor.IEditorModelRO;

public interface IAdvancedSearchModelRO extends IEditorModelRO, IFilterIteratorContainerRO
{
    boolean GetShowPotentialErrors();
    String GetMode();
}
