// Stand-in for the platform's PTPage, which is not part of this source: only what the portal pages call.
package com.lansadex.server.impl.community;

import com.lansadex.server.impl.core.PTStore;

public class PTPage
{
    /** My Pages are kept in the folder -userID (class 518); other pages belong to a community (class 512). */
    public static int GetPageContainerClassID(int nAdminFolderID)
    {
        return (nAdminFolderID < 0) ? PTStore.MYPAGES : PTStore.COMMUNITY;
    }
}
