// Stand-in for the platform's EditorRepostControl, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.editor;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.form.RepostControl;
import com.lansadex.uiinfrastructure.statichelpers.HTTPHelpers;

/**
 * The control an editor's pages post to. The action comes in "in_hi_PostToSelf": the posted page
 * ("in_hi_page") is first saved into the model (SavePage), then the action runs:
 * 2 Finish (store when every value is valid, then close the editor), 3 Cancel (store nothing, go
 * back), 4 go to the page named in "in_hi_EditorNewPage", 5 Apply (store and stay). Other actions
 * are the editors' own; the page that was posted shows again.
 */
public abstract class EditorRepostControl extends RepostControl
{
    public static final int ACTION_CHANGE_PAGE = 4;
    public static final int ACTION_APPLY = 5;
    public static final String INPUT_NEW_PAGE = "in_hi_EditorNewPage";

    private int m_nErrorsBeforeSave = 0;
    // Finish leaves the editor only when its redirect still stands after the action ran.
    protected boolean m_bDropOnRedirect = false;

    public Redirect CheckActionSecurityAndExecute(XPHashtable htArguments)
    {
        m_htFormData = (null == htArguments) ? new XPHashtable() : htArguments;
        m_rRedirect = null;
        m_nPageStatus = 1;
        SetRepostAction();
        EditorModel model = GetEditorModel();
        if (null != model)
        {
            model.SetCurrentRepostAction(m_nAction);
        }
        m_nErrorsBeforeSave = UIErrorHandler.GetList(m_asOwner.GetSubSession()).size();
        if (null != model && model.GetIsEditorReadOnly())
        {
            // A read-only editor changes page as any editor does, without storing the page.
            if (ACTION_CHANGE_PAGE == m_nAction)
                PerformAction(m_nAction);
            else
                PerformReadOnlyAction(m_nAction);
            return m_rRedirect;
        }
        if (ACTION_CANCEL != m_nAction)
        {
            SaveCurrentPage();
        }
        m_bDropOnRedirect = false;
        PerformAction(m_nAction);
        if (m_bDropOnRedirect && null != m_rRedirect)
        {
            m_asOwner.Drop();
        }
        return m_rRedirect;
    }

    /** The posted action, from "in_hi_PostToSelf" (0 when none). */
    protected void SetRepostAction()
    {
        m_nAction = HTTPHelpers.GetArgumentAsInt(m_htFormData, INPUT_POST_TO_SELF, 0);
    }

    /** Hands the posted page to the model; the page status says whether its values are valid. */
    protected void SaveCurrentPage()
    {
        String[] page = (String[]) m_htFormData.GetElement("in_hi_page");
        if (null == page)
        {
            page = (String[]) m_htFormData.GetElement("page");
        }
        if (null == page || 0 == page.length || null == page[0] || null == m_model)
        {
            return;
        }
        EditorModel model = GetEditorModel();
        if (null != model)
        {
            model.SetPageStatus(1);
        }
        int nStatus = m_model.SavePage(page[0], m_htFormData);
        if (null != model && 1 != model.GetPageStatus())
        {
            nStatus = model.GetPageStatus();
        }
        m_nPageStatus = nStatus;
    }

    protected void PerformAction(int nAction)
    {
        switch (nAction)
        {
            case ACTION_FINISH:
                PerformFinishAction();
                break;
            case ACTION_CANCEL:
                PerformCancelAction();
                break;
            case ACTION_CHANGE_PAGE:
                PerformChangePageAction();
                break;
            case ACTION_APPLY:
                PerformApplyAction();
                break;
            default:
                break;
        }
    }

    /** A read-only editor stores nothing: Finish and Cancel leave it. */
    protected void PerformReadOnlyAction(int nAction)
    {
        if (ACTION_CANCEL == nAction || ACTION_FINISH == nAction)
        {
            PerformCancelAction();
        }
    }

    /** Whether the posted values are valid: the page saved with status 1 and raised no error. */
    protected boolean GetIsPageValid()
    {
        return 1 == m_nPageStatus && UIErrorHandler.GetList(m_asOwner.GetSubSession()).size() <= m_nErrorsBeforeSave;
    }

