package com.lansadex.portalpages.common.mediator;

import com.lansadex.portaluiinfrastructure.compoundlist.ICPListEntryIterator;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.constants.AccessStyles;

/**
 * Delegates to either a CListURLTemplateLinkMediator or a
 * CListURLFullLinkMediator depending on the access style of the
 * input activity space: the template mediator for the standard
 * access style, the full mediator otherwise.
 */
public class CListURLMediator implements ICPListIterator
{
    private AActivitySpace m_aspace;
    private ICPListIterator m_linkDelegator;
    /**
     * True exactly when the full link mediator is the delegate, that is, for any access style
     * other than standard.
     */
    private boolean b_is508;

    public CListURLMediator(AActivitySpace aspace, ICPListEntryIterator list)
    {
        m_aspace = aspace;
        // The delegate is chosen once. A later change to the access style does not switch it.
        // Standard style gets onclick-redirect anchors; other styles get href anchors, and plain
        // string entries come back as null.
        if (m_aspace.GetAccessStyle() == AccessStyles.STANDARD)
        {
            m_linkDelegator = new CListURLTemplateLinkMediator(aspace,list);
            b_is508 = false;
        }
		else
		{
		    m_linkDelegator = new CListURLFullLinkMediator(aspace,list);
            b_is508 = true;
		}
    }

	/**
     * Delegates to the link mediator chosen in the constructor.
     *
     * @see ICPListIterator
     *
     * @return the delegate's entry
     */
    public Object GetEntry()
    {
        return m_linkDelegator.GetEntry();
    }

    /**
     * Delegates to the link mediator chosen in the constructor.
     *
     * @see ICPListIterator
     *
     * @return the delegate's entry at the given index
     */
    public Object GetEntryAtIndex(int nIndex)
    {
        return m_linkDelegator.GetEntryAtIndex(nIndex);
    }

    /**
     * Delegates to the link mediator chosen in the constructor.
     *
     * @see ICPListIterator
     *
     * @return the delegate's list
     */
    public ICPListEntryIterator GetList()
    {
        return m_linkDelegator.GetList();
    }

    /**
     * Delegates to the link mediator chosen in the constructor.
     *
     * @see ICPListIterator
     *
     * @return the delegate's result
     */
    public boolean Next()
    {
        return m_linkDelegator.Next();
    }

    /**
     * Delegates to the link mediator chosen in the constructor.
     *
     * @see ICPListIterator
     */
    public void SetLabelMaxLength(int nMax)
    {
        m_linkDelegator.SetLabelMaxLength(nMax);
    }

    /**
     * Delegates to the link mediator chosen in the constructor.
     *
     * @see ICPListIterator
     */
    public void SetShowImages(boolean bShow)
    {
        m_linkDelegator.SetShowImages(bShow);
    }

}
