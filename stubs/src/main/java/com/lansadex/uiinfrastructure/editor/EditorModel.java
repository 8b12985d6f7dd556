// Stand-in for the platform's EditorModel, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.editor;

public class EditorModel
{
}
