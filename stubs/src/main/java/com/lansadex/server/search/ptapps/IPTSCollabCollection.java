// Stand-in for the platform's IPTSCollabCollection, which is not part of this source: only what the portal pages call.
package com.lansadex.server.search.ptapps;

import com.lansadex.server.search.IPTSField;
import com.lansadex.server.search.IPTSQuery;

public interface IPTSCollabCollection
{
    IPTSField Name();
    IPTSField ParentProjectID();
    IPTSQuery Project(int nProjectID, String[] arrFields);
}
