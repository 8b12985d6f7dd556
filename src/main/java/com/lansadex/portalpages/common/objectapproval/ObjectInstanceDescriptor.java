/*
 * Binds a portal object item to its path element, type and activity space through
 * AInstanceDescriptor. Its Execute only writes a debug log entry and changes nothing on the
 * server.
 */
package com.lansadex.portalpages.common.objectapproval;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.approval.AInstanceDescriptor;
import com.lansadex.uiinfrastructure.approval.ApprovalItemType;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public class ObjectInstanceDescriptor extends AInstanceDescriptor
{
	private static OpenLogger log = 
			OpenLogService.GetLogger(
					OpenLogService.GetComponent("Portal_Common"),
					ObjectInstanceDescriptor.class.getCanonicalName());

	/**
	 * Protected, so only this package and subclasses can create instances.
	 */
	protected ObjectInstanceDescriptor(ObjectItemDescriptor item,HTMLElement ePath, ApprovalItemType type
	, AActivitySpace space)
	{
		super(item,ePath, type, space);
	}

	public void Execute()
	{
		log.Debug("Execute()");
	}
}
