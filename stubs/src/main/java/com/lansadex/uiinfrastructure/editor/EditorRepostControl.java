// Stand-in for the platform's EditorRepostControl, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.editor;

public class EditorRepostControl
{
}
