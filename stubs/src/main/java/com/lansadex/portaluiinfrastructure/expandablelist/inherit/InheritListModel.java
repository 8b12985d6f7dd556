// Stand-in for the platform's InheritListModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.expandablelist.inherit;

public class InheritListModel
{
}
