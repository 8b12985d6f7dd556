// Stand-in for the platform's ARegularConditionType, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.condition;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * A condition known once the user has signed in (phase 2): its current value comes from the user's
 * session and the space the user is in.
 */
public abstract class ARegularConditionType extends AConditionType
{
    public int GetPhaseType()
    {
        return 2;
    }

    /** Puts the current value into the environment under the type id. */
    public abstract void GetCurrentValue(AActivitySpace asCurrentSpace, IXPRequest xpRequest, IPTSession userSession,
        XPHashtable htUserEnvironment);
}
