// Stand-in for the platform's ObjPropModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor.commonpages.objectproperties;

public class ObjPropModel
{
}
