// Stand-in for the platform's EditorAS, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.editor;

import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.form.AFormAS;

/**
 * A multi-page editor space: pages listed in a left menu, one model (m_strModelName) that stores
 * the edited object on Finish, a repost control that takes the pages' form data, and sub-editors
 * opened as sub-spaces.
 */
public abstract class EditorAS extends AFormAS
{
    /** The editor model's name; subclasses set it before Init. */
    protected String m_strModelName = "EditorModel";
    protected LeftNavMenu m_mEditorMenu = new LeftNavMenu();

    /** The title shown above the editor's pages. */
    public abstract String GetEditorTitle();

    /** The name of the control that takes the pages' posted data. */
    public abstract String GetRepostControlName();

    public LeftNavMenu GetLeftMenu()
    {
        return m_mEditorMenu;
    }

    public String GetModelName()
    {
        return m_strModelName;
    }

    /**
     * The URL that opens a sub-editor (a new sub-space of this space under strSubSpaceKey) and
     * hands it one argument.
     * @param nEditorType 1 to create a new object, otherwise edit
     */
    public ASURL GoToSubEditor(String strSpaceName, String strSubSpaceKey, int nEditorType, String strArgName, String strArgValue)
    {
        ASURL url = new ASURL(this);
        url.SetLinkCreateNewSpace(strSpaceName, this);
        url.SetSubSpaceKey(strSubSpaceKey);
        url.SetControl("EditorStart");
        url.AddControlArgument("editorType", String.valueOf(nEditorType));
        if (null != strArgName)
        {
            url.AddControlArgument(strArgName, strArgValue);
        }
        return url;
    }
}
