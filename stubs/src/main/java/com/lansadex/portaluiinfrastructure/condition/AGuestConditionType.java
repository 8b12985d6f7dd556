// Stand-in for the platform's AGuestConditionType, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.condition;

public abstract class AGuestConditionType
{
}
