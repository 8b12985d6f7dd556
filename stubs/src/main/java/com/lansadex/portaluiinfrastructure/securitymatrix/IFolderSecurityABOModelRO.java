// Stand-in for the platform's IFolderSecurityABOModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.securitymatrix;

/**
 * A folder editor's model that can hand a security change on to the objects below the folder by
 * a job: whether such a job was made, and its ID (the results pop-up shows it).
 */
public interface IFolderSecurityABOModelRO
{
    boolean ABOJobIDToDisplay();

    int GetABOJobID();
}
