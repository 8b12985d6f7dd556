package com.lansadex.portalpages.admin.serversettings.objectpropertymap;

import com.lansadex.uiinfrastructure.editor.IEditorModelRO;

/**
 * Read-only interface to the object property map editor model.
 */
public interface IObjPropMapModelRO extends IEditorModelRO
{
	
}
