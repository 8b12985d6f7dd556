// Stand-in for the platform's AApprovalModel, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.approval;

public abstract class AApprovalModel
{
}
