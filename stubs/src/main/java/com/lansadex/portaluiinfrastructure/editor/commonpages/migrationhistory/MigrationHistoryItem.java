// Stand-in for the platform's MigrationHistoryItem, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor.commonpages.migrationhistory;

import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * One migration of an object: when it was migrated, the comment, and the portal it came from.
 */
public class MigrationHistoryItem
{
    private final XPDateTime m_xpdtMigration;
    private final String m_strComment;
    private final String m_strSourcePortalUUID;

    public MigrationHistoryItem(XPDateTime xpdtMigration, String strComment, String strSourcePortalUUID, AActivitySpace asOwner)
    {
        m_xpdtMigration = xpdtMigration;
        m_strComment = (null == strComment) ? "" : strComment;
        m_strSourcePortalUUID = (null == strSourcePortalUUID) ? "" : strSourcePortalUUID;
    }

    public XPDateTime GetMigrationDate()
    {
        return m_xpdtMigration;
    }

    public String GetComment()
    {
        return m_strComment;
    }

    public String GetSourcePortalUUID()
    {
        return m_strSourcePortalUUID;
    }
}
