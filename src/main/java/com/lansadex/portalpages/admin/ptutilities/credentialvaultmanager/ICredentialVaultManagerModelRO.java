/*
 * Implemented by CredentialVaultManagerModel; declares no members beyond those inherited from
 * IEditorModelRO.
 */
package com.lansadex.portalpages.admin.ptutilities.credentialvaultmanager;

import com.lansadex.uiinfrastructure.editor.IEditorModelRO;

public interface ICredentialVaultManagerModelRO extends IEditorModelRO
{
}
