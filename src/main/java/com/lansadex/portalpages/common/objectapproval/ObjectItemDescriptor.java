/*
 * Represents one portal object in an approval list and applies the user's decision to it.
 * ObjectApprovalModel sets the migration manager, the class and object IDs, the comment and the
 * status text after construction. Execute then turns the approve, reject and clear marks into a
 * migration status and sends it for this single object. SetMigrationManager must have been called
 * first, otherwise Execute only logs an error.
 */
package com.lansadex.portalpages.common.objectapproval;

import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.server.IPTMigrationManager;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.approval.AItemDescriptor;
import com.lansadex.uiinfrastructure.approval.ApprovalItemType;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

public class ObjectItemDescriptor extends AItemDescriptor
{
	private static OpenLogger log = 
			OpenLogService.GetLogger(
					OpenLogService.GetComponent("Portal_Common"),
					ObjectItemDescriptor.class.getCanonicalName());

	private IPTMigrationManager migrationManager = null;
	private IPTSession session = null;
	/**
	 * Display text set by the model; Execute does not send it.
	 */
	private String sStatus = "";
	private int iClassID = -1;
	/**
	 * Status code sent by Execute: 1 pending, 2 approved, 3 rejected, 0 for a cleared item.
	 */
	private int iNewStatus = 0;
	private int iObjectID = -1;

	public ObjectItemDescriptor(String name, String description
			, String submittedBy, XPDateTime submittedDate, AActivitySpace space
			, ApprovalItemType type)
	{
		super(name, description, submittedBy, submittedDate, space, type);
		// 1: pending
		iNewStatus = 1;
	}

	public void Execute()
	{
		log.Debug("Execute() - " + this.GetName());
		log.Debug("Execute() - iNewStatus: " + iNewStatus);
		log.Debug("Execute() - classid: " + GetClassID());
		log.Debug("Execute() - objectid: " + GetObjectID());

		// 2: approved
		if (GetApprove())
		{
			iNewStatus = 2;
		}

		// 3: rejected
		if (GetReject())
		{
			iNewStatus = 3;
		}

		if (GetClear())
		{
			iNewStatus = 0;
		}

		if (migrationManager == null)
		{
			log.Error("MigrationManager is null.");
			return;
		}

		try
		{
			// The bulk call takes an array of object IDs, so this one object is wrapped in a
			// single-element array under its class ID.
			int[] iaTemp = new int[1];

			iaTemp[0] = GetObjectID();
			String sComment = GetComment();
			log.Debug("Execute() - About to set the status on: " + this.GetName());
			log.Debug("Execute() - with comment: " + sComment);

			migrationManager.BulkSetMigrationStatus(GetClassID(), iaTemp
					, iNewStatus, GetComment());
		}
		catch (Exception ex)
		{
			log.Error(ex, "Couldn't approve object.");
			// Besides the log entry, the failure is raised as a serious error for the current
			// user, tied to this item's activity space and cleared when that space changes.
			UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER,
			        "Couldn't execute object.", ex.getMessage());
			myError.SetActivitySpace(mySpace.GetName());
			myError.SetClearWithActivitySpaceChange(true);
			
			UIErrorHandler.RaiseError(myError,mySpace.GetSubSession(), mySpace.GetApplication());
		}
	}

	public int GetClassID()
	{
		return iClassID;
	}

	public int GetObjectID()
	{
		return iObjectID;
	}

	public String GetStatus()
	{
		return sStatus;
	}

	public void SetClassID(int classId)
	{
		iClassID = classId;
	}

	public void SetMigrationManager(IPTMigrationManager manager)
	{
		migrationManager = manager;
	}

	public void SetSession(IPTSession ptSession)
	{
		session = ptSession;
	}

	public void SetObjectID(int objectId)
	{
		iObjectID = objectId;
	}

	public void SetStatus(String status)
	{
		this.sStatus = status;
	}
}
