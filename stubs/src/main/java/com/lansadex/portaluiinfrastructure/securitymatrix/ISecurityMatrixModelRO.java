// Stand-in for the platform's ISecurityMatrixModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.securitymatrix;

import com.lansadex.uiinfrastructure.activityspace.ASURL;

/**
 * What a folder's security views read: the experience definitions (sub-portals) the folder may
 * use, the one chosen, and the editor link of one.
 */
public interface ISecurityMatrixModelRO extends IFolderSecurityABOModelRO
{
    ASURL GetEditObjectURL(int nClassID, int nObjectID);

    int GetNumSubPortals();

    String GetRegularFolderID();

    String GetSelectedSubPortalID();

    String GetSubPortalID(int nPosition);

    String GetSubPortalName(int nPosition);
}
