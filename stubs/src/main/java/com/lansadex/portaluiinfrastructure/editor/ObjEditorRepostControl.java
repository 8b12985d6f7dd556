// Stand-in for the platform's ObjEditorRepostControl, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor;

import com.lansadex.uiinfrastructure.editor.EditorRepostControl;

/**
 * The repost control of an object editor.
 */
public abstract class ObjEditorRepostControl extends EditorRepostControl
{
    /**
     * Asks where a new object is stored. There is no choice of other folders here: the object is
     * stored in the editor's folder and the editor closes, as Finish does.
     */
    protected void OpenSavePopUp()
    {
        super.PerformFinishAction();
    }
}
