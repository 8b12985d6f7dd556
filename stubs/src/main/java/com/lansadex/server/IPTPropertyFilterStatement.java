// Stand-in for the platform's IPTPropertyFilterStatement, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTPropertyFilterStatement extends IPTPropertyFilterItem
{
    void SetOperand(int p0);
    void SetOperator(int p0);
    int GetOperand();
    void SetValue(Object p0);
    void SetValue(int p0);
    int GetOperator();
    Object GetValue();
}
