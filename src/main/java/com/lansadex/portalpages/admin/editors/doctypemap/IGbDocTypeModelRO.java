/*
 * Read-only access to the map's sections, which GbDocTypeModel reads from the map on every call.
 */
package com.lansadex.portalpages.admin.editors.doctypemap;

import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.uiinfrastructure.editor.IEditorModelRO;

public interface IGbDocTypeModelRO extends IEditorModelRO
{
	public abstract String GetSectionName (int _nIndex);

	public abstract IASQueryResult GetSections();
}