    /** Stores and closes the editor; with invalid values (before or in Finish) the page shows again with its message. */
    public void PerformFinishAction()
    {
        if (!GetIsPageValid())
        {
            return;
        }
        m_model.Finish();
        if (null != GetEditorModel() && 1 != GetEditorModel().GetPageStatus())
        {
            return;
        }
        if (m_asOwner.IsSubSpace())
        {
            SetRedirectToCloseSubEditor();
        }
        else
        {
            Redirect redirect = m_model.GetRedirectAfterFinish();
            if (null != redirect)
            {
                redirect.SetIsHTTPRedirect(true);
                SetRedirect(redirect);
                m_bDropOnRedirect = !m_asOwner.GetName().equals(redirect.GetSpaceName());
            }
        }
    }

    /** Stores nothing and goes back to where the editor was opened from. */
    protected void PerformCancelAction()
    {
        EditorModel model = GetEditorModel();
        if (null != model)
        {
            model.Cancel();
        }
        UIErrorHandler.ClearErrors(m_asOwner.GetSubSession(), m_asOwner.GetApplication());
        AActivitySpace parent = m_asOwner.GetParentSpace();
        Redirect redirect;
        if (m_asOwner.IsSubSpace())
        {
            redirect = new Redirect();
            redirect.SetLinkGetCachedSpace(parent);
            if (null == model || model.GetDeleteOnCancel())
            {
                parent.DeleteSubSpace(m_asOwner.GetSubSpaceKey());
            }
        }
        else
        {
            redirect = m_model.GetRedirectAfterFinish();
            if (null == redirect)
            {
                return;
            }
            if (!m_asOwner.GetName().equals(redirect.GetSpaceName()))
            {
                m_asOwner.Drop();
            }
        }
        redirect.SetIsHTTPRedirect(true);
        SetRedirect(redirect);
    }

    /** Stores the values and stays on the page. */
    protected void PerformApplyAction()
    {
        if (GetIsPageValid())
        {
            m_model.Finish();
        }
    }

    /** Goes to the page named in "in_hi_EditorNewPage" when the posted page, saved first, is valid. */
    protected void PerformChangePageAction()
    {
        String[] page = (String[]) m_htFormData.GetElement(INPUT_NEW_PAGE);
        if (!GetIsPageValid() || null == page || 0 == page.length || null == m_asOwner.GetPage(page[0]))
        {
            return;
        }
        // the new page shows through a redirect to it, which the model may point at another page
        Redirect redirect = new Redirect();
        redirect.SetLinkGetCachedSpace(m_asOwner);
        redirect.SetDisplayPage(page[0]);
        SetRedirect(redirect);
        EditorModel model = GetEditorModel();
        if (null != model)
        {
            model.DoTaskOnChangePage(m_asOwner.GetName(), page[0]);
        }
        m_asOwner.SetCurrentPage(null != m_rRedirect && null != m_rRedirect.GetDisplayPage() ? m_rRedirect.GetDisplayPage() : page[0]);
    }

    /** A finished sub-editor goes back to its parent editor, which is told so. */
    protected void SetRedirectToCloseSubEditor()
    {
        EditorModel model = GetEditorModel();
        if (null != model)
        {
            model.SetDeleteOnCancel(false);
        }
        AActivitySpace parent = m_asOwner.GetParentSpace();
        if (parent instanceof EditorAS)
        {
            IModel parentModel = parent.GetModel(((EditorAS) parent).m_strModelName);
            if (parentModel instanceof EditorModel)
            {
                ((EditorModel) parentModel).DoTaskOnComeBackFromSubEditor();
            }
        }
        Redirect redirect = new Redirect();
        redirect.SetLinkGetCachedSpace(parent);
        redirect.SetIsHTTPRedirect(true);
        SetRedirect(redirect);
    }

    /** Whether Finish skips asking where to apply security changes. */
    protected boolean DisableSavePopUp()
    {
        return false;
    }

    protected EditorModel GetEditorModel()
    {
        return (m_model instanceof EditorModel) ? (EditorModel) m_model : null;
    }
}
