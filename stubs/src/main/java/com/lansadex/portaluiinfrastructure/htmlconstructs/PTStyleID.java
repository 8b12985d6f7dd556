// Stand-in for the platform's PTStyleID, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.htmlconstructs;

public class PTStyleID
{
}
