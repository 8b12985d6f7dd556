// Stand-in for the platform's IPTExpression, which is not part of this source: only what the portal pages call.
package com.lansadex.server.condition;

import com.lansadex.server.IPTQueryResult;

public interface IPTExpression
{
    void AddSubExpressions(int[] p0);
    int GetActionValue();
    int GetConditionTypeID();
    IValue GetConditionValue();
    String GetLocalizedName();
    int GetObjectID();
    int GetOperatorID();
    boolean IsCondition();
    boolean LockObject();
    int[] QuerySubExpressionIDs();
    void SetActionType(int p0);
    void SetActionValue(int p0);
    void SetConditionTypeID(int p0);
    void SetConditionValue(int p0, Object p1);
    void SetDescription(String p0);
    void SetName(String p0);
    void SetOperatorID(int p0);
    void SetTopicPos(int p0);
    void Store();
    void UnlockObject();
    void RemoveSubExpressions(int[] p0);
}
