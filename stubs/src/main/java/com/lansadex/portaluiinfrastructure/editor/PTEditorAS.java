// Stand-in for the platform's PTEditorAS, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor;

public class PTEditorAS
{
}
