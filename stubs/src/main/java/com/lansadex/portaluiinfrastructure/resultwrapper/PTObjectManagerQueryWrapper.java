// Stand-in for the platform's PTObjectManagerQueryWrapper, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.resultwrapper;

public class PTObjectManagerQueryWrapper
{
}
