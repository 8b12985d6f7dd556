// Stand-in for the platform's GbObjEditorModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portaluiinfrastructure.editor.commonpages.migrationhistory.MigrationHistoryPluginModel;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.statichelpers.HTTPHelpers;

/**
 * The model of an editor for one of the server's global objects (maps and extensions): the
 * global object's ID ("globalObjectID" or "objectID" of the editor's arguments) and the object
 * (m_Session.OpenGlobalObject), which the editors open in CheckEditorAccessAndStart.
 */
public abstract class GbObjEditorModel extends EditorModel
{
    protected IPTSession m_Session;
    protected Object m_ptGlobalObject;
    protected int m_nGlobalObjectID = 0;

    public void Init(AActivitySpace parent)
    {
        super.Init(parent);
        m_Session = (IPTSession) parent.GetUserSession();
    }

    public Object GetGlobalObject()
    {
        return m_ptGlobalObject;
    }

    public int GetGlobalObjectID()
    {
        return m_nGlobalObjectID;
    }

    /** The global object's ID from "globalObjectID" (or "objectID"), when given. */
    public void SetMemberVariablesFromQS(XPHashtable htFormData)
    {
        m_nGlobalObjectID = HTTPHelpers.GetArgumentAsInt(htFormData, "objectID", m_nGlobalObjectID);
        m_nGlobalObjectID = HTTPHelpers.GetArgumentAsInt(htFormData, "globalObjectID", m_nGlobalObjectID);
    }

    /** Fills the migration history page for the global object. */
    protected void StartMigrationHistory()
    {
        if (m_asOwner.GetModelExists("MigrationHistoryPlugin"))
        {
            ((MigrationHistoryPluginModel) m_asOwner.GetModel("MigrationHistoryPlugin")).InitializeHistory(0, m_nGlobalObjectID);
        }
    }
}
