// Stand-in for the platform's PTEditorAS, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor;

import com.lansadex.uiinfrastructure.editor.EditorAS;

/**
 * The activity space of a portal editor that is not about one object (settings, utilities). Init
 * registers the "EditorRepost" control for the model, which the pages post to unless the editor
 * names a repost control of its own.
 */
public abstract class PTEditorAS extends EditorAS
{
    public void Init()
    {
        super.Init();
        RegisterControl(PTEditorRepostControl.STR_MVC_CLASS_NAME, GetModel(m_strModelName));
    }

    public String GetRepostControlName()
    {
        return PTEditorRepostControl.STR_MVC_CLASS_NAME;
    }
}
