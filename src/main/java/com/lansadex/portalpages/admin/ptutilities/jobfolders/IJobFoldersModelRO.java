/*
 * Read-only editor model contract that adds a server name and an activity's description and URI.
 */
package com.lansadex.portalpages.admin.ptutilities.jobfolders;

import com.lansadex.uiinfrastructure.editor.IEditorModelRO;

public interface IJobFoldersModelRO extends IEditorModelRO
{

    String GetServerName();

    String GetActivityDescription();

    String GetActivityURI();

}
