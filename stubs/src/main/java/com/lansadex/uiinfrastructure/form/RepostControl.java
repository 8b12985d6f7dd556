// Stand-in for the platform's RepostControl, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.form;

import java.util.logging.Logger;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * The control a form page posts back to (the space's GetRepostControlName()). The action comes
 * from the hidden input in_hi_PostToSelf (set by the page's postToSelf(n) script) or from a
 * submit button named in_su_508PostToSelf_n. Every action but Cancel first gives the posted
 * values to the model of the page that was posted (SavePage, page name from in_hi_page); then
 * Finish (2) ends the model's work when the page was valid and goes where the model says,
 * Cancel (3) leaves without saving. Subclasses add their actions in PerformAction, after
 * calling super.PerformAction. Spaces whose form needs nothing more register it as "RepostControl".
 */
public class RepostControl implements IControl
{
    public static final String INPUT_POST_TO_SELF = "in_hi_PostToSelf";
    public static final String SUBMIT_508_POST_TO_SELF = "in_su_508PostToSelf_";
    public static final int ACTION_NONE = 0;
    public static final int ACTION_SAVE = 1;
    public static final int ACTION_FINISH = 2;
    public static final int ACTION_CANCEL = 3;
    public static final int PAGE_STATUS_VALID = 1;
    public static final int PAGE_STATUS_INVALID = 2;

    private static final Logger s_log = Logger.getLogger(RepostControl.class.getName());

    protected AActivitySpace m_asOwner = null;
    protected IRepostModel m_model = null;
    protected XPHashtable m_htFormData = null;
    protected int m_nAction = ACTION_NONE;
    protected int m_nPageStatus = PAGE_STATUS_VALID;
    protected Redirect m_rRedirect = null;

    public void Init(IModel model, AActivitySpace space)
    {
        m_asOwner = space;
        m_model = model instanceof IRepostModel ? (IRepostModel) model : null;
    }

    public Redirect CheckActionSecurityAndExecute(XPHashtable htFormData)
    {
        m_htFormData = null == htFormData ? new XPHashtable() : htFormData;
        m_rRedirect = null;
        m_nAction = ACTION_NONE;
        m_nPageStatus = PAGE_STATUS_VALID;
        SetRepostAction();
        PerformAction(m_nAction);
        return m_rRedirect;
    }

    // Reads the posted action into m_nAction.
    protected void SetRepostAction()
    {
        IXPEnumerator keys = m_htFormData.GetKeys();
        while (keys.MoveNext())
        {
            String strKey = String.valueOf(keys.GetCurrent());
            if (strKey.startsWith(SUBMIT_508_POST_TO_SELF))
            {
                Integer nAction = ParseAction(strKey.substring(SUBMIT_508_POST_TO_SELF.length()));
                if (null != nAction)
                {
                    m_nAction = nAction.intValue();
                    return;
                }
            }
        }
        String[] data = (String[]) m_htFormData.GetElement(INPUT_POST_TO_SELF);
        if (null != data && 0 != data.length)
        {
            Integer nAction = ParseAction(data[0]);
            if (null != nAction)
                m_nAction = nAction.intValue();
        }
    }

    private static Integer ParseAction(String strAction)
    {
        if (null == strAction || strAction.trim().isEmpty())
            return null;
        try
        {
            return Integer.valueOf(strAction.trim());
        }
        catch (NumberFormatException e)
        {
            s_log.warning("Repost action is not a number: " + strAction);
            return null;
        }
    }

    protected void PerformAction(int nAction)
    {
        SaveCurrentPage();
        if (null == m_model)
            return;
        switch (nAction)
        {
            case ACTION_FINISH:
                if (PAGE_STATUS_INVALID != m_nPageStatus)
                {
                    m_model.Finish();
                    SetRedirect(m_model.GetRedirectAfterFinish());
                }
                break;
            case ACTION_CANCEL:
                SetRedirect(m_model.GetRedirectAfterFinish());
                break;
            default:
                break;
        }
    }

    // Gives the posted values to the model of the page that was posted (not on Cancel).
    protected void SaveCurrentPage()
    {
        if (ACTION_CANCEL == m_nAction || null == m_model)
            return;
        String strPage = GetPostedPageName();
        if (null != strPage)
            m_nPageStatus = m_model.SavePage(strPage, m_htFormData);
    }

    // The page whose form was posted: in_hi_page, else page, else the space's current page.
    protected String GetPostedPageName()
    {
        String[] asSource = (String[]) m_htFormData.GetElement("in_hi_page");
        if (null == asSource)
            asSource = (String[]) m_htFormData.GetElement("page");
        if (null != asSource && 0 != asSource.length && null != asSource[0] && !asSource[0].isEmpty())
            return asSource[0];
        IDisplayPage page = null == m_asOwner ? null : m_asOwner.GetCurrentPage();
        return null == page ? null : page.GetName();
    }

    public void SetRedirect(Redirect redirect)
    {
        m_rRedirect = redirect;
    }

    public void SetPageStatus(int nPageStatus)
    {
        m_nPageStatus = nPageStatus;
    }

    public int GetRepostAction()
    {
        return m_nAction;
    }

    public Object Create()
    {
        return new RepostControl();
    }

    public String GetName()
    {
        return "RepostControl";
    }
}
