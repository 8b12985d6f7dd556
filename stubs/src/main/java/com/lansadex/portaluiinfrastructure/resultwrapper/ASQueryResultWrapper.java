// Stand-in for the platform's ASQueryResultWrapper, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.resultwrapper;

public class ASQueryResultWrapper
{
}
