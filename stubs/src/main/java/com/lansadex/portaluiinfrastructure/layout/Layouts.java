// Stand-in for the platform's Layouts, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.layout;

public class Layouts
{
}
