// Stand-in for the platform's IPTSearchFactory, which is not part of this source: only what the portal pages call.
package com.lansadex.server.search;

import com.lansadex.server.search.admin.IPTSAdmin;
import com.lansadex.server.search.ptapps.IPTSCollabCollection;

public interface IPTSearchFactory
{
    IPTSCollabCollection CollabCollection();
    IPTSAdmin createAdmin();
    IPTSQueryRequest createQueryRequest();
}
