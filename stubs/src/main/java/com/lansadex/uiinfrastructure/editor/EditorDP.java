// Stand-in for the platform's EditorDP, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.editor;

public class EditorDP
{
}
