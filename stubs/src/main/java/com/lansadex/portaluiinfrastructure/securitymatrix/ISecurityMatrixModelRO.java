// Stand-in for the platform's ISecurityMatrixModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.securitymatrix;

public interface ISecurityMatrixModelRO
{
}
