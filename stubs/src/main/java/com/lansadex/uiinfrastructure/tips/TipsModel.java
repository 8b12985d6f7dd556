// Stand-in for the platform's TipsModel, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.tips;

import com.lansadex.uiinfrastructure.activityspace.AClearModel;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * The tip shown beside a page: a title, the tip and an optional secondary tip, and the class that
 * made them.
 */
public class TipsModel extends AClearModel implements IModel
{
    private String m_strGeneratingClass;
    private String m_strTipTitle;
    private HTMLElement m_eTip;
    private HTMLElement m_eSecondaryTip;

    public Object Create()
    {
        return new TipsModel();
    }

    public String GetName()
    {
        return "TipsModel";
    }

    public Object GetNewTempData()
    {
        return null;
    }

    private boolean m_bDisabled = false;

    /** No tip shows on the pages. */
    public void DisableTips()
    {
        m_bDisabled = true;
    }

    public boolean GetTipsDisabled()
    {
        return m_bDisabled;
    }

    public void SetGeneratingClass(String strClass)
    {
        m_strGeneratingClass = strClass;
    }

    public String GetGeneratingClass()
    {
        return m_strGeneratingClass;
    }

    public void SetTipTitle(String strTitle)
    {
        m_strTipTitle = strTitle;
    }

    public String GetTipTitle()
    {
        return m_strTipTitle;
    }

    public void SetTip(HTMLElement eTip)
    {
        m_eTip = eTip;
    }

    public HTMLElement GetTip()
    {
        return m_eTip;
    }

    public void SetSecondarTip(HTMLElement eTip)
    {
        m_eSecondaryTip = eTip;
    }

    public HTMLElement GetSecondaryTip()
    {
        return m_eSecondaryTip;
    }
}
