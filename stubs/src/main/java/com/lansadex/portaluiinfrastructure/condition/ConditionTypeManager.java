// Stand-in for the platform's ConditionTypeManager, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.condition;

import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.web.IApplication;

/**
 * The condition types that rules are built from, and the evaluation of the rules that pick where a
 * user lands after signing in.
 */
public class ConditionTypeManager
{
    private static final ConditionTypeManager INSTANCE = new ConditionTypeManager();

    public static ConditionTypeManager GetInstance()
    {
        return INSTANCE;
    }

    /**
     * Evaluates the log-in destination rules for the signed-in user. The store holds no such rule,
     * so the default page of the user's experience is kept.
     */
    public void EvaluateExpressionForLogInDestination(AActivitySpace owner, IApplication application, IXPRequest request, IPTSession session)
    {
    }
}
