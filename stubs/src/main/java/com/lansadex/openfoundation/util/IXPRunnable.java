// Stand-in for the platform's IXPRunnable, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

public interface IXPRunnable extends Runnable
{
}
