// Stand-in for the platform's IPTPropertyFilterStatement, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTPropertyFilterStatement extends IPTPropertyFilterItem
{
    void SetOperand(int nOperand);
    void SetOperator(int nOperator);
    int GetOperand();
    void SetValue(Object oValue);
    void SetValue(int nValue);
    int GetOperator();
    Object GetValue();
}
