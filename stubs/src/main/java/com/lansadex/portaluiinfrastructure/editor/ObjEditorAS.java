// Stand-in for the platform's ObjEditorAS, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor;

import com.lansadex.uiinfrastructure.editor.EditorAS;

/**
 * The activity space of an editor for one portal object; its model (m_strModelName) is an
 * ObjEditorModel.
 */
public abstract class ObjEditorAS extends EditorAS
{
    /** The name of the object being edited. */
    public String GetObjectName()
    {
        IObjEditorModelRO model = (IObjEditorModelRO) GetModel(m_strModelName);
        return (null == model) ? "" : model.GetObjectName();
    }
}
