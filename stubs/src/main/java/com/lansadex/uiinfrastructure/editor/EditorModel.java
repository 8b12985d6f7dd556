// Stand-in for the platform's EditorModel, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.editor;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.AClearModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.form.IRepostModel;

/**
 * The model of an editor: the editor type (1 = new object), whether the editor is read-only and
 * whether the user may use it. The editor's controls call the hooks below: CheckEditorAccessAndStart
 * when the editor opens, SavePage with each posted page (1: the page's values are valid), Finish to
 * store, Cancel, and GetRedirectAfterFinish for where the browser goes after Finish.
 */
public abstract class EditorModel extends AClearModel implements IRepostModel, IEditorModelRO
{
    protected int m_nEditorType = 0;
    protected boolean m_bIsEditorReadOnly = false;
    protected boolean m_bUserHasAccessToEditor = true;
    protected boolean m_bDeleteOnCancel = true;
    protected boolean m_bHideLeftNav = false;
    protected boolean m_bEnableApplyButton = false;
    protected int m_nPageStatus = 1;
    protected int m_nCurrentRepostAction = 0;

    public Object GetNewTempData()
    {
        return null;
    }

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
        return m_bIsEditorReadOnly;
    }

    public boolean GetUserHasAccessToEditor()
    {
        return m_bUserHasAccessToEditor;
    }

    public void SetUserHasAccessToEditor(boolean bAccess)
    {
        m_bUserHasAccessToEditor = bAccess;
    }

    /** Whether a sub-editor is dropped from its parent when it is cancelled. */
    public boolean GetDeleteOnCancel()
    {
        return m_bDeleteOnCancel;
    }

    public void SetDeleteOnCancel(boolean bDelete)
    {
        m_bDeleteOnCancel = bDelete;
    }

    public boolean GetHideLeftNav()
    {
        return m_bHideLeftNav;
    }

    public void SetHideLeftNav(boolean bHide)
    {
        m_bHideLeftNav = bHide;
    }

    public boolean GetEnableApplyButton()
    {
        return m_bEnableApplyButton;
    }

    public void SetEnableApplyButton(boolean bEnable)
    {
        m_bEnableApplyButton = bEnable;
    }

    /** The status of the last saved page: 1 when its values were valid. */
    public int GetPageStatus()
    {
        return m_nPageStatus;
    }

    public void SetPageStatus(int nStatus)
    {
        m_nPageStatus = nStatus;
    }

    /** The action posted with the current request (0 when none). */
    public int GetCurrentRepostAction()
    {
        return m_nCurrentRepostAction;
    }

    public void SetCurrentRepostAction(int nAction)
    {
        m_nCurrentRepostAction = nAction;
    }

    /** Called when the editor opens, with its arguments; false when the user may not use it. */
    public boolean CheckEditorAccessAndStart(XPHashtable htArguments)
    {
        return m_bUserHasAccessToEditor;
    }

    /** Takes a page's posted values; returns 1 when they are valid. */
    public int SavePage(String strPageName, XPHashtable htFormData)
    {
        return 1;
    }

    /** Stores the edited data. */
    public void Finish()
    {
    }

    /** The editor is left without storing. */
    public void Cancel()
    {
    }

    public void ActionOnRepost()
    {
    }

    /** A sub-editor opened from this editor has closed. */
    public void DoTaskOnComeBackFromSubEditor()
    {
    }

    /** The user goes to another page of the editor. */
    public void DoTaskOnChangePage(String strNewSpaceName, String strNewPageName)
    {
    }

    /** Back to where the editor was opened from: its parent space, else the home page. */
    public Redirect GetRedirectAfterFinish()
    {
        Redirect redirect = new Redirect();
        AActivitySpace parent = m_asOwner.GetParentSpace();
        if (null != parent)
        {
            redirect.SetLinkGetCachedSpace(parent);
        }
        else if (null != m_asOwner.GetParentSpaceName() && !"".equals(m_asOwner.GetParentSpaceName()))
        {
            redirect.SetLinkGetSpaceIfCached(m_asOwner.GetParentSpaceName(), m_asOwner);
        }
        else
        {
            redirect.SetLinkGetSpaceIfCached("MyPage", m_asOwner);
        }
        return redirect;
    }

    /** Runs when the editor opens, after the access check; subclasses load what they edit. */
    public void DoTaskOnStartEditor(XPHashtable htFormData)
    {
    }

    /** Runs in Finish before the edited data is stored. */
    public void DoTaskBeforeStore()
    {
    }
}
