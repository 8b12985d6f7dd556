// Stand-in for the platform's PTEditorAS, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor;

import com.lansadex.uiinfrastructure.editor.EditorAS;

/**
 * The activity space of a portal editor that is not about one object (settings, utilities).
 */
public abstract class PTEditorAS extends EditorAS
{
}
