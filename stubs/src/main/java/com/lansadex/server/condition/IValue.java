// Stand-in for the platform's IValue, which is not part of this source: only what the portal pages call.
package com.lansadex.server.condition;

public interface IValue
{
    int GetType();
    Object GetValue();
}
