/*
 * Tracks the status of one migration run against the migration manager it was created with. The
 * status starts at CREATED and changes only through Cancel; run does nothing here, and
 * GetMWSMessages returns an empty list.
 */
package com.lansadex.portalpages.admin.ptutilities.migrationutility;

import com.lansadex.openfoundation.util.IXPRunnable;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.server.IPTMigrationManager;

public class PTMigrationTask implements IXPRunnable {
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
            "com.lansadex.portalpages.admin.ptutilities.migrationutility.PTMigrationTask");
	
	/**
	 * Status codes returned by GetStatus; within this class only CREATED and CANCEL are ever
	 * assigned.
	 */
	public static final int CREATED = 0;
	public static final int INPROGRESS = 1;
	public static final int DONE = 2;
	public static final int FAILED = 3;
	public static final int CANCEL = 4;
	
	
	protected int m_intStatus;
	protected IPTMigrationManager m_MigrationManager;
	
	public PTMigrationTask(IPTMigrationManager _MigrationManager){
		log.Info("Migration Task created.");
		this.m_MigrationManager = _MigrationManager;
		m_intStatus = CREATED;
	}
	
	public void run(){
	}
	
	public int GetStatus(){
		return m_intStatus;
	}
	
	/**
	 * Only records the CANCEL status and logs it; the migration manager is not called.
	 */
	public void Cancel(){
		m_intStatus = CANCEL;
		log.Info("Cancelling migration task.");
	}
	
	/**
	 * Returns an XPArrayList of the messages from the MWS processing.
	 * This base implementation returns an empty list.
	 * @return an XPArrayList of MWS messages.
	 */
	public XPArrayList GetMWSMessages(){
		// A fresh list is built on each call, so callers can modify it without affecting later
		// calls.
		return new XPArrayList();
	}
}
