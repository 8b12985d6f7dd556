// Stand-in for the platform's ARegularConditionType, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.condition;

public abstract class ARegularConditionType
{
}
