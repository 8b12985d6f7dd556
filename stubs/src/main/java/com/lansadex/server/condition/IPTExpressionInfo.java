// Stand-in for the platform's IPTExpressionInfo, which is not part of this source: only what the portal pages call.
package com.lansadex.server.condition;

import com.lansadex.server.IPTQueryResult;

public interface IPTExpressionInfo
{
    int GetConditionTypeID();
    IValue GetConditionValue();
    String GetDescription();
    String GetName();
    int GetObjectID();
    int GetOperatorID();
    boolean IsCondition();
    int[] QuerySubExpressionIDs();
}
