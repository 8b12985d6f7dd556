// Stand-in for the platform's ExpListPropModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.expandablelist.properties;

public class ExpListPropModel
{
}
