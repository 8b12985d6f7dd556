// Stand-in for the platform's MigrationHistoryPluginModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor.commonpages.migrationhistory;

import java.util.ArrayList;
import java.util.List;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.server.IPTMigrationManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AClearModel;
import com.lansadex.uiinfrastructure.activityspace.IModel;

/**
 * The migration history page of an editor ("MigrationHistoryPlugin"): the migrations of the object
 * and whether it is approved for migration (status 2), read from the migration manager (global
 * object 56); the page's box "in_cb_Migration" changes the approval, which
 * StoreMigrationStatus stores when it changed.
 */
public class MigrationHistoryPluginModel extends AClearModel implements IModel, IMigrationHistoryModel, IMigrationHistoryModelRO
{
    public static final String INPUT_APPROVED = "in_cb_Migration";
    public static final int STATUS_APPROVED = 2;

    private final List<MigrationHistoryItem> m_listItems = new ArrayList<MigrationHistoryItem>();
    private int m_nStatus = 0;
    private boolean m_bApproved = false;

    public Object Create()
    {
        return new MigrationHistoryPluginModel();
    }

    public String GetName()
    {
        return "MigrationHistoryPlugin";
    }

    public Object GetNewTempData()
    {
        return null;
    }

    /** Reads the history and status of the object; a new object (ID 0) has none. */
    public void InitializeHistory(int nClassID, int nObjectID)
    {
        m_listItems.clear();
        m_nStatus = 0;
        if (nObjectID > 0)
        {
            IPTMigrationManager ptMM = (IPTMigrationManager) ((IPTSession) m_asOwner.GetUserSession()).OpenGlobalObject(56, false);
            m_nStatus = ptMM.QueryMigrationStatus(nClassID, nObjectID);
            IPTQueryResult history = ptMM.QueryMigrationHistory(nClassID, nObjectID);
            for (int i = 0; null != history && i < history.RowCount(); i++)
            {
                m_listItems.add(new MigrationHistoryItem(history.ItemAsXPDateTime(i, 1048576), history.ItemAsString(i, 262144),
                    history.ItemAsString(i, 524288), m_asOwner));
            }
        }
        m_bApproved = STATUS_APPROVED == m_nStatus;
    }

    public int SaveSection(XPHashtable htFormData)
    {
        m_bApproved = null != htFormData.GetElement(INPUT_APPROVED);
        return 1;
    }

    public void SetApprovedForMigration(boolean bApproved)
    {
        m_bApproved = bApproved;
    }

    public void StoreMigrationStatus(int nClassID, int nObjectID)
    {
        int nStatus = m_bApproved ? STATUS_APPROVED : 0;
        if (nStatus == m_nStatus || nObjectID <= 0 || !ShouldDisplayApproval())
        {
            return;
        }
        IPTMigrationManager ptMM = (IPTMigrationManager) ((IPTSession) m_asOwner.GetUserSession()).OpenGlobalObject(56, false);
        ptMM.BulkSetMigrationStatus(nClassID, new int[] { nObjectID }, nStatus, "");
        m_nStatus = nStatus;
    }

    public int GetCurrentMigrationStatus()
    {
        return m_nStatus;
    }

    public int GetNumHistoryItems()
    {
        return m_listItems.size();
    }

    public MigrationHistoryItem GetHistoryItem(int nIndex)
    {
        return m_listItems.get(nIndex);
    }

    public boolean IsStandalone()
    {
        return false;
    }

    /** Only administrators approve objects for migration. */
    public boolean ShouldDisplayApproval()
    {
        IPTSession session = (IPTSession) m_asOwner.GetUserSession();
        return null != session && session.GetSessionInfo().CheckCurrentUserIsAdmin();
    }

    public boolean IsMigrationCheckboxChecked()
    {
        return m_bApproved;
    }
}
