// Stand-in for the platform's IPTExpression, which is not part of this source: only what the portal pages call.
package com.lansadex.server.condition;

public interface IPTExpression
{
}
