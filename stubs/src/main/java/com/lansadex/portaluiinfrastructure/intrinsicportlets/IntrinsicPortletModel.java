// Stand-in for the platform's IntrinsicPortletModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.intrinsicportlets;

import com.lansadex.server.IPTGadget;
import com.lansadex.server.IPTPageInfo;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTState;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;

/**
 * The model of a portlet drawn by the portal itself. Its markup is the array
 * {{3}, {"ModelMVCName"}}: fragment type 3 in row 0 and the portlet's MVC name in row 1.
 */
public abstract class IntrinsicPortletModel implements IModel, IIntrinsicPortletModelRO
{
    /** The markup fragment type that marks an intrinsic portlet. */
    public static final int INTRINSIC_PORTLET_FRAGMENT_TYPE = 3;

    protected AActivitySpace m_asOwner;
    protected IPTSession m_ptSession;
    protected IPTGadget m_ptPortlet;
    protected IPTPageInfo m_ptPageInfo;
    protected IPTState m_ptAppDataState;
    protected int m_nPortletID;

    /** Whether the markup names an intrinsic portlet. */
    public static boolean IsIntrinsicPortlet(Object[][] objArrMarkup)
    {
        if (null == objArrMarkup || objArrMarkup.length < 2 || null == objArrMarkup[0] || objArrMarkup[0].length < 1
            || null == objArrMarkup[1] || objArrMarkup[1].length < 1)
        {
            return false;
        }
        Object type = objArrMarkup[0][0];
        return (type instanceof Number) && ((Number) type).intValue() == INTRINSIC_PORTLET_FRAGMENT_TYPE
            && objArrMarkup[1][0] instanceof String;
    }

    public void Init(AActivitySpace owner)
    {
        m_asOwner = owner;
        m_ptSession = (IPTSession) owner.GetUserSession();
    }

    /** Keeps the portlet and the page it is on. */
    public void InitPortlet(IPTPageInfo ptPageInfo, IPTState ptAppDataState, IPTGadget ptPortlet, int nPortletID)
    {
        m_ptPageInfo = ptPageInfo;
        m_ptAppDataState = ptAppDataState;
        m_ptPortlet = ptPortlet;
        m_nPortletID = nPortletID;
    }

    /** Whether a control of the portlet's name is registered besides the model and view. */
    public boolean ControlExists()
    {
        return false;
    }

    public int GetPortletID()
    {
        return m_nPortletID;
    }
}
