/*
 * Read-only net-search model interface adding nothing beyond IObjEditorModelRO.
 */
package com.lansadex.portalpages.admin.editors.netsearch;

import com.lansadex.portaluiinfrastructure.editor.IObjEditorModelRO;

public interface INetSearchModelRO extends IObjEditorModelRO {

}
