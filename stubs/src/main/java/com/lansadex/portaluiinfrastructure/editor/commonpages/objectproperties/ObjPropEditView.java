// Stand-in for the platform's ObjPropEditView, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor.commonpages.objectproperties;

public class ObjPropEditView
{
}
