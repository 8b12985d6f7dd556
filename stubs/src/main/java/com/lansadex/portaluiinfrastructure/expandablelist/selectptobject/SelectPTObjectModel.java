// Stand-in for the platform's SelectPTObjectModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.expandablelist.selectptobject;

public class SelectPTObjectModel
{
}
