// Stand-in for the platform's EditorModel, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.editor;

import com.lansadex.uiinfrastructure.activityspace.AClearModel;
import com.lansadex.uiinfrastructure.activityspace.IModel;

/**
 * The model of an editor: the editor type (1 = new object), whether the editor is read-only and
 * whether the user may use it. Subclasses store the edited object on Finish.
 */
public abstract class EditorModel extends AClearModel implements IModel, IEditorModelRO
{
    protected int m_nEditorType = 0;
    protected boolean m_bEditorReadOnly = false;
    protected boolean m_bUserHasAccessToEditor = true;

    public int GetEditorType()
    {
        return m_nEditorType;
    }

    public void SetEditorType(int nType)
    {
        m_nEditorType = nType;
    }

    public boolean GetIsEditorReadOnly()
    {
        return m_bEditorReadOnly;
    }

    public boolean GetUserHasAccessToEditor()
    {
        return m_bUserHasAccessToEditor;
    }
}
