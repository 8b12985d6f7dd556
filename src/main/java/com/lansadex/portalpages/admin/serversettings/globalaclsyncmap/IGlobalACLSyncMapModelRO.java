package com.lansadex.portalpages.admin.serversettings.globalaclsyncmap;

import com.lansadex.uiinfrastructure.editor.IEditorModelRO;

/**
 * Read only view of GlobalACLSyncMapModel
 */
public interface IGlobalACLSyncMapModelRO extends IEditorModelRO 
{
}
