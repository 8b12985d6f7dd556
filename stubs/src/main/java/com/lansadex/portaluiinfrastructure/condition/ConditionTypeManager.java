// Stand-in for the platform's ConditionTypeManager, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.condition;

public class ConditionTypeManager
{
}
