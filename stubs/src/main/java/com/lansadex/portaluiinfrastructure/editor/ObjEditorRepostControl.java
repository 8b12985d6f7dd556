// Stand-in for the platform's ObjEditorRepostControl, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor;

import com.lansadex.uiinfrastructure.editor.EditorRepostControl;

/**
 * The repost control of an object editor.
 */
public abstract class ObjEditorRepostControl extends EditorRepostControl
{
}
