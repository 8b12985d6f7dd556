// Stand-in for the platform's ApprovalItemType, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.approval;

public class ApprovalItemType
{
}
