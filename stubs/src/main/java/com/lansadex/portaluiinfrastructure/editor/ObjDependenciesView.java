// Stand-in for the platform's ObjDependenciesView, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor;

import com.lansadex.uiinfrastructure.editor.EditorView;

/**
 * The editor page that lists what depends on the object.
 */
public abstract class ObjDependenciesView extends EditorView
{
}
