// Stand-in for the platform's AGuestConditionType, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.condition;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.server.IPTSession;

/**
 * A condition known before the user signs in (phase 1): its current value comes from the request.
 */
public abstract class AGuestConditionType extends AConditionType
{
    public int GetPhaseType()
    {
        return 1;
    }

    /** Puts the current value into the environment under the type id. */
    public abstract void GetCurrentValue(XPLimitedRequest xpRequest, IPTSession guestReadOnlySession, XPHashtable htUserEnvironment);
}
