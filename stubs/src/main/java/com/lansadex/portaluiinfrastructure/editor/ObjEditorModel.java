// Stand-in for the platform's ObjEditorModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor;

import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.editor.EditorModel;

/**
 * The model of an editor for one portal object: the object (m_ptObject), its class, ID and
 * the folder it is in.
 */
public abstract class ObjEditorModel extends EditorModel implements IObjEditorModelRO
{
    protected IPTObject m_ptObject;
    protected int m_nObjectID;
    protected int m_nClassID;
    protected int m_nFolderID;

    public IPTObject GetObject()
    {
        return m_ptObject;
    }

    public int GetObjectID()
    {
        return m_nObjectID;
    }

    public int GetClassID()
    {
        return m_nClassID;
    }

    public int GetFolderID()
    {
        return m_nFolderID;
    }

    public String GetObjectName()
    {
        return (null == m_ptObject) ? "" : m_ptObject.GetName();
    }

    /** The name of the folder the object is in, or "" when there is none. */
    public String GetParentFolderPath()
    {
        if (m_nFolderID == 0)
        {
            return "";
        }
        try
        {
            IPTObject folder = (IPTObject) GetPTSession().GetObjectManagers(m_nClassID == 20 ? 20 : 17).Open(m_nFolderID, false);
            return (null == folder) ? "" : folder.GetName();
        }
        catch (RuntimeException e)
        {
            return "";
        }
    }

    public IPTSession GetPTSession()
    {
        return (IPTSession) m_asOwner.GetUserSession();
    }

    /** Opens the object being edited: a new one when the ID is 0 or less, else the stored one. */
    protected void InitPTObject()
    {
        if (m_nObjectID > 0)
        {
            m_ptObject = (IPTObject) GetPTSession().GetObjectManagers(m_nClassID).Open(m_nObjectID, true);
        }
        else
        {
            m_ptObject = (IPTObject) GetPTSession().GetObjectManagers(m_nClassID).Create(m_nFolderID);
        }
    }
}
