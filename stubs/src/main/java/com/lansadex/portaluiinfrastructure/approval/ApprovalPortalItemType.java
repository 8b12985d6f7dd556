// Stand-in for the platform's ApprovalPortalItemType, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.approval;

public class ApprovalPortalItemType
{
}
