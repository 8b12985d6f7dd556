/*
 * Read-only view of the filter editor model, combining object-editor access with access to the
 * filter iterator.
 */
package com.lansadex.portalpages.admin.editors.filter;

import com.lansadex.portaluiinfrastructure.editor.IObjEditorModelRO;
import com.lansadex.portaluiinfrastructure.filter.IFilterIteratorContainerRO;

public interface IFilterModelRO extends IObjEditorModelRO, IFilterIteratorContainerRO
{
}
