package com.lansadex.portalpages.admin.editors.externaloperations;

import com.lansadex.uiinfrastructure.editor.IEditorModelRO;

/**
 * Read-only view of the external operation editor. ExternalOperationEditorModel throws on
 * GetPasswordToDisplay and GetUser.
 */
public interface IExternalOperationEditorModelRO extends IEditorModelRO
{
    /**
     * Get the command line value of the external operation
     * @return Command line value
     */
    String GetCommandLine();

    /**
     * Get the password value to be displayed to a client
     * @return password to be displayed
     */
    String GetPasswordToDisplay();

    /**
     * Get the timeout value of the external operation
     * @return Timeout value
     */
    int GetTimeout();

    /**
     * Get the user name of the external operation
     * @return User name
     */
    String GetUser();
}
