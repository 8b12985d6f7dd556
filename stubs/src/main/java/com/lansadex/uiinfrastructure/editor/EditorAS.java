// Stand-in for the platform's EditorAS, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.editor;

import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.form.AFormAS;

/**
 * A multi-page editor space: pages listed in a left menu, one model (stored as m_strModelName,
 * of the class named m_strModelMVCName or else m_strModelName) that stores the edited object on
 * Finish, the repost control the pages post to, and sub-editors opened as sub-spaces.
 * Init registers the model, the "EditorStart" control, the "EditorHeader" and "EditorLeftNav"
 * views, and the tips and error models and views.
 */
public abstract class EditorAS extends AFormAS
{
    /** The editor model's name; subclasses set it before Init. */
    public String m_strModelName = "EditorModel";
    /** The class name of the editor model when it differs from m_strModelName. */
    protected String m_strModelMVCName = null;
    protected LeftNavMenu m_mEditorMenu = new LeftNavMenu();

    /** The title shown above the editor's pages. */
    public abstract String GetEditorTitle();

    /** The name of the control that takes the pages' posted data. */
    public abstract String GetRepostControlName();

    public void Init()
    {
        super.Init();
        RegisterModel(null == m_strModelMVCName ? m_strModelName : m_strModelMVCName, m_strModelName);
        IModel model = GetModel(m_strModelName);
        RegisterControl(EditorStartControl.STR_MVC_CLASS_NAME, model);
        RegisterView(EditorHeaderView.STR_MVC_CLASS_NAME, model);
        RegisterView(EditorLeftNavView.STR_MVC_CLASS_NAME, model);
        RegisterModel("TipsModel");
        RegisterView("TipsView", GetModel("TipsModel"));
        RegisterModel("ErrorModel");
        RegisterView("ErrorView", GetModel("ErrorModel"));
    }

    public LeftNavMenu GetLeftMenu()
    {
        return m_mEditorMenu;
    }

    public String GetModelName()
    {
        return m_strModelName;
    }

    /** Closes the sub-editor opened under that key. */
    public void DeleteSubEditorFromList(String strSubSpaceKey)
    {
        DeleteSubSpace(strSubSpaceKey);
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
        url.SetControl(EditorStartControl.STR_MVC_CLASS_NAME);
        url.AddControlArgument("editorType", String.valueOf(nEditorType));
        if (null != strArgName)
        {
            url.AddControlArgument(strArgName, strArgValue);
        }
        return url;
    }
}
