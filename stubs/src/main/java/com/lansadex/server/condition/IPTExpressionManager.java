// Stand-in for the platform's IPTExpressionManager, which is not part of this source: only what the portal pages call.
package com.lansadex.server.condition;

public interface IPTExpressionManager
{
}
