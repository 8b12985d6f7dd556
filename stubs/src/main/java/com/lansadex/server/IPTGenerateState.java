// Stand-in for the platform's IPTGenerateState, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.IXPPropertyBag;

public interface IPTGenerateState
{
    IXPPropertyBag GenerateState(String strPath);
}
