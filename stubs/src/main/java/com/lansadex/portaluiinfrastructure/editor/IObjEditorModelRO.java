// Stand-in for the platform's IObjEditorModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor;

import com.lansadex.server.IPTObject;
import com.lansadex.uiinfrastructure.editor.IEditorModelRO;

/**
 * Read access to the model of an editor for one portal object.
 */
public interface IObjEditorModelRO extends IEditorModelRO
{
    IPTObject GetObject();

    int GetObjectID();

    int GetClassID();

    String GetObjectName();

    int GetFolderID();

    com.lansadex.server.IPTSession GetPTSession();
}
