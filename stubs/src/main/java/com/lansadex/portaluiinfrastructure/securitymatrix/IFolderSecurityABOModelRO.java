// Stand-in for the platform's IFolderSecurityABOModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.securitymatrix;

public interface IFolderSecurityABOModelRO
{
}
