// Stand-in for the platform's IPTExpression, which is not part of this source: only what the portal pages call.
package com.lansadex.server.condition;

import com.lansadex.server.IPTQueryResult;

public interface IPTExpression
{
    void AddSubExpressions(int[] arrSubExpressionIDs);
    int GetActionValue();
    int GetConditionTypeID();
    IValue GetConditionValue();
    String GetLocalizedName();
    int GetObjectID();
    int GetOperatorID();
    boolean IsCondition();
    boolean LockObject();
    int[] QuerySubExpressionIDs();
    void SetActionType(int nActionType);
    void SetActionValue(int nActionValue);
    void SetConditionTypeID(int nConditionTypeID);
    void SetConditionValue(int nValueType, Object oValue);
    void SetDescription(String strDescription);
    void SetName(String strName);
    void SetOperatorID(int nOperatorID);
    void SetTopicPos(int nTopicPos);
    void Store();
    void UnlockObject();
    void RemoveSubExpressions(int[] arrSubExpressionIDs);
}
