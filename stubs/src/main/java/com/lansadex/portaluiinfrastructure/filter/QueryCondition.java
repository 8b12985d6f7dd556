// Stand-in for the platform's QueryCondition, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.filter;

public class QueryCondition
{
}
