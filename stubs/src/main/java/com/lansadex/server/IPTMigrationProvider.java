// Stand-in for the platform's IPTMigrationProvider, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.IXPPropertyBag;

public interface IPTMigrationProvider
{
    String ExportPackage(IXPPropertyBag pbSettings, int[] arrClassIDs, int[] arrObjectIDs);
}
