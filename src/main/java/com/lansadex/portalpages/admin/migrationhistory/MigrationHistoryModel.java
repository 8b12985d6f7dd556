/*
 * Loads the migration status and history of one object when the editor starts, and serves them to
 * the view by index. CheckEditorAccessAndStart must run first: it saves the session that
 * ShouldDisplayApproval later uses and fills the history list. The approval flag is kept only in
 * memory. SavePage, SaveMainPage and StoreMigrationStatus store nothing.
 */
package com.lansadex.portalpages.admin.migrationhistory;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.commonpages.migrationhistory.IMigrationHistoryModel;
import com.lansadex.portaluiinfrastructure.editor.commonpages.migrationhistory.IMigrationHistoryModelRO;
import com.lansadex.portaluiinfrastructure.editor.commonpages.migrationhistory.MigrationHistoryItem;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTMigrationManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.editor.EditorModel;

public class MigrationHistoryModel extends EditorModel implements IMigrationHistoryModel, IMigrationHistoryModelRO {
	
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
	        MigrationHistoryModel.class.getName());

	public static final String STR_MVC_CLASS_NAME = "MigrationHistory";
	
	private IPTSession m_ptSession;
	
	/**
	 * Filled by CheckEditorAccessAndStart with one MigrationHistoryItem per history row, in query
	 * row order.
	 */
	private XPArrayList m_arrList = new XPArrayList();
	private int m_nCurrentMigrationStatus;
	private boolean m_bApprovedForMigration;
	
	public Object Create()
	{
		return new MigrationHistoryModel();
	}

	public boolean CheckEditorAccessAndStart(XPHashtable newValues)
	{
		IPTSession ptSession = (IPTSession)this.m_asOwner.GetUserSession();
		m_ptSession = ptSession;
		String[] asClassID = (String[]) newValues.GetElement("classID");
		String[] asObjectID = (String[]) newValues.GetElement("objectID");
		// Both values must be present, non-empty and non-null in their first element. Otherwise
		// the error is logged and false is returned before any query is made.
		if (null == asClassID || null == asObjectID || 0 == asClassID.length || 0 == asObjectID.length || null == asClassID[0] || null == asObjectID[0])
		{
			log.Error("could not find classID/objectID in query string.");
			return false;
		}
		// Only the first value of each parameter is converted to a number.
		int nObjectID = XPConvert.ToInteger(asObjectID[0]);
		int nClassID = XPConvert.ToInteger(asClassID[0]);
		
		IPTMigrationManager ptMM = (IPTMigrationManager)ptSession.OpenGlobalObject(56, false);
		// The status is stored for GetCurrentMigrationStatus. History rows are then read
		// separately for the same class and object.
		m_nCurrentMigrationStatus = ptMM.QueryMigrationStatus(nClassID, nObjectID);
		
		IPTQueryResult ptQRHistory = ptMM.QueryMigrationHistory(nClassID, nObjectID);
		int nCount = ptQRHistory.RowCount();
		for (int i = 0; i < nCount; i++)
		{
			String strMigrationComment = ptQRHistory.ItemAsString(i, 262144);
			XPDateTime xpdtMigration = ptQRHistory.ItemAsXPDateTime(i, 1048576);
			String strMigrationSourcePortalUUID = ptQRHistory.ItemAsString(i, 524288);
			// Three columns of each row, the owning activity space and the row's time value make
			// up one item.
			MigrationHistoryItem mhi = new MigrationHistoryItem(xpdtMigration, strMigrationComment, strMigrationSourcePortalUUID, m_asOwner);
			m_arrList.Add(mhi);
		}
		// Returns true even when the history query has no rows.
		return true;
	}
	

	public void ActionOnRepost() {}
	public void CleanupTempData() {}
	public void Finish() {}
    public int GetCurrentMigrationStatus() {
    	return m_nCurrentMigrationStatus;
    }

    public MigrationHistoryItem GetHistoryItem(int nIndex) {
    	// Valid indexes run from 0 to GetNumHistoryItems() minus 1, matching the row order of the
    	// history query.
    	return (MigrationHistoryItem)m_arrList.GetElement(nIndex);
    }
    
    public String GetName() { return STR_MVC_CLASS_NAME; }
    public int GetNumHistoryItems() { return m_arrList.GetSize(); }
    public boolean IsStandalone() { return true; }

    public boolean ShouldDisplayApproval()
    {
    	// The admin check runs on each call, using the session saved when the editor started.
    	return LansadexHelpers.CheckCurrentUserIsAdmin(m_ptSession);
    }
    /**
     * Read back by IsMigrationCheckboxChecked. It is never written to the migration manager here.
     */
    public void SetApprovedForMigration(boolean bApproved) {m_bApprovedForMigration = bApproved;}

	public boolean IsMigrationCheckboxChecked() 
	{
		return m_bApprovedForMigration;
	}

	public void StoreMigrationStatus(int nClassID, int nObjectID) 
	{
		
	}
	
	/**
	 * Returns 1 without storing any posted value.
	 */
	public int SavePage(String sPageName, XPHashtable newValues) 
	{
		return 1;

	}
	
	protected void SaveMainPage(XPHashtable newValues) 
	{
		
	}

}
