// Stand-in for the platform's ILayoutChooser, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.layout;

public interface ILayoutChooser
{
}
