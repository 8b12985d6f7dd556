// Stand-in for the platform's EditorHelperModel, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.editor;

public class EditorHelperModel
{
}
