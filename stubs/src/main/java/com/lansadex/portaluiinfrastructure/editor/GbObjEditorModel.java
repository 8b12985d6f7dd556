// Stand-in for the platform's GbObjEditorModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor;

import com.lansadex.uiinfrastructure.editor.EditorModel;

/**
 * The model of an editor for one of the server's global objects (maps and extensions).
 */
public abstract class GbObjEditorModel extends EditorModel
{
}
