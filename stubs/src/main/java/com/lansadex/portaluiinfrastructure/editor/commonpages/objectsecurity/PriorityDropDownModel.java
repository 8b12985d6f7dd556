// Stand-in for the platform's PriorityDropDownModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor.commonpages.objectsecurity;

public class PriorityDropDownModel
{
}
